/*
 * Builds a list of bookable times for one dealer and passes the tapped time to
 * ServiceRegistrationActivity.selectTimeSlot. The constructor calls populate, which picks a
 * builder from AppConfig flags: buildFixedSlots for fixed daily times, buildWorkDaySlots starting
 * the next day, or buildSlots starting from now, the last two testing the dealer's WorkDay hours
 * through isOpen. Each builder returns Strings as day headers and Dates as slots. Every click
 * handler shifts the picked Date with DisplayUtils.shiftFromServerTime by the dealer's utcDiff,
 * wraps it in a TimeSlot and dismisses the dialog.
 */
package com.ralvadex.dm.lib.schedule;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.WorkDay;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceDateDialog extends Dialog {

	ServiceRegistrationActivity activity = null;
	DateListAdapter adapter = null;
	/**
	 * Chooses dealer.serviceWorkDays over dealer.workDays and is also read by DealerDateAdapter
	 * when it formats times.
	 */
	boolean serviceOnly = false;

	public ServiceDateDialog(ServiceRegistrationActivity context,
			Dealer dealer,
			boolean serviceOnly) {
		super(context, R.style.DlgTheme);
		this.activity = context;
		this.serviceOnly = serviceOnly;
		// Must come before setContentView in populate, since Android rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		populate(dealer);
	}

	protected void populate(final Dealer dealer) {
		setContentView(R.layout.dialog_service_select_date_old);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		ListView listView = (ListView) findViewById(R.id.DialogServiceDates_List);
		// The empty view shows when the adapter is null or has no rows, as happens below when the
		// dealer has no work days.
		listView.setEmptyView(findViewById(R.id.DialogServiceDates_TextNoDates));

		// Build available slots list.
		List<WorkDay> workDays = serviceOnly ? dealer.serviceWorkDays
				: dealer.workDays;
		ArrayList<Object> slots = null;

		// Any of these settings uses fixed daily slots.
		if (AppConfig.priceAlertsEnabled
				|| AppConfig.stockAlertsEnabled
				|| AppConfig.retryOnFailureEnabled
				|| AppConfig.referralEnabled) {
			// The dealer's WorkDay hours are not consulted in this branch; the second argument,
			// true unless serviceOnly, is what buildFixedSlots reads as noMorningSlots.
			slots = buildFixedSlots(dealer.utcDiff, AppUtils.hasSlots(
					dealer.dealerId,
					serviceOnly ? false : true));
			final DealerDateAdapter dealerDateAdapter = new DealerDateAdapter(
					this, activity, slots, dealer);

			// ListView to handle event clicks.
			listView.setAdapter(dealerDateAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long id) {
					// pos indexes the same list the adapter holds, headers included, so getItem
					// returns the tapped Date directly.
					Date date = (Date) dealerDateAdapter.getItem(pos);
					Date destDate = DisplayUtils.shiftFromServerTime(date,
							dealer.utcDiff);
					activity.selectTimeSlot(new TimeSlot(destDate));
					dismiss();
				}
			});
		} else if (AppConfig.betaFeedbackEnabled) {
			if (workDays != null && workDays.size() > 0) {
				slots = buildWorkDaySlots(workDays, dealer.utcDiff);
				adapter = new DateListAdapter(activity, slots, null);
			}

			// ListView to handle event clicks.
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long id) {
					Date date = (Date) adapter.getItem(pos);
					Date destDate = DisplayUtils.shiftFromServerTime(date,
							dealer.utcDiff);
					activity.selectTimeSlot(new TimeSlot(destDate));
					dismiss();
				}
			});
		} else {
			if (workDays != null && workDays.size() > 0) {

				// Replace the dealer's working hours with fixed ones.
				if (AppConfig.serviceRemindersEnabled && !serviceOnly) {
					// Only non-null times are replaced, so days without hours stay closed; the
					// dealer's own WorkDay objects are changed, so the 09:00 to 20:00 hours remain
					// on them after this dialog.
					for (WorkDay workDay : workDays) {
						if (workDay.startTime != null) {
							workDay.startTime = "09:00";
						}
						if (workDay.endTime != null) {
							workDay.endTime = "20:00";
						}
					}
				}

				// betaFeedbackEnabled is always false inside this else branch, so buildSlots never
				// adds the extra day here.
				slots = buildSlots(workDays, dealer.utcDiff,
						AppConfig.betaFeedbackEnabled);
				adapter = new DateListAdapter(activity, slots, null);
			}

			// ListView to handle event clicks.
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long id) {
					Date date = (Date) adapter.getItem(pos);
					Date destDate = DisplayUtils.shiftFromServerTime(date,
							dealer.utcDiff);
					activity.selectTimeSlot(new TimeSlot(destDate));
					dismiss();
				}
			});
		}
	}

	/**
	 * Lists day headers and slots from the current moment in the dealer's zone. Closed times are
	 * skipped in 10-minute steps, open ones advance by AppConfig.retryCount minutes, and the loop
	 * stops once AppConfig.maxImageWidth slots (headers not counted) are added, so it needs at
	 * least one WorkDay with parseable hours and a positive step to finish.
	 */
	protected ArrayList<Object> buildSlots(List<WorkDay> workDays,
			int timezoneOffset, boolean plusOneDay) {
		final ArrayList<Object> slots = new ArrayList<Object>();
		// Index is Calendar DAY_OF_WEEK minus one, so dayOfWeek 1 to 6 are Monday to Saturday and
		// 7 is Sunday at slot 0; a value above 7 throws, and a later duplicate replaces an earlier
		// one.
		final WorkDay[] days = new WorkDay[7];
		for (WorkDay workDay : workDays) {
			if (workDay.dayOfWeek == 7)
				days[0] = workDay;
			else
				days[workDay.dayOfWeek] = workDay;
		}
		Resources resources = activity.getResources();

		// Build a blocks. Day of the week followed by available slots.
		int slotsToShow = 0;

		Calendar now = Calendar.getInstance();
		// Moves the clock from device time to the dealer's: subtract the device's raw offset in
		// whole hours, add timezoneOffset; a device at +2 and a dealer at -5 gives a shift of -7
		// hours, and half-hour offsets lose the fraction in the conversion.
		int timeZoneOffset = (int) TimeUnit.HOURS.convert(now.getTimeZone()
				.getRawOffset(), TimeUnit.MILLISECONDS);
		now.add(Calendar.HOUR, -timeZoneOffset);
		now.add(Calendar.HOUR, timezoneOffset);
		// Rounds up to the next multiple of 10 minutes, always moving forward: 14:23 becomes 14:30
		// and 14:30 becomes 14:40.
		int minToAdd = 10 - (now.get(Calendar.MINUTE) % 10);
		now.add(Calendar.MINUTE, minToAdd);
		if (plusOneDay) {
			now.add(Calendar.DAY_OF_YEAR, 1);
		}
		boolean firstDay = true;
		Calendar c = now;
		// If open now, align the slots with the start of the working hours.
		if (!plusOneDay && isOpen(now, days)) {
			// Step back to the start of the working hours
			c = (Calendar) now.clone();
			// Walks back in 10-minute steps while still open on the same weekday, then steps
			// forward once to the earliest open point of this stretch.
			int dw = c.get(Calendar.DAY_OF_WEEK) - 1;
			WorkDay currentDay = days[dw];
			while (isOpenOnDay(c, currentDay, dw)) {
				c.add(Calendar.MINUTE, -10);
			}
			c.add(Calendar.MINUTE, 10);
			// These two loops move forward on the retryCount grid anchored at that opening point
			// until reaching now: with hours from 09:00, now at 10:40 and a step of 30, c goes
			// 09:00, 09:30, 10:00, then 10:30 and 11:00.
			while (c.get(Calendar.HOUR_OF_DAY) < now.get(Calendar.HOUR_OF_DAY)) {
				c.add(Calendar.MINUTE, AppConfig.retryCount);
			}
			while (c.get(Calendar.HOUR_OF_DAY) <= now
					.get(Calendar.HOUR_OF_DAY)
					&& c.get(Calendar.MINUTE) < now.get(Calendar.MINUTE)) {
				c.add(Calendar.MINUTE, AppConfig.retryCount);
			}
		} else {
			c = now;
			firstDay = true;
		}

		while (slotsToShow < AppConfig.maxImageWidth) {
			// Any time from 00:00 to 00:09 marks a new day, so the next open slot gets a header.
			if(c.get(Calendar.HOUR_OF_DAY) == 0 && (c.get(Calendar.MINUTE) - 10) < 0){
				firstDay = true;
			}
			if (isOpen(c, days)) {
				// Show a header.
				if (firstDay) {
					firstDay = false;
					String day = resources.getStringArray(R.array.days_week)[c
							.get(Calendar.DAY_OF_WEEK) - 1];
					day += ", " + DisplayUtils.formatDateLocal(c.getTime());
					slots.add(day);
				}

				slots.add(c.getTime());
				slotsToShow++;
				c.add(Calendar.MINUTE, AppConfig.retryCount);
			} else {
				c.add(Calendar.MINUTE, 10);
			}
		}

		return slots;
	}

	/**
	 * Lists fixed times at minute 59: first the rest of today with no header, then one header per
	 * following day with that day's times. The first set AppConfig flag, in populate's order,
	 * picks the hours; slotsToShow grows by 4 per day, not per slot, so maxImageWidth 12 gives
	 * three following days.
	 */
	protected ArrayList<Object> buildFixedSlots(int timezoneOffset, boolean noMorningSlots) {
		final ArrayList<Object> slots = new ArrayList<Object>();
		Resources resources = activity.getResources();
		
		// Build a blocks. Day of the week followed by available slots.
		int slotsToShow = 0;

		Calendar now = Calendar.getInstance();
		int timeZoneOffset = (int) TimeUnit.HOURS.convert(now.getTimeZone()
				.getRawOffset(), TimeUnit.MILLISECONDS);
		now.add(Calendar.HOUR, -timeZoneOffset);
		now.add(Calendar.HOUR, timezoneOffset);
		// Round up to the next full hour.
		if(now.get(Calendar.MINUTE) != 0) {
			now.add(Calendar.HOUR_OF_DAY, 1);
		}
		// From 11:20 the round-up gives 12:20 and then 12:59; at 13:00 exactly no hour is added
		// and the time becomes 13:59.
		now.set(Calendar.MINUTE, 59);
		// Add available slots for today
		if (AppConfig.priceAlertsEnabled) {
			// Cutoff time
			if (now.get(Calendar.HOUR_OF_DAY) < 13) {
				// With price alerts, 12:59 yields 12:59, 15:59 and 19:59, from 13:59 only 15:59
				// and 19:59 remain, and from 20:59 today gets nothing.
				now.set(Calendar.HOUR_OF_DAY, 12);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 15);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 19);
				slots.add(now.getTime());
			} else if (now.get(Calendar.HOUR_OF_DAY) < 16) {
				now.set(Calendar.HOUR_OF_DAY, 15);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 19);
				slots.add(now.getTime());
			} else if (now.get(Calendar.HOUR_OF_DAY) < 20) {
				now.set(Calendar.HOUR_OF_DAY, 19);
				slots.add(now.getTime());
			}
		} else if (AppConfig.stockAlertsEnabled) {
			if (now.get(Calendar.HOUR_OF_DAY) < 14) {
				now.set(Calendar.HOUR_OF_DAY, 13);
				slots.add(now.getTime());
				// noMorningSlots moves the later slot from 19:59 to 18:59 and its cutoff from hour
				// 20 to 19.
				now.set(Calendar.HOUR_OF_DAY, noMorningSlots ? 18 : 19);
				slots.add(now.getTime());
			} else if (now.get(Calendar.HOUR_OF_DAY) < (noMorningSlots ? 19
					: 20)) {
				now.set(Calendar.HOUR_OF_DAY, noMorningSlots ? 18 : 19);
				slots.add(now.getTime());
			}
		} else if (AppConfig.retryOnFailureEnabled) {
			// Cutoff time
			if (now.get(Calendar.HOUR_OF_DAY) < 13) {
				now.set(Calendar.HOUR_OF_DAY, 12);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 15);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 18);
				slots.add(now.getTime());
			} else if (now.get(Calendar.HOUR_OF_DAY) < 16) {
				now.set(Calendar.HOUR_OF_DAY, 15);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 18);
				slots.add(now.getTime());
			} else if (now.get(Calendar.HOUR_OF_DAY) < 19) {
				now.set(Calendar.HOUR_OF_DAY, 18);
				slots.add(now.getTime());
			}
		} else if (AppConfig.referralEnabled) {
			if (now.get(Calendar.HOUR_OF_DAY) < 14) {
				now.set(Calendar.HOUR_OF_DAY, 13);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 17);
				slots.add(now.getTime());
			} else if (now.get(Calendar.HOUR_OF_DAY) < 18) {
				now.set(Calendar.HOUR_OF_DAY, 17);
				slots.add(now.getTime());
			}
		}
		// Adding to DAY_OF_WEEK advances the date by one day; hour 1 keeps the header date on that
		// day, and the minute stays at 59 from above.
		now.add(Calendar.DAY_OF_WEEK, 1);
		now.set(Calendar.HOUR_OF_DAY, 1);

		// Following days, each with a header
		while (slotsToShow < AppConfig.maxImageWidth) {
			String day = resources.getStringArray(R.array.days_week)[now
					.get(Calendar.DAY_OF_WEEK) - 1];
			day += ", "
					+ DateFormat.getDateInstance(DateFormat.SHORT).format(
							now.getTime());
			slots.add(day);
			// Counts 4 per day whatever the number of slots added, so the day count ends the loop.
			slotsToShow += 4;

			if (AppConfig.priceAlertsEnabled) {
				now.set(Calendar.HOUR_OF_DAY, 12);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 15);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 19);
				slots.add(now.getTime());
			} else if (AppConfig.stockAlertsEnabled) {
				now.set(Calendar.HOUR_OF_DAY, 13);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, noMorningSlots ? 18 : 19);
				slots.add(now.getTime());
			} else if (AppConfig.retryOnFailureEnabled) {
				now.set(Calendar.HOUR_OF_DAY, 12);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 15);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 18);
				slots.add(now.getTime());
			} else if (AppConfig.referralEnabled) {
				now.set(Calendar.HOUR_OF_DAY, 13);
				slots.add(now.getTime());
				now.set(Calendar.HOUR_OF_DAY, 17);
				slots.add(now.getTime());
			}

			now.add(Calendar.DAY_OF_WEEK, 1);
		}

		return slots;
	}

	/**
	 * Like buildSlots but starts a day later and uses a 30-minute grid for closed times; tenant is
	 * the dealer offset in hours, combined with the device offset in one add.
	 */
	private ArrayList<Object> buildWorkDaySlots(List<WorkDay> workDays,
			int tenant) {
		final ArrayList<Object> slots = new ArrayList<Object>();
		final WorkDay[] days = new WorkDay[7];
		for (WorkDay workDay : workDays) {
			if (workDay.dayOfWeek == 7)
				days[0] = workDay;
			else
				days[workDay.dayOfWeek] = workDay;
		}
		Resources resources = activity.getResources();

		// Build a blocks. Day of the week followed by available slots.
		int slotsToShow = 0;

		Calendar now = Calendar.getInstance();
		int timeZoneOffset = (int) TimeUnit.HOURS.convert(now.getTimeZone()
				.getRawOffset(), TimeUnit.MILLISECONDS);
		now.add(Calendar.HOUR, tenant - timeZoneOffset);
		// Rounds up to the next half hour, so 09:10 becomes 09:30 and 09:30 becomes 10:00, then
		// moves to the same time tomorrow so today is never offered.
		int minToAdd = 30 - (now.get(Calendar.MINUTE) % 30);
		now.add(Calendar.MINUTE, minToAdd);
		now.add(Calendar.DAY_OF_YEAR, 1);

		Calendar c = now;
		boolean firstDay = true;
		while (slotsToShow < AppConfig.maxImageWidth) {
			// Times from 00:00 to 00:29 mark a new day and bring back the header.
			if(c.get(Calendar.HOUR_OF_DAY) == 0 && (c.get(Calendar.MINUTE) - 30) < 0){
				firstDay = true;
			}
			if (isOpen(c, days)) {

				// Show a header.
				if (firstDay) {
					firstDay = false;
					String day = resources.getStringArray(R.array.days_week)[c
							.get(Calendar.DAY_OF_WEEK) - 1];
					day += ", " + DisplayUtils.formatDateLocal(c.getTime());
					slots.add(day);
				}

				slots.add(c.getTime());
				slotsToShow++;
				c.add(Calendar.MINUTE, AppConfig.retryCount);
			} else {
				c.add(Calendar.MINUTE, 30);
			}
		}

		return slots;
	}

	/**
	 * True when c falls in its weekday's hours, start inclusive and end exclusive: with 09:00 to
	 * 20:00, 19:59 is open and 20:00 is not. A missing day or time means closed, an all-day pair
	 * per DisplayUtils.isAllDay means open, and an end earlier than the start never matches.
	 */
	protected boolean isOpen(Calendar c, WorkDay[] days) {
		boolean open = true;
		int dw = c.get(Calendar.DAY_OF_WEEK) - 1;
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		WorkDay day = days[dw];

		// Check if a time slot within schedule.
		if (null != day && day.startTime != null && day.endTime != null) {

			// An all-day schedule is always open.
			if (!DisplayUtils.isAllDay(day.startTime, day.endTime)) {
				// Times must be H:mm strings; other text makes parseInt or the index throw.
				int timeStartHour = Integer.parseInt(day.startTime.split(":")[0]);
				int timeStartMin = Integer.parseInt(day.startTime.split(":")[1]);
				int timeEndHour = Integer.parseInt(day.endTime.split(":")[0]);
				int timeEndMin = Integer.parseInt(day.endTime.split(":")[1]);
				int time = hour * 60 + minute;
				if (time >= timeStartHour * 60 + timeStartMin
						&& time < timeEndMin + timeEndHour * 60)
					open = true;
				else
					open = false;
			}
		} else {
			open = false;
		}
		return open;
	}

	/**
	 * Same hour test as isOpen, but it rejects times whose weekday index is not dw. This ends
	 * buildSlots' backward walk when it steps into another day.
	 */
	protected boolean isOpenOnDay(Calendar c, WorkDay day, int dw) {
		// Compares hour, then minute, against start and end, giving the same start-inclusive,
		// end-exclusive result as isOpen; for all-day hours only the weekday check can end the
		// walk.
		boolean open = false;

		// Check if a time slot within schedule.
		if (null != day && day.startTime != null && day.endTime != null
				&& dw == c.get(Calendar.DAY_OF_WEEK) - 1) {

			if (DisplayUtils.isAllDay(day.startTime, day.endTime)) {
				open = true;
			} else {
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				int timeStartHour = Integer.parseInt(day.startTime.split(":")[0]);
				int timeStartMin = Integer.parseInt(day.startTime.split(":")[1]);
				int timeEndHour = Integer.parseInt(day.endTime.split(":")[0]);
				int timeEndMin = Integer.parseInt(day.endTime.split(":")[1]);
				if (hour < timeStartHour) {
					open = false;
				} else if (hour == timeStartHour && minute < timeStartMin) {
					open = false;
				} else if (hour < timeEndHour) {
					open = true;
				} else if (hour == timeEndHour && minute < timeEndMin) {
					open = true;
				} else {
					open = false;
				}
			}
		} else {
			open = false;
		}
		return open;
	}
}
