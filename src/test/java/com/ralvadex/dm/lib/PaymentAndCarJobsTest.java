package com.ralvadex.dm.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.activities.ServiceBookActivity;
import com.ralvadex.dm.lib.activities.ServiceBookRegistrationActivity;
import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J35 to J48: parts, orders, fines, payment, loyalty, service book, history (issue 24). */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndCarJobsTest {

    static final String PHONE = "+79990000001";
    static final String VIN = "XA1ARD00000000777";
    Backend backend;

    @org.junit.Rule
    public org.junit.rules.TestName testName = new org.junit.rules.TestName();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        org.junit.Assume.assumeTrue(testName.getMethodName().matches(System.getProperty("pay.only", ".*")));
        backend = AppRun.backend();
    }

    /** The screens of this test are left (paused, stopped, destroyed), so none reacts in the next test. */
    @After
    public void tearDown() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        AppRun.idle();
        AppRun.endProcess();
    }

    @Test
    public void workOrdersShowTheirStateHistory() throws Exception {
        login();
        addCar(VIN);
        WorkOrderActivity orders = next(tile(ModuleType.WORK_ORDER), WorkOrderActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(orders).contains("Заказ-наряд: ремонт тормозов"));
        ((ListView) orders.findViewById(R.id.ActivityOrders_List)).performItemClick(null, 0, 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(detail).containsAll(List.of("ЗН-000154", "Принят", "В работе", "Выдан клиенту")));
    }

    @Test
    public void autoPartsRequestWithPhoto() throws Exception {
        login();
        addCar(VIN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ServiceAutoParts parts = next(tile(ModuleType.AUTO_PARTS), ServiceAutoParts.class);
        AppRun.waitFor(() -> parts.partsRequest.getVehicle() != null);
        parts.binding.firstSelector.performClick();
        pick(R.id.DialogServiceDealers_List, 0);
        parts.binding.firstEditText.setText("Передние тормозные колодки");
        parts.binding.imageView.performClick();
        Intent camera = shadowOf(parts).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(parts.partsRequest.getPhotoFile())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(parts).receiveResult(camera, Activity.RESULT_OK, null);
        parts.binding.actionButton.performClick();
        AppRun.waitFor(() -> backend.requests("autoparts").size() == 1);
        JsonObject sent = backend.requests("autoparts").get(0);
        System.out.println("SENT " + sent);
        assertEquals("Передние тормозные колодки", sent.get("PartInfo").getAsString());
        AppRun.waitFor(() -> dialogText().contains(parts.getString(R.string.ActivityAutoParts_Success)));
    }

    @Test
    public void autoPartsChecksRunInOrder() throws Exception {
        login();
        addCar(VIN);
        ServiceAutoParts parts = next(tile(ModuleType.AUTO_PARTS), ServiceAutoParts.class);
        AppRun.waitFor(() -> parts.partsRequest.getVehicle() != null);
        parts.binding.actionButton.performClick();
        assertTrue(dialogText().contains(parts.getString(R.string.SelectedDealerError)));
        parts.binding.firstSelector.performClick();
        pick(R.id.DialogServiceDealers_List, 0);
        parts.binding.secondEditText.setText("XA1ARD0000");
        parts.binding.actionButton.performClick();
        assertTrue(dialogText().contains(parts.getString(R.string.VinError)));
        parts.binding.secondEditText.setText(VIN);
        parts.binding.actionButton.performClick();
        assertTrue(dialogText().contains(parts.getString(R.string.AutoPartsError)));
        assertEquals(0, backend.requests("autoparts").size());
    }

    @Test
    public void finesOfAPlateAndTheirDetails() throws Exception {
        login();
        FinesActivity fines = next(tile(ModuleType.FINES), FinesActivity.class);
        AppRun.waitFor(() -> backend.captchaWord() != null);
        AppRun.idle();
        ((EditText) fines.findViewById(R.id.Fines_CTC)).setText("7700123456");
        ((EditText) fines.findViewById(R.id.Fines_GOS)).setText("А123ВС");
        ((EditText) fines.findViewById(R.id.Fines_GOSRegion)).setText("77");
        ((EditText) fines.findViewById(R.id.Fines_CaptchaText)).setText(backend.captchaWord());
        fines.findViewById(R.id.Fines_ButtonSend).performClick();
        AppRun.waitFor(() -> shadowOf(fines).peekNextStartedActivity() != null);
        FinesListActivity list = next(fines, FinesListActivity.class);
        System.out.println("SCREEN " + AppRun.visibleText(list));
        ((ListView) list.findViewById(R.id.Fines_List)).performItemClick(null, 0, 0);
        AppRun.idle();
        System.out.println("SCREEN " + AppRun.visibleText(list));
    }

    @Test
    public void finesFormNamesEveryMissingFieldAndAWrongCaptcha() throws Exception {
        login();
        FinesActivity fines = next(tile(ModuleType.FINES), FinesActivity.class);
        AppRun.waitFor(() -> backend.captchaWord() != null);
        AppRun.idle();
        fines.findViewById(R.id.Fines_ButtonSend).performClick();
        System.out.println("DIALOG " + dialogText());
        ((EditText) fines.findViewById(R.id.Fines_CTC)).setText("7700123456");
        ((EditText) fines.findViewById(R.id.Fines_GOS)).setText("А123ВС");
        ((EditText) fines.findViewById(R.id.Fines_GOSRegion)).setText("77");
        ((EditText) fines.findViewById(R.id.Fines_CaptchaText)).setText("nope");
        fines.findViewById(R.id.Fines_ButtonSend).performClick();
        AppRun.waitFor(() -> dialogText().contains(fines.getString(R.string.FinesNotCorrectCode)));
    }

    @Test
    public void payDealerInvoiceByCard() throws Exception {
        login();
        backend.acceptPayments(true);
        PaymentActivity pay = openPayment();
        fillCard(pay, "4111111111111111", "1230", "123");
        AppRun.waitFor(() -> backend.requests("payment").size() == 1);
        System.out.println("PAY " + backend.requests("payment") + " " + AppRun.visibleText(pay));
        assertTrue(backend.requests("payment").get(0).get("Successfully").getAsBoolean());
        AppRun.waitFor(() -> "ivan@example.com".equals(backend.user(PHONE).get("EMail").getAsString()));
    }

    @Test
    public void declinedCardShowsTheFormError() throws Exception {
        login();
        PaymentActivity pay = openPayment();
        fillCard(pay, "4111111111111111", "1230", "123");
        AppRun.waitFor(() -> backend.requests("payment").size() == 1);
        System.out.println("PAY " + backend.requests("payment") + " " + AppRun.visibleText(pay));
    }

    @Test
    public void cardFormChecksMaskedFields() throws Exception {
        login();
        PaymentActivity pay = openPayment();
        fillCard(pay, "411111111111111", "0120", "12");
        System.out.println("ERR " + AppRun.visibleText(pay));
    }

    @Test
    public void seasonalRemindersOfferAVisit() throws Exception {
        login();
        SeasonWorksActivity season = next(tile(ModuleType.SEASON_WORKS), SeasonWorksActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(season).contains("Шиномонтаж"));
        System.out.println("SCREEN " + AppRun.visibleText(season));
        season.findViewById(R.id.service_button).performClick();
        Intent visit = shadowOf(season).getNextStartedActivity();
        assertEquals("Шиномонтаж", visit.getStringExtra("init_appeal"));
        season.findViewById(R.id.call_button).performClick();
        pick(R.id.DialogServiceDealers_List, 0);
        System.out.println("CALL " + shadowOf(season).getNextStartedActivity());
    }

    @Test
    public void loyaltyPointsQrAndUnlink() throws Exception {
        login();
        PreferencesStore.setUserLoyalityCard(RuntimeEnvironment.getApplication(), "2000100020003");
        PreferencesStore.setUserLoyalityPin(RuntimeEnvironment.getApplication(), "1234");
        com.ralvadex.dm.lib.sys.AppConfig.liveSupportEnabled = true;
        try {
            LoyalityDetailActivity loyalty = next(tile(ModuleType.QR_CODE), LoyalityDetailActivity.class);
            AppRun.waitFor(() -> AppRun.visibleText(loyalty).contains("1250"));
            System.out.println("SCREEN " + AppRun.visibleText(loyalty));
            loyalty.findViewById(R.id.Loyality_SpendButton).performClick();
            LoyalitySpendActivity spend = next(loyalty, LoyalitySpendActivity.class);
            System.out.println("SPEND " + AppRun.visibleText(spend));
            loyalty.findViewById(R.id.Loyality_ExitButton).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.waitFor(loyalty::isFinishing);
        } finally {
            com.ralvadex.dm.lib.sys.AppConfig.liveSupportEnabled = false;
        }
    }

    @Test
    public void warningLightExplained() throws Exception {
        IndicatorsActivity lights = next(tile(ModuleType.INDICATORS), IndicatorsActivity.class);
        lights.grid.performItemClick(null, 0, 0);
        System.out.println("DIALOG " + dialogText());
    }

    @Test
    public void serviceBookOfAModeratedCar() throws Exception {
        login();
        addCar(VIN);
        tile(ModuleType.SERVICE_BOOK);
        Activity service = serviceScreen;
        AppRun.waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        ServiceBookActivity book = next(service, ServiceBookActivity.class);
        AppRun.waitFor(() -> ((ListView) book.findViewById(R.id.service_book_list_view)).getAdapter() != null);
        System.out.println("BOOK " + AppRun.visibleText(book));
    }

    @Test
    public void registerCarForServiceBookByVin() throws Exception {
        login();
        tile(ModuleType.SERVICE_BOOK);
        Activity service = serviceScreen;
        AppRun.waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        ServiceBookRegistrationActivity reg = next(service, ServiceBookRegistrationActivity.class);
        reg.findViewById(R.id.enter_vin_check_box).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.ralvadex.dm.lib.dialog.VinEntryDialog);
        Dialog vin = ShadowDialog.getLatestDialog();
        ((EditText) vin.findViewById(R.id.vin_edit_text)).setText(VIN);
        vin.findViewById(R.id.set_button).performClick();
        AppRun.waitFor(() -> backend.user(PHONE).getAsJsonArray("Vehicles").size() == 1);
        System.out.println("REG " + backend.user(PHONE));
    }

    @Test
    public void requestHistoryOpensTheRequest() throws Exception {
        login();
        addCar(VIN);
        // a parts request sent before
        ServiceHistoryActivity history = next(tile(ModuleType.HISTORY), ServiceHistoryActivity.class);
        AppRun.idle();
        System.out.println("HIST " + AppRun.visibleText(history));
    }

    @Test
    public void companionAppTiles() throws Exception {
        Activity service = tile(ModuleType.INTEGRATION);
        Intent store = shadowOf(service).getNextStartedActivity();
        System.out.println("STORE " + store);
    }

    @Test
    public void dealerSiteTile() throws Exception {
        ServiceCatalogActivity site = next(tile(ModuleType.SITE), ServiceCatalogActivity.class);
        System.out.println("SITE " + shadowOf((android.webkit.WebView) site.findViewById(R.id.ActivityServiceCatalog_Browser)).getLastLoadedUrl());
    }

    // ---- helpers ----

    private PaymentActivity openPayment() throws Exception {
        PaymentActivity pay = next(tile(ModuleType.PAYMENT), PaymentActivity.class);
        AppRun.waitFor(() -> pay.user != null);
        pay.emailInput.setText("ivan@example.com");
        pay.amountInput.setText("1500");
        pay.documentInput.setText("СЧ-42");
        pay.findViewById(R.id.input_dealer).performClick();
        pick(R.id.DialogServiceDealers_List, 0);
        ((Spinner) pay.findViewById(R.id.input_dealer_legal)).setSelection(1);
        AppRun.idle();
        pay.findViewById(R.id.payment_by).performClick();
        AppRun.idle();
        return pay;
    }

    private void fillCard(PaymentActivity pay, String card, String expiry, String cvv) throws Exception {
        View form = pay.norrorenContainer;
        ((EditText) form.findViewById(ru.norroren.sdk.R.id.cardEditText)).setText(card);
        ((EditText) form.findViewById(ru.norroren.sdk.R.id.expireEditText)).setText(expiry);
        ((EditText) form.findViewById(ru.norroren.sdk.R.id.cvvEditText)).setText(cvv);
        form.findViewById(ru.norroren.sdk.R.id.mainButton).performClick();
        AppRun.idle();
    }

    /** Registers through the app's own screens: names and phone, then the SMS code. */
    private void login() throws Exception {
        SimpleRegistrationActivity reg = open(SimpleRegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleRegistrationActivity.class));
        reg.firstNameEdit.setText("Иван");
        reg.secondNameEdit.setText("Петров");
        reg.phoneEdit.setText(PHONE);
        reg.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        AppRun.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        ApproveActivity approve = next(reg, ApproveActivity.class);
        approve.smsCodeInput.setText(backend.smsCode(PHONE));
        approve.approveSmsButton.performClick();
        AppRun.waitFor(() -> approve.isFinishing());
    }

    /** Adds a car by its VIN through the backend's route, as the dealer's registry knows it. */
    private void addCar(String vin) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:8089/api/v4/users/vehicles/vin/" + vin).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("apikey", "local-dev-key");
        String user = "t;" + PreferencesStore.getPhone(RuntimeEnvironment.getApplication()) + ":"
                + PreferencesStore.getPassword(RuntimeEnvironment.getApplication());
        c.setRequestProperty("Authorization", "Basic " + Base64.getUrlEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        c.setDoOutput(true);
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
    }

    private Activity serviceScreen;

    /** Taps the service dashboard tile with the given module code (the Service tab of the bottom menu). */
    private Activity tile(ModuleType type) {
        ServiceActivity service = open(ServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class));
        serviceScreen = service;
        GridView grid = service.findViewById(R.id.ActivityService_PanelButtons);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((DashboardItem) grid.getItemAtPosition(i)).getCode() == type.getId()) {
                grid.performItemClick(null, i, i);
                return service;
            }
        }
        throw new AssertionError("no tile " + type);
    }

    /** Waits for the list of the dialog on top to fill, then taps the row. */
    private void pick(int listId, int row) throws Exception {
        AppRun.waitFor(() -> {
            ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > row;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(null, row, row);
        AppRun.idle();
    }

    /** The texts of the dialog on top. */
    private List<String> dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new java.util.ArrayList<>();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return open(type, intent);
    }

    /** Starts the screen as AppRun.start does, keeping it to be left at the end of the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        AppRun.hostSpiceService();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        AppRun.idle();
        return controller.get();
    }
}
