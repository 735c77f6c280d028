/*
 * Keeps one gas-station list row in step with a StationProfile. setStation registers the profile
 * in observable slot 0 and marks bit 0x1. onFieldChange then turns each property-change id from
 * that profile into one dirty bit. executeBindings takes and clears the dirty word under the lock
 * and rewrites only the views whose mask matches. invalidateAll sets 0x100, which is in every
 * mask, so the first pass after construction fills every view. The dirty word is shared between
 * notifying code and the binding pass, and it is only read or changed inside synchronized(this).
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;

import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.profile.StationProfile;

/**
 * Binds one item_gas_stations_list row to a StationProfile. Slot 0 is the root (tag
 * "layout/item_gas_stations_list_0"), slots 1 to 7 are the views tagged binding_1 to binding_7.
 */
public class ItemGasStationsListBinding extends ViewDataBinding {

    /**
     * Both static tables are null, so mapBindings finds no included layouts and no views that have
     * only an id; all eight slots come from binding tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView titleText;
    public final android.widget.TextView gasTypeText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView distanceText;
    public final android.widget.TextView ratingText;
    public final android.widget.ImageView checkedMark;
    public final android.view.View routeButton;
    private final android.widget.LinearLayout rootLayout;
    private StationProfile station;
    /**
     * Bits: 0x1 station, 0x2 summary, 0x4 fuel label, 0x8 price, 0x10 distance, 0x20 rating, 0x40
     * favorite, 0x80 route click listener, 0x100 full invalidate.
     */
    private long dirtyFlags = -1L;

    public ItemGasStationsListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 is the count of observable slots, and setStation uses the only one, slot 0.
        super(bindingComponent, root, 1);
        // 8 is the root plus the seven tagged views, and each array position fixes which field a
        // view lands in.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the plain tag removes the binding tag, so a second bind on the same root fails
        // the tag check in bind.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.gasTypeText = (android.widget.TextView) bindings[2];
        this.gasTypeText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[3];
        this.priceText.setTag(null);
        this.distanceText = (android.widget.TextView) bindings[4];
        this.distanceText.setTag(null);
        this.ratingText = (android.widget.TextView) bindings[5];
        this.ratingText.setTag(null);
        this.checkedMark = (android.widget.ImageView) bindings[6];
        this.checkedMark.setTag(null);
        this.routeButton = (android.view.View) bindings[7];
        this.routeButton.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x100 and asks for the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are dropped; nothing is lost
                // because 0x100 already rewrites every view.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone 0x100, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case UpdateFlags.station :
                setStation((StationProfile) variable);
                return true;
        }
        // Any other variable id returns false, so the caller can tell it was not accepted.
        return false;
    }

    public void setStation(StationProfile station) {
        // Moves the observer in slot 0 from the previous profile to this one, so changes on the
        // old profile no longer reach onFieldChange.
        updateRegistration(0, station);
        this.station = station;
        synchronized(this) {
            // 0x1 is in every mask, so a new profile, or null, refreshes all seven views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(UpdateFlags.station);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStation((StationProfile) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStation(StationProfile station, int fieldId) {
        long bit;
        switch (fieldId) {
            // _all means the whole profile changed, so it gets 0x1, which every view checks.
            case UpdateFlags._all : bit = 0x1L; break;
            case UpdateFlags.summaryText : bit = 0x2L; break;
            case UpdateFlags.dayLabel : bit = 0x4L; break;
            case UpdateFlags.priceText : bit = 0x8L; break;
            // Both distance ids feed the same view, so they share 0x10. For example, a distanceKm
            // change sets 0x10, which matches mask 0x111 and rewrites both the distance text and
            // its visibility.
            case UpdateFlags.distanceText :
            case UpdateFlags.distanceKm : bit = 0x10L; break;
            case UpdateFlags.ratingText : bit = 0x20L; break;
            case UpdateFlags.favorite : bit = 0x40L; break;
            case UpdateFlags.routeClickListener : bit = 0x80L; break;
            // Unknown ids return false and mark nothing, so no rebind follows.
            default : return false;
        }
        synchronized(this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The dirty word is swapped for 0 inside the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StationProfile station = this.station;
        // With no profile, texts are set to null and the distance, rating and favorite views
        // become INVISIBLE, which keeps their space in the row.
        boolean hasStation = station != null;

        // Each mask is the view's own bit plus 0x1 and 0x100. For example, 0x103 is 0x100 (full) +
        // 0x2 (summary) + 0x1 (station).
        if ((dirtyFlags & 0x103L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, hasStation ? station.getSummaryText() : null);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gasTypeText, hasStation ? station.getDayLabel() : null);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, hasStation ? station.getPriceText() : null);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, hasStation ? station.getDistanceText() : null);
            // Text and visibility share one bit, so they always change together.
            this.distanceText.setVisibility(hasStation ? station.getLocationVisibility() : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, hasStation ? station.getRatingText() : null);
            this.ratingText.setVisibility(hasStation ? station.getRatingVisibility() : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.checkedMark.setVisibility(hasStation ? station.getFavoriteVisibility() : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // A null profile sets a null listener, which removes any handler left over from an
            // earlier profile.
            this.routeButton.setOnClickListener(hasStation ? station.getRouteClickListener() : null);
        }
    }

    public static ItemGasStationsListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemGasStationsListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root that still has its layout tag; the constructor clears that tag, so
        // binding the same view twice throws.
        if (!"layout/item_gas_stations_list_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ItemGasStationsListBinding(bindingComponent, view);
    }
}
