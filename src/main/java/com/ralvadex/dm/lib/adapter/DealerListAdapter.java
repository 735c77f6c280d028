/*
 * Lists dealers in alphabetical sections, each led by an uppercase first-letter header, or as a
 * plain list without headers when flatList is set. A pinned first dealer, if requested, is kept at
 * the top outside the sections. The constructor asks LocationHelper for a location; once one
 * arrives, applyLocation stores distances on the dealers and re-sorts the plain list by distance.
 * The sectioned list keeps its alphabetical order.
 */
package com.ralvadex.dm.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.LocationCallback;
import com.ralvadex.dm.lib.sys.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class DealerListAdapter extends BaseAdapter {

    /**
     * Sectioned rows: String headers mixed with Dealer objects; dealers holds only the dealers,
     * and both lists share the same Dealer instances.
     */
    protected List<Object> items = null;
    protected List<Dealer> dealers = null;
    protected boolean flatList = false;
    protected Context context;
    protected Location location = null;
    protected boolean pinFirst = false;
    private Drawable specialsIcon;

    public DealerListAdapter(Context context, List<Dealer> dealers, boolean pinFirst) {

        this.context = context;
        this.pinFirst = pinFirst;
        if (dealers != null) {
            setDealers(dealers);
        }
        LocationHelper locationProvider = new LocationHelper();
        locationProvider.requestLocation(context,locationListener);
        specialsIcon = context.getResources().getDrawable(R.drawable.specials_count).mutate();
        specialsIcon.setColorFilter(context.getResources().getColor(R.color.special_text_color), PorterDuff.Mode.SRC_IN);


    }

    /**
     * Modifies the caller's list: with pinFirst its first element is removed and the rest is
     * sorted in place. Example with pinFirst and P, Bravo, Alpha: items becomes P, "A", Alpha,
     * "B", Bravo and dealers becomes P, Alpha, Bravo.
     */
    protected void setDealers(List<Dealer> dealers) {
        Dealer pinnedItem = null;
        if (pinFirst && dealers.size() > 0) {
            pinnedItem = dealers.get(0);
            dealers.remove(0);
        }
        this.dealers = dealers;
        Dealer dealer;
        Collections.sort(this.dealers, Dealer.lessThanComparatorByNameCaseInsensitive());
        items = new ArrayList<Object>();

        // Insert a letter header before each group of dealers sharing a first letter
        int i = 0;
        String firstChar = null;
        while (i < this.dealers.size()) {
            dealer = this.dealers.get(i);
            // Needs a non-empty dealer name; the header compares letters after uppercasing, so
            // "avis" falls under the same "A" header as "Alpha".
            String nextFirstChar = dealer.name.substring(0, 1).toUpperCase();
            if (!nextFirstChar.equals(firstChar)) {
                items.add(nextFirstChar);
                firstChar = nextFirstChar;
            } else {
                firstChar = nextFirstChar;
            }
            items.add(dealer);
            i++;
        }
        if (pinFirst && pinnedItem != null) {
            this.dealers.add(0, pinnedItem);
            // The pinned dealer is inserted at index 0 after the headers are built, so it appears
            // above the first letter header and gets none of its own.
            items.add(0, pinnedItem);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object info = getItem(position);

        if (info instanceof Dealer) {

            Dealer dealer = (Dealer) info;


            // Dealer rows inflate a fresh card view every time, ignoring convertView, so a
            // recycled header view is never bound as a dealer.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_dealer_card_simple,
                    parent,
                    false);

            DisplayUtils.bindDealerItem(context, convertView, dealer, AppUtils.dpToPixels(context, AppConfig.panoramaAspectRatio));
            ImageView ratingIcon = (ImageView) convertView.findViewById(R.id.ItemDealer_CountIcon);
            ratingIcon.setImageDrawable(specialsIcon);

        } else {

            // A header view is recycled only when it already contains the header TextView; any
            // other convertView is replaced.
            if (convertView == null || convertView.findViewById(R.id.ItemDealer_Header) == null) {

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_dealer_header_list,
                        parent,
                        false);
            }

            String header = (String) info;

            TextView headerView = (TextView) convertView.findViewById(R.id.ItemDealer_Header);
            headerView.setText(header);

            // Show or hide the letter header
            if (flatList) {

                convertView.setVisibility(View.GONE);

            } else {

                convertView.setVisibility(View.VISIBLE);
            }
        }

        return (convertView);
    }

    @Override
    public int getCount() {
        if (dealers == null || items == null) {

            return 0;

        } else {

            int count = 0;

            if (flatList) {

                count = dealers.size();

            } else {

                count = items.size();
            }

            return count;
        }
    }

    @Override
    public Object getItem(int position) {

        Object value = null;

        if (dealers != null && items != null) {
            if (flatList) {

                value = dealers.get(position);

            } else {

                value = items.get(position);
            }
        }

        return value;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Letter headers return false here, so the list does not let them be clicked.
        return getItem(position) instanceof Dealer ? true : false;
    }

    public void setFlatList(boolean flat) {
        this.flatList = flat;
        notifyDataSetChanged();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Applies the given location only while none is stored yet, so a location already received
     * from LocationHelper is kept.
     */
    public void updateLocation(Location location) {
        if (this.location == null) {
            applyLocation(location);
        }
    }

    LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocation(Location location) {
            applyLocation(location);
        }
    };

    final void applyLocation(Location location) {
        this.location = location;

        // A location that arrives before any dealers are set is only stored; distances are not
        // computed for that location until applyLocation runs again.
        if (items == null || dealers == null) {
            return;
        }

        for (Object info : items) {
            if (info instanceof Dealer) {
                Dealer dealer = (Dealer) info;

                // Dealers with a zero latitude or longitude get Integer.MAX_VALUE instead of a
                // computed distance.
                if (dealer.address.lat != 0 && dealer.address.lon != 0) {
                    dealer.distance = AppUtils.distanceMeters(dealer, this.location);

                } else {
                    dealer.distance = Integer.MAX_VALUE;
                }
            }
        }
        for (Object info : dealers) {
            if (info instanceof Dealer) {
                Dealer dealer = (Dealer) info;

                if (dealer.address.lat != 0 && dealer.address.lon != 0) {
                    dealer.distance = AppUtils.distanceMeters(dealer, this.location);

                } else {
                    dealer.distance = Integer.MAX_VALUE;
                }
            }
        }
        // Only the dealers list is re-sorted, which changes the plain list; the pinned dealer is
        // removed before sorting and put back at the top.
        Dealer pinnedItem = null;
        if (pinFirst && dealers.size() > 0) {
            pinnedItem = dealers.get(0);
            dealers.remove(0);
        }
        Collections.sort(dealers, Dealer.lessThanComparatorByDistance());
        if (pinFirst && pinnedItem != null) {
            dealers.add(0, pinnedItem);
        }

        notifyDataSetChanged();
    }
}
