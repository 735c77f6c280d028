package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Dealer;

/**
 * A screen that opens an offer in place of its list.
 */
public interface NewsContract {
    public void openOffer(String id, boolean toast, int feedType, boolean notInfoOffer, boolean favourites, Dealer dealer);
}
