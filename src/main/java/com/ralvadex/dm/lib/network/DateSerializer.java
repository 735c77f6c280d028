/*
 * Gson adapter that writes each Date as a JSON string from DataLoader.formatDate. It is the
 * counterpart of DateDeserializer in DmNetworkClient's Gson setup.
 */
package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.sys.DataLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

class DateSerializer implements JsonSerializer<Date> {
    final DmNetworkClient outer;

    DateSerializer(DmNetworkClient outer) {
        this.outer = outer;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DataLoader.formatDate(src));
    }
}
