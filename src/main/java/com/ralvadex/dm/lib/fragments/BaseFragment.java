/*
 * Base fragment for the app's screens. It ties the EventBus subscriptions of itself and of added
 * listeners to the resume and pause callbacks. It reaches the hosting BaseActivity for the network
 * client and for the loading and content states. It also adds a "prev_screen" extra to each intent
 * it starts when a subclass names the current screen.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.profile.SubscriptionFragment;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Subscribes itself and every fragment given to addListener to the shared EventBus in onResume(), and
 * unsubscribes them all in onPause().
 */
public class BaseFragment extends Fragment {
    private EventBus bus = EventBus.getInstance();
    /**
     * A HashSet, so adding the same listener twice keeps one entry and it is registered once per
     * resume.
     */
    private Set<SubscriptionFragment> listeners = new HashSet<SubscriptionFragment>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Menu items are tinted grey only when offline search is on; otherwise the menu keeps its
        // inflated colours.
        if (AppConfig.offlineSearchEnabled) {
            int textColor = ContextCompat.getColor(getActivity(), R.color.app_text_grey);
            DisplayUtils.tintMenu(menu, textColor);
        }
    }

    /**
     * Returns null instead of throwing when the fragment is detached or its host is not a
     * BaseActivity, so callers must check the result.
     */
    public ServiceClient getService() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getNetworkManager();
        }
        return null;
    }

    public BaseActivity getHostActivity() {
        FragmentActivity activity = getActivity();
        // A missing or foreign host gives null, which makes hideLoading and showLoading do
        // nothing.
        if (activity == null || !(activity instanceof BaseActivity)) {
            return null;
        }
        return (BaseActivity)activity;
    }

    public void hideLoading() {
        BaseActivity host = getHostActivity();
        if (host != null) host.showContent();
    }

    public void showLoading() {
        BaseActivity host = getHostActivity();
        if (host != null) host.showLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so the fragment and its listeners receive bus events only while the
        // fragment is resumed.
        bus.unregister(this);
        for (SubscriptionFragment fragment: listeners) {
            bus.unregister(fragment);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        // Listeners added after this point stay unregistered until the next onResume(), because
        // addListener does not register them itself.
        for (SubscriptionFragment fragment: listeners) {
            bus.register(fragment);
        }
    }

    public void addListener(SubscriptionFragment fragment) {
        listeners.add(fragment);
    }

    /**
     * Subclasses override this to name the current screen; the empty default means startActivity
     * adds no prev_screen extra.
     */
    protected String getPrevScreen(){
        return "";
    }

    @Override
    public void startActivity(Intent intent) {
        // getPrevScreen is called twice here, so an override should return the same value on both
        // calls.
        if (!getPrevScreen().isEmpty()) {
            intent.putExtra("prev_screen", getPrevScreen());
        }
        super.startActivity(intent);
    }
}
