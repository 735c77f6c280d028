/*
 * Offers the distinct cities of a set of dealers as centred text rows. With a known location,
 * dealers are sorted by distance and the nearest dealer's city comes first, with the rest
 * alphabetical. Without one, Moscow is moved to the top and the rest are sorted alphabetically.
 * The constructor also requests a location, and when a fix arrives the callback re-sorts from the
 * stored dealers and refreshes the list, so the order can change after the first display.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.location.Location;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.LocationCallback;
import com.ralvadex.dm.lib.sys.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityAdapter extends BaseAdapter {

    List<City> cities;
    List<Dealer> dealers;
    private Context context;
    Location location;


    /**
     * Null fixes are ignored, keeping the previous location and order.
     */
    LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocation(Location loc) {
            if(loc != null) {
                location = loc;
                if(dealers != null) {
                    cities = sortByDistance(dealers);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public CityAdapter(Context context, List<Dealer> dealers, Location location) {
        this.dealers = dealers;
        this.context = context;
        this.location = location;
        if(this.location != null) {
            cities = sortByDistance(dealers);
        } else {
            cities = prioritizeMoscow(dealers);
        }


        // Requested even when a location was passed in, so a later fix replaces the initial order.
        new LocationHelper().requestLocation(context, locationListener);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City city = getCity(position);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_city_list, parent, false);
            // Gravity is set only when the row is first inflated; recycled rows keep it.
            TextView textView = (TextView)view;
            textView.setGravity(Gravity.CENTER);
        }
        TextView textView = (TextView)view;
        textView.setText(city.name);
        return view;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    public City getCity(int positon) {
        return cities.get(positon);
    }

    /**
     * Deduplicates by city name, keeping the first City object seen for each name and the dealers'
     * order, so the input order decides which city object is kept and which city comes first.
     */
    private List<City> distinctCities(List<Dealer> dealers) {
        List<City> cities = new ArrayList<City>();
        Set<String> values = new HashSet<String>();
        for (Dealer dealer : dealers) {
            if (!values.contains(dealer.city.name)) {
                values.add(dealer.city.name);
                cities.add(dealer.city);
            }
        }
        return cities;
    }

    /**
     * If neither spelling is present, the cities stay in dealer order and are not sorted.
     */
    private List<City> prioritizeMoscow(List<Dealer> dealers) {
        List<City> cities = distinctCities(dealers);

        for (int index = 0; index < cities.size(); index++) {
            City city = cities.get(index);
            if (city.name.equals("Москва") || city.name.equals("Moscow")) {
                City savedCity = cities.get(index);
                cities.remove(index);
                Collections.sort(cities, City.lessThanComparatorByNameCaseInsensitive());
                cities.add(0, savedCity);
                break;
            }
        }

        return cities;
    }

    /**
     * Writes a distance into each dealer and sorts the caller's list in place. Dealers with no
     * address, or with a zero latitude or longitude, get Integer.MAX_VALUE as their distance.
     */
    final List<City> sortByDistance(List<Dealer> dealers) {
        for (Dealer dealer : dealers) {
            if (dealer.address != null && dealer.address.lat != 0 && dealer.address.lon != 0) {
                dealer.distance = AppUtils.distanceMeters(dealer, location);
            } else {
                dealer.distance = Integer.MAX_VALUE;
            }
        }

        Collections.sort(dealers, Dealer.lessThanComparatorByDistance());
        List<City> cities = distinctCities(dealers);

        // Only the first city keeps its distance rank; for example, nearest-first cities [Tver,
        // Moscow, Kazan] become [Tver, Kazan, Moscow].
        if (!cities.isEmpty()) {
            City savedCity = cities.get(0);
            cities.remove(0);
            Collections.sort(cities, City.lessThanComparatorByNameCaseInsensitive());
            cities.add(0, savedCity);
        }
        return cities;
    }
}
