/*
 * Extends the station profile with contact and service details for the station currently selected
 * in GasStationManager. Otto event handlers re-read that selection: a FlagEvent rebinds both
 * station and details, a StationDetailsLoadedEvent rebinds details only, a CountEvent changes the
 * fuel type and price, and a LocationEvent recomputes distance. bindStation turns a StationDetail
 * into an address link, a tel link for the first phone, and a comma-joined list of known service
 * names, then notifies those bound properties.
 */
package com.ralvadex.dm.lib.profile;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.feed.multigo.CountEvent;
import com.ralvadex.dm.lib.feed.multigo.FlagEvent;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.feed.multigo.StationDetailsLoadedEvent;
import com.ralvadex.dm.lib.roadassist.LocationEvent;
import com.ralvadex.dm.lib.network.multigo.Station;
import com.ralvadex.dm.lib.network.multigo.StationDetail;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * Adapter for the detailed station profile view
 */
public class StationDetails extends StationProfile {
    private Spanned addressLink;
    private Spanned phoneLink;
    private String servicesText;
    private String phone;
    private String servicesTitle;

    public StationDetails(GasStationManager fuelSelection, Context context) {
        // The superclass sets the station before the details are bound, so both come from the same
        // selection.
        super(context, fuelSelection.getSelectedStation(), fuelSelection);
        bindStation(fuelSelection.getSelectedDetails());
    }

    @Subscribe
    public void handleSelectAZS(FlagEvent event) {
        setStation(selection.getSelectedStation());
        bindStation(selection.getSelectedDetails());
    }

    @Subscribe
    public void handleFullStationLoad(StationDetailsLoadedEvent event) {
        bindStation(selection.getSelectedDetails());
    }

    @Subscribe
    public void handleSelectGasType(CountEvent event) {
        this.gasTypeId = event.getCount();
        setGasType(gasTypeId);
        updatePrice();
    }

    @Subscribe
    public void handleLocationChange(LocationEvent event) {
        location = event.getLocation();
        updateDistance();
    }

    public void bindStation(StationDetail detail) {
        if (detail != null) {
            if (detail.address != null) {
                // Wrapping the address in an anchor with a "#" href makes it render as link text
                // rather than navigate anywhere.
                addressLink = Html.fromHtml(String.format("<a href=\"#\">%s</a>", detail.address));
            } else {
                addressLink = Html.fromHtml("");
            }
            if (detail.phones != null && !detail.phones.isEmpty()) {
                // Only the first phone is used. For example, phones ["111", "222"] give phone
                // "111" and a link to tel:111.
                phone = detail.phones.get(0);
                phoneLink = Html.fromHtml(String.format("<a href=\"tel:%s\">%s</a>", detail.phones.get(0), detail.phones.get(0)));
            } else {
                phone = "";
                phoneLink = Html.fromHtml("");
            }

            servicesText = "";
            if (detail.info != null && detail.info.serviceIds != null) {
                for (Integer entry : detail.info.serviceIds) {
                    // Service ids with no entry in selection.getServiceNames() are dropped. For
                    // example, ids [1, 5, 2] with names only for 1 and 2 give "name1, name2".
                    if (selection.getServiceNames().containsKey(entry)) {
                        if (!servicesText.isEmpty()) {
                            servicesText += ", ";
                        }
                        servicesText += selection.getServiceNames().get(entry);
                    }
                }
            }
            // When no id matched, the not-available string is shown instead of an empty text.
            if (servicesText.isEmpty()) {
                servicesText = context.getString(R.string.NotAvailableServices);
            }
        } else {
            // With no details, the links and services become null while phone and servicesTitle
            // become empty strings; servicesTitle is assigned only here.
            addressLink = null;
            phoneLink = null;
            phone = "";
            servicesText = null;
            servicesTitle = "";
        }
        notifyPropertyChanged(UpdateFlags.addressLink);
        notifyPropertyChanged(UpdateFlags.phoneLink);
        notifyPropertyChanged(UpdateFlags.servicesText);
        notifyPropertyChanged(UpdateFlags.phone);
    }

    public Spanned getAddressLink() {
        return addressLink;
    }

    public Spanned getPhoneLink() {
        return phoneLink;
    }

    /**
     * Visibility depends only on whether a station is selected, not on whether its details have
     * loaded.
     */
    public int getServicesVisibility() {
        return selection.getSelectedStation() != null ? View.VISIBLE : View.GONE;
    }

    public String getServicesText() {
        return servicesText;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * updatedAt is multiplied by 1000L to give the milliseconds Date expects, with long math. The
     * result is null when the station has no price entry for that fuel type.
     */
    public static Date getOpeningDate(Station station, int gasTypeId) {
        return station.info != null && station.info.prices != null && station.info.prices.containsKey(gasTypeId)
                ? new Date(station.info.prices.get(gasTypeId).updatedAt * 1000L) : null;
    }

    public String getDistanceInfo() {
        return selection.getSelectedStationUrl();
    }

    /**
     * Picasso loads the url into the view asynchronously, using the view's own context.
     */
    public static void loadImage(ImageView imageView, String url) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
