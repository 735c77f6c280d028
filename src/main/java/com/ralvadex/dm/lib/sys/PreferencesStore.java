/*
 * Reads and writes per-user settings in one private SharedPreferences file whose name is built
 * from AppConfig.userEmail, so a change of that value switches every method to a different file.
 * Each getter opens the file and returns the stored value, or a default when the key is absent.
 * Setters write through an editor, some with commit, which writes synchronously, and others with
 * apply, which writes in the background. Id lists are kept as one comma-joined string and split on
 * read, while a Provider and service-book work orders are stored as Gson JSON.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.domain.ServiceBook;
import com.ralvadex.dm.lib.domain.WorkOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreferencesStore {

	private static String pairFormat = "%s,%s";
	
	/**
	 * Plain string concatenation, so a null AppConfig.userEmail gives the name "null-prefs".
	 */
	public static String getPrefsName() {
		return AppConfig.userEmail + "-prefs";
	}
	
	// Auth
	public static String getEmail(Context parent) {
		// An absent key yields null, which callers must treat as no stored value; getPassword,
		// getPhone and the getLast methods follow the same pattern.
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("email"))
			return sharedPref.getString("email", null);
		else
			return null;
	}
	
	public static String getPassword(Context parent) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("password"))
			return sharedPref.getString("password", null);
		else
			return null;
	}
	
	public static void setEmail(Context parent, String email) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("email", email);        
        // commit blocks until the value is written to disk.
        editor.commit();
	}
	
	public static String getPhone(Context parent) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("phone"))
			return sharedPref.getString("phone", null);
		else
			return null;
	}
	
	public static void setPhone(Context parent, String number) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("phone", number);        
        editor.commit();
	}
	
	public static void setPassword(Context parent, String password) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("password", password);        
        editor.commit();
	}
	
	public static String getLastEmail(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("last_email"))
			return sharedPref.getString("last_email", null);
		else
			return null;
	}
	
	public static String getLastPhone(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("last_phone"))
			return sharedPref.getString("last_phone", null);
		else
			return null;
	}
	
	public static String getLastFirstName(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("last_first_name"))
			return sharedPref.getString("last_first_name", null);
		else
			return null;
	}
	
	public static String getLastSecondName(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("last_second_name"))
			return sharedPref.getString("last_second_name", null);
		else
			return null;
	}
	
	/**
	 * The argument is stored under last_phone, the key getLastPhone reads.
	 */
	public static void setLastPhone(Context parent, String email) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("last_phone", email);        
        editor.commit();
	}
	
	public static void setLastFirstName(Context parent, String firstName) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("last_first_name", firstName);        
        editor.commit();
	}
	
	public static void setLastSecondName(Context parent, String secondName) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("last_second_name", secondName);        
        editor.commit();
	}
	
	// News
	public static List<String> getNewsProvidersSelected(Context parent) {
		// Returns null when the key was never saved but an empty list when an empty list was
		// saved, so callers can tell "no choice yet" from "none selected".
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);	
		if(sharedPref.contains("news_providers_selected")) {
			List<String> ids = new ArrayList<String>();
			String idsParam = sharedPref.getString("news_providers_selected", "");
			// For a stored "a,b," split gives ["a","b"] because trailing empty strings are
			// dropped; the length check also skips the empty piece from ",," and the single empty
			// element that an empty string splits into.
			String[] items = idsParam.split(",");
			for(int i = 0; i < items.length; i++) {
				if(items[i].length() > 0)
					ids.add(items[i]);
			}
			
			return ids;
		}
		else
			return null;
	}
	
	/**
	 * Appends a comma after every id, so [a,b] becomes "a,b,"; a null list stores "", which reads
	 * back as an empty list. An id containing a comma would come back as two ids.
	 */
	public static void setNewsProvidersSelected(Context parent, List<String> ids) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPref.edit();
    	
        StringBuilder paramBuilder = new StringBuilder();
        if(ids != null) {
	        for(int i = 0; i < ids.size(); i++) {
	        	paramBuilder.append(ids.get(i));
	        	paramBuilder.append(",");
	        }
        }
        
        editor.putString("news_providers_selected", paramBuilder.toString());
        editor.commit();
	}
	
	public static List<String> getNewsRead(Context parent) {
		// Unlike the provider list, a missing key gives an empty list here, never null.
		List<String> ids = new ArrayList<String>();
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);	
		if(sharedPref.contains("news_read")) {
			
			String idsParam = sharedPref.getString("news_read", "");
			String[] items = idsParam.split(",");
			for(int i = 0; i < items.length; i++) {
				if(items[i].length() > 0)
					ids.add(items[i]);
			}
		}
		
		return ids;
		
	}
	
	public static void setNewsRead(Context parent, List<String> ids) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);	
    	SharedPreferences.Editor editor = sharedPref.edit();
    	StringBuilder paramBuilder = new StringBuilder();
    	
    	if(ids != null) {
	        for(int i = 0; i < ids.size(); i++) {
	        	paramBuilder.append(ids.get(i));
	        	paramBuilder.append(",");
	        }
    	}
        editor.putString("news_read", paramBuilder.toString());
        editor.commit();
	}
	
	
	// Loyality
	public static void setMultigoToken(Context parent, String token) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("multigo_token", token);
		editor.commit();
		
	}
	
	public static String getMultigoToken(Context parent) {
		
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// A missing token yields an empty string rather than null.
		if(sharedPref.contains("multigo_token"))
			return sharedPref.getString("multigo_token", "");
		else
			return "";
		
	}
	
	public static void setMultigoTokenLifetime(Context parent, Date lifetime) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Stored as text, so DataLoader.formatDate and DataLoader.parseDate must agree on one
		// format for the value to round-trip.
		editor.putString("multigo_token_lifetime", DataLoader.formatDate(lifetime));
		editor.commit();
	}
	
	public static Date getMultigoTokenLifetime(Context parent) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("multigo_token_lifetime")) {
			String value = sharedPref.getString("multigo_token_lifetime", "");
			// An empty stored string gives null without being handed to the parser.
			if(!value.isEmpty())
				return DataLoader.parseDate(value);
			else
				return null;
		}
		else
			return null;
	}
	
	public static void setUserLoyalityCard(Context parent, String id) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("user_loyality_card", id);
		editor.commit();
	}
	
	public static String getUserLoyalityCard(Context parent) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("user_loyality_card"))
			return sharedPref.getString("user_loyality_card", null);
		else
			return null;
	}
	
	public static void setUserLoyalityPin(Context parent, String id) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("user_loyality_pin", id);
		editor.commit();
	}
	
	public static String getUserLoyalityPin(Context parent) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("user_loyality_pin"))
			return sharedPref.getString("user_loyality_pin", null);
		else
			return null;
	}
	
	public static void setUserLoyalityPoints(Context parent, float points) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putFloat("user_loyality_points", points);
		editor.commit();
	}
	
	public static float getUserLoyalityPoints(Context parent) {
		SharedPreferences sharedPref = parent.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		if(sharedPref.contains("user_loyality_points"))
			return sharedPref.getFloat("user_loyality_points", -1);
		else
			return -1;
	}
	
	// Map
	public static List<String> getDealersSelected(Context context) {
		// Delegates to loadStringList, which returns null if the list was never saved and an empty
		// list if it was saved empty.
		return loadStringList(context, "dealers_selected");
	}
	
	public static void setDealersSelected(Context context, List<String> ids){
		saveStringList(context, ids, "dealers_selected");
	}
	
	public static List<String> getBrandsSelected(Context context) {
		return loadStringList(context, "brands_selected");
	}
	
	public static void setBrandsSelected(Context context, List<String> ids){
			saveStringList(context, ids, "brands_selected");
	}
	
	/**
	 * Uses the same trailing-comma format as the news setters but writes with apply, so the disk
	 * write happens later while a read right after still sees the new value in memory.
	 */
	public static void saveStringList(Context context, List<String> ids, String prefName) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);	
    	SharedPreferences.Editor editor = sharedPref.edit();
    	
        StringBuilder paramBuilder = new StringBuilder();
        if(ids != null) {
	        for(int i = 0; i < ids.size(); i++) {
	        	paramBuilder.append(ids.get(i));
	        	paramBuilder.append(",");
	        }
        }
        editor.putString(prefName, paramBuilder.toString());
        editor.apply();
	}
	
	/**
	 * Generic form of the news getters: null for an absent key, otherwise the non-empty
	 * comma-separated pieces in stored order.
	 */
	public static List<String> loadStringList(Context context, String prefName) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);	
		if(sharedPref.contains(prefName)) {
			List<String> ids = new ArrayList<String>();
			String idsParam = sharedPref.getString(prefName, "");
			String[] items = idsParam.split(",");
			for(int i = 0; i < items.length; i++) {
				if(items[i].length() > 0)
					ids.add(items[i]);
			}
			
			return ids;
		}
		else
			return null;
	}
	
	public static void setSelectedGasType(Context context, int id) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("selected_gas_type", id);
        editor.commit();
	}
	
	public static int getSelectedGasType(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// -1 is returned when no gas type has been chosen.
		if(sharedPref.contains("selected_gas_type"))
			return sharedPref.getInt("selected_gas_type", -1);
		else
			return -1;
	}
	
	public static boolean isGcmTokenSent(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// False until setGcmTokenSent stores true.
		return sharedPref.getBoolean("gcm_token_sent", false);
	}
	
	public static void setGcmTokenSent(Context context, boolean sent) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("gcm_token_sent", sent);
        editor.commit();
	}
	
	public static String getGcmProjectKey(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// An absent key gives an empty string, as getGcmToken does too.
		return sharedPref.getString("gcm_project_key", "");
	}
	
	public static void setGcmProjectKey(Context context, String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("gcm_project_key", key);
        editor.commit();
	}
	
	public static String getGcmToken(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		return sharedPref.getString("gcm_token", "");
	}
	
	public static void setGcmToken(Context context, String token) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("gcm_token", token);
        editor.commit();
	}

	public static void setUserLoyalityQr(Context context, String qrCode) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("user_loyality_qr", qrCode);
        editor.commit();
	}

	public static void setPreferredBrand(Context context, Provider provider) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Serialized with a new default Gson instance, so getPreferredBrand must parse it back as
		// the same Provider class.
		String json = new Gson().toJson(provider, Provider.class);
		editor.putString("preferred_brand", json);
		editor.apply();
	}

	public static Provider getPreferredBrand(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// With no stored brand, json is null and Gson returns null for null input, so callers get
		// null; hasPreferredBrand checks the key without parsing.
		String json = sharedPref.getString("preferred_brand", null);
		return new Gson().fromJson(json, Provider.class);
	}

	public static boolean hasPreferredBrand(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		return sharedPref.contains("preferred_brand");
	}

	public static boolean isPreferredBrandModified(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// False both when the flag was never written and when it was written false.
		return sharedPref.contains("preferred_brand_modified") &&
				sharedPref.getBoolean("preferred_brand_modified", false);
	}

	public static void setPreferredBrandModified(Context context, boolean isModified) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("preferred_brand_modified", isModified);
		editor.apply();
	}

	public static int getPreferredBrandTimesReminded(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// Defaults to 1, not 0, so a counter that was never stored reads as 1.
		return sharedPref.getInt("preferred_brand_times_reminded", 1);
	}

	public static void setPreferredBrandTimesReminded(Context context, int counter) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("preferred_brand_times_reminded", counter);
		editor.apply();
	}

	public static void setPreferredBrandDoNotRemind(Context context, boolean doNotRemind) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("preferred_brand_do_not_remind", doNotRemind);
		editor.apply();
	}

	public static boolean shouldRemindPreferredBrand(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		// Reminders stay on until true is stored by setPreferredBrandDoNotRemind; the stored flag
		// is inverted here.
		return !sharedPref.getBoolean("preferred_brand_do_not_remind", false);
	}

	public static void saveServiceBook(Context context, Gson gson, String vin, ServiceBook serviceBook) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Each VIN gets two keys, the update time as epoch milliseconds and the work orders as
		// JSON, and loadServiceBook needs both; getUpdateTime() must be non-null or getTime
		// throws.
		editor.putLong("service_book_update_time_with_vin_" + vin, serviceBook.getUpdateTime().getTime());
		editor.putString("service_book_with_vin_" + vin, gson.toJson(serviceBook.getWorkOrders()));
		editor.putBoolean("service_book_with_vin_", true);
		editor.apply();
	}

	public static ServiceBook loadServiceBook(Context context, Gson gson, String vin) {
		SharedPreferences sharedPref = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		List<WorkOrder> workOrders = null;
		String woKey = "service_book_with_vin_" + vin;
		if (sharedPref.contains(woKey)) {
			// The anonymous TypeToken subclass captures ArrayList<WorkOrder> so that Gson builds
			// WorkOrder objects instead of generic maps.
			Type collectionType = new TypeToken<ArrayList<WorkOrder>>() {
			}.getType();
			workOrders = gson.fromJson(sharedPref.getString(woKey, ""), collectionType);
		}
		Date updateTime = null;
		String updateTimeKey = "service_book_update_time_with_vin_" + vin;
		if (sharedPref.contains(updateTimeKey)) {
			// The 0 default is never used because the key was checked first.
			updateTime = new Date(sharedPref.getLong(updateTimeKey, 0));
		}
		// Returns null unless both parts exist; for example, saved orders with no saved time give
		// null.
		return workOrders != null && updateTime != null ? new ServiceBook(workOrders, updateTime) : null;
	}
}
