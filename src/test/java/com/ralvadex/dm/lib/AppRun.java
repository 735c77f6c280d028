package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.network.DmRetrofitSpiceService;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app the way a device does: the replacement backend on this machine, the app's
 * RoboSpice service bound when an activity asks for it, the main looper run while background work
 * answers.
 */
public final class AppRun {

    private static Backend backend;

    private AppRun() {
    }

    /** The replacement backend, started once for the whole run and emptied for each test. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        } else {
            backend.reset();
        }
        return backend;
    }

    /** Makes bindService hand out the app's real spice service, as the system would. */
    public static void hostSpiceService() {
        DmRetrofitSpiceService service = Robolectric.buildService(DmRetrofitSpiceService.class).create().get();
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), DmRetrofitSpiceService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DmRetrofitSpiceService.class), binder);
    }

    /** A new process starts with no Picasso singleton: the app sets it in DmApplication.onCreate. */
    public static void endProcess() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Drops the app singletons of the given classes (their "instance" fields), as a new process has none. */
    public static void clearSingletons(Class<?>... types) throws Exception {
        for (Class<?> c : types) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        hostSpiceService();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Follows the screen's last start, which must be of the given activity. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    /** Registers Иван Петров with the given phone through the app's own screens: name and phone, then the SMS code. */
    public static void register(Backend backend, String phone) throws Exception {
        SimpleRegistrationActivity reg = start(SimpleRegistrationActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleRegistrationActivity.class));
        reg.firstNameEdit.setText("Иван");
        reg.secondNameEdit.setText("Петров");
        reg.phoneEdit.setText(phone);
        reg.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        ApproveActivity approve = next(reg, ApproveActivity.class);
        approve.smsCodeInput.setText(backend.smsCode(phone));
        approve.approveSmsButton.performClick();
        waitFor(approve::isFinishing);
    }

    /** Taps the service dashboard's tile with the given module code; returns the dashboard. */
    public static Activity tapTile(Activity service, ModuleType type) {
        GridView grid = service.findViewById(R.id.ActivityService_PanelButtons);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((DashboardItem) grid.getItemAtPosition(i)).getCode() == type.getId()) {
                grid.performItemClick(null, i, i);
                return service;
            }
        }
        throw new AssertionError("no tile " + type);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen shows: " + visibleText((Activity) null));
            }
            Thread.sleep(50);
        }
    }

    /** The texts a person sees on the screen of the given activity (none when null). */
    public static List<String> visibleText(Activity activity) {
        return activity == null ? new ArrayList<>() : visibleText(activity.getWindow().getDecorView());
    }

    /** The texts a person sees under the given view (a dialog's window, say). */
    public static List<String> visibleText(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
