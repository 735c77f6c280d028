package com.ralvadex.dm.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and login jobs J10 to J14 (issue 21). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "+79161234567";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.endProcess();
    }

    @Test
    public void registerFromProfileTab() throws Exception {
        ApproveActivity approve = register("Иван", "Петров");
        assertEquals(2, approve.getIntent().getIntExtra("state", 0));
        assertEquals("Иван", backend.user(PHONE).get("FirstName").getAsString());
        assertEquals("Петров", backend.user(PHONE).get("LastName").getAsString());
        assertNotNull(backend.smsCode(PHONE));
        assertEquals(PHONE, PreferencesStore.getLastPhone(approve));
    }

    @Test
    public void registrationChecksEveryField() throws Exception {
        SimpleRegistrationActivity screen = registration();
        type(screen, R.id.ActivityRegistration_EditFirstName, "И");
        screen.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        assertTrue(dialogShows(R.string.Message_RegistrationFailedFirstName));
        type(screen, R.id.ActivityRegistration_EditFirstName, "Иван");
        screen.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        assertTrue(dialogShows(R.string.Message_RegistrationFailedLastName));
        assertNull(backend.user(PHONE));
    }

    @Test
    public void smsCodeLogsInAndProfileShowsUser() throws Exception {
        ProfileActivity profile = logIn();
        assertEquals(PHONE, PreferencesStore.getPhone(profile));
        assertNull(backend.smsCode(PHONE));
        AppRun.waitFor(() -> shows(profile.getWindow().getDecorView(), "Петров Иван"));
    }

    @Test
    public void wrongSmsCodeKeepsOldCredentials() throws Exception {
        ApproveActivity approve = register("Иван", "Петров");
        type(approve, R.id.ActivityApprove_EditApproveSMS, "0000".equals(backend.smsCode(PHONE)) ? "1111" : "0000");
        approve.findViewById(R.id.ActivityApprove_ButtonApproveSMS).performClick();
        try { AppRun.waitFor(() -> dialogShows(R.string.ActivityApprove_IncorrectCode)); } finally { dump(); }
        assertNull(PreferencesStore.getPassword(approve));
        assertTrue(approve.findViewById(R.id.ActivityApprove_ButtonApproveSMS).isEnabled());
    }

    @Test
    public void resendSmsCodeUntilTooManyRequests() throws Exception {
        ApproveActivity approve = register("Иван", "Петров");
        View resend = approve.findViewById(R.id.ActivityApprove_ButtonSMSAskAgain);
        resend.performClick();
        AppRun.waitFor(resend::isEnabled);
        assertEquals(approve.getString(R.string.Message_ResendSuccesed), ShadowToast.getTextOfLatestToast());
        while (!dialogShows(R.string.Message_TooManyRequests)) {
            resend.performClick();
            AppRun.waitFor(resend::isEnabled);
        }
        type(approve, R.id.ActivityApprove_EditApproveSMS, backend.smsCode(PHONE));
        approve.findViewById(R.id.ActivityApprove_ButtonApproveSMS).performClick();
        AppRun.waitFor(approve::isFinishing);
    }

    @Test
    public void rejectedCredentialsAskForThePhoneOnly() throws Exception {
        logIn();
        PreferencesStore.setPassword(RuntimeEnvironment.getApplication(), "0");
        ProfileActivity profile = AppRun.start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        EditPhoneActivity editPhone = next(profile, EditPhoneActivity.class);
        assertEquals(562, shadowOf(profile).getNextStartedActivityForResult().requestCode);
        type(editPhone, R.id.ActivityRegistration_EditPhone, "79161234567");
        editPhone.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        approve(next(editPhone, ApproveActivity.class));
        assertEquals("Иван", backend.user(PHONE).get("FirstName").getAsString());
    }

    @Test
    public void restorePasswordByEmail() throws Exception {
        logIn();
        User email = new User();
        email.email = "ivan@mail.example";
        DmApplication.getInstance().getApiClient().getApi().updateUser(email);
        ForgotPasswordActivity forgot = AppRun.start(ForgotPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class).putExtra("state", 1));
        type(forgot, R.id.ActivityForgotPassword_EditEmail, "ivan@mail.example");
        forgot.findViewById(R.id.ActivityForgotPassword_ButtonSend).performClick();
        try { AppRun.waitFor(forgot::isFinishing); } finally { dump(); }
        String key = backend.restoreKey("ivan@mail.example");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:8089/restorepassword?key=" + key));
        ForgotPasswordActivity change = AppRun.start(ForgotPasswordActivity.class, link);
        type(change, R.id.ActivityForgotPassword_EditPassword, "secret1");
        type(change, R.id.ActivityForgotPassword_EditPassword2, "secret1");
        change.findViewById(R.id.ActivityForgotPassword_ButtonAccept).performClick();
        AppRun.waitFor(change::isFinishing);
        assertNull(backend.restoreKey("ivan@mail.example"));
        assertEquals("secret1", PreferencesStore.getPassword(change));
        assertEquals("Иван", DmApplication.getInstance().getApiClient().getApi().getUser().firstName);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The launcher, the Profile tab and, with no credentials, the registration screen it opens. */
    private SimpleRegistrationActivity registration() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        NewsActivity news = AppRun.start(NewsActivity.class, launcher);
        news.findViewById(R.id.BottomMenu_User).performClick();
        return next(next(news, ProfileActivity.class), SimpleRegistrationActivity.class);
    }

    /** Registers through the app and returns the SMS code screen it opens. */
    private ApproveActivity register(String first, String last) throws Exception {
        SimpleRegistrationActivity screen = registration();
        type(screen, R.id.ActivityRegistration_EditFirstName, first);
        type(screen, R.id.ActivityRegistration_EditSecondName, last);
        type(screen, R.id.ActivityRegistration_EditPhone, "79161234567");
        screen.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        return next(screen, ApproveActivity.class);
    }

    /** Types the SMS code the backend sent and waits until the screen closes with OK. */
    private void approve(ApproveActivity approve) throws Exception {
        type(approve, R.id.ActivityApprove_EditApproveSMS, backend.smsCode(PHONE));
        approve.findViewById(R.id.ActivityApprove_ButtonApproveSMS).performClick();
        AppRun.waitFor(approve::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
    }

    /** A logged-in user Иван Петров, +7 916 123-45-67, registered through the app; returns the profile screen. */
    private ProfileActivity logIn() throws Exception {
        approve(register("Иван", "Петров"));
        return AppRun.start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    }

    /** Follows the screen's start of the given activity, pausing the screen as the system does. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : found[0];
            }
            return found[0] != null;
        });
        Intent intent = found[0];
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppRun.start(type, intent);
    }

    private static void type(Activity screen, int field, String text) {
        EditText edit = screen.findViewById(field);
        edit.setText("");
        edit.append(text);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void dump() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<String> t = new ArrayList<>();
            collect(d.getWindow().getDecorView(), t);
            System.out.println("DIALOG " + d + " " + d.isShowing() + " " + t);
        }
    }
    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    private static boolean dialogShows(int text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(text))) {
                return true;
            }
        }
        return false;
    }
}
