/*
 * Shows the user's request history as a list and routes taps to the matching request screen.
 * onCreate wires the list, its empty view and a click listener, then loadHistory combines the
 * history stream with the dealer load and builds the adapter from both lists before showing
 * content. The adapter field stays null until that first combined result arrives, which is why
 * onResume checks it. A tap in onItemClick marks the item reviewed, redraws the list and starts
 * the screen chosen by the item's type.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.adapter.AllRequestsHistoryAdapter;
import com.ralvadex.dm.lib.dealers.DealerRepository;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.sys.ProgressSubscriber;

import java.util.List;

import rx.Observable;

/**
 * The user's request history. It loads the history and the dealers together (the dealers give each
 * row its local time) and opens the matching request screen on a tap.
 */
public class ServiceHistoryActivity extends BaseActivity {

    private ListView listView;
    private AllRequestsHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(R.id.ActivityServiceHistory_List);
        // When the adapter has no rows, the no-history text is shown in place of the list.
        listView.setEmptyView(findViewById(R.id.ActivityServiceHistory_TextNoHistory));
        listView.setOnItemClickListener(HistoryItemClickListener.create(this));

        loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request screen opened from here marks its item reviewed; the indicator is redrawn.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_history;
    }

    @SuppressWarnings("unchecked")
    private void loadHistory() {
        // zip pairs each history emission with a dealer emission through the merger, and first()
        // keeps only the first pair and then completes, so later history emissions do not rebuild
        // the adapter.
        addSubscription(Observable.zip(HistoryManager.getInstance().getHistoryObservable(),
                DealerRepository.getInstance().loadDealers(true, true),
                HistoryListMerger.getInstance()).first()
                .subscribe(new ProgressSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // The cast expects a Pair with history items first and dealers second, the
                        // same order mergeLists produces.
                        Pair<List<UserHistoryItem>, List<Dealer>> lists = (Pair<List<UserHistoryItem>, List<Dealer>>) result;
                        adapter = new AllRequestsHistoryAdapter(ServiceHistoryActivity.this, lists.first, lists.second);
                        listView.setAdapter(adapter);
                        showContent();
                    }
                }));
    }

    /**
     * Puts the history and the dealer list side by side for the adapter.
     */
    static Pair<List<UserHistoryItem>, List<Dealer>> mergeLists(List<UserHistoryItem> items, List<Dealer> dealers) {
        // Both lists are placed in the pair as given, with no copying or filtering.
        return new Pair<>(items, dealers);
    }

    /**
     * Opens the item's request with its id as "service_id" and its module as "state", the way a
     * push for that request does. Calls have no screen.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        UserHistoryItem item = adapter.getHistoryItem(position);
        // An item with no type opens nothing and is not marked reviewed, because the method
        // returns before the review step.
        if (item.getItemType() == null)
            return;
        Intent intent = null;
        // Each request type maps to a screen and a module id. Accessory requests pass the whole
        // request object instead of an id, and any other type leaves intent null.
        switch (item.getItemType()) {
            case PLAN_SERVICE_REQUEST:
                intent = requestIntent(ServiceRegistrationActivity.class, item, ModuleType.TO);
                break;
            case SERVICE_REQUEST:
                intent = requestIntent(ServiceRegistrationActivity.class, item, ModuleType.SO);
                break;
            case TEST_DRIVE_REQUEST:
                intent = requestIntent(ServiceRegistrationActivity.class, item, ModuleType.TD);
                break;
            case ORDER_CALL_ENTITY:
                intent = requestIntent(OrderCallActivity.class, item, ModuleType.ORDER_CALL);
                break;
            case CAR_CREDIT_ENTITY:
                intent = requestIntent(CarCreditActvity.class, item, ModuleType.CAR_CREDIT);
                break;
            case INSURANCE_ENTITY:
                intent = requestIntent(CarInsuranceActivity.class, item, ModuleType.CAR_INSURANCE);
                break;
            case AUTO_PARTS_REQUEST:
                intent = requestIntent(ServiceAutoParts.class, item, ModuleType.AUTO_PARTS);
                break;
            case ACCESSORY_REQUEST:
                intent = new Intent(this, StockAccessoryRequestActivity.class);
                intent.putExtra("stock_accessory_request", item.accessoryRequest);
                break;
            default:
                break;
        }
        // Any typed item is marked reviewed here, even when the default case leaves no screen to
        // open. The list is redrawn right away so its indicator updates.
        HistoryManager.getInstance().setReviewStatus(item, true);
        adapter.notifyDataSetChanged();
        if (intent != null)
            startActivity(intent);
    }

    /**
     * The item's id goes in "service_id" and the module's id in "state". For example, a
     * SERVICE_REQUEST item is sent with ModuleType.SO's id as its state.
     */
    private Intent requestIntent(Class<?> screen, UserHistoryItem item, ModuleType type) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("service_id", item.getItemId());
        intent.putExtra("state", type.getId());
        return intent;
    }
}
