package com.ralvadex.dm.lib.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import java.io.Serializable;
import java.util.Comparator;

public class City implements Serializable {
    private static final String USER_CITY_KEY = "user_city";

    public String id;
    public String name;
    public String countryName;

    /**
     * Same id. A null other is never equal; two null ids are.
     */
    public boolean isEquals(City other) {
        return other != null && (id == null ? other.id == null : id.equals(other.id));
    }

    /**
     * The name, as shown where a city is printed.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * The city the user chose, kept in the preferences; null when none is chosen.
     */
    public static City getUserCity(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesStore.getPrefsName(), Context.MODE_PRIVATE);
        String json = sharedPref.getString(USER_CITY_KEY, null);
        return json != null ? new Gson().fromJson(json, City.class) : null;
    }

    /**
     * A null city clears the choice.
     */
    public static void setUserCity(Context context, City city) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesStore.getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (city != null) {
            editor.putString(USER_CITY_KEY, new Gson().toJson(city));
        } else {
            editor.remove(USER_CITY_KEY);
        }
        editor.commit();
    }

    public static void clearUserCity(Context context) {
        setUserCity(context, null);
    }

    /**
     * Orders by name ignoring case; names must not be null.
     */
    public static Comparator<City> lessThanComparatorByNameCaseInsensitive() {
        return new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.name.compareToIgnoreCase(rhs.name);
            }
        };
    }
}
