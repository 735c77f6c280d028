/*
 * Checks runtime permissions for an activity and, if any one is missing, requests the whole set at
 * once; the calendar and camera helpers pass fixed pairs to that check.
 */
package com.ralvadex.dm.lib.sys;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

	public static boolean checkAndRequestPermissions(Activity parent, String... permissions) {
		// Starts true and is ANDed once per permission, so one denied permission makes it false,
		// and an empty list returns true without a request.
		boolean hasAll = true;
    	for (String p : permissions) {
	    	hasAll &= (android.support.v4.content.ContextCompat.checkSelfPermission(parent, p) == PackageManager.PERMISSION_GRANTED);
    	}
    	if (!hasAll) {
    		// The answer arrives later through the activity's permission result callback, so false
    		// here means not yet granted rather than refused.
    		ActivityCompat.requestPermissions(parent, permissions, 565);
		}
		return hasAll;
	};
	public static boolean requestCalendarPermissions(Activity parent) {
		return checkAndRequestPermissions(parent, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
	}
		
	public static boolean requestCameraPermissions(Activity parent) {

		// Below Jelly Bean the check is skipped and true is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			return checkAndRequestPermissions(parent, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		else 
			return true;
	}
	
}
