/*
 * Shows stock accessory search results. Once the activity is created, it asks
 * StockAccessoriesManager to search with the manager's stored parameters. When
 * AccessoriesLoadedEvent arrives, it reads the manager's list and builds an expandable list
 * grouped by brand and category. Tapping an entry, or getting exactly one result, opens the detail
 * activity by accessory id. The options menu opens the advanced search or news screen, and result
 * code 666 hides the list and reruns the search.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.AdvancedStockAccessoriesSearchActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.StockAccessoryDetailActivity;
import com.ralvadex.dm.lib.adapter.GroupMode;
import com.ralvadex.dm.lib.adapter.StockAccessoryAdapter;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchParams;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.stockaccessories.AccessoriesLoadedEvent;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class StockAccessoriesResultFragment extends BaseFragment {

    private ExpandableListView accessoriesListView;
    private TextView emptyListTextView;

    public static StockAccessoriesResultFragment newInstance(Bundle bundle) {
        StockAccessoriesResultFragment f = new StockAccessoriesResultFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_accessories_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accessoriesListView = (ExpandableListView) view.findViewById(R.id.accessories_list_view);
        emptyListTextView = (TextView) view.findViewById(R.id.empty_list_text_view);
        hideLoading();

        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before inflating this screen's menu, so they don't
        // stack.
        menu.clear();
        inflater.inflate(R.menu.activity_stock_results, menu);

        MenuItem menuItem = menu.findItem(R.id.Stocks_Menu_Filter);
        // The filter icon is tinted grey only when offline search is enabled; otherwise it keeps
        // its own color.
        if (AppConfig.offlineSearchEnabled) {
            Drawable icon = DisplayUtils.tintDrawable(menuItem.getIcon(),
                    ContextCompat.getColor(getContext(), R.color.app_text_grey));
            menuItem.setIcon(icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(getActivity());
        } else if (item.getItemId() == R.id.Stocks_Menu_Filter) {
            Intent intent = new Intent(getActivity(), AdvancedStockAccessoriesSearchActivity.class);
            startActivity(intent);
        }
        // Returns the superclass result even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // reload the list after a successful result
        if (requestCode == 666
                && resultCode == Activity.RESULT_OK) {

            // Both views are hidden while reloading; populateList shows exactly one of them when
            // the results arrive.
            accessoriesListView.setVisibility(View.GONE);
            emptyListTextView.setVisibility(View.GONE);
            hideLoading();
            loadAccessories();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAccessories();
    }

    @Subscribe
    public void handleAccessoriesLoadedEvent(AccessoriesLoadedEvent event) {
        // The event's contents are not used; populateList reads the list from the manager instead.
        populateList();
    }

    private void populateList() {

        final List<StockAccessory> accessories = StockAccessoriesManager.getInstance().getAccessories();

        hideLoading();
        // An empty result shows the empty-text view; otherwise the list is shown. Exactly one of
        // the two is visible afterwards.
        if (accessories.isEmpty()) {
            emptyListTextView.setVisibility(View.VISIBLE);
            accessoriesListView.setVisibility(View.GONE);
        } else {
            emptyListTextView.setVisibility(View.GONE);
            accessoriesListView.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every load, replacing the previous one and its grouping.
        final StockAccessoryAdapter adapter = new StockAccessoryAdapter(getContext(), accessories,
                GroupMode.BY_BRAND_AND_CATEGORY);
        accessoriesListView.setAdapter(adapter);
        accessoriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                StockAccessory accessory = (StockAccessory) adapter.getChild(groupPosition, childPosition);
                openAccessoryDetail(accessory);
                // Returning true marks the child click as handled.
                return true;
            }
        });
        // Groups are expanded only when there are fewer than three. For example, 2 groups are both
        // expanded, while 3 or more stay collapsed.
        if (adapter.getGroupCount() < 3) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                accessoriesListView.expandGroup(i);
            }
        }

        // A single result opens its detail screen straight away; the list stays populated
        // underneath.
        if (accessories.size() == 1) {
            openAccessoryDetail(accessories.get(0));
        }
    }

    private void loadAccessories() {
        // Reuses the parameters held by the manager, so both the first load and the 666 reload
        // search with whatever it currently stores.
        StockAccessoriesSearchParams searchParams = StockAccessoriesManager.getInstance().getSearchParams();
        StockAccessoriesManager.getInstance().searchAccessories(searchParams);
    }

    private void openAccessoryDetail(StockAccessory accessory) {
        AnalyticsEvents.trackAccessoryItemOpened();
        Intent intent = new Intent(getActivity(), StockAccessoryDetailActivity.class);
        // Only the id is passed; StockAccessoryDetailFragment reads the id under this same key and
        // loads the accessory itself.
        intent.putExtra("accessory_ID_param_key", accessory.id);
        startActivity(intent);
    }

}
