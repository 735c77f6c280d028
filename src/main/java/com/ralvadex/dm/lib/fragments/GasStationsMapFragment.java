/*
 * Shows gas stations from the shared GasStationManager on a Google map as clustered price bubbles,
 * with a fuel type selector and a card for the selected station. After the map is ready,
 * onMapReady builds the cluster manager and its renderer and wires the map listeners. loadStations
 * then feeds stations into the cluster manager and tries to fit the camera once. Otto events from
 * the store drive reloads, fuel type recolouring and selection, while the renderer fills
 * markerStations and stationMarkers, which the selection code uses to swap bubble icons. Debounced
 * camera moves that leave the loaded region ask the store to load more stations.
 */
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
import com.ralvadex.dm.lib.profile.StationProfile;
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

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.schedulers.Schedulers;

public class GasStationsMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the superclass.
     */
    private static final int LOCATION_PERMISSIONS_REQUEST = 111;
    /**
     * Null until onMapReady; loadStations, configureMap and moveCameraToStation check it before
     * touching the map.
     */
    com.google.android.gms.maps.GoogleMap map;
    /**
     * Created in onMapReady and read by GasStationClusterRenderer's constructor, so it must exist
     * before the renderer is built.
     */
    com.google.maps.android.clustering.ClusterManager<Station> clusterManager;

    /**
     * Set only in onAttach when the host is a RoadAssistanceActivity; the selector show and hide
     * methods and the card click call into it.
     */
    RoadAssistanceActivity activity;

    public static GasStationsMapFragment newInstance() {
        return new GasStationsMapFragment();
    }

    /**
     * Marker-to-station and station-id-to-marker lookups, filled by GasStationClusterRenderer as
     * markers are drawn and emptied by a full reload in loadStations.
     */
    HashMap<com.google.android.gms.maps.model.Marker, Station> markerStations = new HashMap<>();
    HashMap<String, com.google.android.gms.maps.model.Marker> stationMarkers = new HashMap<>();
    /**
     * Shared singleton holding stations, fuel type, location and selection; assigned in
     * onViewCreated.
     */
    GasStationManager stationStore;
    private StationDetails mapController;
    /**
     * Marker currently drawn with the selected bubble; clearSelection and configureMap reset it to
     * null.
     */
    com.google.android.gms.maps.model.Marker selectedMarker;
    /**
     * Region whose stations count as loaded; it stays null until the first camera fit, which keeps
     * the camera filter closed until then.
     */
    LatLngBounds visibleBounds;
    private GasStationsMapBinding binding;
    /**
     * Set once fitCameraToStations succeeds. onDestroyView() resets it so the next load fits the camera again.
     */
    private boolean cameraReady = false;
    /**
     * Zoom recorded together with visibleBounds; -1 until the first fit.
     */
    float currentZoom = -1;
    private GasStationClusterRenderer clusterRenderer;
    /**
     * Fuel type id to its label view, rebuilt on each populateGasTypes call.
     */
    private HashMap<Integer, TextView> gasTypeViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas_stations_map, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The store and binding must be set before clearSelection and the selector calls below,
        // which read them.
        stationStore = GasStationManager.getInstance();
        binding = GasStationsMapBinding.bind(view);
        // StationDetails is registered through addListener and bound as the layout's gasStation
        // variable, so the card is filled from it.
        mapController = new StationDetails(stationStore, getContext());
        addListener(mapController);
        binding.setGasStation(mapController);

        final GoogleMapOptions options = new GoogleMapOptions();
        options.compassEnabled(true)
                .rotateGesturesEnabled(true)
                .scrollGesturesEnabled(true)
                .tiltGesturesEnabled(true)
                .zoomGesturesEnabled(true)
                .zoomControlsEnabled(false)
                .compassEnabled(true);

        final com.google.android.gms.maps.SupportMapFragment mapFragment;


        // On a fresh start a new SupportMapFragment is added; after recreation the child fragment
        // manager has already restored it, so it is looked up by container id instead of being
        // added a second time.
        if (savedInstanceState == null) {
            mapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance(options);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.stations_map, mapFragment)
                    .commit();
        } else {
            mapFragment = (com.google.android.gms.maps.SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.stations_map);
        }

        // onMapReady runs later, so map is still null for the rest of this method.
        mapFragment.getMapAsync(this);
        // Starts with no card shown; selectedMarker is still null here, so only the card is
        // hidden.
        clearSelection();
        showGasTypeSelector();
        // Labels come from the static fuel type id list, and the store's current fuel type must be
        // one of these ids for updateGasTypeColors.
        populateGasTypes(GasStationManager.fuelTypeIds);
        hideLoading();

        final LayoutTransition transition = new LayoutTransition();
        binding.contentLayout.setLayoutTransition(transition);

        // When the card appears it slides up from 100 dp below its resting place to zero over 500
        // ms, and it slides back down the same distance when it disappears.
        final ObjectAnimator inAnim = ObjectAnimator.ofFloat(binding.rootLayout, "translationY", AppUtils.dpToPixels(getContext(),100), 0);
        inAnim.setDuration(500);
        inAnim.setInterpolator(new LinearInterpolator());

        final ObjectAnimator outAnim = ObjectAnimator.ofFloat(binding.rootLayout, "translationY", 0, AppUtils.dpToPixels(getContext(),100));
        outAnim.setDuration(500);
        outAnim.setInterpolator(new LinearInterpolator());
        // The store's selection is cleared only after the slide-out ends, so the store still holds
        // the station while the card moves away.
        outAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

        // A fling on the card in any direction dismisses it through clearSelection.
        final android.support.v4.view.GestureDetectorCompat gestureDetector = new android.support.v4.view.GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                clearSelection();
                return true;
            }
        });

        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent me) {
                // When the detector reports no handled gesture, the touch falls through to the
                // view's own handling, so the click listener below still fires.
                return gestureDetector.onTouchEvent(me);
            }
        });

        // Must exist before the first marker is rendered, because createBubbleIcon draws with it.
        bubbleIconGenerator = new com.google.maps.android.ui.IconGenerator(getActivity());

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Analytics.logEvent("GasStationProfilePreviewOpen", "ScreenType", "Map");
                activity.showMode(3);
            }
        });

        binding.stationCard.navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Navigation targets the store's selected station, not a value captured when the
                // card was shown.
                DisplayUtils.openNavigation(getContext(), GasStationManager.getInstance().getSelectedStation().getPosition());
            }
        });
    }

    @Override
    public void onMapReady(final com.google.android.gms.maps.GoogleMap googleMap) {
        // The renderer constructor reads map and clusterManager from this fragment, so both are
        // assigned before it is built.
        map = googleMap;
        mapController.setMap(map);
        clusterManager = new com.google.maps.android.clustering.ClusterManager<>(getContext(), map);
        clusterRenderer = new GasStationClusterRenderer(this);
        clusterManager.setRenderer(clusterRenderer);
        // GridBasedAlgorithm groups stations by grid cell at the current zoom; the renderer then
        // draws groups of two or more as clusters.
        clusterManager.setAlgorithm(new com.google.maps.android.clustering.algo.GridBasedAlgorithm());
        configureMap();

        // loadStations ignores calls made while map is null, so stations the store held before the
        // map was ready are drawn now.
        if (!stationStore.getVisibleStations().isEmpty()) {
            loadStations(null);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (context instanceof RoadAssistanceActivity) {
            activity = (RoadAssistanceActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cameraReady = false;
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as hidden and opens the selector.
     */
    public void toggleGasTypeSelector() {
        if (binding.gasTypeSelector.getVisibility() == View.VISIBLE) {
            hideGasTypeSelector();
        } else {
            showGasTypeSelector();
        }
    }

    private void hideGasTypeSelector() {
        binding.gasTypeSelector.setVisibility(View.GONE);
        activity.hideIndicator();
        Analytics.logEvent("GasTypeSelectorClosed");
    }

    private void showGasTypeSelector() {
        binding.gasTypeSelector.setVisibility(View.VISIBLE);
        activity.showIndicator();
        Analytics.logEvent("GasTypeSelectorOpened");
    }

    private void populateGasTypes(final List<Integer> fuelTypeIds) {
        // Old views and the lookup map are cleared so repeated calls leave no stale labels.
        binding.gasTypeContainer.removeAllViews();
        binding.gasTypeSelector.setHorizontalScrollBarEnabled(false);

        gasTypeViews = new HashMap<>();

        for (final int fuelTypeId : fuelTypeIds) {
            createGasTypeView(getActivity(), binding.gasTypeContainer, fuelTypeId);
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
                // Tapping the already active type does nothing, so neither the store nor analytics
                // sees a repeat.
                if (fuelTypeId != stationStore.getFuelType()) {
                    stationStore.setFuelType(fuelTypeId);
                    Analytics.logEvent("GasTypeSelected");
                }
            }
        });
        parent.addView(view);
    }

    private void updateGasTypeColors() {
        // The active fuel type gets the accent colour and every other label is white; the lookup
        // assumes the active type's id is a key of gasTypeViews.
        gasTypeViews.get(stationStore.getFuelType()).setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.azs_accent));
        for (int key : gasTypeViews.keySet()) {
            if (stationStore.getFuelType() != key) {
                gasTypeViews.get(key).setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.app_pure_white));
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void handleSelectGasType(CountEvent countEvent) {
        loadStations(null);
        updateGasTypeColors();
    }

    /**
     * Stores the location. With no stations yet it asks the store for nearby ones; otherwise it
     * keeps retrying the camera fit, now including this location, until one fit has succeeded.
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

    private boolean fitCameraToStations() {
        final com.google.android.gms.maps.model.LatLngBounds.Builder builder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
        // Iterates over a copy so a change to the store's list during the loop cannot break it.
        for (final Station station : new ArrayList<>(stationStore.getVisibleStations())) {
            builder.include(station.getPosition());
        }

        // The user's position is included so the fitted view shows it together with every visible
        // station.
        if (stationStore.getLatLng() != null) {
            builder.include(stationStore.getLatLng());
        }

        // Builder.build throws IllegalStateException when nothing was included, and a bounds
        // camera update throws when the map has no size yet; in both cases false is returned and
        // loadStations tries again on a later call.
        try {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            // visibleBounds and currentZoom seed the camera filter set up in configureMap.
            visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
            currentZoom = map.getCameraPosition().zoom;
            return true;
        } catch (RuntimeException e) {
            /* camera could not be fitted; retried on the next load */
        }

        return false;
    }

    @com.squareup.otto.Subscribe
    public void handleLoadStations(StationsLoadedEvent event) {
        loadStations(event.getStations());
    }

    @com.squareup.otto.Subscribe
    public void onAZSFilterChanged(final VisibleStationsChangedEvent event) {
        loadStations(null);
    }

    /**
     * A null list means a full rebuild: lookups, cluster items and rendered markers are cleared
     * and the store's visible stations are added again. A non-null list is appended. Before
     * onMapReady nothing happens.
     */
    private void loadStations(List<Station> stations) {
        if (map != null) {
            if (stations == null) {
                markerStations.clear();
                stationMarkers.clear();
                clusterManager.clearItems();
                clusterRenderer.onRemove();
            }

            // getPosition runs on the computation scheduler, and each station is then added on the
            // main thread, where the cluster manager and map calls are made.
            Observable.from(stations == null ? stationStore.getVisibleStations() : stations)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.computation())
                    .map(GasStationsMapFragment::refreshStation)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::addStationToCluster);

            // Runs right after subscribing, so the fit uses the store's station list rather than
            // waiting for the asynchronous adds.
            if (!cameraReady) {
                cameraReady = fitCameraToStations();
            }
        }
    }

    /**
     * Runs station.getPosition() on Schedulers.computation() and passes the same station on unchanged.
     */
    private static Station refreshStation(final Station station) {
        station.getPosition();
        return station;
    }

    /**
     * Reclusters after every single add, so each station shows up as soon as it arrives.
     */
    private void addStationToCluster(final Station station) {
        clusterManager.addItem(station);
        clusterManager.cluster();
    }

    private void configureMap() {
        // Markers from before this call are no longer tracked as selected.
        selectedMarker = null;

        if (map != null) {
            map.setTrafficEnabled(true);

            // Without the permission a request is sent. The answer arrives in
            // onRequestPermissionsResult under LOCATION_PERMISSIONS_REQUEST.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSIONS_REQUEST);
            }

            // The map's built-in button is hidden; the layout's myLocationButton below centres on
            // the store's location instead.
            map.getUiSettings().setMyLocationButtonEnabled(false);

            clusterManager.setOnClusterClickListener(new com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<Station>() {
                @Override
                public boolean onClusterClick(com.google.maps.android.clustering.Cluster<Station> stationCluster) {
                    // Zooms to fit every station of the tapped cluster with 100 dp padding;
                    // returning true stops the map's default marker handling.
                    final com.google.android.gms.maps.model.LatLngBounds.Builder builder = LatLngBounds.builder();

                    for (final com.google.maps.android.clustering.ClusterItem item : stationCluster.getItems()) {
                        builder.include(item.getPosition());
                    }

                    final LatLngBounds bounds = builder.build();
                    map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPixels(getActivity(), 100)));

                    return true;
                }
            });

            clusterManager.setOnClusterItemClickListener(new com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<Station>() {
                @Override
                public boolean onClusterItemClick(final Station station) {
                    // Tapping the selected station deselects it, and tapping any other station
                    // selects it in the store.
                    if (station.equals(stationStore.getSelectedStation())) {
                        clearSelection();
                    } else {
                        stationStore.selectStation(station, true);
                        Analytics.logEvent("GasStationBubbleOpened");
                    }
                    return true;
                }
            });

            // Marker taps are routed to the cluster manager so the cluster and item listeners
            // above receive them.
            map.setOnMarkerClickListener((com.google.android.gms.maps.GoogleMap.OnMarkerClickListener) clusterManager);

            binding.myLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Location location = stationStore.getLocation();

                    if (location != null) {
                        // Does nothing until the store has a location.
                        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    }

                }
            });

            map.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Tapping the map asks the store to load stations around the tapped point
                    // within the current visible region.
                    stationStore.loadStations(latLng, map.getProjection().getVisibleRegion().latLngBounds);
                }
            });

            // The listener is registered on the main thread. Positions are debounced so only one
            // held for a second passes, the filter runs on the computation scheduler, and
            // updateVisibleBounds runs on the main thread, with errors handed to logError.
            Observable.create(new OnSubscribe<CameraPosition>() {
                @Override
                public void call(final rx.Subscriber<? super CameraPosition> subscriber) {
                    // Each camera change is both emitted into the stream and passed to the cluster
                    // manager, so clustering follows every zoom change without waiting for the
                    // debounce.
                    map.setOnCameraChangeListener(new com.google.android.gms.maps.GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(final CameraPosition cameraPosition) {
                            subscriber.onNext(cameraPosition);
                            clusterManager.onCameraChange(cameraPosition);
                        }
                    });
                }
            })
                    .debounce(1, TimeUnit.SECONDS)
                    .observeOn(Schedulers.computation())
                    // only zoomed-in positions that leave the loaded bounds or change the zoom noticeably pass
                    .filter(new rx.functions.Func1<CameraPosition, Boolean>() {
                        @Override
                        public Boolean call(final CameraPosition cameraPosition) {
                            // Nothing passes until visibleBounds is set by the first fit. Example
                            // with currentZoom 12: cameraPosition.zoom of 13.5 passes, 12.8 passes
                            // only if cameraPosition.target is outside visibleBounds, and 10 or below
                            // never passes.
                            return cameraPosition.zoom > 10 && visibleBounds != null &&
                                    (!visibleBounds.contains(cameraPosition.target) || Math.abs(currentZoom - cameraPosition.zoom) > 1);
                        }
                    })
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::updateVisibleBounds, GasStationsMapFragment::logError);
        }
    }

    // keeps the visible bounds shrunk halfway towards the map centre
    private void updateVisibleBounds(CameraPosition cameraPosition) {
        // The southwest corner is read into _northEast and the northeast corner into _southWest,
        // and each is averaged with the centre to give the new corners. Example: visible latitudes
        // 10 to 20 with centre 15 give bounds 12.5 to 17.5.
        LatLng _northEast = map.getProjection().getVisibleRegion().latLngBounds.southwest;
        LatLng _southWest = map.getProjection().getVisibleRegion().latLngBounds.northeast;
        LatLng _center = map.getProjection().getVisibleRegion().latLngBounds.getCenter();
        visibleBounds = new LatLngBounds(new LatLng((_northEast.latitude + _center.latitude) / 2, (_northEast.longitude + _center.longitude) / 2),
                new LatLng((_southWest.latitude + _center.latitude) / 2, (_southWest.longitude + _center.longitude) / 2));
        currentZoom = cameraPosition.zoom;
        // Because the stored bounds cover only the inner half of the view, a later pan passes the
        // filter once its target leaves that inner region.
        stationStore.loadStations(cameraPosition.target, visibleBounds);
    }

    private static void logError(Throwable throwable) {
        /* NOP */
    }

    /**
     * Unselected bubble icons keyed by price text; weak references let unused icons be garbage
     * collected, after which they are drawn again on demand.
     */
    private Map<String, WeakReference<com.google.android.gms.maps.model.BitmapDescriptor>> bubbleCache = new ConcurrentHashMap<>();
    private com.google.maps.android.ui.IconGenerator bubbleIconGenerator;

    com.google.android.gms.maps.model.BitmapDescriptor createMarkerIcon(final Station station, boolean isSelected) {
        // The price is taken for the store's current fuel type, so a type change changes the text
        // of every bubble.
        final float price = StationProfile.priceOf(station, stationStore.getFuelType());
        final String priceString = StationProfile.formatPrice(price);
        return createBubbleIcon(" - ".equals(priceString) ? " - " : priceString, isSelected);
    }

    private com.google.android.gms.maps.model.BitmapDescriptor createBubbleIcon(final String priceString, boolean isSelected) {
        com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = null;
        final WeakReference<com.google.android.gms.maps.model.BitmapDescriptor> cachedRef = bubbleCache.get(priceString);
        // Selected bubbles are always drawn fresh and never cached; unselected ones reuse a live
        // cached icon with the same price text.
        if (!isSelected && cachedRef != null) {
            bitmapDescriptor = cachedRef.get();
        }
        if (isSelected || bitmapDescriptor == null) {
            AZSPriceBubble priceBubble = new AZSPriceBubble(getContext(), isSelected);
            priceBubble.setText(priceString);
            // The generator's background is removed so only the AZSPriceBubble view is drawn into
            // the bitmap.
            bubbleIconGenerator.setBackground((Drawable) null);
            bubbleIconGenerator.setContentView(priceBubble);
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bubbleIconGenerator.makeIcon());
            if (!isSelected) {
                bubbleCache.put(priceString, new WeakReference<>(bitmapDescriptor));
            }
        }
        return bitmapDescriptor;
    }

    @com.squareup.otto.Subscribe
    public void selectGasStation(FlagEvent event) {
        // The previous marker gets the plain bubble back, the new station's marker gets the
        // selected bubble and the camera animates to it, and the card is shown if it was hidden.
        final Station station = stationStore.getSelectedStation();

        if (station != null) {
            try {
                if (selectedMarker != null) {
                    // An IllegalArgumentException from an icon update is swallowed so the rest of
                    // the selection still runs.
                    selectedMarker.setIcon(createMarkerIcon(markerStations.get(selectedMarker), false));
                }

            } catch (IllegalArgumentException e) {
                /* icon could not be updated */
            }

            selectedMarker = stationMarkers.get(station.id);

            try {
                selectedMarker = stationMarkers.get(station.id);

                if (selectedMarker != null) {
                    selectedMarker.setIcon(createMarkerIcon(stationStore.getSelectedStation(), true));
                    map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(station.getPosition()));
                }
            } catch (IllegalArgumentException e) {
                /* icon could not be updated */
            }

            if (binding.rootLayout.getVisibility() == View.GONE) {
                showStationCard();
            }
        }
        // A false flag also snaps the camera to the station at zoom 17 through
        // moveCameraToStation.
        if (!event.getFlag())
            moveCameraToStation(station);
    }

    private void showStationCard() {
        binding.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the plain bubble on the selected marker, using markerStations to find its station,
     * then hides the card and forgets the marker.
     */
    final void clearSelection() {
        try {
            if (selectedMarker != null) {
                selectedMarker.setIcon(createMarkerIcon(markerStations.get(selectedMarker), false));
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
            // Jumps without animation to zoom 17 centred on the station; before onMapReady it does
            // nothing.
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(station.getPosition(), 17));
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {

            case LOCATION_PERMISSIONS_REQUEST:
                // An empty result array, as happens when the request is cancelled, is treated like
                // a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                } else {
                    Toast.makeText(getActivity(), R.string.LocationTracking_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
