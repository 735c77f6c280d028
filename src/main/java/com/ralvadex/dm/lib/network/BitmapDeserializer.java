/*
 * Gson adapter that rebuilds a Bitmap from JSON by handing the element's JSON text to
 * AppUtils.base64ToBitmap. DmNetworkClient registers it on its Gson alongside BitmapSerializer.
 */
package com.ralvadex.dm.lib.network;

import android.graphics.Bitmap;

import com.ralvadex.dm.lib.sys.AppUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class BitmapDeserializer implements JsonDeserializer<Bitmap> {
    final DmNetworkClient outer;

    BitmapDeserializer(DmNetworkClient outer) {
        this.outer = outer;
    }

    @Override
    public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String base64Data = json.toString();
        return AppUtils.base64ToBitmap(base64Data);
    }
}
