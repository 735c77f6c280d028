/*
 * Robolectric tests that drive the stock screens (new and used car catalog, accessories, their
 * advanced searches, contacting a dealer from a car, and accessory requests in the history)
 * against the local backend started by AppRun. They check both the visible text and the requests
 * the backend recorded. Each test starts from a tile of a fresh service dashboard and follows the
 * screens with AppRun.next. Data arrives asynchronously, so each check polls with AppRun.waitFor
 * instead of reading at once. The field backend is read after the app acts, through
 * requests(kind), which gives copies with the sender's phone added as OwnerPhone.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.adapter.ServicePagerAdapter;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.ui.DmRowView;
import com.ralvadex.dm.lib.ui.DmSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import backend.Backend;

import static com.ralvadex.dm.lib.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car and accessory stock. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * Registered by login() and compared with the OwnerPhone the backend adds as "+" plus the
     * account's phone, so it keeps its leading plus.
     */
    static final String PHONE = "+79165550101";

    /**
     * Set before each test and used only to read what the app sent or to change a stored request's
     * state.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after each test, whether it passed or failed.
        AppRun.endProcess();
    }

    /** Catalog tile, New tab, brand and model carousel, results; one match opens its car. */
    @Test
    public void searchNewCarsByBrandAndModel() throws Exception {
        // Tab 0 of the stock pager is New, 1 is Used and 2 is Accessories, as page() and
        // openResult() use them.
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        CarDetailActivity detail = openResult(stock, 0, StockResultActivity.class, "Arden Civa", CarDetailActivity.class);
        // st1 is the id of the single Arden Civa that the New search finds.
        assertEquals("st1", detail.getIntent().getStringExtra("car_id"));
        // The car's details load after the screen opens, so the VIN is polled for before the price
        // is checked.
        AppRun.waitFor(() -> text(detail).contains("XA1ARD0000000001"));
        assertTrue(text(detail).contains("1 450 000 ₽"));
    }

    /** The Used tab lists only used stock (brands without used cars are left out). */
    @Test
    public void usedTabSearchesUsedStock() throws Exception {
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        View used = page(stock, 1);
        Spinner brands = ((DmSpinner) used.findViewById(R.id.brand_spinner)).getSpinner();
        AppRun.waitFor(() -> ((ViewPager) used.findViewById(R.id.cars_view_pager)).getAdapter() != null);
        // Two entries check that brands with no used cars are left out; index 1 is then the brand
        // whose used stock holds Corvale Pico.
        assertEquals(2, brands.getCount());
        brands.setSelection(1);
        AppRun.waitFor(() -> text(stock).contains("Corvale Pico"));
        CarDetailActivity detail = openResult(stock, 1, StockResultActivity.class, "Corvale Pico", CarDetailActivity.class);
        // The default is true, so a missing extra fails as well as a true one.
        assertFalse(detail.getIntent().getBooleanExtra("new_cars_flag", true));
        AppRun.waitFor(() -> text(detail).contains("XC3CRV0000000905"));
    }

    /** Advanced search by brand lists both cars; the results' filter narrows them by availability. */
    @Test
    public void advancedCarSearchAndFilter() throws Exception {
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        stock.findViewById(R.id.advanced_search_layout).performClick();
        AdvancedStockSearchActivity search = next(stock, AdvancedStockSearchActivity.class);
        Button go = search.findViewById(R.id.search_button);
        // The button's text ends with the match count: 3 cars before any choice and 2 once Arden
        // is picked.
        AppRun.waitFor(() -> go.getText().toString().endsWith("(3)"));
        ((DmRowView) search.findViewById(R.id.brands)).getSelectView().performClick();
        pick("Arden");
        AppRun.waitFor(() -> go.getText().toString().endsWith("(2)"));
        go.performClick();
        StockResultActivity result = next(search, StockResultActivity.class);
        AppRun.waitFor(() -> text(result).contains("Arden Terra") && text(result).contains("Arden Civa"));

        shadowOf(result).clickMenuItem(R.id.Stocks_Menu_Filter);
        // Robolectric only records the started intent, so the filter screen is started here by
        // hand with that intent.
        ShadowActivity.IntentForResult filter = shadowOf(result).getNextStartedActivityForResult();
        AdvancedStockSearchActivity refine = AppRun.start(AdvancedStockSearchActivity.class, filter.intent);
        Button go2 = refine.findViewById(R.id.search_button);
        ((Spinner) refine.findViewById(R.id.car_availability_spinner)).setSelection(2);
        AppRun.waitFor(() -> go2.getText().toString().endsWith("(1)"));
        go2.performClick();
        assertTrue(refine.isFinishing());
        // The result of the finished filter screen is handed back to the results screen by hand;
        // only then does Arden Civa drop out.
        shadowOf(result).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(refine).getResultIntent());
        AppRun.waitFor(() -> !text(result).contains("Arden Civa") && text(result).contains("Arden Terra"));
    }

    /** Call (a phone of the dealer is dialed and logged), callback after confirmation, test drive. */
    @Test
    public void contactDealerFromCarDetail() throws Exception {
        login();
        CarDetailActivity detail = openCar();
        detail.findViewById(R.id.call_button).performClick();
        AppRun.idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.DialogDealerInfoPhones_List)).performItemClick(null, 1, 1);
        assertEquals("tel:+74950000102", shadowOf(detail).getNextStartedActivity().getDataString());
        // The phonecall record is posted asynchronously, so its count is polled before reading it.
        AppRun.waitFor(() -> backend.requests("phonecall").size() == 1);
        assertEquals("+74950000102", backend.requests("phonecall").get(0).get("phone").getAsString());

        detail.findViewById(R.id.callback_button).performClick();
        AppRun.idle();
        // The callback is ordered only after the confirmation's positive button; the disabled
        // button marks the order as sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> !detail.findViewById(R.id.callback_button).isEnabled());
        assertEquals("st1", backend.requests("call").get(0).get("carId").getAsString());

        detail.findViewById(R.id.testdrive_button).performClick();
        Intent testDrive = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceRegistrationActivity.class.getName(), testDrive.getComponent().getClassName());
        // td1 and d1 are the test drive and dealer that the car detail passes on to the
        // registration screen.
        assertEquals("td1", testDrive.getStringExtra("init_test_drive_id"));
        assertEquals("d1", testDrive.getStringExtra("init_test_drive_stock_dealer_id"));
    }

    /** Without an account the callback first opens registration; once registered the call is ordered. */
    @Test
    public void callbackWithoutAccountRegistersFirst() throws Exception {
        // No login here, so the callback must open registration first.
        CarDetailActivity detail = openCar();
        detail.findViewById(R.id.callback_button).performClick();
        Intent registration = shadowOf(detail).getNextStartedActivity();
        assertEquals(SimpleRegistrationActivity.class.getName(), registration.getComponent().getClassName());
        assertTrue(backend.requests("call").isEmpty());
        login();
        // An OK result with no data is enough for the car screen to go on and order the call.
        shadowOf(detail).receiveResult(registration, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> backend.requests("call").size() == 1);
    }

    /** Accessories tab, brand, category carousel, results; the one match opens its accessory. */
    @Test
    public void browseAccessoriesByBrandAndCategory() throws Exception {
        StockAccessoryDetailActivity detail = openAccessory();
        // a2 is the one accessory found in the middle category of the carousel.
        assertEquals("a2", detail.getIntent().getStringExtra("accessory_ID_param_key"));
        AppRun.waitFor(() -> text(detail).contains("Поперечины на рейлинги"));
        assertTrue(text(detail).contains("12 900 ₽"));
    }

    /** Advanced accessory search by category and availability; the count follows each choice. */
    @Test
    public void advancedAccessorySearch() throws Exception {
        StockActivity stock = next(tile(ModuleType.ACCESSORIES), StockActivity.class);
        stock.findViewById(R.id.advanced_search_layout).performClick();
        AdvancedStockAccessoriesSearchActivity search = next(stock, AdvancedStockAccessoriesSearchActivity.class);
        Button go = search.findViewById(R.id.search_button);
        // The count goes from 5 to 2 for Коврики, to 0 with availability entry 2, and back to 2
        // with entry 1.
        AppRun.waitFor(() -> go.getText().toString().endsWith("(5)"));
        ((DmRowView) search.findViewById(R.id.category_row_view)).getSelectView().performClick();
        pick("Коврики");
        AppRun.waitFor(() -> go.getText().toString().endsWith("(2)"));
        ((Spinner) search.findViewById(R.id.availability_spinner)).setSelection(2);
        AppRun.waitFor(() -> go.getText().toString().endsWith("(0)"));
        ((Spinner) search.findViewById(R.id.availability_spinner)).setSelection(1);
        AppRun.waitFor(() -> go.getText().toString().endsWith("(2)"));
        go.performClick();
        StockAccessoriesResultActivity result = next(search, StockAccessoriesResultActivity.class);
        AppRun.waitFor(() -> text(result).contains("Коврики салона") && text(result).contains("Коврик багажника"));
    }

    /** A signed-in user requests the accessory from its dealer. */
    @Test
    public void requestAccessoryFromDealer() throws Exception {
        login();
        StockAccessoryDetailActivity detail = openAccessory();
        detail.findViewById(R.id.buy_button).performClick();
        AppRun.waitFor(() -> !detail.findViewById(R.id.buy_button).isEnabled());
        JsonObject request = backend.requests("accessory").get(0);
        assertEquals("a2", request.get("accessoryId").getAsString());
        // The backend adds this field from the signed-in account, not from the app's body.
        assertEquals(PHONE, request.get("OwnerPhone").getAsString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Заявка отправлена"));
    }

    /** Cancelling the dealer choice leaves no dealer, and the actions then send nothing. */
    @Test
    public void accessoryActionsNeedADealer() throws Exception {
        StockAccessoryDetailActivity detail = openAccessory();
        ((DmRowView) detail.findViewById(R.id.dealer_row_view)).getContentView().performClick();
        AppRun.idle();
        // Cancelling the list leaves no dealer chosen, which must keep the buy button disabled.
        ShadowDialog.getLatestDialog().findViewById(R.id.DmBaseListDialog_Cancel).performClick();
        assertFalse(detail.findViewById(R.id.buy_button).isEnabled());
        detail.findViewById(R.id.buy_button).performClick();
        detail.findViewById(R.id.call_button).performClick();
        AppRun.idle();
        // Null means neither click started an activity, so no dialer was opened.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertTrue(backend.requests("accessory").isEmpty() && backend.requests("phonecall").isEmpty());
    }

    /** History tile, the request with its dealer and status, Cancel. */
    @Test
    public void viewAndCancelAccessoryRequest() throws Exception {
        login();
        // The request is posted over HTTP rather than through the screens, so the history then
        // holds exactly this one entry.
        postAccessoryRequest("a3");
        StockAccessoryRequestActivity request = openRequest();
        assertTrue(text(request).contains("Арден Центр Север") && text(request).contains("Ожидает подтверждения"));
        request.findViewById(R.id.cancel_button).performClick();
        AppRun.waitFor(request::isFinishing);
        // The cancel updates the stored record's status in place, so the first accessory record
        // now reads Cancelled.
        assertEquals("Cancelled", backend.requests("accessory").get(0).get("status").getAsString());
    }

    /** A request the dealer has done offers no Cancel. */
    @Test
    public void doneRequestCannotBeCancelled() throws Exception {
        login();
        // The state is changed before the history is opened, so the request screen first shows it
        // as Done.
        backend.setRequestState(postAccessoryRequest("a3"), "Done");
        StockAccessoryRequestActivity request = openRequest();
        assertFalse(request.findViewById(R.id.cancel_button).isShown());
    }

    private StockAccessoryRequestActivity openRequest() throws Exception {
        ServiceHistoryActivity history = next(tile(ModuleType.HISTORY), ServiceHistoryActivity.class);
        ListView list = history.findViewById(R.id.ActivityServiceHistory_List);
        // One row is expected: the request posted in the test.
        AppRun.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        StockAccessoryRequestActivity request = next(history, StockAccessoryRequestActivity.class);
        AppRun.waitFor(() -> text(request).contains("Защита картера"));
        return request;
    }

    /** Requests the accessory from dealer d1 through the backend's route, as the signed-in user; returns its id. */
    private String postAccessoryRequest(String accessoryId) throws Exception {
        // The /api/v4/ prefix routes the call to the backend's dealer API on its default port.
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8089/api/v4/services/accessory/request").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("apikey", "local-dev-key");
        c.setRequestProperty("Content-Type", "application/json");
        // The credential is "t;", the phone, ":" and the password the app stored at registration.
        String user = "t;" + PHONE + ":" + PreferencesStore.getPassword(RuntimeEnvironment.getApplication());
        // The URL-safe Base64 alphabet is used, with - and _ in place of + and /.
        c.setRequestProperty("Authorization", "Basic " + Base64.getUrlEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = c.getOutputStream()) {
            // The id is put into the JSON unescaped, so it must not hold quotes or backslashes.
            out.write(("{\"accessoryId\":\"" + accessoryId + "\",\"dealerId\":\"d1\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; anything but 200 fails the test here.
        assertEquals(200, c.getResponseCode());
        List<JsonObject> requests = backend.requests("accessory");
        // The last accessory record is taken as the one just posted.
        return requests.get(requests.size() - 1).get("id").getAsString();
    }

    /** New tab, first brand, first model: the one car found opens. */
    private CarDetailActivity openCar() throws Exception {
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        CarDetailActivity detail = openResult(stock, 0, StockResultActivity.class, "Arden Civa", CarDetailActivity.class);
        // The call button becomes enabled only once the car's dealer has loaded, so the callers
        // can tap it at once.
        AppRun.waitFor(() -> detail.findViewById(R.id.call_button) != null && detail.findViewById(R.id.call_button).isEnabled());
        return detail;
    }

    /** Accessories tab, first brand, the category in the middle of the carousel: the one accessory found opens. */
    private StockAccessoryDetailActivity openAccessory() throws Exception {
        // The Accessories tab is reached through the catalog tile by turning to tab 2.
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        StockAccessoryDetailActivity detail = openResult(stock, 2, StockAccessoriesResultActivity.class, "Поперечины на рейлинги",
                StockAccessoryDetailActivity.class);
        // The buy button is enabled only once a dealer is set, so tests start from that state.
        AppRun.waitFor(() -> detail.findViewById(R.id.buy_button) != null && detail.findViewById(R.id.buy_button).isEnabled());
        return detail;
    }

    /** Taps the carousel of the tab; the results screen shows the text and opens its only item. */
    private <T extends Activity> T openResult(StockActivity stock, int tab, Class<? extends Activity> results, String shown,
                                              Class<T> item) throws Exception {
        View page = page(stock, tab);
        // Tab 2 holds the accessory category carousel; tabs 0 and 1 hold the car model carousel.
        ViewPager carousel = page.findViewById(tab == 2 ? R.id.accessories_view_pager : R.id.cars_view_pager);
        AppRun.waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() > 0);
        // A tap while the models are still loading does nothing (no model is selected then): tap again.
        AppRun.waitFor(() -> {
            // A synthetic press and release at (10, 10) acts as a tap on the current carousel
            // item.
            carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            carousel.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 10, 10, 0));
            // peek does not consume the intent, so next() below can still take it.
            return shadowOf(stock).peekNextStartedActivity() != null;
        });
        Activity result = next(stock, results);
        // The results screen opens its only item by itself; this waits for that start.
        AppRun.waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertTrue(text(result).contains(shown));
        return next(result, item);
    }

    private static View page(StockActivity stock, int tab) {
        ViewPager tabs = stock.findViewById(R.id.main_stock_pager);
        // Idling after the switch lets the page's fragment build its view before getView() is
        // read.
        tabs.setCurrentItem(tab);
        AppRun.idle();
        return ((ServicePagerAdapter) tabs.getAdapter()).getItem(tab).getView();
    }

    private void login() throws Exception {
        AppRun.register(backend, PHONE);
    }

    /** Taps the row showing the text in the list dialog on top. */
    private static void pick(String text) {
        AppRun.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.DmBaseListDialog_List);
        for (int i = 0; i < list.getCount(); i++) {
            // A fresh row is built with no convertView, just to read its texts.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                // The row's position is passed as both position and id.
                list.performItemClick(row, i, i);
                AppRun.idle();
                return;
            }
        }
        // Reached when no row holds the text, for example when the list is empty.
        throw new AssertionError("no row " + text);
    }

    private static String text(Activity activity) {
        // Reads the visible text through AppRun, so hidden views do not count.
        return AppRun.visibleText(activity).toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // The "|" after each text keeps the texts of neighbouring views from running together
            // in contains() checks.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup contributes an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the service dashboard tile with the given module code (the Service tab of the bottom menu). */
    private Activity tile(ModuleType type) {
        // Each call starts a new ServiceActivity, so every flow begins from a fresh dashboard.
        return AppRun.tapTile(AppRun.start(ServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class)), type);
    }
}
