package com.ralvadex.dm.lib.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.task.PushSubscribeTask;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

	public RegistrationIntentService() {
		super("RegistrationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Log.d("GCM", "GCM senderId is " + AppConfig.sessionId);
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(AppConfig.sessionId, "GCM", null);
			PreferencesStore.setGcmToken(getApplicationContext(), token);
			PreferencesStore.setGcmProjectKey(getApplicationContext(), AppConfig.sessionId);
			Log.d("GCM", "GCM token received");
			sendTokenToServer(token);
			Log.d("GCM", "GCM token is sent to our server");
			PreferencesStore.setGcmTokenSent(this.getApplicationContext(), true);
		} catch (Exception e) {
			Log.e("GCM", "GCM send token to our server FAILED ", e);
			PreferencesStore.setGcmTokenSent(getApplicationContext(), false);
			PreferencesStore.setGcmProjectKey(getApplicationContext(), "");
		}
	}

	private void sendTokenToServer(String token) {
		new PushSubscribeTask(this, true, token).execute();
	}
}
