/*
 * Presenter singleton that caches the current user, the user's vehicles, cities and specials, and
 * fetches them through the API client. The constructor only builds the user, vehicles, cities and
 * profile-state observables; each subscription issues a new request, and its doOnNext writes the
 * result back into this object on the main thread. Review flags for specials are mirrored in two
 * string sets that are kept in memory and saved through CacheSetUtils. Changes are reported by
 * dispatching events on the EventBus held as view.
 */
package com.ralvadex.dm.lib.user;

import android.content.Context;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserRating;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.vehicle.selection.SecondaryVehicleState;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.CacheSetUtils;
import com.ralvadex.dm.lib.sys.DatabaseManager;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit.client.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserRepository extends BasePresenter {
	private static UserRepository instance=null;

	/**
	 * Synchronized, so concurrent first calls build a single instance, which shares the global
	 * EventBus.
	 */
	public static synchronized UserRepository getInstance()
	{
		if (instance==null)
			instance = new UserRepository(EventBus.getInstance());
		return instance;
	}

	/**
	 * Null until setUser, setUserSilently or refreshUser stores a user; refreshRating writes into
	 * it when present.
	 */
	User user;
	/**
	 * Passed to CacheSetUtils whenever a review set is saved.
	 */
	private DatabaseManager prefs;
	/**
	 * Starts empty rather than null, so getVehiclesOrLoad serves it without a request until
	 * clearVehicles sets it to null.
	 */
	private List<UserVehicle> vehicles = new ArrayList<UserVehicle>(); 
	/**
	 * Index by vehicleId, rebuilt whenever the list is replaced; with duplicate ids the later
	 * vehicle wins.
	 */
	private Map<String, UserVehicle> vehiclesById = new HashMap<String, UserVehicle>();
	private List<City> cities = new ArrayList<City>();	
	Map<String, UserSpecial> specialsById = new HashMap<String, UserSpecial>();
	List<UserSpecial> specials = new ArrayList<UserSpecial>();
	/**
	 * Both sets are loaded from CacheSetUtils on first use and kept in memory afterwards; every
	 * change saves the whole set under the same key.
	 */
	private Set<String> notReviewedOffers = null;
	private Set<String> reviewedOffers = null;
	private DmNetworkClient api;

	/**
	 * BehaviorSubject, so each new subscriber first receives the latest user pushed by setUser or
	 * getUserOrLatest.
	 */
	private rx.subjects.BehaviorSubject<User> userSubject;
	private Observable<User> userObservable;
	private Observable<List<UserVehicle>> userVehiclesObservable;
	private Observable<List<City>> citiesObservable;
	private Observable<Boolean> reviewPoller;

	protected UserRepository(EventBus view) {
		super(view);
		prefs= DmApplication.getInstance().getAnalyticsHelper();
		api = ((DmApplication)DmApplication.getAppContext()).getApiClient();
		userSubject  = rx.subjects.BehaviorSubject.create();
		// doOnNext follows observeOn, so setUser runs on the main thread for every user this
		// request delivers.
		userObservable = api.getApi().getUserRx().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(UserSetAction.create(this));
		// map and doOnNext also follow observeOn, so the vehicle cache is updated on the main
		// thread.
		userVehiclesObservable = api.getApi().getUserVehiclesRx()
				.subscribeOn(Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.map(VehicleListGetter.getInstance())
				.doOnNext(VehicleListAction.create(this));
		citiesObservable = api.getApi().getCitiesRx()
		  .subscribeOn(Schedulers.io())
		  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		  .map(CityListGetter.getInstance())
		  .doOnNext(CityListAction.create(this));
		
    	// polls the profile update state every 5 seconds
    	reviewPoller = Observable.interval(5L, TimeUnit.SECONDS, Schedulers.io())
    			.subscribeOn(Schedulers.io())
    			.flatMap(ProfileStateFunc.create(this))
    			.filter(BooleanPassThroughFunc.getInstance())
    			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

	}

	void setCities(List<City> cities) {
		this.cities = cities;
	}

    /**
     * Called once per poller tick with the tick count; it returns a new state request each time.
     */
    Observable getProfileUpdateState(Long userId) {
    	return api.getApi().getUserProfileUpdateStateRx(); 
    }

    static Boolean passThrough(Boolean x) { 
    	return x; 
    }

    
	
	public User getUser() {
		return user;
	}

	public List<UserVehicle> getVehicles() {
		return vehicles;
	}

	public Observable<User> getUserObservable() {
		return userObservable;
	}

	/**
	 * Returns the cache as a one-item observable whenever it is non-null, even when it is empty.
	 * Only after clearVehicles does it return the network request, whose doOnNext refills the
	 * cache.
	 */
	public Observable<List<UserVehicle>> getVehiclesOrLoad() {
		return vehicles!=null ? Observable.just(vehicles) : userVehiclesObservable;
	}

	public void clearVehicles() {
		this.vehicles = null;
	}

	/**
	 * Looks only in the id index and returns null for an unknown id; the assert fires only when
	 * assertions are enabled.
	 */
	public UserVehicle getVehicleById(String vehicleId) {
		assert vehicleId!=null;
		return vehiclesById.get(vehicleId);
	}

	/**
	 * Linear scan with no early exit: a blank vin returns null, and when several vehicles share
	 * the vin the last one in list order is returned.
	 */
	public UserVehicle getVehicleByVin(String vin) {
		if (AppUtils.isBlank(vin))
			return null;

		UserVehicle res = null;
		if (vehicles!=null) {
			for (UserVehicle k: vehicles) {
				if (k.vin!=null && k.vin.equals(vin)) {
					res = k;
				}
			}
		}
		return res;    	
	}

	public List<City> getCities() {
		return cities;
	}

	public List<UserSpecial> getSpecials()
	{
		return specials;
	}

	private   UserSpecial getSpecialById(String id)
	{
		return specialsById.get(id);
	}

	/**
	 * Reads the persisted not-reviewed set, loading it if needed, so it can answer before any
	 * specials are fetched.
	 */
	public boolean hasUnreviewedOffers()
	{
		return !getNotReviewedOffers().isEmpty();
	}

	private Set<String> getNotReviewedOffers()
	{
		if (notReviewedOffers == null)
			notReviewedOffers = CacheSetUtils.loadStringSet(DmApplication.getInstance().getAnalyticsHelper(), "not_reviewed_personal_offers");
		return notReviewedOffers;
	}
	

	private Set<String> getReviewedOffers() {
		if (reviewedOffers == null)
			reviewedOffers = CacheSetUtils.loadStringSet(DmApplication.getInstance().getAnalyticsHelper(), "reviewed2_personal_offers");
		return reviewedOffers;
	}
	
	private void saveReviewedOffers(Set<String> ids) {
		CacheSetUtils.saveStringSet(prefs, "reviewed2_personal_offers", ids);
	}
	
	private void saveNotReviewedOffers(Set<String> ids) {
		CacheSetUtils.saveStringSet(prefs, "not_reviewed_personal_offers", ids);
	}
	
	/**
	 * Rebuilds the reviewed set from loaded specials whose second flag is true and saves it. A
	 * null list leaves both the memory set and the store unchanged.
	 */
	private void updateReviewedOffers(List<UserSpecial> specials) {
		Set<String> result = new HashSet<String>();
		if (specials != null) {
			for (UserSpecial s: specials) {
				if (s.getReviewStatus2())
					result.add(s.specialId);
			}
			reviewedOffers = result;
			saveReviewedOffers(reviewedOffers);
		}
	}

	/**
	 * Counterpart for the first flag: it collects ids whose flag is false. For example, specials A
	 * (false) and B (true) give {A}.
	 */
	private void updateNotReviewedOffers(List<UserSpecial> specials) {
		Set<String> result = new HashSet<String>();
		if (specials != null) {
			for (UserSpecial s: specials) {
				if (!s.getReviewStatus())
					result.add(s.specialId);
			}
			notReviewedOffers = result;
			saveNotReviewedOffers(notReviewedOffers);
		}
	}

	/**
	 * These add and remove helpers edit the cached set in place and save the whole set. The review
	 * setters use them for ids that are not among the loaded specials.
	 */
	private void removeNotReviewed(String id)
	{
		Set<String> tmp = getNotReviewedOffers();
		tmp.remove(id);
		notReviewedOffers = tmp;
		saveNotReviewedOffers(notReviewedOffers);
	}

	private void addReviewed(String id)
	{
		Set<String> tmp = getReviewedOffers();
		tmp.add(id);
		reviewedOffers = tmp;
		saveReviewedOffers(tmp);
	}
	private void removeReviewed(String id)
	{
		Set<String> tmp = getReviewedOffers();
		tmp.remove(id);
		reviewedOffers = tmp;
		saveReviewedOffers(reviewedOffers);
	}
	
	/**
	 * Copies the persisted sets onto each loaded special. The first flag is true unless the id is
	 * in the not-reviewed set; the second is true only if the id is in the reviewed set. The event
	 * is dispatched even when no specials are loaded.
	 */
	final void refreshSpecialStates() {
		for (UserSpecial s: specials) {
			s.setReviewStatus(!getNotReviewedOffers().contains(s.specialId));
			s.setReviewStatus2(getReviewedOffers().contains(s.specialId));
		}
		view.dispatch(new SpecialsChangedEvent());
	}
	
	
	private void addNotReviewed(String id)
	{
		Set<String> tmp = getNotReviewedOffers();
		tmp.add(id);
		notReviewedOffers = tmp;
		saveNotReviewedOffers(notReviewedOffers);
	}

	/**
	 * For a loaded special, nothing happens unless the flag actually changes. When it does, the
	 * not-reviewed set is rebuilt from the loaded specials alone, which drops ids that are not
	 * currently loaded. For an unknown id, true removes it from the set, false adds it, and the
	 * event always fires.
	 */
	public void setReviewStatus(String id, boolean status)
	{
		assert id!=null;
		
		Context a= DmApplication.getAppContext();
		
		UserSpecial s = getSpecialById(id);
		if (s != null) {
			if (s.getReviewStatus() != status) {
				s.setReviewStatus(status);
				updateNotReviewedOffers(getSpecials());
				view.dispatch(new SpecialsChangedEvent());
			}
		} else {
			if (status)
				removeNotReviewed(id);
			else
				addNotReviewed(id);
			
			view.dispatch(new SpecialsChangedEvent());
		}
	}

	/**
	 * Mirror of setReviewStatus for the second flag and the reviewed set; here true adds the id
	 * and false removes it.
	 */
	public void setReviewedStatus(String id, boolean status) {
		Context a= DmApplication.getAppContext();
		UserSpecial s = getSpecialById(id);
		if (s != null) {
			if (s.getReviewStatus2() != status) {
				s.setReviewStatus2(status);
				updateReviewedOffers(getSpecials());
				view.dispatch(new SpecialsChangedEvent());
			}
		} else {
			if (status)
				addReviewed(id);
			else
				removeReviewed(id);
			view.dispatch(new SpecialsChangedEvent());
		}
	}
	
	/**
	 * Clears both flags. For a loaded special, both sets are rebuilt and the event fires only if
	 * either flag was set. For an unknown id, the id is added to the not-reviewed set only, and
	 * the event always fires.
	 */
	public void resetReviewStatus(String id)
	{
		UserSpecial s = getSpecialById(id);
		boolean needToRefesh = true;
		if (s!=null) {
			needToRefesh = s.getReviewStatus() || s.getReviewStatus2();
			s.setReviewStatus(false);
			s.setReviewStatus2(false);
			updateNotReviewedOffers(getSpecials());
			updateReviewedOffers(getSpecials());
		} else 
			addNotReviewed(id);
	
		if (needToRefesh)
			view.dispatch(new SpecialsChangedEvent());
	}

	
	/**
	 * Each subscriber to the returned poller gets its own interval timer.
	 */
	public Observable<Boolean> getRatingPoller() {
		return reviewPoller;
	}

	
    /**
     * Replaces the user and always dispatches UserChangedEvent. The profile's loyalty card becomes
     * the stored one (none when the profile has none).
     */
    public void setUser(User user) {
    	// user must be non-null, because cardNumber is read without a check.
    	this.user = user;
    	PreferencesStore.setUserLoyalityCard(DmApplication.getAppContext(), AppUtils.isBlank(user.cardNumber) ? null : user.cardNumber);
    	userSubject.onNext(user);
    	view.dispatch(new UserChangedEvent());
    }
    
    /**
     * With a user cached, it pushes that user into the subject again and returns the subject,
     * which replays it and then emits later setUser calls. Otherwise it returns a new request,
     * whose doOnNext stores the user.
     */
    public Observable<User> getUserOrLatest() {
    	Observable<User> res = null;
    	if (user!=null) {
    		userSubject.onNext(user);
    		res = userSubject;
    	} else
    		res = userObservable;
    	return res;
    }
    
    public void loadServerConfig()
    {
    	api.getApi().getServerConfigRx().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    		.subscribe(new ErrorReportingSubscriber<ServerConfig>(){
    			@Override
    			public void onNext(ServerConfig config) {
    				Context a = DmApplication.getAppContext();
    				// The config is stored only when an application context is available.
    				if (a!=null)((DmApplication)a).setServerConfig(config);
    			}    			
    		});
    }
    
    /**
     * Unlike setUser, this only replaces the field and dispatches UserChangedEvent; neither the
     * loyalty card nor the subject is updated.
     */
    public void refreshUser()
    {
    	api.getApi().getUserRx().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorReportingSubscriber<User>() {
    		@Override
    		public void onNext(User user) {
    			UserRepository.this.user = user;
	    		view.dispatch(new UserChangedEvent());    			
    		}
    		@Override
    		public void onError(Throwable e) {
    			super.onError(e);
    		}
    	});
    }
    
    /**
     * Nothing is sent until the caller subscribes. On success, the server's returned user replaces
     * the cached one with no event.
     */
    public Observable<User> updateUser(User user) {
    	return api.getApi().updateUserRx(user)
			.subscribeOn(Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.doOnNext(UserSilentAction.create(this));
    }
    
    void setUserSilently(User user) {
    	this.user = user;
    }
    
    
     
    /**
     * Subscribing runs a new vehicles request; its doOnNext refreshes the cache before this onNext
     * dispatches the event.
     */
    public void refreshVehicles()
    {
    	// make an API call to refresh the vehicles        	
        userVehiclesObservable.subscribe(new ErrorReportingSubscriber<List<UserVehicle>>() {
    		@Override
    		public void onNext(List<UserVehicle> result) {
    			view.dispatch(new VehiclesChangedEvent());
    		}    	
        });
    }
    
    /**
     * The list has to be non-null, because the loop reads it directly; this method dispatches no
     * event.
     */
    void updateVehicleCache(List<UserVehicle> result) {
		vehicles = result;
		vehiclesById.clear();
		for (UserVehicle k: vehicles)
			vehiclesById.put(k.vehicleId, k);
    }
    
    /**
     * A null list clears the index and leaves vehicles null, with no event. A non-null list
     * rebuilds the index and dispatches VehiclesChangedEvent.
     */
    public void setVehicles(List<UserVehicle> vehicles)
    {
    	this.vehicles = vehicles;
    	vehiclesById.clear();
    	
    	if (vehicles!=null) {
			for (UserVehicle k: this.vehicles)
				vehiclesById.put(k.vehicleId, k);
			view.dispatch(new VehiclesChangedEvent());
    	}
    }
    
    
    
    /**
     * Replaces every entry with a matching id in both the list and the index, and dispatches
     * SecondaryVehicleState once per match. An unknown id or a null list changes nothing.
     */
    public void updateVehicle(UserVehicle vehicle) {
    	for (int i=0; vehicles!=null && i<vehicles.size(); i++) {
    		if (vehicles.get(i).vehicleId.equals(vehicle.vehicleId)) {
                vehiclesById.put(vehicle.vehicleId, vehicle);
                vehicles.set(i, vehicle);
                view.dispatch(new SecondaryVehicleState());
    		}
    	}
    }

    /**
     * Ignores its inputs; for loadAll, only the arrival of all three values matters.
     */
    static Boolean allLoaded(User u, List<UserVehicle> v, List<City> c) {
    	return Boolean.TRUE;
    }
    
    /**
     * zip emits once every source has delivered an item. The vehicle and city requests run on each
     * call and update their caches; the user comes from getUserOrLatest. An error from any source
     * goes to ErrorReportingSubscriber, and no DataReadyEvent is dispatched.
     */
    public void loadAll()
    {
		Observable.zip(getUserOrLatest(), userVehiclesObservable, citiesObservable, AllLoadedFunc.getInstance())
		 .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		 .subscribe(new ErrorReportingSubscriber<Boolean>() {
			 	@Override
			 	public void onNext(Boolean ready) {
			 		view.dispatch(new DataReadyEvent());
			 	
			 	}
    	});		
    }
    
    /**
     * Copies rating.rating into the cached user's fillPercent when a user is loaded; the event is
     * dispatched either way.
     */
    public void refreshRating()
    {
    	api.getApi().getUserRatingRx().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorReportingSubscriber<UserRating>()
    	{
    		@Override
    		public void onNext(UserRating rating) {
    			if (user!=null)
    				user.fillPercent = rating.rating;
    			
    			view.dispatch(new RatingChangedEvent());
    		}    		
    	});    	
    }
    
    
    /**
     * On success, the list and map are cleared and refilled in server order, and the persisted
     * review flags are applied before SpecialsLoadedEvent is dispatched. A duplicate specialId
     * keeps the later special in the map while both stay in the list.
     */
    public void refreshSpecials()
    {
    	
    	api.getApi().getUserSpecialsRx()
    	.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    	.subscribe(new ErrorReportingSubscriber<DmList<UserSpecial>>() {
    		@Override
    		public void onError(Throwable e) {
    			super.onError(e);
    		}

			@Override
			public void onNext(DmList<UserSpecial> list) {
		    	specialsById.clear();
		    	specials.clear();
		    	for (UserSpecial s: list.getList()) {
		    		assert s.specialId!=null && !s.specialId.isEmpty(); 
		    		specialsById.put(s.specialId, s);
		    		specials.add(s);
		    	}

		    	refreshSpecialStates();
		    	view.dispatch(new SpecialsLoadedEvent());
			}    			
    	});    	
    }
    
    /**
     * Nothing is sent until the caller subscribes, and the cached vehicles are left unchanged.
     */
    public Observable<Response> deleteVehicle(String id) {
    	return api.getApi().deleteUserVehicleRx(id).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Like deleteVehicle, this is lazy and leaves the vehicle cache untouched; callers update it
     * through setVehicles or updateVehicle.
     */
    public Observable<Response> saveVehicle(UserVehicle v) {
    	return api.getApi().updateUserVehicleRx(v).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
