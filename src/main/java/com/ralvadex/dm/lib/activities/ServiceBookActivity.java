/*
 * Shows the service history of one vehicle, identified by an optional "vin" extra, as a list of
 * work orders that can be refreshed by swiping. onCreate shows the list at once if HistoryManager
 * already holds a service book for the vin, otherwise a loading state, and then always starts a
 * fetch. Each fetched result calls showServiceBook, which rebuilds the adapter from
 * ServiceBookSource and reinstalls the click and refresh listeners. Tapping a row opens
 * ServiceBookItemActivity for that work order. The static helpers fill resource format strings for
 * labor, cost and amount texts.
 */
package com.ralvadex.dm.lib.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.domain.ServiceBook;
import com.ralvadex.dm.lib.domain.WorkOrder;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ServiceBookActivity extends BaseActivity {
    private ListView serviceBookList;
    private TextView emptyView;
    private TextView updateTimeView;
    SwipeRefreshLayout refreshLayout;
    ServiceBookListAdapter adapter;
    private String vin;
    private ServiceBookSource data = null;

    /**
     * Each helper passes its arguments to String.format in the order given, so the resource
     * pattern must expect the float first and, where present, the currency string second.
     */
    public static String formatLaborHours(Resources resources, float laborHours)
    {
        return  String.format(resources.getString(R.string.ServiceBookActivity_LaborHoursFormat), laborHours);
    }

    public static String formatLaborTime(Resources resources, float laborTime, String currency)
    {
        return String.format(resources.getString(R.string.ServiceBookActivity_LaborTimeFormat), laborTime, currency);
    }

    public static String formatCost(Resources resources, float cost, String currency)
    {
        return String.format(resources.getString(R.string.ServiceBookActivity_CostFormat), cost, currency);
    }

    public static String formatAmount(Resources resources, float amount, String currency)
    {
        return  String.format(resources.getString(R.string.ServiceBookActivity_AmountFormat), amount, currency);
    }

    /**
     * A blank vin adds no extra, so onCreate reads vin as null and ServiceBookSource and
     * HistoryManager receive null.
     */
    public static void start(Context context, String vin){
        Intent intent = new Intent(context, ServiceBookActivity.class);
        if (!AppUtils.isBlank(vin)) {
            intent.putExtra("vin",vin);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.trackServiceBookScreenOpen();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        vin = extras != null ? extras.getString("vin") : null;
        data = new ServiceBookSource(vin);
        findViews();
        // The cache check only decides what appears first; loadServiceBook still runs, so cached
        // data is replaced once the fetch delivers.
        if (HistoryManager.getInstance().getServiceBook(vin) != null) {
            showServiceBook();
        } else {
            showLoading();
        }
        loadServiceBook();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_book;
    }

    /**
     * A null time yields an empty string; otherwise the pattern gives 24-hour time, a comma, then
     * two-digit day, two-digit month and four-digit year.
     */
    private static String formatUpdateTime(Date updateTime)
    {
        Calendar c = Calendar.getInstance();
        if (updateTime != null) {
            c.setTime(updateTime);
        }

        String date = "";

        if (updateTime != null) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm, dd.MM.yyyy");
            date = simpleDateFormat.format(updateTime.getTime());
        }

        return date;
    }

    private void findViews()
    {
        updateTimeView = (TextView)findViewById(R.id.update_time_text_view);
        serviceBookList = (ListView)findViewById(R.id.service_book_list_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.service_book_swipe_to_refresh_layout);
        emptyView = (TextView)findViewById(R.id.empty_list_text_view);
        // With the empty view attached, the ListView shows emptyView in place of the rows whenever
        // the adapter has no items.
        serviceBookList.setEmptyView(emptyView);
    }

    /**
     * Runs on start when cached data exists and again on every fetch result, so each call builds a
     * new adapter and replaces both listeners rather than adding to them.
     */
    final void showServiceBook()
    {
        showContent();
        // Stops the swipe spinner that a pull-to-refresh may have started before this result
        // arrived.
        refreshLayout.setRefreshing(false);
        String date = formatUpdateTime(data.getUpdateTime());
        final String updateTime = String.format(getString(R.string.ServiceBookItemActivity_UpdateTimeFormat), date);
        updateTimeView.setText(updateTime);
        adapter = new ServiceBookListAdapter(this, data.loadWorkOrders());
        serviceBookList.setAdapter(adapter);
        serviceBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i is mapped back to its WorkOrder by the adapter that is current
                // when the click happens.
                WorkOrder workOrder = adapter.getWorkOrder(i);
                ServiceBookItemActivity.start(ServiceBookActivity.this, workOrder);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // 0 means no network connection
                if (AppUtils.getNetworkType(ServiceBookActivity.this) != 0) {
                    loadServiceBook();
                }
                else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // The dialog appears on every call that finds no work orders, including each refresh, in
        // addition to the list's empty view.
        if(data.loadWorkOrders().isEmpty()) {
            showEmptyMessage();
        }
    }

    private void showEmptyMessage() {
        new InformationDialog(ServiceBookActivity.this, R.string.ServiceBookActivity_EmptyServiceBook)
                .show();
    }

    /**
     * The emitted ServiceBook is not read here; onNext only triggers showServiceBook, which reads
     * the work orders through ServiceBookSource.
     */
    final void loadServiceBook()
    {
        HistoryManager.getInstance().fetchServiceBook(vin)
                .subscribe(new ErrorReportingSubscriber<ServiceBook>() {
                    @Override
                    public void onNext(ServiceBook serviceBooks) {
                        showServiceBook();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles error reporting first; the screen then
                        // leaves loading, keeps whatever list is already shown and stops the
                        // refresh spinner.
                        super.onError(e);
                        showContent();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }
}
