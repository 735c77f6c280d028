/*
 * Plain holder for server settings: base URLs, app ids and keys for other services, feature
 * switches, colours, layout sizes and ratios, and limits such as comment length and fetch count.
 * Nothing here validates or fills defaults, so unset fields stay null, false, 0 or 0.0.
 */
package com.ralvadex.dm.lib.domain;

public class ServerConfig {

    public String baseSiteUrl;
    public String baseApiUrl;
    public String juryUrl;
    public String odnoklassnikiAppId;
    public String odnoklassnikiPublicKey;
    public String odnoklassnikiSecretKey;
    public String vkontakteAppId;
    public String appStoreLink;
    public String flurryApiKey;
    public String mixpanelToken;
    public String yamapsApiKey;
    public boolean likesAvailable;
    public boolean commentsAvailable;
    public boolean questionAnswerAvailable;
    public boolean phonebookAvailable;
    public boolean jobticketsAvailable;
    public boolean calendarAvailable;
    public boolean mastersRateAvailable;
    public boolean loyalityProgramAvailable;
    public boolean promoCodeRegistrationAvailable;
    public boolean socialNetworksAvailable;
    public boolean unauthOrderStatusAvailable;
    public boolean testdriveDealerBeforeCar;
    public boolean singleDealerNetwork;
    public boolean logWithGAI;
    public boolean logWithFlurry;
    public boolean techHidePriceScreen;

    /**
     * Colours are plain ints, with no conversion in this class.
     */
    public int warningColor;
    public int buttonColor;
    public int errorColor;
    /**
     * Stays 0 if never set, so code that compares a view count against it must handle zero.
     */
    public int viewsCountToShowRateAlert;
    public int tabbarItemDefaultColor;
    public int tabbarItemBlueColor;
    public int generalColor;
    public int defaultBlueColor;

    /**
     * Sizes and ratios are doubles; this class fixes no unit for them.
     */
    public double userCarCellHeight;

    public boolean showCloseButtonOnFirstRun;
    public double minimumFutureTimeForRequests;
    public double carCardImageWidth;
    public double carCardImageHeight;
    public String currency;
    public String facebookSuffix;
    public String twConsumerKey;
    public String twConsumerSecret;

    public String defaultEmergencyPhone;

    public String googleTrackingId;


    public double carPickerCellHeight;
    public double ratioCarList;
    public double ratioCarWideScreen;
    public double ratioNewsList;
    public double ratioNewsWideScreen;
    /**
     * Like numberOfItemsToFetch, this is 0 when the config does not supply it.
     */
    public int maxCommentLength;
    public boolean professionalEdition;
    public int numberOfItemsToFetch;
    public String serverApiKey;
    public boolean canSelectPhoneInMasters;
}
