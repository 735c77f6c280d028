/*
 * Robolectric tests that drive the news feed, article and offer viewers, profile offers, the about
 * screen and push handling against a local backend, checking what the user sees and which requests
 * reach the backend. Each test launches the news screen through the package's launcher intent,
 * then polls with AppRun.waitFor until asynchronous loads reach the list adapter, which titles
 * reads back as plain strings. signIn and push prepare a registered user or a delivered
 * notification before a screen opens. tearDown ends the simulated process after every test so the
 * next launch starts over.
 */
package com.ralvadex.dm.lib;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvadex.dm.lib.adapter.NewsRow;
import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.gcm.DMGcmListenerService;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.user.UserRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.ralvadex.dm.lib.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, news and offers. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * Sent in the registration body and stored as the app's login phone; the backend's SMS code
     * for this number becomes the stored password.
     */
    private static final String PHONE = "+79990001122";
    /**
     * Expected as the first feed row, both in full and after the brand filter, and as the article
     * shown after Next then Prev.
     */
    private static final String CIVA = "Обновлённая Arden Civa поступила к дилерам";
    /**
     * Title of the personal offer that the push with id us1 opens.
     */
    private static final String US1 = "Персональная скидка 10% на ТО";
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Fetched before every test; tests read its recorded requests by name and the SMS codes it
        // issued.
        backend = AppRun.backend();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
        // A new process starts without the feed and user singletons either.
        AppRun.clearSingletons(NewsFeedManager.class, UserRepository.class);
    }

    @Test
    public void tutorialOnFirstLaunchOnly() {
        NewsActivity news = launch();
        // On a first launch the news screen starts the tutorial.
        TutorialActivity t = next(news, TutorialActivity.class);
        // Four taps move the pager from page 0 to pages 1, 2, 3 and 4, each checked, without
        // closing the tutorial.
        for (int i = 1; i < 5; i++) {
            t.findViewById(R.id.ActivityTutorial_ButtonNext).performClick();
            assertEquals(i, t.pager.getCurrentItem());
        }
        assertFalse(t.isFinishing());
        // A fifth tap on the last page finishes the tutorial.
        t.findViewById(R.id.ActivityTutorial_ButtonNext).performClick();
        assertTrue(t.isFinishing());
        news.finish();
        // A later launch starts no activity, so the tutorial appears only on the first launch.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void feedOnLaunch() throws Exception {
        NewsActivity a = launch();
        // The fixture feed holds 7 rows; the checks below run only once all of them are in the
        // adapter.
        AppRun.waitFor(() -> titles(a).size() == 7);
        assertEquals(CIVA, titles(a).get(0));
        assertTrue(AppRun.visibleText(a).contains(CIVA));
        // The row must be fully visible: the title's bottom (its window y plus its height) may not
        // pass the list's bottom edge.
        ArrayList<View> found = new ArrayList<>();
        list(a).findViewsWithText(found, CIVA, View.FIND_VIEWS_WITH_TEXT);
        int[] title = new int[2];
        int[] listTop = new int[2];
        found.get(0).getLocationInWindow(title);
        list(a).getLocationInWindow(listTop);
        assertTrue(title[1] + found.get(0).getHeight() <= listTop[1] + list(a).getHeight());
    }

    @Test
    public void preferredBrandOnSecondLaunch() throws Exception {
        // The first launch is closed at once, so the next launch is the second, which is when the
        // preferred-brand dialog appears.
        launch().finish();
        NewsActivity a = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_preferred_brand_choose_button).performClick();
        // Choosing the brand in the dialog narrows the feed from 7 rows to 2 and stores p1 as the
        // preferred brand.
        AppRun.waitFor(() -> titles(a).size() == 2);
        assertEquals("p1", PreferencesStore.getPreferredBrand(a).id);
        assertEquals(CIVA, titles(a).get(0));
    }

    @Test
    public void filterByProviderAndText() throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        shadowOf(a).clickMenuItem(R.id.ActivityNews_Menu_Filter);
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) d.findViewById(R.id.DialogNewsFilter_PanelProviders)).getChildAt(2).performClick();
        ((EditText) d.findViewById(R.id.DialogNewsFilter_EditQuery)).setText("terra");
        d.findViewById(R.id.DialogNewsFilter_ButtonOk).performClick();
        AppRun.waitFor(() -> titles(a).size() == 1);
        assertTrue(titles(a).get(0).startsWith("Arden Terra"));
        assertEquals(Arrays.asList("p1", "p2"), PreferencesStore.getNewsProvidersSelected(a));
    }

    @Test
    public void articleWithPreviousNext() throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        // Opens the first row; the article is shown inside the same activity, so the test keeps
        // using a.
        list(a).performItemClick(null, 0, 0);
        AppRun.waitFor(() -> a.findViewById(R.id.ActivityNewsArticle_Browser) != null);
        WebView body = a.findViewById(R.id.ActivityNewsArticle_Browser);
        // The body arrives through loadDataWithBaseURL, so the test waits for that call before
        // reading its HTML.
        AppRun.waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("мультимедийный"));
        // Prev is hidden because the first row has no previous article.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ActivityNewsArticle_Prev).getVisibility());
        // Opening the article records its id as read.
        assertEquals(Arrays.asList("n1"), PreferencesStore.getNewsRead(a));
        a.findViewById(R.id.ActivityNewsArticle_Next).performClick();
        AppRun.waitFor(() -> AppRun.visibleText(a).contains(titles(a).get(1)));
        a.findViewById(R.id.ActivityOfferViewer_Prev).performClick();
        AppRun.waitFor(() -> AppRun.visibleText(a).contains(CIVA));
        // Back leaves the article and shows the list again.
        a.onBackPressed();
        assertTrue(list(a).isShown());
    }

    @Test
    public void offerCallbackCallAndBooking() throws Exception {
        // The offer's action buttons are checked for a signed-in user.
        signIn();
        // Row 1 of the feed is an offer, not a news item.
        NewsActivity a = openOffer(1);
        for (int id : new int[]{R.id.ActivityOfferViewer_TextTitle, R.id.callback_button, R.id.call_button, R.id.service_button}) {
            // Each view must be both shown and laid out with a non-zero height, not merely present
            // in the tree.
            assertTrue(a.findViewById(id).isShown() && a.findViewById(id).getHeight() > 0);
        }
        a.findViewById(R.id.callback_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> backend.requests("call").size() == 1);
        assertEquals("d1", backend.requests("call").get(0).get("dealerId").getAsString());
        a.findViewById(R.id.call_button).performClick();
        // The call button starts the dialer with the dealer's number and also logs a phonecall
        // request.
        assertEquals("tel:+74950000100", shadowOf(a).getNextStartedActivity().getDataString());
        AppRun.waitFor(() -> backend.requests("phonecall").size() == 1);
        a.findViewById(R.id.service_button).performClick();
        // The service button passes the offer's id sp1 on to the screen it starts.
        assertEquals("sp1", shadowOf(a).getNextStartedActivity().getStringExtra("offer_ID"));
    }

    @Test
    public void personalOfferFromPush() throws Exception {
        signIn();
        // A push of type 10 with id us1 produces the intent that opens the personal offer directly
        // in the offer viewer.
        OfferViewerActivity o = AppRun.start(OfferViewerActivity.class, push("10", "us1"));
        AppRun.waitFor(() -> AppRun.visibleText(o).contains(US1));
        assertTrue(o.findViewById(R.id.callback_button).isShown());
    }

    @Test
    public void personalOffersFromProfile() throws Exception {
        signIn();
        NewsActivity a = launch();
        a.findViewById(R.id.BottomMenu_User).performClick();
        // The user button of the bottom menu opens the profile.
        ProfileActivity p = next(a, ProfileActivity.class);
        p.findViewById(R.id.ActivityProfile_RowPersonalOffers).performClick();
        ProfileOffersActivity o = next(p, ProfileOffersActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(o).contains("Обратный звонок от менеджера"));
        ((ListView) o.findViewById(R.id.ActivityProfileOffers_List)).performItemClick(null, 0, 0);
        AppRun.waitFor(() -> o.findViewById(R.id.callback_button) != null && o.findViewById(R.id.callback_button).isShown());
        // Opening the first personal offer sets its review status in the user repository.
        assertTrue(UserRepository.getInstance().getSpecials().get(0).getReviewStatus2());
        o.findViewById(R.id.ActivityOfferViewer_Next).performClick();
        AppRun.waitFor(() -> AppRun.visibleText(o).contains("Обратный звонок от менеджера"));
        // Back leaves the opened offer and returns to the list inside the same activity.
        o.onBackPressed();
        assertTrue(o.findViewById(R.id.ActivityProfileOffers_List).isShown());
    }

    @Test
    public void aboutAndFeedbackChecksEmailThenMessage() throws Exception {
        signIn();
        NewsActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.ActivityNews_Menu_About);
        AboutActivity about = next(a, AboutActivity.class);
        // The About screen shows the version text without waiting; only the feedback button
        // depends on a load.
        assertTrue(AppRun.visibleText(about).contains("Версия 1.0"));
        AppRun.waitFor(() -> about.feedbackButton.isEnabled());
        about.feedbackButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText email = d.findViewById(R.id.DialogAboutFeedback_EditEmail);
        // An address without a domain is rejected first with the email error.
        email.setText("ivan@");
        d.findViewById(R.id.DialogAboutFeedback_ButtonSend).performClick();
        assertEquals(app.getString(R.string.Message_SendFeedbackFailedEmail), ShadowToast.getTextOfLatestToast());
        // With a valid address the empty message is what fails, so the email check runs before the
        // message check.
        email.setText("ivan@example.com");
        d.findViewById(R.id.DialogAboutFeedback_ButtonSend).performClick();
        assertEquals(app.getString(R.string.Message_SendFeedbackFailedMessage), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.DialogAboutFeedback_EditFeedback)).setText("Спасибо");
        d.findViewById(R.id.DialogAboutFeedback_ButtonSend).performClick();
        // Only a valid email and a non-empty message reach the backend, which answers with the
        // success toast.
        AppRun.waitFor(() -> app.getString(R.string.Message_SendFeedbackSuccessed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Спасибо", backend.requests("appfeedback").get(0).get("message").getAsString());
    }

    @Test
    public void brandPromptDeclinedIsNotShownAgain() {
        // The first launch shows no brand dialog at all.
        launch().finish();
        assertNull(ShadowDialog.getLatestDialog());
        launch().finish();
        // The second launch shows it; tapping "don't show again" dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_preferred_brand_dont_show_again_text).performClick();
        launch().finish();
        launch().finish();
        // Two more launches add no dialog, so exactly one was ever shown and no brand was stored.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(PreferencesStore.hasPreferredBrand(app));
    }

    @Test
    public void filterNeedsInternet() throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        // With no active network the filter menu shows the internet message instead of the filter
        // dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(a).clickMenuItem(R.id.ActivityNews_Menu_Filter);
        assertTrue(shows(ShadowDialog.getLatestDialog(), app.getString(R.string.Message_InternetActivity)));
    }

    @Test
    public void pushMessageShowsTextWithoutActions() {
        // Type 99 without an id is a plain message: its text is shown and no action buttons are
        // offered.
        OfferViewerActivity o = AppRun.start(OfferViewerActivity.class, push("99", null));
        WebView body = o.findViewById(R.id.ActivityOfferViewer_Browser);
        // The alert text from the push's aps payload is loaded with loadData, not
        // loadDataWithBaseURL.
        assertTrue(shadowOf(body).getLastLoadData().data.contains("Для вас"));
        assertFalse(o.findViewById(R.id.buttons_row).isShown());
    }

    @Test
    public void callbackWithoutDealerOpensOrderForm() throws Exception {
        signIn();
        // Row 6 is an offer without a dealer, so the callback button opens the order form carrying
        // the offer id sp3.
        NewsActivity a = openOffer(6);
        a.findViewById(R.id.callback_button).performClick();
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderCallActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("sp3", form.getStringExtra("offer_ID"));
    }

    /** Creates the user through the backend's registration call and stores the credentials as the app's login does. */
    private void signIn() throws Exception {
        // Posts the phone and first name straight to the backend, without the app's screens.
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8089/api/v4/users/restorepassword").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("apikey", "local-dev-key");
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Phone\":\"" + PHONE + "\",\"FirstName\":\"Иван\"}").getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test here, before any credentials are stored.
        assertEquals(200, c.getResponseCode());
        PreferencesStore.setPhone(app, PHONE);
        // The password the app sends is the SMS code the backend generated for PHONE.
        PreferencesStore.setPassword(app, backend.smsCode(PHONE));
    }

    /** Delivers a push as the push service does and returns what a tap on its notification opens. */
    private Intent push(String type, String id) {
        // Builds the payload as the push service hands it over: a type, an optional id and an aps
        // JSON whose alert is the visible text.
        Bundle data = new Bundle();
        data.putString("type", type);
        // A null id leaves the key out entirely, which is how a plain message push arrives.
        if (id != null) data.putString("id", id);
        data.putString("aps", "{\"alert\":\"Для вас новое предложение\"}");
        // A freshly created listener service handles the message exactly as a delivered push.
        Robolectric.buildService(DMGcmListenerService.class).create().get().onMessageReceived("sender", data);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification and reads back the intent saved in its content
        // PendingIntent, which is what a tap would start.
        return shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    /**
     * row indexes the 7-row adapter; the offer viewer counts as open once its callback button is
     * shown.
     */
    private NewsActivity openOffer(int row) throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        list(a).performItemClick(null, row, 0);
        AppRun.waitFor(() -> a.findViewById(R.id.callback_button) != null && a.findViewById(R.id.callback_button).isShown());
        return a;
    }

    private static NewsActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent so the start matches a tap on the app icon, the path that
        // decides the tutorial and the brand prompt.
        return AppRun.start(NewsActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static boolean shows(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole decor view, so any text view in the dialog counts.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static ListView list(NewsActivity a) {
        // Unwraps the sticky-header list into its plain ListView, which the tests click and
        // measure.
        return ((StickyListHeadersListView) a.findViewById(R.id.NewsListFragment_List)).getWrappedList();
    }

    private static List<String> titles(NewsActivity a) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = ((StickyListHeadersListView) a.findViewById(R.id.NewsListFragment_List)).getAdapter();
        // A null adapter gives an empty list, so waitFor conditions on the size simply stay false
        // until the feed loads.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            NewsItem item = ((NewsRow) adapter.getItem(i)).getNewsItem();
            // A row holds either a news preview or a dealer special; the preview's title wins when
            // both are present.
            out.add(item.NewsPreview != null ? item.NewsPreview.title : item.DealerSpecial.title);
        }
        return out;
    }
}
