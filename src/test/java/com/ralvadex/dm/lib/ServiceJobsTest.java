/*
 * Drives the service dashboard and the screens opened from its tiles: maintenance, repair and
 * test-drive bookings, viewing and cancelling a booking, adding a car, and credit, insurance and
 * call-back requests. Each test enters through the launcher via dashboard(), taps a tile and
 * follows the started activity with next(). Dialog steps go through choose() and confirm(), which
 * act on the newest dialog, so calls must run in the order the screens open their dialogs. Most
 * tests call login() first; results are checked through the JSON the backend recorded for each
 * kind of request, or through the text shown on screen. tearDown ends the process after each test.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.databinding.AddAutoBinding;
import com.ralvadex.dm.lib.dialog.TimeSlotOption;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.TestDriveRequest;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmApi;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;

import static com.ralvadex.dm.lib.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service dashboard and the requests made from it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * The number login() registers; addCarChecksBrandModelYearAndVin also uses it to look up the
     * user's record in the backend.
     */
    static final String PHONE = "+79161234567";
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
    public void openDashboard() throws Exception {
        ServiceActivity service = dashboard();
        List<String> tiles = AppRun.visibleText(service);
        assertTrue(tiles.toString(), tiles.containsAll(List.of("ТО", "Сервис", "Тест-драйв")));
        // With no active network, tapping the maintenance tile shows the internet message instead
        // of opening the form.
        shadowOf((ConnectivityManager) service.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppRun.tapTile(service, ModuleType.TO);
        assertTrue(dialogText().contains(service.getString(R.string.Message_InternetActivity)));
        // Drains every started intent; none may be the registration form, so the tile did not open
        // the form even in the background.
        for (Intent started; (started = shadowOf(service).getNextStartedActivity()) != null; ) {
            assertNotEquals(ServiceRegistrationActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void bookMaintenance() throws Exception {
        login();
        // A new user has no car, so the form's first step is the add-car screen; fillCar is called
        // with no VIN, so none is sent.
        ServiceRegistrationActivity form = form(ModuleType.TO);
        AddCarActivity add = addCar(form);
        fillCar(add, null);
        carAdded(form, add);
        // Each action tap opens the next missing choice: first the dealer list, then the
        // maintenance list.
        form.actionButton.performClick();
        choose(R.id.DialogServiceDealers_List, 0);
        form.actionButton.performClick();
        choose(R.id.DialogServiceTOs_List, 0);
        AppRun.waitFor(() -> form.app.getLocalDataStore().getServiceDetail() != null);
        Date slot = pickSlot(form);
        form.findViewById(R.id.rowMaster).performClick();
        // Position 1 in the master list is the second master, which is why ms2 is expected in the
        // recorded request.
        choose(R.id.DialogServiceMasters_List, 1);
        String screen = AppRun.visibleText(form).toString();
        assertTrue(screen, screen.contains("Арден Центр Север, ТО-1 (15 000 км)") && screen.contains("9800.00") && screen.contains("Подтвердить"));
        form.actionButton.performClick();
        AppRun.waitFor(form::isFinishing);
        JsonObject booked = backend.requests("planservice").get(0);
        // The three ids are joined with spaces, so one equality check covers dealer, service and
        // master together.
        assertEquals("d1 ps1 ms2", booked.get("DealerId").getAsString() + " " + booked.get("ServiceId").getAsString() + " " + booked.get("MasterId").getAsString());
        ServiceRegistrationActivity again = form(ModuleType.TO);
        again.findViewById(R.id.rowDate).performClick();
        // On a new form, the slot just booked may still be listed, but it must not be enabled.
        for (TimeSlotOption option : slots()) {
            assertFalse(option.timeSlot.StartDate.equals(slot) && option.enabled);
        }
    }

    @Test
    public void bookServiceVisit() throws Exception {
        login();
        // The car is added through the API, so the form starts with a car and skips the add-car
        // screen.
        addCarByApi();
        ServiceRegistrationActivity form = form(ModuleType.SO);
        AppRun.waitFor(() -> form.app.getLocalDataStore().getDealer() != null);
        // For a repair visit, the first action opens the problem-description dialog, where the
        // text and the taxi option are set.
        form.actionButton.performClick();
        Dialog appeal = ShadowDialog.getLatestDialog();
        ((TextView) appeal.findViewById(R.id.DialogServiceRegistrationAppeal_Edit)).setText("Стук в подвеске");
        appeal.findViewById(R.id.DialogServiceRegistrationAppeal_Taxi).performClick();
        appeal.findViewById(R.id.DialogServiceRegistrationAppeal_ButtonAccept).performClick();
        form.actionButton.performClick();
        // Calendar permission has not been granted yet, so the date step shows a toast instead of
        // the slot dialog; pickSlot then grants it and tries again.
        assertEquals(form.getString(R.string.Calendar_PermissionDeniedToast), ShadowToast.getTextOfLatestToast());
        pickSlot(form);
        form.actionButton.performClick();
        AppRun.waitFor(form::isFinishing);
        JsonObject booked = backend.requests("service").get(0);
        assertEquals("Стук в подвеске true", booked.get("IssueDescription").getAsString() + " " + booked.get("TaxiOrdered").getAsString());
    }

    @Test
    public void bookTestDrive() throws Exception {
        login();
        ServiceRegistrationActivity form = form(ModuleType.TD);
        form.actionButton.performClick();
        choose(R.id.DialogServiceTestCars_List, 0);
        form.actionButton.performClick();
        choose(R.id.DialogServiceDealers_List, 0);
        // This request, sent through the API, uses the same car, dealer and slot the form has just
        // picked, so the slot is already taken when the form submits.
        TestDriveRequest other = new TestDriveRequest();
        other.carId = "td1";
        other.dealerId = "d1";
        other.requestTime = pickSlot(form);
        api().addTestDriveRequest(other);
        assertTrue(AppRun.visibleText(form).containsAll(List.of("Arden Civa 1.6 AT", "Арден Центр Север")));
        form.actionButton.performClick();
        // The server rejects the taken slot and the form shows a conflict message instead of
        // finishing.
        AppRun.waitFor(() -> dialogText().contains("Выбранное время уже занято"));
        form.findViewById(R.id.rowDate).performClick();
        choose(R.id.DialogServiceDates_List, 1);
        form.actionButton.performClick();
        AppRun.waitFor(form::isFinishing);
        List<JsonObject> booked = backend.requests("testdrive");
        // The first recorded request is the one sent through the API; the form's request must have
        // a different time and the same car.
        assertNotEquals(booked.get(0).get("requestTime"), booked.get(1).get("requestTime"));
        assertEquals("td1", booked.get(1).get("CarId").getAsString());
    }

    @Test
    public void viewAndCancelBooking() throws Exception {
        login();
        addCarByApi();
        PlanServiceRequest request = new PlanServiceRequest();
        request.vehicleId = api().getUserVehicles().getList().get(0).vehicleId;
        request.dealerId = "d1";
        request.serviceId = "ps1";
        // Three days ahead: 86400000 ms per day times 3 is 259200000 ms from now.
        request.requestTime = new Date(System.currentTimeMillis() + 86400000L * 3);
        api().addPlanServiceRequest(request);
        // The history list opens the booking in the same form class, in view mode.
        ServiceRegistrationActivity form = next(history(), ServiceRegistrationActivity.class);
        AppRun.waitFor(() -> form.statusText != null && form.statusText.getText().length() > 0);
        assertTrue(AppRun.visibleText(form).toString(), AppRun.visibleText(form).containsAll(List.of("Статус: Ожидает подтверждения", "Арден Центр Север", "ТО-1 (15 000 км)")));
        // The action button is hidden for an existing booking, so only cancelling is possible.
        assertEquals(View.GONE, form.actionButton.getVisibility());
        form.findViewById(R.id.buttonCancel).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("Cancelled", backend.requests("planservice").get(0).get("status").getAsString());
    }

    @Test
    public void addCarChecksBrandModelYearAndVin() throws Exception {
        login();
        ServiceRegistrationActivity form = form(ModuleType.SO);
        AddCarActivity add = addCar(form);
        ((AddAutoBinding) ReflectionHelpers.getField(add, "viewHolder")).saveButton.performClick();
        assertTrue(dialogText().contains(add.getString(R.string.Message_BrandIsNotFilled)));
        // A 10-character VIN is rejected for its length; the 17-character VIN that follows is
        // accepted and saved.
        fillCar(add, "XTA2109904");
        assertTrue(dialogText().contains(add.getString(R.string.Message_ProfileCarAddEditFailedVinLength)));
        fillCar(add, "XTA21099043456789");
        carAdded(form, add);
        assertEquals("XTA21099043456789", backend.user(PHONE).getAsJsonArray("Vehicles").get(0).getAsJsonObject().get("Vin").getAsString());
        // After the car is added, the form shows it, with the brand name before the model name.
        assertTrue(AppRun.visibleText(form).contains("Arden Arden Civa"));
    }

    @Test
    public void applyForCreditThenCancel() throws Exception {
        login();
        CarCreditActvity credit = next(AppRun.tapTile(dashboard(), ModuleType.CAR_CREDIT), CarCreditActvity.class);
        // The brand and model lists are private fields, read by reflection, and each must load
        // before its row can be opened.
        AppRun.waitFor(() -> !((List<?>) ReflectionHelpers.getField(credit, "brands")).isEmpty());
        credit.findViewById(R.id.ActivityCarCredit_RowVendor).performClick();
        choose(R.id.DmBaseListDialog_List, 0);
        AppRun.waitFor(() -> !((List<?>) ReflectionHelpers.getField(credit, "models")).isEmpty());
        credit.findViewById(R.id.ActivityCarCredit_RowModel).performClick();
        choose(R.id.DmBaseListDialog_List, 0);
        credit.findViewById(R.id.RowDealer).performClick();
        choose(R.id.DialogServiceDealers_List, 0);
        credit.findViewById(R.id.ActivityCarCredit_ButtonCreate).performClick();
        // With no amount entered, Create shows the not-all-data message instead of the
        // confirmation.
        assertTrue(dialogText().contains(credit.getString(R.string.Message_RegistrationFailedNotAllData)));
        ((TextView) credit.findViewById(R.id.ActivityCarCredit_MoneyToPayValue)).setText("500000");
        credit.findViewById(R.id.ActivityCarCredit_ButtonCreate).performClick();
        confirm();
        AppRun.waitFor(() -> backend.requests("credit").size() == 1);
        JsonObject sent = backend.requests("credit").get(0);
        // The model, dealer and amount are joined with spaces and compared as a single string.
        assertEquals("m1 d1 500000", sent.get("modelId").getAsString() + " " + sent.get("dealerId").getAsString() + " " + sent.get("money").getAsString());
        CarCreditActvity view = next(history(), CarCreditActvity.class);
        assertTrue(status(view, R.id.ActivityCarCredit_TextStatus).startsWith("Статус: "));
        // Cancelling without credentials first goes through registration; only after it returns
        // does the cancel alert appear, naming the dealer.
        registerFirst(view, view.findViewById(R.id.ActivityCarCredit_ButtonCancel));
        assertTrue(dialogText().contains(view.getString(R.string.ActivityCarCredit_AlertCancelTitle, view.selectedDealer.name)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        view.findViewById(R.id.ActivityCarCredit_ButtonCancel).performClick();
        confirm();
        AppRun.waitFor(view::isFinishing);
        assertEquals("Cancelled", backend.requests("credit").get(0).get("state").getAsString());
    }

    @Test
    public void requestInsuranceThenCancel() throws Exception {
        login();
        CarInsuranceActivity insurance = next(AppRun.tapTile(dashboard(), ModuleType.CAR_INSURANCE), CarInsuranceActivity.class);
        AppRun.waitFor(() -> insurance.brands != null);
        insurance.findViewById(R.id.ActivityCarInsurance_RowVendor).performClick();
        choose(R.id.DmBaseListDialog_List, 0);
        insurance.findViewById(R.id.RowDealer).performClick();
        choose(R.id.DialogServiceDealers_List, 0);
        insurance.findViewById(R.id.ActivityCarInsurance_RowInsuranceType).performClick();
        // The insurance type is chosen from a list that uses the dates-dialog id, position 0,
        // which is recorded as type 1.
        choose(R.id.DialogServiceDates_List, 0);
        insurance.sendButton.performClick();
        confirm();
        AppRun.waitFor(() -> backend.requests("insurance").size() == 1);
        JsonObject sent = backend.requests("insurance").get(0);
        assertEquals("b1 d1 1", sent.get("BrandId").getAsString() + " " + sent.get("DealerId").getAsString() + " " + sent.get("InsuranceType").getAsString());
        CarInsuranceActivity view = next(history(), CarInsuranceActivity.class);
        assertTrue(status(view, R.id.ActivityCarInsurance_TextStatus).startsWith("Статус: "));
        // The same registration-then-alert sequence as in the credit test, on the insurance
        // dismiss button.
        registerFirst(view, view.dismissButton);
        assertTrue(dialogText().contains(view.getString(R.string.ActivityCarInsurance_CancelAlertTitle, view.dealer.name)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        view.dismissButton.performClick();
        confirm();
        AppRun.waitFor(view::isFinishing);
        assertEquals("Cancelled", backend.requests("insurance").get(0).get("Status").getAsString());
    }

    @Test
    public void orderCallbackThenCancel() throws Exception {
        login();
        OrderCallActivity call = next(AppRun.tapTile(dashboard(), ModuleType.ORDER_CALL), OrderCallActivity.class);
        AppRun.waitFor(() -> call.departments != null);
        call.actionButton.performClick();
        // With no dealer chosen, the action tap must not raise an AlertDialog, so no confirmation
        // is asked yet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        call.findViewById(R.id.RowDealer).performClick();
        choose(R.id.DialogServiceDealers_List, 0);
        call.findViewById(R.id.ActivityOrderCall_RowDepartment).performClick();
        // Position 1 in the department list is the department the backend records as cd2.
        choose(R.id.DialogSelectDepartment_List, 1);
        call.actionButton.performClick();
        confirm();
        AppRun.waitFor(() -> backend.requests("call").size() == 1);
        assertEquals("cd2", backend.requests("call").get(0).get("departmentId").getAsString());
        OrderCallActivity view = next(history(), OrderCallActivity.class);
        assertTrue(status(view, R.id.ActivityOrderCall_TextStatus).startsWith("Статус: "));
        registerFirst(view, view.findViewById(R.id.ActivityOrderCall_ButtonCancel));
        assertTrue(dialogText().contains(view.getString(R.string.ActivityOrderCall_AlertCancelTitle, view.dealer.name)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        view.findViewById(R.id.ActivityOrderCall_ButtonCancel).performClick();
        confirm();
        AppRun.waitFor(view::isFinishing);
        assertEquals("Cancelled", backend.requests("call").get(0).get("status").getAsString());
    }

    private void login() throws Exception {
        // Registers PHONE with the backend so that requests which need a signed-in user are
        // accepted.
        AppRun.register(backend, PHONE);
    }

    /** Taps the button without stored credentials, then returns from the registration it opens as registered. */
    private void registerFirst(Activity screen, View button) {
        String password = PreferencesStore.getPassword(screen);
        PreferencesStore.setPassword(screen, null);
        button.performClick();
        Intent registration = shadowOf(screen).getNextStartedActivity();
        PreferencesStore.setPassword(screen, password);
        shadowOf(screen).receiveResult(registration, Activity.RESULT_OK, null);
    }

    private DmApi api() {
        // Calls go through the application's own API client, so they reach the same backend the
        // screens use.
        return DmApplication.getInstance().getApiClient().getApi();
    }

    private void addCarByApi() {
        // Only the model id and the year are set before the car is sent.
        UserVehicle car = new UserVehicle();
        car.model = new CarModel();
        car.model.id = "m1";
        car.year = 2022;
        api().addUserVehicle(car);
    }

    /** The booking form's first step without a car: the add-car screen, once its brands are in. */
    private AddCarActivity addCar(ServiceRegistrationActivity form) throws Exception {
        // With no car selected, the first action tap opens the add-car screen.
        form.actionButton.performClick();
        AddCarActivity add = next(form, AddCarActivity.class);
        AddAutoBinding car = ReflectionHelpers.getField(add, "viewHolder");
        // The brand spinner gets an adapter only after the brands load; selecting from it any
        // earlier would have no effect.
        AppRun.waitFor(() -> car.secondSpinner.getAdapter() != null);
        return add;
    }

    /** Arden Civa of the fourth year listed, with the VIN if given, then OK. */
    private void fillCar(AddCarActivity add, String vin) throws Exception {
        AddAutoBinding car = ReflectionHelpers.getField(add, "viewHolder");
        // Choosing a brand triggers loading the models; the wait needs more than one entry in the
        // model spinner before model 1 can be selected.
        car.secondSpinner.setSelection(1);
        AppRun.waitFor(() -> car.firstSpinner.getAdapter() != null && car.firstSpinner.getCount() > 1);
        car.firstSpinner.setSelection(1);
        car.thirdSpinner.setSelection(3);
        if (vin != null) {
            car.additionalFields.editVIN.setText(vin);
        }
        // Idling lets the spinner selections and the VIN text take effect before Save reads them.
        AppRun.idle();
        car.saveButton.performClick();
        AppRun.idle();
    }

    /** The saved car goes back to the booking form, which selects it. */
    private void carAdded(ServiceRegistrationActivity form, AddCarActivity add) throws Exception {
        AppRun.waitFor(add::isFinishing);
        // Robolectric does not pass results between activities, so the add-car screen's result
        // code and intent are delivered by hand against the intent the form started for a result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppRun.waitFor(() -> form.app.getLocalDataStore().getUserVehicle() != null);
    }

    private ServiceActivity dashboard() {
        NewsActivity news = AppRun.start(NewsActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        news.findViewById(R.id.BottomMenu_Service).performClick();
        return next(news, ServiceActivity.class);
    }

    private ServiceRegistrationActivity form(ModuleType type) throws Exception {
        ServiceRegistrationActivity form = next(AppRun.tapTile(dashboard(), type), ServiceRegistrationActivity.class);
        // The action button is set up only after the form has loaded, so tests wait for it before
        // tapping.
        AppRun.waitFor(() -> form.actionButton != null);
        return form;
    }

    /** The history tile, then the newest request in the list. */
    private Activity history() throws Exception {
        ServiceHistoryActivity history = next(AppRun.tapTile(dashboard(), ModuleType.HISTORY), ServiceHistoryActivity.class);
        ListView list = history.findViewById(R.id.ActivityServiceHistory_List);
        AppRun.waitFor(() -> list.getCount() > 0);
        // Position 0 is the newest request; the item click starts the request's screen, which the
        // caller gets with next().
        shadowOf(list).performItemClick(0);
        return history;
    }

    /** With calendar access, the first free slot of the slot dialog; returns its start. */
    private Date pickSlot(ServiceRegistrationActivity form) throws Exception {
        // Calendar read and write are both granted before the action tap, so the slot dialog opens
        // instead of the denied toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        form.actionButton.performClick();
        // The slot's start is read before choose(), which taps the row and idles, so the value
        // comes from the list as it was shown.
        Date start = slots().get(1).timeSlot.StartDate;
        choose(R.id.DialogServiceDates_List, 1);
        return start;
    }

    private List<TimeSlotOption> slots() throws Exception {
        // The slot list of the newest dialog, once it has entries; the list itself is cast to
        // TimeSlotOption for each row.
        ListView list = list(R.id.DialogServiceDates_List);
        List<TimeSlotOption> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add((TimeSlotOption) list.getItemAtPosition(i));
        }
        return out;
    }

    private ListView list(int id) throws Exception {
        // The newest dialog is captured once, before the wait, so a dialog that opens during the
        // wait is not the one searched.
        Dialog d = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> d.findViewById(id) != null && ((ListView) d.findViewById(id)).getCount() > 0);
        return d.findViewById(id);
    }

    private void choose(int id, int position) throws Exception {
        // The tap is followed by idle, so any dialog or screen it opens exists before the next
        // step.
        shadowOf(list(id)).performItemClick(position);
        AppRun.idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private String status(Activity screen, int id) throws Exception {
        TextView text = screen.findViewById(id);
        // Status text is filled in once the request has loaded, so an empty read would only mean
        // it was read too early.
        AppRun.waitFor(() -> text.getText().length() > 0);
        return text.getText().toString();
    }

    private String dialogText() {
        StringBuilder out = new StringBuilder();
        // Walks the newest dialog's whole window, so titles, messages and button labels all end up
        // in one string for contains() checks.
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels are collected; each text ends with a
            // newline, so adjacent texts stay apart.
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
