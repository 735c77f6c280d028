/*
 * Every value is a compile-time int constant, which is what lets the bindings use these names
 * directly as case labels in their switch statements. The numbering has gaps (for example 43, 44
 * and 47 are unused), so ids need only be distinct, not contiguous.
 */
package com.ralvadex.dm.lib;

/**
 * Data-binding property ids (the BR table): the models pass them to notifyPropertyChanged and the
 * bindings in com.ralvadex.dm.lib.databinding test them in onFieldChange and setVariable. 0 stands
 * for every property. The numbers the existing bindings test as literals keep those values.
 */
public final class UpdateFlags {
    /**
     * In onFieldChange of both station bindings, 0 maps to the bit for the whole object. Every
     * binding mask includes that bit, so a change reported as 0 refreshes every bound view.
     */
    public static final int _all = 0;
    public static final int dealerPhone = 1;
    public static final int mileageWatcher = 2;
    public static final int carModelBinding = 3;
    public static final int addressLink = 4;
    public static final int ctcNumber = 5;
    public static final int dayLabel = 6;
    public static final int viewModel = 7;
    public static final int comment = 8;
    /**
     * Both station bindings map distanceKm and distanceText to one dirty bit, so a change to
     * either refreshes the distance text and its visibility together.
     */
    public static final int distanceKm = 9;
    public static final int distanceText = 10;
    public static final int favorite = 11;
    public static final int inEditMode = 12;
    public static final int lastDealerVisitText = 13;
    public static final int dealerName = 14;
    public static final int dealersDialogTitle = 15;
    public static final int requestActive = 16;
    public static final int mapClickListener = 17;
    public static final int mileage = 18;
    public static final int mileageText = 19;
    public static final int modelVisibility = 20;
    public static final int phone = 21;
    public static final int phoneLink = 22;
    public static final int detailsVisibility = 23;
    /**
     * GasStationFragmentBinding accepts its StationDetails through setVariable under this id and
     * passes it to notifyPropertyChanged in setPresenter.
     */
    public static final int presenter = 24;
    public static final int priceText = 25;
    public static final int profile = 26;
    public static final int rating = 27;
    public static final int ratingStars = 28;
    public static final int ratingText = 29;
    public static final int regNumber = 30;
    public static final int requestState = 31;
    public static final int servicesVisibility = 32;
    public static final int callVisible = 33;
    public static final int routeClickListener = 34;
    public static final int startupDateText = 35;
    public static final int autoPartsViewModel = 36;
    public static final int yearBinding = 37;
    public static final int modelPosition = 38;
    public static final int modelAdapter = 39;
    public static final int station = 40;
    public static final int summaryText = 41;
    public static final int vin = 42;
    /**
     * Values must stay distinct. Two equal ids used as labels in one switch fail to compile, and
     * an equal id used across switches would make a binding react to the wrong property.
     */
    public static final int canDelete = 45;
    public static final int savedVehicles = 46;
    public static final int newRequest = 50;
    public static final int addCarClickListener = 51;
    public static final int servicesText = 53;
    /**
     * FuelStationItemBinding accepts its StationDetails through setVariable under this id and
     * passes it to notifyPropertyChanged in setGasStation.
     */
    public static final int gasStation = 54;
    public static final int requestStatus = 55;
    public static final int hasRequestState = 56;
    public static final int expandClickListener = 58;
    public static final int vehicleTitle = 63;
    public static final int carsDialogTitle = 65;
    public static final int editMode = 66;
    public static final int dealerAddress = 67;
    public static final int vinWatcher = 68;
    public static final int featureEnabled = 70;
    public static final int releaseYearLabel = 71;
    public static final int transmissionBinding = 72;
    public static final int yearPosition = 73;
    public static final int yearAdapter = 74;
}
