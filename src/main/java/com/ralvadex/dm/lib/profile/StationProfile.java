/*
 * Prepares display values for one gas station in a data-bound view: a brand-and-name summary, a
 * fuel label and price text, the distance from the current location, rating text and stars, a
 * favorite flag, and click listeners for routing and map focus. The constructor takes the location
 * and fuel type from GasStationManager and then calls setStation, which recomputes the derived
 * values and reports each change through notifyPropertyChanged. Subclasses refresh single parts by
 * changing station, gasTypeId or location and calling the matching protected update method.
 */
package com.ralvadex.dm.lib.profile;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.network.multigo.Station;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import java.text.DecimalFormat;

public class StationProfile extends SubscriptionFragment {
    protected Context context;
    private Station station;
    protected GasStationManager selection;
    protected Location location;
    protected int gasTypeId;
    protected String ratingText;
    protected String dayLabel;
    protected String priceText;
    protected String distanceText;
    protected float price;
    protected View.OnClickListener routeClickListener;
    protected View.OnClickListener mapClickListener;
    protected Float rating;
    protected int ratingStars;
    protected double distanceKm;
    protected boolean favorite;
    protected String summaryText;
    protected GoogleMap map;

    /**
     * DecimalFormat "#.#" keeps at most one decimal; for example, 2.36 km formats as "2.4".
     */
    protected static final DecimalFormat distanceFormat = new DecimalFormat("#.#");
    protected static final DecimalFormat preciseFormat = new DecimalFormat("#.##");


    public StationProfile(Context context, Station station, GasStationManager selection) {
        this.context = context;
        this.selection = selection;
        // location and gasTypeId must be set before setStation, because it reads both to build the
        // label, price and distance.
        location = selection.getLocation();
        gasTypeId = selection.getFuelType();
        setStation(station);
    }

    public void setMap(GoogleMap googleMap) {
        map = googleMap;
    }


    public void setStation(Station station) {
        this.station = station;
        // The derived values are recomputed even for a null station, which clears the summary and
        // price and resets the rating. Favorite and the listeners are replaced only for a non-null
        // station.
        setGasType(this.gasTypeId);
        updatePrice();
        updateDistance();
        updateRating();
        updateSummary();
        if (station != null) {
            // Favorite means this station equals the manager's currently selected station.
            setFavorite(station.equals(selection.getSelectedStation()));
            routeClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each listener uses the station passed to this call, not the field, so it
                    // keeps acting on the station it was created for.
                    routeTo(station, view);
                }
            };
            notifyPropertyChanged(UpdateFlags.routeClickListener);
            mapClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOnMap(station, view);
                }
            };
            notifyPropertyChanged(UpdateFlags.mapClickListener);
        }
    }

    private void routeTo(Station station, View view) {
        Analytics.logEvent("GasStationProfileRoute");
        // The analytics event is logged before navigation is opened to the station's position.
        DisplayUtils.openNavigation(this.context, station.getPosition());
    }

    private void showOnMap(Station station, View view) {
        // Does nothing until setMap has supplied a map.
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(station.getPosition()));

        }
    }

    protected void updateSummary() {
        if (station != null) {
            // For example, brand name "Brand" and station name "North" give "Brand North"; with no
            // station the summary is null.
            summaryText = String.format("%s %s", selection.getBrandName(station.brandId), station.name);
        } else {
            summaryText = null;
        }
        notifyPropertyChanged(UpdateFlags.summaryText);
    }

    protected void setGasType(int gasType) {
        // The label is the fuel type name followed by a colon.
        dayLabel = String.format("%s:", GasStationManager.getFuelTypeName(gasType, context));
        notifyPropertyChanged(UpdateFlags.dayLabel);
    }

    protected void updatePrice() {
        price = priceOf(station, gasTypeId);
        priceText = formatPrice(price);
        notifyPropertyChanged(UpdateFlags.priceText);
    }

    public static String formatPrice(float price) {
        // Exactly 0 means no price and prints " - ". Otherwise the price gets two decimals plus a
        // fixed suffix, for example 45.5 gives "45.50" before the suffix. String.format uses the
        // default locale, so the decimal separator can be a comma.
        return price == 0.f ? " - " : String.format("%.2f \u0440.", price);
    }

    public static float priceOf(Station station, int gasTypeId) {
        // Returns 0 when the station, its info, its price map or the fuel entry is missing;
        // formatPrice shows that as a dash.
        if (station != null && station.info != null && station.info.prices != null && station.info.prices.containsKey(gasTypeId)) {
            return station.info.prices.get(gasTypeId).price;
        }
        return 0.f;
    }

    protected void updateDistance() {
        if (location != null && station != null) {
            // The station coordinates come first and the device location second; the haversine
            // result is symmetric, so the order doesn't change the distance.
            distanceKm = StationProfile.haversineKm(
                    station.latitude,
                    station.longitude,
                    location.getLatitude(),
                    location.getLongitude());
            // From 1 km up the text is kilometers with one decimal. Below that it is truncated to
            // whole meters, for example 0.8567 km gives "856" plus the meters unit.
            if (distanceKm >= 1) {
                distanceText = distanceFormat.format(distanceKm) + " " + context.getString(R.string.Units_Distance_Km);
            } else {
                distanceText = String.valueOf((int)(distanceKm * 1000)) + " " + context.getString(R.string.Units_Distance_M);
            }
            notifyPropertyChanged(UpdateFlags.distanceKm);
            notifyPropertyChanged(UpdateFlags.distanceText);
        } else {
            // Without a location or station only the text is cleared; distanceKm keeps its
            // previous value and no notification is sent.
            distanceText = "";
        }
    }

    protected void updateRating() {
        if (station != null && station.rating != null) {
            // Math.round on a float rounds half up, so a rating of 3.5 gives 4 stars and "4/5".
            ratingStars = Math.round(station.rating);
            ratingText = String.format("%d/5", ratingStars);
            rating = station.rating;
        } else {
            ratingText = String.format("%d/5", 0);
            ratingStars = 0;
            // -1 marks a missing rating so it can be told apart from a real 0, while the text
            // still reads "0/5".
            rating = -1.f;
        }

        notifyPropertyChanged(UpdateFlags.ratingText);
        notifyPropertyChanged(UpdateFlags.ratingStars);
        notifyPropertyChanged(UpdateFlags.rating);
    }


    public String getSummaryText() {
        return summaryText;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getRatingText() {
        return ratingText;
    }

    public int getRatingStars() {
        return ratingStars;
    }

    public int getRatingVisibility() {
        // updateRating sets ratingText to "n/5" in both branches, so once it has run this returns
        // VISIBLE.
        return (ratingText != null && !ratingText.isEmpty()) ? View.VISIBLE : View.INVISIBLE;
    }

    public int getLocationVisibility() {
        return (location == null) ? View.INVISIBLE : View.VISIBLE;
    }

    public int getFavoriteVisibility() {
        return (favorite) ? View.VISIBLE : View.INVISIBLE;
    }

    public View.OnClickListener getRouteClickListener() {
        return routeClickListener;
    }

    public View.OnClickListener getMapClickListener() {
        return mapClickListener;
    }

    public Float getRating() {
        return rating;
    }

    public double getDistanceKm() {
        return distanceKm;
    }

    public float getPrice() {
        return price;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        notifyPropertyChanged(UpdateFlags.favorite);
    }

    public Station getStation() {
        return station;
    }

    /**
     * Great-circle distance between two points, using the haversine formula.
     *
     * @return Distance in kilometers
     */
    private static double haversineKm(double latitude1, double longitude1,
                                      double latitude2, double longitude2) {

        // Radius of earth in kilometers
        final int R = 6371;

        // The coordinate differences are converted to radians before being halved inside the
        // sines.
        double latitudeDistance = Math.toRadians(latitude2 - latitude1);
        double longitudeDistance = Math.toRadians(longitude2 - longitude1);

        // a is the squared half-chord between the points, and 2·atan2(√a, √(1−a)) is the central
        // angle, which R scales to km. For example, points 1° of latitude apart give about
        // 6371·π/180 ≈ 111.2 km.
        double a = Math.sin (latitudeDistance / 2) * Math.sin(latitudeDistance / 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2))
                * Math.sin(longitudeDistance / 2) * Math.sin(longitudeDistance / 2);

        // return distance in kilometers
        return (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * R);
    }
}
