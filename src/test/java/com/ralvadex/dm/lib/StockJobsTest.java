package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import com.ralvadex.dm.lib.adapter.ServicePagerAdapter;
import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.ui.DmRowView;
import com.ralvadex.dm.lib.ui.DmSpinner;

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

    @Test
    public void advancedCarSearch() throws Exception {
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        stock.findViewById(R.id.advanced_search_layout).performClick();
        AdvancedStockSearchActivity search = next(stock, AdvancedStockSearchActivity.class);
        Button go = search.findViewById(R.id.search_button);
        AppRun.waitFor(() -> go.getText().toString().contains("("));
        System.out.println("SCREEN " + AppRun.visibleText(search));
        ((DmRowView) search.findViewById(R.id.brands)).getSelectView().performClick();
        pick("Arden");
        AppRun.waitFor(() -> go.getText().toString().contains("(2)"));
        System.out.println("SCREEN " + AppRun.visibleText(search));
        go.performClick();
        StockResultActivity result = next(search, StockResultActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(result).toString().contains("Terra"));
        System.out.println("SCREEN " + AppRun.visibleText(result));
    }

    @Test
    public void browseAccessories() throws Exception {
        StockActivity stock = next(tile(ModuleType.CATALOG_NEW), StockActivity.class);
        ViewPager tabs = stock.findViewById(R.id.main_stock_pager);
        tabs.setCurrentItem(2);
        AppRun.idle();
        View page = ((ServicePagerAdapter) tabs.getAdapter()).getItem(2).getView();
        Spinner brands = ((DmSpinner) page.findViewById(R.id.brand_spinner)).getSpinner();
        AppRun.waitFor(() -> brands.getAdapter() != null);
        ViewPager categories = page.findViewById(R.id.accessories_view_pager);
        AppRun.waitFor(() -> categories.getAdapter() != null);
        System.out.println("SCREEN " + AppRun.visibleText(stock) + categories.getAdapter().getCount());
        tap(categories);
        StockAccessoriesResultActivity result = next(stock, StockAccessoriesResultActivity.class);
        AppRun.waitFor(() -> AppRun.visibleText(result).toString().contains("Arden"));
        System.out.println("SCREEN " + AppRun.visibleText(result));
    }

    /** Taps the row showing the text in the list dialog on top. */
    private static void pick(String text) {
        AppRun.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.DmBaseListDialog_List);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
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
