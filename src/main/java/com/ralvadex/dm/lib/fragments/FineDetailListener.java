/*
 * Callback through which a host receives a fine detail the user picked.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.FineDetail;

public interface FineDetailListener {

    void onFineDetailSelected(FineDetail fineDetail);
}
