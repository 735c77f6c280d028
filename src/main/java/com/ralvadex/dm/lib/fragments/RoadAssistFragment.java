/*
 * Shows roadside-assistance call buttons loaded from RoadAssistManager and, in portrait, a map
 * centred on the user's location with a reverse-geocoded address line. onViewCreated starts a
 * refresh of the manager, and a RoadAssistsChangedEvent then builds one call button per entry and
 * prepares the map. When AppConfig.landscapeEnabled is set, the map side is handed to a DealerView
 * listener instead, so setListener must run before onViewCreated and onStop in that mode.
 * updateLocation moves the camera only once setUpMap has succeeded, then starts a
 * ReverseGeocodeTask that writes through the handler and locationText fields.
 */
package com.ralvadex.dm.lib.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvadex.dm.DealerView;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.roadassist.RoadAssistManager;
import com.ralvadex.dm.lib.roadassist.RoadAssistsChangedEvent;
import com.ralvadex.dm.lib.domain.RoadAssist;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.TypefaceCache;
import com.ralvadex.dm.lib.ui.AutoResizeTextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

public class RoadAssistFragment extends BaseFragment {
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    private RoadAssistManager repository;
    /**
     * Created on the main thread in onViewCreated; ReverseGeocodeTask posts its address update
     * through it.
     */
    Handler handler;
    TextView locationText;
    private Location lastLocation;
    Typeface headerTypeface;
    /**
     * Becomes true only after setUpMap has configured the map; setupRoadAssists passes it to the
     * listener in landscape.
     */
    private boolean mapReady;
    private DealerView listener;

    /**
     * Logs a Call analytics event tagged with the Help screen and the number, then dials that
     * number; a null number makes the click do nothing.
     */
    class CallClickListener implements View.OnClickListener {
        final String phone;

        CallClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            if (this.phone != null) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("Screen", "Help");
                properties.put("Phone", this.phone);
                AnalyticsTracker.instance.trackWithProperties("Call", properties);
                AppUtils.dialPhone(RoadAssistFragment.this.getActivity(), this.phone, null);
            }
        }
    }

    public static RoadAssistFragment newInstance() {
        return new RoadAssistFragment();
    }

    public RoadAssistFragment() {
        this.mapReady = false;
    }

    /**
     * The listener is kept only in landscape mode. onViewCreated and onStop() use it only in that mode.
     */
    public void setListener(DealerView listener) {
        if (AppConfig.landscapeEnabled) {
            this.listener = listener;
            this.listener.showMessage(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_road_assistence, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.repository = RoadAssistManager.getInstance();
        this.handler = new Handler();
        this.headerTypeface = TypefaceCache.loadTypeface("gfc_header.ttf", getActivity());
        this.locationText = (TextView) view.findViewById(R.id.RoadAssistance_LocationText);
        this.locationText.setTypeface(this.headerTypeface);
        this.repository.refresh();
        // In landscape the listener receives this fragment, the location text and the map
        // container id, and no child map is created.
        if (AppConfig.landscapeEnabled) {
            this.listener.showFragment(this, this.locationText, R.id.RoadAssistance_MapContainer);
            return;
        }
        FragmentManager fMgr = getChildFragmentManager();
        // Reuses a map fragment that the child manager already holds, for example after
        // recreation, so that a second one is not added to the container.
        this.mapFragment = (SupportMapFragment) fMgr.findFragmentById(R.id.RoadAssistance_MapContainer);
        if (this.mapFragment == null) {
            this.mapFragment = SupportMapFragment.newInstance();
            fMgr.beginTransaction().replace(R.id.RoadAssistance_MapContainer, this.mapFragment).commit();
        }
    }

    @Override
    public void onStop() {
        if (AppConfig.landscapeEnabled) {
            this.listener.refresh();
        }
        super.onStop();
    }

    /**
     * Runs on each RoadAssistsChangedEvent. It inflates one button per RoadAssist into
     * RoadAssistance_Components, then either reports map readiness to the listener (landscape) or
     * tries setUpMap (portrait), and finally hides the loading indicator.
     */
    protected void setupRoadAssists() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        LinearLayout parent = (LinearLayout) getView().findViewById(R.id.RoadAssistance_Components);
        List<RoadAssist> assists = this.repository.getRoadAssists();
        for (int i = 0; i < assists.size(); i++) {
            View rootView = inflater.inflate(R.layout.item_road_assistance_button, parent, false);
            if (rootView != null) {
                AutoResizeTextView callView = (AutoResizeTextView) rootView.findViewById(R.id.RoadAssistanceItem_Button);
                // Html.fromHtml turns the <br> into a line break, so the button shows the title
                // above the actionValue, which bindCallButton also uses as the number to dial.
                callView.setText(Html.fromHtml(((RoadAssist) assists.get(i)).title + "<br>" + ((RoadAssist) assists.get(i)).actionValue));
                bindCallButton(callView, ((RoadAssist) assists.get(i)).actionValue);
                parent.addView(rootView);
            }
        }
        if (AppConfig.landscapeEnabled) {
            this.listener.setSearchEnabled(this.mapReady);
        } else {
            setUpMap();
        }
        hideLoading();
    }

    protected void bindCallButton(AutoResizeTextView view, String phone) {
        view.setOnClickListener(new CallClickListener(phone));
    }

    @Subscribe
    public void handleRoadAssistLoad(RoadAssistsChangedEvent event) {
        setupRoadAssists();
    }

    /**
     * Ignores null locations and any call made before setUpMap returns true. Moves the camera to
     * the point, animates to zoom 14, then starts reverse geocoding for the address text.
     */
    public void updateLocation(Location location) {
        if (location != null && setUpMap()) {
            this.lastLocation = location;
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LatLng latLng = new LatLng(lat, lng);
            this.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            this.map.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
            new ReverseGeocodeTask(this, getActivity()).execute(new Location[]{location});
        }
    }

    /**
     * Returns true at once after a successful first setup. Otherwise it needs the child map
     * fragment and its GoogleMap. It turns off the zoom and my-location buttons, and it enables
     * the my-location layer when fine-location permission is held or requests that permission with
     * code 111. In landscape mapFragment stays null, so this returns false.
     */
    public boolean setUpMap() {
        boolean ready = true;
        if (!this.mapReady) {
            if (this.map == null && this.mapFragment != null && this.mapFragment.getMap() != null) {
                this.map = this.mapFragment.getMap();
                try {
                    this.map.getUiSettings().setZoomControlsEnabled(false);
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        this.map.setMyLocationEnabled(true);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
                    }
                    this.map.getUiSettings().setMyLocationButtonEnabled(false);
                    this.mapReady = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ready = false;
                }
            } else {
                ready = false;
            }
        }
        return ready;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // A value of 0 is PackageManager.PERMISSION_GRANTED, and map is already set
                // because setUpMap makes the request only after assigning it. An empty result or a
                // denial shows a short toast instead.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    this.map.setMyLocationEnabled(true);
                    return;
                } else {
                    Toast.makeText(getActivity(), R.string.LocationTracking_PermissionDeniedToast, 0).show();
                    return;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }
}
