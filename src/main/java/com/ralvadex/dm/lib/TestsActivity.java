/*
 * Manual test screen. On create it logs some AppConfig values and wires buttons that open
 * directions in two external map apps, add a calendar event with a reminder, or start the photo
 * viewer. It then logs the parts of any data URI it was started with and shows a message extra.
 * insertCalendarEvent is static and takes any Activity: it picks the first calendar found, inserts
 * a fixed-time event, optionally adds a reminder, and sets the calendar's sync and visible flags.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TestsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tests);
		
		Log.d("codand", AppConfig.languageCode);
		// Only whether the token and the email are set is logged, not their values.
		Log.d("codand", "token set: " + (AppConfig.userToken != null));
		Log.d("codand", "email set: " + (AppConfig.userEmail != null));
		Log.d("codand", "" + AppConfig.autoRefreshEnabled);
		
		Button buttonHttp = (Button) findViewById(R.id.ButtonProtocol);
        buttonHttp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{	
				
				new AsyncTask<Void, Void, Void>() {
					
			        @Override
			        protected Void doInBackground(Void... params) 
			        {
			        	return null;
			        }
			    }.execute();
				
			}
		});
        
        Button buttonGoogle = (Button) findViewById(R.id.ButtonDirectionsGoogle);
		buttonGoogle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{	
				openGoogleMaps();
			}
		});
		
		Button buttonYandex = (Button) findViewById(R.id.ButtonDirectionsYandex);
		buttonYandex.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				openYandexMaps();
			}
		});
		
		Button buttonCalendar = (Button) findViewById(R.id.ButtonCalendar);
        buttonCalendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{	
				addTestEvent();
			}
		});
        
        Button buttonPhoto = (Button) findViewById(R.id.ButtonPhotoViewer);
        buttonPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(TestsActivity.this, PhotoViewerActivity.class);
		        startActivity(i);
			}
		});
        
        Button buttonAnimation = (Button) findViewById(R.id.ButtonAnimation);
        buttonAnimation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
			}
		});
        
        Intent intent = getIntent();
		if (intent != null)
		{
			Uri uri = intent.getData();
			// The scheme is logged, then each path segment on its own line, so a URI with no path
			// logs only the scheme.
			if (uri != null)
			{
				Log.d("codand", "scheme: " + uri.getScheme());
				List<String> segments = uri.getPathSegments();
				for (String s: segments)
					Log.d("codand", s);
			}
			
			// The text is replaced only when the extra is present; otherwise the view keeps its
			// layout default.
			if (intent.hasExtra("message"))
			{
				TextView textMessage = (TextView) findViewById(R.id.TextMessage);
        		textMessage.setText(intent.getStringExtra("message"));
			}
		}
	}
	
	public void openGoogleMaps()
	{
		String latSource = "42.35892", 
			   lngSource = "-71.05781";
		
		String latDest  = "40.756054", 
			   lngDest  = "-73.986951";
		
		// Fixed source and destination coordinates fill saddr and daddr in that order. The
		// explicit component sends the intent to that one maps activity instead of letting the
		// system choose, and startActivity throws ActivityNotFoundException when no such component
		// is installed.
		String uri = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s&om=0",
				latSource, lngSource, latDest, lngDest);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse(uri));
		intent.setComponent(new ComponentName("com.google.android.apps.maps", 
				"com.google.android.maps.MapsActivity"));
		startActivity(intent);
	}
	
	public void openYandexMaps()
	{
		Intent intent = new Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP");
		intent.setPackage("ru.yandex.yandexmaps");
		
		// The query asks whether any installed activity in that package handles the route action.
		// If none does, the intent is replaced by a market link for the package and no coordinates
		// are added.
		PackageManager manager = getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);

		if (infos == null || infos.size() == 0) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + "ru.yandex.yandexmaps"));
		}
		else
		{
			double latFrom = 55.751802;
			double lonFrom = 37.586684;
			double latTo = 55.758192;
			double lonTo = 37.642817;
			intent.putExtra("lat_from", latFrom);
			intent.putExtra("lon_from", lonFrom);
			intent.putExtra("lat_to", latTo);
			intent.putExtra("lon_to", lonTo);
		}

		startActivity(intent);
	}
	
	public void addTestEvent()
	{
		// true is passed, so the test event always gets a reminder.
		insertCalendarEvent(TestsActivity.this, "Event from Example Motors", "description", true);
	}
	
	/**
	 * Returns the new event's ID, or 0 when the provider returns no URI for the insert. calID
	 * stays 0 when the calendars query has no rows.
	 */
	public static long insertCalendarEvent(Activity a, String title, String notes, boolean bAddReminder)
	{
		long calID = 0, 
			 eventID = 0;

		Context ctx = a.getApplicationContext();
		ContentResolver cr = ctx.getContentResolver();
		Cursor cursor = cr.query(Calendars.CONTENT_URI, null, null, null, null);
		// The calendars query has no filter, so the event goes to whichever calendar the provider
		// lists first.
		if (cursor.getCount() > 0) 
		{
		    cursor.moveToFirst();
		    calID = cursor.getInt(cursor.getColumnIndex(Calendars._ID));
		}
		cursor.close();
		
		Log.d("codand", "calID: " + calID);
		
		Calendar cal = Calendar.getInstance();
		// Start and end fall on the same day, and the end hour is the start hour plus one, so the
		// event lasts one hour. Seconds and milliseconds are not set and keep the values from when
		// each Calendar was created.
		cal.set(2013, 3, 15, 8, 0);
		
		long startTime = cal.getTimeInMillis();
		
		Calendar endCal = Calendar.getInstance();
		endCal.set(2013, 3, 15, 9, 0);
		
		long endTime = endCal.getTimeInMillis();
		
		
		ContentValues event = new ContentValues();
		event.put(Events.CALENDAR_ID, calID);
	    event.put(Events.TITLE, title);
	    event.put(Events.DESCRIPTION, notes);
	    event.put(Events.DTSTART, startTime);
	    event.put(Events.DTEND, endTime);
	    // The event's zone is the device default, the same zone the two Calendar instances above
	    // were built in.
	    event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
	    // ALL_DAY is 0, so DTSTART and DTEND are taken as exact times; HAS_ALARM is set to 1
	    // before any reminder row exists.
	    event.put(Events.ALL_DAY, 0);
	    event.put(Events.HAS_ALARM, 1);
	    Uri eventsUri = cr.insert(Events.CONTENT_URI, event);
	    if (eventsUri == null)
	    	return eventID;
	    // The provider's returned URI ends with the new row's ID, so the ID is parsed from the
	    // last path segment; the null case has already returned 0.
	    eventID = Long.parseLong(eventsUri.getLastPathSegment());
	    
	    Log.d("codand", "eventID: " + eventID);
		
	    if (bAddReminder)
	    {
	    	ContentValues reminders = new ContentValues();
	        reminders.put(Reminders.EVENT_ID, eventID);
	        // The reminder fires as an alert 5 minutes before the start.
	        reminders.put(Reminders.MINUTES, 5);
	        reminders.put(Reminders.METHOD, Reminders.METHOD_ALERT);
	        cr.insert(Reminders.CONTENT_URI, reminders);
	    }

	    ContentValues values = new ContentValues();
	    // This runs after the inserts, on the same calID, and turns both flags on; with calID 0 it
	    // targets the row whose ID is 0.
	    values.put(Calendars.SYNC_EVENTS, 1);  
	    values.put(Calendars.VISIBLE, 1);  
	    cr.update(ContentUris.withAppendedId(Calendars.CONTENT_URI, calID), values, null, null);
	    
	    return eventID;
	}
}
