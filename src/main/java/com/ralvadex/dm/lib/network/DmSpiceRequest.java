/*
 * Base for RoboSpice Retrofit requests whose service is DmNetworkClient; the constructor installs
 * DefaultRetryPolicy, so none of them is retried.
 */
package com.ralvadex.dm.lib.network;

public abstract class DmSpiceRequest<T> extends com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest<T, DmNetworkClient> {

    public DmSpiceRequest(Class<T> clazz) {
        super(clazz, DmNetworkClient.class);
        setRetryPolicy(new DefaultRetryPolicy(this));
    }

}
