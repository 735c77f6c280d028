/*
 * Presents a dialog for picking a dealer time slot from a list of day headers and slot rows, with
 * a month calendar that can be shown over it. The constructor that takes a serviceCode fetches
 * slots through HistoryManager for the previous, current and next month and caches each list by
 * month. The other constructor generates slots locally, either from the dealer's weekly work days
 * or from fixed daily hours picked by AppConfig flags. Every builder fills the same shared
 * structures through addHeaderItem, which the adapters, BlockedDayFilter, MonthScrollListener,
 * DateSelectRunnable and the arrow buttons all read. setupListeners is only called after a list
 * has been built, and choosing a row passes its slot to the activity's selectTimeSlot and
 * dismisses the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.ModuleType;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.adapter.TimeSlotsAdapter;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerTimePeriod;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.WorkDay;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ServiceDateDialog extends Dialog {

    ServiceRegistrationActivity activity = null;
    TimeSlotsAdapter adapter = null;

    /**
     * True picks dealer.serviceWorkDays instead of workDays, skips the fixed 09:00 to 20:00
     * override in bindWorkDays, and flips the flag passed to AppUtils.isSpecialUuid.
     */
    boolean serviceOnly = false;
    ListView dateList;
    private ProgressBar progressBar;
    Dealer dealer;

    private ImageView nextButton, backButton;
    private TextView headerText;
    private RelativeLayout headerLayout;
    /**
     * Maps a day of month to the index in itemPositions of that day's header; scrollToSelectedDay
     * uses it to reset currentPosition after a jump.
     */
    private Map<Integer, Integer> dayPositions;

    /**
     * Day-of-month numbers that received a header in the current list, with no month attached;
     * BlockedDayFilter, hasAvailableDayBefore and stepToAvailableDay all test against it.
     */
    Set<Integer> availableDays = new HashSet<>();
    /**
     * Flat list of header and slot rows in display order; the adapters are built on it, and the
     * indexes in itemPositions and dayItemIndex point into it.
     */
    List<TimeSlotOption> items;

    /**
     * Index into itemPositions of the header MonthScrollListener last scrolled past; 0 points at
     * the leading -1 entry.
     */
    Integer currentPosition = 0;
    /**
     * Row indexes of every header in order, opened by -1 in resetItems and closed by
     * Integer.MAX_VALUE, so the scroll listener always has an entry before and after
     * currentPosition to compare with.
     */
    List<Integer> itemPositions;
    /**
     * Set by DateSelectRunnable when the calendar paged to a different month while shown. The next
     * list scroll or hideCalendar clears it and resets currentPosition and selectedCalendar, while
     * a day tap only clears it.
     */
    boolean needsSync = false;
    /**
     * The focused day and time, shown in the list-mode header and moved by day stepping.
     */
    Calendar selectedCalendar = Calendar.getInstance();
    /**
     * setSelectedMonth keeps this at the first of the focused month at 00:00, which the
     * calendar-mode header and isSelectedAfterToday read; onDaySelected sets it to the day the
     * calendar reports.
     */
    Date selectedDate = selectedCalendar.getTime();
    /**
     * Snapshot of isCalendarHidden taken by captureCalendarState after each visibility change;
     * MonthScrollListener reads this instead of the view.
     */
    boolean listVisible = false;
    /**
     * True only with the constructor that takes a serviceCode; onDaySelected then loads remote
     * slots through monthCache instead of generating them.
     */
    private boolean usesCache = false;
    /**
     * Slot step in minutes. It starts from AppConfig.retryCount and is replaced by the dealer's
     * TimePeriod once queryDealerPeriod returns; 0 makes buildSlotsFromList show each dealer slot
     * as one interval row.
     */
    private int timePeriod = AppConfig.retryCount;
    private boolean showIntervals = false;
    private String serviceCode;
    private int serviceType;
    MaterialCalendarView calendarView;
    DayViewDecorator dateDecorator;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Lower bound for slots and for the back arrow; the load methods shift it into dealer time
     * and, with betaFeedbackEnabled, one day ahead.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * False when the last previous-month query returned no slots, which hides the back arrow
     * through isSelectedAfterToday.
     */
    private boolean hasDates = true;
    private boolean hasTimeSlots = true;
    /**
     * Keyed by Calendar.MONTH alone (0 to 11), so an entry is overwritten whenever a later query
     * returns the same month number.
     */
    private Map<Integer, List<TimeSlot>> monthCache = new HashMap<Integer, List<TimeSlot>>();
    /**
     * Maps a day of month to the row index of that day's header; null until resetItems first runs.
     */
    private Map<Integer, Integer> dayItemIndex = null;

    private List<WorkDay> workDays;
    private View calendarContainer;
    private OnMonthChangedListener monthListener;

    /**
     * Remote path: sets usesCache and starts the slot download at once, before the dialog is
     * shown.
     */
    public ServiceDateDialog(ServiceRegistrationActivity activity, Dealer dealer,
                             String serviceCode, int serviceType) {
        super(activity, R.style.DlgTheme);

        this.activity = activity;
        this.dealer = dealer;
        this.serviceCode = serviceCode;
        this.serviceType = serviceType;
        usesCache = true;

        // Must precede the setContentView call in initViews, as Android rejects window features
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadDealerDates(dealer, serviceCode);
    }

    /**
     * Local path: builds slots from the dealer's work days, with serviceOnly choosing between the
     * two work-day lists.
     */
    public ServiceDateDialog(ServiceRegistrationActivity activity, Dealer dealer, boolean serviceOnly) {
        super(activity, R.style.DlgTheme);

        this.activity = activity;
        this.serviceOnly = serviceOnly;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.dealer = dealer;
        loadWorkDaySchedule(dealer);
    }

    /**
     * Each call registers a new BlockedDayFilter and MonthScrollListener. It runs after a list is
     * bound, so both see the built structures. Paging is off, so the month only changes through
     * goToPrevious and goToNext from the arrows and day stepping.
     */
    private void setupListeners() {
        calendarView.setOnDateChangedListener(this::onDayClickedWithFlag);

        dateDecorator = new BlockedDayFilter(this);
        calendarView.addDecorator(dateDecorator);

        monthListener = this::onDaySelected;
        calendarView.setOnMonthChangedListener(monthListener);
        calendarView.setPagingEnabled(false);

        scrollListener = new MonthScrollListener(this);
        dateList.setOnScrollListener(scrollListener);
    }

    /**
     * Handles day taps. Deselections are ignored; a selection focuses that day, scrolls the list
     * to its header and clears needsSync, since list and calendar now agree.
     */
    void onDayClickedWithFlag(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        if (!selected) return;
        setSelectedMonth(date.getDate());
        scrollToSelectedDay();
        updateHeader();
        this.needsSync = false;
    }

    /**
     * Month-change callback. It rebuilds the list for the new month, then DateSelectRunnable
     * restores the day filter, header and scroll position. On the remote path that runnable only
     * runs once bindSlots receives non-empty slots.
     */
    void onDaySelected(MaterialCalendarView widget, CalendarDay date) {
        selectedDate = date.getDate();
        currentPosition = 0;

        Calendar newCal = Calendar.getInstance();
        newCal.setTime(date.getDate());

        Runnable makeVisibleAction = new DateSelectRunnable(this, date);
        // A cached month is shown at once while loadAvailability refreshes the two neighbouring
        // months; an uncached month shows the spinner and fetches all three.
        if (usesCache) {
            int month = newCal.get(Calendar.MONTH);
            if (monthCache.containsKey(month)) {
                bindSlots(monthCache.get(month), makeVisibleAction);
                loadAvailability(newCal.getTime());
            } else {
                showLoading();
                loadMonthSlots(newCal.getTime(), makeVisibleAction);
            }
        } else {
            // With none of the four schedule flags set, the list comes from the weekly work days;
            // with any of them set, the fixed hours of buildSlotsForPeriod are used.
            // loadWorkDaySchedule makes the same choice.
            if (!AppConfig.priceAlertsEnabled && !AppConfig.stockAlertsEnabled && !AppConfig.retryOnFailureEnabled
                    && !AppConfig.referralEnabled) {
                bindWorkDays(workDays, dealer, newCal.getTime());
            } else {
                bindWorkDayTimes(newCal.getTime());
            }
            makeVisibleAction.run();
        }
    }

    /**
     * Called once by each constructor, before anything touches the views.
     */
    private void initViews() {
        setContentView(R.layout.dialog_service_select_date);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        calendarView = (MaterialCalendarView) findViewById(R.id.DialogServiceDates_Calendar);
        calendarContainer = findViewById(R.id.calendar_with_shadow);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        dateList = (ListView) findViewById(R.id.DialogServiceDates_List);
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (ImageView) findViewById(R.id.next);
        headerText = (TextView) findViewById(R.id.header_text);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        calendarView.setTopbarVisible(false);

        // The calendar starts INVISIBLE, so the dialog opens in list mode and captureCalendarState
        // sets listVisible to true.
        calendarContainer.setVisibility(View.INVISIBLE);
        captureCalendarState();

        calendarView.addDecorator(new DayDecorator(this, getContext(), ContextCompat.getColor(getContext(), R.color.special_text_color),
                CalendarDay.from(today)));

        setupButtons();
    }

    /**
     * A null serviceCode counts as the web-service case. Only TD with a serviceCode uses the TD
     * query and TO uses the TO query; every other type, TD without a serviceCode included, falls
     * to the SO query.
     */
    private Observable<List<TimeSlot>> queryTimeSlots(String dealerId, String serviceCode, Date start, Date end) {
        boolean isWebService = serviceCode == null;
        if (serviceType == ModuleType.TD.getId() && !isWebService) {
            return HistoryManager.getInstance().getTdTimeSlots(dealerId, serviceCode, start, end);
        }
        return serviceType == ModuleType.TO.getId() ? HistoryManager.getInstance().getToTimeSlots(dealerId, start, end) : HistoryManager.getInstance().getSoTimeSlots(dealerId, start, end);
    }

    protected void loadDealerDates(Dealer dealer, String serviceCode)
    {
        initViews();
        showLoading();

        if (AppConfig.betaFeedbackEnabled) {
            today.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Moves today from device time to dealer time: the raw offset is truncated to whole hours
        // and subtracted, then dealer.utcDiff is added. A device at UTC+3 and a dealer with
        // utcDiff 2 moves today back one hour; a +5:30 zone counts as 5.
        int tzOffset = (int)TimeUnit.HOURS.convert(today.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS);
        today.add(Calendar.HOUR, -1 * tzOffset);
        today.add(Calendar.HOUR, dealer.utcDiff);

        // A null action means the first load binds the list without scrolling it.
        loadMonthSlots(today.getTime(), null);
    }

    protected void loadWorkDaySchedule(Dealer dealer) {
        initViews();
        // Runs before the empty check so that items and the index maps exist; with no work days,
        // nothing is bound and no listeners are set.
        resetItems();

        workDays = serviceOnly ? dealer.serviceWorkDays : dealer.workDays;
        if (workDays.isEmpty()) {
            return;
        }

        if (AppConfig.betaFeedbackEnabled) {
            today.add(Calendar.DAY_OF_YEAR, 1);
        }

        int tzOffset = (int)TimeUnit.HOURS.convert(today.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS);
        today.add(Calendar.HOUR, -1 * tzOffset);
        today.add(Calendar.HOUR, dealer.utcDiff);
        if (!AppConfig.priceAlertsEnabled && !AppConfig.stockAlertsEnabled && !AppConfig.retryOnFailureEnabled
                && !AppConfig.referralEnabled) {
            bindWorkDays(workDays, dealer, today.getTime());
        } else {
            bindWorkDayTimes(today.getTime());
        }
        setupListeners();
    }

    /**
     * Back first closes an open calendar, and only closes the dialog from list mode.
     */
    @Override
    public void onBackPressed() {
        if (!isCalendarHidden()) {
            hideCalendar();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Leaves selectedCalendar on the given moment and sets selectedDate to the first of that month
     * at 00:00, with seconds kept. For 17 March 14:25, selectedCalendar stays at 17 March 14:25
     * and selectedDate becomes 1 March 00:00.
     */
    void setSelectedMonth(Date date) {
        selectedCalendar.setTime(date);
        Date currentMonth = selectedCalendar.getTime();
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedDate = selectedCalendar.getTime();
        selectedCalendar.setTime(currentMonth);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        dateList.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        dateList.setVisibility(View.VISIBLE);
    }

    private Date getSelectedTime() {
        return selectedCalendar.getTime();
    }

    /**
     * Also called by MonthScrollListener when the list starts scrolling with the calendar open.
     */
    final void hideCalendar() {
        calendarContainer.setVisibility(View.INVISIBLE);
        captureCalendarState();
        headerLayout.setBackgroundColor(getContext().getResources().getColor(R.color.app_base_grey));
        // Settles a pending needsSync the same way MonthScrollListener does, so the list-mode
        // header shows the moment held in selectedDate.
        if (needsSync) {
            needsSync = false;
            currentPosition = 0;
            selectedCalendar.setTime(selectedDate);
        }
        updateHeader();
    }

    private void showCalendar() {
        calendarContainer.setVisibility(View.VISIBLE);
        captureCalendarState();
        headerLayout.setBackgroundColor(getContext().getResources().getColor(R.color.app_pure_white));
        updateHeader();
    }

    private void toggleCalendar() {
        if (isCalendarHidden()) {
            showCalendar();
        } else {
            hideCalendar();
        }
    }

    /**
     * List mode shows selectedCalendar as day, month name, year and short weekday; calendar mode
     * shows selectedDate as stand-alone month name and year. Only the back arrow's visibility is
     * updated here.
     */
    final void updateHeader() {
        SimpleDateFormat format = new SimpleDateFormat(
                isCalendarHidden() ? "dd MMMM yyyy, EE" : "LLLL yyyy", Locale.getDefault());
        headerText.setText(format.format(isCalendarHidden() ? getSelectedTime() : selectedDate));

        backButton.setVisibility(hasPrevious() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Calendar mode allows going back only while selectedDate is after today; list mode also
     * allows it when an earlier day of the month is available.
     */
    private boolean hasPrevious() {
        return isCalendarHidden() ? isSelectedAfterToday() || hasAvailableDayBefore() : isSelectedAfterToday();
    }

    private boolean isSelectedAfterToday() {
        return selectedDate.getTime() > today.getTimeInMillis() && hasDates;
    }

    /**
     * Scans day numbers below the focused day down to 1. Focused on the 5th with availableDays {3,
     * 9}, it returns true at 3; on the 3rd it returns false.
     */
    private boolean hasAvailableDayBefore() {
        for (int day = selectedCalendar.get(Calendar.DAY_OF_MONTH) - 1; day > 0; day--) {
            if (availableDays.contains(day)) {
                return true;
            }
        }
        return false;
    }

    final void refreshSelection() {
        applySelectedDate();
        updateHeader();
    }

    private void applySelectedDate() {
        calendarView.setSelectedDate(selectedCalendar);
    }

    private void setupButtons() {
        updateHeader();
        headerText.setOnClickListener(this::onHeaderClicked);
        backButton.setOnClickListener(this::onPrevClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void onHeaderClicked(View v) {
        toggleCalendar();
        updateHeader();
    }

    void onPrevClicked(View v) {
        if (isCalendarHidden()) {
            stepBackward();
        } else {
            updateHeader();
            calendarView.goToPrevious();
        }
    }

    void onNextClicked(View v) {
        if (isCalendarHidden()) {
            stepForward();
        } else {
            updateHeader();
            calendarView.goToNext();
        }
    }

    private boolean isLastDayOfMonth() {
        return selectedCalendar.get(Calendar.DAY_OF_MONTH) == selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean isFirstDayOfMonth() {
        return selectedCalendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    private void stepBackward() {
        stepToAvailableDay(false);
    }

    private void stepForward() {
        stepToAvailableDay(true);
    }

    /**
     * Moves selectedCalendar one day at a time until its day number is in availableDays, paging
     * the calendar whenever it leaves the month. Going forward from 30 April with {2, 15}: 30 is
     * the last day so the calendar pages, 1 May misses and 2 May matches. Matching is by day
     * number only, so the stop can fall in another month.
     */
    private void stepToAvailableDay(boolean forward) {
        // Without any available day the search below would never end
        if (availableDays.isEmpty()) {
            return;
        }

        boolean dayAvailable = false;

        do {
            // The page happens before the day moves, so the calendar is already on the month the
            // step lands in.
            if ((forward ? isLastDayOfMonth() : isFirstDayOfMonth())) {
                if (forward) {
                    calendarView.goToNext();
                } else {
                    calendarView.goToPrevious();
                }
            }

            selectedCalendar.add(Calendar.DAY_OF_MONTH, (forward ? 1 : -1));
            dayAvailable = availableDays.contains(selectedCalendar.get(Calendar.DAY_OF_MONTH));

        } while (!dayAvailable);

        setSelectedMonth(selectedCalendar.getTime());
        calendarView.setSelectedDate(selectedCalendar);
        scrollToSelectedDay();
        updateHeader();
    }

    /**
     * Must follow every change to calendarContainer's visibility, or MonthScrollListener acts on a
     * stale listVisible.
     */
    private void captureCalendarState() {
        listVisible = calendarContainer.getVisibility() == View.INVISIBLE;
    }

    final boolean isCalendarHidden() {
        return calendarContainer.getVisibility() == View.INVISIBLE;
    }

    /**
     * When the focused day has no header, the list stays where it is. Otherwise currentPosition
     * becomes that header's index in itemPositions, and the list selects the row just after the
     * header.
     */
    final void scrollToSelectedDay() {
        Integer headerPosition = dayItemIndex.get(selectedCalendar.get(Calendar.DAY_OF_MONTH));
        if (headerPosition != null) {
            currentPosition = dayPositions.get(selectedCalendar.get(Calendar.DAY_OF_MONTH));
            dateList.setSelection(headerPosition + 1);
        }
    }

    /**
     * Fetches three date ranges and the dealer's slot period in parallel, and Observable.zip waits
     * until each has emitted. For 17 March the ranges are 2 February to 2 March, 2 March to 2
     * April and 2 April to 2 May, each cached under its Calendar.MONTH. Results arrive on the
     * Android main thread; an error shows an empty list, and bindSlots then skips
     * makeVisibleAction.
     */
    private void loadMonthSlots(Date date, final Runnable makeVisibleAction) {
        final Date prevMonth = previousMonthStart(date);
        final Date nextMonth = nextMonthStartPlusOneAlt(date);

        final Calendar selectedCal = Calendar.getInstance();
        selectedCal.setTime(date);
        final int selectedMonth = selectedCal.get(Calendar.MONTH);
        selectedCal.setTime(prevMonth);
        final int prevMonthIndex = selectedCal.get(Calendar.MONTH);
        selectedCal.setTime(nextMonth);
        final int nextMonthIndex = selectedCal.get(Calendar.MONTH);

        // applyTimePeriod runs in doOnNext before zip combines, so timePeriod is already set when
        // buildSlotsFromList uses it.
        Observable.zip(
                queryTimeSlots(dealer.dealerId, this.serviceCode, prevMonth, nextMonthStartPlusOne(prevMonth))
                        .doOnNext(monthSlots -> cacheMonthDates(prevMonthIndex, monthSlots)),
                queryTimeSlots(dealer.dealerId, this.serviceCode, monthSecondDay(date), nextMonthStartPlusOne(date))
                        .doOnNext(monthSlots -> cacheMonth(selectedMonth, monthSlots)),
                queryTimeSlots(dealer.dealerId, this.serviceCode, nextMonth, nextMonthStartPlusOne(nextMonth))
                        .doOnNext(monthSlots -> cacheMonthTimes(nextMonthIndex, monthSlots)),
                queryDealerPeriod(dealer.dealerId, serviceType)
                        .doOnNext(this::applyTimePeriod),
                ServiceDateDialog::pickSlotList)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(slots -> showSlotsThen(makeVisibleAction, slots),
                        error -> showSlotsThen(makeVisibleAction, new ArrayList<TimeSlot>()));
    }

    /**
     * Receives the previous-month list, so hasDates tracks whether the month before had any slots.
     */
    final void cacheMonthDates(int month, List<TimeSlot> monthDays) {
        monthCache.put(month, monthDays);
        hasDates = !monthDays.isEmpty();
    }

    final void cacheMonth(int month, List<TimeSlot> monthTimeSlots) {
        monthCache.put(month, monthTimeSlots);
    }

    final void cacheMonthTimes(int month, List<TimeSlot> monthTimes) {
        monthCache.put(month, monthTimes);
        hasTimeSlots = !monthTimes.isEmpty();
    }

    void applyTimePeriod(DealerTimePeriod timePeriod) {
        this.timePeriod = timePeriod.TimePeriod;
        this.showIntervals = timePeriod.ShowTimeSlotsIntervals;
    }

    /**
     * Zip combiner: only the current month's list is passed on, since the other results already
     * reached monthCache and timePeriod through doOnNext.
     */
    static List pickSlotList(List monthDates, List monthTimeSlots, List dealerSlots, DealerTimePeriod timePeriod) {
        return monthTimeSlots;
    }

    /**
     * Reached on both success and error, so each finished load rebinds the list and calls
     * setupListeners again.
     */
    void showSlotsThen(Runnable makeVisibleAction, List slots) {
        hideLoading();
        bindSlots(slots, makeVisibleAction);
        setupListeners();
    }

    /**
     * Chooses the module query by the same rules as queryTimeSlots.
     */
    private Observable<DealerTimePeriod> queryDealerPeriod(String dealerId, int serviceType) {
        final boolean isWebService = serviceCode == null;
        if (serviceType == ModuleType.TD.getId() && !isWebService) {
            return HistoryManager.getInstance().getTdIntervalForDealer(dealerId);
        }
        return serviceType == ModuleType.TO.getId() ? HistoryManager.getInstance().getToIntervalForDealer(dealerId) : HistoryManager.getInstance().getSoIntervalForDealer(dealerId);
    }

    /**
     * Refreshes the neighbouring months of a cached month in the background. Results land in
     * monthCache on the main thread, errors leave the old entries, and the current month is not
     * refetched.
     */
    private void loadAvailability(Date date) {
        final Date prevMonth = previousMonthStart(date);
        final Date nextMonth = nextMonthStartPlusOneAlt(date);
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.setTime(prevMonth);
        final int prevMonthIndex = selectedCal.get(Calendar.MONTH);
        selectedCal.setTime(nextMonth);
        final int nextMonthIndex = selectedCal.get(Calendar.MONTH);

        queryTimeSlots(dealer.dealerId, serviceCode, prevMonth, nextMonthStartPlusOne(prevMonth))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(monthSlots -> storeMonthDates(prevMonthIndex, monthSlots), error -> { });
        queryTimeSlots(dealer.dealerId, serviceCode, nextMonth, nextMonthStartPlusOne(nextMonth))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(monthSlots -> storeMonthTimes(nextMonthIndex, monthSlots), error -> { });
    }

    final void storeMonthDates(int month, List<TimeSlot> monthDays){
        monthCache.put(month, monthDays);
        hasDates = !monthDays.isEmpty();
    }

    void storeMonthTimes(int month, List<TimeSlot> monthTimes){
        monthCache.put(month, monthTimes);
        hasTimeSlots = !monthTimes.isEmpty();
    }

    /**
     * Rebuilds items from dealer slots and attaches a new TimeSlotsAdapter given a time zone built
     * from dealer.utcDiff. SlotClickListener passes slots on without the toUserTime shift that the
     * work-day paths apply.
     */
    private void bindSlots(List<TimeSlot> slots, Runnable runnable) {
        buildSlotsFromList(slots, dealer.utcDiff);
        dateList.setEmptyView(findViewById(R.id.DialogServiceDates_TextNoDates));
        adapter = new TimeSlotsAdapter(activity, items, AppUtils.getTimeZoneForOffset(dealer.utcDiff));
        dateList.setAdapter(adapter);
        dateList.setOnItemClickListener(new SlotClickListener(this));
        // The action runs only for a non-empty list and a non-null action, so the first load and
        // empty months keep the list position.
        if (!slots.isEmpty() && runnable != null) {
            runnable.run();
        }
    }

    /**
     * Fixed-hours path; the result of AppUtils.isSpecialUuid becomes buildSlotsForPeriod's
     * isSunday argument. Selecting row 1 brings the first row after the opening header to the top
     * when the list holds more than that header.
     */
    private void bindWorkDayTimes(Date date) {
        buildSlotsForPeriod(dealer.utcDiff, AppUtils.isSpecialUuid(dealer.dealerId, !serviceOnly), date);
        DealerDateFormatter adapter = new DealerDateFormatter(this, activity, items, null, dealer);
        dateList.setAdapter(adapter);
        dateList.setOnItemClickListener(new AdapterClickListener(this, adapter));
        if (items.size() > 1) {
            dateList.setSelection(1);
        }
    }

    private void bindWorkDays(List<WorkDay> workDays, Dealer dealer, Date date) {
        if (workDays != null && workDays.size() > 0) {
            // Overwrites the start and end of each WorkDay that has them to 09:00 and 20:00 in
            // place, so the dealer's own work-day objects change too.
            if (AppConfig.fixedWorkHoursEnabled && !serviceOnly) {
                for (WorkDay day : workDays) {
                    if (day.startTime != null) {
                        day.startTime = "09:00";
                    }
                    if (day.endTime != null) {
                        day.endTime = "20:00";
                    }
                }
            }

            // A date before today is replaced by today, so paging back to an earlier month lists
            // slots only from today on.
            Date maxDate = date.getTime() < today.getTimeInMillis() ? today.getTime() : date;
            buildSlotsFromWorkDays(workDays, dealer.utcDiff, maxDate);
            adapter = new TimeSlotsAdapter(activity, items, null);
        }
        dateList.setAdapter(adapter);
        dateList.setOnItemClickListener((adapterView, view, position, id) ->
                onSlotChosen(dealer, adapterView, view, position, id));

        if (items.size() > 1) {
            dateList.setSelection(1);
        }
    }

    /**
     * Work-day click handler. longPress is the row position, and the slot is shifted with
     * toUserTime(dealer.utcDiff) before it reaches the activity.
     */
    final void onSlotChosen(Dealer dealer, AdapterView<?> adapterView, View view, int longPress, long clickPosition) {
        TimeSlot selectedTimeSlot = adapter.getSlot(longPress).timeSlot;
        activity.selectTimeSlot(selectedTimeSlot.toUserTime(dealer.utcDiff));
        dismiss();
    }

    /**
     * Turns dealer slots into rows, skipping slots with a null start or end and slots that end at
     * or before the current time. With timePeriod 0, each slot is one interval row under a header
     * flagged disabled. Otherwise each slot is cut into timePeriod-minute rows flagged true, gaps
     * since the last row on the same day become rows flagged false, and a header is added whenever
     * the day of year changes.
     */
    protected void buildSlotsFromList(List<TimeSlot> slotList, int utcDiff) {
        Calendar maxDateCalendar = Calendar.getInstance();
        Date maxDate = maxDateCalendar.getTime();
        Date lastDate = null;
        List<Integer> days = new ArrayList<>();
        Resources res = activity.getResources();
        TimeZone userTimeZone = AppUtils.getTimeZoneForOffset(utcDiff);
        int currentDay = -1;

        resetItems();
        for (TimeSlot slot : slotList) {
            if (slot.StartDate == null || slot.EndDate == null) {
                continue;
            }
            if (slot.EndDate.after(maxDate)) {
                maxDateCalendar.setTime(slot.StartDate);
                if (timePeriod == 0)
                {
                    if (currentDay != maxDateCalendar.get(Calendar.DAY_OF_YEAR))
                    {
                        currentDay = addDayHeaderItem(maxDateCalendar, userTimeZone, res, true);
                    }
                    String interval = DisplayUtils.formatTimeInZone(slot.StartDate, userTimeZone)
                            + " - " + DisplayUtils.formatTimeInZone(slot.EndDate, userTimeZone);
                    addSlotWithLabel(new TimeSlot(slot.StartDate, slot.EndDate), interval);

                    continue;
                }

                // A slot already under way starts at its first step that is not before now: for a
                // slot from 09:00 to 12:00, with now at 09:40 and timePeriod 30, the first row is
                // 10:00.
                while (maxDateCalendar.getTime().before(maxDate)) {
                    maxDateCalendar.add(Calendar.MINUTE, timePeriod);
                }

                if (currentDay != maxDateCalendar.get(Calendar.DAY_OF_YEAR)) {
                    currentDay = addDayHeader(maxDateCalendar, userTimeZone, res);
                } else {
                    // When the slot falls on the same day as the last row, the gap is filled in
                    // timePeriod steps. With the last row at 10:30, the next slot at 12:00 and a
                    // period of 30, rows 11:00 and 11:30 are added as false before 12:00
                    // continues.
                    if (lastDate != null) {
                        maxDateCalendar.setTime(lastDate);
                        maxDateCalendar.add(Calendar.MINUTE, timePeriod);
                        while (slot.StartDate.after(maxDateCalendar.getTime())) {
                            addSlotWithFlag(new TimeSlot(maxDateCalendar.getTime()), false);
                            maxDateCalendar.add(Calendar.MINUTE, timePeriod);
                        }
                        maxDateCalendar.setTime(slot.StartDate);
                    }
                }

                while (slot.EndDate.after(maxDateCalendar.getTime())) {
                    lastDate = maxDateCalendar.getTime();
                    addSlotWithFlag(new TimeSlot(maxDateCalendar.getTime()), true);
                    maxDateCalendar.add(Calendar.MINUTE, timePeriod);
                    if (currentDay != maxDateCalendar.get(Calendar.DAY_OF_YEAR)) {
                        currentDay = addDayHeader(maxDateCalendar, userTimeZone, res);
                    }
                }
            }
        }

        // Closing sentinel, so the scroll listener's look-ahead at currentPosition + 1 always
        // finds a value past every row.
        itemPositions.add(Integer.MAX_VALUE);
    }

    private int addDayHeader(Calendar maxDateCalendar, TimeZone userTimeZone, Resources res) {
        return addDayHeaderItem(maxDateCalendar, userTimeZone, res, false);
    }

    /**
     * Header text is the weekday from R.array.days_week, indexed by DAY_OF_WEEK - 1 so Sunday is
     * 0, plus the date formatted in the dealer's zone. It returns DAY_OF_YEAR so callers can spot
     * the next day change.
     */
    private int addDayHeaderItem(Calendar maxDateCalendar, TimeZone userTimeZone, Resources res, boolean disable) {
        int currentDay = maxDateCalendar.get(Calendar.DAY_OF_YEAR);
        String dateStr = res.getStringArray(R.array.days_week)[maxDateCalendar.get(Calendar.DAY_OF_WEEK) - 1]
                + ", " + DisplayUtils.formatDateInZone(maxDateCalendar.getTime(), userTimeZone);
        addHeaderItem(maxDateCalendar, dateStr, disable);
        return currentDay;
    }

    /**
     * Replaces every shared structure with a new one before a rebuild; the leading -1 gives the
     * scroll listener an entry below every row index.
     */
    private void resetItems() {
        dayItemIndex = new HashMap<>();
        itemPositions = new ArrayList<>();
        itemPositions.add(-1);
        dayPositions = new HashMap<>();
        items = new ArrayList<>();
        availableDays = new HashSet<>();
    }

    /**
     * Generates rows from the weekly work hours, from maxDate up to the start of the following
     * month: one row every timePeriod minutes inside working time, and a header on each day's
     * first working row. dayOfWeek 7 goes to index 0, and 1 to 6 keep their own index. The start
     * is first rounded up by 1 to 10 minutes, so 14:27 and 14:20 both become 14:30, with seconds
     * kept.
     */
    protected void buildSlotsFromWorkDays(List<WorkDay> workDays, int utcDiff, Date maxDate) {
        resetItems();

        // Fill the array so that Sunday is at [0], matching Calendar.DAY_OF_WEEK - 1
        WorkDay workDaysArray[] = new WorkDay[7];

        for (WorkDay workDay : workDays) {
            if (workDay.dayOfWeek == 7) {
                workDaysArray[0] = workDay;
            } else {
                workDaysArray[workDay.dayOfWeek] = workDay;
            }
        }

        // -- Fetch resources for strings
        Resources res = activity.getResources();

        Calendar startCalendar = Calendar.getInstance(); // Hold start date
        startCalendar.setTime(maxDate);

        // Round the start time up to the next multiple of 10 minutes
        startCalendar.add(Calendar.MINUTE, 10 - startCalendar.get(Calendar.MINUTE) % 10);

        // -- Inside working hours: step back to the start of the working period,
        // then forward in timePeriod steps until the start time is reached
        Calendar minTime = null;
        if (isWorkingTime(startCalendar, workDaysArray)) {
            minTime = (Calendar) startCalendar.clone();
            int currentDay = minTime.get(Calendar.DAY_OF_WEEK) - 1;
            // With hours 09:00 to 18:00, a start of 10:20 and timePeriod 45: the walk back stops
            // at 08:50 and the extra 10 minutes give 09:00. The hour loop then reaches 09:45 and
            // 10:30, and the minute loop leaves 10:30 as the first row.
            while (canStepBackFrom(minTime, workDaysArray[currentDay], currentDay)) {
                minTime.add(Calendar.MINUTE, -10);
            }
            // add the extra 10 minutes
            minTime.add(Calendar.MINUTE, 10);

            while (minTime.get(Calendar.HOUR_OF_DAY) < startCalendar.get(Calendar.HOUR_OF_DAY)) {
                minTime.add(Calendar.MINUTE, timePeriod);
            }
            while (minTime.get(Calendar.HOUR_OF_DAY) <= startCalendar.get(Calendar.HOUR_OF_DAY)
                    &&
                    minTime.get(Calendar.MINUTE) < startCalendar.get(Calendar.MINUTE)) {
                minTime.add(Calendar.MINUTE, timePeriod);
            }
        } else {
            minTime = startCalendar;
        }
        final Date currentHour = minTime.getTime(); // Time of the first slot
        minTime.set(Calendar.HOUR_OF_DAY, 0);
        minTime.set(Calendar.MINUTE, 0);
        minTime.set(Calendar.SECOND, 0);
        minTime.set(Calendar.DAY_OF_MONTH, 1);
        minTime.add(Calendar.MONTH, 1);

        final Date lastDate = minTime.getTime(); // Start of the next month, the end of the range
        minTime.setTime(currentHour); // Back to the time of the first slot

        boolean startNewDay = true; // Control boolean for adding a header (new day)
        int slotsCount = 0; // Number of added slots
        // Outside working time the walk moves in 10-minute steps; inside, it adds a row and moves
        // by timePeriod. Passing 00:00 to 00:09 raises startNewDay, so the next working row gets a
        // header. With hours 09:00 to 18:00 and a period of 30, one day's rows end at 17:30 and
        // the next day resumes with a header at 09:00.
        while (minTime.getTimeInMillis() < lastDate.getTime()) {
            int currentHour2 = minTime.get(Calendar.HOUR_OF_DAY);
            int currentMinutes2 = minTime.get(Calendar.MINUTE);
            if (currentHour2 == 0 && (currentMinutes2 - 10 < 0)) {
                startNewDay = true; // New day detected
            }
            // The following will add the time slots in workday basis
            if (!isWorkingTime(minTime, workDaysArray)) {// if not in working time, advance by 10 minutes
                minTime.add(Calendar.MINUTE, 10);
                continue;
            } else {
                if (startNewDay) {
                    String dateStr = res.getStringArray(R.array.days_week)[minTime.get(Calendar.DAY_OF_WEEK) - 1]
                            + ", " + DisplayUtils.formatDateLocal(minTime.getTime());
                    addHeader(minTime, dateStr);
                    startNewDay = false;
                }
            }
            items.add(new TimeSlotOption(new TimeSlot(minTime.getTime()), null));
            slotsCount++;
            minTime.add(Calendar.MINUTE, timePeriod);
        }

        itemPositions.add(Integer.MAX_VALUE);
    }

    /**
     * Moves to the 1st of the same month at 00:00:00, leaving milliseconds untouched. Truncating
     * before month arithmetic avoids overflow: 31 January becomes 1 January before a month is
     * added.
     */
    private void truncateToMonthStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Returns the 2nd of the following month: 17 March gives 2 April.
     */
    private Date nextMonthStartPlusOne(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        truncateToMonthStart(calendar);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Returns the 2nd of the previous month: 17 March gives 2 February.
     */
    private Date previousMonthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        truncateToMonthStart(calendar);
        calendar.add(Calendar.MONTH, -1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Computes the same date as nextMonthStartPlusOne: 17 March gives 2 April.
     */
    private Date nextMonthStartPlusOneAlt(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        truncateToMonthStart(calendar);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Returns the 2nd of the same month: 17 March gives 2 March.
     */
    private Date monthSecondDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        truncateToMonthStart(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    private void addSlot(Date time) {
        items.add(new TimeSlotOption(new TimeSlot(time), null));
    }

    private void addSlotWithFlag(TimeSlot timeSlot, boolean selectable) {
        items.add(new TimeSlotOption(timeSlot, selectable));
    }

    private void addSlotWithLabel(TimeSlot timeSlot, String label) {
        items.add(new TimeSlotOption(timeSlot, label, false, true));
    }

    private void addHeader(Calendar calendar, String header) {
        addHeaderItem(calendar, header, false);
    }

    /**
     * Each header updates four structures keyed by DAY_OF_MONTH: its row in dayItemIndex, its row
     * appended to itemPositions, that entry's index in dayPositions, and its day number in
     * availableDays. A later header with the same day number overwrites the map entries.
     */
    private void addHeaderItem(Calendar calendar, String header, boolean disable) {
        items.add(new TimeSlotOption(new TimeSlot(calendar.getTime()), header, disable, false));
        dayItemIndex.put(calendar.get(Calendar.DAY_OF_MONTH), items.size() - 1);
        itemPositions.add(items.size() - 1);
        dayPositions.put(calendar.get(Calendar.DAY_OF_MONTH), itemPositions.size() - 1);
        availableDays.add(calendar.get(Calendar.DAY_OF_MONTH));
    }

    // Builds fixed daily slots for the configured schedule flags
    protected void buildSlotsForPeriod(int utcDiff, boolean isSunday, Date maxDate) {
        // Today gets a header and whichever fixed hours are still ahead. Each later day up to the
        // start of the next month then gets a header and the full set. The first enabled flag
        // among priceAlerts, stockAlerts, retryOnFailure and referral decides the hours.
        resetItems();

        // Fetch resources for strings
        Resources res = activity.getResources();

        Calendar minTime = Calendar.getInstance();
        minTime.setTime(maxDate);

        // Shifts maxDate by removing the device's raw offset in whole hours and adding utcDiff,
        // the same arithmetic as in the load methods.
        minTime.add(Calendar.HOUR, -1 * (int) TimeUnit.HOURS.convert(minTime.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS));
        minTime.add(Calendar.HOUR, utcDiff);

        // Rounds up to the hour and fixes minute 59, so 10:20 gives 11:59 and 10:00 gives 10:59.
        // Every slot set below keeps minute 59, for example 12:59.
        if (minTime.get(Calendar.MINUTE) != 0) {
            minTime.add(Calendar.HOUR_OF_DAY, 1);
        }
        minTime.set(Calendar.MINUTE, 59);

        String headerDateText = res.getStringArray(R.array.days_week)[minTime.get(Calendar.DAY_OF_WEEK) - 1]
                + ", " + DateFormat.getDateInstance(DateFormat.SHORT).format(minTime.getTime());
        addHeader(minTime, headerDateText);

        // Add the remaining slots for today
        int hourOfDay = minTime.get(Calendar.HOUR_OF_DAY);
        if (AppConfig.priceAlertsEnabled) {
            if (hourOfDay < 13) {
                minTime.set(Calendar.HOUR_OF_DAY, 12);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 15);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 19);
                addSlot(minTime.getTime());
            } else if (hourOfDay < 16) {
                minTime.set(Calendar.HOUR_OF_DAY, 15);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 19);
                addSlot(minTime.getTime());
            } else if (hourOfDay < 20) {
                minTime.set(Calendar.HOUR_OF_DAY, 19);
                addSlot(minTime.getTime());
            }
        } else if (AppConfig.stockAlertsEnabled) {
            if (hourOfDay < 14) {
                minTime.set(Calendar.HOUR_OF_DAY, 13);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, isSunday ? 18 : 19);
                addSlot(minTime.getTime());
            } else if (hourOfDay < (isSunday ? 19 : 20)) {
                minTime.set(Calendar.HOUR_OF_DAY, isSunday ? 18 : 19);
                addSlot(minTime.getTime());
            }
        } else if (AppConfig.retryOnFailureEnabled) {
            if (hourOfDay < 13) {
                minTime.set(Calendar.HOUR_OF_DAY, 12);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 15);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 18);
                addSlot(minTime.getTime());
            } else if (hourOfDay < 16) {
                minTime.set(Calendar.HOUR_OF_DAY, 15);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 18);
                addSlot(minTime.getTime());
            } else if (hourOfDay < 19) {
                minTime.set(Calendar.HOUR_OF_DAY, 18);
                addSlot(minTime.getTime());
            }
        } else if (AppConfig.referralEnabled) {
            if (hourOfDay < 14) {
                minTime.set(Calendar.HOUR_OF_DAY, 13);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 17);
                addSlot(minTime.getTime());
            } else if (hourOfDay < 18) {
                minTime.set(Calendar.HOUR_OF_DAY, 17);
                addSlot(minTime.getTime());
            }
        }

        // Adding to DAY_OF_WEEK advances one calendar day. Minute 59 carries over, so later days
        // start at 01:59. On 31 March the end becomes 1 May, so all of April is listed.
        minTime.add(Calendar.DAY_OF_WEEK, 1);
        minTime.set(Calendar.HOUR_OF_DAY, 1); // 01:00 of the next day
        final Date currentHour = minTime.getTime(); // Start of the following days
        minTime.set(Calendar.HOUR_OF_DAY, 0);
        minTime.set(Calendar.MINUTE, 0);
        minTime.set(Calendar.SECOND, 0);
        minTime.set(Calendar.DAY_OF_MONTH, 1);
        minTime.add(Calendar.MONTH, 1);

        final Date lastDate = minTime.getTime(); // Start of the next month, the end of the range
        minTime.setTime(currentHour); // Back to the start of the following days

        int slotsCount = 0;
        // Every remaining day gets a header and the fixed hours for the enabled flag; with
        // referralEnabled, each day lists 13:59 and 17:59.
        while (minTime.getTimeInMillis() < lastDate.getTime()) {
            String dateNext = res.getStringArray(R.array.days_week)[minTime.get(Calendar.DAY_OF_WEEK) - 1]
                    + ", " + DateFormat.getDateInstance(DateFormat.SHORT).format(minTime.getTime());
            addHeader(minTime, dateNext);
            if (AppConfig.priceAlertsEnabled) {
                minTime.set(Calendar.HOUR_OF_DAY, 12);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 15);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 19);
                addSlot(minTime.getTime());
            } else if (AppConfig.stockAlertsEnabled) {
                minTime.set(Calendar.HOUR_OF_DAY, 13);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, isSunday ? 18 : 19);
                addSlot(minTime.getTime());
            } else if (AppConfig.retryOnFailureEnabled) {
                minTime.set(Calendar.HOUR_OF_DAY, 12);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 15);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 18);
                addSlot(minTime.getTime());
            } else if (AppConfig.referralEnabled) {
                minTime.set(Calendar.HOUR_OF_DAY, 13);
                addSlot(minTime.getTime());
                minTime.set(Calendar.HOUR_OF_DAY, 17);
                addSlot(minTime.getTime());
            }
            minTime.add(Calendar.DAY_OF_WEEK, 1);
            slotsCount += 4;
        }

        itemPositions.add(Integer.MAX_VALUE);
    }

    // Test if a Calendar is within the working hours of its work day
    protected boolean isWorkingTime(Calendar currentTime, WorkDay[] workDays) {
        // A day without a WorkDay, or without both times, is never working time. Otherwise the
        // start is inclusive and the end exclusive, in minutes since midnight: with 09:00 to
        // 18:00, 17:50 counts and 18:00 does not. Times are parsed as H:MM, so text without a
        // colon or digits throws. An end earlier than the start matches no minute.
        boolean retVal = true;

        // Get the day, hour and minute from the input parameter
        int day = currentTime.get(Calendar.DAY_OF_WEEK) - 1;
        int hours = currentTime.get(Calendar.HOUR_OF_DAY);
        int minutes = currentTime.get(Calendar.MINUTE);

        WorkDay currentDay = workDays[day];
        // If day is null or the work hours for that day (start and end) are
        // null, it is considered NON Working time
        if (currentDay == null || currentDay.startTime == null || currentDay.endTime == null) {
            retVal = false;
        } else if (!DisplayUtils.isAllDay(currentDay.startTime, currentDay.endTime)) {
            int startHours = Integer.parseInt(currentDay.startTime.split(":")[0]);
            int startMinutes = Integer.parseInt(currentDay.startTime.split(":")[1]);
            int endHours = Integer.parseInt(currentDay.endTime.split(":")[0]);
            int endMinutes = Integer.parseInt(currentDay.endTime.split(":")[1]);
            // Now convert the input parameter in minutes
            int minutesInput = (hours * 60) + minutes;
            // Start hours from HH:MM from string to minutes
            int minutesStart = (startHours * 60) + startMinutes;
            // End or last hours from HH:MM from string to minutes
            int minutesLast = (endHours * 60) + endMinutes;
            if (!(minutesInput >= minutesStart && minutesInput < minutesLast)) {
                retVal = false;
            }
        }
        return retVal;
    }

    // Checks whether the time still lies inside the given work day's hours,
    // used when stepping back to the start of the working period
    protected boolean canStepBackFrom(Calendar currentTime, WorkDay currentWorkDay, int dayBack) {
        // dayBack is the weekday index where the walk began, and the test fails once the time
        // moves to another day. The time must also be at or after the start hour and the start
        // minute, each checked alone, and before the end.
        boolean retVal = false;
        if (currentWorkDay != null && currentWorkDay.startTime != null
                && currentWorkDay.endTime != null && dayBack == currentTime.get(Calendar.DAY_OF_WEEK) - 1) {
            if (DisplayUtils.isAllDay(currentWorkDay.startTime, currentWorkDay.endTime)) {
                retVal = true;
            } else {
                // Get the hour and minute from the input parameter
                int hoursCurrent = currentTime.get(Calendar.HOUR_OF_DAY);
                int minutesCurrent = currentTime.get(Calendar.MINUTE);
                int startHoursA = Integer.parseInt(currentWorkDay.startTime.split(":")[0]);
                int startMinutesA = Integer.parseInt(currentWorkDay.startTime.split(":")[1]);
                int endHoursA = Integer.parseInt(currentWorkDay.endTime.split(":")[0]);
                int endMinutesA = Integer.parseInt(currentWorkDay.endTime.split(":")[1]);
                // With a 09:30 start, 10:40 passes this test while 10:20 does not, since its
                // minute 20 is below 30.
                if (hoursCurrent >= startHoursA && minutesCurrent >= startMinutesA) {
                    if (!(hoursCurrent < endHoursA || (hoursCurrent == endHoursA && minutesCurrent < endMinutesA))) {
                        retVal = false;
                    } else {
                        retVal = true;
                    }
                }
            }
        }
        return retVal;
    }
}
