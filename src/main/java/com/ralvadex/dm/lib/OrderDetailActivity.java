/*
 * Shows one order: the header is filled from the Order in the "extra_order" extra, and the list
 * below it shows that order's state history. onCreate fills the header, then loadHistory starts a
 * network request. When it returns, OrderHistoryListener writes states and adapter into this
 * activity and calls attachAdapter. The list gets an adapter only after that callback, and only
 * when the history is non-empty.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.StateOrderAdapter;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.State;
import com.ralvadex.dm.lib.domain.State.States;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    private ListView listView;
    private View headerView;
    private Order order = null;
    /**
     * Written by OrderHistoryListener when the history request returns and read by attachAdapter;
     * both are package-visible for that listener.
     */
    StateOrderAdapter adapter;
    List<State> states;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        listView = findViewById(R.id.ActivityOrderDetail_List);
        headerView = getLayoutInflater().inflate(R.layout.order_detail_header, null);
        // The header rows hold the order's fields and scroll with the history list. The header is
        // added here, before attachAdapter sets any adapter.
        listView.addHeaderView(headerView);

        // With no extras the header stays unfilled and no history is requested.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            order = (Order) bundle.getSerializable("extra_order");
            TextView txtName = headerView.findViewById(R.id.ActivityOrderDetail_Name);
            TextView txtDesc = headerView.findViewById(R.id.ActivityOrderDetail_Description);
            TextView txtNumber = headerView.findViewById(R.id.ActivityOrderDetail_Number);
            TextView txtStatus = headerView.findViewById(R.id.ActivityOrderDetail_Status);
            TextView txtDate = (TextView) headerView.findViewById(R.id.ActivityOrderDetail_Date);

            DisplayUtils.setMotocenterLabelById(R.string.ActivityOrderDetail_MotoNumber, txtNumber);
            DisplayUtils.setBrpLabelById(R.string.ActivityOrderDetail_BRPNumber, txtNumber);

            txtName.setText(order.name);
            txtDesc.setText(order.description);
            txtNumber.setText(order.number);
            txtStatus.setText(order.status);
            txtDate.setText(DisplayUtils.formatDateTimeLocal(order.lastChangeDateTime));

            // In maintenance mode the description row is hidden; its text is still set above.
            if (AppConfig.maintenanceMode) {
                headerView.findViewById(R.id.ActivityOrderDetail_RowOrderDescription).setVisibility(View.GONE);
            }
            // Requests the state history for this order's id. The result comes back through
            // OrderHistoryListener, which builds the adapter.
            loadHistory(order.id);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Sets the adapter only when states holds at least one entry. For a null or empty history the
     * list gets no adapter, even though OrderHistoryListener built an empty one.
     */
    final void attachAdapter() {
        if(states != null && !states.isEmpty()) {
            listView.setAdapter(adapter);
            return;
        }
    }

    private void loadHistory(String orderId){
        getNetworkManager().executeRequest(new OrderHistoryRequest(this, States.class, orderId), new OrderHistoryListener(this));
    }
}
