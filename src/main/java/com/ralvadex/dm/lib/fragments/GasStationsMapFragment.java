package com.ralvadex.dm.lib.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.RoadAssistanceActivity;
import com.ralvadex.dm.lib.databinding.GasStationsMapBinding;
import com.ralvadex.dm.lib.feed.multigo.CountEvent;
import com.ralvadex.dm.lib.feed.multigo.FlagEvent;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.feed.multigo.StationsLoadedEvent;
import com.ralvadex.dm.lib.feed.multigo.VisibleStationsChangedEvent;
import com.ralvadex.dm.lib.network.multigo.Station;
import com.ralvadex.dm.lib.profile.PriceFormatter;
import com.ralvadex.dm.lib.profile.StationDetails;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.AZSPriceBubble;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.c_2;
import rx.d_2;
import rx.schedulers.Schedulers;

/**
 * Map screen for gas stations. markerStations and stationMarkers link markers and stations both
 * ways, selectedMarker tracks the highlighted bubble, and camera moves trigger further station
 * loads.
 */
public class GasStationsMapFragment extends BaseFragment implements com.google.android.gms.maps.m {

    private static final int LOCATION_PERMISSIONS_REQUEST = 111;
    com.google.android.gms.maps.c map;
    com.google.maps.android.a.c<Station> clusterManager;

    RoadAssistanceActivity activity;

    public static GasStationsMapFragment newInstance() {
        return new GasStationsMapFragment();
    }

    /**
     * Filled together by GasStationClusterRenderer when a marker is put on the map, and cleared
     * together in loadStations(null). Keep both in step.
     */
    HashMap<com.google.android.gms.maps.model.e, Station> markerStations = new HashMap<>();
    HashMap<String, com.google.android.gms.maps.model.e> stationMarkers = new HashMap<>();
    GasStationManager stationStore;
    private StationDetails mapController;
    com.google.android.gms.maps.model.e selectedMarker;
    LatLngBounds visibleBounds;
    private GasStationsMapBinding binding;
    /**
     * Set once fitCameraToStations succeeds. b() resets it so the next load fits the camera again.
     */
    private boolean cameraReady = false;
    /**
     * Stays -1 until the first fit. The camera filter compares new positions against it.
     */
    float currentZoom = -1;
    private GasStationClusterRenderer clusterRenderer;
    private HashMap<Integer, TextView> gasTypeViews;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas_stations_map, container, false);
    }

    @Override
    public void a(final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        stationStore = GasStationManager.getInstance();
        binding = GasStationsMapBinding.bind(view);
        mapController = new StationDetails(stationStore, h());
        addListener(mapController);
        binding.setGasStation(mapController);

        final GoogleMapOptions options = new GoogleMapOptions();
        options.h(true)
                .g(true)
                .f(true)
                .e(true)
                .j(true)
                .d(false)
                .h(true);

        final com.google.android.gms.maps.t mapFragment;


        // On a fresh start a new map fragment is built from options and placed in
        // R.id.stations_map. On restore the existing one is looked up by that id, so no second map
        // is added.
        if (savedInstanceState == null) {
            mapFragment = com.google.android.gms.maps.t.a(options);
            l().a()
                    .b(R.id.stations_map, mapFragment)
                    .a();
        } else {
            mapFragment = (com.google.android.gms.maps.t) l().a(R.id.stations_map);
        }

        mapFragment.a(this);
        // Starts with no selection and the card hidden.
        clearSelection();
        showGasTypeSelector();
        // Must run before anything calls updateGasTypeColors, because it creates gasTypeViews.
        populateGasTypes(GasStationManager.fuelTypeIds);
        showLoading();

        final LayoutTransition transition = new LayoutTransition();
        binding.contentLayout.setLayoutTransition(transition);

        // The card slides 100 dp over 500 ms, in on APPEARING and out on DISAPPEARING.
        final ObjectAnimator inAnim = ObjectAnimator.ofFloat(binding.rootLayout, "translationY", AppUtils.dpToPixels(h(),100), 0);
        inAnim.setDuration(500);
        inAnim.setInterpolator(new LinearInterpolator());

        final ObjectAnimator outAnim = ObjectAnimator.ofFloat(binding.rootLayout, "translationY", 0, AppUtils.dpToPixels(h(),100));
        outAnim.setDuration(500);
        outAnim.setInterpolator(new LinearInterpolator());
        outAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The store's selection is cleared only after the hide animation ends, not when
                // clearSelection hides the card.
                stationStore.selectStation(null, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        transition.setAnimator(LayoutTransition.APPEARING, inAnim);
        transition.setAnimator(LayoutTransition.DISAPPEARING, outAnim);

        // A fling on the card dismisses the selection.
        final android.support.v4.view.n gestureDetector = new android.support.v4.view.n(h(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                clearSelection();
                return true;
            }
        });

        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent me) {
                return gestureDetector.a(me);
            }
        });

        bubbleIconGenerator = new com.google.maps.android.ui.b_2(i());

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Analytics.logEvent("GasStationProfilePreviewOpen", "ScreenType", "Map");
                activity.inflateContentLayout(3);
            }
        });

        binding.stationCard.navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The card becomes visible only from selectGasStation with a non-null selected
                // station.
                DisplayUtils.openNavigation(h(), GasStationManager.getInstance().getSelectedStation().a());
            }
        });
    }

    @Override
    public void a(final com.google.android.gms.maps.c googleMap) {
        map = googleMap;
        mapController.setMap(map);
        clusterManager = new com.google.maps.android.a.c<>(h(), map);
        clusterRenderer = new GasStationClusterRenderer(this);
        clusterManager.a(clusterRenderer);
        clusterManager.a(new com.google.maps.android.a.a.b_2());
        configureMap();

        // Stations may arrive before the map does, and loadStations ignores them while map is
        // null, so they are replayed here.
        if (!stationStore.getVisibleStations().isEmpty()) {
            loadStations(null);
        }
    }

    @Override
    public void a(final Context context) {
        super.a(context);

        // activity stays null for any other host. showGasTypeSelector and hideGasTypeSelector call
        // it, so the host must be a RoadAssistanceActivity.
        if (context instanceof RoadAssistanceActivity) {
            activity = (RoadAssistanceActivity) context;
        }
    }

    @Override
    public void b() {
        super.b();
        cameraReady = false;
    }

    public void toggleGasTypeSelector() {
        if (binding.gasTypeSelector.getVisibility() == View.VISIBLE) {
            hideGasTypeSelector();
        } else {
            showGasTypeSelector();
        }
    }

    private void hideGasTypeSelector() {
        binding.gasTypeSelector.setVisibility(View.GONE);
        activity.handleAppStarted();
        Analytics.logEvent("GasTypeSelectorClosed");
    }

    private void showGasTypeSelector() {
        binding.gasTypeSelector.setVisibility(View.VISIBLE);
        activity.showIndicator();
        Analytics.logEvent("GasTypeSelectorOpened");
    }

    /**
     * Builds one view per fuel type id. The store's current fuel type must be in fuelTypeIds, or
     * updateGasTypeColors gets null from gasTypeViews.
     */
    private void populateGasTypes(final List<Integer> fuelTypeIds) {
        binding.gasTypeContainer.removeAllViews();
        binding.gasTypeSelector.setHorizontalScrollBarEnabled(false);

        gasTypeViews = new HashMap<>();

        for (final int fuelTypeId : fuelTypeIds) {
            createGasTypeView(i(), binding.gasTypeContainer, fuelTypeId);
        }

        updateGasTypeColors();
    }

    private void createGasTypeView(final Context context, final LinearLayout parent, final int fuelTypeId) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.gas_type_layout, parent, false);
        TextView view = (TextView) root.findViewById(R.id.gas_type_item);
        view.setText(GasStationManager.getFuelTypeName(fuelTypeId, context));
        gasTypeViews.put(fuelTypeId, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected type changes nothing and logs nothing.
                if (fuelTypeId != stationStore.getFuelType()) {
                    stationStore.setFuelType(fuelTypeId);
                    Analytics.logEvent("GasTypeSelected");
                }
            }
        });
        parent.addView(view);
    }

    /**
     * The current fuel type gets azs_accent and every other type gets app_pure_white.
     */
    private void updateGasTypeColors() {
        gasTypeViews.get(stationStore.getFuelType()).setTextColor(android.support.v4.b.a_2.b(i(), R.color.azs_accent));
        for (int key : gasTypeViews.keySet()) {
            if (stationStore.getFuelType() != key) {
                gasTypeViews.get(key).setTextColor(android.support.v4.b.a_2.b(i(), R.color.app_pure_white));
            }
        }
    }

    @com.squareup.a.i
    public void handleSelectGasType(CountEvent countEvent) {
        loadStations(null);
        updateGasTypeColors();
    }

    /**
     * With no stations yet, the store reloads nearby ones. Otherwise stations are drawn here only
     * while the camera has not been fitted.
     */
    public void updateLocation(final Location location) {
        stationStore.setLocation(location);

        if (stationStore.getVisibleStations().isEmpty()) {
            stationStore.reloadNearbyStations();
        } else {
            if (!cameraReady) {
                loadStations(null);
            }
        }
    }

    /**
     * Fits the camera to all visible stations plus the user's location with 50 px padding. Returns
     * true only if every step succeeds. The station list is copied before iterating.
     */
    private boolean fitCameraToStations() {
        final com.google.android.gms.maps.model.d builder = new com.google.android.gms.maps.model.d();
        for (final Station station : new ArrayList<>(stationStore.getVisibleStations())) {
            builder.a(station.a());
        }

        if (stationStore.getLatLng() != null) {
            builder.a(stationStore.getLatLng());
        }

        try {
            map.a(com.google.android.gms.maps.b_2.a(builder.a(), 50));
            // Records the bounds and zoom that the camera-move filter compares against.
            visibleBounds = map.e().a().e;
            currentZoom = map.b().b;
            return true;
        } catch (RuntimeException e) {
            /* camera could not be fitted; retried on the next load */
        }

        return false;
    }

    @com.squareup.a.i
    public void handleLoadStations(StationsLoadedEvent event) {
        loadStations(event.getStations());
    }

    @com.squareup.a.i
    public void onAZSFilterChanged(final VisibleStationsChangedEvent event) {
        loadStations(null);
    }

    /**
     * A null list means a full redraw: both lookup maps, the cluster items and the renderer are
     * reset, then every visible station is re-added. A given list is added on top of the existing
     * items.
     */
    private void loadStations(List<Station> stations) {
        if (map != null) {
            if (stations == null) {
                markerStations.clear();
                stationMarkers.clear();
                clusterManager.d();
                clusterRenderer.c();
            }

            c_2.a(stations == null ? stationStore.getVisibleStations() : stations)
                    .b(rx.a.b.a_2.a())
                    .a(Schedulers.computation())
                    .c(GasStationsMapFragment::refreshStation)
                    .a(rx.a.b.a_2.a())
                    .c(this::addStationToCluster);

            // The fit reads the store's list, not the cluster, so it does not wait for the adds
            // above to finish.
            if (!cameraReady) {
                cameraReady = fitCameraToStations();
            }
        }
    }

    /**
     * Runs station.a() on Schedulers.computation() and passes the same station on unchanged.
     */
    private static Station refreshStation(final Station station) {
        station.a();
        return station;
    }

    private void addStationToCluster(final Station station) {
        clusterManager.a(station);
        clusterManager.e();
    }

    private void configureMap() {
        selectedMarker = null;

        if (map != null) {
            map.a(true);

            // Without the permission a request is sent. The answer arrives in a(int, String[],
            // int[]) under LOCATION_PERMISSIONS_REQUEST.
            if (android.support.v4.b.a_2.a(i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.b(true);
            } else {
                android.support.v4.app.a_2.a(i(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSIONS_REQUEST);
            }

            map.d().b(false);

            clusterManager.a(new com.google.maps.android.a.e<Station>() {
                @Override
                public boolean a(com.google.maps.android.a.a_2<Station> stationCluster) {
                    // Tapping a cluster moves the camera to the bounds of all its stations, with
                    // 100 dp padding.
                    final com.google.android.gms.maps.model.d builder = LatLngBounds.b();

                    for (final com.google.maps.android.a.b_2 item : stationCluster.b()) {
                        builder.a(item.a());
                    }

                    final LatLngBounds bounds = builder.a();
                    map.b(com.google.android.gms.maps.b_2.a(bounds, AppUtils.dpToPixels(i(), 100)));

                    return true;
                }
            });

            clusterManager.a(new com.google.maps.android.a.g<Station>() {
                @Override
                public boolean a(final Station station) {
                    // Tapping the selected station again deselects it.
                    if (station.equals(stationStore.getSelectedStation())) {
                        clearSelection();
                    } else {
                        stationStore.selectStation(station, true);
                        Analytics.logEvent("GasStationBubbleOpened");
                    }
                    return true;
                }
            });

            map.a((com.google.android.gms.maps.h) clusterManager);

            binding.myLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Location location = stationStore.getLocation();

                    if (location != null) {
                        map.b(com.google.android.gms.maps.b_2.a(new LatLng(location.getLatitude(), location.getLongitude())));
                    }

                }
            });

            map.a(new com.google.android.gms.maps.g() {
                @Override
                public void a(LatLng latLng) {
                    stationStore.loadStations(latLng, map.e().a().e);
                }
            });

            // Each camera position goes both into this stream and to clusterManager.
            c_2.a(new d_2<CameraPosition>() {
                @Override
                public void call(final rx.j<? super CameraPosition> subscriber) {
                    map.a(new com.google.android.gms.maps.d() {
                        @Override
                        public void a(final CameraPosition cameraPosition) {
                            subscriber.a(cameraPosition);
                            clusterManager.a(cameraPosition);
                        }
                    });
                }
            })
                    .a(1, TimeUnit.SECONDS)
                    .a(Schedulers.computation())
                    // only zoomed-in positions that leave the loaded bounds or change the zoom noticeably pass
                    .a(new rx.b.g<CameraPosition, Boolean>() {
                        @Override
                        public Boolean call(final CameraPosition cameraPosition) {
                            // Nothing passes until visibleBounds is set by the first fit. Example
                            // with currentZoom 12: cameraPosition.b of 13.5 passes, 12.8 passes
                            // only if cameraPosition.a is outside visibleBounds, and 10 or below
                            // never passes.
                            return cameraPosition.b > 10 && visibleBounds != null &&
                                    (!visibleBounds.a(cameraPosition.a) || Math.abs(currentZoom - cameraPosition.b) > 1);
                        }
                    })
                    .b(rx.a.b.a_2.a())
                    .a(rx.a.b.a_2.a())
                    .a(this::updateVisibleBounds, GasStationsMapFragment::logError);
        }
    }

    // keeps the visible bounds shrunk halfway towards the map centre
    private void updateVisibleBounds(CameraPosition cameraPosition) {
        LatLng _northEast = map.e().a().e.a;
        LatLng _southWest = map.e().a().e.b;
        LatLng _center = map.e().a().e.c();
        // Each corner moves to the midpoint between itself and the centre. A first coordinate
        // spanning 54 to 56 around a centre of 55 becomes 54.5 to 55.5, so moving the target more
        // than a quarter span from the centre leaves the bounds.
        visibleBounds = new LatLngBounds(new LatLng((_northEast.a + _center.a) / 2, (_northEast.b + _center.b) / 2),
                new LatLng((_southWest.a + _center.a) / 2, (_southWest.b + _center.b) / 2));
        currentZoom = cameraPosition.b;
        // Stations are then loaded around the camera target within the shrunk bounds.
        stationStore.loadStations(cameraPosition.a, visibleBounds);
    }

    private static void logError(Throwable throwable) {
        /* NOP */
    }

    /**
     * Unselected bubbles are shared per price string through weak references, so they can still be
     * collected. Selected bubbles are never cached.
     */
    private Map<String, WeakReference<com.google.android.gms.maps.model.a_2>> bubbleCache = new ConcurrentHashMap<>();
    private com.google.maps.android.ui.b_2 bubbleIconGenerator;

    com.google.android.gms.maps.model.a_2 createMarkerIcon(final Station station, boolean isSelected) {
        final double price = PriceFormatter.priceOf(station, stationStore.getFuelType());
        final String priceString = PriceFormatter.formatPrice(price);
        return createBubbleIcon(" - ".equals(priceString) ? " - " : priceString, isSelected);
    }

    private com.google.android.gms.maps.model.a_2 createBubbleIcon(final String priceString, boolean isSelected) {
        com.google.android.gms.maps.model.a_2 bitmapDescriptor = null;
        // Rebuilt when selected, never cached, or when the cached reference has been cleared.
        if (isSelected || !bubbleCache.containsKey(priceString) || bubbleCache.get(priceString).get() == null) {
            AZSPriceBubble priceBubble = new AZSPriceBubble(h(), isSelected);
            priceBubble.setText(priceString);
            bubbleIconGenerator.a((Drawable) null);
            bubbleIconGenerator.a(priceBubble);
            bitmapDescriptor = com.google.android.gms.maps.model.b_2.a(bubbleIconGenerator.a());
            if (!isSelected) {
                bubbleCache.put(priceString, new WeakReference<>(bitmapDescriptor));
            }
        } else {
            bitmapDescriptor = bubbleCache.get(priceString).get();
        }
        return bitmapDescriptor;
    }

    @com.squareup.a.i
    public void selectGasStation(FlagEvent event) {
        // First restores the old marker's unselected bubble, then highlights the new one.
        final Station station = stationStore.getSelectedStation();

        if (station != null) {
            try {
                if (selectedMarker != null) {
                    selectedMarker.a(createMarkerIcon(markerStations.get(selectedMarker), false));
                }

            } catch (IllegalArgumentException e) {
                /* icon could not be updated */
            }

            // A station without an entry in stationMarkers gets no icon or camera change here. The
            // renderer sets selectedMarker when it adds that station's marker.
            selectedMarker = stationMarkers.get(station.id);

            try {
                selectedMarker = stationMarkers.get(station.id);

                if (selectedMarker != null) {
                    selectedMarker.a(createMarkerIcon(stationStore.getSelectedStation(), true));
                    map.b(com.google.android.gms.maps.b_2.a(station.a()));
                }
            } catch (IllegalArgumentException e) {
                /* icon could not be updated */
            }

            // Shown only when hidden, so the APPEARING slide runs once per selection.
            if (binding.rootLayout.getVisibility() == View.GONE) {
                showStationCard();
            }
        }
        // When the event flag is false, the camera also moves to the station at zoom 17.
        if (!event.getFlag())
            moveCameraToStation(station);
    }

    private void showStationCard() {
        binding.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the unselected bubble, hides the card and forgets the marker. The store's selection
     * is left to outAnim's end listener.
     */
    final void clearSelection() {
        try {
            if (selectedMarker != null) {
                selectedMarker.a(createMarkerIcon(markerStations.get(selectedMarker), false));
            }
        } catch (IllegalArgumentException e) {
            /* icon could not be updated */
        }
        binding.rootLayout.setVisibility(View.GONE);
        selectedMarker = null;
    }

    public void centerOnSelectedStation() {
        moveCameraToStation(GasStationManager.getInstance().getSelectedStation());
    }

    private void moveCameraToStation(final Station station) {
        if (map != null) {
            map.a(com.google.android.gms.maps.b_2.a(station.a(), 17));
        }
    }


    @Override
    public void a(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {

            case LOCATION_PERMISSIONS_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    map.b(true);
                } else {
                    Toast.makeText(i(), R.string.LocationTracking_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.a(requestCode, permissions, grantResults);
        }
    }

}
