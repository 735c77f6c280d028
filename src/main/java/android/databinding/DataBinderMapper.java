/*
 * Connects the data-binding runtime to the generated binding classes, in two steps. First,
 * getLayoutId turns a root view's tag into a layout resource id. Then getDataBinder turns that id
 * and the root view into the matching binding. For example, the tag "layout/fuel_station_item_0"
 * yields R.layout.fuel_station_item, and that id leads to FuelStationItemBinding.bind. Both
 * methods cover the same eleven layouts. An unknown tag gives 0 and an unknown id gives null.
 * convertBrIdToString works on its own, mapping a property id back to a field name of UpdateFlags.
 */
package android.databinding;

import android.view.View;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.databinding.AddAutoBinding;
import com.ralvadex.dm.lib.databinding.AutoPartsBinding;
import com.ralvadex.dm.lib.databinding.CommentsListItemBinding;
import com.ralvadex.dm.lib.databinding.FuelStationItemBinding;
import com.ralvadex.dm.lib.databinding.GasStationFragmentBinding;
import com.ralvadex.dm.lib.databinding.GasStationsMapBinding;
import com.ralvadex.dm.lib.databinding.ItemGasStationsListBinding;
import com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding;
import com.ralvadex.dm.lib.databinding.ProfileCarBinding;
import com.ralvadex.dm.lib.databinding.ServiceRegistrationBinding;
import com.ralvadex.dm.lib.databinding.StationServicesBinding;

/**
 * Maps each binding layout to its binding class for DataBindingUtil, which builds one instance of
 * this class. A layout's root carries the tag "layout/<name>_0".
 */
class DataBinderMapper {
    /** ViewDataBinding keeps its binding in a keyed tag when this is 14 or more. */
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Compares the id against each supported layout in turn and binds the given root view with the
     * component. The id must come from getLayoutId or the same R.layout constants.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_add_auto) {
            return AddAutoBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_auto_parts) {
            return AutoPartsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.comments_list_item) {
            return CommentsListItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_gas_stations_map) {
            return GasStationsMapBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_profile_car) {
            return ProfileCarBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_service_registration) {
            return ServiceRegistrationBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_station_services) {
            return StationServicesBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_profile_additional_fields) {
            return ProfileAdditionalFieldsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fuel_station_item) {
            return FuelStationItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.gas_station_fragment) {
            return GasStationFragmentBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_gas_stations_list) {
            return ItemGasStationsListBinding.bind(view, bindingComponent);
        }
        // Any layout id not listed above, including 0 from an unknown tag, falls through to null.
        return null;
    }

    /** No binding layout here has a merge root, so there is never more than one root view. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags must match exactly, including the "layout/" prefix and the "_0" suffix; for example,
     * "fuel_station_item_0" without the prefix returns 0.
     */
    int getLayoutId(String tag) {
        // Switching on a null String would throw NullPointerException, so null is turned into 0
        // first.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_add_auto_0":
                return R.layout.activity_add_auto;
            case "layout/activity_auto_parts_0":
                return R.layout.activity_auto_parts;
            case "layout/comments_list_item_0":
                return R.layout.comments_list_item;
            case "layout/fragment_gas_stations_map_0":
                return R.layout.fragment_gas_stations_map;
            case "layout/activity_profile_car_0":
                return R.layout.activity_profile_car;
            case "layout/activity_service_registration_0":
                return R.layout.activity_service_registration;
            case "layout/fragment_station_services_0":
                return R.layout.fragment_station_services;
            case "layout/layout_profile_additional_fields_0":
                return R.layout.layout_profile_additional_fields;
            case "layout/fuel_station_item_0":
                return R.layout.fuel_station_item;
            case "layout/gas_station_fragment_0":
                return R.layout.gas_station_fragment;
            case "layout/item_gas_stations_list_0":
                return R.layout.item_gas_stations_list;
        }
        // 0 is the "no layout" answer for any tag not in the switch.
        return 0;
    }

    /** The name of a property id in UpdateFlags, or null for an unknown id. */
    String convertBrIdToString(int id) {
        // getFields returns the public fields, inherited ones included, in no fixed order.
        // getInt(null) reads each as a static int, and the first field whose value equals the id
        // gives the name.
        for (java.lang.reflect.Field field : UpdateFlags.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // One inaccessible field ends the search with null, and the remaining fields are
                // not checked.
                return null;
            }
        }
        return null;
    }
}
