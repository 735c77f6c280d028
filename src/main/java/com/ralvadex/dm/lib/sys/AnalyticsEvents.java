/*
 * Fixed-name tracking helpers that forward to the shared AnalyticsTracker.instance, where each
 * event is dropped unless tracking has been enabled. Most methods send only an event name; the
 * callback and purchase requests also build a string map of properties, which the tracker turns
 * into JSON. No state is kept here beyond the constant property values.
 */
package com.ralvadex.dm.lib.sys;

import java.util.HashMap;

public class AnalyticsEvents {
    /**
     * NewCar flag values chosen by isNewCar in trackCarCallbackRequest.
     */
    private static final String yesValue = "YES";
    private static final String noValue = "NO";
    /**
     * StockType values for car callback requests; the accessories request sends the literal
     * Accessories instead.
     */
    private static final String newCarsValue = "NewCars";
    private static final String usedCarsValue = "UsedCars";


    public static void trackAccessoriesScreenOpened() {
        AnalyticsTracker.instance.trackEvent("AccessoriesScreenOpened");
    }

    public static void trackBrandSelectionOpened() {
        AnalyticsTracker.instance.trackEvent("BrandSelectionOpened");
    }

    public static void trackCarouselElementSelected() {
        AnalyticsTracker.instance.trackEvent("CarouselElementSelected");
    }

    public static void trackAdvancedSearchOpened() {
        AnalyticsTracker.instance.trackEvent("AdvancedSearchOpened");
    }

    public static void trackSearchButtonPushed() {
        AnalyticsTracker.instance.trackEvent("SearchButtonPushed");
    }

    public static void trackAccessoryItemOpened() {
        AnalyticsTracker.instance.trackEvent("AccessoryItemOpened");
    }

    public static void trackAccessoryFeaturesOpened() {
        AnalyticsTracker.instance.trackEvent("AccessoryFeaturesOpened");
    }

    /**
     * Each AdditionalCarInfo event records only that a field was edited; the value entered is not
     * sent.
     */
    public static void trackEngineTypeInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoEngineTypeInput");
    }

    /**
     * The sent name is spelled Milage, unlike the method name; the tracked event is identified by
     * that exact string.
     */
    public static void trackMileageInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoMilageInput");
    }

    public static void trackGearboxInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoGearboxInput");
    }

    public static void trackVinInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoVINInput");
    }

    public static void trackPlateNumberInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoPlateNumberInput");
    }

    public static void trackStsInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoSTSInput");
    }

    public static void trackUsageStartDateInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoUsageStartDateInput");
    }

    public static void trackDealershipVisitInput() {
        AnalyticsTracker.instance.trackEvent("AdditionalCarInfoDealershipVisitInput");
    }

    /**
     * One boolean sets two properties, e.g. isNewCar=false gives NewCar=NO and StockType=UsedCars.
     */
    public static void trackCarCallbackRequest(boolean isNewCar) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("NewCar", isNewCar ? yesValue : noValue);
        properties.put("StockType", isNewCar ? newCarsValue : usedCarsValue);
        AnalyticsTracker.instance.trackWithProperties("CarCatalogCallbackRequest", properties);
    }

    /**
     * Uses the generic event name Request with Type=Callback, not one of the catalog event names
     * below.
     */
    public static void trackCallbackRequest() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Type", "Callback");
        AnalyticsTracker.instance.trackWithProperties("Request", properties);
    }

    /**
     * Shares the CarCatalogCallbackRequest name with the car variant but sends only
     * StockType=Accessories and no NewCar, so StockType tells the two apart.
     */
    public static void trackAccessoriesCallbackRequest() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("StockType", "Accessories");
        AnalyticsTracker.instance.trackWithProperties("CarCatalogCallbackRequest", properties);
    }

    /**
     * The accessory callback and purchase events both set Type, to Callback and Purchase, under
     * different event names.
     */
    public static void trackAccessoryCallbackRequest() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Type", "Callback");
        AnalyticsTracker.instance.trackWithProperties("AccessoryCatalogCallbackRequest", properties);
    }

    public static void trackAccessoryPurchase() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Type", "Purchase");
        AnalyticsTracker.instance.trackWithProperties("AccessoryCatalogPurchaseRequest", properties);
    }

    /**
     * These four service book events carry no properties; they differ only by event name.
     */
    public static void trackServiceBookFromService() {
        AnalyticsTracker.instance.trackEvent("ServiceBookFromService");
    }

    public static void trackServiceBookFromProfile() {
        AnalyticsTracker.instance.trackEvent("ServiceBookFromProfile");
    }

    public static void trackServiceBookChoseCar() {
        AnalyticsTracker.instance.trackEvent("ServiceBookChoseCar");
    }

    public static void trackServiceBookScreenOpen() {
        AnalyticsTracker.instance.trackEvent("ServiceBookScreenOpen");
    }
}
