/*
 * Click handler for the phone list. It looks up the tapped number and reports it through the
 * dialog's callback or through AppUtils.callDealer, then dials it and closes the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ralvadex.dm.lib.sys.AppUtils;

class PhoneItemClickListener implements OnItemClickListener {
	final PhoneListDialog owner;
	final String dealerId;
	final Activity activity;
	
	PhoneItemClickListener(PhoneListDialog o, String dealerId, final Activity activity) {
		owner = o;
		this.dealerId = dealerId;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// The tapped list position is resolved to a number through the dialog's adapter.
		String phone = owner.adapter.getItemAt(position);
		if(owner.callback != null)
			owner.callback.onPhoneSelected(owner.context, owner.service, dealerId, phone);
		else
			AppUtils.callDealer(owner.context, owner.service, dealerId, phone);
		
		// Dialing happens in both branches, after the callback or callDealer step. The service
		// passed above is null when the dialog was built from an activity that is not a
		// BaseActivity.
		AppUtils.dialPhone(activity, phone, null);
		owner.dismiss();
	}
}
