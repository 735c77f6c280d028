package com.ralvadex.dm.lib.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvadex.dm.lib.DmApplication;

public class DMGcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

	@Override
	public void onMessageReceived(String from, Bundle data) {
		Log.d("GCM", "Message received " + data.toString());
		Intent intent = new Intent();
		intent.putExtras(data);
		((DmApplication)getApplicationContext()).dispatchIntent(intent, this.getContentResolver());
	}
}
