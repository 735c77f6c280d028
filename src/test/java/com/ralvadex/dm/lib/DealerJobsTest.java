package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Intent;

import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J15 to J25: dealers, city and questions (issue 22). */
@RunWith(RobolectricTestRunner.class)
public class DealerJobsTest {

    static final String PHONE = "+79001234567";
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
    }

    @Test
    public void browseDealers() throws Exception {
        login();
        DealersActivity dealers = next(tab(R.id.BottomMenu_Dealers), DealersActivity.class);
        AppRun.waitFor(() -> dealers.adapter != null);
        System.out.println("SCREEN " + AppRun.visibleText(dealers));
    }

    @Test
    public void explore() throws Exception {
        login();
        com.ralvadex.dm.lib.bus.EventBus.getInstance().register(new Object() {
            @com.squareup.otto.Subscribe public void on(com.ralvadex.dm.lib.presenter.ErrorEvent e) { System.out.println("ERREV " + e); try { java.lang.reflect.Field f = e.getClass().getDeclaredFields()[0]; f.setAccessible(true); ((Throwable) f.get(e)).printStackTrace(System.out);} catch (Exception x) {} }
        });
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(55.79); here.setLongitude(37.58); here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation("gps", here);
        DealersActivity dealers = next(tab(R.id.BottomMenu_Dealers), DealersActivity.class);
        try { AppRun.waitFor(() -> dealers.adapter != null); } catch (AssertionError e) {
            com.ralvadex.dm.lib.dealers.DealerRepository r = com.ralvadex.dm.lib.dealers.DealerRepository.getInstance();
            System.out.println("DBG " + r.getBrands() + r.getSearchedDealers() + r.getServiceNames() + com.ralvadex.dm.lib.user.UserRepository.getInstance().getUser());
            throw e; }
        dealers.findViewById(R.id.ActivityDealers_TextTabByDistance).performClick();
        AppRun.idle();
        android.widget.ListView list = dealers.findViewById(R.id.ActivityDealers_List);
        for (int i = 0; i < list.getCount(); i++) System.out.println("ROW " + list.getItemAtPosition(i) + " " + (list.getItemAtPosition(i) instanceof com.ralvadex.dm.lib.domain.Dealer ? ((com.ralvadex.dm.lib.domain.Dealer) list.getItemAtPosition(i)).name + " " + ((com.ralvadex.dm.lib.domain.Dealer) list.getItemAtPosition(i)).distance : ""));
        list.performItemClick(null, 1, 1);
        DealerInfoActivity card = next(dealers, DealerInfoActivity.class);
        AppRun.waitFor(() -> card.findViewById(R.id.ActivityDealerInfo_OffersPanel).isShown());
        System.out.println("CARD " + AppRun.visibleText(card));
        card.findViewById(R.id.ActivityDealerInfo_ButtonPhone).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView phones = d.findViewById(R.id.DialogDealerInfoPhones_List);
        System.out.println("PHONES " + phones.getCount());
        shadowOf(phones).performItemClick(0);
        System.out.println("DIAL " + shadowOf(card).getNextStartedActivity());
        AppRun.waitFor(() -> !backend.requests("phonecall").isEmpty());
        System.out.println("LOG " + backend.requests("phonecall"));
        card.findViewById(R.id.ActivityDealerInfo_EmployeeList).performClick();
        EmployeeListActivity staff = next(card, EmployeeListActivity.class);
        System.out.println("STAFF " + AppRun.visibleText(staff));
        android.widget.ListView sl = staff.findViewById(R.id.ActivityEmployeeList_List);
        for (int i = 0; i < sl.getCount(); i++) System.out.println("SROW " + sl.getItemAtPosition(i));
        shadowOf(sl).performItemClick(1);
        MasterInfoActivity m = next(staff, MasterInfoActivity.class);
        System.out.println("MASTER " + AppRun.visibleText(m));
        m.findViewById(R.id.ActivityMasterInfo_ButtonCall).performClick();
        System.out.println("MDIAL " + shadowOf(m).getNextStartedActivity());
        // feedback
        shadowOf(card).clickMenuItem(R.id.ActivityDealerInfo_Menu_FeedBack);
        android.app.Dialog f = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) f.findViewById(R.id.DialogDealerInfoFeedback_EditFeedback)).setText("Спасибо");
        f.findViewById(R.id.DialogDealerInfoFeedback_ButtonSend).performClick();
        AppRun.waitFor(() -> !backend.requests("dealerfeedback").isEmpty());
        System.out.println("FB " + backend.requests("dealerfeedback") + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // offer
        android.widget.LinearLayout offers = card.findViewById(R.id.ActivityDealerInfo_OffersContainer);
        offers.getChildAt(0).performClick();
        AppRun.waitFor(() -> card.findViewById(R.id.ActivityDealerInfo_OfferContainer).isShown() && AppRun.visibleText(card).size() > 5);
        Thread.sleep(1000); AppRun.idle();
        System.out.println("OFFER " + AppRun.visibleText(card));
        // map
        shadowOf(dealers).clickMenuItem(R.id.ActivityDealers_Menu_Map);
        DealersMapActivity2 map = next(dealers, DealersMapActivity2.class);
        AppRun.idle();
        com.google.android.gms.maps.GoogleMap gm = map.googleMap;
        System.out.println("MAP " + gm.markers.size() + " " + gm.getCameraPosition());
        // filter
        shadowOf(dealers).clickMenuItem(R.id.ActivityDealers_Menu_Filter);
        android.app.Dialog fd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("FILTER " + AppRun.visibleText(null) + fd);
    }

    /** Registers PHONE at the backend and keeps its credentials the way the app's approve screen does. */
    private void login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8089/api/v4/users/restorepassword").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("apikey", "local-dev-key");
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Phone\":\"" + PHONE + "\",\"FirstName\":\"Анна\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 200);
        PreferencesStore.setPhone(RuntimeEnvironment.getApplication(), PHONE);
        PreferencesStore.setPassword(RuntimeEnvironment.getApplication(), backend.smsCode(PHONE));
    }

    private Activity tab(int button) {
        NewsActivity news = AppRun.start(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
        news.findViewById(button).performClick();
        return news;
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return AppRun.start(type, intent);
    }
}
