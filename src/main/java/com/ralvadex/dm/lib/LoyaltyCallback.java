/*
 * Callback for loyalty data loading: start, finish and loading-state changes, plus the loaded
 * response with or without a completion flag.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;

public interface LoyaltyCallback {
    public void onLoyaltyLoadedWithStatus(MolotokLoyalityResponse response, boolean completed);
    public void onLoyaltyLoaded(MolotokLoyalityResponse response);
    public void onLoadingChanged(boolean isLoading);
    public void onLoadStarted();
    public void onLoadFinished();
}
