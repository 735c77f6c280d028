package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ralvadex.dm.lib.IndicatorSection;
import com.ralvadex.dm.lib.IndicatorSet;
import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserVehicle;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * JSON and date helpers shared by the parsers. Objects are read by their fields: a field with a
 * SerializedName is read from that key, any other field from the key of its own name. Dates are
 * ISO 8601 local times, "2016-03-01T14:30:00".
 */
public class DataLoader {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Tried in order on a date; a pattern counts only when it reads the whole text.
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            DATE_FORMAT,
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd"
    };

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    String value = json.getAsString();
                    Date date = parseDate(value);
                    if (date == null && !value.trim().isEmpty()) {
                        throw new JsonParseException(new ParseException("Unparseable date: " + value, 0));
                    }
                    return date;
                }
            })
            .registerTypeAdapter(Bitmap.class, new JsonDeserializer<Bitmap>() {
                @Override
                public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    return AppUtils.base64ToBitmap(json.getAsString());
                }
            })
            .create();

    /**
     * Reads an object of the given type; a null object gives null. A malformed date throws
     * ParseException, any other value of the wrong shape JSONException.
     */
    static <T> T fromJson(JSONObject json, Class<T> type) throws JSONException, ParseException {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json.toString(), type);
        } catch (JsonParseException e) {
            if (e.getCause() instanceof ParseException) {
                throw (ParseException) e.getCause();
            }
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    public static User parseUser(JSONObject json) throws JSONException, ParseException {
        return fromJson(json, User.class);
    }

    public static UserVehicle parseUserVehicle(JSONObject json) throws JSONException, ParseException {
        return fromJson(json, UserVehicle.class);
    }

    public static TestDriveCar parseTestDriveCar(JSONObject json) throws JSONException, ParseException {
        return fromJson(json, TestDriveCar.class);
    }

    public static ServerConfig parseServerConfig(JSONObject json) throws JSONException {
        try {
            return fromJson(json, ServerConfig.class);
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Surrounding quotes are dropped, so the text of a JSON string element can be passed as is.
     * Returns null for null, blank or unreadable text.
     */
    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1).trim();
        }
        if (value.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * A null date gives null.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * The set as a JSON array of strings; stringToSet reads it back.
     */
    public static String setToString(Set<String> set) {
        JSONArray array = new JSONArray();
        if (set != null) {
            for (String item : set) {
                array.put(item);
            }
        }
        return array.toString();
    }

    /**
     * Null, blank or unreadable text gives an empty set.
     */
    public static Set<String> stringToSet(String value) {
        Set<String> set = new HashSet<String>();
        if (value == null || value.trim().isEmpty()) {
            return set;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    set.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * Reads the warning-light descriptions from the asset indicators/indicators.json, a JSON array
     * of objects such as
     * {"iconName": "oil", "label": "Oil pressure",
     *  "sections": {"rus": {"title": "...", "entries": [["level", "text"], ...]}, "eng": {...}}}.
     * Each icon is the asset indicators/[iconName].png.
     */
    public static List<IndicatorSet> loadIndicators(Context context) throws IOException {
        InputStream in = context.getAssets().open("indicators/indicators.json");
        String text;
        try {
            text = new String(IOUtils.toByteArray(in), "UTF-8");
        } finally {
            in.close();
        }
        List<IndicatorSet> indicators = new ArrayList<IndicatorSet>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                IndicatorSet indicator = new IndicatorSet();
                indicator.iconName = item.optString("iconName", "");
                indicator.label = item.optString("label", null);
                indicator.sections = new HashMap<String, IndicatorSection>();
                JSONObject sections = item.optJSONObject("sections");
                if (sections != null) {
                    Iterator<String> keys = sections.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        indicator.sections.put(key, parseIndicatorSection(sections.getJSONObject(key)));
                    }
                }
                indicators.add(indicator);
            }
        } catch (JSONException e) {
            throw new IOException("Bad indicators file", e);
        }
        return indicators;
    }

    private static IndicatorSection parseIndicatorSection(JSONObject json) throws JSONException {
        IndicatorSection section = new IndicatorSection();
        section.title = json.isNull("title") ? null : json.optString("title", null);
        section.entries = new ArrayList<Pair<String, String>>();
        JSONArray entries = json.optJSONArray("entries");
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONArray entry = entries.getJSONArray(i);
                section.entries.add(new Pair<String, String>(entry.optString(0), entry.optString(1)));
            }
        }
        return section;
    }
}
