package com.ralvadex.dm.lib;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.NewsRow;
import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.gcm.DMGcmListenerService;
import com.ralvadex.dm.lib.sys.PreferencesStore;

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
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private static final String PHONE = "+79990001122";
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
        // A new process starts without the feed and user singletons either.
        for (String type : new String[]{"feed.news.NewsFeedManager", "user.UserRepository"}) {
            Field f = Class.forName("com.ralvadex.dm.lib." + type).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void j01TutorialOnFirstRun() throws Exception {
        NewsActivity news = launch();
        Intent started = shadowOf(news).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        TutorialActivity t = AppRun.start(TutorialActivity.class, started);
        for (int i = 0; i < 5; i++) t.findViewById(R.id.ActivityTutorial_ButtonNext).performClick();
        assertEquals(4, t.pager.getCurrentItem());
        assertTrue(t.isFinishing());
        news.finish();
        assertEquals(null, shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void j02BrowseFeed() throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        assertEquals("Обновлённая Arden Civa поступила к дилерам", titles(a).get(0));
        assertTrue(AppRun.visibleText(a).contains(titles(a).get(0)));
    }

    @Test
    public void j03PreferredBrand() throws Exception {
        launch().finish();
        NewsActivity a = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_preferred_brand_choose_button).performClick();
        AppRun.waitFor(() -> titles(a).size() == 2);
        assertEquals("p1", PreferencesStore.getPreferredBrand(a).id);
    }

    @Test
    public void j04FilterByProviderAndText() throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        shadowOf(a).clickMenuItem(R.id.ActivityNews_Menu_Filter);
        Dialog d = ShadowDialog.getLatestDialog();
        android.view.ViewGroup boxes = d.findViewById(R.id.DialogNewsFilter_PanelProviders);
        boxes.getChildAt(2).performClick();
        ((EditText) d.findViewById(R.id.DialogNewsFilter_EditQuery)).setText("arden");
        d.findViewById(R.id.DialogNewsFilter_ButtonOk).performClick();
        AppRun.waitFor(() -> titles(a).size() == 2);
        System.out.println("J04 " + titles(a) + " " + PreferencesStore.getNewsProvidersSelected(a));
    }

    @Test
    public void j05ArticlePrevNext() throws Exception {
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
 list(a).performItemClick(null, 0, 0);
        AppRun.waitFor(() -> AppRun.visibleText(a).contains(titles(a).get(0)));
        System.out.println("J05 " + AppRun.visibleText(a));
        a.findViewById(R.id.ActivityNewsArticle_Next).performClick();
        AppRun.waitFor(() -> AppRun.visibleText(a).contains(titles(a).get(1)));
        System.out.println("J05b " + AppRun.visibleText(a));
        a.findViewById(R.id.ActivityOfferViewer_Prev).performClick();
        AppRun.idle();
        System.out.println("J05c " + AppRun.visibleText(a));
        a.onBackPressed();
        System.out.println("J05d " + AppRun.visibleText(a));
    }

    @Test
    public void j06OfferCallback() throws Exception {
        signIn();
        NewsActivity a = launch();
        AppRun.waitFor(() -> titles(a).size() == 7);
        System.out.println("J06 " + titles(a));
        list(a).performItemClick(null, 1, 0);
        AppRun.waitFor(() -> a.findViewById(R.id.callback_button) != null && a.findViewById(R.id.callback_button).isShown());
        System.out.println("J06b " + AppRun.visibleText(a));
        a.findViewById(R.id.callback_button).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> backend.requests("call").size() == 1);
        System.out.println("J06c " + backend.requests("call"));
        a.findViewById(R.id.service_button).performClick();
        System.out.println("J06d " + shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j07OfferFromPush() throws Exception {
        Bundle push = new Bundle();
        push.putString("type", "10");
        push.putString("id", "us1");
        push.putString("aps", "{\"alert\":\"Для вас скидка\"}");
        Robolectric.buildService(DMGcmListenerService.class).create().get().onMessageReceived("sender", push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        OfferViewerActivity o = AppRun.start(OfferViewerActivity.class, open);
        AppRun.waitFor(() -> AppRun.visibleText(o).contains("Персональная скидка 10% на ТО"));
        System.out.println("J07 " + AppRun.visibleText(o));
    }

    @Test
    public void j08PersonalOffers() throws Exception {
        signIn();
        NewsActivity a = launch();
        a.findViewById(R.id.BottomMenu_User).performClick();
        ProfileActivity p = AppRun.start(ProfileActivity.class, shadowOf(a).getNextStartedActivity());
        p.findViewById(R.id.ActivityProfile_RowPersonalOffers).performClick();
        ProfileOffersActivity o = AppRun.start(ProfileOffersActivity.class, shadowOf(p).getNextStartedActivity());
        ListView list = o.findViewById(R.id.ActivityProfileOffers_List);
        AppRun.waitFor(() -> list.getCount() == 2);
        System.out.println("J08 " + AppRun.visibleText(o));
        list.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> AppRun.visibleText(o).contains("Персональная скидка 10% на ТО"));
        System.out.println("J08b " + AppRun.visibleText(o));
        o.findViewById(R.id.ActivityOfferViewer_Next).performClick();
        AppRun.waitFor(() -> AppRun.visibleText(o).contains("Обратный звонок от менеджера"));
        o.onBackPressed();
        System.out.println("J08c " + AppRun.visibleText(o));
    }

    @Test
    public void j09AboutFeedback() throws Exception {
        signIn();
        NewsActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.ActivityNews_Menu_About);
        AboutActivity about = AppRun.start(AboutActivity.class, shadowOf(a).getNextStartedActivity());
        AppRun.waitFor(() -> about.feedbackButton.isEnabled());
        System.out.println("J09 " + AppRun.visibleText(about));
        about.feedbackButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.DialogAboutFeedback_EditEmail)).setText("ivan@example.com");
        d.findViewById(R.id.DialogAboutFeedback_ButtonSend).performClick();
        System.out.println("J09b " + ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.DialogAboutFeedback_EditFeedback)).setText("Спасибо");
        d.findViewById(R.id.DialogAboutFeedback_ButtonSend).performClick();
        AppRun.waitFor(() -> "Отзыв отправлен".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("J09c " + backend.requests("appfeedback") + ShadowToast.getTextOfLatestToast());
    }

    /** Creates the user through the backend's registration call and stores the credentials as the app's login does. */
    private void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8089/api/v4/users/restorepassword").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("apikey", "local-dev-key");
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Phone\":\"" + PHONE + "\",\"FirstName\":\"Иван\"}").getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        PreferencesStore.setPhone(app, PHONE);
        PreferencesStore.setPassword(app, backend.smsCode(PHONE));
    }

    private static NewsActivity launch() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return AppRun.start(NewsActivity.class, i);
    }

    private static ListView list(NewsActivity a) {
        return ((StickyListHeadersListView) a.findViewById(R.id.NewsListFragment_List)).getWrappedList();
    }

    private static List<String> titles(NewsActivity a) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = ((StickyListHeadersListView) a.findViewById(R.id.NewsListFragment_List)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            NewsItem item = ((NewsRow) adapter.getItem(i)).getNewsItem();
            out.add(item.NewsPreview != null ? item.NewsPreview.title : item.DealerSpecial.title);
        }
        return out;
    }
}
