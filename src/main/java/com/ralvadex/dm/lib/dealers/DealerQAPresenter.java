package com.ralvadex.dm.lib.dealers;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.AppQuestion;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerQADescription;
import com.ralvadex.dm.lib.domain.DialogItem;
import com.ralvadex.dm.lib.domain.ThreadItem;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.CacheSetUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DealerQAPresenter extends BasePresenter {
    private static DealerQAPresenter instance;

    public static synchronized DealerQAPresenter getInstance() {
        if (instance == null) {
            instance = new DealerQAPresenter(EventBus.getInstance());
        }
        return instance;
    }

    private Observable<List<ThreadItem>> threadItemsObservable;
    private Observable<Response> addQuestionSubscription;
    private Observable<List<Dealer>> dealersObservable;
    private Observable<Boolean> combinedObservable;
    private Observable<Dealer> dealerSubscription;
    private Observable<List<DialogItem>> dialogItemsSubscription;
    private List<Dealer> dealers;
    private List<ThreadItem> threadItems;
    private List<DialogItem> dialogItems;
    private List<DealerQADescription> dealerQADescriptions = new ArrayList<DealerQADescription>();
    private Set<String> unreviewedDealerIds = null;
    private DmNetworkClient apiClient;

    private DealerQAPresenter(EventBus view) {
        super(view);
        apiClient = DmApplication.getInstance().getApiClient();

        threadItemsObservable = apiClient.getApi().getThreadItemsRx()
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .map(UnwrapListFuncA.getInstance())
                .doOnNext(o -> setThreadItems((List<ThreadItem>) o));

        dealersObservable = apiClient.getDealersRx(null, null, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(UnwrapListFuncA.getInstance());

        combinedObservable = Observable.zip(threadItemsObservable, dealersObservable, (o, o2) -> {
                    onDealersLoaded((List<Dealer>) o2);
                    return combineResults((List<ThreadItem>) o, (List<Dealer>) o2);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void setThreadItems(List threadItems) {
        this.threadItems = threadItems;
    }

    private void onDealersLoaded(List dealers) {
        this.dealers = dealers;
        buildDescriptions();
        resetReviewStatuses();
    }

    // Only signals that both lists have been loaded.
    static Boolean combineResults(List list1, List list2) {
        return true;
    }



    // The last dealer with a matching id wins.
    private static Dealer findDealer(String dealerId, List<Dealer> dealers) {
        Dealer dealer = null;
        for (int i = 0; i < dealers.size(); i++) {
            dealer = dealers.get(i).dealerId.equals(dealerId) ? dealers.get(i) : dealer;
        }
        return dealer;
    }

    public static DealerQADescription createDefaultDescription() {
        DealerQADescription result = new DealerQADescription();
        result.dealerId = "KIA_dealer_ID";
        return result;
    }

    public List<Dealer> getDealers() {
        return dealers;
    }

    public List<DealerQADescription> getDealerQADescriptions() {
        return dealerQADescriptions;
    }

    public List<DialogItem> getDialogItems() {
        return dialogItems;
    }

    private void buildDescriptions() {
        dealerQADescriptions = new ArrayList<>();
        for (ThreadItem threadItem : threadItems) {
            Dealer dealer = findDealer(threadItem.dealerId, dealers);
            if (dealer != null) {
                DealerQADescription d = new DealerQADescription();
                d.dealerName = dealer.name;
                d.dealerId = dealer.dealerId;
                d.messagesCount = threadItem.itemsCount;
                dealerQADescriptions.add(d);
            }
        }
    }


    public Observable<Boolean> getCombinedObservable() {
        return combinedObservable;
    }

    public Observable<Response> addQuestion(String dealerId, String text) {
        DialogItem item = new DialogItem();
        item.isFromUser = true;
        item.text = text;
        item.timeUtc = new Date(System.currentTimeMillis());
        addQuestionSubscription = apiClient.getApi()
                .addQuestionRx(item, dealerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return addQuestionSubscription;
    }

    public Observable<Response> addAppQuestion(AppQuestion appQuestion) {
        addQuestionSubscription = apiClient.getApi()
                .addQuestionRx(appQuestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return addQuestionSubscription;
    }

    public Observable<Dealer> loadDealer(String dealerId) {
        dealerSubscription = apiClient.getApi().getDealerRx(dealerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return dealerSubscription;
    }

    public Observable<List<DialogItem>> loadDialogItems(String dealerId) {
        if (dealerId != null) {
            dialogItemsSubscription = apiClient.getApi().getDialogItemsRx(dealerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(UnwrapListFuncA.getInstance())
                    .doOnNext(o -> updateDialogItems((List) o));
        } else {
            dialogItemsSubscription = apiClient.getApi().getDialogItemsRx()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(UnwrapListFuncA.getInstance())
                    .doOnNext(o -> setDialogItems((List) o));
        }
        return dialogItemsSubscription;
    }

    private void updateDialogItems(List o) {
        dialogItems = o;
    }

    private void setDialogItems(List o) {
        dialogItems = o;
    }

    private void saveUnreviewedDealerIds(Set<String> dealerIds) {
        CacheSetUtils.saveStringSet(DmApplication.getInstance().getAnalyticsHelper(), "dealer_ids_with_not_reviewed_messages", dealerIds);
    }

    private Set<String> loadUnreviewedDealerIds() {
        return CacheSetUtils.loadStringSet(DmApplication.getInstance().getAnalyticsHelper(), "dealer_ids_with_not_reviewed_messages");
    }

    private Set<String> getUnreviewedDealerIds() {
        if (unreviewedDealerIds == null) {
            unreviewedDealerIds = loadUnreviewedDealerIds();
        }
        return unreviewedDealerIds;
    }

    private void markReviewed(String dealerId) {
        Set<String> ids = getUnreviewedDealerIds();
        ids.remove(dealerId);
        unreviewedDealerIds = ids;
        saveUnreviewedDealerIds(unreviewedDealerIds);
    }

    private void markUnreviewed(String dealerId) {
        Set<String> ids = getUnreviewedDealerIds();
        ids.add(dealerId);
        unreviewedDealerIds = ids;
        saveUnreviewedDealerIds(unreviewedDealerIds);
    }

    private void refreshUnreviewedDealerIds() {
        Set<String> ids = new HashSet<String>(getUnreviewedDealerIds());

        for (DealerQADescription desc : dealerQADescriptions) {
            if (!desc.getReviewStatus()) {
                ids.add(desc.dealerId);
            } else {
                ids.remove(desc.dealerId);
            }
        }
        unreviewedDealerIds = ids;
        saveUnreviewedDealerIds(unreviewedDealerIds);
    }

    public boolean hasUnreviewedMessages() {
        Set<String> ids = getUnreviewedDealerIds();
        return !ids.isEmpty();
    }

    public void load() {
        if (!AppConfig.offlineSearchEnabled) {
            combinedObservable.subscribe(new ErrorReportingSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {

                }
            });
        } else {
            dealerQADescriptions = new ArrayList<DealerQADescription>();
            DealerQADescription desc = DealerQAPresenter.createDefaultDescription();
            dealerQADescriptions.add(desc);
            resetReviewStatuses();
        }
    }

    public void updateReviewStatus(String dealerId, boolean wasReview) {
        DealerQADescription desc = findDescription(dealerId);
        if (desc != null) {
            if (desc.getReviewStatus() != wasReview) {
                desc.setReviewStatus(wasReview);
                refreshUnreviewedDealerIds();
                view.dispatch(new DealerQAChangedEvent());
            }
        } else {
            if (wasReview) {
                markReviewed(dealerId);
            } else {
                markUnreviewed(dealerId);
            }
            view.dispatch(new DealerQAChangedEvent());
        }
    }

    private DealerQADescription findDescription(String dealerId) {
        DealerQADescription result = null;
        for (DealerQADescription desc : dealerQADescriptions) {
            if (desc.dealerId.equals(dealerId)) {
                result = desc;
                break;
            }
        }
        return result;
    }

    private void resetReviewStatuses() {
        Set<String> unreviewedIds = getUnreviewedDealerIds();
        for (String unrewievedDealerId : unreviewedIds) {
            DealerQADescription desc = findDescription(unrewievedDealerId);
            if (desc != null) {
                desc.setReviewStatus(false);
            }
        }
        view.dispatch(new DealerQAChangedEvent());
    }
}
