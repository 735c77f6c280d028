/*
 * Gson adapter that builds a ServerConfig by reading the element's JSON text again with org.json
 * and passing the resulting object to DataLoader.parseServerConfig.
 */
package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.sys.DataLoader;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ServerConfigDeserializer implements JsonDeserializer<ServerConfig> {
    final DmNetworkClient outer;

    ServerConfigDeserializer(DmNetworkClient outer) {
        this.outer = outer;
    }

    @Override
    public ServerConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JSONTokener tokener = new JSONTokener(json.toString());
            // Empty text, a root that is not an object (such as an array or a string) and
            // malformed JSON all return null rather than throwing, so Gson receives null for the
            // value.
            if (!tokener.more())
                return null;
            Object rootObject = tokener.nextValue();
            if (rootObject instanceof JSONObject) {
                JSONObject obj = (JSONObject) rootObject;
                return DataLoader.parseServerConfig(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
