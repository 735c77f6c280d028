/*
 * Builds the rows of a user's request history list: one row per UserHistoryItem, each with an
 * unread indicator, a type icon, a title, a status line and a date. The constructor loads and
 * gray-tints one icon per request type once. getView reuses rows through a
 * ServiceHistoryViewHolder kept as the view's tag, and fills each row from the first non-null
 * request field of the item, checked in a fixed order. For plan, service and test-drive items, the
 * active time slot is shifted by the matching dealer's utcDiff from the dealers list. bindTimeText
 * then picks a date-plus-slot label or a date range depending on feature flags.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.AutoPartsRequest;
import com.ralvadex.dm.lib.domain.CarCreditEntity;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.domain.OrderCallEntity;
import com.ralvadex.dm.lib.domain.PhoneCall;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.StockAccessoryRequest;
import com.ralvadex.dm.lib.domain.TestDriveRequest;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ServiceType;

import java.util.Date;
import java.util.List;

public class AllRequestsHistoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<UserHistoryItem> items;
	private final List<Dealer> dealers;
	/**
	 * Each icon is shared by every row that shows that request type; mutate() gives it its own
	 * drawable state, so the color filter set below does not tint other users of the same drawable
	 * resource.
	 */
	private final Drawable planIcon, serviceIcon, testDriveIcon, callbackIcon, creditIcon;
	private final Drawable insuranceIcon, autoPartsIcon, accessoryIcon;
    /**
     * Built on the first getView call and then reused for every row whose item is not yet
     * reviewed.
     */
    private Bitmap placeholder;
	
	public AllRequestsHistoryAdapter(Context context, List<UserHistoryItem> items, List<Dealer> dealers) {
		this.context = context;
		this.items = items;
		this.dealers = dealers;
		
		// Initialize icons with "gray" color
		this.planIcon = ContextCompat.getDrawable(context, DisplayUtils.getServiceIcon(ServiceType.TO)).mutate();
		this.serviceIcon = ContextCompat.getDrawable(context, DisplayUtils.getServiceIcon(ServiceType.SO)).mutate();
		this.testDriveIcon = ContextCompat.getDrawable(context, DisplayUtils.getServiceIcon(ServiceType.TD)).mutate();
		this.callbackIcon = ContextCompat.getDrawable(context, DisplayUtils.getServiceIcon(ServiceType.CALL_ME)).mutate();
		this.creditIcon = ContextCompat.getDrawable(context, DisplayUtils.getServiceIcon(ServiceType.CREDIT)).mutate();
		this.insuranceIcon = ContextCompat.getDrawable(context, DisplayUtils.getServiceIcon(ServiceType.INSURANCE)).mutate();
		this.autoPartsIcon = ContextCompat.getDrawable(context, R.drawable.auto_parts).mutate();
		this.accessoryIcon = ContextCompat.getDrawable(context, R.drawable.stock_accessory_buy_white).mutate();
		
		// Initialize icon tint
		int grayColor = Color.parseColor("#A9A9A9");
		// MULTIPLY scales each pixel's color channels by the gray, so white icon pixels become
		// gray and transparent pixels stay transparent.
		planIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		serviceIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		testDriveIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		callbackIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		creditIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		insuranceIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		accessoryIcon.setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
		// The same gray written as a fully opaque ARGB literal instead of being parsed.
		autoPartsIcon.setColorFilter(0xffA9A9A9, PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceHistoryViewHolder holder;
		// A new row is inflated and its holder created only when there is no recycled view;
		// otherwise the holder stored as the tag is taken back.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_service_history_list, parent, false);
			holder = new ServiceHistoryViewHolder(this, convertView);

            // The offline-search text colors are set only when a row is created, and a recycled
            // row keeps them.
            if (AppConfig.offlineSearchEnabled) {
                holder.details.setTextColor(ContextCompat.getColor(context, R.color.app_text_grey));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.app_text));
            }

			convertView.setTag(holder);
		} else {
			holder = (ServiceHistoryViewHolder) convertView.getTag();
		}

		if (placeholder == null) {
			placeholder = DisplayUtils.createIndicatorBitmap(context);
		}

		UserHistoryItem data = getHistoryItem(position);

		// Both branches must set the bitmap because a recycled row still shows whatever indicator
		// its previous item had.
		if (data.getReviewStatus()) {
			holder.indicator.setImageBitmap(null);
		} else {
			holder.indicator.setImageBitmap(placeholder);
		}

		PlanServiceRequest plan = data.planServiceRequest;
		ServiceRequest service = data.serviceRequest;
		TestDriveRequest td = data.testDriveRequest;
		PhoneCall call = data.call;
		OrderCallEntity callback = data.callEntity;
		InsuranceEntity insurance = data.insuranceEntity;
		CarCreditEntity credit = data.carCreditEntity;
		AutoPartsRequest autoPartsRequest = data.autoPartsRequest;

		// The first non-null field wins, in this order: plan, service, test drive, call, callback,
		// credit, insurance, accessory, auto parts. If an item has none of them, a recycled row
		// keeps its previous contents.
		if (plan != null) {
			holder.icon.setImageDrawable(planIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_TO);
			holder.details.setText(DisplayUtils.requestStateText(context, plan.status));
			// findUtcDiff returns 0 when the dealer is not in the list, so the slot is then passed
			// an offset of 0.
			TimeSlot ts = plan.getActiveTimeslot().toDealerTime(findUtcDiff(dealers, plan.dealerId));
			bindTimeText(ts.StartDate, ts.EndDate, holder.date, AppUtils.isSpecialUuid(plan.dealerId, false));
		} else if (service != null) {
			holder.icon.setImageDrawable(serviceIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_SO);
			holder.details.setText(DisplayUtils.requestStateTextSend(context, service.status));
			TimeSlot ts = service.getActiveTimeslot().toDealerTime(findUtcDiff(dealers, service.dealerId));
			bindTimeText(ts.StartDate, ts.EndDate, holder.date, AppUtils.isSpecialUuid(service.dealerId, false));
		} else if (td != null) {
			holder.icon.setImageDrawable(testDriveIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_TD);
			holder.details.setText(DisplayUtils.requestStateTextSendAlt(context, td.status));
			TimeSlot ts = td.getActiveTimeslot().toDealerTime(findUtcDiff(dealers, td.dealerId));
			// The test-drive branch passes true to isSpecialUuid, while the plan and service
			// branches pass false.
			bindTimeText(ts.StartDate, ts.EndDate, holder.date, AppUtils.isSpecialUuid(td.dealerId, true));
		} else if (call != null) {
			// Calls use a drawable resource directly rather than one of the tinted icons built in
			// the constructor.
			holder.icon.setImageResource(R.drawable.icon_service_call);

			if (AppConfig.darkThemeEnabled) {
				holder.title.setText(R.string.ActivityServiceHistory_Item_Call_Autocenter);
			} else {
				holder.title.setText(R.string.ActivityServiceHistory_Item_Call);
			}

			// These run after the theme-based title is chosen, so any title they set replaces it.
			DisplayUtils.setMotocenterLabelById(R.string.ActivityServiceHistory_Item_Call_Motocenter, holder.title);
			DisplayUtils.setBrpLabelById(R.string.ActivityServiceHistory_Item_Call_BRP, holder.title);
			holder.details.setText(call.dealerName);
			// Calls take their time from the call itself; callback, credit, insurance and
			// auto-parts rows use the history item's time, and accessory rows use the request's
			// created date.
			holder.date.setText(DisplayUtils.formatDateTimeLocal(call.time));
		} else if (callback != null) {
			holder.icon.setImageDrawable(callbackIcon);

			if (AppConfig.darkThemeEnabled) {
				holder.title.setText(R.string.ActivityServiceHistory_Item_Callback_Autocenter);
			} else if (AppConfig.demoEnabled){
                holder.title.setText(R.string.ActivityServiceHistory_Item_Callback_BRP);
            } else {
				holder.title.setText(R.string.ActivityServiceHistory_Item_Callback);
			}

			DisplayUtils.setMotocenterLabelById(R.string.ActivityServiceHistory_Item_Callback_Motocenter, holder.title);
			DisplayUtils.setBrpLabelById(R.string.ActivityServiceHistory_Item_Callback_BRP, holder.title);
			holder.details.setText(DisplayUtils.requestStateTextSend(context, callback.status));
			holder.date.setText(DisplayUtils.formatDateTimeLocal(data.time));
		} else if (credit != null) {
			holder.icon.setImageDrawable(creditIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_Credit);
			holder.details.setText(DisplayUtils.requestStateTextSend(context, credit.state));
			holder.date.setText(DisplayUtils.formatDateTimeLocal(data.time));
		} else if (insurance != null) {
			holder.icon.setImageDrawable(insuranceIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_Insurance);
			holder.details.setText(DisplayUtils.requestStateTextExtended(context, insurance.state));
			holder.date.setText(DisplayUtils.formatDateTimeLocal(data.time));
		} else if (data.accessoryRequest != null) {
			StockAccessoryRequest accRequest = data.accessoryRequest;
			holder.icon.setImageDrawable(accessoryIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_AccessoryRequest);
			holder.details.setText(DisplayUtils.requestStateTextExtended(context, accRequest.status));
			holder.date.setText(DisplayUtils.formatDateTimeLocal(accRequest.created));
		} else if (autoPartsRequest != null) {
		    holder.icon.setImageDrawable(autoPartsIcon);
		    holder.title.setText(R.string.ActivityServiceHistory_Item_AutoParts);
		    holder.details.setText(DisplayUtils.requestStateTextExtended(context, autoPartsRequest.Status));
		    holder.date.setText(DisplayUtils.formatDateTimeLocal(data.time));
        }

		return convertView;
	}

	/**
	 * When any of the four flags is on, the text is the start date plus the slot label built from
	 * start, and end is not read. Otherwise the text is a range from start to end.
	 */
	private void bindTimeText(Date start, Date end, TextView dest, boolean isSparePartRequest) {
		if (AppConfig.priceAlertsEnabled || AppConfig.stockAlertsEnabled || AppConfig.retryOnFailureEnabled || AppConfig.referralEnabled) {
			dest.setText(String.format("%s %s", DisplayUtils.formatDateLocal(start),
					DisplayUtils.formatTimeSlotLabel(start, isSparePartRequest)));
		} else {
			dest.setText(DisplayUtils.formatDateRange(start, end));
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getHistoryItem(position);
	}

	public UserHistoryItem getHistoryItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes when items are inserted or removed.
		return position;
	}
	
	/**
	 * Linear scan where the first dealer with an equal id wins. For example, with dealers A
	 * (utcDiff 3) and B (utcDiff 5), "B" gives 5, and an id that matches no dealer gives 0.
	 */
	private int findUtcDiff(List<Dealer> dealers, String dealerId) {
		for (Dealer d : dealers) {
			if (d.dealerId.equals(dealerId)) {
				return d.utcDiff;
			}
		}
		return 0;
	}

}
