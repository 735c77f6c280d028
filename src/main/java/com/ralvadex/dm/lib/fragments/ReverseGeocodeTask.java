/*
 * Turns a Location into a street address on a background thread and shows it in the owning
 * RoadAssistFragment's locationText. doInBackground builds a GET request from
 * AppConfig.geocodeUrl, reads the JSON reply and takes the first formatted_address; onPostExecute
 * then posts the text through the fragment's handler.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReverseGeocodeTask extends AsyncTask<Location, Void, String> {
    final RoadAssistFragment owner;
    Context context;

    public ReverseGeocodeTask(RoadAssistFragment fragment, Context context) {
        this.owner = fragment;
        this.context = context;
    }

    @Override
    protected String doInBackground(Location... params) {
        return geocode(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showAddress(result);
    }

    protected void showAddress(final String address) {
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeocodeTask.this.owner.locationText.setText(address);
            }
        });
    }

    protected String geocode(Location... params) {
        String address = "";
        // Only params[0] is used. Locale.ENGLISH keeps a decimal point, so latitude 48.5 and
        // longitude 9.25 become latlng=48.500000,9.250000, and the language parameter comes from
        // the device's default locale.
        Request httpRequest = new Request.Builder().url(String.format(Locale.ENGLISH, AppConfig.geocodeUrl + "?latlng=%1$f,%2$f&sensor=true&language=" + Locale.getDefault().getLanguage(), new Object[]{Double.valueOf(params[0].getLatitude()), Double.valueOf(params[0].getLongitude())})).get().build();
        try {
            JSONObject json;
            ResponseBody body = DmApplication.getHttpClient().newCall(httpRequest).execute().body();
            String response;
            try {
                response = IOUtils.toString(body.byteStream());
            } finally {
                // Closed in finally so the body is released even when reading it fails.
                body.close();
            }
            json = new JSONObject();
            json = new JSONObject(response);
            // A status other than OK (compared case-insensitively) or an empty results array
            // leaves the address empty.
            if ("OK".equalsIgnoreCase(json.getString("status"))) {
                JSONArray addrs = json.getJSONArray("results");
                if (addrs.length() > 0) {
                    address = addrs.getJSONObject(0).getString("formatted_address");
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException ex2) {
            ex2.printStackTrace();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }
        return address;
    }
}
