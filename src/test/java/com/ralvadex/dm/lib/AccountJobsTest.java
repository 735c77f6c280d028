/*
 * End-to-end Robolectric tests drive the account screens the way a user would, against a backend
 * obtained in setUp. The helpers build on each other: profileTab opens the launcher and then the
 * Profile tab, registration follows it to the sign-up form, register fills that form in, approve
 * enters the code the backend holds, and logIn joins register and approve. Every move to another
 * screen goes through next, which waits for the started intent, pauses the old screen and starts
 * the new one. Work that crosses the network is checked with AppRun.waitFor instead of an
 * immediate assertion. tearDown calls AppRun.endProcess after each test.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and login: registration, logging in again by phone, the SMS code and its resending,
 * restoring the password by e-mail, the partner's login page; and the
 * 401 rule that sends the user back to registration (request code 562).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The forms are given the number without the plus sign, yet backend lookups and stored
     * preferences are checked against this value, so the app must add the plus itself.
     */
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
        ApproveActivity approve = register();
        // The sign-up screen opens the code screen with the extra state set to 2; a missing extra
        // would read as 0 here.
        assertEquals(2, approve.getIntent().getIntExtra("state", 0));
        assertEquals("Иван", backend.user(PHONE).get("FirstName").getAsString());
        assertEquals("Петров", backend.user(PHONE).get("LastName").getAsString());
        // Right after sign-up a code is pending on the backend; smsCodeLogsInAndProfileShowsUser
        // checks that a correct entry clears it.
        assertNotNull(backend.smsCode(PHONE));
        assertEquals(PHONE, PreferencesStore.getLastPhone(approve));
    }

    @Test
    public void registrationChecksEveryField() throws Exception {
        SimpleRegistrationActivity screen = registration();
        // A one-letter first name is rejected first; once the first name is valid, the empty last
        // name becomes the next failure.
        type(screen, R.id.ActivityRegistration_EditFirstName, "И");
        click(screen, R.id.ActivityRegistration_ButtonCreate);
        assertTrue(dialogShows(R.string.Message_RegistrationFailedFirstName));
        type(screen, R.id.ActivityRegistration_EditFirstName, "Иван");
        click(screen, R.id.ActivityRegistration_ButtonCreate);
        assertTrue(dialogShows(R.string.Message_RegistrationFailedLastName));
        // Both failures are caught on the device, so no user ever reaches the backend.
        assertNull(backend.user(PHONE));
    }

    @Test
    public void smsCodeLogsInAndProfileShowsUser() throws Exception {
        ProfileActivity profile = logIn();
        assertEquals(PHONE, PreferencesStore.getPhone(profile));
        assertNull(backend.smsCode(PHONE));
        // The profile loads the user in the background, so the test polls until the
        // surname-then-first-name line appears.
        AppRun.waitFor(() -> shows(profile.getWindow().getDecorView(), "Петров Иван"));
    }

    @Test
    public void wrongSmsCodeKeepsOldCredentials() throws Exception {
        ApproveActivity approve = register();
        // Picks a code that is sure to be wrong: 1111 if the backend sent 0000, otherwise 0000.
        type(approve, R.id.ActivityApprove_EditApproveSMS, "0000".equals(backend.smsCode(PHONE)) ? "1111" : "0000");
        click(approve, R.id.ActivityApprove_ButtonApproveSMS);
        AppRun.waitFor(() -> dialogShows(R.string.ActivityApprove_IncorrectCode));
        // A failed check stores no password and re-enables the button so the user can try again.
        assertNull(PreferencesStore.getPassword(approve));
        assertTrue(approve.findViewById(R.id.ActivityApprove_ButtonApproveSMS).isEnabled());
    }

    @Test
    public void aResendThatMeetsNoNetworkCanBeTappedAgain() throws Exception {
        ApproveActivity approve = register();
        View resend = approve.findViewById(R.id.ActivityApprove_ButtonSMSAskAgain);
        // From here on, every request through the application's HTTP client throws IOException, as
        // if the device were offline.
        DmApplication.getHttpClient().interceptors().add(chain -> {
            throw new IOException("offline");
        });
        resend.performClick();
        // The test passes only if the button comes back enabled after the failure.
        AppRun.waitFor(resend::isEnabled);
    }

    @Test
    public void resendSmsCodeUntilTooManyRequests() throws Exception {
        ApproveActivity approve = register();
        View resend = approve.findViewById(R.id.ActivityApprove_ButtonSMSAskAgain);
        resend.performClick();
        AppRun.waitFor(resend::isEnabled);
        // The first resend succeeds and shows a toast.
        assertEquals(approve.getString(R.string.Message_ResendSuccesed), ShadowToast.getTextOfLatestToast());
        // The loop has no count of its own, so it ends only once the backend's limit brings up the
        // too-many-requests dialog.
        while (!dialogShows(R.string.Message_TooManyRequests)) {
            resend.performClick();
            AppRun.waitFor(resend::isEnabled);
        }
        // The code the backend holds after hitting the limit is still accepted.
        approve(approve);
    }

    @Test
    public void rejectedCredentialsAskForThePhoneOnly() throws Exception {
        logIn();
        // A wrong stored password makes the server reject the saved credentials the next time a
        // screen uses them.
        PreferencesStore.setPassword(app(), "0");
        ProfileActivity profile = AppRun.start(ProfileActivity.class, screen(ProfileActivity.class));
        EditPhoneActivity editPhone = next(profile, EditPhoneActivity.class);
        // 562 is the request code that the profile screen uses to send the user back to log in.
        assertEquals(562, shadowOf(profile).getNextStartedActivityForResult().requestCode);
        type(editPhone, R.id.ActivityRegistration_EditPhone, "79161234567");
        click(editPhone, R.id.ActivityRegistration_ButtonCreate);
        approve(next(editPhone, ApproveActivity.class));
        // Only the phone is asked for again, and the names from the first sign-up stay on the
        // backend.
        assertEquals("Иван", backend.user(PHONE).get("FirstName").getAsString());
    }

    @Test
    public void rejectedCredentialsWithoutNamesAskForFullRegistration() throws Exception {
        // Stored credentials for a phone the backend never registered send even the About screen
        // to the full sign-up form, with the same request code.
        PreferencesStore.setPhone(app(), PHONE);
        PreferencesStore.setPassword(app(), "0");
        AboutActivity about = AppRun.start(AboutActivity.class, screen(AboutActivity.class));
        next(about, SimpleRegistrationActivity.class);
        assertEquals(562, shadowOf(about).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void restorePasswordByEmail() throws Exception {
        logIn();
        // The account needs an e-mail on the backend before a reset can be requested; here it is
        // set through the API instead of the screens.
        User email = new User();
        email.email = "ivan@mail.example";
        DmApplication.getInstance().getApiClient().getApi().updateUser(email);
        // Without a password the app has no credentials, so the Profile tab opens the phone login
        // screen.
        PreferencesStore.setPassword(app(), null);
        EditPhoneActivity login = next(profileTab(), EditPhoneActivity.class);
        click(login, R.id.ActivityRegistration_ButtonForgotPassword);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        // In request mode only the e-mail field is shown; the password fields belong to the change
        // mode that the link opens.
        assertFalse(forgot.findViewById(R.id.ActivityForgotPassword_EditPassword).isShown());
        type(forgot, R.id.ActivityForgotPassword_EditEmail, "ivan@mail.example");
        click(forgot, R.id.ActivityForgotPassword_ButtonSend);
        AppRun.waitFor(forgot::isFinishing);
        // The key is read from the backend's record of the mail it would have sent.
        ForgotPasswordActivity change = openMailLink("/restorepassword?key=" + backend.restoreKey("ivan@mail.example"));
        type(change, R.id.ActivityForgotPassword_EditPassword, "secret1");
        type(change, R.id.ActivityForgotPassword_EditPassword2, "secret1");
        click(change, R.id.ActivityForgotPassword_ButtonAccept);
        AppRun.waitFor(change::isFinishing);
        // A used key is cleared, and the app ends up logged in with the new password.
        assertNull(backend.restoreKey("ivan@mail.example"));
        assertTrue(AppUtils.hasUserCredentials(change));
        assertEquals("secret1", PreferencesStore.getPassword(change));
        assertEquals("Иван", DmApplication.getInstance().getApiClient().getApi().getUser().firstName);
    }

    @Test
    public void restorePasswordChecksInput() throws Exception {
        // The screen is started directly with state 1, the form that asks for an e-mail address.
        ForgotPasswordActivity forgot = AppRun.start(ForgotPasswordActivity.class, screen(ForgotPasswordActivity.class).putExtra("state", 1));
        type(forgot, R.id.ActivityForgotPassword_EditEmail, "a@b.c");
        click(forgot, R.id.ActivityForgotPassword_ButtonSend);
        assertTrue(dialogShows(R.string.Message_ForgotPasswordBadEmail));
        type(forgot, R.id.ActivityForgotPassword_EditEmail, "nobody@mail.example");
        click(forgot, R.id.ActivityForgotPassword_ButtonSend);
        AppRun.waitFor(() -> dialogShows("Пользователь с таким адресом не найден"));
        // This key was never issued by the backend: mismatched passwords are refused on the device
        // first, while matching ones go to the server and end in the invalid-link dialog.
        ForgotPasswordActivity change = openMailLink("/restorepassword?key=old");
        type(change, R.id.ActivityForgotPassword_EditPassword, "secret1");
        type(change, R.id.ActivityForgotPassword_EditPassword2, "secret2");
        click(change, R.id.ActivityForgotPassword_ButtonAccept);
        assertTrue(dialogShows(R.string.Message_ForgotPasswordBadPasswords));
        type(change, R.id.ActivityForgotPassword_EditPassword2, "secret1");
        click(change, R.id.ActivityForgotPassword_ButtonAccept);
        AppRun.waitFor(() -> dialogShows("Ссылка для восстановления пароля недействительна"));
    }

    @Test
    public void partnerLoginFromProfile() throws Exception {
        ProfileActivity profile = logIn();
        View button = profile.findViewById(R.id.ActivityProfile_KmrLoginButton);
        // The partner button appears only once the profile has loaded, which is why the test waits
        // for it.
        AppRun.waitFor(button::isShown);
        button.performClick();
        KmrLoginActivity login = next(profile, KmrLoginActivity.class);
        WebView page = login.findViewById(R.id.web_view);
        // The login page opens the address the backend stores for the user.
        assertEquals(backend.user(PHONE).get("TokenUrl").getAsString(), shadowOf(page).getLastLoadedUrl());
        // The name is changed on the backend so that the profile's refresh after the page closes
        // can be seen.
        User renamed = new User();
        renamed.firstName = "Пётр";
        DmApplication.getInstance().getApiClient().getApi().updateUser(renamed);
        // Navigating to about:blank makes the page's client finish the login screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "about:blank");
        assertTrue(login.isFinishing());
        // Robolectric does not deliver activity results by itself, so the login screen's result is
        // handed back to the profile by hand; the profile should then reload the user.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, shadowOf(login).getResultCode(), null);
        AppRun.waitFor(() -> shows(profile.getWindow().getDecorView(), "Петров Пётр"));
    }

    @Test
    public void partnerPageErrorCancelsLogin() throws Exception {
        // Port 1 on the local host cannot be reached; the test still raises the error directly
        // through the client.
        Intent intent = screen(KmrLoginActivity.class).putExtra(KmrLoginActivity.urlExtraKey, "https://127.0.0.1:1/");
        KmrLoginActivity login = AppRun.start(KmrLoginActivity.class, intent);
        WebView page = login.findViewById(R.id.web_view);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "unreachable", "https://127.0.0.1:1/");
        assertTrue(dialogShows(R.string.Message_ResendFailed));
        // Closing the error dialog finishes the screen with a cancelled result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ErrorDialog_Ok).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The launcher, the Profile tab and, with no credentials, the registration screen it opens. */
    private SimpleRegistrationActivity registration() throws Exception {
        return next(profileTab(), SimpleRegistrationActivity.class);
    }

    /** The launcher, then the Profile tab. */
    private ProfileActivity profileTab() throws Exception {
        // Starting from the package's launch intent uses whatever launcher activity the manifest
        // declares.
        NewsActivity news = AppRun.start(NewsActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        click(news, R.id.BottomMenu_User);
        return next(news, ProfileActivity.class);
    }

    /** Registers Иван Петров, +7 916 123-45-67, through the app; returns the SMS code screen it opens. */
    private ApproveActivity register() throws Exception {
        SimpleRegistrationActivity screen = registration();
        type(screen, R.id.ActivityRegistration_EditFirstName, "Иван");
        type(screen, R.id.ActivityRegistration_EditSecondName, "Петров");
        type(screen, R.id.ActivityRegistration_EditPhone, "79161234567");
        click(screen, R.id.ActivityRegistration_ButtonCreate);
        return next(screen, ApproveActivity.class);
    }

    /** Types the SMS code the backend sent and waits until the screen closes with OK. */
    private void approve(ApproveActivity approve) throws Exception {
        type(approve, R.id.ActivityApprove_EditApproveSMS, backend.smsCode(PHONE));
        click(approve, R.id.ActivityApprove_ButtonApproveSMS);
        AppRun.waitFor(approve::isFinishing);
        // RESULT_OK tells the calling screen that approval succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
    }

    /** Logs in a new user through the app's registration and SMS code screens; returns the profile screen. */
    private ProfileActivity logIn() throws Exception {
        approve(register());
        // The profile is started fresh instead of being followed from the code screen.
        return AppRun.start(ProfileActivity.class, screen(ProfileActivity.class));
    }

    /** Follows the screen's start of the given activity, pausing the screen as the system does. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The single-element array lets the lambda record the match.
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> {
            // Drains every started intent and keeps the last one for the wanted class, so starts
            // of other screens in between are skipped.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : found[0];
            }
            return found[0] != null;
        });
        // The old screen is paused before the new one starts, in the same order the system uses.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        return AppRun.start(type, found[0]);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent screen(Class<? extends Activity> type) {
        return new Intent(app(), type);
    }

    private static void click(Activity screen, int button) {
        // The click runs synchronously on the view; any network work it starts still has to be
        // awaited with waitFor.
        screen.findViewById(button).performClick();
    }

    /**
     * setText replaces the field's content, so a later call overwrites the earlier text rather
     * than adding to it.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the string, regardless of case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Opens a link of the backend's e-mail the way the system does: through the manifest's filters. */
    private static ForgotPasswordActivity openMailLink(String pathAndQuery) {
        // The host and port must match an intent filter in the manifest; the assertion below
        // checks that the link resolves to the password screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:8089" + pathAndQuery));
        ResolveInfo target = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(ForgotPasswordActivity.class.getName(), target.activityInfo.name);
        return AppRun.start(ForgotPasswordActivity.class, link);
    }

    private static boolean dialogShows(int text) {
        return dialogShows(app().getString(text));
    }

    private static boolean dialogShows(String text) {
        // Only dialogs that are still showing count, so an earlier error that was dismissed cannot
        // satisfy a later check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }
}
