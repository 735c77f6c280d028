/*
 * Callbacks for dismissal, adding and removing a provider, reset and refresh.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.Provider;

public interface ProviderCallback {

    void onDismiss();
    void onProviderAdded(Provider provider);
    void onProviderRemoved(Provider provider);
    void onReset();
    void onRefresh();
}
