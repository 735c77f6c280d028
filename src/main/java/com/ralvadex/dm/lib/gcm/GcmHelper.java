package com.ralvadex.dm.lib.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.task.PushSubscribeTask;
import com.google.android.gms.common.GoogleApiAvailability;

public class GcmHelper {

	public static void startRegistration(Context context) {
		Log.d("GCM", "GCM Launch registration service");
		context.startService(new Intent(context, RegistrationIntentService.class));
	}

	public static boolean needsRegistration(Context context) {
		boolean result = true;
		if (PreferencesStore.isGcmTokenSent(context)
			&& !isTokenStale(context)) {
			result = false;
		}
		return result && checkPlayServices(context);
	}

	public static boolean checkPlayServices(Context context) {
		boolean result = true;
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
		if (resultCode != 0) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				Log.e("GCM", "Google Play Services is NOT available! Returned code is " + resultCode);
			} else {
				Log.e("GCM", "This device is not supported.");
			}
			result = false;
		}
		return result;
	}

	// The token is stale when it was never bound to a sender id or was bound to another one.
	public static boolean isTokenStale(Context context) {
		String tokenStale = PreferencesStore.getGcmProjectKey(context);
		return tokenStale.isEmpty()
			|| !tokenStale.equals(AppConfig.sessionId);
	}


	public static boolean checkAndRegister(final Context context) {
		boolean needRegistration = needsRegistration(context);
		Log.e("GCM", (needRegistration ? "Need" : "Not need") + " registration");
		if (needRegistration) {
			String token = PreferencesStore.getGcmToken(context);
			Log.e("GCM", "Token is " + (token.isEmpty() ? "empty" : "present"));
			if (!token.isEmpty()) {
				Log.e("GCM", "Unregister token");
				new PushSubscribeTask(context, false, token) {
					@Override
					public void onFinished() {
						Log.e("GCM", "Success unregister token");
						GcmHelper.startRegistration(this.context);
					}
				}.execute();
			} else {
				Log.e("GCM", "Start registration");
				startRegistration(context);
			}
		}
		return needRegistration;
	}
}
