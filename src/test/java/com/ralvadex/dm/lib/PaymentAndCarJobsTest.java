/*
 * Robolectric tests for the service modules: auto parts, work orders, fines, card payment,
 * seasonal works, loyalty, indicators, the service book, request history and companion-app tiles.
 * Most tests sign in through the app's own registration screens (login), open a module by tapping
 * its dashboard tile (tile), and follow each started intent to the next screen (next, started,
 * open), asserting visible texts and the requests the local backend recorded. call talks to the
 * backend directly with the stored credentials to create data that other screens or the dealer
 * would create. Each screen opened through open is kept in screens, and tearDown resets four
 * AppConfig flags and leaves those screens in reverse order before ending the process, which is
 * why tests may set the flags freely. pick and dialogText work on the dialog on top, and most
 * waits poll with AppRun.waitFor until a background load lands.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvadex.dm.lib.activities.ServiceBookActivity;
import com.ralvadex.dm.lib.activities.ServiceBookItemActivity;
import com.ralvadex.dm.lib.activities.ServiceBookRegistrationActivity;
import com.ralvadex.dm.lib.dialog.VinEntryDialog;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parts, orders, fines, payment, loyalty, service book, history. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndCarJobsTest {

    /**
     * login registers this number; the backend's fixture data links CARD to it.
     */
    static final String PHONE = "+79990000001";
    /**
     * A 17-character VIN used to add the user's car; its first 10 characters serve as the
     * too-short VIN in the parts check.
     */
    static final String VIN = "XA1ARD00000000777";
    /**
     * 13 digits: the QR code shows the first 12, the EAN-13 barcode shows all 13 including the
     * check digit.
     */
    static final String CARD = "2000100020005";
    Backend backend;
    /**
     * Controllers of every screen opened with open, in opening order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** Leaves the test's screens (as the user leaves them), so none reacts in the next test. */
    @After
    public void tearDown() throws Exception {
        // Flags are reset before any screen is torn down, so a test that switched a backend mode
        // or layout on cannot leave it set for the next test.
        AppConfig.newsFeedEnabled = AppConfig.liveSupportEnabled = AppConfig.tabletLayoutEnabled = AppConfig.offlineSearchEnabled = false;
        // Walks backwards so later screens are destroyed before the screens that started them.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                // Pause, stop, destroy is the lifecycle order Android requires; a controller whose
                // activity already finished throws instead.
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException gone) {
                // finished already
            }
        }
        AppRun.endProcess();
    }

    @Test
    public void autoPartsRequestWithPhoto() throws Exception {
        login();
        // The parts screen needs a car, so one is added on the backend by VIN before the tile is
        // opened.
        call("POST", "/users/vehicles/vin/" + VIN, null);
        // Camera and storage permissions are granted up front so the photo tap goes straight to
        // the camera intent.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ServiceAutoParts parts = partsWithDealer();
        parts.binding.firstEditText.setText("Передние колодки");
        parts.binding.imageView.performClick();
        // The photo tap starts the camera for a result; the test keeps that intent to answer it
        // later.
        Intent camera = shadowOf(parts).getNextStartedActivityForResult().intent;
        try (OutputStream out = new FileOutputStream(parts.partsRequest.getPhotoFile())) {
            // Writes a few bytes beginning with the JPEG start-of-image marker into the file the
            // app gave the camera, standing in for the captured picture.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1});
        }
        // Returning RESULT_OK for the same intent makes the app read its photo file.
        shadowOf(parts).receiveResult(camera, Activity.RESULT_OK, null);
        parts.binding.actionButton.performClick();
        // The request is sent once the success text appears in the dialog on top.
        AppRun.waitFor(() -> dialogText().contains(parts.getString(R.string.ActivityAutoParts_Success)));
        JsonObject sent = backend.requests("autoparts").get(0);
        assertEquals("Передние колодки", sent.get("PartInfo").getAsString());
        assertEquals("d1", sent.get("DealerId").getAsString());
        assertTrue(sent.get("Photo").getAsString().startsWith("up"));
    }

    @Test
    public void autoPartsChecksRunInOrder() throws Exception {
        login();
        call("POST", "/users/vehicles/vin/" + VIN, null);
        ServiceAutoParts parts = partsWithDealer();
        // A 10-character VIN fails first with the VIN error.
        parts.binding.secondEditText.setText("XA1ARD0000");
        parts.binding.actionButton.performClick();
        assertTrue(dialogText().contains(parts.getString(R.string.VinError)));
        parts.binding.secondEditText.setText(VIN);
        // With a valid VIN the next check fails, since no part description was typed, and no
        // request reaches the backend.
        parts.binding.actionButton.performClick();
        assertTrue(dialogText().contains(parts.getString(R.string.AutoPartsError)));
        assertTrue(backend.requests("autoparts").isEmpty());
    }

    @Test
    public void workOrdersShowTheirStateHistory() throws Exception {
        login();
        call("POST", "/users/vehicles/vin/" + VIN, null);
        // A car added by VIN gives the work-order module something to list.
        WorkOrderActivity orders = next(tile(ModuleType.WORK_ORDER), WorkOrderActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(orders).contains("Заказ-наряд: ремонт тормозов"));
        ((ListView) orders.findViewById(R.id.ActivityOrders_List)).performItemClick(null, 0, 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // The detail screen shows the order number and all three of its states.
        AppRun.waitFor(() -> AppRun.visibleText(detail).containsAll(List.of("ЗН-000154", "Принят", "В работе", "Выдан клиенту")));
    }

    @Test
    public void finesOfAPlateAndTheirDetails() throws Exception {
        login();
        // A null captcha means the backend's real word, so the check succeeds and the list opens.
        FinesActivity fines = checkFines("7700123456", null);
        FinesListActivity list = next(fines, FinesListActivity.class);
        assertTrue(AppRun.visibleText(list).contains("Проезд на запрещающий сигнал светофора"));
        ((ListView) list.findViewById(R.id.Fines_List)).performItemClick(null, 0, 0);
        // Tapping a fine expands its details in the same list screen, so the test only lets the
        // looper run.
        AppRun.idle();
        assertTrue(AppRun.visibleText(list).containsAll(List.of("12.9.2", "18810177240000000011", "500")));
    }

    @Test
    public void finesFormNamesMissingFieldsAndAWrongCaptcha() throws Exception {
        login();
        // Empty registration number and captcha trigger the missing-field check before any
        // request.
        FinesActivity fines = checkFines("", "");
        // The dialog's second text holds both missing-field messages, joined by a space, in form
        // order.
        assertEquals("Введите номер СТС Введите код с картинки", dialogText().get(1).trim());
        ((EditText) fines.findViewById(R.id.Fines_CTC)).setText("7700123456");
        ((EditText) fines.findViewById(R.id.Fines_CaptchaText)).setText("nope");
        // With the number filled, the wrong captcha word reaches the backend and is rejected as an
        // incorrect code.
        fines.findViewById(R.id.Fines_ButtonSend).performClick();
        AppRun.waitFor(() -> dialogText().contains(fines.getString(R.string.FinesNotCorrectCode)));
    }

    @Test
    public void payDealerInvoiceByCard() throws Exception {
        login();
        // The backend is switched to accept payments; without this call the declined-card test
        // shows it refusing them.
        backend.acceptPayments(true);
        PaymentActivity pay = openPayment("ivan@example.com");
        View form = fillCard(pay, "4111111111111111", "1230", "123");
        // The card form shows its success layout once the payment goes through.
        AppRun.waitFor(() -> form.findViewById(ru.norroren.sdk.R.id.successLinearLayout).isShown());
        // The user's email is compared as a JSON string, quotes included, because String.valueOf
        // of a Gson element keeps them.
        AppRun.waitFor(() -> String.valueOf(backend.user(PHONE).get("EMail")).equals("\"ivan@example.com\"")
                && !backend.requests("payment").isEmpty());
        JsonObject record = backend.requests("payment").get(0);
        assertTrue(record.get("Successfully").getAsBoolean());
        // The record carries the amount typed in openPayment and the legal entity l1 chosen there.
        assertEquals(1500, record.get("Amount").getAsInt());
        assertEquals("l1", record.get("LegalId").getAsString());
        // The form's main button on success closes the payment screen.
        form.findViewById(ru.norroren.sdk.R.id.mainButton).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void declinedCardShowsTheFormError() throws Exception {
        login();
        PaymentActivity pay = openPayment("ivan@example.com");
        View form = fillCard(pay, "4111111111111111", "1230", "123");
        // Without acceptPayments the backend declines, the form shows a payment error, and the
        // failure is still recorded.
        AppRun.waitFor(() -> AppRun.visibleText(pay).contains("Ошибка платежа") && !backend.requests("payment").isEmpty());
        assertFalse(backend.requests("payment").get(0).get("Successfully").getAsBoolean());
        // On the error screen the main button returns to card entry.
        form.findViewById(ru.norroren.sdk.R.id.mainButton).performClick();
        assertTrue(form.findViewById(ru.norroren.sdk.R.id.cardEditText).isShown());
        // Back leaves the card form and shows the pay button again.
        pay.onBackPressed();
        assertTrue(pay.findViewById(R.id.payment_by).isShown());
        pay.findViewById(R.id.payment_by).performClick();
        // A second tap reuses the container: it still holds one form, and the card field is empty.
        assertEquals(1, pay.norrorenContainer.getChildCount());
        assertEquals("", ((EditText) form.findViewById(ru.norroren.sdk.R.id.cardEditText)).getText().toString());
        backend.acceptPayments(true);
        // After the backend starts accepting, the same form can complete a payment.
        fillCard(pay, "4111111111111111", "1230", "123");
        AppRun.waitFor(() -> form.findViewById(ru.norroren.sdk.R.id.successLinearLayout).isShown());
    }

    @Test
    public void aRetryInTheFormRecordsEachBillUnderItsOwnNumber() throws Exception {
        login();
        PaymentActivity pay = openPayment("ivan@example.com");
        // The bill number is read before the first attempt, so it belongs to the declined payment.
        String failed = pay.billNumber;
        View form = fillCard(pay, "4111111111111111", "1230", "123");
        AppRun.waitFor(() -> AppRun.visibleText(pay).contains("Ошибка платежа") && !backend.requests("payment").isEmpty());
        form.findViewById(ru.norroren.sdk.R.id.mainButton).performClick();
        backend.acceptPayments(true);
        fillCard(pay, "4111111111111111", "1230", "123");
        AppRun.waitFor(() -> backend.requests("payment").size() == 2);
        assertEquals(failed, backend.requests("payment").get(0).get("BillNumber").getAsString());
        // The retry is recorded under a new bill number, not the declined one.
        assertNotEquals(failed, backend.requests("payment").get(1).get("BillNumber").getAsString());
    }

    @Test
    public void paymentChecksEmailThenMaskedCardFields() throws Exception {
        login();
        // An empty email stops openPayment's pay tap with the email error dialog, before the card
        // form appears.
        PaymentActivity pay = openPayment("");
        assertTrue(dialogText().contains(pay.getString(R.string.Message_RegistrationFailedEmail)));
        pay.emailInput.setText("ivan@example.com");
        pay.findViewById(R.id.payment_by).performClick();
        // The card number is one digit short, the expiry 01/20 is in the past and the CVV has two
        // digits.
        View form = fillCard(pay, "411111111111111", "0120", "12");
        EditText card = form.findViewById(ru.norroren.sdk.R.id.cardEditText);
        // The mask groups digits in fours, so 15 digits show as three groups of four and one of
        // three.
        assertEquals("4111 1111 1111 111", card.getText().toString());
        assertEquals("Неверный номер карты", card.getError());
        assertEquals("Истекший срок действия", ((EditText) form.findViewById(ru.norroren.sdk.R.id.expireEditText)).getError());
        assertEquals("Неверный код", ((EditText) form.findViewById(ru.norroren.sdk.R.id.cvvEditText)).getError());
        // Invalid fields keep the form from sending anything to the backend.
        assertTrue(backend.requests("payment").isEmpty());
    }

    @Test
    public void seasonalRemindersOfferAVisitAndACall() throws Exception {
        login();
        SeasonWorksActivity season = next(tile(ModuleType.SEASON_WORKS), SeasonWorksActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(season).containsAll(List.of("Шиномонтаж", "Проверка кондиционера")));
        // Each card draws its shadow, a gradient at its edge.
        List<Shader> shadows = new ArrayList<>();
        // Draws the whole screen onto a 1x1 bitmap only to see the paints; the overridden drawRect
        // collects gradient shaders without drawing anything.
        season.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getShader() instanceof LinearGradient) {
                    shadows.add(paint.getShader());
                }
            }
        });
        assertFalse(shadows.isEmpty());
        // The service button starts a visit request carrying the first card's work as init_appeal
        // and the SO module's id as state.
        season.findViewById(R.id.service_button).performClick();
        Intent visit = shadowOf(season).getNextStartedActivity();
        assertEquals("Шиномонтаж", visit.getStringExtra("init_appeal"));
        assertEquals(ModuleType.SO.getId(), visit.getIntExtra("state", 0));
        season.findViewById(R.id.call_button).performClick();
        // The call button asks for a dealer, then for one of that dealer's phones; the first of
        // each is picked.
        pick(R.id.DialogServiceDealers_List, 0);
        pick(R.id.DialogDealerInfoPhones_List, 0);
        assertEquals("tel:+74950000101", shadowOf(season).getNextStartedActivity().getDataString());
        // Placing the call is also reported to the backend as a phonecall request.
        AppRun.waitFor(() -> backend.requests("phonecall").size() == 1);
    }

    @Test
    public void loyaltyPointsQrCodeAndUnlink() throws Exception {
        // liveSupportEnabled selects the loyalty backend mode used here; the screen shows card,
        // balance, an order and a point change.
        LoyalityDetailActivity loyalty = openLoyalty(() -> AppConfig.liveSupportEnabled = true, null);
        AppRun.waitFor(() -> AppRun.visibleText(loyalty).containsAll(List.of(CARD, "1250", "ЗН-000154", "+500")));
        loyalty.findViewById(R.id.Loyality_SpendButton).performClick();
        // The QR code on the spend screen holds the first 12 card digits.
        assertEquals(CARD.substring(0, 12), scan(next(loyalty, LoyalitySpendActivity.class), new QRCodeReader()));
        AppConfig.tabletLayoutEnabled = true; // the barcode gets the check digit: the whole card
        loyalty.findViewById(R.id.Loyality_SpendButton).performClick();
        assertEquals(CARD, scan(next(loyalty, LoyalitySpendActivity.class), new EAN13Reader()));
        loyalty.findViewById(R.id.Loyality_ExitButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(loyalty::isFinishing);
        assertEquals("", backend.user(PHONE).get("CardNumber").getAsString());
        assertNull(PreferencesStore.getUserLoyalityCard(loyalty));
    }

    @Test
    public void loyaltyBackendsByCardOrPhoneAndAnUnknownCard() throws Exception {
        LoyalityDetailActivity byCard = openLoyalty(() -> { }, null);
        // With no flag the balance is shown as returned, 1250.0.
        AppRun.waitFor(() -> AppRun.visibleText(byCard).containsAll(List.of(CARD, "1250.0")));
        LoyalityDetailActivity byPhone = openLoyalty(() -> AppConfig.newsFeedEnabled = true, null);
        AppRun.waitFor(() -> AppRun.visibleText(byPhone).contains("1250"));
        // openLoyalty only sets flags, so each one is cleared before the next mode is tried.
        AppConfig.newsFeedEnabled = false;
        LoyalityDetailActivity partner = openLoyalty(() -> AppConfig.tabletLayoutEnabled = true, null);
        AppRun.waitFor(() -> AppRun.visibleText(partner).contains("1250"));
        AppConfig.tabletLayoutEnabled = false;
        // A card set through the profile that the backend does not know ends in the card-not-found
        // dialog.
        LoyalityDetailActivity unknown = openLoyalty(() -> AppConfig.liveSupportEnabled = true, "2000100029999");
        AppRun.waitFor(() -> dialogText().contains(unknown.getString(R.string.Loyality_CardNotFound)));
    }

    @Test
    public void warningLightExplained() throws Exception {
        IndicatorsActivity lights = next(tile(ModuleType.INDICATORS), IndicatorsActivity.class);
        // The first tile opens the Check engine explanation.
        lights.grid.performItemClick(null, 0, 0);
        assertTrue(dialogText().contains("Check engine"));
        // An indicator without an icon has no tile, so the tiles after it stand one place earlier.
        IndicatorSet noIcon = new IndicatorSet();
        // An empty icon name gives this entry no tile; it borrows the third indicator's sections
        // only so it is otherwise complete.
        noIcon.iconName = "";
        noIcon.sections = lights.indicators.get(2).sections;
        lights.indicators.add(0, noIcon);
        lights.grid.setAdapter(new IndicatorsAdapter(lights, lights, lights.indicators));
        // Position 1 should skip the icon-less entry and map to the original second indicator, Oil
        // pressure, not to list index 1, which now holds Check engine.
        lights.grid.performItemClick(null, 1, 1);
        assertTrue(dialogText().contains("Oil pressure"));
    }

    @Test
    public void serviceBookOfAModeratedCar() throws Exception {
        login();
        call("POST", "/users/vehicles/vin/" + VIN, null);
        // With a car added by VIN the service book tile opens the book itself rather than
        // registration.
        ServiceBookActivity book = next(tile(ModuleType.SERVICE_BOOK), ServiceBookActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(book).containsAll(List.of("ТО-1", "Ремонт", "3450.00 руб.")));
        ((ListView) book.findViewById(R.id.service_book_list_view)).performItemClick(null, 0, 0);
        ServiceBookItemActivity item = next(book, ServiceBookItemActivity.class);
        assertTrue(AppRun.visibleText(item).contains("Замена моторного масла"));
    }

    @Test
    public void registerCarForServiceBookByVin() throws Exception {
        login();
        ServiceBookRegistrationActivity reg = next(tile(ModuleType.SERVICE_BOOK), ServiceBookRegistrationActivity.class);
        // Taps the inner layout of the VIN check box view, which opens the VIN entry dialog.
        reg.findViewById(R.id.enter_vin_check_box).findViewById(R.id.main_layout).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VinEntryDialog);
        Dialog vin = ShadowDialog.getLatestDialog();
        ((EditText) vin.findViewById(R.id.vin_edit_text)).setText("XA1ARD");
        vin.findViewById(R.id.set_button).performClick();
        assertTrue(dialogText().contains(reg.getString(R.string.Message_ProfileCarAddEditFailedVinLength)));
        ((EditText) vin.findViewById(R.id.vin_edit_text)).setText(VIN);
        vin.findViewById(R.id.set_button).performClick();
        // A valid VIN is sent to the backend; the loading dialog closing marks the end, after
        // which the user has one vehicle.
        AppRun.waitFor(() -> !reg.getLoadingDialog().isShowing());
        assertEquals(1, backend.user(PHONE).getAsJsonArray("Vehicles").size());
        reg.findViewById(R.id.confirm_vehicle_ownership_check_box).findViewById(R.id.main_layout).performClick();
        // Confirming ownership opens the dealer portal's login page in a browser.
        assertEquals("https://portal.example/login", shadowOf(reg).getNextStartedActivity().getDataString());
        reg.findViewById(R.id.ask_question_layout).performClick();
        // The question row starts a wrapper intent whose EXTRA_INTENT is the email intent
        // addressed to the dealer.
        Intent mail = started(reg).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("questions@dealer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void requestHistoryOpensAndCancelsARequest() throws Exception {
        login();
        // Adds the car and keeps its id for the parts request created next.
        String car = call("POST", "/users/vehicles/vin/" + VIN, null).get("Id").getAsString();
        // Creates a parts request directly on the backend, so the history has exactly one entry.
        call("POST", "/services/autoparts/request5", "{\"DealerId\":\"d1\",\"VehicleId\":\"" + car + "\",\"PartInfo\":\"Фильтр салона\"}");
        ServiceHistoryActivity history = next(tile(ModuleType.HISTORY), ServiceHistoryActivity.class);
        ListView list = history.findViewById(R.id.ActivityServiceHistory_List);
        AppRun.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        ServiceAutoParts parts = next(history, ServiceAutoParts.class);
        AppRun.waitFor(() -> parts.binding.firstEditText.getText().toString().equals("Фильтр салона"));
        // The submit button of an existing request cancels it, which the backend records as the
        // Cancelled status.
        parts.binding.submitButton.performClick();
        AppRun.waitFor(() -> backend.requests("autoparts").get(0).get("Status").getAsString().equals("Cancelled"));
    }

    @Test
    public void companionAppTilesOpenTheAppOrItsStorePage() throws Exception {
        Activity service = tile(ModuleType.INTEGRATION);
        // With the companion app missing, the tile opens its store page.
        assertEquals("market://details?id=com.example.companion", shadowOf(service).getNextStartedActivity().getDataString());
        // Registers a launcher activity for the second companion package, so the package manager
        // reports it as installed.
        ActivityInfo main = new ActivityInfo();
        main.packageName = main.name = "com.example.companion2";
        shadowOf(app().getPackageManager()).addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(main.packageName, main.name), launcher);
        service = tile(ModuleType.INTEGRATION_2);
        // An installed companion app is launched directly, by its package.
        assertEquals("com.example.companion2", shadowOf(service).getNextStartedActivity().getPackage());
    }

    @Test
    public void bannerOnReturnOpensCompanionStorePage() throws Exception {
        // This flag makes the service screen offer the companion banner on return.
        AppConfig.offlineSearchEnabled = true;
        AppRun.hostSpiceService();
        ActivityController<ServiceActivity> service = Robolectric.buildActivity(ServiceActivity.class).setup();
        screens.add(service);
        // Gaining focus, pausing, losing focus and stopping stands for leaving the screen; restart
        // and resume bring the user back.
        service.windowFocusChanged(true).pause().windowFocusChanged(false).stop();
        service.restart().resume();
        // The banner is shown only after the return.
        assertTrue(service.get().findViewById(R.id.llBannerBuyRemoto).isShown());
        service.get().findViewById(R.id.rem_banner_buy).performClick();
        assertEquals("market://details?id=com.example.companion", shadowOf(service.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void dealerSiteTileOpensTheNetworkSite() throws Exception {
        open(NewsActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        // Opening the news screen loads the server config; the site tile is tapped only once its
        // site URL is known.
        AppRun.waitFor(() -> ((DmApplication) app()).getServerConfig().baseSiteUrl != null);
        ServiceCatalogActivity site = next(tile(ModuleType.SITE), ServiceCatalogActivity.class);
        WebView browser = site.findViewById(R.id.ActivityServiceCatalog_Browser);
        // The catalog screen loads the network's site URL in its web view.
        assertEquals("https://arden-north.example/", shadowOf(browser).getLastLoadedUrl());
    }

    // ---- helpers ----

    private ServiceAutoParts partsWithDealer() throws Exception {
        ServiceAutoParts parts = next(tile(ModuleType.AUTO_PARTS), ServiceAutoParts.class);
        // The screen is usable only once it has loaded the user's car.
        AppRun.waitFor(() -> parts.partsRequest.getVehicle() != null);
        parts.binding.actionButton.performClick();
        // Sending before a dealer is chosen shows the dealer error, which every caller of this
        // helper relies on having passed.
        assertTrue(dialogText().contains(parts.getString(R.string.SelectedDealerError)));
        parts.binding.firstSelector.performClick();
        // Picks the first dealer from the dealer dialog.
        pick(R.id.DialogServiceDealers_List, 0);
        return parts;
    }

    /** Fills the fines form once the captcha shows (null: the captcha's word) and sends it. */
    private FinesActivity checkFines(String ctc, String captcha) throws Exception {
        FinesActivity fines = next(tile(ModuleType.FINES), FinesActivity.class);
        // Waits for the captcha image so the word is asked for only after the backend has issued
        // it.
        AppRun.waitFor(() -> ((ImageViewWithOverlay) fines.findViewById(R.id.Fines_CaptchaImage)).getMainDrawable() != null);
        ((EditText) fines.findViewById(R.id.Fines_CTC)).setText(ctc);
        ((EditText) fines.findViewById(R.id.Fines_GOS)).setText("А123ВС");
        ((EditText) fines.findViewById(R.id.Fines_GOSRegion)).setText("77");
        ((EditText) fines.findViewById(R.id.Fines_CaptchaText)).setText(captcha == null ? backend.captchaWord() : captcha);
        fines.findViewById(R.id.Fines_ButtonSend).performClick();
        return fines;
    }

    private PaymentActivity openPayment(String email) throws Exception {
        PaymentActivity pay = next(tile(ModuleType.PAYMENT), PaymentActivity.class);
        // The form is filled only after the screen has loaded the user.
        AppRun.waitFor(() -> pay.user != null);
        pay.emailInput.setText(email);
        pay.amountInput.setText("1500");
        pay.documentInput.setText("СЧ-42");
        // Opens the dealer dialog; the dealer's legal entities then fill the spinner.
        pay.findViewById(R.id.input_dealer).performClick();
        pick(R.id.DialogServiceDealers_List, 0);
        ((Spinner) pay.findViewById(R.id.input_dealer_legal)).setSelection(1); // the first entity after "not set"
        // Lets the selection settle before the pay tap.
        AppRun.idle();
        // The pay tap validates the form and, if it passes, shows the card form in the container.
        pay.findViewById(R.id.payment_by).performClick();
        return pay;
    }

    /** Types into the card form's masked fields and taps Pay. */
    private View fillCard(PaymentActivity pay, String card, String expiry, String cvv) {
        View form = pay.norrorenContainer;
        ((EditText) form.findViewById(ru.norroren.sdk.R.id.cardEditText)).setText(card);
        ((EditText) form.findViewById(ru.norroren.sdk.R.id.expireEditText)).setText(expiry);
        ((EditText) form.findViewById(ru.norroren.sdk.R.id.cvvEditText)).setText(cvv);
        form.findViewById(ru.norroren.sdk.R.id.mainButton).performClick();
        // Runs pending work so the card form's checks and request have started before the caller
        // inspects it.
        AppRun.idle();
        return form;
    }

    /**
     * The loyalty tile of a logged-in user (the backend's data links CARD to PHONE), with the backend
     * flag set; a card the dealer links now (or null) is seen through the profile's loyalty entry.
     */
    private LoyalityDetailActivity openLoyalty(Runnable flag, String card) throws Exception {
        // Logs in only when no phone is stored yet, so one test can open several loyalty screens
        // after a single registration.
        if (PreferencesStore.getPhone(app()) == null) {
            login();
        }
        // The flag is set before the screen opens, so its first load already uses the chosen
        // backend mode.
        flag.run();
        if (card == null) {
            return next(tile(ModuleType.QR_CODE), LoyalityDetailActivity.class);
        }
        // Sets the card on the user's backend record, as a dealer linking it would, then opens it
        // through the profile's loyalty panel.
        call("PUT", "/users/me", "{\"CardNumber\":\"" + card + "\"}");
        ProfileActivity profile = open(ProfileActivity.class, new Intent(app(), ProfileActivity.class));
        // The profile panel is tapped only after the profile has loaded the user's name.
        AppRun.waitFor(() -> AppRun.visibleText(profile).contains("Петров Иван"));
        profile.findViewById(R.id.ActivityProfile_LoyalityPanel).performClick();
        return next(profile, LoyalityDetailActivity.class);
    }

    /** Reads the code that the spend screen shows. */
    private static String scan(Activity spend, Reader reader) throws Exception {
        // Reads the bitmap the spend screen put into its image view.
        Bitmap code = ((BitmapDrawable) ((ImageView) spend.findViewById(R.id.Loyality_QRImage)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Turns the ARGB pixels into luminance, binarizes them and decodes with the given reader;
        // a bitmap without a readable code makes decode throw.
        return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /** Registers through the app's own screens: names and phone, then the SMS code. */
    private void login() throws Exception {
        SimpleRegistrationActivity reg = open(SimpleRegistrationActivity.class, new Intent(app(), SimpleRegistrationActivity.class));
        reg.firstNameEdit.setText("Иван");
        reg.secondNameEdit.setText("Петров");
        reg.phoneEdit.setText(PHONE);
        reg.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        ApproveActivity approve = next(reg, ApproveActivity.class);
        // The backend's SMS code for PHONE completes the approval.
        approve.smsCodeInput.setText(backend.smsCode(PHONE));
        approve.approveSmsButton.performClick();
        // The approval screen finishing marks the login as done.
        AppRun.waitFor(approve::isFinishing);
    }

    /** The logged-in user's call to an api/v4 route: what other jobs or the dealer set up. */
    private JsonObject call(String method, String path, String json) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:8089/api/v4" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("apikey", "local-dev-key");
        c.setRequestProperty("Content-Type", "application/json");
        // Basic credentials are the stored phone and password after a "t;" prefix, encoded with
        // the URL-safe Base64 alphabet.
        String user = "t;" + PreferencesStore.getPhone(app()) + ":" + PreferencesStore.getPassword(app());
        c.setRequestProperty("Authorization", "Basic " + Base64.getUrlEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A null body is sent as zero bytes.
            out.write(json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The response must be a JSON object; any other body makes getAsJsonObject throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Taps the dashboard tile with the given module (the Service tab of the bottom menu). */
    private Activity tile(ModuleType type) {
        // Opens a fresh service dashboard for each tap, so the tile works from any state.
        return AppRun.tapTile(open(ServiceActivity.class, new Intent(app(), ServiceActivity.class)), type);
    }

    /** Waits for the list of the dialog on top to fill, then taps the row. */
    private void pick(int listId, int row) throws Exception {
        AppRun.waitFor(() -> {
            ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
            // The row is tapped only once the list has more than row entries.
            return list != null && list.getCount() > row;
        });
        ((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).performItemClick(null, row, row);
        AppRun.idle();
    }

    /** The texts of the dialog on top. */
    private List<String> dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or hidden dialog gives an empty list, so contains checks stay false while a
        // wait runs.
        return d != null && d.isShowing() ? AppRun.visibleText(d.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** What the last tap started, once it has (a request may come first). */
    private Intent started(Activity from) throws Exception {
        // Peeking does not consume the intent, so after the wait it is still there to be taken.
        AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Follows the tap to the app's next screen. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = started(from);
        // Fails the test if the tap started any other screen than the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen as AppRun.start does, keeping it to be left at the end of the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Hosts the service before setup, as the screens' lifecycle code expects it to be there.
        AppRun.hostSpiceService();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        // Lets work queued during creation run, so the returned screen has finished starting.
        AppRun.idle();
        return controller.get();
    }
}
