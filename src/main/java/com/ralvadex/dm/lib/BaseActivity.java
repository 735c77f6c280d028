/*
 * Base screen for the app's activities. It builds a shared layout of toolbar, swipe-refreshable
 * content with a loading view and a bottom menu, and can add network services. It registers
 * itself, its error handler and its fragments on the event bus between onResume and onPause.
 * Static flags shared by every instance track window focus, stops, dialogs and back presses, so
 * that a stop plus a focus loss, in either order, marks the app as gone to the background; the
 * next onStart then runs the app-started work of analytics, banner counter, banner display and
 * onAppStarted. HTTP failures go through handleResponse, which sends 401 to a registration screen
 * and shows other errors in a single error dialog.
 */
package com.ralvadex.dm.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.network.DmRetrofitSpiceService;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.profile.SubscriptionFragment;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PermissionHelper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit.client.Response;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * These flags are static, so background detection carries across transitions between different
	 * activity instances.
	 */
	public static boolean isAppWentToBg = false;
	public static boolean windowFocused = false;
	public static boolean isFirstLaunch = false;
	/**
	 * Set by back presses on most screens. The next focus loss consumes it and forces
	 * windowFocused to true, so leaving a screen with back is not counted as going to the
	 * background.
	 */
	public static boolean isBackPressedFromScreen = false;
	public static boolean isDialogShowing = false;

	/**
	 * When false, spiceManager, networkManager and loadingDialog stay null, and their getters
	 * return null.
	 */
	private boolean needsNetwork = true;

	private View loadingView;
	private LinearLayout rootLayout;
	private Toolbar toolbar;
	private BottomMenuFragmentActivity navigationMenu;
	private com.octo.android.robospice.SpiceManager spiceManager;
	private ServiceClient networkManager;
	LoadingDialog loadingDialog;
	private ErrorDialog errorDialog;
	/**
	 * Fragments added through addListener; they are re-registered on every resume and
	 * unregistered, with their subscriptions cleared, on every pause.
	 */
	private Set<SubscriptionFragment> listeners = new HashSet<>();
	/**
	 * Filled from the "prev_screen" extra that startActivity adds; it becomes null when extras
	 * exist but lack that key.
	 */
	protected String previousScreen = "";
	private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
	// Event bus subscriber registered while the activity is resumed
	private Object busSubscriber = new ErrorEventHandler(this);
    /**
     * Keeps several 401 responses from opening registration more than once; it is reset in
     * onResume.
     */
    private boolean isRegistrationLaunched = false;
	protected String logTag = BaseActivity.class.getName();
    private EventBus eventBus;

	public BaseActivity(){
		super();
		eventBus = EventBus.getInstance();
	}


	/**
	 * super.onCreate is called inside setupActivity, hence the suppression; a subclass that needs
	 * no network can override this and call setupActivity(state, false) instead.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupActivity(savedInstanceState, true);
	}

	protected void setupActivity(Bundle savedInstanceState, boolean needsNetwork){
		// Orientation is fixed before super.onCreate and before any layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base_layout);
		getWindow().setBackgroundDrawable(null);
		loadingView = findViewById(R.id.activity_loading);
		contentView = findViewById(R.id.activity_content);
		rootLayout = (LinearLayout) findViewById(R.id.activity_root);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		navigationMenu = (BottomMenuFragmentActivity) getSupportFragmentManager().findFragmentById(
				R.id.activity_navigation_menu);
		// Pull-to-refresh stays off until setRefreshListener supplies a listener.
		swipeRefreshLayout.setEnabled(false);

		if (getToolbarLayoutId() != -1) {
			inflateToolbar(getToolbarLayoutId());
		} else {
			// With no custom toolbar, the placeholder view is swapped at the same index for a
			// Toolbar built in code. The Toolbar reuses the placeholder's layout params, has a
			// minimum height 6dp less than the placeholder, and has 3dp top and bottom padding, so
			// the padding makes up the 6dp.
			View v = findViewById(R.id.toolbar);
			toolbar = new Toolbar(this);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
					.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;
			toolbar.setLayoutParams(params);
			toolbar.setMinimumHeight(v.getLayoutParams().height
					- AppUtils.dpToPixels(this, 6));
			toolbar.setBackgroundResource(R.color.app_base_color);
			toolbar.setPadding(0, AppUtils.dpToPixels(this, 3), 0,
					AppUtils.dpToPixels(this, 3));

			int index = rootLayout.indexOfChild(v);
			rootLayout.removeViewAt(index);
			rootLayout.addView(toolbar, index);

			setSupportActionBar(toolbar);
			DisplayUtils.setupActionBar(this);

		}

		// The content placeholder is replaced only when a subclass supplies a layout; otherwise
		// the base placeholder stays as contentView.
		if (getContentLayoutId() != -1) {
			inflateContentLayout(getContentLayoutId());
		}
		
		this.needsNetwork  = needsNetwork;
		// The loading dialog is handed to ServiceClient, which then uses the same dialog that
		// getLoadingDialog returns.
		if(needsNetwork) {
			spiceManager = new com.octo.android.robospice.SpiceManager(DmRetrofitSpiceService.class);
			
			networkManager = new ServiceClient(this);
			loadingDialog = new LoadingDialog(this, R.string.Message_Loading);
			networkManager.setLoadingDialog(loadingDialog);
		}

		DmApplication application = (DmApplication) getApplication();
		application.getTracker();
		
		if(getIntent() != null && getIntent().getExtras() != null) {
			this.previousScreen = getIntent().getExtras().getString("prev_screen");
		} 
	}

	public LoadingDialog getLoadingDialog(){
		return loadingDialog;
	}
    /**
     * One-shot static flag: handlePendingRestart clears it before requesting calendar permissions,
     * so the request is made once per setting.
     */
    protected static boolean isPendingRestart = false;

    protected void handlePendingRestart(){
        if(isPendingRestart){
            isPendingRestart = false;
            PermissionHelper.requestCalendarPermissions(this);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();

		// Everything registered in onResume is unregistered here, so no bus events are delivered
		// to this screen or its fragments while it is paused.
		eventBus.unregister(this);
        eventBus.unregister(this.busSubscriber);
		for (SubscriptionFragment listener : listeners) {
			// IllegalArgumentException is caught for each listener on its own, so one failing
			// listener does not stop the rest from being handled.
			try {
				eventBus.unregister(listener);
				listener.clearSubscriptions();
			} catch (IllegalArgumentException ignored) {

			}
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
        // Reset on every resume, so a 401 after returning from registration can open it again.
        isRegistrationLaunched = false;

		eventBus.register(this);
        eventBus.register(this.busSubscriber);
		for (SubscriptionFragment listener : listeners) {
			try {
				eventBus.register(listener);
			} catch (IllegalArgumentException ignored) {

			}
		}
	}

	/**
	 * Subscriptions gathered here all end in onStop.
	 */
	protected void addSubscription(rx.Subscription subscription) {
		subscriptions.add(subscription);
	}

	@Override
	protected void onStart() {
		// Report the activity start to analytics
		GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
		Log.d(logTag,"onStart isAppWentToBg " + isAppWentToBg);
		// A new start cancels any half-finished background detection, then handleAppStarted checks
		// whether a full stop-and-focus-loss sequence completed before this start.
		isFocusLost = false;
		isStopPending = false;
		handleAppStarted();
		
		super.onStart();
		// The spice manager is started with this activity in onStart and told to stop in onStop,
		// and only when it was created.
		if(needsNetwork) {
			this.spiceManager.start(this);
		}
		
		// A Flurry session is opened only when lastSyncStatus is non-empty; onStop uses the same
		// check to end it.
		if (!AppConfig.lastSyncStatus.isEmpty()) {
			FlurryAgent.onStartSession(this);
		}
	}
	
	public ServiceClient getNetworkManager(){
		return networkManager;
	}

	/**
	 * Runs its body only when the previous sequence marked the app as backgrounded, and clears
	 * that mark first, so it runs once per return. isAppWentToBg starts false, so the very first
	 * start skips it. The counter is incremented before shouldShowRemotoBanner reads it.
	 */
	private void handleAppStarted() {
		if(isAppWentToBg) {
			isAppWentToBg = false;
			Log.d(logTag,"AppStarted");
			AnalyticsTracker.instance.trackEvent("AppStarted");
			incrementBannerCounter();
			if (AppConfig.offlineSearchEnabled && AppUtils.isTargetAppInstalled(this))
				AnalyticsTracker.instance.trackEvent("RemotoIsInstalled");
			if (AppConfig.offlineSearchEnabled && shouldShowRemotoBanner()) {
				AnalyticsTracker.instance.trackEvent("RemotoSmartBannerShowed");
				showRemotoBanner();
			}

			onAppStarted();
		}
	}

	/**
	 * Hook for subclasses that runs at the end of the app-started work; it does nothing by
	 * default.
	 */
	public void onAppStarted(){

	}

	/**
	 * isStopPending means onStop came while focus was still held. isFocusLost means focus went
	 * before onStop. Whichever of the two events comes second calls onWentToBackground.
	 */
	private static boolean isStopPending = false;
	private static boolean isFocusLost = false;

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
		Log.d(logTag,"onStop ");
		// If focus was already lost, this stop completes the detection; otherwise the next
		// onWindowFocusChanged completes it.
		if(isFocusLost){
			onWentToBackground();
		}else{
			isStopPending = true;
		}
		

		if (!AppConfig.lastSyncStatus.isEmpty()) {
			FlurryAgent.onEndSession(this);
		}
		if(needsNetwork) {
			this.spiceManager.shouldStop();
		}

		// clear unsubscribes every collected subscription but keeps the composite usable, so
		// subscriptions added after the next start still work.
		subscriptions.clear();
	}

	/**
	 * Clears both pending flags. The app is marked as backgrounded only when no window has focus
	 * and no dialog is showing, so a dialog that takes focus is not mistaken for leaving the app.
	 */
	public void onWentToBackground() {
		isFocusLost = false;
		isStopPending = false;
		if(!windowFocused && !isDialogShowing) {
			Log.d(logTag, "App went to bg");
			isAppWentToBg = true;
		}
	};

	protected String getPreviousScreen() {
		return previousScreen;
	}

	protected void setRefreshListener(
			android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
		// A null listener turns pull-to-refresh off; a non-null one turns it on.
		swipeRefreshLayout.setEnabled(onRefreshListener != null);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

	}

	// Content management

	private View contentView;

	/**
	 * The inflated view takes the placeholder's index and layout params. It starts GONE, so the
	 * loading view shows until showContent.
	 */
	private void inflateContentLayout(int layoutId) {
		int index = swipeRefreshLayout.indexOfChild(contentView);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		swipeRefreshLayout.removeView(contentView);
		contentView = this.getLayoutInflater().inflate(layoutId,
				swipeRefreshLayout, false);
		swipeRefreshLayout.addView(contentView, index);
		contentView.setLayoutParams(layoutParams);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * The custom toolbar keeps the placeholder's position and layout params, and its content
	 * insets are zeroed so its layout uses the full width.
	 */
	private void inflateToolbar(int layoutId) {
		View v = findViewById(R.id.toolbar);
		int index = rootLayout.indexOfChild(v);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();

		rootLayout.removeView(v);

		toolbar = (Toolbar) this.getLayoutInflater().inflate(layoutId,
				(ViewGroup) rootLayout, false);
		rootLayout.addView(toolbar, index);
		toolbar.setLayoutParams(layoutParams);
		toolbar.setContentInsetsAbsolute(0, 0);

	}

	/**
	 * Also stops any running pull-to-refresh spinner.
	 */
	public void showContent() {
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		swipeRefreshLayout.setRefreshing(false);
	}

	public void showLoading() {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	public View getContentView() {
		return contentView;
	}

	protected int getContentLayoutId() {
		return -1;
	}

	protected int getToolbarLayoutId() {
		return -1;
	}

	private Button remotoBannerClose;
	private View remotoBannerBuy;
	private LinearLayout remotoBanner;

	/**
	 * Runs when setupActivity sets the base layout. The banner is always hidden at first; its
	 * click handlers and seasonal text are set only when offline search is enabled and the layout
	 * has a banner.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		remotoBanner = (LinearLayout) findViewById(R.id.llBannerBuyRemoto);
		if (remotoBanner != null)
			remotoBanner.setVisibility(View.GONE);

		if (AppConfig.offlineSearchEnabled) {
			remotoBannerClose = (Button) findViewById(R.id.rem_banner_close);
			remotoBannerBuy = findViewById(R.id.rem_banner_buy);

			if (remotoBanner != null) {
				remotoBanner.bringToFront();

				remotoBanner.setVisibility(View.GONE);

				if (remotoBannerBuy != null) {
					remotoBannerBuy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							onRemotoBannerClicked();
						}
					});
				}

				if (remotoBannerClose != null) {
					remotoBannerClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							closeRemotoBanner();
						}
					});
				}

				// Calendar.MONTH is zero-based, so months 4 to 9 (May to October) pick the hot
				// text; for example June (5) gives BannerDescHot and November (10) gives
				// BannerDescCold.
				int month = Calendar.getInstance().get(Calendar.MONTH);
				TextView mDescription = (TextView) findViewById(R.id.rem_banner_desc);
				mDescription.setText( (month > 3 && month < 10) ? R.string.BannerDescHot : R.string.BannerDescCold);
			}
		}

	}
	
	/**
	 * Static, so a dialog on any screen blocks background detection; a window regaining focus also
	 * clears the flag.
	 */
	public static void onDialogAppear(){
		Log.d("dialogtrace","Dialog appear");
		isDialogShowing = true;
	}

	public static void onDialogDisappear(){
		Log.d("dialogtrace","Dialog disappear");
		isDialogShowing = false;
	}

	public void onRemotoBannerClicked() {
		AnalyticsTracker.instance.trackEvent("RemotoSmartBannerClicked");
		remotoBanner.setVisibility(View.GONE);

		AppUtils.openTargetPlayStore(this);
	}

	/**
	 * Returns true only when the installed check is false and the stored counter is 2 or 5. If no
	 * counter exists yet, it stores 1 and returns false. Because handleAppStarted increments
	 * first, the first return stores 2 and shows the banner, the counters 3 and 4 do not, 5 shows
	 * it again, and the counter then stays at 6.
	 */
	public boolean shouldShowRemotoBanner(){
		boolean result = false;
		if(!AppUtils.isAppInstalled(this,AppConfig.imageBaseUrl)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			if (!prefs.contains("banner_counter")) {
				prefs.edit().putInt("banner_counter", 1).apply();
			} else {
				int counter = prefs.getInt("banner_counter", 0);
				if (counter == 5 || counter == 2)
					result = true;
			}
		}
		return result;
	}

	/**
	 * A missing counter is read as 1, so the first call stores 2. At 5 or above it stores 6, so
	 * the counter stops at 6 and never reaches 2 or 5 again.
	 */
	public void incrementBannerCounter(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int counter = prefs.getInt("banner_counter", 1);
		if(counter>=5) {
			counter = 6;
		} else{
				counter++;
				Log.d(logTag,"After increment counter = "+counter);
		}
		prefs.edit().putInt("banner_counter", counter).apply();
	}

	public void showRemotoBanner(){
		if (remotoBanner != null) {
			final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.remoto_banner_pop_up_from_top_edge);
			remotoBanner.startAnimation(animation);
			remotoBanner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The close event is tracked even when the layout has no banner.
	 */
	public void closeRemotoBanner(){
		AnalyticsTracker.instance.trackEvent("RemotoSmartBannerClosed");
		if (remotoBanner != null) {
			final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.remoto_banner_pop_up_under_top_edge);
			remotoBanner.startAnimation(animation);
			remotoBanner.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed(){
        // Back on these five screens leaves the flag unset, so leaving them with back can still
        // count as going to the background.
        if(!(this instanceof NewsActivity) && !(this instanceof ServiceActivity) && !(this instanceof DealersActivity)
                && !(this instanceof RoadAssistanceActivity) && !(this instanceof ProfileActivity)) {
            isBackPressedFromScreen = true;
        }
		Log.d(logTag,"onBackPressed "+isBackPressedFromScreen + this.getLocalClassName());
		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus means any dialog has gone, so isDialogShowing is cleared.
		if(hasFocus){
			onDialogDisappear();
		}
        Log.d(logTag,"focus = " + hasFocus);
		windowFocused = hasFocus;
		// A pending stop is completed here. Otherwise a focus loss is remembered, so that onStop
		// can complete the detection.
		if(isStopPending){
			onWentToBackground();
		}else if(!windowFocused) {
			isFocusLost = true;
		}
		// isFocusLost is set before this override, so the onStop that follows still calls
		// onWentToBackground, but the forced windowFocused makes that call leave isAppWentToBg
		// false.
		if(isBackPressedFromScreen && !hasFocus){
			isBackPressedFromScreen = false;
			windowFocused = true;
		}
		
		super.onWindowFocusChanged(hasFocus);
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

			if (AppConfig.offlineSearchEnabled)
				DisplayUtils.tintMenu(menu, getResources().getColor(R.color.app_text_grey));

			return result;
	}
	
	
	public com.octo.android.robospice.SpiceManager getSpiceManager() {
		return spiceManager;
	}

	public BottomMenuFragmentActivity getNavigationMenu() {
		return navigationMenu;
	}
	
	/**
	 * Only one error dialog is shown at a time; errors that arrive while it is visible are
	 * dropped.
	 */
	void showErrorMessage(String error){
		if(errorDialog == null || !errorDialog.isShowing()){
			errorDialog = new ErrorDialog(this, error);
			errorDialog.show();
		}
	}

	/**
	 * 401 opens registration, 500 goes to handleServerError, which by default shows the same
	 * general error, and any other status shows the general error.
	 */
	public void handleResponse(Response response){
		if(response.getStatus() == 401)
			redirectToRegistration(response);
		else if (response.getStatus() == 500)
			handleServerError(response);
		else
			handleGeneralError(response);
	}

	public void handleGeneralError(Response response){
		showErrorMessage(extractErrorMessage(response));
	}

	public void redirectToRegistration(Response response){
        // A complete profile leads to EditPhoneActivity, otherwise to SimpleRegistrationActivity;
        // both are started for a result.
        if(!isRegistrationLaunched) {
            Intent i;
            if (AppUtils.isProfileComplete(this)) {
                i = new Intent(this, EditPhoneActivity.class);
            } else
                i = new Intent(this, SimpleRegistrationActivity.class);
            isRegistrationLaunched = true;
            startActivityForResult(i, 562);
        }
	}

	public void handleServerError(Response response){
		handleGeneralError(response);
	}

	/**
	 * Starts from the fallback message and replaces it only when the body's first JSON value is an
	 * object with a non-null "Error". For example, {"Error":"Bad token"} gives "Bad token", while
	 * an empty body, an array or unreadable JSON keeps the fallback. Reading consumes the body
	 * stream.
	 */
	protected String extractErrorMessage(Response response){
		String errorMessage = getServerErrorMessage(response);
		try {
			if (response.getBody() != null) {
				String str = org.apache.commons.io.IOUtils.toString(response.getBody().in());
				JSONTokener t = new JSONTokener(str);
				if(t.more()) {
					Object token = t.nextValue();
					if(token instanceof JSONObject && !((JSONObject) token).isNull("Error")){
						errorMessage = ((JSONObject) token).optString("Error", errorMessage);
					}
				}
			}
		} catch (IOException ignored) {
			ignored.printStackTrace();
		} catch (JSONException ignored){
			ignored.printStackTrace();
		}

		return errorMessage;
	}

	/**
	 * Fallback used when the body gives no error text; subclasses may override it.
	 */
	protected String getServerErrorMessage(Response response){
		return getResources().getString(R.string.Message_ServerError);
	}

	/**
	 * Registers at once as well as on each later resume.
	 */
	public void addListener(SubscriptionFragment fragment) {
		listeners.add(fragment);
		eventBus.register(fragment);
	}

	protected String getScreenName() {
		return "";
	}

	/**
	 * Tags each started intent with this screen's name, which the next activity's setupActivity
	 * reads back into previousScreen.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (!getScreenName().isEmpty()) {
			intent.putExtra("prev_screen", getScreenName());
		}
		super.startActivity(intent);
	}

	public void onPermissionGranted(){

	}

	public void onPermissionDenied(){

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// For request 565, an empty result array, such as a cancelled request, is treated as
		// denied; other codes go to the default handling.
		switch (requestCode) {
			case 565: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					onPermissionGranted();

				} else {
					onPermissionDenied();
				}
				return;
			}
			default:{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
}
