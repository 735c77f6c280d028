/*
 * Dealer picker dialog that opens with a loading layout, fetches dealers in the background and
 * then rebuilds itself as a list. DealersLoader fetches the dealers, and DealersCallback sorts the
 * result, moves the selected dealer up and hands the list to showDealers. showDealers narrows the
 * list by city, id filter and Legals, adds the optional "not set" row and binds DealersAdapter.
 * Taps go through DealerItemClickHandler to dealerListener, and the message link clears the city
 * and, through clickListener, brings the dialog back for a new city. The listeners are plain
 * fields read at click time, so they can be set after construction.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.DealersAdapter;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class DealerSelectDialog extends NoOutsideCancelDialog {
    /**
     * These fields are package-private so the span, click handler, callback and listener classes
     * in this package can read them directly.
     */
    Activity activity = null;
    DealersAdapter adapter = null;
    ActionCallback cityClearedListener = null;
    CitySelectionListener clickListener = null;
    /**
     * Holds the list last given to showDealers before any narrowing, so a city change can filter
     * it again.
     */
    List<Dealer> dealers;
    DealerSelectListener dealerListener = null;
    /**
     * The dealer to move to the top of the loaded list and to scroll to; it may be null.
     */
    Dealer selectedDealer;
    /**
     * When set, the list is narrowed to this city's dealers; DealerClickListener.onCitySelected
     * replaces it.
     */
    private City city;
    private ServiceClient dataService;
    private List<String> filterIds;
    private boolean includeNotSet;
    private boolean selectFirst;
    private boolean skipSelect;
    private boolean sortDealers;

    /**
     * Same as the full constructor, with sortDealers false.
     */
    public DealerSelectDialog(BaseActivity baseActivity, String dealerId, String testDriveCarId, boolean selectFirst, boolean skipSelect, Dealer dealer, City city, List<String> filterIds, boolean includeNotSet) {
        this(baseActivity, dealerId, testDriveCarId, selectFirst, skipSelect, dealer, city, filterIds, includeNotSet, false);
    }

    /**
     * The load starts at once, so the loading layout shows until DealersCallback replaces it or
     * dismisses the dialog on failure.
     */
    public DealerSelectDialog(BaseActivity baseActivity, String dealerId, String testDriveCarId, boolean selectFirst, boolean skipSelect, Dealer dealer, City city, List<String> filterIds, boolean includeNotSet, boolean sortDealers) {
        super(baseActivity, R.style.DlgTheme);
        this.selectedDealer = dealer;
        this.city = city;
        this.activity = baseActivity;
        this.selectFirst = selectFirst;
        this.skipSelect = skipSelect;
        this.filterIds = filterIds;
        this.includeNotSet = includeNotSet;
        this.sortDealers = sortDealers;
        this.dataService = new ServiceClient(baseActivity);
        // Window.FEATURE_NO_TITLE; Android throws if a feature is requested after setContentView,
        // so this order must stay.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_loading);
        // MATCH_PARENT width and a fixed 300-pixel height while loading; showDealers later
        // switches the height to WRAP_CONTENT.
        getWindow().setLayout(-1, 300);
        loadDealers(dealerId, testDriveCarId, selectFirst, skipSelect);
    }

    /**
     * Runs for each load result and again on a city change; it inflates the layout anew each time,
     * so the adapter, click handler and message are rebuilt from the fields.
     */
    protected void showDealers(List<Dealer> list) {
        String str;
        // Stored before any narrowing, so later calls start from the full list.
        this.dealers = list;
        setContentView(R.layout.dialog_service_select_dealer);
        if (AppConfig.isDarkTheme) {
            ((TextView) findViewById(R.id.DialogServiceDealers_Title)).setText(R.string.DialogServiceDealers_Title_Autocenter);
        } else if (AppConfig.isDemoEnabled) {
            ((TextView) findViewById(R.id.DialogServiceDealers_Title)).setText(R.string.DialogServiceDealers_Title_BRP);
        }
        DisplayUtils.setMotocenterLabelById(R.string.DialogServiceDealers_Title_Motocenter, (TextView) findViewById(R.id.DialogServiceDealers_Title));
        DisplayUtils.setBrpLabelById(R.string.DialogServiceDealers_Title_BRP, (TextView) findViewById(R.id.DialogServiceDealers_Title));
        getWindow().setLayout(-1, -2);
        ListView listView = (ListView) findViewById(R.id.DialogServiceDealers_List);
        // With a null or empty list nothing below runs and no adapter is set; with an empty
        // adapter after filtering, this empty view shows as well.
        listView.setEmptyView(findViewById(R.id.DialogServiceDealers_TextNoDealers));
        if (list != null && list.size() > 0) {
            // keep only the dealers of the chosen city
            if (this.city != null) {
                ArrayList arrayList = new ArrayList();
                for (Dealer dealer : list) {
                    // Matching is by city id, so each dealer must carry a city; a city with no
                    // dealers leaves an empty list and the empty view.
                    if (dealer.city.id.equals(this.city.id)) {
                        arrayList.add(dealer);
                    }
                }
                list = arrayList;
            }
            if (AppConfig.photoUploadEnabled) {
                TextView textView = (TextView) findViewById(R.id.DialogServiceDealers_Message);
                textView.setVisibility(View.VISIBLE);
                if (this.city != null) {
                    // The first part is a format string filled with the city name; without a city,
                    // a fixed text is used instead.
                    str = String.format(getContext().getResources().getString(R.string.SelectDealerMessageFirstPart), this.city.name);
                } else {
                    str = getContext().getResources().getString(R.string.SelectDealerMessageFirstPartWithouCity);
                }
                String string = getContext().getResources().getString(R.string.SelectDealerMessageSecondPart);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str + string);
                // The span covers only the second part: with a 20-character first part and a
                // 12-character second part it spans 20 to 32. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableStringBuilder.setSpan(new ClearCitySpan(this ), str.length(), str.length() + string.length(), 33);
                textView.setText(spannableStringBuilder);
            }
            if (this.filterIds != null) {
                // Applied after the city filter, so a dealer must pass both.
                list = Dealer.filterDealerListByIds(list, this.filterIds);
            }
            // an empty "not set" entry at the top of the list
            if (this.includeNotSet && list.size() > 1) {
                // The list is copied first: when no filter ran, list is the same object as
                // this.dealers, and inserting into it would add a second "not set" row on the next
                // showDealers call.
                list = new ArrayList<Dealer>(list);
                Dealer dealer2 = new Dealer();
                // A null id marks the "not set" choice, and the listener receives this dealer when
                // its row is tapped.
                dealer2.dealerId = null;
                dealer2.name = this.activity.getResources().getString(R.string.ActivityProfileCar_TextBrandModelModNotSet);
                list.add(0, dealer2);
            }
            if (this.sortDealers) {
                // LegalDealerFilter accepts only dealers with a non-empty Legals list; it runs
                // after the "not set" row is added, so that row is tested too.
                list = AppUtils.filter(list, new LegalDealerFilter(this ));
            }
            this.adapter = new DealersAdapter(this.activity, list);
            listView.setAdapter(this.adapter);
            listView.setOnItemClickListener(new DealerItemClickHandler(this ));
            // Scrolls to the selected dealer only when it is in the adapter, selectFirst is set
            // and skipSelect is not; indexOfDealer gives -1 for a dealer that is absent.
            if (this.selectedDealer != null && this.adapter.indexOfDealer(this.selectedDealer) != -1 && this.selectFirst && !this.skipSelect) {
                listView.setSelection(this.adapter.indexOfDealer(this.selectedDealer));
            }
        }
    }

    /**
     * Replaces any earlier listener, including the one DealerClickListener installs.
     */
    public void setDealerListener(DealerSelectListener dealerSelectListener) {
        this.dealerListener = dealerSelectListener;
    }

    /**
     * ClearCitySpan runs this after the city is cleared and before the city dialog opens.
     */
    public void setCityClearedListener(ActionCallback actionCallback) {
        this.cityClearedListener = actionCallback;
    }

    /**
     * ClearCitySpan passes this to the city dialog; it may stay null.
     */
    public void setClickListener(CitySelectionListener citySelectionListener) {
        this.clickListener = citySelectionListener;
    }

    private void loadDealers(String dealerId, String testDriveCarId, boolean selectFirst, boolean skipSelect) {
        // DealersLoader takes testDriveCarId before dealerId, and it receives selectFirst and
        // skipSelect as its includeLegals and includeExtras flags.
        this.dataService.executeRequest(new DealersLoader(this , Dealer.DealersList.class, testDriveCarId, dealerId, selectFirst, skipSelect), new DealersCallback(this , this.activity));
    }

    /**
     * Gets the dealer tapped in the list. The two flags are the ones the dialog itself was opened
     * with (selectFirst and skipSelect); the dialog applies them, the listener needs neither.
     */
    public static abstract class DealerListener extends DealerSelectListener {
        /**
         * Both flags are ignored, and the dialog reference passed up is null.
         */
        public DealerListener(boolean showService, boolean anyDealer) {
            super(null);
        }
    }

    /**
     * Told when the user clears the city with the link in the dealer message.
     */
    public static abstract class DealerCityClearedListener extends ActionCallback {
        /**
         * Runs when ClearCitySpan calls execute, after the saved city has been cleared.
         */
        public abstract void onCityCleared();

        @Override
        public void execute() {
            onCityCleared();
        }
    }

    /**
     * Gets the city chosen after the city was cleared: this dialog, hidden meanwhile, comes back
     * with the dealers of that city, and the dealer tapped there goes to onDealerClick.
     */
    public abstract class DealerClickListener extends CitySelectionListener {
        /**
         * Gets the dealer tapped in the list rebuilt for the new city.
         */
        public abstract void onDealerClick(Dealer dealer);

        @Override
        public void onCitySelected(City newCity) {
            // Set before showDealers so that the new filtering uses the new city.
            city = newCity;
            // Replaces any dealer listener set earlier, so later taps go only to onDealerClick.
            setDealerListener(new DealerSelectListener(DealerSelectDialog.this) {
                @Override
                public void onDealerSelected(Dealer dealer) {
                    onDealerClick(dealer);
                }
            });
            // Rebuilds the list from the full stored list, not the narrowed one.
            showDealers(dealers);
            // Needed because ClearCitySpan only hid the dialog.
            show();
        }
    }
}
