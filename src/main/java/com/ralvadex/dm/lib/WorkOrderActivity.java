/*
 * Lists the user's work orders. On create it starts one background request that fetches orders and
 * vehicles, and only when the result comes back does it build the OrderListAdapter, reveal the
 * content and wire the list. Tapping an order opens OrderDetailActivity with that order as an
 * extra, and the home action opens news before the default handling runs.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.adapter.OrderListAdapter;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderActivity extends BaseActivity {

    private ListView orderList;
    /**
     * Stays null until the request result arrives; the item click listener reads it on each tap,
     * and that listener is set only after the adapter is assigned.
     */
    OrderListAdapter adapter = null;
    List<Order> orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are not wired here. The list, adapter and click handler are set up in
        // showOrders once the request returns.
        loadOrders();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_orders;
    }

    /**
     * Must run only after adapter is assigned, because it hands adapter to the list; onResult
     * assigns it before calling here.
     */
    protected void showOrders()
    {

        showContent();

        orderList = (ListView)findViewById(R.id.ActivityOrders_List);
        // The empty view appears whenever the adapter has no rows, which covers both a null and an
        // empty order list from the server.
        orderList.setEmptyView(findViewById(R.id.ActivityOrders_TextNoHistory));
        orderList.setAdapter(adapter);
        setupItemClick();
    }

    protected void setupItemClick()
    {
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order is taken from the adapter by the tapped row's position and is sent
                // under the key extra_order.
                Order order = adapter.getOrder(position);
                Intent i = new Intent(WorkOrderActivity.this, OrderDetailActivity.class);
                i.putExtra("extra_order", order);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The switch has one case and no break, so after opening news the method still continues
        // to super.onOptionsItemSelected, as it does for every other item.
        switch(id) {
            case android.R.id.home:
                DisplayUtils.openNews(this);
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadOrders() {
        DmSpiceRequest<WorkOrderData> request = new DmSpiceRequest<WorkOrderData>(WorkOrderData.class) {
            @Override public WorkOrderData loadDataFromNetwork() throws Exception {
                return loadData();
            }

            // The two calls run one after another. An exception from either propagates out of loadDataFromNetwork(),
            // so neither list is delivered.
            public WorkOrderData loadData() throws Exception {
                WorkOrderData workOrderData = new WorkOrderData(WorkOrderActivity.this);
                workOrderData.orders = ((DmNetworkClient) this.getService()).getApi()
                        .getUserOrders()
                        .getList();
                workOrderData.vehicles = ((DmNetworkClient) this.getService()).getApi()
                        .getUserVehicles()
                        .getList();
                return workOrderData;
            }
        };

        getNetworkManager().executeRequest(request, new DmRequestListener<WorkOrderData>() {
            @Override
            public void onResult(final WorkOrderData result) {
                orders = result.orders;
                List<UserVehicle> vehicles = result.vehicles;
                // A null or empty order list is replaced by a new empty ArrayList, so the adapter
                // never gets null orders, while vehicles are passed on as received, null included.
                if (orders != null && !orders.isEmpty()) {
                    adapter = new OrderListAdapter(activity, orders, vehicles);
                } else {
                    adapter = new OrderListAdapter(activity, new ArrayList<Order>(), vehicles);
                }
                // This is the only place the views are set up, so they appear only once a result
                // has been delivered.
                showOrders();
            }
        });
    }

}
