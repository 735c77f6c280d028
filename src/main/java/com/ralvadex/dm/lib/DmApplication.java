/*
 * Sets up services for the whole process at app start and exposes them through static accessors
 * backed by the instance saved first in onCreate. Startup loads settings, starts analytics, reads
 * or creates a persistent user id, starts crash reporting and restores the server config from
 * preferences, all inside one try block; an exception there is only logged and skips the rest of
 * that block. The setup after it runs even then: helper objects, one OkHttp client with 90-second
 * timeouts shared by Picasso and the API client, an optional map SDK found by reflection, DBFlow,
 * and push registration. setServerConfig copies the config's ratios into AppConfig and writes them
 * back to preferences.
 */
package com.ralvadex.dm.lib;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ralvadex.dm.lib.booking.BookingState;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.domain.ServiceBook;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.gcm.GcmHelper;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DatabaseManager;
import com.ralvadex.dm.lib.sys.ImageCache;
import com.ralvadex.dm.lib.sys.ImageLoader;
import com.ralvadex.dm.lib.sys.NotificationHandler;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.schedulers.Schedulers;

public class DmApplication extends Application
{
    /**
     * Set in onCreate from preferences or newly generated; stays null if the try block fails
     * before that step.
     */
    public static String userUuid;
    /** Set when this start created the uuid, i.e. on the app's first run; NewsActivity then shows the tutorial once. */
    public static boolean firstRun = false;
    /**
     * Assigned first in onCreate; before that getInstance and getAppContext return null and
     * getHttpClient throws.
     */
    private static DmApplication instance;

    /**
     * Held only in memory; nothing here saves it, so it is null again after the process restarts.
     */
    public static City currentCity = null;

    public static City getCurrentCity()
    {
        return currentCity;
    }

    public static void setCurrentCity(City city)
    {
        currentCity = city;
    }

    public static Context getAppContext()
    {
        return instance;
    }

    public static DmApplication getInstance()
    {
        return instance;
    }

    public DmNetworkClient getApiClient()
    {
        return apiClient;
    }

    private ImageCache appSettings;
    private ImageLoader sessionManager;
    /**
     * Null until setLocalDataStoreId is called.
     */
    private BookingState localDataStore = null;
    private DatabaseManager analyticsHelper;
    private NotificationHandler intentHandler;
    /**
     * Filled from preferences by loadServerConfig; stays null if startup fails before that call.
     */
    private ServerConfig serverConfig = null;

    private OkHttpClient httpClient;
    private DmNetworkClient apiClient = null;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     */
    public synchronized Tracker getTracker()
    {
        if (tracker == null)
        {
            GoogleAnalytics analytics
                    = GoogleAnalytics.getInstance((Context) this);
            tracker = analytics.newTracker(R.xml.app_tracker);
        }
        return tracker;
    }

    private Tracker tracker;

    @Override
    public void onCreate()
    {
        instance = this;

        // An exception at any step skips every later step in this block, but the setup after the
        // catch still runs.
        try
        {
            AppUtils.parseXmlResource(getApplicationContext(), R.raw.settings);
            AnalyticsTracker.instance.init(this);
            AnalyticsTracker.instance.setEnabled(true);
            AnalyticsTracker.instance.trackEvent("AppStarted");

            SharedPreferences settings = getSharedPreferences(
                    PreferencesStore.getPrefsName(), 0);
            // A stored empty id counts as missing and is replaced with a new one.
            if (settings.contains("uuid")
                    && !settings.getString("uuid", "").isEmpty())
            {
                userUuid = settings.getString("uuid", null);
                Log.d("applog", "UUID = " + userUuid);
            }
            else
            {
                userUuid = UUID.randomUUID().toString();
                // commit writes synchronously, so the new id is on disk before startup goes on.
                settings.edit().putString("uuid", userUuid).commit();
                Log.d("applog", "New UUID = " + userUuid);
                firstRun = true;
            }
            AppUtils.trackSession(this);
            Fabric.with(this, new Crashlytics());
            loadServerConfig();
            // Flurry is started only when AppConfig.lastSyncStatus is non-empty; that value is
            // passed as Flurry's API key.
            if (!AppConfig.lastSyncStatus.isEmpty())
                FlurryAgent.init(this, AppConfig.lastSyncStatus);
        }
        catch (Exception e)
        {
            Log.d("applog", String.valueOf(e.getMessage()));
        }

        // These objects are created outside the try, so they exist even when startup above failed.
        appSettings = new ImageCache();
        sessionManager = new ImageLoader(appSettings);
        analyticsHelper = new DatabaseManager(this);
        intentHandler = new NotificationHandler(this);
        // One client for the whole app, with 90-second connect and read timeouts; it is reused by
        // Picasso below, by apiClient and by callers of getHttpClient.
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(90, TimeUnit.SECONDS);
        httpClient.setReadTimeout(90, TimeUnit.SECONDS);
        if (!AppConfig.debugMode)
        {
        }
        // Picasso lets its singleton be set only once, before first use; this makes default
        // Picasso downloads go through the shared client.
        Picasso.setSingletonInstance(
                new Picasso.Builder(this)
                        .downloader(new OkHttpDownloader(httpClient))
                        .build());

        String scheme = "https";
        apiClient = new DmNetworkClient(this, scheme,
                AppConfig.languageCode, "api/v4", httpClient);
        if (!AppConfig.debugMode)
        {
        }
        if (AppConfig.landscapeEnabled)
        {
            // the map SDK is optional, so it is initialized by reflection
            try
            {
                // If the class is missing or any reflective step fails, the exception is swallowed
                // and startup continues without that SDK.
                Class sdkClazz = Class.forName(
                        "com.baidu.mapapi.SDKInitializer");
                Method initMethod = sdkClazz.getMethod(
                        "initialize", Context.class);
                initMethod.invoke(null, this);
            }
            catch (Exception e)
            {
            }
        }
        // DBFlow is initialized before super.onCreate and before the database use below.
        FlowConfig dbConf = new FlowConfig.Builder(this).build();
        FlowManager.init(dbConf);
        super.onCreate();

        GcmHelper.checkAndRegister(getApplicationContext());

        // Only with the debug overlay flag: loads the user's vehicles on the IO scheduler and
        // passes them through the flatMap, filter and flatMap stages; the observer ignores every
        // ServiceBook and error, so the chain runs only for its side effects.
        if (AppConfig.debugOverlayEnabled)
        {
            UserRepository.getInstance()
                    .getVehiclesOrLoad()
                    .subscribeOn(Schedulers.io())
                    .flatMap(ListToObservableFunc.getInstance())
                    .filter(DmVehicleMapper.getInstance())
                    .flatMap(UserVehicleMapper.getInstance())
                    .subscribe(
                            new Observer<ServiceBook>()
                            {
                                @Override
                                public void onCompleted()
                                {
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }

                                @Override
                                public void onNext(ServiceBook serviceBookSyncRequest)
                                {
                                }
                            });
        }
    }

    static Boolean isVehicleVinValid(UserVehicle car)
    {
        // True only for a non-blank VIN that is also moderated; a blank VIN gives false without
        // calling isVinModerated.
        return !AppUtils.isBlank(car.vin) && (car.isVinModerated());

    }

    static rx.Observable fetchVehicleInfo(UserVehicle car)
    {
        return HistoryManager.getInstance().fetchServiceBook(
                car.vin);
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Classes in secondary dex files can be loaded only after this, so it runs here, before
        // onCreate uses them.
        MultiDex.install(this);
    }

    public static OkHttpClient getHttpClient()
    {
        return getInstance().httpClient;
    }

    @Override
    public void onTerminate()
    {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // cleanup is not reached in normal use.
        analyticsHelper.close();
        intentHandler.cancelAllNotifications();
        FlowManager.destroy();
        super.onTerminate();
    }

    public void dispatchIntent(Intent intent, ContentResolver provider)
    {
        intentHandler.handleIntent(intent, provider);
    }

    public ImageCache getAppSettings()
    {
        return appSettings;
    }

    public ImageLoader getSessionManager()
    {
        return sessionManager;
    }

    public void setLocalDataStoreId(int appState)
    {
        localDataStore = new BookingState(appState);
    }

    public BookingState getLocalDataStore()
    {
        return localDataStore;
    }

    public DatabaseManager getAnalyticsHelper()
    {
        return analyticsHelper;
    }

    public ServerConfig getServerConfig()
    {
        return serverConfig;
    }

    public void setServerConfig(ServerConfig serverConfig)
    {
        this.serverConfig = serverConfig;
        // The four ratios are copied into AppConfig under different names: ratioCarList to
        // tabletAspectRatio, ratioCarWideScreen to phoneAspectRatio, ratioNewsWideScreen to
        // squareAspectRatio, ratioNewsList to wideAspectRatio; a null argument throws here.
        AppConfig.tabletAspectRatio = serverConfig.ratioCarList;
        AppConfig.phoneAspectRatio = serverConfig.ratioCarWideScreen;
        AppConfig.squareAspectRatio = serverConfig.ratioNewsWideScreen;
        AppConfig.wideAspectRatio = serverConfig.ratioNewsList;
        // Every set, including the one made at startup by loadServerConfig, writes the values
        // back; at startup that rewrites what was just read.
        saveConfigToPrefs(serverConfig);
    }

    private void loadServerConfig()
    {
        // Starts from a new ServerConfig, fills it from preferences and then applies it, so the
        // AppConfig ratios are set during startup.
        serverConfig = new ServerConfig();
        loadConfigFromPrefs(serverConfig);
        setServerConfig(serverConfig);
    }

    private void saveConfigToPrefs(ServerConfig serverConfig)
    {
        // Uses the default shared preferences, a different store from the PreferencesStore one
        // that holds the uuid.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(currencyPrefKey,
                serverConfig.currency);
        editor.putFloat(listItemRatioPrefKey,
                (float) serverConfig.ratioCarList);
        editor.putFloat(carRatioPrefKey,
                (float) serverConfig.ratioCarWideScreen);
        editor.putFloat(newsCardRatioPrefKey,
                (float) serverConfig.ratioNewsWideScreen);
        editor.putFloat(newsListItemRatioPrefKey,
                (float) serverConfig.ratioNewsList);
        // apply writes to disk in the background; the values are already visible to later reads of
        // these preferences.
        editor.apply();
    }

    public static String currencyPrefKey = "currency";

    /**
     * Saved values are found by this exact string, so changing it leaves already stored values
     * unread.
     */
    public static String listItemRatioPrefKey = "list_item_ration";

    public static String carRatioPrefKey = "car_ratio";

    public static String newsCardRatioPrefKey = "news_card_ratio";

    public static String newsListItemRatioPrefKey
            = "news_list_item_ratio";

    private void loadConfigFromPrefs(ServerConfig serverConfig)
    {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults when nothing is stored: currency from R.string.Units_Currency, 1.5 for both car
        // ratios and 1.85 for both news ratios.
        serverConfig.currency = prefs.getString(currencyPrefKey,
                getResources().getString(R.string.Units_Currency));
        serverConfig.ratioCarList = prefs.getFloat(listItemRatioPrefKey,
                    1.5f);
        serverConfig.ratioNewsWideScreen = prefs.getFloat(newsCardRatioPrefKey,
                1.85f);
        serverConfig.ratioCarWideScreen = prefs.getFloat(carRatioPrefKey,
                1.5f);
        serverConfig.ratioNewsList = prefs.getFloat(newsListItemRatioPrefKey,
                1.85f);
    }

}
