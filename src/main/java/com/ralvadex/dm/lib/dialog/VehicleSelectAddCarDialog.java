/*
 * A list dialog for picking one of the user's vehicles. Its rows come from a ServiceCarsAdapter
 * over the given items, wrapped in a VehicleViewFactory. The nested listener turns the generic
 * item callback into a vehicle callback.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.adapter.ServiceCarsAdapter;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

public class VehicleSelectAddCarDialog extends SelectListDialog<UserVehicle> {

    public VehicleSelectAddCarDialog(Context context, List<UserVehicle> items) {
        super(context, new VehicleViewFactory(new ServiceCarsAdapter(context, items)), "");
    }

    /**
     * Gets the vehicle tapped in the list. The footer row (it has no vehicle) and Cancel do
     * nothing here.
     */
    public static abstract class VehicleSelectListener implements ExtendedSelectListener<UserVehicle>, com.ralvadex.dm.lib.dialog.VehicleSelectListener {
        /**
         * Each tapped vehicle is handed to onVehicleSelected, which this class does not define.
         * The interface is written with its package because this nested class has the same simple
         * name.
         */
        @Override
        public void onItemSelected(UserVehicle item) {
            onVehicleSelected(item);
        }

        @Override
        public void onFirstSelected() {
        }

        @Override
        public void onLastSelected() {
        }

        @Override
        public void onCancel() {
        }
    }
}
