package com.ralvadex.dm.lib.network;

public abstract class DmSpiceRequest<T> extends com.octo.android.robospice.c.c.a_2<T, DmNetworkClient> {

    public DmSpiceRequest(Class<T> clazz) {
        super(clazz, DmNetworkClient.class);
        a(new DefaultRetryPolicy(this));
    }

}
