/*
 * Robolectric tests that drive the app's dealer screens against the replacement backend: the
 * dealer list, filter, map, dealer card, feedback, calls, navigation, city choice and dealer
 * question threads. Each test starts with a reset backend and with the repository and presenter
 * singletons cleared, and drops the Picasso singleton afterwards, so no state carries over from an
 * earlier test's app. The helpers open screens the way a user does, from a new NewsActivity tab
 * through the next started activity. They skip only registration, which login() does over HTTP
 * before storing the phone and SMS code where the app reads them. Checks read adapter rows,
 * visible text, started intents and the bodies the backend recorded.
 */
package com.ralvadex.dm.lib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.dealers.DealerRepository;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DialogItem;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.user.UserRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.ralvadex.dm.lib.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dealers, city and questions. */
@RunWith(RobolectricTestRunner.class)
public class DealerJobsTest {

    /**
     * The one user these tests act as: login() registers it, call() authenticates as it, and
     * backend.smsCode and backend.answerQuestion look it up by this phone.
     */
    static final String PHONE = "+79001234567";
    /**
     * Shared with helpers such as login(), which needs the SMS code the backend issued for PHONE.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        // AppRun.backend() starts the server on the first test and only resets it after that, so
        // backend.requests(...) holds only this test's requests.
        backend = AppRun.backend();
        // a new process: no repository of an earlier test's app
        AppRun.clearSingletons(UserRepository.class, DealerRepository.class, DealerQAPresenter.class);
    }

    @After
    public void tearDown() throws Exception {
        // The app sets Picasso's singleton again when it is created, so the next test's app starts
        // without this one.
        AppRun.endProcess();
    }

    @Test
    public void browseDealersByNameAndByDistance() throws Exception {
        DealersActivity list = dealers();
        // In name order the adapter mixes single-letter header strings with Dealer rows, and
        // rows() reports a header as its letter and a dealer as its name.
        assertEquals(Arrays.asList("А", "Арден Центр Север", "Б", "Бельмонт Юг", "К", "Корвейл Сервис"), rows(list));
        list.findViewById(R.id.ActivityDealers_TextTabByDistance).performClick();
        // The distance tab has no header rows; the order follows the distance from the point that
        // dealers() passed to locate().
        assertEquals(Arrays.asList("Корвейл Сервис", "Арден Центр Север", "Бельмонт Юг"), rows(list));
        // The screen redraws on a later frame. After 100 ms the nearest dealer is the fourth
        // visible text, after the texts that come before the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Корвейл Сервис", AppRun.visibleText(list).get(3));
    }

    @Test
    public void usersOwnDealerStaysFirst() throws Exception {
        login();
        // Runs as the logged-in user, so login() must come first for call() to send Authorization.
        // d2 is Бельмонт Юг, as sendFeedbackToDealer shows.
        call("PUT", "/dealer/addfavorite/d2", "{}");
        DealersActivity list = dealers();
        // The favourite dealer comes before the first header and has no letter of its own; the
        // other dealers keep their grouping by name.
        assertEquals(Arrays.asList("Бельмонт Юг", "А", "Арден Центр Север", "К", "Корвейл Сервис"), rows(list));
        list.findViewById(R.id.ActivityDealers_TextTabByDistance).performClick();
        // The favourite stays at the top in distance order too, ahead of the nearer Корвейл
        // Сервис.
        assertEquals(Arrays.asList("Бельмонт Юг", "Корвейл Сервис", "Арден Центр Север"), rows(list));
    }

    @Test
    public void filterDealersByServiceBrandAndText() throws Exception {
        DealersActivity list = dealers();
        shadowOf(list).clickMenuItem(R.id.ActivityDealers_Menu_Filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Reset first, so the only selections are the two boxes that check() turns on below.
        filter.findViewById(R.id.DialogDealersFilter_ButtonReset).performClick();
        check(filter.findViewById(R.id.DialogDealersFilter_PanelServices), "Кузовной ремонт");
        check(filter.findViewById(R.id.DialogDealersFilter_PanelBrands), "Corvale");
        filter.findViewById(R.id.DialogDealersFilter_ButtonOk).performClick();
        // The list reloads after the filter is applied, so this waits for four adapter rows,
        // header strings included.
        AppRun.waitFor(() -> rows(list).size() == 4);
        // The filter keeps its selections in preferences as ids, one for the service and one for
        // the brand.
        assertEquals(Arrays.asList("s3"), PreferencesStore.getDealersSelected(list));
        assertEquals(Arrays.asList("b3"), PreferencesStore.getBrandsSelected(list));

        shadowOf(list).clickMenuItem(R.id.ActivityDealers_Menu_Filter);
        filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.DialogDealersFilter_EditQuery)).setText("заводское");
        filter.findViewById(R.id.DialogDealersFilter_ButtonOk).performClick();
        // Only Корвейл Сервис matches all three conditions, so the list holds just its header and
        // its row.
        AppRun.waitFor(() -> rows(list).equals(Arrays.asList("К", "Корвейл Сервис")));
    }

    @Test
    public void dealersOnMapOpenTheCardFromTheInfoWindow() throws Exception {
        DealersActivity list = dealers();
        shadowOf(list).clickMenuItem(R.id.ActivityDealers_Menu_Map);
        DealersMapActivity2 map = next(list, DealersMapActivity2.class);
        GoogleMap google = map.googleMap;
        // Markers are added after the dealers load, so the test waits rather than reading them at
        // once.
        AppRun.waitFor(() -> google.markers.size() == 4);
        Marker arden = google.markers.get(0);
        assertEquals("Арден Центр Север", arden.getTitle());
        // The first child of the map fragment's view gets the touches that tap() sends.
        View view = ((android.view.ViewGroup) map.getSupportFragmentManager()
                .findFragmentById(R.id.ActivityDealersMap_Map).getView()).getChildAt(0);
        Point at = google.getProjection().toScreenLocation(arden.getPosition());
        // This tap lands 10 px above the marker's anchor point, on the marker's icon.
        tap(view, at.x, at.y - 10);
        // Idles two seconds so the info window can open and the camera can settle. The marker's
        // screen point is then read again because the camera may have moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        at = google.getProjection().toScreenLocation(arden.getPosition());
        // This tap aims at the info window above the marker: 32 px plus 5 dp above the anchor. At
        // density 2 that is 32 + 10 = 42 px.
        tap(view, at.x, at.y - 32 - 5 * view.getResources().getDisplayMetrics().density);
        Intent card = shadowOf(map).getNextStartedActivity();
        // The card's intent carries the Dealer as a serializable extra; d1 is Арден Центр Север.
        assertEquals("d1", ((Dealer) card.getSerializableExtra("dealer")).dealerId);
    }

    @Test
    public void dealerCardShowsInfoAndOpensAnOffer() throws Exception {
        DealerInfoActivity card = card("Арден Центр Север");
        // Waits until the address, an offer and the staff row are visible, since the card fills in
        // after its requests answer.
        AppRun.waitFor(() -> AppRun.visibleText(card).containsAll(Arrays.asList(
                "ул. Лесная, 12, Северогорск, Россия", "Летняя проверка автомобиля", "Список сотрудников")));
        ((LinearLayout) card.findViewById(R.id.ActivityDealerInfo_OffersContainer)).getChildAt(0).performClick();
        AppRun.waitFor(() -> AppRun.visibleText(card).contains("Заказать звонок"));
        assertTrue(card.findViewById(R.id.ActivityDealerInfo_OfferContainer).isShown());
        // Back closes the offer detail and shows the list again without finishing the card.
        card.onBackPressed();
        assertTrue(card.findViewById(R.id.ActivityDealerInfo_ListContainer).isShown());
    }

    @Test
    public void sendFeedbackToDealer() throws Exception {
        DealerInfoActivity card = card("Бельмонт Юг");
        shadowOf(card).clickMenuItem(R.id.ActivityDealerInfo_Menu_FeedBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.DialogDealerInfoFeedback_EditFeedback)).setText("Быстро и вежливо");
        dialog.findViewById(R.id.DialogDealerInfoFeedback_ButtonSend).performClick();
        // The toast comes after the backend answers. The body the backend recorded is checked for
        // the dealer id and the text.
        AppRun.waitFor(() -> "Отзыв отправлен".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = backend.requests("dealerfeedback").get(0);
        assertEquals("d2", sent.get("dealerId").getAsString());
        assertEquals("Быстро и вежливо", sent.get("message").getAsString());
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        DealerInfoActivity card = card("Бельмонт Юг");
        shadowOf(card).clickMenuItem(R.id.ActivityDealerInfo_Menu_FeedBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.DialogDealerInfoFeedback_EditFeedback)).setText("   ");
        dialog.findViewById(R.id.DialogDealerInfoFeedback_ButtonSend).performClick();
        // A text of only spaces is refused before any request: the toast shows at once, the dialog
        // stays open and the backend records nothing.
        assertEquals(card.getString(R.string.Message_SendFeedbackFailedMessage), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(backend.requests("dealerfeedback").isEmpty());
    }

    @Test
    public void callDealerFromNumbersList() throws Exception {
        DealerInfoActivity card = card("Арден Центр Север");
        card.findViewById(R.id.ActivityDealerInfo_ButtonPhone).performClick();
        ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.DialogDealerInfoPhones_List);
        // This dealer has two numbers, and position 1 dials the second one.
        assertEquals(2, phones.getCount());
        shadowOf(phones).performItemClick(1);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+74950000102", dial.getDataString());
        // The call is logged to the backend in the background, after the dial intent has already
        // started, so the test waits for the record.
        AppRun.waitFor(() -> !backend.requests("phonecall").isEmpty());
        JsonObject logged = backend.requests("phonecall").get(0);
        assertEquals("d1", logged.get("objectId").getAsString());
        assertEquals("+74950000102", logged.get("phone").getAsString());
    }

    @Test
    public void staffListOpensEmployeeCard() throws Exception {
        DealerInfoActivity card = card("Арден Центр Север");
        card.findViewById(R.id.ActivityDealerInfo_EmployeeList).performClick();
        EmployeeListActivity staff = next(card, EmployeeListActivity.class);
        assertTrue(AppRun.visibleText(staff).containsAll(Arrays.asList("Отдел продаж", "Анна Сергеевна Белова", "Сервис")));
        // Position 1 is the employee whose card is checked below.
        shadowOf((ListView) staff.findViewById(R.id.ActivityEmployeeList_List)).performItemClick(1);
        MasterInfoActivity employee = next(staff, MasterInfoActivity.class);
        assertTrue(AppRun.visibleText(employee).containsAll(Arrays.asList("Игорь Петрович Соколов", "Руководитель отдела продаж")));
        employee.findViewById(R.id.ActivityMasterInfo_ButtonCall).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(employee).getNextStartedActivity().getAction());
    }

    @Test
    public void navigateToDealerWithoutNavigatorShowsRouteOnMap() throws Exception {
        DealerInfoActivity card = card("Бельмонт Юг");
        card.findViewById(R.id.ItemDealer_pnRowDistance).performClick();
        DealersMapActivity2 map = next(card, DealersMapActivity2.class);
        // With no navigator app installed, tapping the distance row opens the map with one route
        // polyline and two markers. The polyline is expected to have no points.
        AppRun.waitFor(() -> map.googleMap.polylines.size() == 1);
        assertEquals(2, map.googleMap.markers.size());
        assertTrue(map.googleMap.polylines.get(0).getPoints().isEmpty());
    }

    @Test
    public void navigationPrefersInstalledNavigatorApps() throws Exception {
        DealerInfoActivity card = card("Бельмонт Юг");
        // install() adds a PackageInfo to the shadow package manager, so the app sees that package
        // as installed.
        install("com.google.android.apps.maps");
        card.findViewById(R.id.ItemDealer_pnRowDistance).performClick();
        // With only Google Maps installed, the app starts a google.navigation URI carrying the
        // dealer's coordinates.
        assertEquals("google.navigation:q=55.7205,37.6503", shadowOf(card).getNextStartedActivity().getDataString());
        install("ru.yandex.yandexnavi");
        card.findViewById(R.id.ItemDealer_pnRowDistance).performClick();
        // With Yandex Navigator also installed, the app targets that package and passes the
        // destination as extras.
        Intent yandex = shadowOf(card).getNextStartedActivity();
        assertEquals("ru.yandex.yandexnavi", yandex.getPackage());
        assertEquals(55.7205, yandex.getDoubleExtra("lat_to", 0), 1e-9);
    }

    @Test
    public void chooseCityAndChangeIt() throws Exception {
        // No city has been chosen yet, so the questions screen opens with the city picker as the
        // latest dialog.
        QAMessagesActivity questions = questions();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.SelectCityDialog_List), "Южноречье");
        // Picking Южноречье stores the city with id c2.
        assertEquals("c2", City.getUserCity(questions).id);
        Dialog dealers = dealerPicker(questions);
        assertEquals(Arrays.asList("Бельмонт Юг"), names(dealers.findViewById(R.id.DialogServiceDealers_List)));
        TextView message = dealers.findViewById(R.id.DialogServiceDealers_Message);
        assertTrue(message.getText().toString().startsWith("Дилеры в городе Южноречье"));
        // The clickable link in the message clears the stored city and opens the city picker
        // again.
        clickLink(message);
        assertEquals(null, City.getUserCity(questions));
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.SelectCityDialog_List), "Северогорск");
        // After the new city is picked, the dealer dialog opens again without another tap, so the
        // test only waits for it.
        dealers = dealerList();
        assertEquals(Arrays.asList("Арден Центр Север", "Корвейл Сервис"), names(dealers.findViewById(R.id.DialogServiceDealers_List)));
    }

    @Test
    public void askDealerAQuestion() throws Exception {
        QAMessagesActivity questions = questions();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.SelectCityDialog_List), "Северогорск");
        pick(dealerPicker(questions).findViewById(R.id.DialogServiceDealers_List), "Корвейл Сервис");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.DialogServiceAppeal_Edit)).setText("Есть ли запись на субботу?");
        ask.findViewById(R.id.DialogServiceAppeal_ButtonAccept).performClick();
        // The question is sent in the background, and the chat screen starts only after the
        // backend answers.
        AppRun.waitFor(() -> shadowOf(questions).peekNextStartedActivity() != null);
        QADealerMessagesActivity chat = next(questions, QADealerMessagesActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(chat).contains("Есть ли запись на субботу?"));
        assertTrue(AppRun.visibleText(chat).contains("Диалог с дилером Корвейл Сервис"));
        JsonObject sent = backend.requests("question").get(0);
        // The request's Thread field holds the dealer id; d3 is Корвейл Сервис.
        assertEquals("d3", sent.get("Thread").getAsString());
        assertEquals("Есть ли запись на субботу?", sent.get("Text").getAsString());
    }

    @Test
    public void readAndAnswerDealerThread() throws Exception {
        login();
        // The backend is given a dealer answer to this user before the screen loads, so a thread
        // with d2 exists.
        backend.answerQuestion(PHONE, "d2", "Ваш автомобиль готов");
        QAMessagesActivity questions = questions();
        // The city picker opens here too. It is dismissed so the thread list underneath can be
        // used.
        ShadowDialog.getLatestDialog().dismiss();
        ListView threads = questions.findViewById(R.id.ActivityMessagesList_List);
        assertTrue(AppRun.visibleText(questions).contains("Бельмонт Юг"));
        shadowOf(threads).performItemClick(0);
        QADealerMessagesActivity chat = next(questions, QADealerMessagesActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(chat).contains("Ваш автомобиль готов"));
        chat.findViewById(R.id.ActivityDealerMessagesList_ButtonAction).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.DialogServiceAppeal_Edit)).setText("Спасибо, заеду");
        reply.findViewById(R.id.DialogServiceAppeal_ButtonAccept).performClick();
        ListView messages = chat.findViewById(R.id.ActivityDealerMessagesList_List);
        // Two messages: the dealer's answer and this reply, added once the send returns.
        AppRun.waitFor(() -> messages.getCount() == 2);
        assertEquals("Спасибо, заеду", ((DialogItem) messages.getItemAtPosition(1)).text);
        // The reply is the second question request the backend recorded.
        assertEquals("Спасибо, заеду", backend.requests("question").get(1).get("Text").getAsString());
    }

    @Test
    public void threadOpenedFromPushLoadsTheDealerName() throws Exception {
        login();
        backend.answerQuestion(PHONE, "d2", "Ваш автомобиль готов");
        // A bare intent with only dealer_ID, so the screen must load the dealer's name itself to
        // build the title.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), QADealerMessagesActivity.class).putExtra("dealer_ID", "d2");
        QADealerMessagesActivity chat = AppRun.start(QADealerMessagesActivity.class, push);
        AppRun.waitFor(() -> AppRun.visibleText(chat).containsAll(Arrays.asList("Диалог с дилером Бельмонт Юг", "Ваш автомобиль готов")));
    }

    // ---- helpers ----

    /** Logs in (once), stands the device at Северогорск near Корвейл Сервис and opens the Dealers tab. */
    private DealersActivity dealers() throws Exception {
        // Robolectric starts each test with empty preferences, so this logs in once per test even
        // when dealers() or card() is called again.
        if (PreferencesStore.getPhone(RuntimeEnvironment.getApplication()) == null) {
            login();
        }
        // A point in Северогорск near Корвейл Сервис. The distance ordering asserted above depends
        // on it.
        locate(55.79, 37.58);
        // tab() starts a new NewsActivity each time, so every call opens a new Dealers screen.
        DealersActivity list = next(tab(R.id.BottomMenu_Dealers), DealersActivity.class);
        // the options menu comes with the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list must have its adapter and a location before rows() or the distance tab are
        // used; otherwise distances are unknown.
        AppRun.waitFor(() -> list.adapter != null && list.adapter.getLocation() != null);
        return list;
    }

    /** The device reports this location (permission granted). */
    private static void locate(double lat, double lon) {
        // Without the granted permission the app cannot read the last known location set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * indexOf finds the position in the adapter, headers included, so the click lands on the
     * dealer's row rather than on a header.
     */
    private DealerInfoActivity card(String name) throws Exception {
        DealersActivity list = dealers();
        ListView view = list.findViewById(R.id.ActivityDealers_List);
        view.performItemClick(null, rows(list).indexOf(name), 0);
        DealerInfoActivity card = next(list, DealerInfoActivity.class);
        // Waits until the card has loaded and shows the dealer's name.
        AppRun.waitFor(() -> AppRun.visibleText(card).contains(name));
        return card;
    }

    /** Profile tab, then Questions to dealers. */
    private QAMessagesActivity questions() throws Exception {
        if (PreferencesStore.getPhone(RuntimeEnvironment.getApplication()) == null) {
            login();
        }
        ProfileActivity profile = next(tab(R.id.BottomMenu_User), ProfileActivity.class);
        profile.findViewById(R.id.ActivityProfile_RowQuestionsAndAnswers).performClick();
        QAMessagesActivity questions = next(profile, QAMessagesActivity.class);
        // The thread list's adapter is set only after the questions request answers.
        AppRun.waitFor(() -> questions.adapter != null);
        return questions;
    }

    private Dialog dealerPicker(QAMessagesActivity questions) throws Exception {
        questions.findViewById(R.id.ActivityMessagesList_ButtonAction).performClick();
        return dealerList();
    }

    private static Dialog dealerList() throws Exception {
        // Waits until the latest dialog is the dealer list, since it opens only after the dealers
        // load and the city picker may still be the latest dialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.DialogServiceDealers_List) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> rows(DealersActivity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            Object item = list.adapter.getItem(i);
            // Header rows are plain strings, and every other row is a Dealer.
            out.add(item instanceof Dealer ? ((Dealer) item).name : (String) item);
        }
        return out;
    }

    private static List<String> names(ListView view) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            // Items other than dealers, such as cities in the city picker, are turned into their
            // String.valueOf text.
            out.add(String.valueOf(view.getItemAtPosition(i) instanceof Dealer ? ((Dealer) view.getItemAtPosition(i)).name : view.getItemAtPosition(i)));
        }
        return out;
    }

    private static void pick(ListView view, String name) {
        // The click goes to the position of the first item whose text is exactly the given name.
        shadowOf(view).performItemClick(names(view).indexOf(name));
    }

    private static void check(LinearLayout panel, String label) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            CheckBox box = (CheckBox) panel.getChildAt(i);
            // Only turns boxes on: the matching label is checked and every other box keeps its
            // state.
            box.setChecked(box.getText().toString().equals(label) || box.isChecked());
        }
    }

    private static void clickLink(TextView view) {
        android.text.Spanned text = (android.text.Spanned) view.getText();
        // Clicks only the first ClickableSpan in the text, the one that clears the city.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(view);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. AppRun.idle() then lets the map
        // handle it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    private static void install(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Registers PHONE at the backend and keeps its credentials where the app's approve screen does. */
    private void login() throws Exception {
        // Creates the user on the backend with PHONE and a name, which makes the backend issue an
        // SMS code for that phone.
        call("POST", "/users/restorepassword", "{\"Phone\":\"" + PHONE + "\",\"FirstName\":\"Анна\",\"LastName\":\"Орлова\"}");
        PreferencesStore.setPhone(RuntimeEnvironment.getApplication(), PHONE);
        // The SMS code serves as the password, so call() and the app's own requests authenticate
        // with it.
        PreferencesStore.setPassword(RuntimeEnvironment.getApplication(), backend.smsCode(PHONE));
    }

    /** A call to the backend's own route, as the user (once logged in). */
    private void call(String method, String path, String body) throws Exception {
        // The replacement backend's local address, API prefix and key, as the app under test uses
        // them.
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8089/api/v4" + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("apikey", "local-dev-key");
        c.setRequestProperty("Content-Type", "application/json");
        String password = PreferencesStore.getPassword(RuntimeEnvironment.getApplication());
        if (password != null) {
            // Basic credentials are "x;" plus the phone, then the password. For PHONE that is
            // "x;+79001234567:" followed by the code, Base64-encoded.
            c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                    .encodeToString(("x;" + PHONE + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test here, before the screens are opened.
        assertEquals(200, c.getResponseCode());
    }

    private Activity tab(int button) {
        // AppRun.start hosts the spice service and idles the looper, so the new activity's first
        // requests can run.
        NewsActivity news = AppRun.start(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
        news.findViewById(button).performClick();
        return news;
    }
}
