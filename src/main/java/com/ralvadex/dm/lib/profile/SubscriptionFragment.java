/*
 * Collects RxJava subscriptions in one CompositeSubscription. clearSubscriptions unsubscribes all
 * added ones and leaves the holder usable for new additions.
 */
package com.ralvadex.dm.lib.profile;

public class SubscriptionFragment extends android.databinding.BaseObservable {
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    void addSubscription(rx.Subscription subscr) {
        subscriptions.add(subscr);
    }

    public void clearSubscriptions() {
        subscriptions.clear();
    }

}
