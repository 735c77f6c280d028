/*
 * Robolectric tests that drive the app's screens against the in-process backend from AppRun. They
 * cover sign-up by SMS code, the profile header, the car card with its history and deletion, the
 * photo viewers, push subscription, push handling with notifications and calendar writes, and the
 * exported developer screen. Screens are chained by follow, which takes the next activity the
 * current one started, checks its class and starts it, so each step runs on the activity the
 * previous step opened. Most scenarios need login before any step that reads the user, and the
 * booking pushes also need bookingWithCalendar to set up a car, a booking and calendar access
 * first.
 */
package com.ralvadex.dm.lib;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.provider.CalendarContract.Events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.gcm.DMGcmListenerService;
import com.ralvadex.dm.lib.gcm.DMInstanceIDListenerService;
import com.ralvadex.dm.lib.gcm.GcmHelper;
import com.ralvadex.dm.lib.gcm.RegistrationIntentService;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import backend.Backend;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import uk.co.senab.photoview.HackyViewPager;

/** The profile tab, my cars, photos, push and the developer screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndPushJobsTest {

    /**
     * Keys the user both when typing into the registration form and when reading records back with
     * backend.user.
     */
    private static final String PHONE = "+79161234567";
    /**
     * A full-length VIN; the car test shortens it to six characters to trigger the length error,
     * then restores it.
     */
    private static final String VIN = "XA1ARD00000000777";
    /**
     * Booking time in milliseconds. push sends it as seconds (SLOT / 1000 = 1893488400), while the
     * calendar check expects DTSTART back in milliseconds.
     */
    private static final long SLOT = 1893488400000L; // 2030-01-01 09:00 UTC
    /**
     * Backend that serves the app's API calls; the tests read its users, requests, push
     * subscriptions and SMS codes to check what the app sent.
     */
    private Backend backend;
    private DmApplication app;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
        // The cast to DmApplication gives access to getApiClient, which addCar and bookService use
        // to write data without going through screens.
        app = (DmApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so each test's app run is always ended.
        AppRun.endProcess();
    }

    @Test
    public void profileTabShowsTheUserAndCars() throws Exception {
        // Login and the car come first so that the tab opened afterwards loads a signed-in user
        // with exactly one car.
        login();
        addCar();
        ProfileActivity profile = profileTab();
        // Loading is asynchronous, so the car row is polled for before the header text is checked.
        AppRun.waitFor(() -> AppRun.visibleText(profile).contains("Arden Civa " + VIN));
        assertTrue(AppRun.visibleText(profile).containsAll(Arrays.asList("Ivanov Ivan", "+7 (916) 123-45-67")));
        profile.findViewById(R.id.ActivityProfile_RowQuestionsAndAnswers).performClick();
        follow(profile, QAMessagesActivity.class);
    }

    @Test
    public void withoutRegistrationTheTabCloses() throws Exception {
        // No login here, so the tab's only move is to ask for registration for a result.
        ProfileActivity profile = profileTab();
        Intent registration = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(SimpleRegistrationActivity.class.getName(), registration.getComponent().getClassName());
        // A cancelled registration must finish the tab rather than leave it open without a user.
        shadowOf(profile).receiveResult(registration, Activity.RESULT_CANCELED, null);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void editNameAndPhoto() throws Exception {
        EditProfileHeaderActivity edit = headerEditor();
        ((EditText) edit.findViewById(R.id.ActivityProfile_EditFirstName)).setText("Petr");
        // The permission is granted before the tap so the photo tap opens the picker directly
        // instead of asking for permission.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.ActivityProfile_PhotoUserEdit).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker returns the file URI of the PNG written by photo(), as a gallery would.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        edit.findViewById(R.id.ActivityEditProfileHeader_ButtonAction).performClick();
        // The screen finishes only after saving, so the backend checks below follow a completed
        // save.
        AppRun.waitFor(edit::isFinishing);
        assertEquals("Petr", backend.user(PHONE).get("FirstName").getAsString());
        assertTrue(backend.user(PHONE).has("Photo"));
        ProfileActivity profile = profileTab();
        // A freshly opened tab must show the updated first name next to the unchanged last name.
        AppRun.waitFor(() -> AppRun.visibleText(profile).contains("Ivanov Petr"));
    }

    @Test
    public void emptyNameAndRefusedStorageAreReported() throws Exception {
        EditProfileHeaderActivity edit = headerEditor();
        ((EditText) edit.findViewById(R.id.ActivityProfile_EditLastName)).setText("");
        edit.findViewById(R.id.ActivityEditProfileHeader_ButtonAction).performClick();
        // An empty last name is rejected locally with a dialog, and the backend value below stays
        // unchanged.
        assertTrue(dialogShows(R.string.Message_ProfileEmptyName));
        assertEquals("Ivanov", backend.user(PHONE).get("LastName").getAsString());
        edit.findViewById(R.id.ActivityProfile_PhotoUserEdit).performClick();
        // The storage permission was never granted, so the tap leads to a request; the denial is
        // delivered straight to the activity's callback, as the system does after the user
        // refuses.
        edit.onRequestPermissionsResult(565, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.LocationTracking_PermissionDeniedToast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carCardEditHistoryAndDelete() throws Exception {
        login();
        bookService(addCar());
        ProfileActivity profile = profileTab();
        // One child row is expected because addCar created a single vehicle.
        ViewGroup cars = (ViewGroup) profile.findViewById(R.id.ActivityProfile_ListCars);
        AppRun.waitFor(() -> cars.getChildCount() == 1);
        cars.getChildAt(0).performClick();
        ProfileCarActivity car = follow(profile, ProfileCarActivity.class);
        // views collects fields in layout order, so index 0 is mileage and index 1 is the VIN.
        List<EditText> fields = views(car.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        assertEquals(VIN, fields.get(1).getText().toString());
        fields.get(1).setText("XA1ARD");
        shadowOf(car).clickMenuItem(R.id.ActivityProfileCar_Menu_Accept);
        // The six-character VIN fails the length check, so a dialog appears instead of a save.
        assertTrue(dialogShows(R.string.Message_ProfileCarAddEditFailedVinLength));
        fields.get(1).setText(VIN);
        fields.get(0).setText("12345"); // mileage
        shadowOf(car).clickMenuItem(R.id.ActivityProfileCar_Menu_Accept);
        // The save is asynchronous; polling the backend record confirms the new mileage arrived.
        AppRun.waitFor(() -> vehicle().get("Mileage").getAsInt() == 12345);

        car.findViewById(R.id.orders).performClick();
        ListView history = (ListView) follow(car, ProfileCarHistoryActivity.class).findViewById(R.id.ActivityProfileCarHistory_List);
        // The one history row is the booking made by bookService.
        AppRun.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        // Formats a wall-clock 12:00 on the booking day with the device's short time format, so
        // the check matches the time text the row should display.
        String dealerTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new GregorianCalendar(2030, 0, 1, 12, 0).getTime());
        assertTrue(AppRun.visibleText(history).toString(), AppRun.visibleText(history).toString().contains(dealerTime)); // SLOT at d1, UTC+3

        shadowOf(car).clickMenuItem(R.id.ActivityProfileCar_Menu_Delete);
        // The first delete attempt is cancelled to prove that cancelling sends nothing, before a
        // second attempt confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.DialogCarDelete_ButtonCancel).performClick();
        assertFalse("cancel starts no delete", car.getLoadingDialog().isShowing());
        shadowOf(car).clickMenuItem(R.id.ActivityProfileCar_Menu_Delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.DialogCarDelete_ButtonOk).performClick();
        AppRun.waitFor(car::isFinishing);
        // Deletion finishes the car screen, and the user then has no vehicles left.
        assertEquals(0, backend.user(PHONE).getAsJsonArray("Vehicles").size());
    }

    @Test
    public void articlePhotoOpensFullScreen() throws Exception {
        NewsActivity news = launcher();
        ListView feed = ((StickyListHeadersListView) news.findViewById(R.id.NewsListFragment_List)).getWrappedList();
        // The feed loads asynchronously; items can only be clicked after the adapter has rows.
        AppRun.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
        feed.performItemClick(null, 0, 0);
        // The article opens inside the news activity itself, so its thumbnail is looked up there
        // and not on a new activity.
        AppRun.waitFor(() -> news.findViewById(R.id.ActivityNewsArticle_Thumbnail) != null);
        news.findViewById(R.id.ActivityNewsArticle_Thumbnail).performClick();
        HackyViewPager pager = (HackyViewPager) follow(news, PhotoViewerActivity2.class).findViewById(R.id.ActivityPhotoViewer_Gallery);
        // The article has one photo, so the pager has one page and that page is visible.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0).isShown());
    }

    @Test
    public void viewerStartsAtTheGivenPhotoAndIgnoresAnIndexOutOfRange() {
        Image a = new Image();
        Image b = new Image();
        a.url = "https://127.0.0.1:8089/api/v4/services/image/dealer-d1-1";
        b.url = "https://127.0.0.1:8089/api/v4/services/image/dealer-d1-2";
        // The same intent is reused; each putExtra below replaces start_index.
        Intent intent = new Intent(app, PhotoViewerActivity2.class).putExtra("photos", new ArrayList<>(Arrays.asList(a, b)));
        assertEquals(1, viewerPage(intent.putExtra("start_index", 1)));
        // With two photos the valid indexes are 0 and 1, so index 2 falls back to the first page.
        assertEquals(0, viewerPage(intent.putExtra("start_index", 2)));
    }

    @Test
    public void deviceSubscribesForPushAndAgainWhenTheSenderChanges() throws Exception {
        // Starting the launcher activity triggers registration; runRegistration then runs the
        // service it queued.
        launcher();
        runRegistration();
        AppRun.waitFor(() -> backend.pushSubscriptions().size() == 1);
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("dmapp").stream().anyMatch(l -> l.msg.equals("PushSubscription: ok (code 200)")));
        String token = PreferencesStore.getGcmToken(app);
        JsonObject sub = backend.pushSubscriptions().get(0);
        assertEquals(token, sub.get("Token").getAsString());
        assertEquals(app.getPackageName(), sub.get("BundleId").getAsString());
        // The token and sender are unchanged, so no new registration is needed and the call
        // returns false.
        assertFalse(GcmHelper.checkAndRegister(app));
        // A token refresh starts the registration service again, which runRegistration then runs.
        Robolectric.buildService(DMInstanceIDListenerService.class).create().startCommand(0, 1);
        runRegistration();

        // A different sender makes the stored project key stale, so checkAndRegister must drop the
        // old subscription and register again.
        AppConfig.sessionId = "other-sender";
        assertTrue(GcmHelper.checkAndRegister(app));
        AppRun.waitFor(() -> backend.pushSubscriptions().isEmpty());
        runRegistration();
        AppRun.waitFor(() -> backend.pushSubscriptions().size() == 1);
        // The new subscription carries a fresh token and the new sender is saved as the project
        // key.
        assertNotEquals(token, backend.pushSubscriptions().get(0).get("Token").getAsString());
        assertEquals("other-sender", PreferencesStore.getGcmProjectKey(app));
    }

    @Test
    public void bookingPushShowsNotificationAndAddsCalendarEvent() throws Exception {
        ShadowContentResolver calendar = bookingWithCalendar();
        // The id of the only service request, so the push refers to the booking just made.
        String id = backend.requests("service").get(0).get("id").getAsString();
        push("4", id, "{\"alert\":\"Запись подтверждена\"}");
        // Type 4 is the confirmation push; its notification must open the booking screen for the
        // same id.
        Notification n = notification();
        assertEquals(app.getString(R.string.Message_NotificationSO_Confirmation), n.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ServiceRegistrationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(id, opens.getStringExtra("service_id"));
        assertEquals(Events.CONTENT_URI, calendar.getInsertStatements().get(0).getUri());
        // DTSTART comes from the push's date field in seconds, so the app must turn it back into
        // SLOT milliseconds.
        assertEquals(SLOT, (long) calendar.getInsertStatements().get(0).getContentValues().getAsLong(Events.DTSTART));
        assertEquals(3, calendar.getInsertStatements().size()); // the event and its two reminders
    }

    @Test
    public void changePushOnlyRemovesTheEventAndIncompletePushesShowNothing() throws Exception {
        ShadowContentResolver calendar = bookingWithCalendar();
        String id = backend.requests("service").get(0).get("id").getAsString();
        // Type 5 changes the time: the old calendar event is deleted and nothing is inserted.
        push("5", id, "{\"alert\":\"Время изменено\"}");
        notification();
        assertEquals(Events.CONTENT_URI, calendar.getDeleteStatements().get(0).getUri());
        assertTrue(calendar.getInsertStatements().isEmpty());
        // Waiting until each service stops itself shows the message was fully handled before
        // notifications are counted.
        AppRun.waitFor(push("4", id, null)::isStoppedBySelf);
        AppRun.waitFor(push("12", "d1", "{\"alert\":\"Ответ\"}")::isStoppedBySelf); // sent to another token
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the type 5 push produced a notification; the push without aps and the type 12 push
        // added none.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void developerScreenAddsTestEventAndShowsMessage() throws Exception {
        // As `adb shell am start -n` opens it: an explicit intent from outside the app.
        Intent intent = new Intent().setComponent(new ComponentName("com.ralvadex.dm.blikauto", TestsActivity.class.getName())).putExtra("message", "hello");
        // The screen must be exported, or an outside launch by component name would be refused.
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        TestsActivity tests = Robolectric.buildActivity(TestsActivity.class, intent).setup().get();
        assertEquals("hello", ((TextView) tests.findViewById(R.id.TextMessage)).getText().toString());
        ShadowContentResolver calendar = shadowOf(app.getContentResolver());
        // Gives the calendar button one calendar to insert into.
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, oneCalendar());
        tests.findViewById(R.id.ButtonCalendar).performClick();
        // Only the first insert is checked, and it must carry the fixed test event title.
        assertEquals("Event from Example Motors", calendar.getInsertStatements().get(0).getContentValues().getAsString(Events.TITLE));
        tests.findViewById(R.id.ButtonPhotoViewer).performClick();
        follow(tests, PhotoViewerActivity.class);
    }

    // ---- helpers ----

    private <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda hand the intent it found back out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each follow consumes exactly
        // one started activity.
        AppRun.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The intent that was actually sent is used to start the next screen, so its extras reach
        // it.
        return AppRun.start(type, next[0]);
    }

    private NewsActivity launcher() {
        // Uses the package's launch intent, the same entry a home-screen tap would use.
        NewsActivity news = AppRun.start(NewsActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Later follow calls then see only activities started by the step under test.
        shadowOf(app).clearNextStartedActivities(); // the tutorial on the first start
        return news;
    }

    private ProfileActivity profileTab() throws Exception {
        NewsActivity news = launcher();
        // Opening the tab from the bottom menu goes through the same path a user would take.
        news.findViewById(R.id.BottomMenu_User).performClick();
        return follow(news, ProfileActivity.class);
    }

    /** Registers through the screens the User tab opens without credentials. */
    private void login() throws Exception {
        // With no stored user, the tab opens registration, which follow picks up.
        SimpleRegistrationActivity registration = follow(profileTab(), SimpleRegistrationActivity.class);
        registration.firstNameEdit.setText("Ivan");
        registration.secondNameEdit.setText("Ivanov");
        registration.phoneEdit.setText(PHONE);
        registration.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        ApproveActivity approve = follow(registration, ApproveActivity.class);
        // The backend records the code it sent to PHONE, so the test types the real code.
        approve.smsCodeInput.setText(backend.smsCode(PHONE));
        approve.approveSmsButton.performClick();
        // The approval screen finishes once verification succeeds, which marks the login as done.
        AppRun.waitFor(approve::isFinishing);
    }

    private EditProfileHeaderActivity headerEditor() throws Exception {
        login();
        ProfileActivity profile = profileTab();
        // The card is clicked only after the header shows the user, so the editor starts with
        // loaded data.
        AppRun.waitFor(() -> AppRun.visibleText(profile).contains("Ivanov Ivan"));
        profile.findViewById(R.id.ActivityProfile_PanelUserCard).performClick();
        return follow(profile, EditProfileHeaderActivity.class);
    }

    /** A car added through the app's API client, as the add-car screen sends it; returns its id. */
    private String addCar() {
        UserVehicle v = new UserVehicle();
        v.model = new CarModel();
        v.model.id = "m1";
        v.vin = VIN;
        v.year = 2021;
        app.getApiClient().getApi().addUserVehicle(v);
        // Reads back the first vehicle's id, which assumes this is the user's only car.
        return vehicle().get("VehicleId").getAsString();
    }

    private JsonObject vehicle() {
        // Throws if the user has no vehicles, since element 0 is read directly.
        return backend.user(PHONE).getAsJsonArray("Vehicles").get(0).getAsJsonObject();
    }

    /** A service booking at SLOT, sent through the app's API client as the booking screen sends it. */
    private void bookService(String vehicleId) {
        ServiceRequest r = new ServiceRequest();
        // Dealer d1 is where the booking goes; it is also the id sent with the type 12 push.
        r.dealerId = "d1";
        r.vehicleId = vehicleId;
        r.requestTime = new Date(SLOT);
        app.getApiClient().getApi().addServiceRequest(r);
    }

    /** A signed-in user with a booking; the calendar permissions granted and one calendar on the device. */
    private ShadowContentResolver bookingWithCalendar() throws Exception {
        login();
        bookService(addCar());
        // Permissions are granted after booking, so only the push handling needs calendar access.
        shadowOf(app).grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
        ShadowContentResolver calendar = shadowOf(app.getContentResolver());
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, oneCalendar());
        return calendar;
    }

    private File photo() throws Exception {
        File f = new File(app.getCacheDir(), "me.png");
        // try-with-resources closes the stream before the file is returned, so the picker result
        // points to a complete PNG.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 300 by 200 bitmap; PNG is lossless, so the quality argument of 100 does not change
            // the output.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private int viewerPage(Intent intent) {
        // Returns the page the gallery opened on, which is what the start_index test compares.
        return ((HackyViewPager) AppRun.start(PhotoViewerActivity2.class, intent).findViewById(R.id.ActivityPhotoViewer_Gallery)).getCurrentItem();
    }

    private boolean dialogShows(int message) {
        // Assumes a dialog has been shown; it compares each text view in the latest one against
        // the resource string, so a message split across views would not match.
        for (TextView t : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (t.getText().toString().equals(app.getString(message))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first and pre-order: a view is added before its children, so results follow layout
     * order.
     */
    private static <V extends View> List<V> views(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        // The ViewGroup check in the loop condition stops recursion at leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** Runs the registration service the app started, as the system would, until it stops. */
    private void runRegistration() throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedService removes each intent it returns, so other started services are
        // skipped while polling for the registration one.
        AppRun.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(RegistrationIntentService.class.getName()));
        // Creates the service with the app's own intent and runs one start command, as the system
        // would deliver it.
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, started[0]).create().startCommand(0, 1).get();
        // The service stops itself when it finishes, which is the signal that its backend calls
        // are done.
        AppRun.waitFor(shadowOf(service)::isStoppedBySelf);
    }

    /** Hands a message to the app's GCM listener as the GCM library does; type 12 carries another token, a null aps is left out. */
    private ShadowService push(String type, String id, String aps) {
        // "from" is set to the current AppConfig.sessionId so the message matches whichever sender
        // is active; date is SLOT in seconds.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", AppConfig.sessionId)
                .putExtra("type", type).putExtra("id", id).putExtra("date", String.valueOf(SLOT / 1000));
        if (aps != null) {
            message.putExtra("aps", aps);
        }
        if (type.equals("12")) {
            // A token this device does not hold, so the type 12 message concerns another device.
            message.putExtra("token", "a-token-this-device-no-longer-has");
        }
        // The shadow is returned so callers can wait until the service stops itself.
        return shadowOf(Robolectric.buildService(DMGcmListenerService.class, message).create().startCommand(0, 1).get());
    }

    private Notification notification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted asynchronously, so it polls until at least one exists and
        // returns the first.
        AppRun.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** The device's calendar provider with one visible calendar. */
    private static BaseCursor oneCalendar() {
        // One row where every column index is 0 and every getInt or getLong gives 3, so any
        // calendar id or flag the app reads comes out as 3.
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
