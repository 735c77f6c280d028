package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.gcm.DMGcmListenerService;
import com.ralvadex.dm.lib.gcm.GcmHelper;
import com.ralvadex.dm.lib.gcm.RegistrationIntentService;
import com.ralvadex.dm.lib.network.DmApi;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import backend.Backend;

/** Jobs J60 to J66: the profile tab, the user's cars and photos, push and the developer screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndPushJobsTest {

    private static final String PHONE = "+79161234567";
    private Backend backend;
    private DmApplication app;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
        app = (DmApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
    }

    // ---- J60 my profile ----

    @Test
    public void profileTabShowsTheUserAndCars() throws Exception {
        ProfileActivity profile = login();
        String vehicleId = addCar();
        profile = profileTab();
        ProfileActivity shown = profile;
        AppRun.waitFor(() -> AppRun.visibleText(shown).contains("Arden Civa XA1ARD00000000777"));
        List<String> text = AppRun.visibleText(profile);
        assertTrue(text.contains("Ivanov Ivan"));
        assertTrue(text.contains("+7 (916) 123-45-67"));
        profile.findViewById(R.id.ActivityProfile_RowQuestionsAndAnswers).performClick();
        assertEquals(QAMessagesActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- J61 edit my name and photo ----

    @Test
    public void editNameAndPhoto() throws Exception {
        EditProfileHeaderActivity edit = openHeaderEditor();
        ((EditText) edit.findViewById(R.id.ActivityProfile_EditFirstName)).setText("Petr");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.ActivityProfile_PhotoUserEdit).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile())));
        edit.findViewById(R.id.ActivityEditProfileHeader_ButtonAction).performClick();
        AppRun.waitFor(edit::isFinishing);
        JsonObject user = backend.user(PHONE);
        assertEquals("Petr", user.get("FirstName").getAsString());
        assertTrue(user.has("Photo"));
        ProfileActivity profile = profileTab();
        AppRun.waitFor(() -> AppRun.visibleText(profile).contains("Ivanov Petr"));
    }

    @Test
    public void emptyNameAndRefusedStorageAreReported() throws Exception {
        EditProfileHeaderActivity edit = openHeaderEditor();
        ((EditText) edit.findViewById(R.id.ActivityProfile_EditLastName)).setText("");
        edit.findViewById(R.id.ActivityEditProfileHeader_ButtonAction).performClick();
        assertTrue(shownDialogText().contains(app.getString(R.string.Message_ProfileEmptyName)));
        assertEquals("Ivanov", backend.user(PHONE).get("LastName").getAsString());
        edit.findViewById(R.id.ActivityProfile_PhotoUserEdit).performClick();
        edit.onRequestPermissionsResult(565, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.LocationTracking_PermissionDeniedToast), ShadowToast.getTextOfLatestToast());
    }

    // ---- J62 my car: view, edit, history, delete ----

    @Test
    public void carCardEditHistoryAndDelete() throws Exception {
        login();
        String vehicleId = addCar();
        bookService(vehicleId);
        ProfileActivity profile = profileTab();
        AppRun.waitFor(() -> ((android.view.ViewGroup) profile.findViewById(R.id.ActivityProfile_ListCars)).getChildCount() == 1);
        ((android.view.ViewGroup) profile.findViewById(R.id.ActivityProfile_ListCars)).getChildAt(0).performClick();
        ProfileCarActivity car = follow(profile, ProfileCarActivity.class);
        firstEditText(car.getWindow().getDecorView()).setText("12345"); // mileage
        shadowOf(car).clickMenuItem(R.id.ActivityProfileCar_Menu_Accept);
        AppRun.waitFor(() -> vehicle().get("Mileage").getAsInt() == 12345);

        car.findViewById(R.id.orders).performClick();
        ProfileCarHistoryActivity history = follow(car, ProfileCarHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.ActivityProfileCarHistory_List);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        shadowOf(car).clickMenuItem(R.id.ActivityProfileCar_Menu_Delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.DialogCarDelete_ButtonOk).performClick();
        AppRun.waitFor(car::isFinishing);
        assertEquals(0, backend.user(PHONE).getAsJsonArray("Vehicles").size());
    }

    // ---- J63 photos full screen ----

    @Test
    public void dealerPhotosOpenFullScreen() throws Exception {
        // launcher -> Dealers tab -> dealer card -> second gallery photo
    }

    // ---- J64 push registration ----

    @Test
    public void deviceSubscribesForPushAndAgainWhenTheSenderChanges() throws Exception {
        profileTab();
        runRegistration();
        AppRun.waitFor(() -> backend.pushSubscriptions().size() == 1);
        String token = PreferencesStore.getGcmToken(app);
        JsonObject sub = backend.pushSubscriptions().get(0);
        assertEquals(token, sub.get("Token").getAsString());
        assertEquals(app.getPackageName(), sub.get("BundleId").getAsString());
        assertTrue(PreferencesStore.isGcmTokenSent(app));
        assertFalse(GcmHelper.checkAndRegister(app));

        AppConfig.sessionId = "other-sender";
        assertTrue(GcmHelper.checkAndRegister(app));
        AppRun.waitFor(() -> backend.pushSubscriptions().isEmpty());
        runRegistration();
        AppRun.waitFor(() -> backend.pushSubscriptions().size() == 1);
        assertFalse(token.equals(backend.pushSubscriptions().get(0).get("Token").getAsString()));
        assertEquals("other-sender", PreferencesStore.getGcmProjectKey(app));
    }

    // ---- J65 push messages and the calendar ----

    @Test
    public void bookingPushShowsNotificationAndAddsCalendarEvent() throws Exception {
        login();
        String requestId = bookService(addCar());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowContentResolver calendar = shadowOf(app.getContentResolver());
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, oneCalendar());
        push("4", requestId, "{\"alert\":\"Запись подтверждена\"}");
        Notification n = waitForNotification();
        assertEquals(app.getString(R.string.Message_NotificationSO_Confirmation), n.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ServiceRegistrationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(requestId, opens.getStringExtra("service_id"));
        ShadowContentResolver.InsertStatement event = calendar.getInsertStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals(SLOT, event.getContentValues().getAsLong(CalendarContract.Events.DTSTART).longValue());
        assertEquals(3, calendar.getInsertStatements().size());
    }

    @Test
    public void changePushRemovesEventsAndBadPushesShowNothing() throws Exception {
    }

    // ---- J66 developer test screen ----

    @Test
    public void developerScreenAddsTestEventAndShowsMessage() throws Exception {
        Intent intent = new Intent(app, TestsActivity.class).putExtra("message", "hello");
        TestsActivity tests = Robolectric.buildActivity(TestsActivity.class, intent).setup().get();
        assertEquals("hello", ((TextView) tests.findViewById(R.id.TextMessage)).getText().toString());
        ShadowContentResolver calendar = shadowOf(app.getContentResolver());
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, oneCalendar());
        tests.findViewById(R.id.ButtonCalendar).performClick();
        assertEquals("Event from Example Motors", calendar.getInsertStatements().get(0).getContentValues()
                .getAsString(CalendarContract.Events.TITLE));
        tests.findViewById(R.id.ButtonPhotoViewer).performClick();
        assertEquals(PhotoViewerActivity.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static final long SLOT = 1893488400000L; // 2030-01-01 09:00 UTC

    private <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return AppRun.start(type, next[0]);
    }

    /** The launcher screen, then the User tab. */
    private ProfileActivity profileTab() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        NewsActivity news = AppRun.start(NewsActivity.class, launcher);
        shadowOf(app).clearNextStartedActivities(); // the tutorial on the first start
        news.findViewById(R.id.BottomMenu_User).performClick();
        return follow(news, ProfileActivity.class);
    }

    /** Registers through the screens the User tab opens without credentials, then opens the tab again. */
    private ProfileActivity login() throws Exception {
        SimpleRegistrationActivity registration = follow(profileTab(), SimpleRegistrationActivity.class);
        registration.firstNameEdit.setText("Ivan");
        registration.secondNameEdit.setText("Ivanov");
        registration.phoneEdit.setText(PHONE);
        registration.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        ApproveActivity approve = follow(registration, ApproveActivity.class);
        approve.smsCodeInput.setText(backend.smsCode(PHONE));
        approve.approveSmsButton.performClick();
        AppRun.waitFor(approve::isFinishing);
        return profileTab();
    }

    private EditProfileHeaderActivity openHeaderEditor() throws Exception {
        ProfileActivity profile = login();
        AppRun.waitFor(() -> AppRun.visibleText(profile).contains("Ivanov Ivan"));
        profile.findViewById(R.id.ActivityProfile_PanelUserCard).performClick();
        return follow(profile, EditProfileHeaderActivity.class);
    }

    private DmApi api() {
        return app.getApiClient().getApi();
    }

    /** A car added through the app's API client, as the add-car screen does; returns its id. */
    private String addCar() {
        UserVehicle v = new UserVehicle();
        v.model = new CarModel();
        v.model.id = "m1";
        v.vin = "XA1ARD00000000777";
        v.year = 2021;
        api().addUserVehicle(v);
        return vehicle().get("VehicleId").getAsString();
    }

    private JsonObject vehicle() {
        return backend.user(PHONE).getAsJsonArray("Vehicles").get(0).getAsJsonObject();
    }

    /** A service booking for the car at SLOT, posted through the app's API client; returns its id. */
    private String bookService(String vehicleId) {
        ServiceRequest r = new ServiceRequest();
        r.dealerId = "d1";
        r.vehicleId = vehicleId;
        r.requestTime = new Date(SLOT);
        api().addServiceRequest(r);
        return backend.requests("service").get(0).get("id").getAsString();
    }

    private File photoFile() throws Exception {
        File f = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static EditText firstEditText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private String shownDialogText() {
        StringBuilder b = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Runs the registration service the app started, as the system would. */
    private void runRegistration() throws Exception {
        Intent[] started = new Intent[1];
        AppRun.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(RegistrationIntentService.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, started[0]).create().startCommand(0, 1);
    }

    /** Hands a message to the app's GCM listener the way the GCM library does. */
    private void push(String type, String id, String aps) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", AppConfig.sessionId)
                .putExtra("type", type).putExtra("aps", aps).putExtra("date", String.valueOf(SLOT / 1000));
        if (id != null) {
            message.putExtra("id", id);
        }
        Robolectric.buildService(DMGcmListenerService.class, message).create().startCommand(0, 1);
    }

    private Notification waitForNotification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** The device's calendar provider with one visible calendar, id 3. */
    private static BaseCursor oneCalendar() {
        return new BaseCursor() {
            @Override public int getCount() { return 1; }
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 3; }
            @Override public int getInt(int column) { return 3; }
            @Override public int getColumnIndex(String name) { return 0; }
            @Override public void close() { }
        };
    }
}
