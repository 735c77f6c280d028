/*
 * Opens with a loading layout, asks the server for the service lists of the vehicle's model, then
 * swaps in a selectable list. The network callback stores the result in services before calling
 * showServices, which reads it. Choosing a row hands that ServiceList to the owning activity's
 * loadServiceDetail and closes the dialog; a failed request just closes it.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.adapter.ServiceListAdapter;
import com.ralvadex.dm.lib.domain.ServiceList;
import com.ralvadex.dm.lib.domain.ServiceList.Services;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class ServiceTOSelectDialog extends NoOutsideCancelDialog {
	ServiceRegistrationActivity activity = null;
	List<ServiceList> services = null;
	ServiceListAdapter adapter = null;

	public ServiceTOSelectDialog(ServiceRegistrationActivity activity,
			UserVehicle car) {
		super(activity, R.style.DlgTheme);
		this.activity = activity;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		// The loading view gets a fixed height of 300 pixels; showServices later switches the
		// height to wrap the list.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, 300);

		loadServices(car);
	}

	protected void showServices() {
		setContentView(R.layout.dialog_service_select_to);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		ListView list = (ListView) findViewById(R.id.DialogServiceTOs_List);
		list.setEmptyView(findViewById(R.id.DialogServiceTOs_TextNoTOs));

		// With a null or empty result the adapter stays null, so the ListView shows the no-TOs
		// view and has no rows to click.
		if (services != null && services.size() > 0) {
			adapter = new ServiceListAdapter(activity, services);
		}

		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				activity.loadServiceDetail(adapter.getServiceList(position));
				dismiss();
			}
		});
	}

	private void loadServices(final UserVehicle vehicle) {
		// The request runs on the activity's network manager rather than on a client owned by this
		// dialog.
		activity.getNetworkManager().executeRequest(
				new DmSpiceRequest<ServiceList.Services>(
						ServiceList.Services.class) {

					@Override
					public Services loadDataFromNetwork() throws Exception {
						return fetchServices();
					}

					public Services fetchServices() throws Exception {
						// The model id is read from the vehicle captured when the request was
						// built.
						return new Services(((DmNetworkClient) getService())
								.getApi().getModelServiceLists(vehicle.model.id)
								.getList());
					}
				}, new DmRequestListener<ServiceList.Services>() {

					@Override
					public void onResult(Services result) {
						services = result.list;
						showServices();
					}

					@Override
					public void onFailed(SpiceException spiceException) {
						dismiss();
					}
				});
	}
}
