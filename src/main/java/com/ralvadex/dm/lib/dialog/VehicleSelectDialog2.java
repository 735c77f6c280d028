package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.adapter.ServiceCarsAdapter;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

public class VehicleSelectDialog2 extends SelectListDialog<UserVehicle> {

    public VehicleSelectDialog2(Context context, List<UserVehicle> items) {
        super(context, new VehicleViewFactory(new ServiceCarsAdapter(context, items)), "");
    }

}
