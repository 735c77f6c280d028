/*
 * Hook that replaces the default dealer-call step when a phone number is chosen; the number is
 * still dialed afterwards.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.network.ServiceClient;

public interface PhoneSelectedCallback {
	public void onPhoneSelected(Context context, ServiceClient service, String dealerId, String phone);
}
