/*
 * Base fragment with shared helpers for selection screens. It builds list dialogs for cities,
 * brands, dealers, models, modifications, transmissions and accessory categories. Each dialog
 * pairs an adapter over the given list with a localized title in a SelectListDialog, which is
 * returned without being shown. Other helpers show an item's label in a DmRowView and restore a
 * choice by matching a saved name. The spinner helpers set the spinner tag to true before
 * selecting in code, and set it to null when the wanted position is already selected.
 */
package com.ralvadex.dm.lib.fragments;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ralvadex.dm.lib.sys.Predicate;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.AttrListAdapter;
import com.ralvadex.dm.lib.adapter.BrandAdapter;
import com.ralvadex.dm.lib.adapter.CarModelBaseAdapter;
import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.AccessoryCategory;
import com.ralvadex.dm.lib.domain.Availability;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModelBase;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.ModificationInfoBase;
import com.ralvadex.dm.lib.domain.SimpleDealer;
import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.DmRowView;

import java.util.List;

/**
 * Manages dialogs for selection from lists
 */
public class SelectionDialogs extends BaseFragment {
    /* helpers */
    protected static <T>void setRowText(T item, DmRowView row, LabelFormatter<T> mapper) {
        // A null item clears the row through resetContent instead of calling the formatter, so
        // formatters never receive null.
        if (item != null) {
            row.setText(mapper.format(item));
        }else
            row.resetContent();
    }

    /**
     * Nothing happens while id is null; id is used only for that check. With an id, a null name
     * reports a null selection. Otherwise the first item in source whose label equals name is
     * reported through AppUtils.findFirst. For example, name "Moscow" with labels ["Kazan",
     * "Moscow"] picks the second item. A null source with a non-null name reports nothing.
     */
    protected static <T> void filterAndSelect(T id, List<T> source, final String name, final LabelledSelector<T> selector) {
        if (id != null) {
            if (name == null)
                selector.onSelected(null);
            else if (source != null)
                selector.onSelected(AppUtils.findFirst(source, new Predicate<T>() {
                    @Override
                    public boolean apply(T item) {
                        // The match is exact and case-sensitive: "moscow" does not match a label
                        // "Moscow", and an item with a null label never matches.
                        return name.equals(selector.label(item));
                    }
                }));
        }
    }

    protected void setupAvailabilitySpinner(Spinner spinner, Availability requiredValue, AdapterView.OnItemSelectedListener listener) {
        // Entries come from the car_availability_values array, so their order must match
        // Availability.getIntValue(), which picks the initial position.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.car_availability_values, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Marks the first setSelection below as made in code, the same tag setSpinnerSelection
        // uses.
        spinner.setTag(true);
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(requiredValue.getIntValue());
    }

    protected void setSpinnerSelection(Spinner spinner, int selection, boolean markRunning) {
        // When the position is already selected, no new selection is made and the tag is cleared.
        // For example, with position 2 selected, a call for 2 leaves the spinner as it is.
        if (spinner.getSelectedItemPosition() == selection){
            spinner.setTag(null);   //no change
        }else {
            // The tag is set only when markRunning is true; otherwise whatever tag the spinner had
            // stays in place.
            if (markRunning)
                spinner.setTag(true);
            spinner.setSelection(selection);
        }
    }

    protected String searchTitleWithCount(int dealerCount) {
        String baseTitle = getString(R.string.Search);
        // A negative count such as -1 leaves the bare title, and so does rememberMeEnabled. For
        // example, 12 dealers with the title "Search" give "Search (12)".
        if (dealerCount > -1 && !AppConfig.rememberMeEnabled) {
            return String.format("%s (%d)", baseTitle, dealerCount);
        }
        return baseTitle;
    }
    
    /* dialogs */    
    protected SelectListDialog<City> createCityDialog(List<City> cities) {
        // Each row title is the city's name; the dealer, modification and transmission dialogs
        // below do the same with their item names.
        AttrListAdapter<City> listAdapter = new AttrListAdapter<City>(getContext(), cities) {
            @Override
            public String getTitle(int position) {
                return getItem(position).name;
            }
        };
        String title = getContext().getString(R.string.StockDialogs_ChooseCity);
        return new SelectListDialog<City>(getContext(), listAdapter, title);
    }

    protected SelectListDialog<Brand> createBrandDialog(List<Brand> brands, int gridColumnCount) {
        // gridColumnCount is passed unchanged to BrandAdapter.
        BrandAdapter listAdapter = new BrandAdapter(getContext(), brands, true, gridColumnCount);
        String title = getContext().getString(R.string.StockDialogs_ChooseBrand);
        return new SelectListDialog<Brand>(getContext(), listAdapter, title);
    }

    protected SelectListDialog<SimpleDealer> createDealerDialog(List<SimpleDealer> dealers) {
        String title;
        // The flags are checked in this order, so demo mode wins over motocenter and dark theme.
        // With none of them set, the generic dealer title is used.
        if (AppConfig.demoEnabled)
            title = getContext().getString(R.string.StockDialogs_ChooseBRPcenter);
        else if (AppConfig.motocenterEnabled)
            title = getContext().getString(R.string.StockDialogs_ChooseMotocenter);
        else if (AppConfig.darkThemeEnabled)
            title = getContext().getString(R.string.StockDialogs_ChooseAutocenter);
        else
            title = getContext().getString(R.string.StockDialogs_ChooseDealer);

        AttrListAdapter<SimpleDealer> listAdapter = new AttrListAdapter<SimpleDealer>(getContext(), dealers) {
            @Override
            public String getTitle(int position) {
                return getItem(position).name;
            }
        };
        return new SelectListDialog<SimpleDealer>(getContext(), listAdapter, title);
    }

    protected SelectListDialog<CarModelBase> createModelDialog(List<CarModelBase> models) {
        // Models use their own CarModelBaseAdapter rather than a name-only AttrListAdapter.
        CarModelBaseAdapter listAdapter = new CarModelBaseAdapter(getContext(), models);
        String title = getContext().getString(R.string.StockDialogs_ChooseModel);
        return new SelectListDialog<CarModelBase>(getContext(), listAdapter, title);
    }

    protected SelectListDialog<ModificationInfoBase> createModificationDialog(List<ModificationInfoBase> modifications) {
        AttrListAdapter<ModificationInfoBase> listAdapter = new AttrListAdapter<ModificationInfoBase>(getContext(), modifications) {
            @Override
            public String getTitle(int position) {
                return getItem(position).name;
            }
        };
        String title = getContext().getString(R.string.StockDialogs_ChooseModification);
        return new SelectListDialog<ModificationInfoBase>(getContext(), listAdapter, title);
    }

    protected SelectListDialog<TransmissionGroupInfo> createTransmissionDialog(List<TransmissionGroupInfo> transmissions) {
        AttrListAdapter<TransmissionGroupInfo> listAdapter = new AttrListAdapter<TransmissionGroupInfo>(getContext(), transmissions) {
            @Override
            public String getTitle(int position) {
                return getItem(position).name;
            }
        };
        String title = getContext().getString(R.string.StockDialogs_ChooseTransmission);
        return new SelectListDialog<TransmissionGroupInfo>(getContext(), listAdapter, title);
    }

    protected SelectListDialog<AccessoryCategory> createAccessoryDialog(List<AccessoryCategory> categories) {
        // AccessoryCategoryAdapter shows a thumbnail from each category's image as well as its
        // name.
        AccessoryCategoryAdapter listAdapter = new AccessoryCategoryAdapter(getContext(), categories);
        String title = getContext().getString(R.string.StockDialogs_ChooseAccessoryCategory);
        return new SelectListDialog<AccessoryCategory>(getContext(), listAdapter, title);
    }
}
