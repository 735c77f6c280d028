package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.ui.DmSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J49 to J55: car and accessory stock (issue 25). */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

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
    public void searchNewCarsByBrandAndModel() throws Exception {
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        Spinner brands = ((DmSpinner) stock.findViewById(R.id.brand_spinner)).getSpinner();
        AppRun.waitFor(() -> brands.getAdapter() != null);
        System.out.println("SCREEN " + AppRun.visibleText(stock) + brands.getCount());
        brands.setSelection(0);
        ViewPager cars = stock.findViewById(R.id.cars_view_pager);
        AppRun.waitFor(() -> cars.getAdapter() != null);
        System.out.println("SCREEN " + AppRun.visibleText(stock) + cars.getAdapter().getCount());
        tap(cars);
        StockResultActivity result = next(stock, StockResultActivity.class);
        AppRun.waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        System.out.println("SCREEN " + AppRun.visibleText(result));
        CarDetailActivity detail = next(result, CarDetailActivity.class);
        for (int i = 0; i < 40; i++) { AppRun.idle(); Thread.sleep(100); }
        System.out.println("SCREEN " + AppRun.visibleText(detail));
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

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return AppRun.start(type, intent);
    }
}
