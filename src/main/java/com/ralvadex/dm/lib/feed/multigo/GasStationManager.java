/*
 * Keeps the multigo station-search state: the selected fuel type, the last location, every station
 * received, the subset currently shown, and cached details, comments, service names and brand
 * names. Every station request needs a token. The constructor reuses a stored, unexpired token, or
 * else runs a chain that gets a random value, exchanges it for a token, and registers a named
 * field set and a fuel filter on the server. Station pages are then requested by offset under that
 * filter name, merged into the shared sets, and announced through events dispatched on the view.
 * Changing the fuel type re-filters the cached stations locally, re-registers the filter and
 * reloads nearby stations.
 */
package com.ralvadex.dm.lib.feed.multigo;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.roadassist.LocationEvent;
import com.ralvadex.dm.lib.network.multigo.BrandItem;
import com.ralvadex.dm.lib.network.multigo.Comment;
import com.ralvadex.dm.lib.network.multigo.DetailsResponse;
import com.ralvadex.dm.lib.network.multigo.FilterResponse;
import com.ralvadex.dm.lib.network.multigo.ListResponse;
import com.ralvadex.dm.lib.network.multigo.MultiGOClient;
import com.ralvadex.dm.lib.network.multigo.RandResponse;
import com.ralvadex.dm.lib.network.multigo.ServiceItem;
import com.ralvadex.dm.lib.network.multigo.Station;
import com.ralvadex.dm.lib.network.multigo.StationDetail;
import com.ralvadex.dm.lib.network.multigo.StationsResponse;
import com.ralvadex.dm.lib.network.multigo.TokenResponse;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DefaultSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Manages selected fuel type and last saved location
 * Requests stations information from multigo api based on fuel type and location
 */
public class GasStationManager extends BasePresenter {

    /**
     * Fuel type ids the app uses; getFuelTypeName has a case for each of them. Arrays.asList gives
     * a fixed-size list, so adding or removing elements throws.
     */
    public static final List<Integer> fuelTypeIds = Arrays.asList(1, 3, 4, 5, 8, 9, 11, 12, 14, 15);
    private static GasStationManager instance;

    /**
     * An empty query makes matchesSearch accept every station.
     */
    private String searchQuery = "";

    private MultiGOClient api;
    /**
     * Null until the constructor reads the stored value. It is set to an empty string when the
     * token chain fails, which makes the next loadStations call request a new token.
     */
    String token = null;
    /** True while a token request is in progress */
    boolean tokenPending = false;

    /** Auxiliary context object */
    Context context;

    /**
     * Null until setLocation is called; reloadNearbyStations does nothing while it is null.
     */
    private Location location;

    Station selectedStation;

    /**
     * Every station ever received, checked through Station's equals and hashCode to skip
     * duplicates, and used to rebuild visibleStations. Both sets are backed by ConcurrentHashMap,
     * and addFilteredStations writes to them on an RxJava computation thread.
     */
    private Set<Station> allStations = Collections.newSetFromMap(new ConcurrentHashMap<Station, Boolean>());
    /**
     * Stations that pass the fuel and search checks, plus the selected station after a refresh;
     * setVisibleStations can replace the whole set.
     */
    private Set<Station> visibleStations = Collections.newSetFromMap(new ConcurrentHashMap<Station, Boolean>());


    /**
     * Entries are added only after a successful response, so selecting a station again before the
     * first reply arrives sends another request.
     */
    Map<Station, StationDetail> detailsByStation = new HashMap<>();
    Map<Station, List<Comment>> commentsByStation = new HashMap<>();

    /**
     * Id-to-name lookups filled by loadServices and loadBrands on an I/O thread. Brand names also
     * feed search matching, so a brand never matches until brands have loaded.
     */
    Map<Integer, String> serviceNames = Collections.synchronizedMap(new HashMap<Integer, String>());
    Map<Integer, String> brandNames = Collections.synchronizedMap(new HashMap<Integer, String>());

    /** Selected type of fuel */
    private int fuelType;

    /**
     * Creating the manager starts network work. A stored token is reused only if it is non-empty
     * and its saved lifetime has not passed; otherwise a new token is requested. A stored fuel
     * type of -1 is replaced with id 8 through setFuelType, which saves it and dispatches a
     * CountEvent, while its loadFilteredStations call returns early if the token request is
     * pending.
     */
    protected GasStationManager(EventBus bus) {
        super(bus);
        api = new MultiGOClient(AppConfig.multigoUrl, DmApplication.getHttpClient());
        context = DmApplication.getAppContext();

        Date tokenLifetime = PreferencesStore.getMultigoTokenLifetime(context);
        Date now = Calendar.getInstance().getTime();
        token = PreferencesStore.getMultigoToken(context);

        if (token.isEmpty() || tokenLifetime == null || now.after(tokenLifetime)) {
            requestToken();
        } else {
            loadReferenceData();
        }

        fuelType = PreferencesStore.getSelectedGasType(context);
        if (fuelType == -1) {
            setFuelType(8);
        }
    }

    /**
     * Lazily creates the single instance with the shared EventBus; synchronized so that concurrent
     * first calls build only one manager.
     */
    public static synchronized GasStationManager getInstance() {
        if (instance == null) {
            instance = new GasStationManager(EventBus.getInstance());
        }
        return instance;
    }

    public int getFuelType() {
        return fuelType;
    }

    public Station getSelectedStation() {
        return selectedStation;
    }

    /**
     * Null until the details of the selected station have loaded.
     */
    public StationDetail getSelectedDetails() {
        return detailsByStation.get(selectedStation);
    }

    /**
     * Returns a new empty list, not null, when no comments are cached for the selection.
     */
    public List<Comment> getSelectedComments() {
        return commentsByStation.get(selectedStation) != null ?
                commentsByStation.get(selectedStation) : new ArrayList<Comment>();
    }

    public Location getLocation() {
        return location;
    }

    public LatLng getLatLng() {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public Map<Integer, String> getServiceNames() {
        return serviceNames;
    }

    /**
     * Returns an empty string for unknown ids, which includes every id before brands have loaded.
     */
    public String getBrandName(int brandId) {
        String name = brandNames.get(brandId);
        return name == null ? "" : name;
    }

    /**
     * A null station clears the selection without loading anything. FlagEvent is dispatched in
     * both cases and carries the caller's flag unchanged.
     */
    public void selectStation(Station station, boolean flag) {
        selectedStation = station;
        if (station != null) {
            loadSelectedStationDetails();
        }
        view.dispatch(new FlagEvent(flag));
    }

    public void setLocation(Location location) {
        this.location = location;
        view.dispatch(new LocationEvent(location));
    }

    /**
     * Does nothing when the id equals the current one. Otherwise the visible set is first rebuilt
     * from cached stations, then the server filter for the new id is registered and nearby
     * stations are reloaded, and finally the choice is saved and a CountEvent is sent. For
     * example, switching from 8 to 11 keeps only cached stations whose fuels list contains 11.
     */
    public void setFuelType(int fuelTypeId) {
        if (fuelTypeId != fuelType) {
            fuelType = fuelTypeId;

            refreshVisibleStations();

            loadFilteredStations();

            PreferencesStore.setSelectedGasType(context, fuelType);
            view.dispatch(new CountEvent(fuelType));
        }
    }

    /**
     * Returns the live shared set, not a copy, so it changes as pages arrive.
     */
    public Set<Station> getVisibleStations() {
        return visibleStations;
    }

    /**
     * Runs the whole token sequence: random value, token, field set "azs_fields", fuel filter, and
     * then, on the main thread, reference data and nearby stations. tokenPending stays true until
     * the chain ends either way. That stops loadStations from starting a second chain and makes
     * loadFilteredStations return early.
     */
    private void requestToken() {
        tokenPending = true;

        api
                .getApi()
                .getRand(MultiGOClient.apiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<RandResponse, RandResponse>() {
                    @Override
                    public RandResponse call(RandResponse response) {
                        // Here and in checkTokenResult a nonzero status throws, which skips the
                        // rest of the chain and ends in onError.
                        return checkRandResult(response);
                    }
                })
                .flatMap(new Func1<RandResponse, Observable<TokenResponse>>() {
                    @Override
                    public Observable<TokenResponse> call(RandResponse response) {
                        // Exchanges the random value for a token, signed with the API key and
                        // secret, using an MD5 hex of AppUtils.getUuid() as the password.
                        return requestStationsWithRand(response);
                    }
                })
                .map(new Func1<TokenResponse, TokenResponse>() {
                    @Override
                    public TokenResponse call(TokenResponse response) {
                        return checkTokenResult(response);
                    }
                })
                .map(new Func1<TokenResponse, String>() {
                    @Override
                    public String call(TokenResponse response) {
                        // Persists the token and its expiry before any later step uses the token
                        // field.
                        return saveToken(response);
                    }
                })
                .flatMap(new Func1<String, Observable<FilterResponse>>() {
                    @Override
                    public Observable<FilterResponse> call(String token) {
                        return requestStationFields(token);
                    }
                })
                .flatMap(new Func1<FilterResponse, Observable<FilterResponse>>() {
                    @Override
                    public Observable<FilterResponse> call(FilterResponse response) {
                        // Any filter response emitted here reaches onNext, whatever its status.
                        return requestStationsByFuel(response);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<FilterResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Clearing the stored token means the next loadStations call starts a
                        // fresh token request instead of reusing a rejected one.
                        token = "";
                        PreferencesStore.setMultigoToken(context, token);
                        tokenPending = false;

                        Analytics.logEvent("GasStationsTokenAccepted", "Status", "Failed");

                        super.onError(e);
                    }

                    @Override
                    public void onNext(FilterResponse filterResponse) {
                        tokenPending = false;

                        Analytics.logEvent("GasStationsTokenAccepted", "Status", "OK");

                        // Both reference lists and the station pages pass the token, so they are
                        // requested only once it exists.
                        loadReferenceData();
                        reloadNearbyStations();
                    }
                });
    }

    private static RandResponse checkRandResult(RandResponse response) {
        if (response.status != 0) throw new RuntimeException();
        return response;
    }

    /**
     * Requests a token, not stations.
     */
    private Observable<TokenResponse> requestStationsWithRand(RandResponse response) {
        String pass = AppUtils.md5Hex(AppUtils.getUuid());
        String sign = MultiGOClient.apiKey;
        String signToken = MultiGOClient.signingSecret;

        return api.fetchToken(response.rand, pass, sign, signToken);
    }

    private static TokenResponse checkTokenResult(TokenResponse response) {
        if (response.status != 0) throw new RuntimeException();
        return response;
    }

    /**
     * The expiry is now plus expiresIn seconds; for example, expiresIn 3600 stores a time one hour
     * ahead, after which the constructor requests a new token. Returns the token so that the next
     * step can register fields with it.
     */
    private String saveToken(TokenResponse response) {
        PreferencesStore.setMultigoToken(context, response.token);
        Calendar now = Calendar.getInstance();
        now.add(Calendar.SECOND, response.expiresIn);

        PreferencesStore.setMultigoTokenLifetime(context, now.getTime());

        token = response.token;
        return response.token;
    }

    /**
     * Registers on the server, under the name "azs_fields", the station field set that
     * loadStationsPage later asks for.
     */
    private Observable<FilterResponse> requestStationFields(String token) {
        return api.getApi().setFields(
                token,
                "brand,name,address,site,_state,_comm_cnt,_rating,_ex.bank_cards,_ex.fuels,_ex.fuelx,_ex.services",
                "azs_fields"
        );
    }

    /**
     * Ignores its argument and uses the token field set by saveToken. For fuelType 8 it registers
     * [{"cat_id":98,"_ex.fuels":{"$in":[8]}}] under the name "azs_type_8", which is the name
     * loadStationsPage passes.
     */
    Observable<FilterResponse> requestStationsByFuel(FilterResponse response) {
        return api.getApi().setFilter(
                token,
                String.format("[{\"cat_id\":98,\"_ex.fuels\":{\"$in\":[%s]}}]", fuelType),
                "azs_type_" + fuelType
        );
    }

    final void loadReferenceData() {
        loadServices();
        loadBrands();
    }

    /**
     * Loads from offset 0 around the last location with null bounds, so only one page is fetched.
     */
    public void reloadNearbyStations() {
        if (location != null) {
            loadStations(new LatLng(location.getLatitude(), location.getLongitude()), null);
        }
    }

    /**
     * With bounds, filterByBounds keeps requesting further pages; with null bounds only the page
     * at offset 0 is loaded.
     */
    public void loadStations(final LatLng position, final LatLngBounds bounds) {
        // Without a token this call loads no stations; the token chain reloads the nearby stations
        // once the token and its filters are registered.
        if (token == null || token.isEmpty()) {
            if (!tokenPending) {
                requestToken();
            }
        } else {
            loadStationsPage(position, bounds, 0);
        }
    }

    /**
     * Re-registers the current fuel filter and reloads nearby stations if the status is 0. It
     * returns while a token request is pending, because that chain registers the filter for
     * whatever fuel type is current when it reaches that step.
     */
    public void loadFilteredStations() {
        if (tokenPending) return;

        api.getApi().setFilter(
                token,
                String.format("[{\"cat_id\":98,\"_ex.fuels\":{\"$in\":[%s]}}]", fuelType),
                "azs_type_" + fuelType
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<FilterResponse, Boolean>() {
                    @Override
                    public Boolean call(FilterResponse response) {
                        return isFilterOk(response);
                    }
                })
                .subscribe(new DefaultSubscriber<FilterResponse>() {
                    @Override
                    public void onNext(FilterResponse response) {
                        reloadNearbyStations();
                    }
                });
    }

    static Boolean isFilterOk(FilterResponse response) {
        return response.status == 0;
    }

    /**
     * Adds names by id, overwriting repeated ids. A response with a nonzero status is dropped
     * without any callback.
     */
    public void loadServices() {
        api.getApi()
                .getServices(token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<ListResponse<ServiceItem>, Boolean>() {
                    @Override
                    public Boolean call(ListResponse<ServiceItem> response) {
                        return isResponseOk(response);
                    }
                })
                .subscribe(new DefaultSubscriber<ListResponse<ServiceItem>>() {
                    @Override
                    public void onNext(ListResponse<ServiceItem> response) {
                        for (ServiceItem item : response.items) {
                            serviceNames.put(item.id, item.name);
                        }
                    }
                });
    }


    static Boolean isResponseOk(ListResponse response) {
        return response.status == 0;
    }

    /**
     * Follows the same pattern as loadServices, filling brandNames.
     */
    public void loadBrands() {
        api.getApi()
                .getBrands(token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).filter(new Func1<ListResponse<BrandItem>, Boolean>() {
            @Override
            public Boolean call(ListResponse<BrandItem> response) {
                return isStatusOk(response);
            }
        }).subscribe(new DefaultSubscriber<ListResponse<BrandItem>>() {
            @Override
            public void onNext(ListResponse<BrandItem> brandsResponse) {
                for (BrandItem brand: brandsResponse.items) {
                    brandNames.put(brand.id, brand.name);
                }
            }
        });
    }

    static Boolean isStatusOk(ListResponse response) {
        return response.status == 0;
    }

    /**
     * Requests one page starting at offset index, using the filter and field set registered by the
     * token chain. Pages with a nonzero status are dropped by the filter, so neither analytics
     * event is logged for them. Merging and bounds checks run on a computation thread, and only
     * the new, matching stations reach the StationsLoadedEvent on the main thread.
     */
    private void loadStationsPage(final LatLng position, final LatLngBounds bounds, final int index) {
        api.fetchNearbyAzs(
                token,
                (float) position.latitude,
                (float) position.longitude,
                -1,
                index,
                "azs_type_" + fuelType,
                "azs_fields"
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .filter(new Func1<StationsResponse, Boolean>() {
                            @Override
                            public Boolean call(StationsResponse response) {
                                return isStationsOk(response);
                            }
                        }
                )
                .map(new Func1<StationsResponse, List<Station>>() {
                    @Override
                    public List<Station> call(StationsResponse response) {
                        return extractStations(response);
                    }
                }).map(new Func1<List<Station>, List<Station>>() {
            @Override
            public List<Station> call(List<Station> list) {
                return filterByBounds(bounds, position, index, list);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<Station>>() {
                    @Override
                    public void onNext(List<Station> stations) {
                        Analytics.logEvent("GasStationsDownloaded", "Status", "OK");
                        view.dispatch(new StationsLoadedEvent(stations));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Analytics.logEvent("GasStationsDownloaded", "Status", "Failed");
                        super.onError(e);
                    }
                });
    }

    private static Boolean isStationsOk(StationsResponse response) {
        return response.status == 0;
    }

    /**
     * Returns only stations not seen before that match the fuel type and search query.
     */
    private List<Station> extractStations(StationsResponse response) {
        return addFilteredStations(response.stations);
    }

    /**
     * Requests the next page while every received station lies inside the bounds
     */
    final List<Station> filterByBounds(final LatLngBounds bounds,
                                       final LatLng position,
                                       final int index,
                                       final List<Station> list) {

        if (bounds != null) {
            // The list holds only the new stations that passed the fuel and search checks.
            // allVisible starts true for an empty list and becomes true at the first station
            // outside bounds; either case stops paging.
            boolean allVisible = list.isEmpty();

            for (Station se : list) {
                if (!bounds.contains(new LatLng(se.latitude, se.longitude))) {
                    allVisible = true;
                    break;
                }
            }

            if (!allVisible) {
                // The offset advances by the count of those new matching stations; for example,
                // index 0 with 12 such stations, all inside bounds, requests offset 12.
                loadStationsPage(position, bounds, index + list.size());
            }
        }

        // Returned unchanged, so stations outside the bounds are still dispatched.
        return list;
    }

    /**
     * Requires a non-null selectedStation, which selectStation checks before calling. Details and
     * comments are fetched independently, each only if not yet cached.
     */
    public void loadSelectedStationDetails() {
        final Station station = selectedStation;
        if (!detailsByStation.containsKey(selectedStation)) {
            api.getApi()
                    .getAZS(token, selectedStation.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<DetailsResponse>() {
                        @Override
                        public void onNext(DetailsResponse response) {
                            // The result is stored under the station that was selected when
                            // the request was made.
                            detailsByStation.put(station, response.details);
                            view.dispatch(new StationDetailsLoadedEvent(response.details));
                        }
                    });
        }

        // As with details, the comments are stored under the captured station even if the
        // selection has changed in the meantime.
        if (!commentsByStation.containsKey(selectedStation)) {
            api.getApi().getAZSComments(token, selectedStation.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<ListResponse<Comment>>() {
                        @Override
                        public void onNext(ListResponse<Comment> response) {
                            commentsByStation.put(station, response.items);
                            view.dispatch(new StationCommentsLoadedEvent(station));
                        }
                    });
        }
    }

    /**
     * Only stations new to allStations are considered, so a repeated page yields an empty list. A
     * new station that fails the fuel or search check is still kept in allStations and can become
     * visible later through refreshVisibleStations.
     */
    private List<Station> addFilteredStations(List<Station> filteredStations) {
        final List<Station> filtered = new ArrayList<>();

        for (Station station: filteredStations) {
            if (!allStations.contains(station)) {
                allStations.add(station);

                if (hasFuel(station, fuelType) && matchesSearch(station)) {
                    filtered.add(station);
                }
            }
        }

        visibleStations.addAll(filtered);

        return filtered;
    }

    /**
     * A station without an _ex block or fuels list counts as not having the fuel.
     */
    private boolean hasFuel(Station station, int fuelTypeId) {
        return station != null && station._ex != null && station._ex.fuels != null && station._ex.fuels.contains(fuelTypeId);
    }

    /**
     * The selected station is added back even if it fails the checks, so it stays in the visible
     * set.
     */
    private void refreshVisibleStations() {
        visibleStations.clear();
        for (Station station: allStations) {
            if (hasFuel(station, fuelType) && matchesSearch(station)) {
                visibleStations.add(station);
            }
        }

        if (selectedStation != null) {
            visibleStations.add(selectedStation);
        }
    }

    /**
     * Case-insensitive: the trimmed query must be a substring of the trimmed station name, or else
     * of the station's brand name. For example, the query " Star " matches the name "North Star
     * 2".
     */
    private boolean matchesSearch(Station station) {
        boolean result = false;

        if (TextUtils.isEmpty(searchQuery)) {
            result = true;
        } else {
            String lcName = station.name.toLowerCase().trim();
            String lcQuery = searchQuery.toLowerCase().trim();

            if (lcName.contains(lcQuery)) {
                result = true;
            } else {
                String brandName = brandNames.get(station.brandId);
                if (brandName != null && brandName.toLowerCase().contains(lcQuery)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Null until the selected station's details have loaded; the URL is built from the token and
     * the details' brandIcon.
     */
    public String getSelectedStationUrl() {
        return getSelectedDetails() != null ?
                api.buildBrandIconUrl(token, getSelectedDetails().brandIcon, "78", "kmml") :
                null;
    }

    /**
     * Returns an empty string for ids outside fuelTypeIds.
     */
    public static String getFuelTypeName(int fuelType, Context context) {
        String name = "";
        switch (fuelType) {
            case 1:  name = "\u0413\u0410\u0417";        break;
            case 3:  name = "\u0414\u0438\u0437";        break;
            case 4:  name = "\u0414\u0438\u0437+";       break;
            case 5:  name = "\u0410\u0418-80";           break;
            case 8:  name = "\u0410\u0418-92";           break;
            case 9:  name = "\u0410\u0418-92+";          break;
            case 11: name = "\u0410\u0418-95";           break;
            case 12: name = "\u0410\u0418-95+";          break;
            case 14: name = "\u0410\u0418-98";           break;
            case 15: name = "\u0410\u0418-98+";          break;
        }

        return name;
    }

    /**
     * Only stores the query. visibleStations is not recomputed until the next fuel type change
     * runs refreshVisibleStations, but newly loaded pages are filtered by the query at once.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    /**
     * An empty query returns every cached station, whatever its fuel. Otherwise the query is
     * lowercased and split on single spaces, and a station with the current fuel must contain
     * every part in its name or brand name. For example, "north gas" matches a station named
     * "North Star" whose brand is "Gas One". A query of only spaces splits into no parts and
     * matches nothing.
     */
    public List<Station> searchStations(String query) {
        List<Station> filteredStations = new ArrayList<>();

        if (TextUtils.isEmpty(query)) {
            filteredStations.addAll(allStations);
        } else {
            boolean matchesAll;
            String[] parts = query.toLowerCase().split(" ");
            for (Station station: allStations) {
                if (hasFuel(station, fuelType)) {
                    matchesAll = parts.length != 0;
                    for (String part: parts) {
                        boolean matches = station.name.toLowerCase().trim().contains(part);

                        if (!matches) {
                            String brandName = brandNames.get(station.brandId);

                            if (brandName != null) {
                                matches = brandName.toLowerCase().contains(part);
                            }
                        }

                        if (!matches) {
                            matchesAll = false;
                            break;
                        }
                    }

                    if (matchesAll) {
                        filteredStations.add(station);
                    }
                }
            }
        }

        return filteredStations;
    }

    /**
     * Replaces the visible set and notifies listeners; a later fuel change or loaded page alters
     * the set again.
     */
    public void setVisibleStations(List<Station> stations) {
        visibleStations.clear();
        visibleStations.addAll(stations);

        view.dispatch(new VisibleStationsChangedEvent());
    }

    /**
     * Notifies subscribers that filters are cleared
     */
    public void notifyFiltersCleared() {
        view.dispatch(new FiltersClearedEvent());
    }
}
