/*
 * setGasStation registers the binding on the station's property changes under local field 0, marks
 * the station bit and requests a rebind. Later property changes from that station reach
 * onFieldChange, which turns the property id into one dirty bit. executeBindings takes and clears
 * the accumulated bits under the lock and rewrites only the views whose mask shares a bit with
 * them. Every mask also contains the station bit and the full-invalidate bit, so a new station or
 * invalidateAll refreshes all six bound views.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.profile.StationDetails;

/**
 * Binds the fuel_station_item layout, the station card included by fragment_gas_stations_map, to
 * a StationDetails. Slot 0 is the root (tag "layout/fuel_station_item_0"), slots 1 to 5 are the
 * views tagged binding_1 to binding_5, and slot 6 is the route button found by its id.
 */
public class FuelStationItemBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final android.widget.TextView titleText;
    public final android.widget.TextView distanceText;
    public final android.widget.TextView ratingText;
    public final android.widget.TextView gasTypeText;
    public final android.widget.TextView priceText;
    public final android.view.View navigateButton;
    private final android.widget.LinearLayout rootLayout;
    private StationDetails gasStation;
    /**
     * Bits: 0x1 station, 0x2 summary, 0x4 distance, 0x8 rating, 0x10 fuel label, 0x20 price, 0x40
     * map click listener, 0x80 full invalidate.
     */
    private long dirtyFlags = -1L;

    public FuelStationItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 is the number of observed local fields. Only field 0, the station, exists.
        super(bindingComponent, root, 1);
        // There are seven slots in total: the root, the five tagged text views and the route
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.distanceText = (android.widget.TextView) bindings[2];
        this.distanceText.setTag(null);
        this.ratingText = (android.widget.TextView) bindings[3];
        this.ratingText.setTag(null);
        this.gasTypeText = (android.widget.TextView) bindings[4];
        this.gasTypeText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[5];
        this.priceText.setTag(null);
        // The route button was found by id, not by tag, so it gets no setTag(null) and no binding
        // expression, and executeBindings never touches it.
        this.navigateButton = (android.view.View) bindings[6];
        setRootTag(root);
        // Sets the flags to 0x80 so the first executeBindings pass writes every view even before a
        // station is set. With no station, all the texts are null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case UpdateFlags.gasStation :
                setGasStation((StationDetails) variable);
                return true;
        }
        return false;
    }

    public void setGasStation(StationDetails gasStation) {
        updateRegistration(0, gasStation);
        this.gasStation = gasStation;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(UpdateFlags.gasStation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGasStation((StationDetails) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGasStation(StationDetails gasStation, int fieldId) {
        long bit;
        switch (fieldId) {
            case UpdateFlags._all : bit = 0x1L; break;
            case UpdateFlags.summaryText : bit = 0x2L; break;
            case UpdateFlags.distanceText :
            case UpdateFlags.distanceKm : bit = 0x4L; break;
            case UpdateFlags.ratingText : bit = 0x8L; break;
            case UpdateFlags.dayLabel : bit = 0x10L; break;
            case UpdateFlags.priceText : bit = 0x20L; break;
            case UpdateFlags.mapClickListener : bit = 0x40L; break;
            default : return false;
        }
        synchronized(this) {
            dirtyFlags |= bit;
        }
        // Returning true tells the data-binding library that a rebind is needed. The default
        // branch returns false, so other property ids change nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one synchronized block means that a change arriving
        // while views are written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StationDetails gasStation = this.gasStation;
        boolean hasStation = gasStation != null;

        // 0x83 is full invalidate, summary and station. A summaryText change sets 0x2, and 0x2 &
        // 0x83 is non-zero, so the title is rewritten. 0x2 & 0x85 is 0, so the distance view is
        // left alone.
        if ((dirtyFlags & 0x83L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, hasStation ? gasStation.getSummaryText() : null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The map click listener, bit 0x40, is attached to the title text, not to the route
            // button.
            this.titleText.setOnClickListener(hasStation ? gasStation.getMapClickListener() : null);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, hasStation ? gasStation.getDistanceText() : null);
            // Without a station the view is INVISIBLE, so it keeps its place in the layout instead
            // of collapsing.
            this.distanceText.setVisibility(hasStation ? gasStation.getLocationVisibility() : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, hasStation ? gasStation.getRatingText() : null);
            this.ratingText.setVisibility(hasStation ? gasStation.getRatingVisibility() : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // The dayLabel property, bit 0x10, feeds the fuel label view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gasTypeText, hasStation ? gasStation.getDayLabel() : null);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, hasStation ? gasStation.getPriceText() : null);
        }
    }

    public static FuelStationItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FuelStationItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying the tag of this layout is accepted. Any other view throws instead
        // of having its children cast into the wrong slots.
        if (!"layout/fuel_station_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FuelStationItemBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.station_details_route_button, 6);
    }
}
