/*
 * Drives the advanced accessory search screen, whose state lives in the StockAccessoriesManager
 * singleton: picks are written into its search params, and the option lists, price bounds and item
 * count are read back from its search form. Each setter writes one param, shows the loading dialog
 * and asks the manager to refresh the form for that field. The form-updated event then hides the
 * dialog and rebinds every view. If no form is held yet, onViewCreated requests one with
 * UpdatedField.NONE instead of binding. Brand, region and dealer rows hide under loyalty config,
 * and a preset filter locks the brand and category pickers.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.AccessoryCategory;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.SimpleDealer;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchParams;
import com.ralvadex.dm.lib.stockaccessories.SearchFormUpdatedEvent;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.DmRowView;
import com.squareup.otto.Subscribe;
import com.yahoo.mobile.client.android.util.RangeSeekBar;

public class AdvancedStockAccessoriesSearchFragment extends SelectionDialogs {

    /**
     * Used both as the seek bar's precision and as the step passed to AppUtils.roundDown and
     * roundUp for the bar's bounds, so the two use the same step of 1000.
     */
    int pricePrecision = 1000;

    /**
     * Brand, region and dealer rows can be hidden by config; the category row is always shown.
     */
    private DmRowView
            dealerRowView,
            brandRowView,
            categoryRowView,
            regionRowView;
    Spinner availabilitySpinner;
    private RangeSeekBar priceRangeSeekBar;
    private Button searchButton;

    // Set when the category changes so the selected price range is reset to the new bounds
    private boolean resetPriceRange;

    public static AdvancedStockAccessoriesSearchFragment newInstance(Bundle args) {
        AdvancedStockAccessoriesSearchFragment fragment = new AdvancedStockAccessoriesSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advanced_stock_accessories_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        brandRowView = (DmRowView) view.findViewById(R.id.brand_row_view);
        categoryRowView = (DmRowView) view.findViewById(R.id.category_row_view);
        regionRowView = (DmRowView) view.findViewById(R.id.region_row_view);
        dealerRowView = (DmRowView) view.findViewById(R.id.dealer_row_view);

        availabilitySpinner = (Spinner) view.findViewById(R.id.availability_spinner);
        priceRangeSeekBar = (RangeSeekBar) view.findViewById(R.id.price_range_seek_bar);
        searchButton = (Button) view.findViewById(R.id.search_button);
        // Precision is set here, before bindPriceRange gives the bar any range or selection.
        priceRangeSeekBar.setPrecision(pricePrecision);

        // All three checks read the one loyalty flag, so these rows hide together.
        if (!isBrandRowEnabled()) brandRowView.setVisibility(View.GONE);
        if (!isRegionRowEnabled()) regionRowView.setVisibility(View.GONE);
        if (!isDealerRowEnabled()) dealerRowView.setVisibility(View.GONE);

        // A preset filter disables the content view of the brand or category row when that value
        // is already set, so the user cannot change it.
        if (StockAccessoriesManager.getInstance().getFilterState().isPreset()) {
            if (StockAccessoriesManager.getInstance().getFilterState().getBrand() != null) {
                brandRowView.getContentView().setEnabled(false);
            }

            if (StockAccessoriesManager.getInstance().getFilterState().getCategory() != null) {
                categoryRowView.getContentView().setEnabled(false);
            }
        }

        // These two need only the params, not the form, so they are bound even while the form is
        // still loading.
        bindAvailability();
        bindSearchButton();

        // With a form already held, the views bind at once; otherwise the dialog shows and the
        // event handler binds once the form arrives.
        if (getSearchForm() != null) {
            bindAllViews();
        } else {
            showProgress();
            StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.NONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Otto subscriber for every form refresh, whichever field asked for it, so after each setter
     * the whole screen is rebound from the new form.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void handleStockAccessoriesSearchFormLoadedEvent(SearchFormUpdatedEvent event) {
        hideProgress();
        bindAllViews();
    }

    private boolean isBrandRowEnabled() {
        return !AppConfig.loyaltyEnabled;
    }

    private boolean isRegionRowEnabled() {
        return !AppConfig.loyaltyEnabled;
    }

    private boolean isDealerRowEnabled() {
        return !AppConfig.loyaltyEnabled;
    }

    /**
     * Setters assign fields on the object this returns rather than keeping them in the fragment.
     */
    final StockAccessoriesSearchParams getSearchParams() {
        return StockAccessoriesManager.getInstance().getSearchParams();
    }

    /**
     * Null until a form has been loaded; onViewCreated checks this before binding.
     */
    final StockAccessoriesSearchForm getSearchForm() {
        return StockAccessoriesManager.getInstance().getSearchForm();
    }

    /**
     * The row label updates right away, and the rest of the screen waits for the refreshed form.
     */
    void setBrand(Brand brand) {
        StockAccessoriesSearchParams searchParams = getSearchParams();
        searchParams.brand = brand;

        setRowText(brand, brandRowView, new AccessoriesSearchBrandLabelFormatter(this));

        showProgress();
        StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.BRAND);
    }

    /**
     * Reached only through bindAllViews, after a form is held, so searchForm is not null here.
     * With no brand list the row gets no click listener and stays inert.
     */
    private void bindBrandRow() {
        StockAccessoriesSearchForm searchForm = getSearchForm();
        if (searchForm.brands == null) return;

        brandRowView.setOnClickListener(new AccessoriesSearchBrandDialogOpener(this));

        StockAccessoriesSearchParams searchParams = getSearchParams();
        if (searchParams.brand != null) {
            brandRowView.setText(searchParams.brand.name);
        }
    }

    /**
     * Unlike the other setters, this one also sets the flag that makes the next price bind adopt
     * the new bounds.
     */
    void setCategory(AccessoryCategory category) {
        StockAccessoriesSearchParams searchParams = getSearchParams();
        searchParams.category = category;

        setRowText(category, categoryRowView, new AccessoriesSearchCategoryLabelFormatter(this));

        showProgress();
        // The flag is set before the update request, so it is already in place when bindPriceRange
        // runs on the resulting event.
        resetPriceRange = true;
        StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.CATEGORY);
    }

    private void bindCategoryRow() {
        StockAccessoriesSearchForm searchForm = getSearchForm();
        if (searchForm.categories == null) return;

        categoryRowView.setOnClickListener(new AccessoriesSearchCategoryDialogOpener(this));

        StockAccessoriesSearchParams searchParams = getSearchParams();
        if (searchParams.category != null) {
            categoryRowView.setText(searchParams.category.name);
        }
    }

    /**
     * Same flow as setBrand, for the region field.
     */
    void setRegion(City region) {
        StockAccessoriesSearchParams searchParams = getSearchParams();
        searchParams.region = region;

        setRowText(region, regionRowView, new AccessoriesSearchRegionLabelFormatter(this));

        showProgress();
        StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.REGION);
    }

    private void bindRegionRow() {
        StockAccessoriesSearchForm searchForm = getSearchForm();
        if (searchForm.regions == null) return;

        regionRowView.setOnClickListener(new AccessoriesSearchRegionDialogOpener(this));

        StockAccessoriesSearchParams searchParams = getSearchParams();
        if (searchParams.region != null) {
            regionRowView.setText(searchParams.region.name);
        }
    }

    /**
     * Same flow as setBrand, for the dealer field.
     */
    void setDealer(SimpleDealer dealer) {
        StockAccessoriesSearchParams searchParams = getSearchParams();
        searchParams.dealer = dealer;

        setRowText(dealer, dealerRowView, new AccessoriesSearchDealerLabelFormatter(this));

        showProgress();
        StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.DEALER);
    }

    private void bindDealerRow() {
        StockAccessoriesSearchForm searchForm = getSearchForm();
        if (searchForm.dealers == null) return;

        dealerRowView.setOnClickListener(new AccessoriesSearchDealerDialogOpener(this));

        StockAccessoriesSearchParams searchParams = getSearchParams();
        if (searchParams.dealer != null) {
            dealerRowView.setText(searchParams.dealer.name);
        }
    }

    /**
     * Missing or inverted bounds disable the bar and return early, leaving its earlier range,
     * selection and listener as they were.
     */
    private void bindPriceRange() {
        StockAccessoriesSearchForm searchForm = getSearchForm();
        if (searchForm.minPrice == null || searchForm.maxPrice == null ||
                searchForm.minPrice > searchForm.maxPrice) {
            priceRangeSeekBar.setEnabled(false);
            return;
        }

        // The range is set before the selected values so the selection falls within the new
        // bounds.
        priceRangeSeekBar.setRangeValues(
                AppUtils.roundDown(searchForm.minPrice, pricePrecision),
                AppUtils.roundUp(searchForm.maxPrice, pricePrecision));

        // After a category change the selection takes the form's exact bounds, so for a minimum of
        // 4500 and a maximum of 18200 the selection becomes 4500 to 18200, not the rounded bar
        // ends. The flag is cleared so only this first bind resets it.
        if (resetPriceRange) {
            searchForm.startPrice = searchForm.minPrice;
            searchForm.endPrice = searchForm.maxPrice;
            resetPriceRange = false;
        }

        if (searchForm.startPrice != null) {
            priceRangeSeekBar.setSelectedMinValue(searchForm.startPrice);
        }

        if (searchForm.endPrice != null) {
            priceRangeSeekBar.setSelectedMaxValue(searchForm.endPrice);
        }

        // The rounded selection goes into the params and a refreshed form is requested. With
        // notifying while dragging turned off, this fires only when the thumb is released.
        priceRangeSeekBar.setOnRangeSeekBarChangeListener(new AccessoriesSearchPriceRangeListener(this));

        priceRangeSeekBar.setNotifyWhileDragging(false);
        // Re-enables a bar that an earlier bind with bad bounds had disabled.
        priceRangeSeekBar.setEnabled(true);
    }

    private void bindAvailability() {
        // The spinner starts from the availability held in the params, and its listener writes
        // changes back.
        setupAvailabilitySpinner(availabilitySpinner, getSearchParams().availability, new AccessoriesSearchAvailabilityListener(this));
    }

    private void bindSearchButton() {
        // Opens the results, which search with the values already held by
        // StockAccessoriesManager.
        searchButton.setOnClickListener(new AccessoriesSearchButtonListener(this));
    }

    /**
     * Needs a loaded form, since every bind step reads it.
     */
    private void bindAllViews() {
        bindBrandRow();
        bindCategoryRow();
        bindRegionRow();
        bindDealerRow();
        bindPriceRange();
        setSpinnerSelection(availabilitySpinner, getSearchParams().availability.getIntValue(), true);
        // Shows the form's current item count in the button label.
        searchButton.setText(searchTitleWithCount(getSearchForm().itemsCount));
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws ClassCastException.
     */
    final void showProgress() {
        ((BaseActivity) getActivity()).getLoadingDialog().show();
    }

    private void hideProgress() {
        ((BaseActivity) getActivity()).getLoadingDialog().hide();
    }
}
