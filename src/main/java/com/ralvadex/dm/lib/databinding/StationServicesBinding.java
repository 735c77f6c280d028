/*
 * Shows a station's services text in one TextView. Slot 0 observes the StationDetails: replacing
 * it, a field 0 notification or a field 53 change each sets a dirty bit. executeBindings rereads
 * getServicesText() whenever any bit is set, and bind accepts only a root tagged with this layout.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.profile.StationDetails;

/**
 * Binds the station-services layout to a StationDetails. Dirty bits: 0x1 the station was replaced,
 * 0x2 station field 53 changed, 0x4 full refresh from invalidateAll().
 */
public class StationServicesBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private StationDetails mGasStation;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView servicesText;

    public StationServicesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed slot, 0, for the station, the only case onFieldChange routes.
        super(bindingComponent, root, 1);
        // Two slots: the root at index 0 and the text view at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.servicesText = (TextView) bindings[1];
        this.servicesText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, yet nothing is lost, since 0x4 is in the same 0x7 mask as
            // the other bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 54 is the id setGasStation reports through notifyPropertyChanged; any other id
            // returns false.
            case 54:
                setGasStation((StationDetails) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setGasStation(StationDetails GasStation) {
        // Moves slot 0's observation to the new station, so the old one's notifications stop
        // reaching onFieldChange.
        updateRegistration(0, GasStation);
        this.mGasStation = GasStation;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGasStation((StationDetails) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGasStation(StationDetails GasStation, int fieldId) {
        switch (fieldId) {
            // Field 53 sets 0x2; since 0x7 covers all three bits, it has the same effect as
            // replacing the station.
            case 53:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the setters' lock, so a bit set mid-pass schedules another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationDetails gasStation = mGasStation;

        java.lang.String gasStationServicesText = null;

        // Every bit is in 0x7, so any pass rereads the text; a null station leaves it null.
        if ((dirtyFlags & 0x7L) != 0) {






            if (gasStation != null) {

                gasStationServicesText = gasStation.getServicesText();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {


            // Also called with null, so a cleared station replaces whatever text was shown before.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.servicesText, gasStationServicesText);
        }
    }

    public static StationServicesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static StationServicesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws.
        if ("layout/fragment_station_services_0".equals(view.getTag())) {
            return new StationServicesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
