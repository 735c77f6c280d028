package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvadex.dm.lib.domain.DashboardItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J26 to J34: the service dashboard and the requests made from it (issue 23). */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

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
    public void bookMaintenance() throws Exception {
        login();
        ServiceRegistrationActivity form = next(tile(ModuleType.TO), ServiceRegistrationActivity.class);
        AppRun.waitFor(() -> form.actionButton != null);
        System.out.println("SCREEN " + AppRun.visibleText(form));
        System.out.println("DIALOG0 " + ShadowDialog.getLatestDialog());
        form.actionButton.performClick();
        AppRun.idle();
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        AddCarActivity add = next(form, AddCarActivity.class);
        com.ralvadex.dm.lib.databinding.AddAutoBinding car = org.robolectric.util.ReflectionHelpers.getField(add, "viewHolder");
        android.widget.Spinner brand = car.secondSpinner;
        AppRun.waitFor(() -> brand.getAdapter() != null);
        System.out.println("ADD " + AppRun.visibleText(add) + " brands=" + brand.getAdapter().getCount());
        brand.setSelection(1);
        AppRun.waitFor(() -> car.firstSpinner.getAdapter() != null);
        car.firstSpinner.setSelection(1);
        car.thirdSpinner.setSelection(3);
        AppRun.idle();
        System.out.println("ADD2 " + AppRun.visibleText(add));
        car.saveButton.performClick();
        AppRun.waitFor(add::isFinishing);
        System.out.println("USER " + backend.user(PHONE));
        org.robolectric.shadows.ShadowActivity.IntentForResult res = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(res.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppRun.waitFor(() -> form.app.getLocalDataStore().getUserVehicle() != null);
        System.out.println("FORM " + AppRun.visibleText(form));
        form.actionButton.performClick();
        choose(R.id.DialogServiceDealers_List, 0);
        System.out.println("FORM2 " + AppRun.visibleText(form));
        form.actionButton.performClick();
        choose(R.id.DialogServiceTOs_List, 0);
        AppRun.waitFor(() -> form.app.getLocalDataStore().getServiceDetail() != null);
        System.out.println("FORM3 " + AppRun.visibleText(form));
        form.actionButton.performClick();
        AppRun.idle();
        System.out.println("DIALOG4 " + ShadowDialog.getLatestDialog() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        form.actionButton.performClick();
        android.widget.ListView slots = list(R.id.DialogServiceDates_List);
        for (int i = 0; i < 6; i++) System.out.println("SLOT " + slots.getItemAtPosition(i));
        choose(R.id.DialogServiceDates_List, 1);
        System.out.println("FORM4 " + AppRun.visibleText(form));
        form.actionButton.performClick();
        AppRun.waitFor(form::isFinishing);
        System.out.println("REQ " + backend.requests("planservice"));
    }

    private android.widget.ListView list(int id) throws Exception {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> d.findViewById(id) != null && ((android.widget.ListView) d.findViewById(id)).getCount() > 0);
        return d.findViewById(id);
    }

    private void choose(int id, int position) throws Exception {
        android.widget.ListView l = list(id);
        shadowOf(l).performItemClick(position);
        AppRun.idle();

    }

    private void login() throws Exception {
        SimpleRegistrationActivity reg = AppRun.start(SimpleRegistrationActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleRegistrationActivity.class));
        reg.firstNameEdit.setText("Иван");
        reg.secondNameEdit.setText("Петров");
        reg.phoneEdit.setText(PHONE);
        reg.findViewById(R.id.ActivityRegistration_ButtonCreate).performClick();
        AppRun.waitFor(() -> backend.smsCode(PHONE) != null && shadowOf(reg).peekNextStartedActivity() != null);
        ApproveActivity approve = next(reg, ApproveActivity.class);
        approve.smsCodeInput.setText(backend.smsCode(PHONE));
        approve.approveSmsButton.performClick();
        AppRun.waitFor(approve::isFinishing);
    }

    /** Taps the service dashboard tile with the given module code (the Service tab of the bottom menu). */
    private Activity tile(ModuleType type) {
        ServiceActivity service = AppRun.start(ServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class));
        GridView grid = service.findViewById(R.id.ActivityService_PanelButtons);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((DashboardItem) grid.getItemAtPosition(i)).getCode() == type.getId()) {
                grid.performItemClick(null, i, i);
                return service;
            }
        }
        throw new AssertionError("no tile " + type);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return AppRun.start(type, intent);
    }
}
