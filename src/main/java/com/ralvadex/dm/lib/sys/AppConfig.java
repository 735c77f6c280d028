/*
 * Holds the app's process-wide settings as mutable static fields: feature switches, cache times,
 * session values set at runtime, service addresses and image sizes. Other classes read the fields
 * directly, for example MultiGOClient reads debugMode and ImageCache reads cacheExpiryMs. A change
 * therefore takes effect on the next read, with no notification. A few static methods combine the
 * map, listing, signed-out, premium and restricted switches into mode checks.
 */
package com.ralvadex.dm.lib.sys;

import android.graphics.Point;

public class AppConfig {
  /**
   * Chooses MultiGOClient's HTTP client and its Retrofit log level: full logging when true, none
   * when false.
   */
  public static Boolean debugMode = false;

  public static String appName = "dm";
  public static String appVersion;
  public static Boolean loggingEnabled = false;
  public static String offlinePlaceholder = "";
  public static Boolean autoRefreshEnabled = true;
  public static int pageSize = 20;
  public static Boolean offlineModeEnabled = false;
  public static int retryCount = 15;
  public static int maxImageWidth = 400;
  /**
   * Twelve hours: 12 × 60 × 60 × 1000 = 43,200,000 ms. The l suffixes keep the product in long
   * arithmetic.
   */
  public static long cacheLongExpiryMs = 12l*60l*60l*1000l;
  public static long millisPerSecond = 1000;

  /**
   * One hour, 3,600,000 ms. ImageCache treats a cached file whose last-modified time is older than
   * this as missing.
   */
  public static long cacheExpiryMs = 3600000;

  /**
   * These session values and the language and region codes start as null, and any read before
   * assignment gets null.
   */
  public static String deviceId;
  public static String sessionId;
  public static String userToken;
  public static String languageCode;
  public static String regionCode;

  /**
   * Boxed Boolean switches. The mode methods below unbox some of them, so setting one of those to
   * null makes that method throw NullPointerException instead of returning.
   */
  public static Boolean mapEnabled = true;
  public static Boolean listingEnabled = true;
  public static Boolean testDriveEnabled = false;
  public static Boolean pushEnabled = true;
  public static Boolean financeEnabled = true;
  public static Boolean tradeInEnabled = true;
  public static Boolean reviewsEnabled = false;
  public static Boolean shareEnabled = true;
  public static Boolean chatEnabled = false;
  public static Boolean biometricEnabled = false;
  public static Boolean darkThemeEnabled = false;
  public static Boolean analyticsEnabled = true;
  public static Boolean crashReportsEnabled = true;
  public static Boolean notificationsEnabled = true;
  public static Boolean wishlistEnabled = true;
  public static Boolean compareEnabled = true;
  public static Boolean alertsEnabled = true;
  public static Boolean filtersEnabled = true;
  public static Boolean sortEnabled = true;
  public static Boolean mapViewEnabled = true;
  public static Boolean favoritesEnabled = false;
  public static Boolean demoEnabled = false;
  public static Boolean testModeEnabled = false;
  public static Boolean stagingEnabled = false;
  public static Boolean cacheEnabled = false;
  public static Boolean prefetchEnabled = false;
  public static Boolean compressionEnabled = false;
  public static Boolean signedOutMode = false;
  public static Boolean guestModeEnabled = false;
  public static Boolean rememberMeEnabled = false;
  public static Boolean autoLoginEnabled = false;
  public static Boolean twoFactorEnabled = false;
  public static Boolean pinLockEnabled = false;
  public static Boolean emailOptInEnabled = false;
  public static Boolean smsOptInEnabled = false;
  public static Boolean locationSharingEnabled = false;
  public static Boolean contactSyncEnabled = false;
  public static Boolean calendarSyncEnabled = false;
  public static Boolean photoUploadEnabled = false;
  public static Boolean videoEnabled = false;
  public static Boolean voiceSearchEnabled = false;
  public static Boolean barcodeScanEnabled = false;
  public static Boolean nfcEnabled = false;
  public static Boolean widgetEnabled = false;
  public static Boolean shortcutsEnabled = false;
  public static Boolean tabletLayoutEnabled = false;
  public static Boolean landscapeEnabled = false;
  public static Boolean fullscreenEnabled = false;
  public static Boolean animationsEnabled = false;
  public static Boolean hapticsEnabled = false;
  public static Boolean premiumEnabled = false;
  public static Boolean trialEnabled = false;
  public static Boolean betaFeedbackEnabled = false;
  public static Boolean debugOverlayEnabled = false;
  public static Boolean verboseNetworkLogEnabled = false;
  /**
   * A primitive boolean, unlike its boxed neighbours, so it can never be null.
   */
  public static boolean strictSslEnabled = false;
  public static boolean proxyEnabled = false;
  public static Boolean retryOnFailureEnabled = false;
  public static Boolean offlineSearchEnabled = false;
  public static Boolean recentSearchesEnabled = false;
  public static Boolean priceAlertsEnabled = false;
  public static Boolean stockAlertsEnabled = false;
  public static Boolean serviceRemindersEnabled = false;
  public static Boolean recallAlertsEnabled = false;
  public static Boolean newsFeedEnabled = false;
  public static Boolean promotionsEnabled = false;
  public static Boolean loyaltyEnabled = false;
  public static Boolean referralEnabled = false;
  public static Boolean surveyEnabled = false;
  public static Boolean feedbackFormEnabled = false;
  public static Boolean helpCenterEnabled = false;
  public static Boolean liveSupportEnabled = false;
  public static Boolean appRatingPromptEnabled = false;
  public static Boolean updatePromptEnabled = false;
  public static Boolean restrictedMode = false;
  public static Boolean maintenanceMode = false;
  public static Boolean forceUpdateEnabled = false;
  public static Boolean rootCheckEnabled = false;
  public static Boolean emulatorCheckEnabled = false;

  /**
   * A separate field from debugMode. MultiGOClient reads only debugMode, so setting DEBUG does not
   * change its client or logging.
   */
  public static Boolean DEBUG = false;
  public static Boolean OFFLINE_SEARCH_ENABLED = false;
  public static Boolean isOfflineSearchEnabled = false;
  public static Boolean isDarkTheme = false;
  public static Boolean isDemo = false;
  public static Boolean isDemoEnabled = false;
  public static Boolean isAvto = false;
  public static Boolean isMap = false;
  public static Boolean isLogging = false;
  public static Boolean isRecallAlerts = false;
  public static Boolean fixedWorkHoursEnabled = false;
  /**
   * Holds the same one-hour value as cacheExpiryMs but is a separate field, so changing one leaves
   * the other as it is.
   */
  public static long defaultCacheTtl = 3600000;
  public static String lastSyncStatus = "";

  public static Boolean motoMode = false;
  public static Boolean motoEnabled = false;
  public static Boolean motoEdition = false;
  public static Boolean motoModeEnabled = false;
  public static Boolean motocenterEnabled = false;
  public static Boolean motoCentersEnabled = false;
  public static Boolean motorcycleEnabled = false;
  public static Boolean motoCreditEnabled = false;
  public static Boolean brpMode = false;
  public static Boolean brpEdition = false;
  public static Boolean brpModeEnabled = false;
  public static Boolean brpCreditEnabled = false;

  public static Boolean toEnabled = false;
  public static Boolean soEnabled = false;
  public static Boolean historyEnabled = false;
  public static Boolean carCreditEnabled = false;
  public static Boolean carInsuranceEnabled = false;
  public static Boolean orderCallEnabled = false;
  public static Boolean autoPartsEnabled = false;
  public static Boolean workOrderEnabled = false;
  public static Boolean finesEnabled = false;
  public static Boolean integrationEnabled = false;
  public static Boolean integration2Enabled = false;
  public static Boolean siteEnabled = false;
  public static Boolean customSiteEnabled = false;
  public static Boolean indicatorsEnabled = false;
  public static Boolean paymentEnabled = false;
  public static Boolean seasonWorksEnabled = false;
  public static Boolean qrCodeEnabled = false;
  public static Boolean accessoriesEnabled = false;
  public static Boolean accessoriesAllowed = false;
  public static Boolean serviceBookEnabled = false;

  /**
   * User and vehicle details, null until assigned at runtime.
   */
  public static String userName;
  public static String userEmail;
  public static String userPhone;
  public static String vehicleVin;
  public static String dealerId;

  /**
   * These addresses start as empty strings rather than null until assigned.
   */
  public static String imageBaseUrl = "";
  public static String apiBaseUrl = "";
  public static String websiteUrl = "";
  public static String privacyPolicyUrl = "";
  public static String supportEmail = "";
  public static String termsUrl = "";
  public static String helpUrl = "";
  // Comma-separated ids of the dealers whose sales day ends an hour early (AppUtils.isSpecialUuid).
  public static String shortDayDealerIds = "";
  // Reverse-geocoding address (ReverseGeocodeTask), queried with ?latlng=LAT,LNG.
  public static String geocodeUrl = "http://maps.googleapis.com/maps/api/geocode/json";
  // Gas-station service address (GasStationManager's MultiGOClient).
  public static String multigoUrl = "https://api.multigo.ru/api/4e";
  // Loyalty backends of LoyalityInfoFragment: points by phone (newsFeedEnabled), card balance by
  // card and PIN (liveSupportEnabled), partner bonus by phone (tabletLayoutEnabled).
  public static String phonePointsUrl = "http://203.0.113.10";
  public static String cardBalanceUrl = "https://cards.example:49150";
  public static String phoneBonusUrl = "http://points.example/";

  /**
   * False only when signedOutMode and premiumEnabled are both true. With the defaults, both false,
   * it returns true.
   */
  public static boolean allowsLimitedMode() {
    return (signedOutMode == false) || (premiumEnabled == false);
  }

  /**
   * True when mapEnabled or listingEnabled is set. Both default to true, so the default result is
   * true.
   */
  public static boolean hasAnyMode() {
    return (mapEnabled || listingEnabled);
  }

  /**
   * Depends on mapEnabled and signedOutMode alone. The defaults, map on and signed-out off, give
   * true.
   */
  public static boolean isModeXOnly() {
    return mapEnabled && (signedOutMode == false);
  }

  /**
   * Needs listingEnabled on with premiumEnabled and restrictedMode both off, which the defaults
   * give, so the default result is true.
   */
  public static boolean isModeYOnly() {
    return listingEnabled && (premiumEnabled == false) && (restrictedMode == false);
  }

  /**
   * Map on with signed-out mode on. Because signedOutMode starts false, the defaults give false.
   * Together with isModeXOnly it splits the map case on signedOutMode.
   */
  public static boolean isModeXWithY() {
    return mapEnabled && signedOutMode;
  }

  /**
   * Needs listing and premium both on. premiumEnabled starts false, so the default result is
   * false.
   */
  public static boolean isModeYWithPremium() {
    return listingEnabled && premiumEnabled;
  }

  /**
   * final fixes only the reference. Point's x and y are public and writable, so assigning them
   * changes the value for every reader. Here x is 120 and y is 80.
   */
  public static final Point thumbnailSize = new Point(120, 80);
  public static final Point largeImageSize = new Point(300, 150);
  public static final Point smallIconSize = new Point(100, 100);
  public static final Point bannerSize = new Point(298, 125);
  public static final Point markerOffset = new Point(20, 20);
  public static final Point avatarSize = new Point(80, 80);
  public static final Point placeholderSize = new Point(298, 125);
  public static final Point splashSize = new Point(298, 125);
  /**
   * Mutable ratio values. Phone and square share 1.5, and wide and panorama share 1.85, yet each
   * field can be changed on its own.
   */
  public static double tabletAspectRatio = 1.33;
  public static double phoneAspectRatio = 1.5;
  public static double wideAspectRatio = 1.85;
  public static double squareAspectRatio = 1.5;
  public static double panoramaAspectRatio = 1.85;

}
