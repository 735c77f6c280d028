/*
 * Presenter singleton that holds the road-assist list and reloads it from the API. refresh fetches
 * on the io scheduler and unwraps the response. It then applies the error fallback and writes the
 * list to the database on the computation scheduler. Only after that does it hop to the main
 * thread, where it sorts the list and dispatches RoadAssistsChangedEvent. logPhoneCall sends one
 * call record on the io scheduler; apart from error reporting, its result is discarded.
 */
package com.ralvadex.dm.lib.roadassist;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.PhoneCallInfo;
import com.ralvadex.dm.lib.domain.RoadAssist;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

public class RoadAssistManager extends BasePresenter {
	private static RoadAssistManager instance=null;
	/**
	 * Synchronized, so concurrent first calls build a single instance, which is bound to the
	 * global EventBus.
	 */
	public static synchronized RoadAssistManager getInstance()
	{
		if (instance==null)
			instance = new RoadAssistManager(EventBus.getInstance());
		return instance;
	}
	/**
	 * Null until the first refresh delivers; each refresh replaces it with a new list, which is
	 * then sorted in place.
	 */
	List<RoadAssist> roadAssists;
	/**
	 * Read from the application when the singleton is built, so the application instance has to
	 * exist by then.
	 */
	private DmNetworkClient network = DmApplication.getInstance().getApiClient();

	protected RoadAssistManager(EventBus view) {
		super(view);
	}

	public List<RoadAssist> getRoadAssists()
	{
		return roadAssists;
	}
	
	/**
	 * The error itself is not inspected; every failure yields all stored rows, which is an empty
	 * list when nothing was saved yet.
	 */
	static ArrayList fallbackAssists(Throwable error)
	{
		return RoadAssistStore.loadAll();
	}
	
	public void refresh()
	{
		// on a network error the locally stored list is used; the result is stored again
		network.getApi().getRoadAssistsRx()
			.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
			.map(RoadAssistListGetter.getInstance())
			.onErrorReturn(LoadErrorFallback.getInstance())
			.doOnNext(SaveAssistsAction.getInstance())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new ErrorReportingSubscriber<List<RoadAssist>>() {
				@Override
				public void onNext(List<RoadAssist> assists) {
					roadAssists = assists;
					// Runs after the save step has finished on the computation thread, so sorting
					// this same list instance does not change what was written.
					Collections.sort(roadAssists, RoadAssistOrderComparator.getInstance());
					view.dispatch(new RoadAssistsChangedEvent());
				}
			});
	}
	
	public void logPhoneCall(String roadAssistId, String number, int typeCode)
	{
		PhoneCallInfo info = new PhoneCallInfo();
		// With a null id, objectId keeps whatever value PhoneCallInfo gives it by default.
		if (roadAssistId!=null) info.objectId = roadAssistId;
		info.phone = number;
		info.type = typeCode;
		network.getApi().logCallRx(info)
			.subscribeOn(Schedulers.io())
			.subscribe(new ErrorReportingSubscriber<>());
	}	
}
