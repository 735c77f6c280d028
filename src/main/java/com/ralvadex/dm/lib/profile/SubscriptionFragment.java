package com.ralvadex.dm.lib.profile;

/**
 * Every subscription added here goes into the one container created with the fragment.
 */
public class SubscriptionFragment extends android.a.a_2 {
    private final rx.h.b_2 subscriptions = new rx.h.b_2();

    void addSubscription(rx.k subscr) {
        subscriptions.a(subscr);
    }

    public void clearSubscriptions() {
        subscriptions.a();
    }

}
