package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.AllRequestsHistoryAdapter;
import com.ralvadex.dm.lib.dealers.DealerRepository;
import com.ralvadex.dm.lib.domain.AutoPartsRequest;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Request history of one car, from the Serializable "user_vehicle" extra: its maintenance, service
 * and auto-parts requests, shown as history rows. Without the extra the screen closes.
 */
public class ProfileCarHistoryActivity extends BaseActivity {

    private UserVehicle vehicle;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicle = (UserVehicle) getIntent().getSerializableExtra("user_vehicle");
        if (vehicle == null) {
            finish();
            return;
        }

        ((TextView) findViewById(R.id.ActivityProfileCarHistory_TextTitle)).setText(
                vehicle.model != null ? vehicle.model.name : vehicle.vin);
        listView = (ListView) findViewById(R.id.ActivityProfileCarHistory_List);
        listView.setEmptyView(findViewById(R.id.ActivityProfileCarHistory_TextNoHistory));

        loadHistory();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_profile_car_history;
    }

    private void loadHistory() {
        final String vehicleId = vehicle.vehicleId;
        getSpiceManager().execute(new DmSpiceRequest<ProfileCarHistoryData>(ProfileCarHistoryData.class) {
            @Override
            public ProfileCarHistoryData loadDataFromNetwork() throws Exception {
                ProfileCarHistoryData data = new ProfileCarHistoryData(ProfileCarHistoryActivity.this);
                DmNetworkClient client = getService();
                data.planServiceRequests = client.getApi().getVehiclePlanServiceRequestHistory(vehicleId).getList();
                data.serviceRequests = client.getApi().getVehicleServiceRequestHistory(vehicleId).getList();
                data.autoPartsRequests = client.getApi().getVehicleAutoPartsRequestHistory(vehicleId).getList();
                return data;
            }
        }, new DmRequestListener<ProfileCarHistoryData>(this) {
            @Override
            public void onResult(final ProfileCarHistoryData data) {
                // The dealers give each row its local time, as in ServiceHistoryActivity.
                addSubscription(DealerRepository.getInstance().loadDealers(true, true).first()
                        .subscribe(new ProgressSubscriber<List<Dealer>>(ProfileCarHistoryActivity.this) {
                            @Override
                            public void onNext(List<Dealer> dealers) {
                                listView.setAdapter(new AllRequestsHistoryAdapter(ProfileCarHistoryActivity.this,
                                        toHistoryItems(data), dealers));
                                showContent();
                            }
                        }));
            }
        });
    }

    /**
     * Each request becomes one history row of its kind; a list the server left out adds nothing.
     */
    static List<UserHistoryItem> toHistoryItems(ProfileCarHistoryData data) {
        List<UserHistoryItem> items = new ArrayList<>();
        if (data.planServiceRequests != null) {
            for (PlanServiceRequest request : data.planServiceRequests) {
                UserHistoryItem item = new UserHistoryItem();
                item.planServiceRequest = request;
                items.add(item);
            }
        }
        if (data.serviceRequests != null) {
            for (ServiceRequest request : data.serviceRequests) {
                UserHistoryItem item = new UserHistoryItem();
                item.serviceRequest = request;
                items.add(item);
            }
        }
        if (data.autoPartsRequests != null) {
            for (AutoPartsRequest request : data.autoPartsRequests) {
                UserHistoryItem item = new UserHistoryItem();
                item.autoPartsRequest = request;
                item.time = request.Created;
                items.add(item);
            }
        }
        return items;
    }
}
