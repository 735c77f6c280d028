/*
 * Keeps the additional car-profile fields in step with a CarProfilePresenter, in both directions.
 * setProfile registers the presenter in observable slot 0 and marks 0x1, and onFieldChange turns
 * the presenter's property ids into dirty bits. executeBindings takes and clears the dirty word
 * under the lock. When the presenter changes, it installs the spinner and click listeners, row
 * visibilities and text watchers, then rewrites each text whose mask matches. Edits flow back
 * through the watchers the presenter creates, and watchedProfile records which presenter already
 * has them.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;

import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.profile.CarProfilePresenter;

/**
 * Binds the layout_profile_additional_fields layout (included by activity_add_auto,
 * activity_auto_parts, activity_profile_car and activity_service_registration) to a
 * CarProfilePresenter. Slot 0 is the root (tag "layout/layout_profile_additional_fields_0"), slots
 * 1 to 11 are the views tagged binding_1 to binding_11. The two spinners keep the ids
 * selectEngineType and selectTrasmissionRelease, which the activities look up by id.
 */
public class ProfileAdditionalFieldsBinding extends ViewDataBinding {

    /**
     * Both tables are null, so all twelve slots come from binding tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.EditText editMileage;
    public final android.widget.LinearLayout rowEngine;
    public final android.widget.Spinner transmissionSpinner;
    public final android.widget.LinearLayout rowGearbox;
    public final android.widget.Spinner yearSpinner;
    public final android.widget.EditText editVIN;
    public final android.widget.EditText editNumber;
    public final android.widget.EditText editCTC;
    public final android.widget.LinearLayout rowDateOperation;
    public final android.widget.TextView textDateOperationValue;
    public final android.widget.TextView textDateInspectionValue;
    private final android.widget.LinearLayout rootLayout;
    private CarProfilePresenter profile;
    /** The presenter whose text watchers are on the edit fields. */
    private CarProfilePresenter watchedProfile;
    /**
     * Bits: 0x1 presenter, 0x2 startup date, 0x4 last dealer visit, 0x8 VIN, 0x10 CTC number,
     * 0x20 registration number, 0x40 mileage, 0x80 startup date row visibility, 0x100 full
     * invalidate.
     */
    private long dirtyFlags = -1L;

    public ProfileAdditionalFieldsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observable slot, used by setProfile as slot 0.
        super(bindingComponent, root, 1);
        // 12 is the root plus the eleven tagged views; the array position sets each field.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editMileage = (android.widget.EditText) bindings[1];
        this.editMileage.setTag(null);
        this.rowEngine = (android.widget.LinearLayout) bindings[2];
        this.rowEngine.setTag(null);
        this.transmissionSpinner = (android.widget.Spinner) bindings[3];
        this.transmissionSpinner.setTag(null);
        this.rowGearbox = (android.widget.LinearLayout) bindings[4];
        this.rowGearbox.setTag(null);
        this.yearSpinner = (android.widget.Spinner) bindings[5];
        this.yearSpinner.setTag(null);
        this.editVIN = (android.widget.EditText) bindings[6];
        this.editVIN.setTag(null);
        this.editNumber = (android.widget.EditText) bindings[7];
        this.editNumber.setTag(null);
        this.editCTC = (android.widget.EditText) bindings[8];
        this.editCTC.setTag(null);
        this.rowDateOperation = (android.widget.LinearLayout) bindings[9];
        this.rowDateOperation.setTag(null);
        this.textDateOperationValue = (android.widget.TextView) bindings[10];
        this.textDateOperationValue.setTag(null);
        this.textDateInspectionValue = (android.widget.TextView) bindings[11];
        this.textDateInspectionValue.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x100, so the first pass sets every listener,
        // visibility and text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask in executeBindings.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x100.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case UpdateFlags.profile :
                setProfile((CarProfilePresenter) variable);
                return true;
        }
        // Ids other than profile are not accepted and return false.
        return false;
    }

    public void setProfile(CarProfilePresenter profile) {
        // Moves the slot 0 observer to the new presenter, so notifications from the old one are
        // ignored.
        updateRegistration(0, profile);
        this.profile = profile;
        synchronized(this) {
            // 0x1 is in every mask, so a presenter change rewrites listeners, visibilities and all
            // texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(UpdateFlags.profile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfile((CarProfilePresenter) object, fieldId);
        }
        return false;
    }

    /**
     * A rejected mileage is re-announced as "mileage", so both mileage ids refresh the mileage
     * text.
     */
    private boolean onChangeProfile(CarProfilePresenter profile, int fieldId) {
        long bit;
        switch (fieldId) {
            // _all means everything changed, so it maps to 0x1, which every mask holds.
            case UpdateFlags._all : bit = 0x1L; break;
            case UpdateFlags.startupDateText : bit = 0x2L; break;
            case UpdateFlags.lastDealerVisitText : bit = 0x4L; break;
            case UpdateFlags.vin : bit = 0x8L; break;
            case UpdateFlags.ctcNumber : bit = 0x10L; break;
            case UpdateFlags.regNumber : bit = 0x20L; break;
            case UpdateFlags.mileageText :
            // For example, a mileageText change sets 0x40, matches only mask 0x141, and rewrites
            // just editMileage.
            case UpdateFlags.mileage : bit = 0x40L; break;
            // modelVisibility drives only the startup-date row through 0x80, not the engine or
            // gearbox rows.
            case UpdateFlags.modelVisibility : bit = 0x80L; break;
            // Unknown ids mark nothing and return false, so no rebind is requested.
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
        // Swapping in 0 under the lock keeps a change made during this pass for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarProfilePresenter profile = this.profile;
        // With no presenter, texts are cleared, listeners removed and all three rows forced
        // VISIBLE.
        boolean hasProfile = profile != null;

        // Listeners, watchers and the static row visibilities follow the presenter only. The
        // watchers are added once per presenter, so a repeated pass does not stack them.
        if ((dirtyFlags & 0x101L) != 0) {
            // The model binding goes on transmissionSpinner and the engine binding on yearSpinner;
            // the nothing-selected and inverse hooks stay null.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.transmissionSpinner, hasProfile ? profile.createModelBinding() : null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.yearSpinner, hasProfile ? profile.createEngineBinding() : null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
            // These two visibilities are read only on 0x1 or 0x100, so a later presenter change to
            // them shows only after the presenter is set again or all is invalidated.
            this.rowEngine.setVisibility(hasProfile ? profile.getEngineVisibility() : android.view.View.VISIBLE);
            this.rowGearbox.setVisibility(hasProfile ? profile.getTransmissionVisibility() : android.view.View.VISIBLE);
            this.textDateOperationValue.setOnClickListener(hasProfile ? profile.getStartupDateClickListener() : null);
            this.textDateInspectionValue.setOnClickListener(hasProfile ? profile.getLastDealerVisitClickListener() : null);
            // The check uses watchedProfile rather than the dirty bits, because 0x1 also comes
            // from _all and 0x100 from invalidateAll. A null presenter skips this and leaves
            // watchedProfile as it is, so setting the same presenter back adds no watchers.
            if (hasProfile && profile != watchedProfile) {
                watchedProfile = profile;
                CarProfilePresenter.addTextWatcher(this.editMileage, profile.createMileageWatcher());
                CarProfilePresenter.addTextWatcher(this.editVIN, profile.createVinWatcher());
                CarProfilePresenter.addTextWatcher(this.editNumber, profile.createRegWatcher());
                CarProfilePresenter.addTextWatcher(this.editCTC, profile.createCtcWatcher());
            }
        }
        // 0x103 is 0x100 (full) + 0x2 (startup date) + 0x1 (presenter); the other masks follow the
        // same pattern.
        if ((dirtyFlags & 0x103L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDateOperationValue, hasProfile ? profile.getStartupDateText() : null);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDateInspectionValue, hasProfile ? profile.getLastDealerVisitText() : null);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editVIN, hasProfile ? profile.getVin() : null);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editCTC, hasProfile ? profile.getCtcNumber() : null);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editNumber, hasProfile ? profile.getRegNumber() : null);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editMileage, hasProfile ? profile.getMileageText() : null);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The startup-date row follows modelVisibility, and with no presenter it stays
            // VISIBLE.
            this.rowDateOperation.setVisibility(hasProfile ? profile.getModelVisibility() : android.view.View.VISIBLE);
        }
    }

    public static ProfileAdditionalFieldsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ProfileAdditionalFieldsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The constructor clears this tag on the root, so a view that is already bound fails here.
        if (!"layout/layout_profile_additional_fields_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ProfileAdditionalFieldsBinding(bindingComponent, view);
    }
}
