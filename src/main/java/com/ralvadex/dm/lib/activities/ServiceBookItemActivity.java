/*
 * Shows the rows of one work order, which ServiceBookActivity passes through start as a
 * serializable extra under "service_book_item". onCreate finds the views, leaves the loading state
 * and then builds a ServiceBookRowsAdapter over that work order.
 */
package com.ralvadex.dm.lib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.WorkOrder;

public final class ServiceBookItemActivity extends BaseActivity {
    private ListView listView;
    private TextView emptyView;
    private ServiceBookRowsAdapter adapter;
    private WorkOrder workOrder;

    public static void start(Context context, WorkOrder workOrder){
        Intent intent = new Intent(context, ServiceBookItemActivity.class);
        intent.putExtra("service_book_item",workOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        showContent();

        // The key must match the one used in start; when the extra is missing the cast yields null
        // and the adapter receives null.
        workOrder =  (WorkOrder) getIntent().getSerializableExtra("service_book_item");
        initAdapter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_book_item;
    }

    private void findViews()
    {
        listView = (ListView)findViewById(R.id.service_list_view);
        emptyView = (TextView)findViewById(R.id.empty_list_text_view);
        listView.setEmptyView(emptyView);
    }

    private void initAdapter()
    {
        adapter = new ServiceBookRowsAdapter(this, workOrder);
        listView.setAdapter(adapter);
    }
}
