/*
 * RoboSpice retry policy with zero retries, no delay and a retry method that does nothing, so a
 * failed request goes straight to its listener's failure callback.
 */
package com.ralvadex.dm.lib.network;

import com.octo.android.robospice.persistence.exception.SpiceException;

class DefaultRetryPolicy implements com.octo.android.robospice.retry.RetryPolicy {
    final DmSpiceRequest outer;

    DefaultRetryPolicy(DmSpiceRequest outer) {
        this.outer = outer;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public void retry(SpiceException e) {

    }

    @Override
    public long getDelayBeforeRetry() {
        return 0L;
    }
}
