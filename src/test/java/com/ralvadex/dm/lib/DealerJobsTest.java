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
    public void explore2() throws Exception {
        login();
        com.ralvadex.dm.lib.bus.EventBus.getInstance().register(new Object() {
            @com.squareup.otto.Subscribe public void on(com.ralvadex.dm.lib.presenter.ErrorEvent e) { System.out.println("ERREV " + e); e.getThrowable().printStackTrace(System.out); }
        });
        ProfileActivity profile = next(tab(R.id.BottomMenu_User), ProfileActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(profile).size() > 4);
        System.out.println("PROFILE " + AppRun.visibleText(profile));
        profile.findViewById(R.id.ActivityProfile_RowQuestionsAndAnswers).performClick();
        QAMessagesActivity qa = next(profile, QAMessagesActivity.class);
        AppRun.waitFor(() -> qa.adapter != null);
        System.out.println("QA " + AppRun.visibleText(qa));
        android.app.Dialog cd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("CITYDLG " + cd + " " + AppRun.visibleText(null));
        android.widget.ListView cl = cd.findViewById(R.id.SelectCityDialog_List);
        for (int i = 0; i < cl.getCount(); i++) System.out.println("CITY " + cl.getItemAtPosition(i));
        shadowOf(cl).performItemClick(0);
        System.out.println("USERCITY " + com.ralvadex.dm.lib.domain.City.getUserCity(qa));
        qa.findViewById(R.id.ActivityMessagesList_ButtonAction).performClick();
        AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.DialogServiceDealers_List) != null);
        android.app.Dialog dd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView dl = dd.findViewById(R.id.DialogServiceDealers_List);
        for (int i = 0; i < dl.getCount(); i++) System.out.println("DEALER " + ((com.ralvadex.dm.lib.domain.Dealer) dl.getItemAtPosition(i)).name);
        System.out.println("MSG " + ((android.widget.TextView) dd.findViewById(R.id.DialogServiceDealers_Message)).getText());
        shadowOf(dl).performItemClick(0);
        android.app.Dialog ad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ad.findViewById(R.id.DialogServiceAppeal_Edit)).setText("Когда будет готова машина?");
        ad.findViewById(R.id.DialogServiceAppeal_ButtonAccept).performClick();
        AppRun.waitFor(() -> !backend.requests("question").isEmpty());
        System.out.println("Q " + backend.requests("question"));
        AppRun.waitFor(() -> shadowOf(qa).peekNextStartedActivity() != null);
        QADealerMessagesActivity chat = next(qa, QADealerMessagesActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(chat).size() > 3);
        System.out.println("CHAT " + AppRun.visibleText(chat));
        backend.answerQuestion(PHONE, "d1", "Завтра к обеду");
        chat.findViewById(R.id.ActivityDealerMessagesList_ButtonAction).performClick();
        android.app.Dialog rd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rd.findViewById(R.id.DialogServiceAppeal_Edit)).setText("Спасибо");
        rd.findViewById(R.id.DialogServiceAppeal_ButtonAccept).performClick();
        Thread.sleep(3000); AppRun.idle();
        android.widget.ListView ml = chat.findViewById(R.id.ActivityDealerMessagesList_List);
        System.out.println("Q2 " + backend.requests("question") + " count " + ml.getCount());
        for (int i = 0; i < ml.getCount(); i++) System.out.println("M " + new com.google.gson.Gson().toJson(ml.getItemAtPosition(i)));
        System.out.println("CHAT2 " + AppRun.visibleText(chat));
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
