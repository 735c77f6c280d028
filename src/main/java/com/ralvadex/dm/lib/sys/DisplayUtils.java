/*
 * Static helpers that fill Android views and build display text for dealers, weekly schedules,
 * dates, phones, prices and request states, plus helpers that open dialogs, navigation and image
 * pickers. bindDealerItem is the main path: it binds one dealer to an item view and calls
 * formatAddress, fillScheduleViews and workStatusText, which turns the WorkDay list into a
 * countdown to the next opening or closing. Many branches read static AppConfig flags, so the same
 * call can give different text or behavior depending on which flags are set. The class keeps no
 * state of its own besides two shared DecimalFormat instances. Both image pickers use request code
 * 555, which the calling activity's result handler must expect.
 */
package com.ralvadex.dm.lib.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.DealersMapActivity2;
import com.ralvadex.dm.lib.NewsActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.ImagePagerAdapter;
import com.ralvadex.dm.lib.dialog.CitySelectDialog;
import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.domain.Address;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockItem;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.WorkDay;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;
import com.ralvadex.dm.lib.ui.PhoneFormatWatcher;
import com.ralvadex.dm.lib.ui.RoundedImageView;
import com.ralvadex.dm.lib.ui.SimpleViewPagerIndicator;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so callers reach it through the class name.
 */
public class DisplayUtils {
    /**
     * Shared formatter for formatPrice. The '#' allows no leading zero, so 12 gives "12.00" and
     * 0.5 gives ".50". The decimal separator follows the default locale at the time the field is
     * created.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("#.00");

    /**
     * Does nothing when the activity has no support action bar. AppConfig.biometricEnabled shows
     * the up arrow instead of the home icon, and the reverse when it is false, so exactly one of
     * the two is on.
     */
    public static void setupActionBar(android.support.v7.app.AppCompatActivity activityToDecorate) {
        if (activityToDecorate.getSupportActionBar() != null) {
            activityToDecorate.getSupportActionBar().setLogo(R.drawable.icon_ab_logo);
            activityToDecorate.getSupportActionBar().setDisplayShowHomeEnabled(!AppConfig.biometricEnabled);
            activityToDecorate.getSupportActionBar().setDisplayHomeAsUpEnabled(AppConfig.biometricEnabled);

            // The plain title is set first; the offlineSearchEnabled branch below replaces it with
            // a grey-colored HTML version.
            activityToDecorate.getSupportActionBar().setTitle(activityToDecorate.getString(R.string.ActionBarTabs_Default));

            if (AppConfig.offlineSearchEnabled) {
                // The grey color resource becomes a #RRGGBB string inside a font tag, which
                // Html.fromHtml renders as a colored span.
                String color = toHexColor(ContextCompat.getColor(activityToDecorate, R.color.app_text_grey));
                activityToDecorate.getSupportActionBar().setTitle(Html.fromHtml("<font color=\"" + color + "\">" + activityToDecorate.getString(R.string.ActionBarTabs_Default) + "</font>"));
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void bindDealerItem(final Context context, View dealerItem, final Dealer dealer, Point mainImageSize) {
        ImageViewWithOverlay ivPhoto = (ImageViewWithOverlay) dealerItem.findViewById(R.id.ItemDealer_Photo);
        TextView tvTitle = (TextView) dealerItem.findViewById(R.id.ItemDealer_Title);
        ViewPager photosPager = (ViewPager) dealerItem.findViewById(R.id.ItemDealer_PhotosPanel);
        SimpleViewPagerIndicator photosIndicator = (SimpleViewPagerIndicator) dealerItem.findViewById(R.id.ItemDealer_PhotosIndicator);

        // The header font file is loaded through TypefaceCache and applied in bold.
        tvTitle.setTypeface(TypefaceCache.loadTypeface("gfc_header.ttf", context), Typeface.BOLD);
        if (AppConfig.offlineSearchEnabled) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_text_grey));
        }

        LinearLayout llBrands = (LinearLayout) dealerItem.findViewById(R.id.ItemDealer_Brands);
        LinearLayout pnRowDistance = (LinearLayout) dealerItem.findViewById(R.id.ItemDealer_pnRowDistance);
        LinearLayout pnScheduleDays = (LinearLayout) dealerItem.findViewById(R.id.ItemDealer_pnScheduleDays);
        TextView tvScheduleDays = (TextView) dealerItem.findViewById(R.id.ItemDealer_ScheduleDays);
        TextView tvScheduleTime = (TextView) dealerItem.findViewById(R.id.ItemDealer_ScheduleTime);
        TextView tvDistance = (TextView) dealerItem.findViewById(R.id.ItemDealer_Distance);
        TextView tvOffersCount = (TextView) dealerItem.findViewById(R.id.ItemDealer_Offers);
        TextView tvStart = (TextView) dealerItem.findViewById(R.id.ItemDealer_StartWork);
        TextView tvURLLink = (TextView) dealerItem.findViewById(R.id.ItemDealer_URLLink);

        tvTitle.setText(dealer.name);
        // Only the first gallery image goes into the single photo view; with an empty gallery no
        // image is requested.
        if (ivPhoto != null) {
            ivPhoto.getLayoutParams().height = mainImageSize.y;
            ivPhoto.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);

            ivPhoto.setIconImage(R.drawable.icon_photo_gallery);
            ivPhoto.setIconImageGravity(Gravity.START | Gravity.BOTTOM);

            if (dealer.gallery.size() > 0) {
                ImageLoader.loadImage(context, ivPhoto.getMainImageView(), dealer.gallery.get(0).url, mainImageSize);
            }
        }

        if (photosPager != null && photosIndicator != null) {
            photosPager.setFocusable(true);
            photosPager.setFocusableInTouchMode(true);

            // The pager height comes from AppConfig.panoramaAspectRatio scaled by
            // AppUtils.scalePoint, so it does not depend on mainImageSize.
            photosPager.getLayoutParams().height = AppUtils.scalePoint(context, AppConfig.panoramaAspectRatio).y;

            if (dealer.gallery != null && dealer.gallery.size() > 0) {
                photosPager.setAdapter(new ImagePagerAdapter(context, dealer.gallery, AppConfig.panoramaAspectRatio));
                photosIndicator.setViewPager(photosPager);
                photosIndicator.refresh();

                // With one photo there is nothing to page through, so the dots are hidden while
                // the pager stays visible.
                if (dealer.gallery.size() <= 1) {
                    photosIndicator.setVisibility(View.GONE);
                }
            } else {
                // With no photos both the pager and its dots use GONE, so they take no space.
                photosPager.setVisibility(View.GONE);
                photosIndicator.setVisibility(View.GONE);
            }
        }

        if (tvStart != null) {
            // Passes true to get the resource-string form of workStatusText, plus the dealer's UTC
            // offset in hours so the countdown is computed in the dealer's time.
            tvStart.setText(workStatusText(context, dealer.workDays, true, dealer.utcDiff));
        }
        if (tvURLLink != null) {
            // The href "#" only makes the text render as a link. The click listener, not the href,
            // opens dealer.site through openDealerSite.
            if (!TextUtils.isEmpty(dealer.site)) {
                tvURLLink.setVisibility(View.VISIBLE);
                tvURLLink.setText(Html.fromHtml(String.format("<a href=\"#\">%s</a>", context.getResources().getString(R.string.ActivityDealerInfo_Menu_Website))));
                tvURLLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDealerSite(context, dealer, v);
                    }
                });
            } else {
                tvURLLink.setVisibility(View.GONE);
            }
        }
        // The schedule and address rows are filled only when both panels exist. tvScheduleDays,
        // tvScheduleTime and tvDistance are then used without checks.
        if (pnRowDistance != null && pnScheduleDays != null) {
            fillScheduleViews(context, dealer.workDays, tvScheduleDays, tvScheduleTime);

            // The row is shown only when a street exists. tvDistance receives the formatted
            // address line, not a distance.
            if (dealer.address != null && !TextUtils.isEmpty(dealer.address.street)) {
                pnRowDistance.setVisibility(View.VISIBLE);

                String addressLine = formatAddress(dealer.address);
                tvDistance.setText(addressLine);
            } else {
                pnRowDistance.setVisibility(View.GONE);
            }
        }

        if (tvOffersCount != null) {
            tvOffersCount.setText(String.valueOf(dealer.specialsCount));
        }

        if (llBrands != null) {
            // Old icons are removed first, so binding the same view again doesn't stack brand
            // icons.
            llBrands.removeAllViews();

            if (dealer.brands.size() > 0) {
                for (int i = 0; i < dealer.brands.size(); i++) {
                    Brand brand = dealer.brands.get(i);
                    ImageViewWithOverlay ivBrand = new ImageViewWithOverlay(context);

                    // Each brand icon is a 20x20 dp square with 5 dp margins on the right and
                    // bottom. It is added to the row before its image is requested.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPixels(context, 20), AppUtils.dpToPixels(context, 20));
                    params.setMargins(0, 0, AppUtils.dpToPixels(context, 5), AppUtils.dpToPixels(context, 5));

                    llBrands.addView(ivBrand, params);

                    // The requested load size comes from AppConfig.markerOffset scaled by
                    // AppUtils.scalePoint, not from the 20 dp view size.
                    ImageLoader.loadImage(context, ivBrand.getMainImageView(), brand.thumbnail.url, AppUtils.scalePoint(context, AppConfig.markerOffset));
                }
            }
        }
    }

    /**
     * Opens dealer.site through AppUtils.openUrl.
     */
    private static void openDealerSite(Context context, Dealer dealer, View button) {
        AppUtils.openUrl(context, dealer.site);
    }

    /**
     * Joins the non-empty parts in the order street, building, city name, country name, separated
     * by ", ". Example: street "Main", building "5", city "Town", country "Land" gives "Main, 5,
     * Town, Land". The separator is written before every part after the street, so with no street
     * the result starts with ", ". bindDealerItem calls this only when a street exists.
     */
    private static String formatAddress(Address address) {
        StringBuilder addressLine = new StringBuilder();

        if (address.street != null && !address.street.isEmpty()) {
            addressLine.append(address.street);
        }

        if (address.building != null && !address.building.isEmpty()) {
            addressLine.append(", ");
            addressLine.append(address.building);
        }


        if (address.city != null) {
            if (address.city.name != null && !address.city.name.isEmpty()) {
                addressLine.append(", ");
                addressLine.append(address.city.name);
            }

            if (address.city.countryName != null && !address.city.countryName.isEmpty()) {
                addressLine.append(", ");
                addressLine.append(address.city.countryName);
            }
        }

        return addressLine.toString();
    }


    /**
     * A null activity counts as not alive, and so does one that is finishing.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Shortcut for checkInternet with the information dialog turned on.
     */
    public static boolean ensureInternet(Activity activity) {
        return DisplayUtils.checkInternet(activity, true);
    }

    /**
     * Returns false when AppUtils.getNetworkType reports 0, and with showDialog also shows
     * Message_InternetActivity in an InformationDialog. Any other value returns true with no
     * dialog.
     */
    public static boolean checkInternet(Activity activity, boolean showDialog) {
        boolean result = true;

        if (AppUtils.getNetworkType(activity) == 0) {
            if (showDialog) {
                new InformationDialog(activity, R.string.Message_InternetActivity).show();
            }
            result = false;
        }

        return result;
    }

    /**
     * Returns true when AppUtils.hasUserCredentials is true. Otherwise it starts the activity from
     * AppUtils.getRegistrationIntent and returns false, so the caller should not go on with its
     * action.
     */
    public static boolean ensureLocationEnabled(Activity activity) {
        boolean result = true;

        if (AppUtils.hasUserCredentials(activity)) {
            result = true;
        } else {
            activity.startActivity(AppUtils.getRegistrationIntent(activity));
            result = false;
        }

        return result;
    }

    /**
     * Acts only on a LinearLayout that holds the RatingBar_Star1 to Star5 views; any other view is
     * ignored. Stars 1 up to the rating get the active image, and stars above it are not touched,
     * so they keep whatever image the layout or an earlier call gave them. Example: rating 3
     * activates Star1, Star2 and Star3 and leaves Star4 and Star5 as they are.
     */
    public static void setRatingStars(View ratingBar, int rating) {
        if (ratingBar instanceof LinearLayout) {
            // Rating 0 hides the bar with INVISIBLE, which keeps its space in the layout. A
            // negative rating neither hides the bar nor sets any star.
            if (rating == 0) {
                ratingBar.setVisibility(View.INVISIBLE);
            }

            if (rating >= 1) {
                ImageView star1 = ((ImageView) ratingBar.findViewById(R.id.RatingBar_Star1));
                star1.setImageResource(R.drawable.icon_ab_fav_dealer_active);
            }
            if (rating >= 2) {
                ImageView star2 = ((ImageView) ratingBar.findViewById(R.id.RatingBar_Star2));
                star2.setImageResource(R.drawable.icon_ab_fav_dealer_active);
            }
            if (rating >= 3) {
                ImageView star3 = ((ImageView) ratingBar.findViewById(R.id.RatingBar_Star3));
                star3.setImageResource(R.drawable.icon_ab_fav_dealer_active);
            }
            if (rating >= 4) {
                ImageView star4 = ((ImageView) ratingBar.findViewById(R.id.RatingBar_Star4));
                star4.setImageResource(R.drawable.icon_ab_fav_dealer_active);
            }
            if (rating >= 5) {
                ImageView star5 = ((ImageView) ratingBar.findViewById(R.id.RatingBar_Star5));
                star5.setImageResource(R.drawable.icon_ab_fav_dealer_active);
            }

            // A layout pass is requested only when the bar has margin layout params.
            if(ratingBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ratingBar.requestLayout();
            }
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a NewsActivity is already in the task, the activities above
     * it are finished instead of a second copy being stacked.
     */
    public static void openNews(Activity activity) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * TimeUnit conversion truncates toward zero, so the result counts whole days only. A date 36
     * hours ahead gives 1; 12 hours ahead or 12 hours past gives 0; 30 hours past gives -1. A null
     * date throws.
     */
    public static int daysUntil(Date date) {
        Calendar currentDate = Calendar.getInstance();

        return (int) TimeUnit.DAYS.convert(date.getTime() - currentDate.getTimeInMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Strips spaces, parentheses and hyphens, and with saveInternationalPrefix false also strips
     * every '+'. Example: "+7 (912) 345-67-89" becomes "+79123456789", or "79123456789" without
     * the prefix. Other characters, such as dots, stay. Null in gives null out.
     */
    public static String normalizePhone(String input, boolean saveInternationalPrefix) {
        if (input == null) {
            return null;
        }

        // replaceAll takes regular expressions, hence the escaped parentheses; space and hyphen
        // need no escape.
        String result = input.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
        if (!saveInternationalPrefix) {
            result = result.replaceAll("\\+", "");
        }

        return result;
    }

    /**
     * Normalizes without '+'. A number starting with 7 is formatted only when it has exactly 11
     * digits, and any other length gives null; numbers starting with another digit just get a
     * leading '+'. Example: "79123456789" gives "+7 (912) 345-67-89", "7912" gives null, and
     * "380441234567" gives "+380441234567". The input must be non-null and keep at least one
     * character after normalizing, because charAt(0) is read.
     */
    public static String formatPhone(String input) {
        String normalizedPhone = normalizePhone(input, false);

        if (normalizedPhone.charAt(0) == '7') {
            if (normalizedPhone.length() != 11) {
                return null;
            } else {
                return String.format("+%s (%s) %s-%s-%s", normalizedPhone.substring(0, 1), normalizedPhone.substring(1, 4), normalizedPhone.substring(4, 7), normalizedPhone.substring(7, 9), normalizedPhone.substring(9, 11));
            }
        } else {
            return "+" + normalizedPhone;
        }
    }

    /**
     * A day counts as round-the-clock only when both times are exactly "00:00"; "0:00" or "24:00"
     * don't match.
     */
    public static boolean isAllDay(String startTime, String endTime) {
        return "00:00".equals(startTime) && "00:00".equals(endTime);
    }

    /**
     * Packs one schedule run as ((fromDay, toDay), text). The text is "start - end", or the
     * WorkAllDay string for a 00:00-00:00 run; context is used only to read that string.
     */
    private static Pair<Pair<Integer, Integer>, String> workRange(Context context, int fromDay, int toDay, String startTime, String endTime) {
        return new Pair<Pair<Integer, Integer>, String>(new Pair<Integer, Integer>(fromDay, toDay), !isAllDay(startTime, endTime) ? startTime + " - " + endTime : context.getString(R.string.WorkAllDay));
    }

    /**
     * Merges consecutive WorkDay entries with equal start and end times into runs and writes one
     * row per run: day labels into tvScheduleDays and hours into tvScheduleTime, so the two views
     * line up row by row. Day numbers are 1-based indexes into days_week_short. Example: days 1-5
     * at 09:00-18:00, day 6 at 10:00-16:00 and day 7 at 00:00-00:00 give three rows: entries 0 to
     * 4 with "09:00 - 18:00", entry 5 with "10:00 - 16:00", and entry 6 with the WorkAllDay text.
     * A null or empty list leaves both views unchanged.
     */
    public static void fillScheduleViews(Context context, List<WorkDay> workDays, TextView tvScheduleDays, TextView tvScheduleTime) {
        if (workDays != null && workDays.size() != 0) {
            String[] daysOfWeek = context.getResources().getStringArray(R.array.days_week_short);

            // The first entry seeds the current run. Null times become empty strings so the equals
            // checks below can run.
            String startTime = workDays.get(0).startTime, endTime = workDays.get(0).endTime;
            if (startTime == null) {
                startTime = "";
            }
            if (endTime == null) {
                endTime = "";
            }
            int lastFromDay = workDays.get(0).dayOfWeek, lastToDay = workDays.get(0).dayOfWeek;

            List<Pair<Pair<Integer, Integer>, String>> dayItems = new ArrayList<>();

            for (WorkDay day : workDays) {
                // Entries with a missing time are skipped and don't end a run; the next day joins
                // the current run if its times match.
                if (day.startTime == null || day.endTime == null) {
                    continue;
                }

                // Check that they are the same
                if (day.startTime.equals(startTime) && day.endTime.equals(endTime)) {
                    // Matching times extend the run to this day. The first entry always matches
                    // itself here, which leaves lastToDay on its own day.
                    lastToDay = day.dayOfWeek;
                } else {
                    // Add old value
                    dayItems.add(workRange(context, lastFromDay, lastToDay, startTime, endTime));

                    // The differing day starts a new run with its own times.
                    lastFromDay = day.dayOfWeek;
                    lastToDay = day.dayOfWeek;
                    startTime = day.startTime;
                    endTime = day.endTime;
                }
            }

            // The last run is closed with its own times.
            dayItems.add(workRange(context, lastFromDay, lastToDay, startTime, endTime));

            StringBuilder siDays = new StringBuilder(), siTimes = new StringBuilder();
            // Each row ends with the platform line separator, so both texts also end with a
            // trailing separator.
            String newLine = System.getProperty("line.separator");

            for (Pair<Pair<Integer, Integer>, String> item : dayItems) {
                int fromDay = item.first.first, toDay = item.first.second;
                String time = item.second;

                // Only runs whose first day number is at most their last are printed. A run whose
                // numbers go down, such as entries ordered 6, 7, 1 with equal times giving (6, 1),
                // appears in neither view.
                if (fromDay < toDay) {
                    siDays.append(daysOfWeek[fromDay - 1]);
                    siDays.append("-");
                    siDays.append(daysOfWeek[toDay - 1]);
                    siDays.append(newLine);

                    siTimes.append(time);
                    siTimes.append(newLine);
                } else if (fromDay == toDay) {
                    siDays.append(daysOfWeek[fromDay - 1]);
                    siDays.append(newLine);

                    siTimes.append(time);
                    siTimes.append(newLine);
                }
            }

            tvScheduleDays.setText(siDays.toString());
            tvScheduleTime.setText(siTimes.toString());
        }
    }

    /**
     * Pads minutes to two digits for the short countdown form: 5 gives "05" and 45 gives "45".
     */
    private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * Finds the next opening or closing moment in the weekly schedule, in the dealer's time, and
     * returns how long until it. Returns the WorkAllDay string when the first day reached that has
     * an entry is 00:00-00:00. Returns "" for an empty list or when the search reaches a day with
     * a missing time. newFormat picks between the open and close resource strings and a bare
     * "H:MM" form that looks the same for both cases.
     */
    public static String workStatusText(Context context, List<WorkDay> workingDays, boolean newFormat, int utcDiff) {
        if (workingDays == null || workingDays.size() == 0) {
            return "";
        }

        // WorkDay 7 maps to Calendar Sunday and WorkDay 1 to Calendar Monday, while
        // Calendar.DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Moving day 7 to slot 0 and
        // keeping 1-6 in place makes slot DAY_OF_WEEK - 1 line up. Example: Calendar Monday is 2,
        // which reads slot 1, which holds WorkDay day 1. A later entry for the same day overwrites
        // an earlier one.
        WorkDay[] daysOfWeek = new WorkDay[7];
        for (WorkDay day : workingDays) {
            if (day.dayOfWeek == 7) {
                daysOfWeek[0] = day;
            } else {
                daysOfWeek[day.dayOfWeek] = day;
            }
        }

        Calendar currentDateTime = Calendar.getInstance();
        Calendar targetDateTime = Calendar.getInstance();
        // Only the target has its seconds zeroed. The current time keeps its seconds, so the
        // difference below falls just short of a whole minute.
        targetDateTime.set(Calendar.SECOND, 0);

        // UTC
        long offset = TimeUnit.HOURS.convert(currentDateTime.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS);
        // Removes the device's raw offset in whole hours and adds utcDiff, so the calendar's wall
        // clock reads the dealer's local time. Example: a device at UTC+3 with utcDiff 5 moves
        // forward 2 hours. getRawOffset ignores daylight saving, and the hour conversion
        // truncates, so a UTC+5:30 device counts as +5.
        currentDateTime.add(Calendar.HOUR, (int) offset * -1);
        currentDateTime.add(Calendar.HOUR, utcDiff);

        // The target gets the same shift, so both calendars are compared on one scale.
        targetDateTime.add(Calendar.HOUR, (int) offset * -1);
        targetDateTime.add(Calendar.HOUR, utcDiff);

        boolean least = true;
        boolean isAllDay = false;
        boolean isOpen = false;
        // Walks forward one day at a time, starting today. For a day with hours, the target is
        // first set to that day's start: if that is still ahead, isOpen is true. If not, the
        // target is set to the day's end: if that is ahead, isOpen is false. Otherwise the next
        // day is tried. With at least one complete day the loop ends within eight passes, because
        // that weekday's start is ahead one week later.
        while (least) {
            int dayOfWeek = targetDateTime.get(Calendar.DAY_OF_WEEK);
            WorkDay curDay = daysOfWeek[dayOfWeek - 1];

            if (curDay != null) {
                // A day with a missing time ends the search with "", even if other days are
                // complete.
                if (curDay.startTime == null || curDay.endTime == null) {
                    return "";
                }

                // An all-day entry stops the search at once, whether it is today or a later day
                // reached after skipping.
                if (isAllDay(curDay.startTime, curDay.endTime)) {
                    isAllDay = true;
                    break;
                }

                String[] startTimeParts = curDay.startTime.split(":");
                // Only the hour and minute come from the "HH:mm" text; the date stays on the day
                // being checked.
                targetDateTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimeParts[0]));
                targetDateTime.set(Calendar.MINUTE, Integer.parseInt(startTimeParts[1]));

                if (targetDateTime.getTimeInMillis() > currentDateTime.getTimeInMillis()) {
                    least = false;
                    isOpen = true;
                    break;
                }

                String[] endTimeParts = curDay.endTime.split(":");
                targetDateTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimeParts[0]));
                targetDateTime.set(Calendar.MINUTE, Integer.parseInt(endTimeParts[1]));

                if (targetDateTime.getTimeInMillis() > currentDateTime.getTimeInMillis()) {
                    least = false;
                    isOpen = false;
                    break;
                }

                // Moving forward a day keeps the hour and minute last set, which the next pass
                // overwrites with that day's start.
                targetDateTime.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                targetDateTime.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        int hoursLeft, minutesLeft;
        // Example: now 10:00:30 with hours 09:00-18:00. The start, 09:00, is past and the end,
        // 18:00, is ahead, so isOpen is false. The difference is 7 h 59 min 30 s, giving hoursLeft
        // 7 and minutesLeft 59, and the short form is "7:59".
        long timeDiff = targetDateTime.getTimeInMillis() - currentDateTime.getTimeInMillis();

        hoursLeft = (int) (timeDiff / (60 * 60 * 1000));
        minutesLeft = (int) (timeDiff % (60 * 60 * 1000) / (60 * 1000));

        // For an all-day result the computed hours and minutes are not used.
        if (isAllDay) {
            return context.getResources().getString(R.string.WorkAllDay);
        } else if (isOpen) {
            if (newFormat) {
                return context.getResources().getString(R.string.Message_DealerTimeOpen, hoursLeft, minutesLeft);
            } else {
                return Integer.toString(hoursLeft) + ":" + twoDigitFormat.format(minutesLeft);
            }
        } else {
            if (newFormat) {
                return context.getResources().getString(R.string.Message_DealerTimeClose, hoursLeft, minutesLeft);
            } else {
                return Integer.toString(hoursLeft) + ":" + twoDigitFormat.format(minutesLeft);
            }
        }
    }

    /**
     * Applies the same shift as workStatusText: minus the device's raw offset in whole hours, plus
     * utcDiff. Example: a device at UTC+3 with utcDiff 5 moves the instant 2 hours forward.
     * shiftFromServerTime undoes this, so the two cancel out as long as the device zone doesn't
     * change in between.
     */
    public static Date shiftToServerTime(Date time, int utcDiff) {
        if (time == null) {
            return null;
        } else {
            Calendar targetTime = Calendar.getInstance();
            targetTime.setTime(time);

            long offset = TimeUnit.HOURS.convert(targetTime.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS);
            targetTime.add(Calendar.HOUR, (int) offset * -1);
            targetTime.add(Calendar.HOUR, utcDiff);

            return targetTime.getTime();
        }
    }

    /**
     * Reverse of shiftToServerTime: adds the raw offset hours back and subtracts utcDiff. Null in
     * gives null out.
     */
    public static Date shiftFromServerTime(Date time, int utcDiff) {
        if (time == null) {
            return null;
        } else {
            Calendar targetTime = Calendar.getInstance();
            targetTime.setTime(time);

            long offset = TimeUnit.HOURS.convert(targetTime.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS);
            targetTime.add(Calendar.HOUR, (int) offset);
            targetTime.add(Calendar.HOUR, utcDiff * -1);

            return targetTime.getTime();
        }
    }

    /**
     * Date only, in the default locale's LONG style and the default zone; null gives null.
     */
    public static String formatDateLong(Date date) {
        if (date == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        return dateFormat.format(date);
    }

    /**
     * A null zone keeps the formatter's default zone. The SHORT date style follows the default
     * locale.
     */
    public static String formatDateInZone(Date date, java.util.TimeZone zone) {
        if (date == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

        if (zone != null) {
            dateFormat.setTimeZone(zone);
        }

        return dateFormat.format(date);
    }

    /**
     * SHORT time style in the given zone, or in the default zone when zone is null.
     */
    public static String formatTimeInZone(Date time, java.util.TimeZone zone) {
        if (time == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        if (zone != null) {
            dateFormat.setTimeZone(zone);
        }

        return dateFormat.format(time);
    }

    /**
     * Same as formatDateInZone with the default zone.
     */
    public static String formatDateLocal(Date date) {
        return formatDateInZone(date, null);
    }

    /**
     * Passes no end time, so the result is the LONG date and SHORT time of a single instant.
     */
    public static String formatDateTimeLocal(Date date) {
        return formatDateRange(date, null);
    }

    /**
     * The slot itself must not be null. The end part is left out when EndDate is null.
     */
    public static String formatTimeSlot(TimeSlot slot) {
        return formatDateRange(slot.StartDate, slot.EndDate);
    }

    /**
     * Formats the start with a LONG date and SHORT time, and when an end is given appends " - "
     * and only the end's SHORT time. A null start gives null even if an end is given. The end's
     * date is never shown, so a range that crosses midnight reads as one day.
     */
    public static String formatDateRange(Date fromTime, Date toTime) {
        if (fromTime == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);

        return dateFormat.format(fromTime) + (toTime != null ? (" - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(toTime)) : "");
    }

    /**
     * Maps a slot's hour to a fixed time-window label. The AppConfig flags are checked in order
     * and only the first true one picks the table. An hour not in that table, or no flag set,
     * falls through to the full LONG date and SHORT time. Example: with priceAlertsEnabled, a slot
     * at 15:xx gives "13:00 - 16:00" and one at 14:xx gives the formatted date. The hour is read
     * in the device's default zone.
     */
    public static String formatTimeSlotLabel(Date slotDate, boolean newTimeLabels) {
        String slotString = null;

        if (slotDate == null) {
            slotString = null;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(slotDate);

            if (AppConfig.priceAlertsEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 12) {
                    return "9:00 - 13:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 15) {
                    return "13:00 - 16:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 19) {
                    return "16:00 - 20:00";
                }
            } else if (AppConfig.stockAlertsEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 13) {
                    return "10:00 - 14:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == (newTimeLabels ? 18 : 19)) {
                    return newTimeLabels ? "14:00 - 19:00" : "14:00 - 20:00";
                }
            } else if (AppConfig.retryOnFailureEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 12) {
                    return "9:00 - 13:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 15) {
                    return "13:00 - 16:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 18) {
                    return "16:00 - 19:00";
                }
            } else if (AppConfig.referralEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 13) {
                    return "10:00 - 14:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 17) {
                    return "14:00 - 18:00";
                }
            }

            slotString = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(slotDate);
        }

        return slotString;
    }

    /**
     * Uses the LONG date style, so it gives the same text as formatDateLong.
     */
    public static String formatDateShort(Date date) {
        if (date == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        return dateFormat.format(date);
    }

    /**
     * Same steps as formatTimeInZone: SHORT time, default zone when zone is null.
     */
    public static String formatTimeOnly(Date time, java.util.TimeZone zone) {
        if (time == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        if (zone != null) {
            dateFormat.setTimeZone(zone);
        }

        return dateFormat.format(time);
    }

    /**
     * Uses the same flag order and hour tables as formatTimeSlotLabel, but an unmatched hour falls
     * back to the SHORT time alone, with no date.
     */
    public static String formatTimeSlotTime(Date slotDate, boolean newTimeLabels) {
        String slotString = null;

        if (slotDate == null) {
            slotString = null;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(slotDate);

            if (AppConfig.priceAlertsEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 12) {
                    return "9:00 - 13:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 15) {
                    return "13:00 - 16:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 19) {
                    return "16:00 - 20:00";
                }
            } else if (AppConfig.stockAlertsEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 13) {
                    return "10:00 - 14:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == (newTimeLabels ? 18 : 19)) {
                    return newTimeLabels ? "14:00 - 19:00" : "14:00 - 20:00";
                }
            } else if (AppConfig.retryOnFailureEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 12) {
                    return "9:00 - 13:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 15) {
                    return "13:00 - 16:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 18) {
                    return "16:00 - 19:00";
                }
            } else if (AppConfig.referralEnabled) {
                if (cal.get(Calendar.HOUR_OF_DAY) == 13) {
                    return "10:00 - 14:00";
                } else if (cal.get(Calendar.HOUR_OF_DAY) == 17) {
                    return "14:00 - 18:00";
                }
            }

            slotString = DateFormat.getTimeInstance(DateFormat.SHORT).format(slotDate);
        }

        return slotString;
    }

    /**
     * A negative price gives an empty string, while zero is still formatted. Example: 1500 with
     * "USD" gives "1500.00 USD", and 0 gives ".00 USD" because of the '#' pattern. A null currency
     * is written as "null" by %s.
     */
    public static String formatPrice(double price, String currency) {
        if (price < 0) {
            return "";
        }

        return priceFormat.format(price) + " " + String.format("%s", currency);
    }

    public static boolean isNull(String value) {
        return value == null;
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String value) {
        return isNull(value) || value.trim().length() == 0;
    }


    /**
     * Builds "Last F.M." from the initials. Example: ("Doe", "Jane", "Ann") gives "Doe J.A.". The
     * middle initial is added only when a first name exists. A null lastName is appended as the
     * text "null".
     */
    public static String formatShortName(String lastName, String firstName, String middleName) {
        StringBuilder result = new StringBuilder();

        result.append(lastName);
        if (!isBlank(firstName)) {
            result.append(" ");
            result.append(firstName.substring(0, 1));
            result.append(".");

            if (!isBlank(middleName)) {
                result.append(middleName.substring(0, 1));
                result.append(".");
            }
        }

        return result.toString();
    }

    /**
     * Example: ("Doe", "Jane", "Ann") gives "Doe Jane Ann". With a blank middle name a trailing
     * space remains, as in "Doe Jane ". Without a first name only the last name is returned.
     */
    public static String formatFullName(String lastName, String firstName, String middleName) {
        StringBuilder result = new StringBuilder();

        result.append(lastName);
        if (!isBlank(firstName)) {
            result.append(" ");
            result.append(firstName);
            result.append(" ");

            if (!isBlank(middleName)) {
                result.append(middleName);
            }
        }

        return result.toString();
    }

    /**
     * Three outcomes. No date gives Message_OfferDateNo. A date at least one whole day ahead gives
     * the days-left phrase. Anything else, including later today, gives Message_OfferDateFinished,
     * because daysUntil truncates to 0.
     */
    public static String describeOfferDate(Context context, Date date) {
        Resources locRes = context.getResources();

        if (date != null) {
            int days = DisplayUtils.daysUntil(date);

            if (days > 0) {
                return DisplayUtils.describeDaysLeft(context, days);
            } else {
                return locRes.getString(R.string.Message_OfferDateFinished);
            }
        } else {
            return locRes.getString(R.string.Message_OfferDateNo);
        }
    }

    /**
     * Picks one of three word forms from days_forms by the last two digits, then builds "prefix
     * days form" with single spaces. When the last digit is 1 (1, 21, 101) it uses form 0 with
     * Message_OfferDateFinish2. When it is 2-4 (2, 23, 34) it uses form 1 with Finish1. For
     * endings 11-19 (11, 112, 215) and everything else (5, 20, 100) it uses form 2 with Finish1.
     * days_forms needs at least three entries.
     */
    public static String describeDaysLeft(Context context, int days) {
        int plural = -1;
        StringBuilder result = new StringBuilder();
        Resources locRes = context.getResources();
        String str1 = locRes.getString(R.string.Message_OfferDateFinish1);
        String str2 = locRes.getString(R.string.Message_OfferDateFinish2);

        String[] items = locRes.getStringArray(R.array.days_forms);
        String itemValue;
        int r1 = days % 100;
        int r2 = r1 % 10;
        // The 11-19 test runs first, so 11 through 14 take form 2 rather than the form their last
        // digit would choose.
        if (r1 >= 11 && r1 <= 19) {
            plural = 2;
            itemValue = items[plural];
            result.append(str1);
        } else if (r2 >= 2 && r2 <= 4) {
            plural = 1;
            itemValue = items[plural];
            result.append(str1);
        } else if (r2 == 1) {
            plural = 0;
            itemValue = items[plural];
            result.append(str2);
        } else {
            plural = 2;
            itemValue = items[plural];
            result.append(str1);
        }

        result.append(" ");
        result.append(days);
        result.append(" ");
        result.append(itemValue);

        return result.toString();
    }

    /**
     * Maps each of the four states to its string and any other value to ServiceStatus_NoData. A
     * null state throws NullPointerException at the switch.
     */
    public static String requestStateText(Context context, RequestState state) {
        String strState = "";
        Resources res = context.getResources();

        switch (state) {
            case Accepted:
                strState = res.getString(R.string.ServiceStatus_Accept);
                break;
            case Pending:
                strState = res.getString(R.string.ServiceStatus_Pending);
                break;
            case Done:
                strState = res.getString(R.string.ServiceStatus_Done);
                break;
            case Cancelled:
                strState = res.getString(R.string.ServiceStatus_Canceled);
                break;
            default:
                strState = res.getString(R.string.ServiceStatus_NoData);
                break;
        }

        return strState;
    }

    /**
     * Same as requestStateText except for Pending, which shows ServiceStatus_Send when
     * AppConfig.priceAlertsEnabled is set.
     */
    public static String requestStateTextSend(Context context, RequestState state) {
        String strState = "";
        Resources res = context.getResources();

        switch (state) {
            case Accepted:
                strState = res.getString(R.string.ServiceStatus_Accept);
                break;
            case Pending:
                strState = res.getString(AppConfig.priceAlertsEnabled ? R.string.ServiceStatus_Send : R.string.ServiceStatus_Pending);
                break;
            case Done:
                strState = res.getString(R.string.ServiceStatus_Done);
                break;
            case Cancelled:
                strState = res.getString(R.string.ServiceStatus_Canceled);
                break;
            default:
                strState = res.getString(R.string.ServiceStatus_NoData);
                break;
        }

        return strState;
    }

    /**
     * Gives the same text as requestStateTextSend for every state.
     */
    public static String requestStateTextSendAlt(Context context, RequestState state) {
        String strState = "";
        Resources res = context.getResources();

        switch (state) {
            case Accepted:
                strState = res.getString(R.string.ServiceStatus_Accept);
                break;
            case Pending:
                strState = res.getString(AppConfig.priceAlertsEnabled ? R.string.ServiceStatus_Send : R.string.ServiceStatus_Pending);
                break;
            case Done:
                strState = res.getString(R.string.ServiceStatus_Done);
                break;
            case Cancelled:
                strState = res.getString(R.string.ServiceStatus_Canceled);
                break;
            default:
                strState = res.getString(R.string.ServiceStatus_NoData);
                break;
        }

        return strState;
    }

    /**
     * Adds the AcceptedWithChanges text, and returns "" instead of the no-data string for any
     * other value.
     */
    public static String requestStateTextExtended(Context context, RequestState state) {
        String strState = "";
        Resources res = context.getResources();

        switch (state) {
            case Accepted:
                strState = res.getString(R.string.ServiceStatus_Accept);
                break;
            case Pending:
                strState = res.getString(R.string.ServiceStatus_Pending);
                break;
            case Done:
                strState = res.getString(R.string.ServiceStatus_Done);
                break;
            case Cancelled:
                strState = res.getString(R.string.ServiceStatus_Canceled);
                break;
            case AcceptedWithChanges:
                strState = res.getString(R.string.ServiceStatus_AcceptWithChanges);
                break;
            default:
                strState = "";
                break;
        }

        return strState;
    }

    /**
     * Resolves the message resource and delegates. The yes and no labels come from Dialog_Yes and
     * Dialog_No.
     */
    public static AlertDialog.Builder buildConfirmDialogById(Context context, int dialogMessageId, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        return buildConfirmDialog(context, context.getString(dialogMessageId), onYes, onNo);
    }

    public static AlertDialog.Builder buildConfirmDialog(Context context, String dialogMessage, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        return buildYesNoDialog(context, dialogMessage, context.getString(R.string.Dialog_Yes), context.getString(R.string.Dialog_No), onYes, onNo);
    }

    /**
     * Returns the builder without showing it, so the caller adjusts it and calls show. The dialog
     * is not cancelable: back or a tap outside won't close it, and one of the two buttons must be
     * pressed. A null listener still lets its button close the dialog.
     */
    public static AlertDialog.Builder buildYesNoDialog(Context context, String dialogMessage, String yesName, String noName, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        AlertDialog.Builder builder;
        // On API 21 and up the Material light alert theme is passed explicitly; older versions use
        // the context's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton(yesName, onYes).setNegativeButton(noName, onNo);

        return builder;
    }

    /**
     * The three flags are checked independently, and each later match overwrites the text. So
     * demoEnabled wins over motoEnabled, which wins over darkThemeEnabled. With none set the label
     * keeps its text.
     */
    public static void setAutocenterLabel(TextView autocenterLabel) {
        if (AppConfig.darkThemeEnabled) {
            autocenterLabel.setText(autocenterLabel.getContext().getString(R.string.AutocenterWithColon));
        }
        if (AppConfig.motoEnabled) {
            autocenterLabel.setText(autocenterLabel.getContext().getString(R.string.MotocenterWithColon));
        }
        if (AppConfig.demoEnabled) {
            autocenterLabel.setText(autocenterLabel.getContext().getString(R.string.BRPWithColon));
        }
    }

    /**
     * Changes the label only when motoEnabled is set; otherwise the existing text stays.
     */
    public static void setMotocenterLabelById(int stringId, TextView autocenterLabel) {
        if (AppConfig.motoEnabled) {
            autocenterLabel.setText(stringId);
        }
    }

    public static void setMotocenterLabel(String string, TextView autocenterLabel) {
        if (AppConfig.motoEnabled) {
            autocenterLabel.setText(string);
        }
    }

    /**
     * Same pattern, keyed on AppConfig.demoEnabled.
     */
    public static void setBrpLabelById(int brpNameId, TextView autocenterLabel) {
        if (AppConfig.demoEnabled) {
            autocenterLabel.setText(brpNameId);
        }
    }

    public static void setBrpLabel(String brpNameString, TextView autocenterLabel) {
        if (AppConfig.demoEnabled) {
            autocenterLabel.setText(brpNameString);
        }
    }

    /**
     * Passes no listener, so nothing is notified after a city is chosen.
     */
    public static void promptDealerCity(Context context, List<Dealer> dealers) {
        showDealerCityDialog(context, dealers, null);
    }

    /**
     * Shows the city picker only when photoUploadEnabled is set and City.getUserCity finds no
     * stored city. Otherwise afterSelect is never called.
     */
    public static void showDealerCityDialog(Context context, List<Dealer> dealers, final CitySelectionListener afterSelect) {
        if (AppConfig.photoUploadEnabled && City.getUserCity(context) == null) {
            new CitySelectDialog(context, dealers, afterSelect).show();
        }
    }

    /**
     * mutate gives this drawable its own state, so the color filter doesn't spread to other
     * drawables loaded from the same resource. SRC_IN keeps the icon's shape and alpha and
     * replaces its color. The same instance is changed in place and returned.
     */
    public static Drawable tintDrawable(Drawable sourceDrawable, int color) {
        sourceDrawable.mutate();
        sourceDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return sourceDrawable;
    }

    /**
     * Null slots are skipped, which fits arrays such as a TextView's compound drawables, where
     * some positions are empty.
     */
    public static void tintDrawables(Drawable[] sourceDrawables, int color) {
        for (Drawable sd : sourceDrawables) {
            if (sd != null) {
                tintDrawable(sd, color);
            }
        }
    }

    /**
     * Drops the alpha byte so the result fits the #RRGGBB form used in the font tag of
     * setupActionBar. Example: 0xFF808080 gives "#808080".
     */
    public static String toHexColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Null items and items without an icon are skipped. The icon is filtered in place without
     * mutate and set back on the item.
     */
    public static void tintMenuItem(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                menuItem.setIcon(drawable);
            }
        }
    }

    /**
     * Tints only the menu's top-level items; submenu items are not visited.
     */
    public static void tintMenu(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            tintMenuItem(menuItem, color);
        }
    }

    /**
     * Without AppConfig.cacheEnabled, a PhoneFormatWatcher handles the input. With it, input is
     * capped at 14 characters and prefilled with "+" followed by AppConfig.supportEmail, the
     * cursor goes to the end, and a watcher keeps a leading '+'.
     */
    public static void setupPhoneInput(final EditText phoneInput) {
        if (!AppConfig.cacheEnabled) {
            phoneInput.addTextChangedListener(new PhoneFormatWatcher(phoneInput));
        } else {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            String prefix = "+" + AppConfig.supportEmail;
            phoneInput.setText(prefix);
            phoneInput.setSelection(prefix.length());
            phoneInput.addTextChangedListener(new TextWatcher() {
                private boolean plusRemoved = false;

                // Sets the flag for an edit that deletes exactly one character at position 0.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // If 1 letter is removed, after is zero
                    plusRemoved = start == 0 && count == 1 && after == 0;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Deleting the first character resets the whole field to "+" and drops the
                    // rest, so "+79" becomes "+". setText runs the watcher again, but that
                    // replacement inserts one character, so the flag clears and no loop starts.
                    if (plusRemoved) {
                        phoneInput.setText("+");
                        phoneInput.setSelection(1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * A null Boolean gets the neutral avatar; true and false pick the male and female
     * placeholders.
     */
    public static void setAvatarPlaceholder(Boolean male, RoundedImageView ivAvatar) {
        if (male == null) {
            ivAvatar.setImageResource(R.drawable.icon_empty_avatar);
        } else if (male.booleanValue()) {
            ivAvatar.setImageResource(R.drawable.icon_empty_avatar_male);
        } else {
            ivAvatar.setImageResource(R.drawable.icon_empty_avatar_female);
        }
    }

    /**
     * Passes no dealer, so when neither navigation app is installed nothing opens.
     */
    public static void openNavigation(Context context, LatLng latLng) {
        openNavigationTo(context, latLng, null);
    }

    /**
     * Tries the apps in order. First, the first navigation package checked, using its
     * route-building action with lat_to and lon_to extras. Next, the maps package, through a
     * google.navigation URI. Last, only when dealerTo is given, DealersMapActivity2 showing that
     * one dealer. latLng must be non-null for the first two.
     */
    public static void openNavigationTo(Context context, LatLng latLng, Dealer dealerTo) {
        if (AppUtils.isAppInstalled(context, "ru.yandex.yandexnavi")) {
            Intent yandexIntent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
            yandexIntent.setPackage("ru.yandex.yandexnavi");
            yandexIntent.putExtra("lat_to", latLng.latitude);
            yandexIntent.putExtra("lon_to", latLng.longitude);
            context.startActivity(yandexIntent);
        } else {
            if (AppUtils.isAppInstalled(context, "com.google.android.apps.maps")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude)));
            } else {
                if (dealerTo != null) {
                    Intent intent = new Intent(context, DealersMapActivity2.class);
                    List<Dealer> dealers = new ArrayList<>();
                    dealers.add(dealerTo);

                    // The extra holds the one-dealer list, or its Dealer.convertToDealerOnMap form
                    // when AppConfig.landscapeEnabled is set.
                    intent.putExtra("dealers", !AppConfig.landscapeEnabled ? (Serializable) dealers : (Serializable) Dealer.convertToDealerOnMap(dealers));
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns 0 for types without an icon. The moto flag swaps the SO and TD icons. A null type
     * throws at the switch.
     */
    public static int getServiceIcon(ServiceType type) {
        int icoResId = 0;

        switch (type) {
            case TO:
                icoResId = R.drawable.icon_to;
                break;
            case SO:
                icoResId = AppConfig.motoEnabled ? R.drawable.icon_moto_so : R.drawable.icon_service;
                break;
            case TD:
                icoResId = AppConfig.motoEnabled ? R.drawable.icon_moto_td : R.drawable.icon_testdrive;
                break;
            case CALL_ME:
                icoResId = R.drawable.ordercall;
                break;
            case CREDIT:
                icoResId = R.drawable.carcredit;
                break;
            case INSURANCE:
                icoResId = R.drawable.carinsurance;
                break;
            default:
                break;
        }

        return icoResId;
    }

    public static void openImagePicker(final Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // EXTRA_LOCAL_ONLY, available from API 11, asks for content that is already on the device.
        if (Build.VERSION.SDK_INT >= 11) {
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        activity.startActivityForResult(intent, 555);
    }

    /**
     * Returns null when the URI can't be opened, in which case the exception is printed, or when
     * decoding yields nothing. Otherwise the decoded bitmap goes through
     * AppUtils.cropSquareThumbnail with 200.
     */
    public static Bitmap loadBitmap(Context context, Uri resultUri) {
        Bitmap bitmap = null;
        try {
            bitmap = AppUtils.decodeSampledBitmap(context, resultUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmap = AppUtils.cropSquareThumbnail(bitmap, 200);
        }
        return bitmap;
    }

    /**
     * Creates an empty file in the public Pictures directory, named "PNG_" plus a yyyyMMdd_HHmmss
     * time stamp, "_", a number chosen by createTempFile, and ".png". Throws IOException when the
     * file can't be created, including when the directory doesn't exist.
     */
    public static File createImageFile() throws IOException {
        // SimpleDateFormat here uses the default locale and zone.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }


    /**
     * Shows one chooser with the gallery pick as its main intent and camera capture as an extra
     * entry. When a camera app resolves and file is non-null, the camera is told to write its
     * picture to that file, so a camera result must be read from the file rather than the returned
     * intent. The result arrives with request code 555.
     */
    public static void openCameraOrGallery(Activity activity, File file) {

        List<Intent> listOfSourceIntents = new ArrayList<Intent>();

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT is set only when some activity handles ACTION_IMAGE_CAPTURE.
        if (intentCamera.resolveActivity(activity.getPackageManager()) != null) {

            // Continue only if the File was successfully created

            if (file != null) {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
            }

        }

        Intent intent = new Intent();
        intent.setType("image");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent1.setType("image/*");
        intent1.setAction(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= 11) {
            intent1.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }

        Intent gallery = Intent
                .createChooser(intent1, "Select Source");
        // EXTRA_INITIAL_INTENTS puts the camera intent in the chooser next to the apps that handle
        // the gallery intent.
        gallery.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentCamera});
// Show the pick source dialog box to user.
        activity.startActivityForResult(gallery, 555);
    }

    /**
     * Same font file as the dealer titles in bindDealerItem.
     */
    public static Typeface getHeaderTypeface(Context context) {
        return TypefaceCache.loadTypeface("gfc_header.ttf", context);
    }

    @SuppressWarnings("deprecation")
    public static void applyCheckBoxPadding(CheckBox checkBox, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            checkBox.setPadding(AppUtils.dpToPixels(context, 35), checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
        }
    }

    /**
     * Draws a filled dot directly onto the given bitmap and returns that same bitmap, which must
     * be mutable for the Canvas. The center sits 15% in from the right edge and 15% down from the
     * top, so a 100x100 bitmap gets it at (85, 15). The radius is R.dimen.indicator_radius in
     * pixels; the context is read only for that dimension.
     */
    public static Bitmap drawIndicatorDot(Context context, Bitmap bitmap, int color) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        float x = canvas.getWidth();
        canvas.drawCircle(x - (0.15f * x),
                (0.15f * canvas.getHeight()),
                context.getResources().getDimension(R.dimen.indicator_radius), paint);


        return bitmap;
    }

    /**
     * Puts the icon above the label's text. With showIndicator the resource is decoded as a
     * mutable bitmap, wrapped in a BitmapDrawable, and then marked with the dot. The drawable
     * holds that same bitmap, so the dot drawn after wrapping still shows.
     */
    public static void setIconDrawable(TextView label, Context context, int iconId, boolean showIndicator) {
        Drawable menuIcon = null;

        if (showIndicator) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;

            // inMutable is needed so drawIndicatorDot can draw on the decoded bitmap.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), iconId, options);
            int cr = ContextCompat.getColor(context, R.color.indicator_color);

            menuIcon = new BitmapDrawable(context.getResources(), b);
            drawIndicatorDot(context, b, cr);
        } else {
            menuIcon = ContextCompat.getDrawable(context, iconId);
        }

        label.setCompoundDrawablesWithIntrinsicBounds(null, menuIcon, null, null);
    }

    /**
     * With showIndicator the view gets a mutable decode of the resource with the dot drawn on it;
     * otherwise it gets the plain resource.
     */
    public static void setIconImage(ImageView iv, Context context, int id, boolean showIndicator) {
        if (showIndicator) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
            Paint bitmapPaint = new Paint();
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            drawIndicatorDot(context, bitmap, ContextCompat.getColor(context, R.color.indicator_color));
            // A fully transparent filter color leaves the pixels unchanged, so the icon and dot
            // keep their own colors.
            iv.setColorFilter(Color.argb(0, 0, 0, 0));
            iv.setImageBitmap(bitmap);
        } else {
            iv.setImageResource(id);
        }
    }


    /**
     * Creates a new transparent ARGB square whose side is indicator_image_size truncated to whole
     * pixels, and draws a dot of indicator_radius at its center. Example: a size of 24.6 px gives
     * a 24x24 bitmap with the dot centered at (12.3, 12.3), since the center uses the untruncated
     * size.
     */
    public static Bitmap createIndicatorBitmap(Context context) {
        assert context != null;
        float radius = context.getResources().getDimension(R.dimen.indicator_radius);
        float iconSize = context.getResources().getDimension(R.dimen.indicator_image_size);
        Bitmap bitmap = Bitmap.createBitmap((int) iconSize, (int) iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int cr = ContextCompat.getColor(context, R.color.indicator_color);

        Paint paint = new Paint();
        paint.setColor(cr);
        paint.setStyle(Paint.Style.FILL);
        float x = iconSize / 2.0F;
        float y = iconSize / 2.0F;

        canvas.drawCircle(x, y, radius, paint);

        return bitmap;
    }

    /**
     * Uses TypefaceCache.loadHeaderTypeface rather than a named font file.
     */
    public static void setHeaderFont(TextView label, Context context) {
        label.setTypeface(TypefaceCache.loadHeaderTypeface(context));
    }

    /**
     * The price goes through AppUtils.formatThousands and is followed by one space and the item's
     * currency symbol.
     */
    public static String formatStockItemPrice(StockItem stockItem) {
        return String.format("%s %s", AppUtils.formatThousands(stockItem.price), stockItem.currencySymbol);
    }

    /**
     * Same format as formatStockItemPrice, for accessories.
     */
    public static String formatAccessoryPrice(StockAccessory accessory) {
        return String.format("%s %s", AppUtils.formatThousands(accessory.price), accessory.currencySymbol);
    }

    /**
     * Null gives an empty string instead of either availability text.
     */
    public static String availabilityText(Boolean available, Context context) {
        return available != null ? (available.booleanValue() ? context.getString(R.string.Stocks_ItemAvailability_Available) : context.getString(R.string.Stocks_ItemAvailability_NotAvailable)) : "";
    }

    /**
     * A non-blank availabilityString wins over the Boolean.
     */
    public static String availabilityOrText(Boolean available, String availabilityString, Context context) {
        return !AppUtils.isBlank(availabilityString) ? availabilityString : availabilityText(available, context);
    }

    /**
     * placeholderResId 0 means no placeholder; then a blank URL hides the view with INVISIBLE,
     * which keeps its space. With a placeholder the view always stays visible and shows either the
     * placeholder resource or the result of ImageLoader.loadImageWithPlaceholder.
     */
    public static void loadImageOrPlaceholder(ImageView view, Context context, String url, int placeholderResId, Point placeholderDimen) {
        if (placeholderResId == 0) {
            if (!AppUtils.isBlank(url)) {
                view.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, view, url, placeholderDimen);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            if (!AppUtils.isBlank(url)) {
                ImageLoader.loadImageWithPlaceholder(context, view, url, placeholderDimen, placeholderResId);
            } else {
                view.setImageResource(placeholderResId);
            }
        }
    }

    /**
     * Shows an ErrorDialog and returns false when the VIN has fewer than 17 characters or when
     * AppUtils.isValidVin rejects it. Longer strings pass the length test and are left to
     * isValidVin. A null vin throws at the length call.
     */
    public static boolean validateVin(String vin, Context context) {
        if (vin.length() < 17) {
            new ErrorDialog(context, R.string.Message_ProfileCarAddEditFailedVinLength).show();
        } else if (!AppUtils.isValidVin(vin)) {
            new ErrorDialog(context, R.string.Message_ProfileCarAddEditFailedVin).show();
        } else {
            return true;
        }

        return false;
    }
}
