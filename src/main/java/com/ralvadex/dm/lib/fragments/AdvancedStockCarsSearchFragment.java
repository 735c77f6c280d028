/*
 * Hosts a stock-car search screen whose filter lists, value ranges and result count come from a
 * stock-search form fetched from the service. The filters are city, dealer, brand, model,
 * modification, transmission, year and price ranges, availability, and a new-cars flag. onCreate
 * reads the initial selections from the arguments or from saved state, and may request a fresh
 * form through refreshValues. applySearchForm copies a form into the fields and widgets, enables
 * each row's picker dialog and clamps the range bars. The select methods store a choice and
 * relabel its row. A form read in onCreate is applied in onViewCreated, because applying it needs
 * the views bound there. onSaveInstanceState stores the current form, so a restored screen can
 * redraw without another fetch.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Availability;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModelBase;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.ModificationInfoBase;
import com.ralvadex.dm.lib.domain.SimpleDealer;
import com.ralvadex.dm.lib.domain.StockSearchForm;
import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.ui.DmRowView;
import com.yahoo.mobile.client.android.util.RangeSeekBar;

import java.util.ArrayList;

public class AdvancedStockCarsSearchFragment extends SelectionDialogs {

    /**
     * The bundle may carry the keys onCreate reads, such as "brand", "model", "new_cars_flag",
     * "is_need_block_brand_and_model" and "is_from_filter".
     */
    static public AdvancedStockCarsSearchFragment newInstance(Bundle args) {
        AdvancedStockCarsSearchFragment fragment = new AdvancedStockCarsSearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advaced_stock_cars_search, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the current form matters on restore: onCreate skips refreshValues when it finds
        // this form, and onViewCreated redraws from it.
        outState.putSerializable(STOCK_SEARCH_FORM, buildSearchForm());
        outState.putBoolean("is_need_block_brand_and_model", needBlockBrandAndModel);
        // The blocked values get keys of their own because "brand" and "model" below hold the
        // current selection, which can differ from the blocked one after a restore.
        outState.putSerializable("blocked_brand", blockedBrand);
        outState.putSerializable("blocked_model", blockedModel);

        outState.putSerializable(STOCK_INIT_BRAND, selectedBrand);
        outState.putSerializable(STOCK_INIT_MODEL, selectedModel);

        outState.putSerializable(STOCK_INIT_CITY, selectedCity);
        outState.putSerializable(STOCK_INIT_DEALER, selectedDealer);

        outState.putSerializable(STOCK_INIT_MODIFICATION, selectedModification);
        outState.putSerializable(STOCK_INIT_TRANSMISSION, selectedTransmission);

        outState.putInt(STOCK_INIT_START_YEAR, startYear);
        outState.putInt(STOCK_INIT_END_YEAR, endYear);

        outState.putInt(STOCK_INIT_START_PRICE, startPrice);
        outState.putInt(STOCK_INIT_END_PRICE, endPrice);

        outState.putBoolean("is_from_filter", isFromFilter);
        outState.putSerializable(CAR_AVAILABILITY, carAvailability);

        outState.putBoolean("new_cars_flag", isNewCarsOnly);

        super.onSaveInstanceState(outState);
    }

    private static final String STOCK_INIT_BRAND = "brand";
    private static final String STOCK_INIT_MODEL = "model";
    private static final String STOCK_INIT_CITY = "city";
    private static final String STOCK_INIT_DEALER = "dealer";
    private static final String STOCK_INIT_MODIFICATION = "modification";
    private static final String STOCK_INIT_TRANSMISSION = "transmission";

    private static final String STOCK_INIT_START_YEAR = "startyear";
    private static final String STOCK_INIT_END_YEAR = "endyear";

    private static final String STOCK_INIT_START_PRICE = "startprice";
    private static final String STOCK_INIT_END_PRICE = "endprice";
    private static final String STOCK_SEARCH_FORM = "form";
    private static final String CAR_AVAILABILITY= "car_availability";

    private DmRowView citiesRow;
    private DmRowView dealersRow;
    private DmRowView brandsRow;
    private DmRowView modelsRow;
    private DmRowView modificationsRow;
    private DmRowView transmissionsRow;
    private RangeSeekBar<Integer> yearsSeekBar;
    private RangeSeekBar<Integer> priceSeekBar;

    private Button searchButton;
    Spinner carAvailabilitySpinner;

    /**
     * Bounds of the range bars as last taken from a form; -1 means no form has given a bound yet.
     */
    private int minYear = -1;
    private int maxYear = -1;
    private int minPrice = -1;
    private int maxPrice = -1;

    /**
     * Selected range ends; -1 means unset. refreshValues sends them, and onSaveInstanceState
     * stores them.
     */
    int startYear = -1;
    int endYear = -1;
    int startPrice = -1;
    int endPrice = -1;

    Availability carAvailability = Availability.ALL;

    /**
     * When set, refreshValues sends this id instead of the selected one, and the matching row is
     * disabled in onViewCreated.
     */
    private CarModelBase blockedModel;
    private Brand blockedBrand;

    boolean isFromFilter = false;

    // for new / used car search mode
    boolean isNewCarsOnly = true;
    boolean needBlockBrandAndModel = false;

    /**
     * A form taken from the arguments or saved state in onCreate, applied once the views exist.
     */
    private StockSearchForm searchForm;

    private int itemsCount;

    ArrayList<City> regions;
    ArrayList<SimpleDealer> dealers;
    ArrayList<Brand> brands;
    ArrayList<CarModelBase> models;
    ArrayList<ModificationInfoBase> modifications;
    ArrayList<TransmissionGroupInfo> transmissions;

    City selectedCity;
    SimpleDealer selectedDealer;
    Brand selectedBrand;
    CarModelBase selectedModel;
    ModificationInfoBase selectedModification;
    TransmissionGroupInfo selectedTransmission;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        citiesRow = (DmRowView) view.findViewById(R.id.cities);
        dealersRow = (DmRowView) view.findViewById(R.id.dealers);
        brandsRow = (DmRowView) view.findViewById(R.id.brands);
        modelsRow = (DmRowView) view.findViewById(R.id.models);
        modificationsRow = (DmRowView) view.findViewById(R.id.modifications);
        transmissionsRow = (DmRowView) view.findViewById(R.id.transmissions);

        LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);

	    yearsSeekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.years);
		priceSeekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.price);

		// The bars stay disabled until applySearchForm receives bounds for them.
		yearsSeekBar.setEnabled(false);
		priceSeekBar.setEnabled(false);

		yearsSeekBar.setOnRangeSeekBarChangeListener(new YearRangeListener(this));
		priceSeekBar.setOnRangeSeekBarChangeListener(new PriceRangeListener(this));

		yearsSeekBar.setNotifyWhileDragging(false);
		priceSeekBar.setNotifyWhileDragging(false);

		// Only the row's content view is disabled; the row is still bound to its dialog opener
		// when a form arrives.
		if ( blockedBrand != null ) {
			brandsRow.getContentView().setEnabled(false);
		}
		if ( blockedModel != null ) {
			modelsRow.getContentView().setEnabled(false);
		}

        if ( AppConfig.isDemo ){
            transmissionsRow.setVisibility(View.GONE);
            modificationsRow.setVisibility(View.GONE);
        } else if ( AppConfig.isMap ){
            transmissionsRow.setVisibility(View.GONE);
        }

        if ( AppConfig.isAvto ) {
            dealersRow.setTitle(R.string.StockDialogs_ChooseAutocenter);
        } else if ( AppConfig.isMap ) {
            dealersRow.setTitle(R.string.StockDialogs_ChooseMotocenter);
        } else if ( AppConfig.isDemo ) {
            dealersRow.setTitle(R.string.StockDialogs_ChooseBRPcenter);
        }

        if (AppConfig.isRecallAlerts) {
            citiesRow.setVisibility(View.GONE);
            transmissionsRow.setVisibility(View.GONE);

        }
        if ( AppConfig.isLogging ) {
            dealersRow.setVisibility(View.GONE);
            citiesRow.setVisibility(View.GONE);
    	}

        searchButton = (Button) view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new SearchButtonListener(this));


        carAvailabilitySpinner = (Spinner) view.findViewById(R.id.car_availability_spinner);
        View carAvailabilityLayout = view.findViewById(R.id.car_availability_layout);
        // The availability block is made visible on every view creation, whatever the app variant.
        carAvailabilityLayout.setVisibility(View.VISIBLE);
        setupAvailability();


		// This must come after all views are bound, because applySearchForm writes to the button,
		// the rows and both bars.
		if (searchForm != null) {
	        applySearchForm(searchForm);
        }
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args;
		// A fresh start reads the fragment arguments; a re-creation reads only the saved bundle,
		// which holds every key onSaveInstanceState wrote.
		if ( savedInstanceState == null) {
			args = getArguments();
		} else {
			args = savedInstanceState;
		}

		if ( args != null ) {
			needBlockBrandAndModel = args.getBoolean("is_need_block_brand_and_model", false);

			// On a fresh start the blocked values come from the same keys as the selected brand and
			// model, so a blocked brand also starts out selected.
			if ( needBlockBrandAndModel ) {
				if ( savedInstanceState == null ) {
					blockedBrand = (Brand) args.getSerializable(STOCK_INIT_BRAND);
					blockedModel = (CarModelBase) args.getSerializable(STOCK_INIT_MODEL);
				} else {
					blockedBrand = (Brand) args.getSerializable("blocked_brand");
					blockedModel = (CarModelBase) args.getSerializable("blocked_model");
				}
			}

			// Without the key the screen searches new cars only.
			isNewCarsOnly = args.getBoolean("new_cars_flag", true);

			selectedBrand = (Brand) args.getSerializable(STOCK_INIT_BRAND);
		    selectedModel = (CarModelBase) args.getSerializable(STOCK_INIT_MODEL);
			selectedCity = (City) args.getSerializable(STOCK_INIT_CITY);
			selectedDealer = (SimpleDealer) args.getSerializable(STOCK_INIT_DEALER);
			selectedModification = (ModificationInfoBase) args.getSerializable(STOCK_INIT_MODIFICATION);
			selectedTransmission = (TransmissionGroupInfo) args.getSerializable(STOCK_INIT_TRANSMISSION);

			startYear = args.getInt(STOCK_INIT_START_YEAR, -1);
			endYear = args.getInt(STOCK_INIT_END_YEAR, -1);

			startPrice = args.getInt(STOCK_INIT_START_PRICE, -1);
			endPrice = args.getInt(STOCK_INIT_END_PRICE, -1);

			isFromFilter = args.getBoolean("is_from_filter", false);

			// A bundle without this key yields null, which is replaced by ALL so convertToBoolean
			// can be called later.
			carAvailability = (Availability) args.getSerializable(CAR_AVAILABILITY);
			if ( carAvailability == null ) {
				carAvailability = Availability.ALL;
			}

			searchForm = (StockSearchForm) args.getSerializable(STOCK_SEARCH_FORM);
		}
		// A fresh start without a filter always fetches. Any other case fetches only when no form
		// was carried in; otherwise onViewCreated applies the carried form.
		if ( !isFromFilter && savedInstanceState == null) {
			refreshValues(0);
		} else {
			if ( searchForm == null ) {
				refreshValues(0);
			}
		}

	}


	/**
	 * Copies the current lists, bounds, count and selected ids into a new form. Ids stay unset for
	 * empty selections; the ranges keep -1 for unset ends.
	 */
	final StockSearchForm buildSearchForm() {
        StockSearchForm form = new StockSearchForm();


        form.regions = regions;
        form.dealers = dealers;
        form.brands = brands;
        form.models = models;
        form.modifications = modifications;
        form.transmissions = transmissions;

        form.maxPrice = maxPrice;
        form.minPrice = minPrice;

        form.maxYear = maxYear;
        form.minYear = minYear;

        form.itemsCount = itemsCount;

        if (selectedCity != null) {
            form.regionId = selectedCity.id;
        }
        if (selectedDealer != null) {
            form.dealerId = selectedDealer.id;
        }
        if (selectedBrand != null) {
            form.brandId = selectedBrand.id;
        }

        if (selectedModel != null) {
            form.modelId = selectedModel.id;
        }

        if (selectedModification != null) {
            form.modificationId = selectedModification.id;
        }

        if (selectedTransmission != null) {
            form.transId = selectedTransmission.id;
        }

        form.startYear = startYear;
        form.endYear = endYear;
        form.startPrice = startPrice;
        form.endPrice = endPrice;

		form.carAvailability = carAvailability.convertToBoolean();

        return form;
    }

	private void setupAvailability() {
		setupAvailabilitySpinner(carAvailabilitySpinner, carAvailability, new AvailabilitySpinnerListener(this));
	}

	/**
	 * Sends the current filters to the service and applies the returned form. The search id is
	 * passed through unchanged, and a null result leaves the screen as it is.
	 */
	void refreshValues(int searchId) {
		String cityId = selectedCity != null ? selectedCity.id : null;
		String dealerId = selectedDealer != null ? selectedDealer.id : null;
		String brandId = selectedBrand != null ? selectedBrand.id : null;
		String modelId = selectedModel != null ? selectedModel.id : null;
		String modificationId = selectedModification != null ? selectedModification.id : null;
		String transmissionId = selectedTransmission != null ? selectedTransmission.id : null;

		// Any value below -1 is sent as -1; for example, a startYear of -5 becomes -1, while 0 and
		// above pass through unchanged.
		int fromYear = startYear > -1 ? startYear : -1;
		int toYear = endYear > -1 ? endYear : -1;
		int fromPrice = startPrice > -1 ? startPrice : -1;
		int toPrice = endPrice > -1 ? endPrice : -1;

        // Blocked ids override the user's selection, so the service never sees another brand or
        // model while they are locked.
        if ( blockedModel != null ) modelId = blockedModel.id;
		if ( blockedBrand != null ) brandId = blockedBrand.id;

		Boolean availability = carAvailability.convertToBoolean();

		// The reply goes to a SearchFormListener bound to this fragment.
		getService().fetchStockSearchForm(isNewCarsOnly, searchId, cityId, dealerId, brandId, modelId, modificationId, transmissionId, fromYear, toYear, fromPrice, toPrice, availability, new SearchFormListener(this));
	}

	void applySearchForm(final StockSearchForm form) {
		if (form == null) {
			return;
		}

		// The count on the search button reflects every form applied, even one with no lists.
		itemsCount = form.itemsCount;
		searchButton.setText(searchTitleWithCount(itemsCount));

		// A null list leaves the previous list and its dialog opener in place, so a partial form
		// updates only what it carries.
		if (form.regions != null) {
			this.regions = form.regions;
			citiesRow.setOnClickListener(new CityDialogOpener(this));
		}

		if (form.dealers != null) {
			this.dealers = form.dealers;
			dealersRow.setOnClickListener(new DealerDialogOpener(this));
		}

		if (form.brands != null) {
			this.brands = form.brands;
			brandsRow.setOnClickListener(new BrandDialogOpener(this));

			// Autoselect single brand
			if (brands.size() == 1) {
				selectBrand(brands.get(0));
				if(form.brandId == null) {
					form.brandId = brands.get(0).id;
					refreshValues(3);
				}
			}
		}

		if (form.models != null) {
			this.models = form.models;
			modelsRow.setOnClickListener(new CarModelDialogOpener(this));
		}

		if (form.modifications != null) {
			this.modifications = form.modifications;
			modificationsRow.setOnClickListener(new ModificationDialogOpener(this));
		}

		if (form.transmissions != null) {
			this.transmissions = form.transmissions;
			transmissionsRow.setOnClickListener(new TransmissionDialogOpener(this));
		}

		yearsSeekBar.setEnabled(true);
		priceSeekBar.setEnabled(true);

		// Bounds are replaced only when the form gives a real span or none is known yet. Example:
		// with bounds 2010–2020, a form with minYear = maxYear = 2015 keeps 2010–2020. A negative
		// bound from the form never overwrites a stored one.
		if (form.minYear != form.maxYear || (minYear == -1 && maxYear == -1)) {
			if (form.minYear >= 0) {
				minYear = form.minYear;
			}
			if (form.maxYear >= 0) {
				maxYear = form.maxYear;
			}
		}
		// If either bound is still -1, the bar is disabled again even though it was enabled above.
		if (minYear >= 0 && maxYear >= 0) {
			yearsSeekBar.setRangeValues(minYear, maxYear);
		} else {
			yearsSeekBar.setEnabled(false);
		}
		// A selected end is applied only when it lies inside the stored bounds. With minYear 2010,
		// a startYear of 2008 is ignored and the bar keeps its current thumb.
		if (form.startYear >= 0 && form.startYear >= minYear) {
			yearsSeekBar.setSelectedMinValue(form.startYear);
		}
		if (form.endYear >= 0 && form.endYear <= maxYear) {
			yearsSeekBar.setSelectedMaxValue(form.endYear);
		}

		// This uses the same rule as the years: a single-value price span from the form does not
		// shrink known bounds.
		if (form.minPrice != form.maxPrice || (minPrice == -1 && maxPrice == -1)) {
			if (form.minPrice >= 0) {
				minPrice = form.minPrice;
			}

			if (form.maxPrice >= 0) {
				maxPrice = form.maxPrice;
			}
		}

		if (minPrice >= 0 && maxPrice >= 0) {
			priceSeekBar.setRangeValues(minPrice, maxPrice);
		} else {
			priceSeekBar.setEnabled(false);
		}
		if (form.startPrice >= 0 && form.startPrice >= minPrice) {
			priceSeekBar.setSelectedMinValue(form.startPrice);
		}
		if (form.endPrice >= 0 && form.endPrice <= maxPrice) {
			priceSeekBar.setSelectedMaxValue(form.endPrice);
		}

		// Each dimension is reconciled from the current selection, the new list and the form's id,
		// with its selector writing back through the matching select method.
		filterAndSelect(selectedCity, form.regions, form.regionId, new CitySelector(this));

		filterAndSelect(selectedDealer, form.dealers, form.dealerId, new DealerSelector(this));

		filterAndSelect(selectedBrand, form.brands, form.brandId, new BrandSelector(this));

		filterAndSelect(selectedModel, form.models, form.modelId, new CarModelSelector(this));

		filterAndSelect(selectedModification, form.modifications, form.modificationId, new ModificationSelector(this));

		filterAndSelect(selectedTransmission, form.transmissions, form.transId, new TransmissionSelector(this));

	}

	/**
	 * Each select method first stores the value, then relabels its row through a formatter bound
	 * to this fragment. A later buildSearchForm or refreshValues therefore sends the new id. These
	 * methods do not start a request themselves.
	 */
	void selectCity(City city) {
		this.selectedCity = city;
		setRowText(this.selectedCity, citiesRow, new CityLabelFormatter(this));
	}

	void selectBrand(Brand brand) {
		this.selectedBrand = brand;
		setRowText(this.selectedBrand, brandsRow, new BrandLabelFormatter(this));
	}

	void selectDealer(SimpleDealer dealer) {
		this.selectedDealer = dealer;
		setRowText(this.selectedDealer, dealersRow, new DealerLabelFormatter(this));
	}

	void selectCarModel(CarModelBase carModel) {
		this.selectedModel = carModel;
		setRowText(this.selectedModel, modelsRow, new CarModelLabelFormatter(this));

	}

	void selectModification(ModificationInfoBase modification) {
		this.selectedModification = modification;
		setRowText(this.selectedModification, modificationsRow, new ModificationLabelFormatter(this));

	}

	void selectTransmission(TransmissionGroupInfo transmission) {
		this.selectedTransmission = transmission;
		setRowText(this.selectedTransmission, transmissionsRow, new TransmissionLabelFormatter(this));
	}

}
