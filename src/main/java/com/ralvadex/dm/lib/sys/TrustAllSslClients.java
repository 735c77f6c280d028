/*
 * Sets a TLS socket factory, built from the platform's default trust managers, on the given
 * OkHttpClient and returns that same client.
 */
package com.ralvadex.dm.lib.sys;

import com.squareup.okhttp.OkHttpClient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TrustAllSslClients {

    public static OkHttpClient createTrustAllClient(OkHttpClient httpClient) {

        SSLContext ctx = null;

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            tmf.init((KeyStore) null);
            ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), new SecureRandom());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        try {
            // If the context setup failed, ctx is null and this call throws NullPointerException.
            // The exception is caught, and the client comes back unchanged.
            httpClient.setSslSocketFactory(ctx.getSocketFactory());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return httpClient;
    }
}
