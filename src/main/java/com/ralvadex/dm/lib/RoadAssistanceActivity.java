/*
 * Hosts a road-assistance screen and, when AppConfig.hapticsEnabled is on, a gas-station section
 * with map, list and single-station views. All of these sit in one layout and are switched by
 * changing view visibility. showMode is the only place mode changes: it records the previous mode,
 * restyles the two toolbar tabs, adds the needed fragment on first use and rebinds the shared left
 * and right toolbar buttons through leftClickListener and rightClickListener. Location fixes from
 * the base class are forwarded to whichever fragments exist. In list mode a debounced text stream
 * from the filter field normalizes the query, stores it and pushes search results into
 * GasStationManager.
 */
package com.ralvadex.dm.lib;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.fragments.GasStationFragment;
import com.ralvadex.dm.lib.fragments.GasStationsListsFragment;
import com.ralvadex.dm.lib.fragments.GasStationsMapFragment;
import com.ralvadex.dm.lib.fragments.RoadAssistFragment;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoadAssistanceActivity extends LocationActivity {

    private View roadAssistanceView, listView, mapView, stationView;
    /**
     * Mode codes read by showMode: 0 is road assistance, 1 is map and 2 is list. Any other value,
     * such as the 3 checked in onBackPressed, selects the station view.
     */
    int mode = 0;
    /**
     * Overwritten on every showMode call. Back from the station view therefore returns
     * to whichever mode was shown just before it.
     */
    int previousMode = 0;
    private TextView roadAssistTab;
    private TextView gasStationTab;
    private ImageView leftItem;
    private ImageView rightItem;
    private View filterLayout;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Holds the text-change Observable rather than a subscription. A non-null value only marks
     * that bindSearchInput has already subscribed once.
     */
    private Observable<CharSequence> searchSubscription;
    private GasStationsMapFragment mapFragment;
    private RoadAssistFragment roadAssistanceFragment;
    private GasStationsListsFragment listFragment;
    private GasStationFragment stationFragment;
    private ImageView leftIndicator;
    /**
     * Remembered so that showMode(1) can restore the map-mode badge after other modes have hidden
     * it.
     */
    private boolean indicatorVisible = false;
    /**
     * Left icon in list mode. The value 0 means not set yet, and showMode turns it into the search
     * icon; it is kept across mode switches so the list toolbar comes back as it was left.
     */
    private int leftIconRes;
    /**
     * Whether the filter bar should be open when list mode is shown again. Other modes hide the
     * bar without changing this flag.
     */
    private boolean filterOpen = false;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // setupActivity takes the place of a direct super.onCreate call, which is why the
        // missing-super-call lint warning is suppressed.
        setupActivity(savedInstanceState, false);
        getNavigationMenu().setSelectedButton(R.id.BottomMenu_RoadAssistance);
        // The tab and toolbar views are only looked up under this flag. showMode needs
        // them, so it must only run when the flag is on.
        if (AppConfig.hapticsEnabled) {
            roadAssistTab = (TextView) findViewById(R.id.Toolbar_RoadAssisTab);
            gasStationTab = (TextView) findViewById(R.id.Toolbar_GasStationTab);
            leftItem = (ImageView) findViewById(R.id.Toolbar_LeftItem);
            leftIndicator = (ImageView) findViewById(R.id.Toolbar_LeftItemIndicator);
            rightItem = (ImageView) findViewById(R.id.Toolbar_RightItem);
            leftItem.setOnClickListener(this::onLeftItemClick);
            rightItem.setOnClickListener(this::onRightItemClick);
            mapView = findViewById(R.id.gas_stations_map_fragment);
            listView = findViewById(R.id.gas_stations_lists_fragment);
            stationView = findViewById(R.id.gas_station_fragment);
            // On recreation the existing fragments are looked up instead of recreated. The null
            // checks in showMode then keep them from being added a second time.
            if (savedInstanceState != null) {
                mapFragment = (GasStationsMapFragment) getSupportFragmentManager().findFragmentById(R.id.gas_stations_map_fragment);
                listFragment = (GasStationsListsFragment) getSupportFragmentManager().findFragmentById(R.id.gas_stations_lists_fragment);
                stationFragment = (GasStationFragment) getSupportFragmentManager().findFragmentById(R.id.gas_station_fragment);
            }
            roadAssistTab.setOnClickListener(this::onRoadAssistTabClick);
            gasStationTab.setOnClickListener(this::onGasStationTabClick);
            filterLayout = findViewById(R.id.Toolbar_FilterLinear);
        }
        roadAssistanceView = findViewById(R.id.road_assistence_fragment);
        // Only a first start creates the road-assistance fragment. After recreation the fragment
        // manager has already restored it, so it is looked up instead of being added a second
        // time.
        if (savedInstanceState == null) {
            roadAssistanceFragment = RoadAssistFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.road_assistence_fragment, roadAssistanceFragment).commit();
        } else {
            roadAssistanceFragment = (RoadAssistFragment) getSupportFragmentManager().findFragmentById(R.id.road_assistence_fragment);
        }
        if (AppConfig.landscapeEnabled) {
            roadAssistanceFragment.setListener(getLocationService());
        }
        if (AppConfig.hapticsEnabled) {
            // The gas-station section opens on the map, which also creates mapFragment;
            // onStationMapClick relies on it existing. previousMode becomes 0 here.
            showMode(1);
            Analytics.logEvent("ScreenOpened", "Type", "GasStations");
        }
    }

    /**
     * Each toolbar button keeps one fixed click listener that runs whatever action showMode last
     * installed. A null action makes the click do nothing.
     */
    final void onLeftItemClick(View view) {
        if (leftClickListener != null) {
            leftClickListener.onClick(view);
        }
    }

    final void onRightItemClick(View view) {
        if (rightClickListener != null) {
            rightClickListener.onClick(view);
        }
    }

    /**
     * Tab clicks skip showMode when that mode is already active. This keeps previousMode from
     * being overwritten with the current mode, and the gas-station tab does not log the screen
     * event again.
     */
    final void onRoadAssistTabClick(View view) {
        if (mode != 0) {
            showMode(0);
        }
    }

    private void onGasStationTabClick(View view) {
        if (mode != 1) {
            showMode(1);
            Analytics.logEvent("ScreenOpened", "Type", "GasStations");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_roadassistance;
    }

    @Override
    protected int getToolbarLayoutId() {
        // The custom toolbar with tabs and switches is used only under the same flag that gates
        // the view lookups in onCreate.
        if (AppConfig.hapticsEnabled) {
            return R.layout.gas_station_toolbar;
        }
        return super.getToolbarLayoutId();
    }

    @Override
    public void onLocationReceived(Location location) {
        if (roadAssistanceFragment != null) {
            roadAssistanceFragment.updateLocation(location);
        }
        if (mapFragment != null) {
            mapFragment.updateLocation(location);
        }
    }

    public void showMode(int newMode) {
        // previousMode is saved before mode changes so the station view's back arrow and the back
        // key can return to it. Calling with the current mode makes both fields equal.
        previousMode = mode;
        mode = newMode;
        // This first block only styles the tabs. In mode 0 the gas-station tab gets the pressed
        // background and the active text colour; in every other mode the road-assistance tab does.
        if (mode == 0) {
            roadAssistTab.setBackgroundResource(R.drawable.switch_bar_left);
            roadAssistTab.setTextColor(ContextCompat.getColor(this, R.color.tab_text_inactive));
            gasStationTab.setBackgroundResource(R.drawable.switch_bar_pressed_right);
            gasStationTab.setTextColor(ContextCompat.getColor(this, R.color.tab_text_active));
            leftItem.setVisibility(View.INVISIBLE);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightItem.setVisibility(View.INVISIBLE);
        } else {
            roadAssistTab.setBackgroundResource(R.drawable.switch_bar_pressed_left);
            roadAssistTab.setTextColor(ContextCompat.getColor(this, R.color.tab_text_active));
            gasStationTab.setBackgroundResource(R.drawable.switch_bar_right);
            gasStationTab.setTextColor(ContextCompat.getColor(this, R.color.tab_text_inactive));
            leftItem.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.VISIBLE);
            rightItem.setVisibility(View.VISIBLE);
        }
        if (mode == 0) {
            roadAssistanceView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            stationView.setVisibility(View.GONE);
        } else if (mode == 1) { // Map
            // Fragments are added on first use only. The null check, also fed by the lookups done
            // on recreation, prevents a second instance in the same container.
            if (mapFragment == null) {
                mapFragment = GasStationsMapFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.gas_stations_map_fragment, mapFragment).commit();
            }
            roadAssistanceView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            stationView.setVisibility(View.GONE);
            findViewById(R.id.Toolbar_Switches).setVisibility(View.VISIBLE);
            leftItem.setVisibility(View.VISIBLE);
            // The badge follows indicatorVisible, which showIndicator and hideIndicator set,
            // rather than being forced on.
            leftIndicator.setVisibility(indicatorVisible ? View.VISIBLE : View.INVISIBLE);
            rightItem.setVisibility(View.VISIBLE);
            leftItem.setImageResource(R.drawable.icon_fuel_station);
            rightItem.setImageResource(R.drawable.icon_list);
            setLeftClickListener(this::refreshMap);
            setRightClickListener(this::onListSwitchClick);
        } else if (mode == 2) { // List
            if (listFragment == null) {
                listFragment = GasStationsListsFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.gas_stations_lists_fragment, listFragment).commit();
            }
            // Filters in GasStationManager are cleared on every entry into list mode, not only on
            // the first.
            GasStationManager.getInstance().notifyFiltersCleared();
            roadAssistanceView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            stationView.setVisibility(View.GONE);
            findViewById(R.id.Toolbar_Switches).setVisibility(View.VISIBLE);
            leftItem.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightItem.setVisibility(View.VISIBLE);
            if (leftIconRes == 0) {
                leftIconRes = R.drawable.ic_search;
            }
            leftItem.setImageResource(leftIconRes);
            rightItem.setImageResource(R.drawable.icon_fuel_map);
            filterLayout.setVisibility(filterOpen ? View.VISIBLE : View.GONE);
            final EditText filterEdit = (EditText) filterLayout.findViewById(R.id.Toolbar_FilterEdit);
            final ImageButton filterClear = (ImageButton) filterLayout.findViewById(R.id.Toolbar_FilterClear);
            // These listeners are reattached on each list entry and replace the earlier ones. The
            // text pipeline itself is bound only once, by bindSearchInput.
            filterEdit.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(filterEdit, v, actionId, event));
            filterClear.setOnClickListener(v -> clearText(filterEdit, v));
            bindSearchInput(filterEdit);
            setLeftClickListener(v -> onFilterToggleClick(filterEdit, v));
            setRightClickListener(this::onMapSwitchClick);
        } else { // Station
            // Any mode other than 0, 1 or 2 lands here. The left button becomes a back arrow to
            // previousMode and the tab switches are hidden.
            if (stationFragment == null) {
                stationFragment = GasStationFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.gas_station_fragment, stationFragment).commit();
            }
            roadAssistanceView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            stationView.setVisibility(View.VISIBLE);
            rightItem.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.INVISIBLE);
            leftItem.setImageResource(R.drawable.ic_arrow_back);
            rightItem.setImageResource(R.drawable.icon_fuel_map);
            findViewById(R.id.Toolbar_Switches).setVisibility(View.INVISIBLE);
            setLeftClickListener(this::onBackToPreviousMode);
            setRightClickListener(this::onStationMapClick);
        }
        // These final checks override the branches above: the filter bar shows only in list mode
        // and the badge only in map mode.
        if (mode != 2) {
            filterLayout.setVisibility(View.INVISIBLE);
        }
        if (mode != 1) {
            leftIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshMap(View view) {
        mapFragment.toggleGasTypeSelector();
    }

    private void onListSwitchClick(View view) {
        showListMode();
        Analytics.logEvent("GasStationsViewSwitched");
    }

    /**
     * Consumes only the IME done action and hides the keyboard for it. Other actions return false,
     * so the field's default handling still runs.
     */
    private boolean onSearchEditorAction(EditText filterEdit, TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            scheduleHideKeyboard(filterEdit);
            handled = true;
        }
        return handled;
    }

    static void clearText(EditText filterEdit, View view) {
        filterEdit.setText("");
    }

    /**
     * The bar's current visibility decides the branch, not filterOpen. Closing restores the search
     * icon and moves focus to the bar container before hiding the keyboard. Opening sets the back
     * arrow, focuses the field and refills it with the stored query.
     */
    final void onFilterToggleClick(EditText filterEdit, View view) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            leftIconRes = R.drawable.ic_search;
            leftItem.setImageResource(leftIconRes);
            filterLayout.setVisibility(View.GONE);
            filterLayout.requestFocus();
            scheduleHideKeyboard(filterEdit);
            filterOpen = false;
            Analytics.logEvent("GasStationsSearchOpened");
        } else {
            leftIconRes = R.drawable.ic_arrow_back;
            leftItem.setImageResource(leftIconRes);
            filterLayout.setVisibility(View.VISIBLE);
            filterEdit.requestFocus();
            scheduleShowKeyboard(filterEdit);
            filterOpen = true;
            // Setting the stored query sends it through the pipeline in bindSearchInput again, and
            // it stops at distinctUntilChanged when it equals the last normalized query. The
            // cursor then goes to the end, for example after 4 characters for a 4-character query.
            filterEdit.setText(GasStationManager.getInstance().getSearchQuery());
            filterEdit.setSelection(GasStationManager.getInstance().getSearchQuery().length());
        }
    }

    private void onMapSwitchClick(View view) {
        showMapMode();
        Analytics.logEvent("GasStationsViewSwitched");
    }

    private void onBackToPreviousMode(View view) {
        showMode(previousMode);
    }

    private void onStationMapClick(View view) {
        // The map is centred before the switch so the selected station is in view once the map
        // becomes visible. mapFragment exists because onCreate shows map mode first.
        mapFragment.centerOnSelectedStation();
        showMode(1);
        Analytics.logEvent("GasStationViewSwitched");
    }

    // Filters the gas stations as the user types into the search field
    private void bindSearchInput(EditText filterEdit) {
        // The guard keeps repeated entries into list mode from stacking extra subscriptions on the
        // same field.
        if (searchSubscription == null) {
            searchSubscription = RxTextView.textChanges(filterEdit);
            // skip(1) drops the current text that textChanges emits on subscribe, so binding alone
            // does not start a search. After 200 ms without typing, the text is normalized (for
            // example "  ABC " becomes "abc") and repeats are dropped. The debounce timer runs off
            // the main thread, so the stream moves back to the main thread before the query is
            // stored. The search runs on the computation scheduler, and a result equal to the
            // previous list is dropped before storing on the main thread.
            searchSubscription
                    .skip(1)
                    .debounce(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(RoadAssistanceActivity::normalizeQuery)
                    .distinctUntilChanged()
                    .doOnNext(RoadAssistanceActivity::saveSearchQuery)
                    .observeOn(Schedulers.computation())
                    .map(RoadAssistanceActivity::searchStations)
                    .distinctUntilChanged()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RoadAssistanceActivity::saveStations);
        }
    }

    private static String normalizeQuery(CharSequence charSequence) {
        return charSequence.toString().toLowerCase().trim();
    }

    private static void saveSearchQuery(String searchQuery) {
        GasStationManager.getInstance().setSearchQuery(searchQuery);
    }

    private static List searchStations(String searchQuery) {
        return GasStationManager.getInstance().searchStations(searchQuery);
    }

    private static void saveStations(List stations) {
        GasStationManager.getInstance().setVisibleStations(stations);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity unless mode is 3, the station view, in which case it returns to
        // the mode shown before it.
        if (mode == 3) {
            showMode(previousMode);
        } else {
            super.onBackPressed();
        }
    }

    private void scheduleShowKeyboard(final EditText editText) {
        // Posted on the field with a 200 ms delay, so it runs on the main thread after the current
        // click handling has finished.
        editText.postDelayed(() -> showKeyboard(editText), 200);
    }

    private void showKeyboard(EditText editText) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * Uses the same 200 ms post as scheduleShowKeyboard. The field's window token identifies the
     * window whose keyboard is hidden.
     */
    private void scheduleHideKeyboard(final EditText filterEdit) {
        filterEdit.postDelayed(() -> hideKeyboard(filterEdit), 200);
    }

    private void hideKeyboard(EditText filterEdit) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);
    }

    /**
     * Replaces the action rather than adding to it. showMode installs new handlers for modes 1, 2
     * and station, while mode 0 keeps the old ones but hides the buttons.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Uses GONE here, while showMode uses INVISIBLE. Either way the flag keeps the map
     * from showing it again.
     */
    public void hideIndicator() {
        leftIndicator.setVisibility(View.GONE);
        indicatorVisible = false;
    }

    /**
     * The badge is shown at once and remembered for later map-mode entries. showMode hides it
     * again in the other modes.
     */
    public void showIndicator() {
        leftIndicator.setVisibility(View.VISIBLE);
        indicatorVisible = true;
    }

    private void showMapMode() {
        showMode(1);
    }

    private void showListMode() {
        showMode(2);
    }
}
