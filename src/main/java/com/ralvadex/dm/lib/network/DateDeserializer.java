/*
 * Gson adapter that turns a JSON date element into a Date by passing the element's JSON text to
 * DataLoader.parseDate. DmNetworkClient registers it next to DateSerializer.
 */
package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.sys.DataLoader;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements JsonDeserializer<Date> {
    final DmNetworkClient outer;

    DateDeserializer(DmNetworkClient outer) {
        this.outer = outer;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.toString();
        return DataLoader.parseDate(value);
    }
}
