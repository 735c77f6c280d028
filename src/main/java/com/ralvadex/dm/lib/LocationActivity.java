/*
 * Base activity that passes the device location to subclasses through the onLocationReceived and
 * onLocationReady hooks. When AppConfig.landscapeEnabled is false, it connects a Google Play
 * services client during setup and reads the last known location on connect. It then requests
 * periodic fused updates, asking for fine-location permission first if needed. Updates stop in
 * onPause and restart in onResume once the client is connected. When the flag is true, it instead
 * loads a DealerView implementation by reflection and only shows and hides its loading state.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvadex.dm.DealerView;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

public abstract class LocationActivity extends BaseActivity
        implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Provides the entry point to Google Play services.
     */
    protected com.google.android.gms.common.api.GoogleApiClient apiClient;

    protected Location location;
    public Location getLocation() {
        return location;
    }

    protected DealerView locationService;
    private boolean permissionDenied;

    /**
     * Registers this activity for both connection callbacks and connection failures and enables
     * the location services API; connect must be called separately afterwards.
     */
    protected synchronized void buildApiClient() {
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void setupActivity(Bundle savedInstanceState, boolean finishIfError) {
        super.setupActivity(savedInstanceState, finishIfError);
        if (AppConfig.landscapeEnabled)
            try {
                // The class is created by reflection, so it needs a public no-argument constructor
                // and must be assignable to DealerView.
                Class cls = Class.forName("com.ralvadex.dm.baidu.BaiduLocationService");
                locationService = (DealerView) cls.newInstance();
            } catch (Exception e) {
            }
        // Only one of the two paths is set up; onResume, onPause and onDestroy test the same flag
        // so they touch only that path.
        if (!AppConfig.landscapeEnabled) {
            buildApiClient();
            apiClient.connect();
        } else {
            locationService.showInfo(this);
            locationService.showLoading();
        }
    }

    public DealerView getLocationService() {
        return locationService;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup goes through setupActivity, with finishIfError set to true.
        setupActivity(savedInstanceState, true);
    }

    @Override
    public void onDestroy() {
        if (!AppConfig.landscapeEnabled) {
            // Disconnects only a client that was built and is connected or still connecting.
            if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting()))
                apiClient.disconnect();
        } else
            locationService.hideLoading();
        super.onDestroy();
    }

    protected void removeLocationUpdates() {
        try {
            // Any IllegalStateException from the fused API, such as when apiClient is not
            // connected, is ignored so onPause can call this at any time.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }catch (IllegalStateException e) {

        }
    }

    protected void resumeLocationUpdates() {
        startLocationUpdatesOrRequestPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If this check fails, onConnected(Bundle) starts updates later through
        // startLocationUpdatesOrRequestPermission.
        if (!AppConfig.landscapeEnabled)
            if (apiClient.isConnected())
                resumeLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppConfig.landscapeEnabled)
            removeLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix before notifying, so getLocation already returns it inside
        // onLocationReceived.
        this.location = location;
        onLocationReceived(this.location);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without the permission, location keeps its earlier value, which may be null, and that
        // value is still passed to onLocationReceived.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        onLocationReceived(location);
        onLocationReady();
        // Order matters: the hooks see the last known location first, and then periodic updates or
        // the permission prompt follow.
        startLocationUpdatesOrRequestPermission();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Empty hook for subclasses; it receives each new fix and, from onConnected, a last known
     * location that may be null.
     */
    public void onLocationReceived(Location location) {

    }

    public void onLocationReady() {

    }

    /**
     * Once the user has denied the request, permissionDenied stops this method from asking again
     * for the life of the activity.
     */
    private void startLocationUpdatesOrRequestPermission() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            if (!permissionDenied)
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Must match the request code used in startLocationUpdatesOrRequestPermission.
            case 111:
                // An empty result array counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else {
                    permissionDenied = true;
                    Toast.makeText(this, R.string.LocationTracking_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void startLocationUpdates() {
        // Requests a fix about every 10 s (10000 ms) and accepts fixes no more often than every 5
        // s; results arrive in onLocationChanged.
        LocationRequest request = new LocationRequest();
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(102);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
    }
}
