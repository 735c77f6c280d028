/*
 * Keeps one shared, lazily created store of dealer data: brands, service names, the full dealer
 * list and a filtered dealer list, fetched with RxJava on the io scheduler and delivered on the
 * Android main thread. Each network chain is built once in the constructor and writes its result
 * into a field through doOnNext. Later observable getters re-emit the stored value through a
 * BehaviorSubject instead of using the network chain. refresh zips brands, service names, dealers
 * and the user, then posts a reset event. The two filter lists are read from and written to
 * PreferencesStore, while type filters and the text search run in memory over lists already
 * loaded.
 */
package com.ralvadex.dm.lib.dealers;

import android.content.Context;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.network.DealerService;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.schedulers.Schedulers;

public class DealerRepository extends BasePresenter {
    private static DealerRepository instance;

    /**
     * Synchronized so that concurrent first calls cannot build two instances, each with its own
     * network chains and cached fields.
     */
    public static synchronized DealerRepository getInstance() {
        if (instance == null) {
            instance = new DealerRepository(EventBus.getInstance());
        }

        return instance;
    }

    private Context context = DmApplication.getAppContext();
    private List<String> brandFilter = null;
    private List<String> dealerFilter = null;
    private String searchQuery = null;
    private HashMap<String, String> serviceNames = null;
    private List<Brand> brands = null;
    private List<Dealer> dealers = null;  // all dealers
    /**
     * Result of the last fetchDealers(true). It uses the current filters, unlike the full list in
     * dealers, and is what search and refresh(false) read.
     */
    private List<Dealer> cachedDealers = null;
    /**
     * Predicates handed to filterDealers. A dealer with both isSales and isService set passes both
     * the sales and the service predicates.
     */
    private Func1<Dealer, Boolean> salesFilter = dealer -> isSalesDealer(dealer);
    private Func1<Dealer, Boolean> serviceFilter = dealer -> isServiceDealer(dealer);
    private Func1<Dealer, Boolean> otherFilter = dealer -> isOtherDealer(dealer);

    private DmNetworkClient apiClient = DmApplication.getInstance().getApiClient();
    private Observable<List<Brand>> brandsObservable;
    private Observable<HashMap<String, String>> serviceNamesObservable;
    private Observable<List<Dealer>> dealersObservable;
    private BehaviorSubject<List<Brand>> brandsSubject;
    private BehaviorSubject<List<Dealer>> dealersSubject;
    private BehaviorSubject<HashMap<String, String>> serviceNamesSubject;

    private DealerRepository(EventBus eventBus) {
        super(eventBus);
        brandFilter = PreferencesStore.getDealersSelected(this.context);
        dealerFilter = PreferencesStore.getBrandsSelected(this.context);
        // Stores the brand list on each emission, so later getBrandsObservable calls take the
        // cached-subject path.
        brandsObservable = apiClient.getApi()
                .getBrandsRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .<List<Brand>>map(DmList::getList)
                .doOnNext(brands -> setBrands(brands));
        serviceNamesObservable = apiClient.getApi()
                .getDealerServicesRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(DmList::getList)
                .map(DealerRepository::toServiceNameMap)
                .doOnNext(serviceNames -> setServiceNames(serviceNames));
        // Null filters here, so this chain loads the unfiltered list kept in dealers.
        dealersObservable = apiClient.getDealersRx(null, null, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .<List<Dealer>>map(DmList::getList)
                .doOnNext(dealers -> setDealers(dealers));
        // BehaviorSubject replays its latest value to each new subscriber, so a value pushed
        // before subscribe() is still received.
        brandsSubject = BehaviorSubject.create();
        dealersSubject = BehaviorSubject.create();
        serviceNamesSubject = BehaviorSubject.create();
    }

    final void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    /**
     * Keyed by serviceId. If two services share an id, the later one in the list overwrites the
     * earlier name.
     */
    private static HashMap<String, String> toServiceNameMap(List<DealerService> dealerServices) {
        HashMap<String, String> serviceNames = new HashMap<>();
        for (DealerService dealerService : dealerServices) {
            serviceNames.put(dealerService.serviceId, dealerService.name);
        }
        return serviceNames;
    }

    void setServiceNames(HashMap<String, String> serviceNames) {
        this.serviceNames = serviceNames;
    }

    private void setDealers(List<Dealer> dealers) {
        this.dealers = dealers;
    }

    public List<String> getBrandFilter() {
        return brandFilter;
    }

    /**
     * Updates the in-memory filter and persists it, so a new instance reloads it in the
     * constructor.
     */
    public void setBrandFilter(List<String> filter) {
        brandFilter = filter;
        PreferencesStore.setDealersSelected(DmApplication.getAppContext(), filter);
    }

    public List<String> getDealerFilter() {
        return dealerFilter;
    }

    public void setDealerFilter(List<String> dealerFilter) {
        this.dealerFilter = dealerFilter;
        PreferencesStore.setBrandsSelected(DmApplication.getAppContext(), dealerFilter);
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String query) { searchQuery = query; }

    public List<Brand> getBrands() { return brands; }

    public HashMap<String, String> getServiceNames() { return serviceNames; }

    /**
     * An empty or null query returns cachedDealers itself, which is null until fetchDealers(true)
     * has emitted.
     */
    public List<Dealer> getSearchedDealers() {
        return filterBySearch(cachedDealers);
    }

    public List<Dealer> getDealers() { return dealers; }

    /**
     * Observable.from over a list emits synchronously, and toList always emits exactly one list,
     * even an empty one, so the blocking single() returns at once without error.
     */
    private List<Dealer> filterDealers(List<Dealer> toFilter, Func1<Dealer, Boolean> filter) {
        return Observable.from(toFilter)
                .filter(filter)
                .toList()
                .toBlocking()
                .single();
    }

    private static Boolean isSalesDealer(Dealer dealer) {
        return dealer.isSales;
    }

    private static Boolean isServiceDealer(Dealer dealer) {
        return dealer.isService;
    }

    private static Boolean isOtherDealer(Dealer dealer) {
        return !dealer.isService && !dealer.isSales;
    }

    /**
     * Filters the full list in dealers, not the filtered cachedDealers.
     */
    public List<Dealer> getSalesDealers() {
        return filterDealers(dealers, salesFilter);
    }

    public List<Dealer> getServiceDealers() {
        return filterDealers(dealers, serviceFilter);
    }

    public List<Dealer> getOtherDealers() {
        return filterDealers(dealers, otherFilter);
    }

    /**
     * zip emits only once all four sources have emitted. With refreshList false the dealer source
     * is Observable.just(cachedDealers), so only brands, service names and the user may wait on
     * the network. The zipped value is discarded. Each onNext only posts a DealerQAResetEvent
     * through view.
     */
    public void refresh(boolean refreshList) {
        Observable.zip(
                getBrandsObservable(),
                getServiceNamesObservable(),
                fetchDealers(refreshList),
                UserRepository.getInstance().getUserOrLatest(),
                (brands, serviceNames, dealers, user) -> combine(brands, serviceNames, dealers, user))
                .subscribe(new ErrorReportingSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        view.post(new DealerQAResetEvent());
                    }
                });
    }

    /**
     * Ignores its arguments. zip only needs some value to signal that all four sources emitted.
     */
    static Object combine(List<Brand> brands, HashMap<String, String> serviceNames, List<Dealer> dealers, User user) {
        return new Object();
    }

    /**
     * When brands are loaded, the stored list is pushed into the subject and the subject is
     * returned. Otherwise the network chain is returned, and its doOnNext fills brands.
     */
    public Observable<List<Brand>> getBrandsObservable() {
        if (brands != null) {
            brandsSubject.onNext(brands);
            return brandsSubject;
        }
        return brandsObservable;
    }

    /**
     * true queries with the current filters and stores the result in cachedDealers. false emits
     * cachedDealers as is, possibly null, with no request.
     */
    public Observable<List<Dealer>> fetchDealers(boolean refreshList) {
        return refreshList ?
                apiClient.getDealersRx(dealerFilter,
                        brandFilter, true, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .<List<Dealer>>map(DmList::getList)
                        .doOnNext(cached -> setCachedDealers(cached))
                        .doOnError(throwable -> clearOnError(throwable))
                : Observable.just(cachedDealers);
    }

    private void setCachedDealers(List<Dealer> cachedDealers) {
        this.cachedDealers = cachedDealers;
    }

    // Drops both filters when fetching the filtered dealers fails
    private void clearOnError(Throwable throwable) {
        dealerFilter = null;
        brandFilter = null;
    }

    /**
     * When dealers is loaded, the subject emits the type-filtered list at once. Example:
     * showService true and showSales false emits getServiceDealers(). Otherwise the network chain
     * loads all dealers, stores them and maps them through filterByType.
     */
    public Observable<List<Dealer>> loadDealers(boolean showService, boolean showSales) {
        if (dealers != null) {
            if (showService && showSales) {
                dealersSubject.onNext(getDealers());
            } else if (showService) {
                dealersSubject.onNext(getServiceDealers());
            } else if (showSales) {
                dealersSubject.onNext(getSalesDealers());
            } else {
                dealersSubject.onNext(getOtherDealers());
            }
            return dealersSubject;
        }
        return dealersObservable
                .map(list -> filterByType(showService, showSales, list));
    }

    /**
     * Example: with A (sales), B (service), C (neither), showService=false and showSales=false
     * gives [C], while showService=true and showSales=false gives [B]. The all case returns the
     * given list itself rather than a new list.
     */
    final List<Dealer> filterByType(boolean showService, boolean showSales, List<Dealer> all) {
        if (showService && showSales) { // "All" dealers
            return all;
        } else if (showService) {
            return filterDealers(all, serviceFilter);
        } else if (showSales) {
            return filterDealers(all, salesFilter);
        } else {
            return filterDealers(all, otherFilter);
        }
    }


    public Observable<HashMap<String, String>> getServiceNamesObservable() {
        if (serviceNames != null) {
            serviceNamesSubject.onNext(serviceNames);
            return serviceNamesSubject;
        }
        return serviceNamesObservable;
    }

    /**
     * Case-insensitive substring match: the query and the searchable text are both lowercased, so
     * "Main" matches a street "Main St".
     */
    private List<Dealer> filterBySearch(List<Dealer> list) {
        if (searchQuery == null || searchQuery.length() == 0) {
            return list;
        }

        String query = searchQuery.toLowerCase();
        List<Dealer> filtered = new ArrayList<>();

        for (Dealer dealer: list) {
            if (searchableText(dealer).contains(query)) {
                filtered.add(dealer);
            }
        }

        return filtered;
    }

    /**
     * Gets a dealer object by id from the loaded dealers, or from the cached dealers
     * when none are loaded; null if no dealer has that id.
     */
    public Dealer getDealerById(String dealerId) {
        // When dealers is loaded, cachedDealers is never searched, even if the id is only there.
        return dealers != null ? findDealerById(dealerId, dealers) : findDealerById(dealerId, cachedDealers);
    }

    /**
     * Returns the first match in list order. dealerId must be non-null, since equals is called on
     * it.
     */
    private Dealer findDealerById(String dealerId, List<Dealer> dealers) {
        for (Dealer dealer : dealers) {
            if (dealerId.equals(dealer.dealerId)) {
                return dealer;
            }
        }
        return null;
    }

    private String searchableText(Dealer dealer) {
        // The fields are joined without a separator, so a query can match across a boundary: name
        // "Ace" plus street "Road" gives "aceroad", which contains "ceroa".
        return (dealer.name + dealer.address.street + dealer.description).toLowerCase();
    }
}
