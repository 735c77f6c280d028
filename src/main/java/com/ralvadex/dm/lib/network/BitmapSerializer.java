/*
 * Gson adapter that writes a Bitmap as one JSON string made by AppUtils.bitmapToBase64.
 * DmNetworkClient registers it on the Gson it uses for request and response bodies.
 */
package com.ralvadex.dm.lib.network;

import android.graphics.Bitmap;

import com.ralvadex.dm.lib.sys.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class BitmapSerializer implements JsonSerializer<Bitmap> {
    final DmNetworkClient outer;

    BitmapSerializer(DmNetworkClient outer) {
        this.outer = outer;
    }


    @Override
    public JsonElement serialize(Bitmap src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(AppUtils.bitmapToBase64(src));
    }

}
