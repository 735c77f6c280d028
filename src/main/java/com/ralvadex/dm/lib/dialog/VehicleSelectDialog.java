/*
 * Vehicle picker built on ServiceCarsAdapter. The constructor sets a fixed window height and
 * builds the list only for a non-null vehicle list. setupList then switches the window to wrap its
 * content. A tap gives the vehicle at that row to the optional listener and dismisses. An empty
 * list leaves the adapter null, and the no-cars message shows instead of rows.
 */
package com.ralvadex.dm.lib.dialog;

import static com.ralvadex.dm.lib.sys.LabelUtils.setBrandLabelById;
import static com.ralvadex.dm.lib.sys.LabelUtils.setMotoLabelById;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.ServiceCarsAdapter;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

public class VehicleSelectDialog extends Dialog {
	private Context context = null;
    private ServiceCarsAdapter adapter = null;
    private VehicleSelectListener listener;
    /**
     * Passed to ServiceCarsAdapter when the adapter is built.
     */
    private boolean showEmpty;
    
	public VehicleSelectDialog(Activity context, List<UserVehicle> vehicles, VehicleSelectListener listener, boolean showEmpty) {
        super(context, R.style.DlgTheme);
        
        this.context = context;
        this.listener = listener;
        this.showEmpty = showEmpty;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sets the window height to 300 pixels. setupList replaces it with wrap content, so it
        // stays in force only when vehicles is null and no content view is set.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, 300);

        if (vehicles != null) {
        	setupList(vehicles);
        }
	}
	
	protected void setupList(List<UserVehicle> vehicles) {
        setContentView(R.layout.dialog_service_select_car);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView)findViewById(R.id.DialogServiceCars_List);
        
        TextView textNoCars = (TextView)findViewById(R.id.DialogServiceCars_TextNoCars);
        // The no-cars message view is passed first to the moto helper and then to the brand
        // helper.
        setMotoLabelById(R.string.DialogServiceCars_TextNoMotos, textNoCars);
        setBrandLabelById(R.string.DialogServiceCars_TextNoBRPs, textNoCars);
        
        // The list view shows the no-cars message in its place whenever it has no items, including
        // when the adapter is null.
        listView.setEmptyView(findViewById(R.id.DialogServiceCars_TextNoCars));

        // The adapter is built only for a non-empty list. For an empty list setAdapter gets null,
        // so the list has no rows and the empty view shows.
        if (vehicles != null && vehicles.size() > 0) {
        	adapter = new ServiceCarsAdapter(context, vehicles, showEmpty);
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleItemClick(parent, view, position, id);
            }
        });
    }
	
	/**
	 * Reached only through a row tap, and rows exist only when an adapter was built, so adapter is
	 * non-null here. The dialog is dismissed whether or not a listener is set.
	 */
	final void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onVehicleSelected(adapter.getVehicle(position));
		}
		dismiss();
    }
}
