/*
 * Shows the dealers passed in the launching intent's "dealers" extra, in one of two modes fixed by
 * AppConfig.landscapeEnabled. In map mode, onCreate adds a SupportMapFragment, and
 * setUpMapIfNeeded, called from onCreate and onResume, takes its GoogleMap once it is available.
 * It then adds one marker per dealer with nonzero coordinates, fits the camera and wires the
 * listeners. Each location fix clears the map, redraws the dealer markers, adds a marker for the
 * user, asks for a driving route when exactly one dealer marker exists, and refits the camera.
 * Tapping a marker bounces it, and tapping its info window opens DealerInfoActivity.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.ralvadex.dm.DealerView;
import com.ralvadex.dm.DialogCallback;
import com.ralvadex.dm.Dealership;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Dealer map screen with two modes chosen by AppConfig.landscapeEnabled. When it is false, dealers
 * are drawn on a SupportMapFragment. When it is true, Dealership items go to a DealerView and
 * googleMap is never assigned by setUpMapIfNeeded.
 */
public class DealersMapActivity2 extends LocationActivity
        implements OnInfoWindowClickListener, OnMarkerClickListener
{
    /**
     * Null until the map fragment hands back a map; setUpMapIfNeeded uses null as its "not yet set
     * up" test.
     */
    GoogleMap googleMap;
    /**
     * Built in configureMap; each route response it delivers is drawn as a red line on the map.
     */
    app.akexorcist.gdaplibrary.GoogleDirection directionsHelper;
    /**
     * Set from the intent only in map mode; in the other mode it stays null, so addDealerMarkers
     * does nothing.
     */
    List<Dealer> dealers = null;
    /**
     * Keyed by the exact Marker that addMarker returned, so a marker passed to onInfoWindowClick
     * finds its dealer; rebuilt on every addDealerMarkers call.
     */
    private HashMap<Marker, Dealer> markerDealers = null;
    private List<Dealership> dealerItems = null;
    /**
     * Set only in the non-map mode, from getLocationService().
     */
    DealerView dealerMapController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showContent();

        Bundle data = getIntent().getExtras();
        // The same extra is cast to a list of Dealer or of Dealership depending on the mode; the
        // cast is unchecked, so a list of the other type fails only when one of its elements is
        // used.
        if (data != null && data.containsKey("dealers"))
        {
            if (!AppConfig.landscapeEnabled)
                dealers = (List<Dealer>) data.getSerializable("dealers");
            else
                dealerItems = (List<Dealership>) data.getSerializable("dealers");
        }
        if (!AppConfig.landscapeEnabled)
        {
            // On recreation the fragment manager restores the fragment it already holds, so adding
            // one only when there is no saved state keeps a single map.
            if (savedInstanceState == null && !AppConfig.landscapeEnabled)
                getSupportFragmentManager().beginTransaction().add(
                        R.id.ActivityDealersMap_Map,
                        SupportMapFragment.newInstance()).commit();
        }
        else
        {
            dealerMapController = getLocationService();
            dealerMapController.showMessage(2);
            dealerMapController.showPopup(findViewById(R.id.ActivityDealersMap_Map), this);
            dealerMapController.showSavedDealers(dealerItems);
        }
        // The fragment added above may not be attached yet, so this call can find no map; onResume
        // repeats it.
        setUpMapIfNeeded();
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_dealers_map2;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setUpMapIfNeeded();
    }

    private void setUpMapIfNeeded()
    {
        if (!AppConfig.landscapeEnabled)
        {
            if (googleMap == null)
            {
                if (getSupportFragmentManager().findFragmentById(R.id.ActivityDealersMap_Map) != null)
                {
                    // getMap can return null while the map is not ready; googleMap then stays null
                    // and a later onResume tries again, so setUpMap runs once per map.
                    googleMap = ((SupportMapFragment)
                            getSupportFragmentManager().findFragmentById(R.id.ActivityDealersMap_Map)).getMap();
                    if (googleMap != null)
                    {
                        setUpMap();
                    }
                }
            }
        }
        else
        {
            // In the non-map mode every call, from onCreate and from each onResume, shows the
            // dialog again with an empty callback.
            dealerMapController.showDialog(this,
                    new DialogCallback()
                    {

                    });
        }
    }

    private void setUpMap()
    {
        // Markers must exist before zoomToFitMarkers, which builds its bounds from markerDealers;
        // if there is no location fix yet that fit is skipped, and the layout listener in
        // configureMap frames the dealers instead.
        addDealerMarkers();
        zoomToFitMarkers();
        configureMap();
    }

    private void configureMap()
    {
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setOnMarkerClickListener((OnMarkerClickListener) this);
        googleMap.setOnInfoWindowClickListener((OnInfoWindowClickListener) this);
        // The my-location layer is turned on only with fine location permission, since
        // setMyLocationEnabled throws a SecurityException without it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            googleMap.setMyLocationEnabled(true);

        final View mapView = getSupportFragmentManager().findFragmentById(R.id.ActivityDealersMap_Map).getView();
        // newLatLngBounds needs the map view to have a size, so the bounds fit waits for a layout
        // pass and then for the map to load.
        if (mapView.getViewTreeObserver().isAlive())
        {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {

                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout()
                    {
                        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                        // With a null or empty dealer list the listener does nothing and is not
                        // removed, so it runs again on later layout passes.
                        if (dealers != null && dealers.size() > 0)
                        {
                            boolean hasDealer = false;
                            for (Dealer dealer : dealers)
                            {
                                // A latitude or longitude of exactly 0 is treated as no position,
                                // the same rule addDealerMarkers uses, so dealers without markers
                                // are not framed either.
                                if (dealer.address != null
                                        && dealer.address.lat != 0
                                        && dealer.address.lon != 0)
                                {
                                    hasDealer = true;
                                    boundsBuilder.include(new LatLng(
                                            dealer.address.lat,
                                            dealer.address.lon));
                                }
                            }
                            boolean hasLocation = false;
                            if (location != null)
                            {
                                hasLocation = true;
                                boundsBuilder.include(new LatLng(location.getLatitude(),
                                        location.getLongitude()));
                            }

                            // Removing the listener here makes the framing happen once, on the
                            // first layout pass that has dealers.
                            if (Build.VERSION.SDK_INT < 16)
                            {
                                mapView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                            else
                            {
                                mapView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            // LatLngBounds.Builder.build throws when no point was included, so the
                            // bounds are built only when at least one dealer or the location was
                            // added.
                            if (hasDealer || hasLocation)
                            {
                                final LatLngBounds bounds = boundsBuilder.build();
                                googleMap.setOnMapLoadedCallback(
                                        new OnMapLoadedCallback()
                                        {
                                            @Override
                                            public void onMapLoaded()
                                            {
                                                // Padding is 50 pixels on each side; moveCamera
                                                // jumps at once, whereas zoomToFitMarkers animates.
                                                googleMap
                                                        .moveCamera(CameraUpdateFactory
                                                                .newLatLngBounds(bounds, 50));

                                            }
                                        });
                            }
                        }
                    }

                });
            directionsHelper = new app.akexorcist.gdaplibrary.GoogleDirection(this);
            directionsHelper.setOnDirectionResponseListener(new app.akexorcist.gdaplibrary.GoogleDirection.OnDirectionResponseListener()
            {
                @Override
                public void onResponse(String status, Document document, app.akexorcist.gdaplibrary.GoogleDirection requestCode)
                {
                    // The third argument, though named requestCode, is the helper itself, and it
                    // decodes the route points from the XML response.
                    List<LatLng> path = requestCode.getDirection(document);
                    PolylineOptions polylineOptions = new PolylineOptions();
                    for (LatLng point: path)
                    {
                        polylineOptions.add(point);
                    }
                    polylineOptions.width(5.0F);
                    polylineOptions.color(Color.RED);
                    // Each response adds another line; handleLocationChanged clears the map before
                    // updateCurrentLocationMarker sends a new request, so routes from earlier
                    // fixes are removed.
                    googleMap.addPolyline(polylineOptions);
                }
            });

        }
    }

    private void addDealerMarkers()
    {
        if (dealers != null)
        {
            // A fresh map per call; handleLocationChanged clears the map first, so keys for the
            // removed markers are dropped with them.
            markerDealers = new HashMap<Marker, Dealer>();
            if (AppConfig.landscapeEnabled)
                dealerMapController.showDealers(dealerItems);
            for (int i = 0; i < dealers.size(); i++)
            {
                Dealer dealer = dealers.get(i);
                if (dealer.address != null
                    && dealer.address.lat != 0
                    && dealer.address.lon != 0
                    && !AppConfig.landscapeEnabled)
                {
                    // Hue 210 (azure) when offline search is off, else 0 (red);
                    // updateCurrentLocationMarker makes the opposite choice, so with offline
                    // search off dealers are 210 and the user's marker is 0.
                    Marker marker = googleMap.addMarker(
                            new MarkerOptions()
                                    .position(
                                            new LatLng(dealer.address.lat,
                                                    dealer.address.lon))
                                    .title(dealer.name).snippet(dealer.address.street)
                                    .icon(BitmapDescriptorFactory
                                            .defaultMarker(
                                                    !AppConfig.offlineSearchEnabled
                                                            ?
                                            210.0F : 0.0F)));
                    // Each marker maps back to its dealer so that onInfoWindowClick can open that dealer's
                    // details.
                    markerDealers.put(marker, dealer);
                }
            }
        }
    }

    private void updateCurrentLocationMarker()
    {
        if (!AppConfig.landscapeEnabled)
        {
            final Location location = getLocation();
            if (location != null)
            {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(location.getLatitude(), location
                        .getLongitude()));
                options.icon(
                        BitmapDescriptorFactory.defaultMarker(
                                AppConfig.offlineSearchEnabled ?
                                210.0F : 0.0F));
                // This marker is not stored in markerDealers, so it does not count toward the
                // one-dealer check below.
                googleMap.addMarker(options);
                // A route is requested only when exactly one dealer marker exists, so the loop
                // runs once, asking for a driving route from the user's position to that marker.
                if (markerDealers.size() == 1)
                {
                    for (Marker marker : markerDealers.keySet())
                    {
                        directionsHelper.request(new LatLng(
                                location.getLatitude(), location.getLongitude()
                        ), marker.getPosition(), "driving");
                    }
                }
            }
        }
        else
        {
            dealerMapController.showEmpty();
        }
    }

    private void zoomToFitMarkers()
    {
        if (!AppConfig.landscapeEnabled)
        {
            // With no dealer markers, or with no location fix, nothing is framed here.
            if (markerDealers != null && markerDealers.keySet().size() >= 1)
            {
                if (getLocation() != null)
                {
                    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                    for (Marker marker : markerDealers.keySet())
                    {
                        // The bounds take every dealer marker plus the user's position, so all of
                        // them end up on screen.
                        boundsBuilder.include(marker.getPosition());
                    }

                    if (getLocation() != null)
                    {
                        boundsBuilder.include(new LatLng(getLocation().getLatitude(),
                                getLocation().getLongitude()));
                    }
                    // The fit waits for the map-loaded callback, and the bounds are built inside
                    // that callback.
                    googleMap.setOnMapLoadedCallback(
                            new OnMapLoadedCallback()
                            {
                                @Override
                                public void onMapLoaded()
                                {
                                    // Animated, with the same 50 pixel padding as in configureMap.
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                                            boundsBuilder.build(), 50));
                                }
                            });
                }
            }
        }
        else
        {
            dealerMapController.clearResults();
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker)
    {
        // new Handler() binds to the calling thread's looper, the main thread for map callbacks;
        // the runnable below reschedules itself on it.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final long duration = 1500L;

        final Interpolator interpolator = new BounceInterpolator();

        // bounce the marker anchor until the animation settles
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t falls from 1 to 0 as the bounce plays out over 1500 ms: at 0 ms t is 1 and the
                // anchor's y is 3, drawing the icon two heights above its point; once the
                // interpolation reaches 1, t is 0 and y is 1, the normal bottom anchor. The clamp
                // keeps t from going negative after the end.
                float t = Math.max(1f - interpolator.getInterpolation(elapsed
                        / (float) duration), 0f);
                marker.setAnchor(0.5f, 1f + 2 * t);

                // Frames are posted about every 16 ms until t reaches 0, so the animation stops by
                // itself.
                if (t > 0.0)
                {
                    handler.postDelayed(this, 16);
                }
            }
        });

        // Returning false keeps the map's default reaction, showing the info window and centring
        // on the marker, alongside the bounce.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        // The lookup relies on the Marker passed here being a key stored by addDealerMarkers.
        Dealer dealer = markerDealers.get(marker);
        Intent intent = new Intent(this, DealerInfoActivity.class);
        intent.putExtra("dealer", dealer);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_dealers_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, not only one id, opens the news screen before the default handling.
        DisplayUtils.openNews(this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLocationReceived(android.location.Location location)
    {
        handleLocationChanged(location);
    }

    public void handleLocationChanged(Location location)
    {
        // A null fix is ignored and leaves the map as it is.
        if (location != null)
        {
            // Stored in the inherited field that the layout listener in configureMap reads.
            this.location = location;
            // Clearing removes all markers and route lines; the redraw order matters because
            // updateCurrentLocationMarker counts the markers that addDealerMarkers has just put in
            // markerDealers.
            googleMap.clear();
            addDealerMarkers();
            updateCurrentLocationMarker();
            zoomToFitMarkers();
        }
    }
}
