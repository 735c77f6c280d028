/*
 * Keeps the user's service-history items and a set of "id&type" keys for items flagged as not
 * reviewed, which is saved through CacheSetUtils under one name. History loaded from the API
 * replaces the item list, and then every stored key marks its matching item as not reviewed;
 * changes to review status update the key set, save it and dispatch events to the view. The class
 * also wraps API calls for call orders, time slots, dealer intervals, adding a vehicle and service
 * books, which are cached per VIN in memory and in PreferencesStore. getInstance lazily creates
 * the shared instance.
 */
package com.ralvadex.dm.lib.history;

import android.content.Context;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.DealerTimePeriod;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.OrderCallEntity;
import com.ralvadex.dm.lib.domain.ServiceBook;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockDealer;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.domain.UserHistoryItem.ItemType;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.CacheSetUtils;
import com.ralvadex.dm.lib.sys.DataLoader;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryManager extends BasePresenter {

	/**
	 * applyNotReviewed splits stored keys on this character, so the key round trip holds only
	 * while item ids do not contain it.
	 */
	private static String SEPARATOR = "&";
	/**
	 * For an id 42 and a type T, reviewKey yields "42&T" using the enum's toString, which
	 * applyNotReviewed reads back with ItemType.valueOf.
	 */
	private static String KEY_FORMAT = "%s" + SEPARATOR + "%s";
	/**
	 * Null until loadNotReviewed first reads the stored set; after that this in-memory copy is the
	 * one that is used and rewritten.
	 */
	private Set<String> notReviewedKeys;

	private static HistoryManager instance;
	/**
	 * ServiceBook per VIN
	 */
	private Map<String, ServiceBook> serviceBooks = new HashMap<String, ServiceBook>();
	/**
	 * cached user services history 
	 */
	List<UserHistoryItem> items = new ArrayList<UserHistoryItem>();

	private Map<String, Integer> itemCounters = new HashMap<>();

	private Context context;
	private DmNetworkClient api;
	private Gson gson;
	/**
	 * Each subscription calls the API again and passes the list to replaceItems, so flags are
	 * reapplied; unlike reloadHistory, it does not dispatch HistoryLoadedEvent itself.
	 */
	private Observable<List<UserHistoryItem>> historyObservable;

	protected HistoryManager(EventBus eventBus) {
		super( eventBus );

		context = DmApplication.getAppContext();
		api = DmApplication.getInstance().getApiClient();
		gson = new Gson();
		// doOnNext comes after observeOn, so replaceItems and its view dispatch run on the main
		// thread.
		historyObservable =
				api.getApi().getServiceHistoryRx()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.<List<UserHistoryItem>>map(dmList -> dmList.getList())
					.doOnNext(list -> replaceItems(list));
	}

	/**
	 * Synchronized so two first calls from different threads cannot create two instances.
	 */
	public static synchronized HistoryManager getInstance() {
		if (instance == null)
			instance = new HistoryManager( EventBus.getInstance() );
		return instance;
	}

	private void replaceItems(List<UserHistoryItem> list) {
		items = list;
		// Must follow the assignment: the flags are applied to the new list, and they only set
		// items to not reviewed, never to reviewed.
		applyNotReviewed();
	}

	public List<UserHistoryItem> getItems() {
		return items;
	}

	/**
	 * Linear search that returns the first item matching both id and type; null arguments give
	 * null without searching.
	 */
	public UserHistoryItem findItem(String pointOfSaleId, ItemType itemType) {
		if (pointOfSaleId == null || itemType == null)
			return null;

		for (UserHistoryItem item : items) {
			if (item.getItemId().equals(pointOfSaleId) && item.getItemType() == itemType) {
				return item;
			}
		}
		return null;
	}

	public void orderCall(String dealerId, String departmentId) {
		OrderCallEntity callRequest = new OrderCallEntity();
		callRequest.dealerId = dealerId;
		callRequest.departmentId = departmentId;
		sendOrderCall( callRequest );
	}

	public void orderAccessory(StockDealer dealer, StockAccessory accessory) {
		OrderCallEntity callRequest = new OrderCallEntity();
		callRequest.dealerId = dealer.DealerId;
		callRequest.dealerName = dealer.Name;
		callRequest.accessoryId = accessory.id;
		sendOrderCall( callRequest );
	}

	/**
	 * OrderPlacedEvent is dispatched only on success; errors go to ErrorReportingSubscriber.
	 */
	private void sendOrderCall(OrderCallEntity request) {
		api.getApi().orderCallRx(request)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorReportingSubscriber<OrderCallEntity>() {
					@Override
					public void onNext(OrderCallEntity orderCallEntity) {
						view.dispatch( new OrderPlacedEvent() );
					}
				});
	}

	public void reloadHistory() {
		api.getApi().getServiceHistoryRx()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorReportingSubscriber<DmList<UserHistoryItem>>() {
					@Override
					public void onNext(DmList<UserHistoryItem> userHistoryItemDmList) {
						// HistoryLoadedEvent is dispatched before the stored flags are applied,
						// and applyNotReviewed then sends a ReviewChangedEvent.
						items = userHistoryItemDmList.getList();
						view.dispatch( new HistoryLoadedEvent() );
						applyNotReviewed();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	/**
	 * overwrites the items list loaded from the api
	 *
	 * @param items
	 */
	public void setItems (List<UserHistoryItem> items){
		// Unlike replaceItems, this does not apply the stored not-reviewed flags to the new list.
		this.items = items;
		view.dispatch( new HistoryLoadedEvent() );
	}

	public Observable<List<UserHistoryItem>> getHistoryObservable() {
		return historyObservable;
	}

	public void setReviewStatus(String itemId, ItemType itemType, boolean reviewed) {
		assert itemId != null;
		assert itemType != null;

		// If the item is loaded, its status changes and the key set is rebuilt from the list; if
		// it is not, only the stored key set changes.
		UserHistoryItem item = findItem( itemId, itemType );
		if (item != null) {
			// No event is sent when the status is already the requested one.
			if (item.getReviewStatus() != reviewed) {
				item.setReviewStatus( reviewed );
				// The stored set is updated from the loaded items. Keys for items missing
				// from the list are kept.
				rebuildNotReviewed();
				view.dispatch( new ReviewChangedEvent() );
			}
		}
		else {
			if (reviewed)
				markReviewed( itemId, itemType );
			else
				markNotReviewed( itemId, itemType );
			view.dispatch( new ReviewChangedEvent() );
		}
	}

	public void setReviewStatus(UserHistoryItem item, boolean reviewed) {
		assert item != null;

		if (item.getReviewStatus() != reviewed) {
			item.setReviewStatus( reviewed );
			rebuildNotReviewed();
			view.dispatch( new ReviewChangedEvent() );
		}
	}

	public boolean hasUnreviewed() {
		return ! loadNotReviewed().isEmpty();
	}

	private void saveNotReviewed(Set<String> newFlags) {
		CacheSetUtils.saveStringSet( DmApplication.getInstance().getAnalyticsHelper(), "not_reviewed_user_history_items", newFlags );
	}

	/**
	 * Reads the stored set once; later calls return the same cached set object.
	 */
	private Set<String> loadNotReviewed() {
		if (notReviewedKeys == null) {
			notReviewedKeys =  CacheSetUtils.loadStringSet( DmApplication.getInstance().getAnalyticsHelper(), "not_reviewed_user_history_items" );
		}
		return notReviewedKeys;
	}

	/**
	 * rebuild notReviewedKeys from the items list
	 */
	private void rebuildNotReviewed() {
		// Works on a copy, so the cached set changes only once the rebuilt set is saved. Keys of
		// loaded items follow their current status, and other keys stay as stored. For example,
		// with stored {A&T, B&T} and a loaded item A of type T marked reviewed, the result is
		// {B&T}.
		Set<String> newFlags = new HashSet<>( loadNotReviewed() );
		for (UserHistoryItem item : items) {
			String key = reviewKey( item.getItemId(), item.getItemType() );
			if ( ! item.getReviewStatus()) {
				newFlags.add( key );
			}
			else {
				newFlags.remove( key );
			}
		}
		notReviewedKeys = newFlags;
		saveNotReviewed( notReviewedKeys );
	}

	private static String reviewKey(String pointOfSaleId, ItemType itemType) {
		assert pointOfSaleId != null;
		assert itemType != null;

		return String.format( KEY_FORMAT, pointOfSaleId, itemType );
	}

	/**
	 * make sure not reviewed keys are flagged on load
	 */
	final void applyNotReviewed() {
		// ItemType.valueOf throws IllegalArgumentException if a stored type name no longer matches
		// a constant.
		for (String key : loadNotReviewed()) {
			String[] parts = key.split( SEPARATOR );
			UserHistoryItem item = findItem( parts[0], ItemType.valueOf( parts[1] ) );
			if (item != null)
				item.setReviewStatus( false );
		}
		// Dispatched every time, even when there are no keys or no item matched.
		view.dispatch( new ReviewChangedEvent() );
	}

	private void markNotReviewed(String pointOfSaleId, ItemType itemType) {
		String key = reviewKey( pointOfSaleId, itemType );

		// Unlike rebuildNotReviewed, this adds to the cached set in place before saving it.
		Set<String> newFlags = loadNotReviewed();
		newFlags.add( key );
		notReviewedKeys = newFlags;
		saveNotReviewed( notReviewedKeys );
	}

	private void markReviewed(String pointOfSaleId, ItemType itemType) {
		String key = reviewKey( pointOfSaleId, itemType );

		Set<String> newFlags = loadNotReviewed();
		newFlags.remove( key );
		notReviewedKeys = newFlags;
		saveNotReviewed( notReviewedKeys );
	}

	/**
	 * mark the given item in not-reviewed cache
	 */
	public  void flagUnreviewed(String pointOfSaleId, ItemType itemType) {
		// When this object came from getInstance, this lookup uses the same item list as this.
		HistoryManager historyManager = HistoryManager.getInstance();
		UserHistoryItem item = historyManager.findItem( pointOfSaleId, itemType );
		if (item != null) {
			setReviewStatus( item, false );
		}
		else if (itemType != null) {
			markNotReviewed( pointOfSaleId, itemType );
			view.dispatch( new ReviewChangedEvent() );
		}
	}

	/**
	 * No schedulers are set here, so the caller chooses the threads; both dates are formatted with
	 * DataLoader.formatDate.
	 */
	public Observable<List<TimeSlot>> getTdTimeSlots(String dealerId, String departmentId, Date fromDate, Date toDate) {
		return api.getApi().getTDTimeSlots( dealerId,
				departmentId, DataLoader.formatDate( fromDate ),
				DataLoader.formatDate( toDate ) );
	}

	public Observable<List<TimeSlot>> getToTimeSlots (String dealerId, Date from, Date to){
		return api.getApi().getTOTimeSlots( dealerId, DataLoader.formatDate( from ), DataLoader.formatDate( to ) );
	}

	public Observable<List<TimeSlot>> getSoTimeSlots (String dealerId, Date from, Date to){
		return api.getApi().getSOTimeSlots( dealerId, DataLoader.formatDate( from ), DataLoader.formatDate( to ) );
	}

	public Observable<DealerTimePeriod> getToIntervalForDealer(String dealerId) {

		// Only subscribeOn is set, so results arrive on an io thread unless the caller adds
		// observeOn.
		return api.getApi().getToTimeslotsIntervalForDealer( dealerId )
				.subscribeOn( Schedulers.io() );
	}

	public Observable<DealerTimePeriod> getSoIntervalForDealer(String dealerId) {

		return api.getApi().getSoTimeslotsIntervalForDealer( dealerId )
				.subscribeOn( Schedulers.io() );
	}

	public Observable<DealerTimePeriod> getTdIntervalForDealer(String dealerId) {

		return api.getApi().getTdTimeslotsIntervalForDealer( dealerId )
				.subscribeOn( Schedulers.io() );
	}

	public void loadServiceBooks(List<UserVehicle> userVehicles) {
		// Books are read from preferences only while the map is empty; once one book is cached,
		// later calls do nothing, even for new vehicles.
		if (noServiceBooks()) {
			for (UserVehicle v : userVehicles) {
				// Only vehicles with a non-blank VIN that is moderated are looked up.
				if (! AppUtils.isBlank(v.vin) && v.isVinModerated()) {
					ServiceBook book = PreferencesStore.loadServiceBook( context, gson, v.vin );
					if (book != null) {
						serviceBooks.put( v.vin, book );
					}
				}
			}
		}
	}

	public boolean noServiceBooks() {
		return serviceBooks.isEmpty();
	}

	public Observable<ServiceBook> fetchServiceBook(String vin) {
		// buildServiceBook, including its preference write, runs on an io thread; the map update
		// in storeServiceBook runs on the main thread.
		return api.getApi().getServiceBookWorkOrders(vin)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(result -> buildServiceBook(vin, result))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(newServiceBook -> storeServiceBook(vin, newServiceBook));
	}

	private ServiceBook buildServiceBook(String vin, DmList workorders) {
		// The load date is the current time when the response is mapped.
		Date loadDate = Calendar.getInstance().getTime();
		ServiceBook newServiceBook = new ServiceBook(workorders.getList(), loadDate);

		PreferencesStore.saveServiceBook( context, gson, vin, newServiceBook );

		return newServiceBook;
	}

	private void storeServiceBook(String vin, ServiceBook newServiceBook) {
		// Replaces any book already cached for this VIN.
		ServiceBook oldBook = serviceBooks.put( vin, newServiceBook );
	}


	public Observable<Response> addVehicle(String vinCode){
		return api.getApi().addUserVehicleByVin(vinCode)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}


	public ServiceBook getServiceBook(String vin) {
		// Null until the VIN's book is loaded from preferences or fetched.
		return serviceBooks.get(vin);
	}



}
