/*
 * Turns incoming push intents into notifications. handleIntent parses the extras into a Payload
 * and records unread history. It then either re-subscribes a differing push token, or picks a
 * title from the numeric type, optionally syncs a calendar event for appointment confirmations and
 * changes, and calls showNotification. showNotification chooses the activity to open from type and
 * id, wraps it in a back stack under NewsActivity, handles the sound and posts under
 * notificationId, which is incremented after each post. The numeric type codes are interpreted
 * separately in itemTypesByCode, the title switch and the routing in showNotification.
 */
package com.ralvadex.dm.lib.sys;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;

import com.ralvadex.dm.lib.CarCreditActvity;
import com.ralvadex.dm.lib.CarInsuranceActivity;
import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.ModuleType;
import com.ralvadex.dm.lib.NewsActivity;
import com.ralvadex.dm.lib.OfferViewerActivity;
import com.ralvadex.dm.lib.OrderCallActivity;
import com.ralvadex.dm.lib.QADealerMessagesActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.SeasonWorksActivity;
import com.ralvadex.dm.lib.ServiceAutoParts;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.WorkOrderActivity;
import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.domain.BaseServiceRequest;
import com.ralvadex.dm.lib.domain.Payload;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.network.DmApi;
import com.ralvadex.dm.lib.task.PushSubscribeTask;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler {

    private Context context;

    private NotificationManager notificationManager;
    /**
     * Counter for notification ids and PendingIntent request codes; it starts at 88888 in the
     * constructor and grows by one per posted notification, so posts from one handler do not
     * replace each other.
     */
    private int notificationId;

    /**
     * Maps push type codes to the history category flagged in recordHistory; codes absent here,
     * such as 10, 12, 20, 21 and 99, record nothing. Several codes share a category, e.g. 1, 2 and
     * 3 all map to PLAN_SERVICE_REQUEST.
     */
    private static Map<Integer, UserHistoryItem.ItemType> itemTypesByCode = new HashMap<Integer, UserHistoryItem.ItemType>();
    static {
        itemTypesByCode.put(1, UserHistoryItem.ItemType.PLAN_SERVICE_REQUEST);
        itemTypesByCode.put(2, UserHistoryItem.ItemType.PLAN_SERVICE_REQUEST);
        itemTypesByCode.put(3, UserHistoryItem.ItemType.PLAN_SERVICE_REQUEST);

        itemTypesByCode.put(4, UserHistoryItem.ItemType.SERVICE_REQUEST);
        itemTypesByCode.put(5, UserHistoryItem.ItemType.SERVICE_REQUEST);
        itemTypesByCode.put(6, UserHistoryItem.ItemType.SERVICE_REQUEST);

        itemTypesByCode.put(7, UserHistoryItem.ItemType.TEST_DRIVE_REQUEST);
        itemTypesByCode.put(8, UserHistoryItem.ItemType.TEST_DRIVE_REQUEST);
        itemTypesByCode.put(9, UserHistoryItem.ItemType.TEST_DRIVE_REQUEST);

        itemTypesByCode.put(14, UserHistoryItem.ItemType.INSURANCE_ENTITY);
        itemTypesByCode.put(15, UserHistoryItem.ItemType.INSURANCE_ENTITY);

        itemTypesByCode.put(16, UserHistoryItem.ItemType.CAR_CREDIT_ENTITY);
        itemTypesByCode.put(17, UserHistoryItem.ItemType.CAR_CREDIT_ENTITY);

        itemTypesByCode.put(18, UserHistoryItem.ItemType.ORDER_CALL_ENTITY);
        itemTypesByCode.put(19, UserHistoryItem.ItemType.ORDER_CALL_ENTITY);

        itemTypesByCode.put(22, UserHistoryItem.ItemType.AUTO_PARTS_REQUEST);
        itemTypesByCode.put(23, UserHistoryItem.ItemType.AUTO_PARTS_REQUEST);
    }


    public NotificationHandler(Context ctx) {
        this.context = ctx;
        notificationId = 88888;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void handleIntent(Intent intent, ContentResolver contentResolver) {
        Payload payload = null;
        try {
            // parsePayload returns null when the type or aps extra is missing. The next line then
            // throws NullPointerException, the catch below logs it, and the null payload skips
            // everything after the try.
            payload = parsePayload(intent);
            recordHistory(payload.id, payload.type);
            // Type 10, which showNotification opens as a personal offer, also resets the stored
            // review status for its id.
            if (payload.type == 10)
                markPayloadSeen(payload.id);
            Log.d("codand", "Notification processing: " + ((payload.id != null) ? payload.id : "") + "; " +
                    payload.type + "; " + payload.date + "; " + payload.alert + "; " + payload.badge + "; " + payload.sound);
        } catch (Exception ex) {
            Log.d("codand","Exception during notification parsing: " + ex.getMessage());
            ex.printStackTrace();
        }
        // When the pushed token differs from the stored one, only PushSubscribeTask runs (with
        // false) and no notification is shown.
        if (payload != null && payload.gcmToken != null && !PreferencesStore.getGcmToken(context).equals(payload.gcmToken)) { // Stored token differs: the pushed one is unsubscribed
            new PushSubscribeTask(context, false, payload.gcmToken).execute();
        } else if (payload != null) {
            Resources res = context.getResources();
            String notificationTitle = "";
            // setReminder becomes true only for codes 1, 2, 4, 5, 7 and 8; isModofycation is set
            // later for the change codes 2, 5 and 8.
            boolean setReminder = false;
            boolean isModofycation = false;
            // Each known code picks a localized title from resources; the same title is reused as
            // the calendar event title.
            switch (payload.type) {
                case 1:
                    notificationTitle = res.getString(R.string.Message_NotificationTO_Confirmation);
                    setReminder = true;
                    break;
                case 2:
                    notificationTitle = res.getString(R.string.Message_NotificationTO_Change);
                    setReminder = true;
                    break;
                case 3:
                    notificationTitle = res.getString(R.string.Message_NotificationTO_Reminder);
                    break;
                case 4:
                    notificationTitle = res.getString(R.string.Message_NotificationSO_Confirmation);
                    setReminder = true;
                    break;
                case 5:
                    notificationTitle = res.getString(R.string.Message_NotificationSO_Change);
                    setReminder = true;
                    break;
                case 6:
                    notificationTitle = res.getString(R.string.Message_NotificationSO_Reminder);
                    break;
                case 7:
                    notificationTitle = res.getString(R.string.Message_NotificationTD_Confirmation);
                    setReminder = true;
                    break;
                case 8:
                    notificationTitle = res.getString(R.string.Message_NotificationTD_Change);
                    setReminder = true;
                    break;
                case 9:
                    notificationTitle = res.getString(R.string.Message_NotificationTD_Reminder);
                    break;
                case 10:
                    notificationTitle = res.getString(R.string.Message_NotificationOffer_Personal);
                    break;
                case 12:
                    notificationTitle = res.getString(R.string.Message_NotificationQA);
                    break;
                case 14:
                    notificationTitle = res.getString(R.string.Message_NotificationInsurance_Confirmation);
                    break;
                case 15:
                    notificationTitle = res.getString(R.string.Message_NotificationInsurance_Change);
                    break;
                case 16:
                    notificationTitle = res.getString(R.string.Message_NotificationCredit_Confirmation);
                    break;
                case 17:
                    notificationTitle = res.getString(R.string.Message_NotificationCredit_Change);
                    break;
                case 18:
                    notificationTitle = res.getString(R.string.Message_NotificationCall_Confirmation);
                    break;
                case 19:
                    notificationTitle = res.getString(R.string.Message_NotificationCall_Change);
                    break;
                case 20:
                    notificationTitle = res.getString(R.string.Message_NotificationWorkOrder);
                    break;
                case 21:
                    notificationTitle = res.getString(R.string.Message_NotificationSeasonWork);
                    break;
                case 22:
                    notificationTitle = res.getString(R.string.Message_NotificationAutoParts_Confirmation);
                    break;
                case 23:
                    notificationTitle = res.getString(R.string.Message_NotificationAutoParts_Change);
                    break;
                case 99:
                    notificationTitle = res.getString(R.string.Message_NotificationPersonalMessage);
                    break;
                // Codes with no case, such as 11 or 13, get the general offer title.
                default:
                    notificationTitle = res.getString(R.string.Message_NotificationOffer_General);
                    break;
            }

            // Needs both date and id from the payload; when AppConfig.offlineSearchEnabled is on,
            // the calendar is left alone.
            if (setReminder && payload.date != null && payload.id != null && !AppConfig.offlineSearchEnabled) { // Check and set Android Calendar reminder

                // The request is fetched through the application's shared API client so the
                // calendar event can use the server's active time slot.
                DmApi api = ((DmApplication) DmApplication.getAppContext()).getApiClient().getApi();

                TimeSlot slot = null;
                try {
                    BaseServiceRequest request = null;
                    if (payload.type == 1 || payload.type == 2) {
                        request = api.getPlanServiceRequest(payload.id, true);
                        if (payload.type == 2)
                            isModofycation = true;
                    }
                    if (payload.type == 4 || payload.type == 5) {
                        request = api.getServiceRequest(payload.id, true);
                        if (payload.type == 5)
                            isModofycation = true;
                    }
                    if (payload.type == 7 || payload.type == 8) {
                        request = api.getTestDriveRequest(payload.id, true);
                        if (payload.type == 8)
                            isModofycation = true;
                    }
                    if (request != null)
                        slot = request.getActiveTimeslot();
                } catch (Exception ex) {
                    // Any failure, or a code with no matching fetch, leaves slot null, and the
                    // pushed date is used instead when the event is added.
                    ex.printStackTrace();
                }

                // Updating the calendar, if permitted
                if (!AppConfig.retryOnFailureEnabled) {
                    ArrayList<Integer> reminders = new ArrayList<Integer>();
                    reminders.add(24 * 60); // One day
                    reminders.add(2 * 60); // Two hours
                    int writePermStatus = ContextCompat.checkSelfPermission(DmApplication.getAppContext(), Manifest.permission.WRITE_CALENDAR); // Android 6 permission check
                    int readPermStatus = ContextCompat.checkSelfPermission(DmApplication.getAppContext(), Manifest.permission.READ_CALENDAR);
                    // Both read and write calendar permissions must already be granted; nothing
                    // here requests them, so without them the calendar step is skipped.
                    if (writePermStatus == PackageManager.PERMISSION_GRANTED && readPermStatus == PackageManager.PERMISSION_GRANTED) {
                        // Events tied to this id are removed first, so a change code (2, 5, 8)
                        // removes the old event and adds none, while a confirmation replaces it
                        // with one at the current slot.
                        AppUtils.removeCalendarEvents(context, payload.id);
                        if (!isModofycation) {
                            TimeSlot timeSlot = slot != null ? slot : new TimeSlot(payload.date);
                            AppUtils.addCalendarEvent(context, notificationTitle, payload.alert, timeSlot, payload.id, reminders, contentResolver);
                        }
                    }
                }

            }

            // Reached for every non-null payload that did not trigger resubscription, whatever the
            // calendar outcome.
            showNotification(notificationTitle,payload);
        }
    }


    public void showNotification(String title,Payload payload) {

        // True on Lollipop and later, choosing icon_lollipop_notification over icon_ab_logo as the
        // small icon.
        boolean hasPushEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        NotificationCompat.Builder b = new NotificationCompat.Builder(context).setSmallIcon(hasPushEnabled ? R.drawable.icon_lollipop_notification : R.drawable.icon_ab_logo)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(payload.alert)).setAutoCancel(true);
        Intent notificationIntent = null;
        // Without an id only type 99 gets a target; any other id-less payload posts a notification
        // that opens nothing when tapped.
        if (payload.id == null) {
            if (payload.type == 99) {
                notificationIntent = new Intent(context, OfferViewerActivity.class);
                notificationIntent.putExtra("is_from_push", true);
                notificationIntent.putExtra("text", payload.alert);
            }
        } else {
            // Types 10 and 11 both open OfferViewerActivity, with is_personal telling them apart.
            if (payload.type == 11 || payload.type == 10) {
                notificationIntent = new Intent(context, OfferViewerActivity.class);
                notificationIntent.putExtra("is_personal", payload.type == 10);
                notificationIntent.putExtra("is_from_push", true);
                notificationIntent.putExtra("offer_id",payload.id);
            } else if (payload.type == 14 || payload.type == 15) { // Car insurance
                notificationIntent = new Intent(context, CarInsuranceActivity.class);
                // Insurance, credit, order-call and auto-parts targets share one pattern:
                // service_id, a ModuleType state and is_from_push.
                notificationIntent.putExtra("service_id", payload.id);
                notificationIntent.putExtra("state", ModuleType.CAR_INSURANCE.getId());
                notificationIntent.putExtra("is_from_push",true);
            } else if (payload.type == 12) {
                notificationIntent = new Intent(context, QADealerMessagesActivity.class);
                // In offline-search mode the target is not tied to the pushed id: the activity
                // gets without_dealer, and a fixed dealer key has its review status updated.
                if (AppConfig.offlineSearchEnabled) {
                    notificationIntent.putExtra("without_dealer", true);
                    DealerQAPresenter.getInstance().updateReviewStatus("KIA_dealer_ID", false);
                } else {
                    notificationIntent.putExtra("dealer_ID", payload.id);
                    DealerQAPresenter.getInstance().updateReviewStatus(payload.id, false);
                }
            } else if (payload.type == 16 || payload.type == 17) { // Car credit
                notificationIntent = new Intent(context, CarCreditActvity.class);
                notificationIntent.putExtra("service_id",payload.id);
                notificationIntent.putExtra("state", ModuleType.CAR_CREDIT.getId());
                notificationIntent.putExtra("is_from_push",true);
            } else if (payload.type == 18 || payload.type == 19) { // Order call
                notificationIntent = new Intent(context, OrderCallActivity.class);
                notificationIntent.putExtra("service_id", payload.id);
                notificationIntent.putExtra("state", ModuleType.ORDER_CALL.getId());
                notificationIntent.putExtra("is_from_push",true);
            }  else if (payload.type == 20) {
                // WorkOrderActivity receives only is_from_push; payload.id is not passed on.
                notificationIntent = new Intent(context, WorkOrderActivity.class);
                notificationIntent.putExtra("is_from_push", true);
            } else if (payload.type == 21) {
                notificationIntent = new Intent(context, SeasonWorksActivity.class);
                // The season-work target gets the id under season_work_reminder and no
                // is_from_push flag.
                notificationIntent.putExtra("season_work_reminder", payload.id);
            } else if (payload.type == 22 || payload.type == 23) {
                notificationIntent = new Intent(context, ServiceAutoParts.class);
                notificationIntent.putExtra("service_id", payload.id);
                notificationIntent.putExtra("state", ModuleType.AUTO_PARTS.getId());
                notificationIntent.putExtra("is_from_push", true);
            } else { // Default: service registration requests
                notificationIntent = new Intent(context, ServiceRegistrationActivity.class);
                notificationIntent.putExtra("service_id", payload.id);
                // The state extra is set only for the 1–3, 4–6 and 7–9 groups; any other code
                // reaching here, such as 13 or 99 with an id, opens the activity with service_id
                // alone.
                if (payload.type == 1 || payload.type == 3 || payload.type == 2) {
                    notificationIntent.putExtra("state", ModuleType.TO.getId());
                }
                if (payload.type == 4 || payload.type == 6 || payload.type == 5) {
                    notificationIntent.putExtra("state", ModuleType.SO.getId());
                }
                if (payload.type == 7 || payload.type == 9 || payload.type == 8) {
                    notificationIntent.putExtra("state", ModuleType.TD.getId());
                }
                notificationIntent.putExtra("is_from_push",true);
            }
        }

        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        // This ensures that navigating backward from the Activity leads out of
        // your app to the Home screen.
        if (notificationIntent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(NewsActivity.class);
            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(notificationIntent);
            // Using notificationId as the request code with FLAG_UPDATE_CURRENT keeps each posted
            // notification's PendingIntent distinct, so a newer push from the same handler does
            // not overwrite the extras of an older one.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            b.setContentIntent(resultPendingIntent);
        }
        // Blue LED, on for 1000 ms and off for 1000 ms.
        b.setLights(Color.BLUE, 1000, 1000);

        // The custom sound is played straight away through MediaPlayer from the raw resource, not
        // through the notification; if create returns null nothing plays, and the player releases
        // itself when finished.
        if ("notdefault.wav".equals(payload.sound)) {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.notifysound);
            if (mp != null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        } else {
            b.setDefaults(Notification.DEFAULT_SOUND);
        }

        Notification notification = b.build();

        // Clearing defaults after build stops the system from adding its own sound on top of the
        // MediaPlayer one; it also drops any other default flags.
        if ("notdefault.wav".equals(payload.sound)) {
            notification.defaults = 0;
        } else {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        // notificationId is used here and bumped afterwards, so the next post and its
        // PendingIntent get a new id.
        notificationManager.notify(notificationId, notification);
        notificationId++;
    }

    public void cancelAllNotifications() {
        // Removes every notification this app has posted, including those from other handler
        // instances.
        notificationManager.cancelAll();
    }

    private Payload parsePayload(Intent intent) throws JSONException, ParseException {
        Payload payload = null;
        // Returns null unless both the type and aps extras exist; id, date and token are optional.
        if (intent != null && intent.hasExtra("type") && intent.hasExtra("aps")) {

            payload  = new Payload();

            if (intent.hasExtra("id")) {
                payload.id = intent.getStringExtra("id");
            } else {
                payload.id = null;
            }

            // The type extra must be an integer string; otherwise NumberFormatException reaches
            // handleIntent's catch.
            payload.type = Integer.parseInt(intent.getStringExtra("type"));

            if (intent.hasExtra("date"))
                payload.date = new Date(Long.parseLong(intent.getStringExtra("date"))*1000);
            else
                payload.date = null;

            String json = intent.getStringExtra("aps");
            // aps is JSON text, and invalid JSON throws JSONException; a missing or null alert,
            // badge or sound leaves that Payload field untouched.
            JSONObject data = new JSONObject(json);
            if (data.has("alert") && !data.isNull("alert")) {
                payload.alert = data.optString("alert", "");
            }

            if (data.has("badge") && !data.isNull("badge")) {
                // optInt falls back to -1 when badge is not numeric.
                payload.badge = data.optInt("badge", -1);
            }

            if (data.has("sound") && !data.isNull("sound")) {
                payload.sound = data.optString("sound", "");
            }

            if (intent.hasExtra("token")) {
                payload.gcmToken = intent.getStringExtra("token");
            }
        }
        return payload;
    }

    private static UserHistoryItem.ItemType getItemType(int item) {
        // Returns null for codes not in the map.
        return itemTypesByCode.get(item);
    }

    private static void recordHistory(String id, int code) {
        UserHistoryItem.ItemType type = getItemType(code);
        // History is flagged only when both an id and a mapped type exist.
        if (id != null && type != null)
            HistoryManager.getInstance().flagUnreviewed(id, type);
    }

    private void markPayloadSeen(String id) {
        if (id != null)
            UserRepository.getInstance().resetReviewStatus(id);
    }
}
