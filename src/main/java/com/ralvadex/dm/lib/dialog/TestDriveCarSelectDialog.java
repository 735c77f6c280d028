/*
 * Lists cars available for a test drive and passes the chosen one to
 * ServiceRegistrationActivity.selectTestCar. It starts with a loading layout, sends a request
 * through its own ServiceClient, and on success rebuilds the content with the returned cars; on
 * failure it just closes. The title of the rebuilt content is then adjusted by two DisplayUtils
 * label calls.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.adapter.TestCarListAdapter;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TestDriveCar.TestDriveCarList;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class TestDriveCarSelectDialog extends NoOutsideCancelDialog {
	ServiceRegistrationActivity activity = null;
	TestCarListAdapter adapter = null;
	private Dealer dealer = null;
	private ServiceClient spiceManager;

	public TestDriveCarSelectDialog(ServiceRegistrationActivity activity,
			Dealer dealer) {
		super(activity, R.style.DlgTheme);
		this.dealer = dealer;
		this.activity = activity;
		// A separate ServiceClient is created for each dialog from the activity, unlike the
		// service dialog, which uses the activity's network manager.
		spiceManager = new ServiceClient(activity);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		// Fixed 300-pixel height while loading; showTestCars resets it to wrap the list.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, 300);

		loadTestCars(this.dealer);
	}

	protected void showTestCars(List<TestDriveCar> cars) {
		setContentView(R.layout.dialog_service_select_test_car);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Both label calls target the same title view, Motocenter first, then BRP.
		DisplayUtils.setMotocenterLabelById(R.string.DialogServiceTestCars_TitleMoto,
		        (TextView) findViewById(R.id.DialogServiceTestCars_Title));
		
		DisplayUtils.setBrpLabelById(R.string.DialogServiceTestCars_TitleBRP,
		        (TextView) findViewById(R.id.DialogServiceTestCars_Title));
		
		
		
		ListView list = (ListView) findViewById(R.id.DialogServiceTestCars_List);
		list.setEmptyView(findViewById(R.id.DialogServiceTestCars_TextNoCars));

		// A null or empty list leaves adapter null, so only the no-cars view is shown and no row
		// can be clicked.
		if (cars != null && cars.size() > 0) {
			adapter = new TestCarListAdapter(activity, cars);
		}

		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				activity.selectTestCar(adapter.getTestCar(position));
				dismiss();
			}
		});
	}

	
	private void loadTestCars(final Dealer dealer) {
		spiceManager.executeRequest(
				new DmSpiceRequest<TestDriveCar.TestDriveCarList>(
						TestDriveCar.TestDriveCarList.class) {

					@Override
					public TestDriveCarList loadDataFromNetwork() throws Exception {
						return fetchTestCars();
					}

					public TestDriveCarList fetchTestCars() throws Exception {
						// A null dealer asks for every test drive car; any other dealer restricts
						// the query to its dealerId.
						return dealer != null ? new TestDriveCarList(
								((DmNetworkClient) getService()).getApi()
										.getTestDriveCarsByDealerId(dealer.dealerId)
										.getList()) : new TestDriveCarList(
								((DmNetworkClient) getService()).getApi()
										.getTestDriveCars().getList());
					}
				},
				new DmRequestListener<TestDriveCar.TestDriveCarList>(activity) {
					@Override
					public void onResult(TestDriveCarList result) {
						// The cars are not stored on the dialog; only the adapter built inside
						// showTestCars keeps them for the click handler.
						showTestCars(result.list);
					}

					@Override
					public void onFailed(SpiceException spiceException) {
						dismiss();
					}
				});
	}
}
