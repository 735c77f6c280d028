/*
 * setPresenter registers the binding on the StationDetails' property changes under local field 0,
 * marks the presenter bit and asks for a rebind. Property ids reported by that object pass through
 * onFieldChange, which maps each known id to one dirty bit. executeBindings swaps the bits out
 * under the lock and rewrites the five bound text views whose masks overlap them. Every mask holds
 * 0x40 and 0x1, so invalidateAll or a new presenter refreshes all five. Slots 6 to 11 are only
 * exposed as fields.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.profile.StationDetails;

/**
 * Binds the gas_station_fragment layout to a StationDetails. Slot 0 is the root (tag
 * "layout/gas_station_fragment_0"), slots 1 to 5 are the views tagged binding_1 to binding_5, and
 * slots 6 to 11 are the views found by their ids in the static block.
 */
public class GasStationFragmentBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final android.widget.TextView nameText;
    public final android.widget.TextView addressText;
    public final android.widget.TextView callButton;
    public final android.widget.TextView distanceText;
    public final android.widget.TextView ratingText;
    public final android.view.View routeButton;
    public final android.view.View websiteButton;
    public final android.widget.LinearLayout priceHeader;
    public final android.widget.LinearLayout priceRows;
    public final android.support.design.widget.TabLayout tabs;
    public final android.support.v4.view.ViewPager pager;
    private final android.widget.LinearLayout rootLayout;
    private StationDetails presenter;
    /**
     * Bits: 0x1 presenter, 0x2 summary, 0x4 address link, 0x8 phone link, 0x10 distance, 0x20
     * rating, 0x40 full invalidate.
     */
    private long dirtyFlags = -1L;

    public GasStationFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // There is one observed local field, the presenter, which onFieldChange receives as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        // There are twelve slots: the root, five tagged views and six views located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.addressText = (android.widget.TextView) bindings[2];
        this.addressText.setTag(null);
        this.callButton = (android.widget.TextView) bindings[3];
        this.callButton.setTag(null);
        this.distanceText = (android.widget.TextView) bindings[4];
        this.distanceText.setTag(null);
        this.ratingText = (android.widget.TextView) bindings[5];
        this.ratingText.setTag(null);
        this.routeButton = (android.view.View) bindings[6];
        // Slots 6 to 11 were located by id, so no tag is cleared on them, and executeBindings
        // writes none of them.
        this.websiteButton = (android.view.View) bindings[7];
        this.priceHeader = (android.widget.LinearLayout) bindings[8];
        this.priceRows = (android.widget.LinearLayout) bindings[9];
        this.tabs = (android.support.design.widget.TabLayout) bindings[10];
        this.pager = (android.support.v4.view.ViewPager) bindings[11];
        setRootTag(root);
        // Replaces the initial -1 with 0x40 so the first pass writes all five views. With a null
        // presenter, their texts are null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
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
            case UpdateFlags.presenter :
                setPresenter((StationDetails) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(StationDetails presenter) {
        // Moves the property-change registration from the previous presenter to this one, so only
        // the current object can mark views dirty.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(UpdateFlags.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((StationDetails) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenter(StationDetails presenter, int fieldId) {
        long bit;
        switch (fieldId) {
            // A change reported as _all sets the presenter bit, which every mask in
            // executeBindings contains.
            case UpdateFlags._all : bit = 0x1L; break;
            case UpdateFlags.summaryText : bit = 0x2L; break;
            case UpdateFlags.addressLink : bit = 0x4L; break;
            case UpdateFlags.phoneLink : bit = 0x8L; break;
            case UpdateFlags.distanceText :
            case UpdateFlags.distanceKm : bit = 0x10L; break;
            case UpdateFlags.ratingText : bit = 0x20L; break;
            // Any other property id is ignored, and returning false means no rebind is scheduled
            // for it.
            default : return false;
        }
        synchronized(this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the same lock keeps any bits set by a concurrent
        // change for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StationDetails presenter = this.presenter;
        boolean hasPresenter = presenter != null;

        // 0x43 is full invalidate, summary and presenter. A phoneLink change sets 0x8, and 0x8 &
        // 0x49 is non-zero, so the call button text is rewritten. 0x8 & 0x43 is 0, so the name
        // stays.
        if ((dirtyFlags & 0x43L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, hasPresenter ? presenter.getSummaryText() : null);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, hasPresenter ? presenter.getAddressLink() : null);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.callButton, hasPresenter ? presenter.getPhoneLink() : null);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, hasPresenter ? presenter.getDistanceText() : null);
            // The visibility comes from the presenter. Without one, the view becomes INVISIBLE and
            // keeps its space.
            this.distanceText.setVisibility(hasPresenter ? presenter.getLocationVisibility() : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, hasPresenter ? presenter.getRatingText() : null);
            // Rating text and visibility share bit 0x20 and are always rewritten together.
            this.ratingText.setVisibility(hasPresenter ? presenter.getRatingVisibility() : android.view.View.INVISIBLE);
        }
    }

    public static GasStationFragmentBinding bind(android.view.View view) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static GasStationFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A mismatch throws rather than mapping views into
        // the wrong slots.
        if (!"layout/gas_station_fragment_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new GasStationFragmentBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here are the indexes that the constructor reads from the bindings
        // array.
        sViewsWithIds.put(R.id.station_route_button, 6);
        sViewsWithIds.put(R.id.station_site, 7);
        sViewsWithIds.put(R.id.station_prices, 8);
        sViewsWithIds.put(R.id.station_prices_container, 9);
        sViewsWithIds.put(R.id.station_options_tabs, 10);
        sViewsWithIds.put(R.id.station_options, 11);
    }
}
