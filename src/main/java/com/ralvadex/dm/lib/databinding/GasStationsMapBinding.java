/*
 * Binds the map screen to one StationDetails: the station goes to an included station card, and a
 * LinearLayout takes its visibility from the station. onFieldChange turns notifications from slot
 * 0 (the station) and slot 1 (the included card) into dirty bits. executeBindings applies only the
 * work those bits select and then runs the card's own pending bindings. Five public fields are
 * second names for views already held in other fields, and bind accepts only a root tagged with
 * this layout.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvadex.dm.lib.profile.StationDetails;

/**
 * Binds the gas-stations map layout to a StationDetails. Dirty bits: 0x1 the station was replaced,
 * 0x2 fuelStationItem reported field 0, 0x4 station field 32 changed, 0x8 full refresh from invalidateAll().
 */
public class GasStationsMapBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private StationDetails mGasStation;
    private long mDirtyFlags = -1L;
    public final FuelStationItemBinding fuelStationItem;
    public final LinearLayout containerLayout;
    public final RelativeLayout mapContainer;
    public final HorizontalScrollView horizontalScroll;
    public final FrameLayout overlayFrame;
    private final RelativeLayout mapLayout;
    public final FloatingActionButton fabButton;
    public final LinearLayout rootLayout;
    public final FrameLayout footerFrame;
    // The names GasStationsMapFragment uses: the card's parent, the fuel type row and its scroll
    // view, the my-location button and the card.
    public final RelativeLayout contentLayout;
    public final LinearLayout gasTypeContainer;
    public final HorizontalScrollView gasTypeSelector;
    public final FloatingActionButton myLocationButton;
    public final FuelStationItemBinding stationCard;

    // Included layout and the view ids mapped to their binding indices
    static {
        // Index 1, the LinearLayout, is the parent of the include, whose binding goes to index 2,
        // the slot the constructor reads as fuelStationItem.
        sIncludes.setIncludes(1, new String[]{ "fuel_station_item" }, new int[]{ 2 }, new int[]{ 2130903217 });
        // Views found by id take indices 3 to 8; 0 to 2 are the root, the include's parent and the
        // include itself.
        sViewsWithIds.put(2131624726, 3);
        sViewsWithIds.put(2131624727, 4);
        sViewsWithIds.put(2131624728, 5);
        sViewsWithIds.put(2131624729, 6);
        sViewsWithIds.put(2131624730, 7);
        sViewsWithIds.put(2131624731, 8);
    }

    public GasStationsMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed slots: 0 for the station and 1 for the included card, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Nine slots, indices 0 to 8; a new view needs the next index here, in the static block
        // and in the IncludedLayouts size.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fuelStationItem = (FuelStationItemBinding) bindings[2];
        this.containerLayout = (LinearLayout) bindings[5];
        this.mapContainer = (RelativeLayout) bindings[6];
        this.horizontalScroll = (HorizontalScrollView) bindings[4];
        this.overlayFrame = (FrameLayout) bindings[8];
        this.mapLayout = (RelativeLayout) bindings[0];
        this.mapLayout.setTag(null);
        this.fabButton = (FloatingActionButton) bindings[7];
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.footerFrame = (FrameLayout) bindings[3];
        // Each alias holds the same object as the field it copies, so both names reach one view.
        this.contentLayout = this.mapContainer;
        this.gasTypeContainer = this.containerLayout;
        this.gasTypeSelector = this.horizontalScroll;
        this.myLocationButton = this.fabButton;
        this.stationCard = this.fuelStationItem;
        setRootTag(root);
        // Runs last because invalidateAll() calls fuelStationItem.invalidateAll(), which needs
        // that field already assigned.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x8, present in both masks in executeBindings(), and refreshes the included
     * item as well.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        fuelStationItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts as pending here, so a caller checking this
        // binding also sees nested work.
        if (fuelStationItem.hasPendingBindings()) {
            return true;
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

    /**
     * A null station is accepted. executeBindings() then hands null to the included item and makes rootLayout
     * visible.
     */
    public void setGasStation(StationDetails GasStation) {
        // Moves slot 0's observation to the new station, so notifications from the old one no
        // longer reach onFieldChange.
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
            case 1:
                return onChangeFuelStationItem((FuelStationItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGasStation(StationDetails GasStation, int fieldId) {
        switch (fieldId) {
            // Field 32 sets 0x4, which is only in the 0xd mask: visibility is recomputed, but the
            // card is not handed the station again.
            case 32:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            // A field 0 notification is handled like replacing the whole station.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFuelStationItem(FuelStationItemBinding FuelStationItem, int fieldId) {
        switch (fieldId) {
            // 0x2 is in neither mask in executeBindings, so this bit only causes a pass that ends
            // by flushing the card.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the setters' lock, so bits set during this pass trigger another
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Passed straight to setVisibility, so getServicesVisibility must return one of View's
        // visibility constants; the default 0 equals View.VISIBLE.
        int gasStationServicesVisibilityServicesVisible = 0;
        StationDetails gasStation = mGasStation;

        // 0xd is 0x1, 0x4 and 0x8, the cases that can change visibility; 0x9 below leaves out 0x4,
        // because field 32 does not change which station the card shows.
        if ((dirtyFlags & 0xdL) != 0) {



            if (gasStation != null) {

                gasStationServicesVisibilityServicesVisible = gasStation.getServicesVisibility();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Set before the card's executePendingBindings() below, so the card shows the new
            // station in this same pass.
            this.fuelStationItem.setGasStation(gasStation);
        }
        if ((dirtyFlags & 0xdL) != 0) {



            this.rootLayout.setVisibility(gasStationServicesVisibilityServicesVisible);
        }
        // Runs on every pass, even when no bit here selected any work, so the card's pending work
        // is flushed along with this layout.
        fuelStationItem.executePendingBindings();
    }

    public static GasStationsMapBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static GasStationsMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws.
        if ("layout/fragment_gas_stations_map_0".equals(view.getTag())) {
            return new GasStationsMapBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
