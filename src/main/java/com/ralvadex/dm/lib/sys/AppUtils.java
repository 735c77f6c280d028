package com.ralvadex.dm.lib.sys;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.Xml;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.EditPhoneActivity;
import com.ralvadex.dm.lib.SimpleRegistrationActivity;
import com.ralvadex.dm.lib.dialog.PhoneListDialog;
import com.ralvadex.dm.lib.dialog.PhoneSelectedCallback;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.PhoneCallInfo;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockDealer;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.roadassist.RoadAssistManager;
import com.ralvadex.dm.lib.user.UserRepository;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Helpers used across the screens: settings, strings and numbers, sizes, dealers, calls, other
 * apps, analytics and the device calendar.
 */
public class AppUtils {

    // Settings

    /**
     * Reads the settings file into AppConfig. Each element below the root names a public static
     * AppConfig field and its text is the value, for example
     * &lt;languageCode&gt;127.0.0.1:8089&lt;/languageCode&gt;. String, boolean, int, long and
     * double fields are read; unknown names and final fields are logged and skipped.
     */
    public static void parseXmlResource(Context context, int resourceId) throws IOException, XmlPullParserException {
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int depth = 0;
            String name = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                    if (depth == 2) {
                        name = parser.getName();
                        text.setLength(0);
                    }
                } else if (event == XmlPullParser.TEXT && depth == 2) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if (depth == 2) {
                        setConfigValue(name, text.toString().trim());
                    }
                    depth--;
                }
            }
        } finally {
            in.close();
        }
    }

    private static void setConfigValue(String name, String value) {
        try {
            Field field = AppConfig.class.getField(name);
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                Log.w("applog", "Setting " + name + " is not a settable AppConfig field");
                return;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(null, value);
            } else if (type == Boolean.class || type == boolean.class) {
                field.set(null, Boolean.parseBoolean(value));
            } else if (type == Integer.class || type == int.class) {
                field.set(null, Integer.parseInt(value));
            } else if (type == Long.class || type == long.class) {
                field.set(null, Long.parseLong(value));
            } else if (type == Double.class || type == double.class) {
                field.set(null, Double.parseDouble(value));
            } else {
                Log.w("applog", "Setting " + name + " has a type settings cannot hold");
            }
        } catch (NoSuchFieldException e) {
            Log.w("applog", "Unknown setting " + name);
        } catch (IllegalAccessException | NumberFormatException e) {
            Log.w("applog", "Setting " + name + " not read: " + e.getMessage());
        }
    }

    // Strings and numbers

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNonEmpty(String value) {
        return !isBlank(value);
    }

    /**
     * Null or empty lists give "".
     */
    public static String joinStrings(List<String> items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /**
     * Compares the lists as sets of values; null counts as empty.
     */
    public static boolean listsEqual(List<String> first, List<String> second) {
        HashSet<String> a = first == null ? new HashSet<String>() : new HashSet<String>(first);
        HashSet<String> b = second == null ? new HashSet<String>() : new HashSet<String>(second);
        return a.equals(b);
    }

    /**
     * The items that pass, in order, as a new list. A null list gives an empty one.
     */
    public static <T> List<T> filter(List<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<T>();
        if (items != null) {
            for (T item : items) {
                if (predicate.apply(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The first item that passes, or null.
     */
    public static <T> T findFirst(List<T> items, Predicate<T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.apply(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Groups of three digits split by spaces, for example 1234567 gives "1 234 567".
     */
    public static String formatThousands(int value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0", symbols).format(value);
    }

    public static Integer roundDown(Integer value, int precision) {
        return roundDownTo(value, precision);
    }

    public static Integer roundUp(Integer value, int precision) {
        return roundUpTo(value, precision);
    }

    /**
     * The nearest multiple of precision at or below value, for example (1999, 1000) gives 1000.
     */
    public static Integer roundDownTo(int value, int precision) {
        return (int) Math.floor((double) value / precision) * precision;
    }

    /**
     * The nearest multiple of precision at or above value, for example (1001, 1000) gives 2000.
     */
    public static Integer roundUpTo(int value, int precision) {
        return (int) Math.ceil((double) value / precision) * precision;
    }

    /**
     * The characters that end or escape a data: URL ('%', '#', '\' and '?') are percent-encoded,
     * so the text can be passed to WebView.loadData. Null gives "".
     */
    public static String escapeUrlPath(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("%", "%25").replace("#", "%23").replace("\\", "%5C").replace("?", "%3F");
    }

    public static String md5Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The check digit that completes a digit string as an EAN-13 (GS1 mod 10) code: from the
     * right, digits are weighted 3, 1, 3, ... Example: "400638133393" gives 1. Other characters
     * are skipped.
     */
    public static int luhnCheckDigit(String digits) {
        int sum = 0;
        int weight = 3;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            sum += (c - '0') * weight;
            weight = weight == 3 ? 1 : 3;
        }
        return (10 - sum % 10) % 10;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * 17 letters and digits, without I, O and Q.
     */
    public static boolean isValidVin(String vin) {
        return vin != null && vin.trim().toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}");
    }

    /**
     * Shows a price only when it is allowed and known (above 0).
     */
    public static boolean hasSlots(int price, boolean showPrice) {
        return showPrice && price > 0;
    }

    /**
     * Whether the dealer's fixed slots follow the shorter sales day; the same test as
     * isSpecialUuid.
     */
    public static boolean hasSlots(String dealerId, boolean sales) {
        return isSpecialUuid(dealerId, sales);
    }

    /**
     * True for sales requests of a dealer listed in AppConfig.shortDayDealerIds, whose sales day
     * ends an hour early (the late slot is 18:00, not 19:00).
     */
    public static boolean isSpecialUuid(String dealerId, boolean sales) {
        if (!sales || isBlank(dealerId) || isBlank(AppConfig.shortDayDealerIds)) {
            return false;
        }
        for (String id : AppConfig.shortDayDealerIds.split(",")) {
            if (dealerId.trim().equalsIgnoreCase(id.trim())) {
                return true;
            }
        }
        return false;
    }

    // Dates

    /**
     * Calendar days from second to first in the device time zone: positive when first is on a
     * later day.
     */
    public static int compareDays(Date first, Date second) {
        // Rounded, so a day made 23 or 25 hours long by a clock change still counts as one.
        return (int) Math.round((startOfDay(first) - startOfDay(second)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A fixed zone utcDiff hours from UTC, for example 3 gives GMT+03:00.
     */
    public static TimeZone getTimeZoneForOffset(int utcDiff) {
        return new SimpleTimeZone((int) TimeUnit.HOURS.toMillis(utcDiff), String.format("GMT%+03d:00", utcDiff));
    }

    /**
     * The device zone's raw offset from UTC in whole hours.
     */
    public static int getTimeZoneOffsetHours() {
        return (int) TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
    }

    /**
     * Years from this one back to 1950, newest first.
     */
    public static List<Integer> getBirthYears() {
        List<Integer> years = new ArrayList<Integer>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1950; year--) {
            years.add(year);
        }
        return years;
    }

    // Sizes

    public static int dpToPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Point dpToPixels(Context context, Point dp) {
        return scalePoint(context, dp);
    }

    public static Point dpToPixels(Context context, double ratio) {
        return scalePoint(context, ratio);
    }

    /**
     * A size given in dp, in pixels.
     */
    public static Point scalePoint(Context context, Point dp) {
        return new Point(dpToPixels(context, dp.x), dpToPixels(context, dp.y));
    }

    /**
     * The screen width and the height for the width / height ratio, in pixels.
     */
    public static Point scalePoint(Context context, double ratio) {
        return scalePoint(context, getSizeForRatio(context, ratio));
    }

    /**
     * The screen width and the height for the width / height ratio, in dp.
     */
    public static Point getSizeForRatio(Context context, double ratio) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        return new Point(width, (int) Math.round(width / ratio));
    }

    /**
     * As getSizeForRatio with the ratio of size.x to size.y.
     */
    public static Point getSizeForRatio(Context context, Point size) {
        return getSizeForRatio(context, (double) size.x / size.y);
    }

    /**
     * widthDp wide and the height for the width / height ratio, in pixels.
     */
    public static Point getSizeForRatioAndDensity(Context context, double ratio, int widthDp) {
        int width = dpToPixels(context, widthDp);
        return new Point(width, (int) Math.round(width / ratio));
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    // Images

    /**
     * Surrounding quotes are dropped, so a JSON string element's text can be passed as is. Null,
     * empty or undecodable data gives null.
     */
    public static Bitmap base64ToBitmap(String data) {
        if (data == null) {
            return null;
        }
        data = data.trim();
        if (data.length() >= 2 && data.startsWith("\"") && data.endsWith("\"")) {
            data = data.substring(1, data.length() - 1);
        }
        if (data.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JPEG at quality 90, Base64 on one line. Null gives null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes the picture at uri, halving its size until both sides are at most 1024 pixels.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(resolver, uri, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > 1024 || options.outHeight / sampleSize > 1024) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decodeStream(resolver, uri, options);
    }

    private static Bitmap decodeStream(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The centre square of the bitmap scaled to size by size.
     */
    public static Bitmap cropSquareThumbnail(Bitmap bitmap, int size) {
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // Device, app and user

    /**
     * 0 without a connection, 1 on Wi-Fi, 2 on any other network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * The versionName of this app, or "" when unknown.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * For example "dm/1.0 (Android 15; Pixel)".
     */
    public static String getUserAgent(Context context) {
        return AppConfig.appName + "/" + getAppVersionName(context) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * This installation's id: the one DmApplication holds, else the stored "uuid" preference. May
     * be null before the application has started.
     */
    public static String getUuid() {
        if (DmApplication.userUuid != null) {
            return DmApplication.userUuid;
        }
        Context context = DmApplication.getAppContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PreferencesStore.getPrefsName(), Context.MODE_PRIVATE).getString("uuid", null);
    }

    /**
     * Both the phone and the password (the confirmed SMS code) are stored.
     */
    public static boolean hasUserCredentials(Context context) {
        return isNonEmpty(PreferencesStore.getPhone(context)) && isNonEmpty(PreferencesStore.getPassword(context));
    }

    public static boolean isLoggedIn(Context context) {
        return hasUserCredentials(context);
    }

    /**
     * The user's first and last name are known, so only the phone has to be confirmed again.
     */
    public static boolean isProfileComplete(Context context) {
        return isNonEmpty(PreferencesStore.getLastFirstName(context)) && isNonEmpty(PreferencesStore.getLastSecondName(context));
    }

    /**
     * The phone confirmation screen when the profile is complete, otherwise the full registration.
     */
    public static Intent getRegistrationIntent(Context context) {
        if (isProfileComplete(context)) {
            return new Intent(context, EditPhoneActivity.class);
        }
        return new Intent(context, SimpleRegistrationActivity.class);
    }

    /**
     * Reloads the signed-in user's data (profile, cars, personal offers) after the credentials
     * changed.
     */
    public static void refreshCaches(Context context) {
        UserRepository repository = UserRepository.getInstance();
        repository.refreshUser();
        repository.refreshVehicles();
        repository.refreshSpecials();
    }

    // Analytics

    /**
     * Ties the analytics session to this installation's id and, once known, the user's phone and
     * name.
     */
    public static void trackSession(DmApplication application) {
        AnalyticsTracker.instance.identify(getUuid());
        String phone = PreferencesStore.getPhone(application);
        if (isNonEmpty(phone)) {
            AnalyticsTracker.instance.setPhone(phone);
        }
        String firstName = PreferencesStore.getLastFirstName(application);
        String lastName = PreferencesStore.getLastSecondName(application);
        if (isNonEmpty(firstName) || isNonEmpty(lastName)) {
            AnalyticsTracker.instance.setName(firstName, lastName);
        }
    }

    /**
     * params lists properties as 'Name = "value"; ', for example 'RequestId = "12"; Type =
     * "Insurance"; '. Text in another form is sent whole as the Params property.
     */
    public static void postAnalyticsEvent(Context context, String name, String params) {
        AnalyticsTracker.instance.trackWithProperties(name, parseAnalyticsParams(params));
    }

    /**
     * As postAnalyticsEvent, with value sent as the Value property.
     */
    public static void postAnalyticsEventWithValue(Context context, String name, String params, long value) {
        HashMap<String, String> properties = parseAnalyticsParams(params);
        if (properties == null) {
            properties = new HashMap<String, String>();
        }
        properties.put("Value", String.valueOf(value));
        AnalyticsTracker.instance.trackWithProperties(name, properties);
    }

    private static HashMap<String, String> parseAnalyticsParams(String params) {
        if (isBlank(params)) {
            return null;
        }
        HashMap<String, String> properties = new HashMap<String, String>();
        for (String part : params.split(";")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                String value = part.substring(equals + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                properties.put(part.substring(0, equals).trim(), value);
            }
        }
        if (properties.isEmpty()) {
            properties.put("Params", params);
        }
        return properties;
    }

    // Dealers

    public static boolean containsDealer(Dealer dealer, List<Dealer> dealers) {
        if (dealer == null || dealer.dealerId == null || dealers == null) {
            return false;
        }
        for (Dealer item : dealers) {
            if (item != null && dealer.dealerId.equals(item.dealerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new list with the dealer of the same id first and the others in their order. A null
     * dealer, or one not in the list, leaves the order as it is; a null list gives null.
     */
    public static List<Dealer> moveDealerToTop(List<Dealer> dealers, Dealer dealer) {
        if (dealers == null) {
            return null;
        }
        List<Dealer> result = new ArrayList<Dealer>(dealers);
        if (dealer != null && dealer.dealerId != null) {
            for (int i = 0; i < result.size(); i++) {
                if (dealer.dealerId.equals(result.get(i).dealerId)) {
                    result.add(0, result.remove(i));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Metres from location to the dealer's address; Integer.MAX_VALUE without a location.
     */
    public static int distanceMeters(Dealer dealer, Location location) {
        if (location == null || dealer.address == null) {
            return Integer.MAX_VALUE;
        }
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), dealer.address.lat, dealer.address.lon, results);
        return Math.round(results[0]);
    }

    /**
     * True when the user has chosen no city, or the dealer is in the chosen one.
     */
    public static boolean isDealerInUserCity(Context context, Dealer dealer) {
        if (dealer == null) {
            return false;
        }
        City userCity = City.getUserCity(context);
        return userCity == null || userCity.isEquals(dealer.city);
    }

    // Calls

    /**
     * Opens the dialer with the number; the user places the call. A blank number does nothing.
     * onNoDialer, when given, runs if no app can dial.
     */
    public static void dialPhone(Context context, String phone, Runnable onNoDialer) {
        if (isBlank(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onNoDialer != null) {
                onNoDialer.run();
            }
        }
    }

    /**
     * Reports a call to the dealer's number to the server; service may be null, then nothing is
     * reported. Dialing is left to the caller.
     */
    public static void callDealer(Context context, ServiceClient service, String dealerId, String phone) {
        if (service != null) {
            service.callDealer(dealerId, phone);
        }
    }

    /**
     * One number is reported and dialed at once; several are offered in a list, where a tap does
     * the same.
     */
    public static void callDealer(Activity activity, ServiceClient service, String dealerId, List<String> phones) {
        if (phones == null || phones.isEmpty()) {
            return;
        }
        if (phones.size() == 1) {
            callDealer(activity, service, dealerId, phones.get(0));
            dialPhone(activity, phones.get(0), null);
        } else {
            new PhoneListDialog(activity, phones, dealerId).show();
        }
    }

    /**
     * As callDealer, with the call logged through the road-assistance manager.
     */
    public static void callDealerPhonesLogged(Activity activity, final RoadAssistManager manager, String dealerId, List<String> phones) {
        if (phones == null || phones.isEmpty()) {
            return;
        }
        if (phones.size() == 1) {
            manager.logPhoneCall(dealerId, phones.get(0), PhoneCallInfo.DEALER);
            dialPhone(activity, phones.get(0), null);
        } else {
            new PhoneListDialog(activity, phones, dealerId, new PhoneSelectedCallback() {
                @Override
                public void onPhoneSelected(Context context, ServiceClient service, String id, String phone) {
                    manager.logPhoneCall(id, phone, PhoneCallInfo.DEALER);
                }
            }).show();
        }
    }

    /**
     * Calls the number of a special offer: the call is logged against the offer, tracked with the
     * channel as its screen, and dialed.
     */
    public static void callSpecialDealer(Activity activity, RoadAssistManager manager, String specialId, String phone,
                                         Runnable onNoDialer, String channelName, boolean personal) {
        if (isBlank(phone)) {
            return;
        }
        manager.logPhoneCall(specialId, phone, PhoneCallInfo.ACTION);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("Screen", channelName);
        properties.put("Phone", phone);
        properties.put("Personal", personal ? "YES" : "NO");
        AnalyticsTracker.instance.trackWithProperties("Call", properties);
        dialPhone(activity, phone, onNoDialer);
    }

    /**
     * Calls the dealer of a stock car, logged as a new or used stock call.
     */
    public static void callCarListingPhones(Activity activity, final ServiceClient service, String dealerId, List<String> phones,
                                            String brandName, String modelName, final boolean isNew) {
        if (phones == null || phones.isEmpty()) {
            return;
        }
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("Screen", isNew ? "NewCars" : "UsedCars");
        properties.put("Brand", brandName);
        properties.put("Model", modelName);
        AnalyticsTracker.instance.trackWithProperties("Call", properties);
        if (phones.size() == 1) {
            if (service != null) {
                service.callStock(dealerId, phones.get(0), isNew);
            }
            dialPhone(activity, phones.get(0), null);
        } else {
            new PhoneListDialog(activity, phones, dealerId, new PhoneSelectedCallback() {
                @Override
                public void onPhoneSelected(Context context, ServiceClient dialogService, String id, String phone) {
                    if (service != null) {
                        service.callStock(id, phone, isNew);
                    }
                }
            }).show();
        }
    }

    /**
     * Calls the dealer that has the accessory in stock.
     */
    public static void callStockDealer(Activity activity, StockDealer dealer, StockAccessory accessory) {
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("Screen", "Accessory");
        properties.put("AccessoryId", accessory != null ? accessory.id : null);
        AnalyticsTracker.instance.trackWithProperties("Call", properties);
        ServiceClient service = activity instanceof BaseActivity ? new ServiceClient((BaseActivity) activity) : null;
        callDealer(activity, service, dealer.DealerId, dealer.Phones);
    }

    // Other apps and links

    public static boolean isAppInstalled(Context context, String packageName) {
        if (isBlank(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher screen, or opens its store page when it has none.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openPlayStore(context, packageName);
            return;
        }
        startExternal(context, intent);
    }

    /**
     * The store app's page for the package, or the store's web page without a store app.
     */
    public static void openPlayStore(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!startExternal(context, market)) {
            startExternal(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The companion app named by AppConfig.imageBaseUrl.
     */
    public static boolean isTargetAppInstalled(Context context) {
        return isAppInstalled(context, AppConfig.imageBaseUrl);
    }

    public static void launchTargetApp(Context context) {
        launchApp(context, AppConfig.imageBaseUrl);
    }

    public static void openTargetPlayStore(Context context) {
        openPlayStore(context, AppConfig.imageBaseUrl);
    }

    /**
     * Opens the address in a browser; one without a scheme gets "http://". Blank does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (isBlank(url)) {
            return;
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        startExternal(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean startExternal(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("applog", "No app for " + intent.getData());
            return false;
        }
    }

    // Calendar

    /**
     * Adds the booking to the first visible calendar with the given reminders (minutes before the
     * start), marked with the request id so removeCalendarEvents finds it. A slot without an end
     * lasts an hour. Does nothing without the calendar permissions or a calendar.
     */
    public static void addCalendarEvent(Context context, String title, String description, TimeSlot slot, String requestId,
                                        ArrayList<Integer> reminders, ContentResolver resolver) {
        if (!hasCalendarPermissions(context) || slot == null || slot.StartDate == null) {
            return;
        }
        long calendarId = -1;
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + "=?", new String[]{"1"}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (calendarId == -1) {
            return;
        }
        long start = slot.StartDate.getTime();
        long end = slot.EndDate != null ? slot.EndDate.getTime() : start + TimeUnit.HOURS.toMillis(1);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, reminders != null && !reminders.isEmpty() ? 1 : 0);
        event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
        event.put(CalendarContract.Events.CUSTOM_APP_URI, calendarMark(requestId));
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null || reminders == null) {
            return;
        }
        long eventId = Long.parseLong(eventUri.getLastPathSegment());
        for (Integer minutes : reminders) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, minutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
    }

    /**
     * Deletes the events addCalendarEvent made for the request. Does nothing without the calendar
     * permissions.
     */
    public static void removeCalendarEvents(Context context, String requestId) {
        if (!hasCalendarPermissions(context) || requestId == null) {
            return;
        }
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CUSTOM_APP_PACKAGE + "=? AND " + CalendarContract.Events.CUSTOM_APP_URI + "=?",
                new String[]{context.getPackageName(), calendarMark(requestId)});
    }

    private static String calendarMark(String requestId) {
        return "dmrequest:" + requestId;
    }

    private static boolean hasCalendarPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
