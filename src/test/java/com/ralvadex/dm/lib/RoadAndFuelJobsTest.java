package com.ralvadex.dm.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadAndFuelJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
    }

    private static void fix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7600);
        here.setLongitude(37.6180);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    private RoadAssistanceActivity openRoadAssistance() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7600);
        here.setLongitude(37.6180);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        NewsActivity news = AppRun.start(NewsActivity.class, new Intent());
        news.findViewById(R.id.BottomMenu_RoadAssistance).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        return AppRun.start(RoadAssistanceActivity.class, next);
    }

    private static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{com.ralvadex.dm.lib.feed.multigo.GasStationManager.class, com.ralvadex.dm.lib.roadassist.RoadAssistManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static com.google.android.gms.maps.SupportMapFragment mapOf(android.support.v4.app.Fragment host, int id) {
        return (com.google.android.gms.maps.SupportMapFragment) host.getChildFragmentManager().findFragmentById(id);
    }

    private static void tap(android.view.View v, android.graphics.Point p) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void exploreMap() throws Exception {
        resetSingletons();
        RoadAssistanceActivity a = openRoadAssistance();
        com.ralvadex.dm.lib.feed.multigo.GasStationManager m = com.ralvadex.dm.lib.feed.multigo.GasStationManager.getInstance();
        AppRun.waitFor(() -> { fix(); return m.getVisibleStations().size() == 4; });
        android.support.v4.app.Fragment mf = a.getSupportFragmentManager().findFragmentById(R.id.gas_stations_map_fragment);
        com.google.android.gms.maps.GoogleMap map = mapOf(mf, R.id.stations_map).getMap();
        for (int i = 0; i < 20; i++) { AppRun.idle(); Thread.sleep(100); }
        System.out.println("MARKERS " + map.markers.size() + " TEXT " + AppRun.visibleText(a));
        android.view.ViewGroup chips = a.findViewById(R.id.gas_station_type_chooser);
        chips.getChildAt(0).performClick();
        AppRun.waitFor(() -> m.getVisibleStations().size() == 1);
        for (int i = 0; i < 20; i++) { AppRun.idle(); Thread.sleep(100); }
        System.out.println("MARKERS " + map.markers.size() + " TEXT " + AppRun.visibleText(a));
        android.view.View mapView = ((android.view.ViewGroup) mapOf(mf, R.id.stations_map).getView()).getChildAt(0);
        android.graphics.Point pt = map.getProjection().toScreenLocation(map.markers.get(0).getPosition());
        System.out.println("BOUNDS " + map.markers.get(0).getScreenBounds(pt) + " at " + pt);
        pt.y -= 3;
        tap(mapView, pt);
        for (int i = 0; i < 20; i++) { AppRun.idle(); Thread.sleep(100); }
        System.out.println("SELECTED " + m.getSelectedStation() + " TEXT " + AppRun.visibleText(a));
        dump(a.getWindow().getDecorView(), "");
    }

    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
