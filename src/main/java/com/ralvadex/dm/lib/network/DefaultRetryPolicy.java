package com.ralvadex.dm.lib.network;

import com.octo.android.robospice.persistence.exception.SpiceException;

class DefaultRetryPolicy implements com.octo.android.robospice.d.b_2 {
    final DmSpiceRequest outer;

    DefaultRetryPolicy(DmSpiceRequest outer) {
        this.outer = outer;
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public void a(SpiceException e) {

    }

    @Override
    public long b() {
        return 0L;
    }
}
