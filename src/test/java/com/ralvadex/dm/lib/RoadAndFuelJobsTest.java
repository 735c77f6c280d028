/*
 * Drives the road-assistance and fuel-station screens the way a user would, starting from the news
 * screen, and checks the views, the intents started, the stored RoadAssist rows and the filter the
 * backend received. Before each test, setUp clears three singletons, so state from the previous
 * test does not carry over. open() is the shared entry point: it sets up location, launches
 * NewsActivity and follows its bottom-menu intent into RoadAssistanceActivity, then stores that
 * screen and the station manager in fields. The other helpers read those fields, and find the map
 * fragment and the three station lists by walking the view tree.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.RoadAssist;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.profile.StationProfile;
import com.ralvadex.dm.lib.roadassist.RoadAssistManager;
import com.ralvadex.dm.lib.roadassist.RoadAssistStore;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Road assistance and fuel, and the RoadAssist rows kept through DBFlow. */
@RunWith(RobolectricTestRunner.class)
public class RoadAndFuelJobsTest {

    /**
     * Kept so mapShowsStationsOfTheChosenFuel can ask it which filter it recorded for the current
     * token and fuel key.
     */
    private Backend backend;
    /**
     * Set by open() and replaced in roadAssistRowsAreKeptAndServeWhenOffline by a relaunched
     * screen; helpers always read this field, so they follow the replacement.
     */
    private RoadAssistanceActivity screen;
    /**
     * Null until open() has started the screen; any helper that touches it, such as
     * waitForStations, needs open() first.
     */
    private GasStationManager stations;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
        // A new process: no manager or bus is left from the test before.
        AppRun.clearSingletons(GasStationManager.class, RoadAssistManager.class, EventBus.class);
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
    }

    @Test
    public void roadAssistanceShowsWhereYouAreAndDialsHelp() throws Exception {
        open(true);
        screen.findViewById(R.id.Toolbar_RoadAssisTab).performClick();
        // The help rows and the address text arrive separately, so the wait covers both before the
        // first row is read.
        AppRun.waitFor(() -> helpList().getChildCount() == 3 && AppRun.visibleText(screen).contains("ул. Лесная, 40"));
        assertEquals("Эвакуатор\n+74950000900", help(0).getText().toString());
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed, and the
        // test just checks the tel: URI built from the button's number.
        help(0).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+74950000900", dial.getDataString());
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksAndShowsNoAddress() throws Exception {
        open(false);
        // The map fragment asks for itself, so its code comes back in the low 16 bits.
        assertEquals(111, shadowOf(screen).getLastRequestedPermission().requestCode & 0xffff);
        screen.findViewById(R.id.Toolbar_RoadAssisTab).performClick();
        // Waiting for the three rows first shows the screen has loaded, so the empty address that
        // follows is not just an early read.
        AppRun.waitFor(() -> helpList().getChildCount() == 3);
        assertEquals("", ((TextView) screen.findViewById(R.id.RoadAssistance_LocationText)).getText().toString());
    }

    /** RoadAssist rows saved, updated, deleted and read back through the store and the manager. */
    @Test
    public void roadAssistRowsAreKeptAndServeWhenOffline() throws Exception {
        open(true);
        // The first load saves the three help entries as rows; the wait polls the store until they
        // are there.
        AppRun.waitFor(() -> RoadAssistStore.loadAll().size() == 3);
        RoadAssist tow = RoadAssistStore.loadAll().get(0);
        tow.actionValue = "+74950000999";
        tow.save();
        ArrayList<RoadAssist> kept = RoadAssistStore.loadAll();
        // The same _id after save() shows the row was updated in place rather than added as a new
        // one.
        assertEquals(tow._id, kept.get(0)._id);
        assertEquals("+74950000999", kept.get(0).actionValue);
        // Saving only the first two rows leaves two in the store, so saveAll replaces the stored
        // set instead of appending to it.
        RoadAssistStore.saveAll(new ArrayList<>(kept.subList(0, 2)));
        assertEquals(2, RoadAssistStore.loadAll().size());
        // Every request through this client now fails with IOException, so the relaunched screen
        // can show only what the store holds: two rows, the first with the edited number.
        DmApplication.getHttpClient().interceptors().add(chain -> {
            throw new IOException("offline");
        });
        screen.findViewById(R.id.BottomMenu_RoadAssistance).performClick();
        // Relaunches through the intent the bottom menu actually started, not a hand-built one.
        screen = AppRun.start(RoadAssistanceActivity.class, shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.Toolbar_RoadAssisTab).performClick();
        AppRun.waitFor(() -> helpList().getChildCount() == 2);
        assertEquals("Эвакуатор\n+74950000999", help(0).getText().toString());
    }

    @Test
    public void mapShowsStationsOfTheChosenFuel() throws Exception {
        open(true);
        waitForStations(4);
        GoogleMap map = map().getMap();
        AppRun.waitFor(() -> map.markers.size() == 4);
        ((ViewGroup) screen.findViewById(R.id.gas_station_type_chooser)).getChildAt(0).performClick();
        waitForStations(1);
        AppRun.waitFor(() -> map.markers.size() == 1);
        assertEquals(1, PreferencesStore.getSelectedGasType(screen));
        // The filter is looked up by the stored token and the key azs_type_1, and compared as
        // exact JSON text, so any change in field order or spacing fails the test.
        assertEquals("[{\"cat_id\":98,\"_ex.fuels\":{\"$in\":[1]}}]",
                backend.gasFilter(PreferencesStore.getMultigoToken(screen), "azs_type_1"));
        // The card's title takes the brand from the brand list, which loads beside the stations.
        AppRun.waitFor(() -> !stations.getBrandName(stations.getVisibleStations().iterator().next().brandId).isEmpty());
        tapMarker(map);
        assertTrue(AppRun.visibleText(screen).containsAll(List.of("ЭкоЗаправка ЭкоЗаправка Речная", "24.50 р.")));
        // Installed before the route tap; the intent checked afterwards is a google.navigation
        // query built from the station's latitude and longitude.
        installNavigator();
        screen.findViewById(R.id.station_details_route_button).performClick();
        assertEquals("google.navigation:q=55.7301,37.6455", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void anExpiredTokenIsRenewed() throws Exception {
        PreferencesStore.setMultigoToken(RuntimeEnvironment.getApplication(), "old");
        // The lifetime is set 60000 ms in the past, so the token has been expired for a minute
        // when the screen opens.
        PreferencesStore.setMultigoTokenLifetime(RuntimeEnvironment.getApplication(), new Date(System.currentTimeMillis() - 60000));
        open(true);
        waitForStations(4);
        assertNotEquals("old", PreferencesStore.getMultigoToken(screen));
    }

    @Test
    public void listsSortAndSearch() throws Exception {
        openLists();
        // Page 1 is sorted by price, so all four names are checked in order; pages 0 and 2 are
        // checked only by their first entry.
        assertEquals("[Северная АЗС №3, ЭкоЗаправка Речная, ТопливоПлюс №12, ТопливоПлюс №7]", names(1).toString());
        assertEquals("ТопливоПлюс №12", names(0).get(0));
        assertEquals("ТопливоПлюс №7", names(2).get(0));
        screen.findViewById(R.id.Toolbar_LeftItem).performClick();
        ((EditText) screen.findViewById(R.id.Toolbar_FilterEdit)).setText("  ЭКО ");
        AppRun.waitFor(() -> names(1).size() == 1);
        assertEquals("ЭкоЗаправка Речная", names(1).get(0));
        assertEquals("эко", stations.getSearchQuery());
        screen.findViewById(R.id.Toolbar_FilterClear).performClick();
        AppRun.waitFor(() -> names(1).size() == 4);
    }

    @Test
    public void stationDetailsShowPricesServicesCommentsAndAct() throws Exception {
        openLists();
        // Position 1 on the price page is the second name listed by listsSortAndSearch, which is
        // the station whose details are checked below.
        list(1).performItemClick(list(1).getChildAt(1), 1, 0);
        AppRun.waitFor(() -> AppRun.visibleText(screen).containsAll(List.of("Отзывы (1)", "пр. Речной, 21")));
        List<String> shown = AppRun.visibleText(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("пр. Речной, 21", "+74950002101", "ГАЗ", "24.50 р.",
                "АИ-95+", "58.90 р.", "Магазин, Кафе, Подкачка шин", "1. Виктор", "Есть газ, удобно.")));
        // A fuel the station does not sell must not appear among the prices.
        assertFalse(shown.contains("АИ-98"));
        ((ViewGroup) screen.findViewById(R.id.station_site).getParent()).getChildAt(1).performClick();
        assertEquals("tel:+74950002101", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.station_site).performClick();
        assertEquals("https://eco-fuel.example/", shadowOf(screen).getNextStartedActivity().getDataString());
        installNavigator();
        screen.findViewById(R.id.station_route_button).performClick();
        assertEquals("google.navigation:q=55.7301,37.6455", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aStationWithoutCommentsOrWebsiteSaysSo() throws Exception {
        openLists();
        // Position 0 on the price page is the first station by price; it has no comments and no
        // website.
        list(1).performItemClick(list(1).getChildAt(0), 0, 0);
        AppRun.waitFor(() -> AppRun.visibleText(screen).contains("ш. Заводское, 15"));
        assertTrue(AppRun.visibleText(screen).containsAll(List.of("Отзывы (0)", "Отзывы не найдены")));
        screen.findViewById(R.id.station_site).performClick();
        // With no website, tapping the site row starts no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** From the launcher to the road-assistance tab, the device at a fixed point (permission given or not). */
    private void open(boolean permit) throws Exception {
        // The fine-location grant is given to the whole application before any screen starts, so
        // the first permission check already sees it.
        if (permit) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // GPS is enabled before fix(), so the simulated position comes from a provider that is on.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix();
        NewsActivity news = AppRun.start(NewsActivity.class, new Intent());
        news.findViewById(R.id.BottomMenu_RoadAssistance).performClick();
        // The screen is started from the intent NewsActivity recorded, so the bottom-menu
        // navigation itself is exercised.
        screen = AppRun.start(RoadAssistanceActivity.class, shadowOf(news).getNextStartedActivity());
        stations = GasStationManager.getInstance();
    }

    /** The station lists, from the map's list icon, once the stations near the device have come. */
    private void openLists() throws Exception {
        open(true);
        waitForStations(4);
        // The right toolbar item on the map opens the station lists; the stations must already be
        // loaded, or the lists would start empty.
        screen.findViewById(R.id.Toolbar_RightItem).performClick();
        // The pages laid out side by side, so list(page) can tell them apart.
        AppRun.waitFor(() -> lists().size() == 3 && left(list(0)) < left(list(1)) && left(list(1)) < left(list(2)) && names(1).size() == 4);
    }

    /**
     * The page's x position within its parent; lists() orders the pages by it.
     */
    private static int left(ListView list) {
        return ((View) list.getParent()).getLeft();
    }

    private ViewGroup helpList() {
        return screen.findViewById(R.id.RoadAssistance_Components);
    }

    /**
     * The button inside the i-th help row; its text holds the service name and number on two
     * lines.
     */
    private TextView help(int i) {
        return helpList().getChildAt(i).findViewById(R.id.RoadAssistanceItem_Button);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device reports its position, as it does every few seconds. */
    private static void fix() {
        // The position is fixed at latitude 55.76, longitude 37.618, and stamped with the current
        // time on each call.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.76);
        here.setLongitude(37.618);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations()).simulateLocation(here);
    }

    private void waitForStations(int count) throws Exception {
        // Each poll posts the position again, so a screen that needs a fresh position before
        // loading stations still gets one.
        AppRun.waitFor(() -> {
            fix();
            return stations.getVisibleStations().size() == count;
        });
    }

    private SupportMapFragment map() {
        // The map lives in a child fragment of the host fragment, so it is looked up in the host's
        // child manager; the activity's own manager cannot see it.
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.gas_stations_map_fragment);
        return (SupportMapFragment) host.getChildFragmentManager().findFragmentById(R.id.stations_map);
    }

    /** A finger on the first marker's bubble. */
    private void tapMarker(GoogleMap map) {
        // Touches go to the map view's first child, at the marker's screen point minus 3 px in y,
        // just above the marker's anchor.
        View view = ((ViewGroup) map().getView()).getChildAt(0);
        Point at = map.getProjection().toScreenLocation(map.markers.get(0).getPosition());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 3, 0));
        // A down and an up 50 ms apart at the same point make a tap; AppRun.idle() then lets the
        // click handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 3, 0));
        AppRun.idle();
    }

    private void installNavigator() {
        // Only the package name is set; that is all installPackage needs to register the app.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(screen.getPackageManager()).installPackage(maps);
    }

    /** The list on the sort page (0 distance, 1 price, 2 rating). */
    private ListView list(int page) {
        // The index works only because lists() sorts the pages left to right.
        return lists().get(page);
    }

    private List<ListView> lists() {
        List<ListView> found = new ArrayList<>();
        // The lists are gathered from the whole pager and then sorted by x, so the result does not
        // depend on the order of children in the view tree.
        collectLists(screen.findViewById(R.id.Gas_StationsLists), found);
        found.sort((x, y) -> Integer.compare(left(x), left(y)));
        return found;
    }

    private static void collectLists(View view, List<ListView> out) {
        // A matching ListView is taken without searching inside it; any other ViewGroup, including
        // a ListView with another id, is searched recursively.
        if (view instanceof ListView && view.getId() == R.id.Gas_StationsList) {
            out.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private List<String> names(int page) {
        List<String> out = new ArrayList<>();
        ListView list = list(page);
        // Items are read from the adapter, not from child views, so rows scrolled off screen are
        // counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((StationProfile) list.getAdapter().getItem(i)).getStation().name);
        }
        return out;
    }
}
