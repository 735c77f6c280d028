/*
 * Keeps the car-profile screen in step with one CarProfilePresenter: call button and details
 * visibility, a title text, and three spinners whose adapters, selections, selection listeners and
 * clickability come from the presenter. Setters and onFieldChange only OR bits into dirtyFlags
 * under the object lock. executeBindings takes and clears that mask, asks the presenter only for
 * values whose bits are set and writes them to the views. The included additional-fields binding
 * gets the same presenter and is invalidated and flushed together with this one.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;

import com.ralvadex.dm.lib.profile.CarProfilePresenter;

public class ProfileCarBinding extends ViewDataBinding {

    /**
     * Includes one layout inside slot 8 (frameLayout), whose binding ends up in slot 9.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 17 for views found by id; the constructor does not clear their
     * tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    public final com.ralvadex.dm.lib.ui.ServiceBookButton bookButton;
    public final com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding additionalFields;
    public final com.ralvadex.dm.lib.ui.ImageViewWithOverlay imageView;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.Button callButton;
    public final android.view.View dividerView;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout detailsLayout;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.Spinner firstSpinner;
    public final android.widget.Spinner secondSpinner;
    public final android.widget.Spinner thirdSpinner;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView footerText;    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout headerLayout;
    private final android.widget.TextView titleText;
    /**
     * Model held in observable slot 0; every update mask in executeBindings includes its swap bit
     * 0x1.
     */
    private CarProfilePresenter profileViewModel;
    /**
     * Pending-update mask: 0x1 means the presenter was replaced, 0x2 the included binding changed,
     * 0x4 to 0x1000 one presenter property each, and 0x2000 refresh everything. Starting at -1
     * sets every bit.
     */
    private long dirtyFlags = -1L;
    public ProfileCarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two listener slots: 0 for the presenter and 1 for the included binding, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Fills 18 slots from the view tree under root, using the view tags, sViewsWithIds and the
        // include table.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bookButton = (com.ralvadex.dm.lib.ui.ServiceBookButton) bindings[13];
        this.additionalFields = (com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding) bindings[9];
        this.imageView = (com.ralvadex.dm.lib.ui.ImageViewWithOverlay) bindings[10];
        this.frameLayout = (android.widget.FrameLayout) bindings[8];
        this.frameLayout.setTag(null);
        this.callButton = (android.widget.Button) bindings[2];
        this.callButton.setTag(null);
        this.dividerView = (android.view.View) bindings[1];
        this.dividerView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[6];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[12];
        this.detailsLayout = (android.widget.LinearLayout) bindings[3];
        this.detailsLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[16];
        this.leftLayout = (android.widget.LinearLayout) bindings[15];
        this.rightLayout = (android.widget.LinearLayout) bindings[17];
        this.firstSpinner = (android.widget.Spinner) bindings[5];
        this.firstSpinner.setTag(null);
        this.secondSpinner = (android.widget.Spinner) bindings[4];
        this.secondSpinner.setTag(null);
        this.thirdSpinner = (android.widget.Spinner) bindings[7];
        this.thirdSpinner.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[14];
        this.footerText = (android.widget.TextView) bindings[11];
        // Attaches this binding to the root, then requests a full first pass.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 appears in every update mask, so this one bit makes executeBindings
                // refresh every view.
                dirtyFlags = 0x2000L;
        }
        // The included binding keeps a separate mask, which must be reset here for its views to
        // refresh too.
        additionalFields.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending while either this mask or the included binding has work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (additionalFields.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7, the presenter, is used by this layout; any other id returns false.
        switch(variableId) {
            case 7 :
                setProfileViewModel((CarProfilePresenter) variable);
                return true;
        }
        return false;
    }

    public void setProfileViewModel(CarProfilePresenter profileViewModel) {
        // Moves the listener in slot 0 to the new presenter, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, profileViewModel);
        this.profileViewModel = profileViewModel;
        synchronized(this) {
            // Bit 0x1 is in every presenter-dependent mask, so the next pass re-reads all
            // presenter values.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileViewModel((CarProfilePresenter) object, fieldId);
            case 1 :
                return onChangeAdditionalFields((com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of all properties
    private boolean onChangeProfileViewModel(CarProfilePresenter profileViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdditionalFields(com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding additionalFields, int fieldId) {
        // Bit 0x2 lies outside every update mask; it only marks the binding pending, so the next
        // pass runs executePendingBindings on the included binding at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so a change that arrives during the pass sets
        // new bits and gets another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reading the field once keeps the presenter the same for the whole pass.
        com.ralvadex.dm.lib.profile.CarProfilePresenter profileViewModel = this.profileViewModel;
        int profileViewModelDetailsVisibility = 0;
        int profileViewModelReleaseYearPosition = 0;
        com.ralvadex.dm.lib.adapter.CarModelListAdapter profileViewModelModelsAdapter = null;
        com.ralvadex.dm.lib.adapter.YearAdapter profileViewModelReleaseYearsAdapter = null;
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected profileViewModelReleaseYearBinding = null;
        int profileViewModelModelPosition = 0;
        boolean profileViewModelFeatureEnabled = false;
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected profileViewModelTransmissionBinding = null;
        java.lang.String profileViewModelReleaseYearLabel = null;
        int callButtonVisibility;
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected profileViewModelCarModelBinding;

        // 0x3ffd covers every bit except 0x2, so a pass caused only by the included binding skips
        // all presenter reads.
        if (((dirtyFlags & 0x3ffdL) != 0)) {
            // Without the bit or a presenter this yields 0, which equals View.VISIBLE.
            if ((dirtyFlags & 0x2009L) != 0 && profileViewModel != null) {
                profileViewModelDetailsVisibility = profileViewModel.getDetailsVisibility();
            }
            else {
                profileViewModelDetailsVisibility = 0;
            }
            // The position falls back to 0 when the bit is unset or the presenter is null.
            if ((dirtyFlags & 0x3001L) != 0 && profileViewModel != null) {
                profileViewModelReleaseYearPosition = profileViewModel.getYearPosition();
            }
            else {
                profileViewModelReleaseYearPosition = 0;
            }
            // isCallVisible true gives View.VISIBLE; false, or a null presenter, gives View.GONE.
            if ((dirtyFlags & 0x2005L) != 0) {
                boolean profileViewModelIsCallVisible;
                if (profileViewModel != null) {
                    profileViewModelIsCallVisible = profileViewModel.isCallVisible();
                }
                else {
                    profileViewModelIsCallVisible = false;
                }
                if((dirtyFlags & 0x2005L) != 0) {
                    if(profileViewModelIsCallVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                callButtonVisibility = profileViewModelIsCallVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                callButtonVisibility = 0;
            }
            // Adapters and item-selected bindings are created by the presenter on each pass whose
            // bit is set; with a null presenter they stay null.
            if ((dirtyFlags & 0x2041L) != 0 && profileViewModel != null) {
                profileViewModelModelsAdapter = profileViewModel.createModelAdapter();
            }
            if ((dirtyFlags & 0x2801L) != 0 && profileViewModel != null) {
                profileViewModelReleaseYearsAdapter = profileViewModel.createYearAdapter();
            }
            if ((dirtyFlags & 0x2021L) != 0 && profileViewModel != null) {
                profileViewModelReleaseYearBinding = profileViewModel.createYearBinding();
            }
            if ((dirtyFlags & 0x2081L) != 0 && profileViewModel != null) {
                profileViewModelModelPosition = profileViewModel.getModelPosition();
            }
            if ((dirtyFlags & 0x2201L) != 0 && profileViewModel != null) {
                profileViewModelFeatureEnabled = profileViewModel.isFeatureEnabled();
            }
            if ((dirtyFlags & 0x2401L) != 0 && profileViewModel != null) {
                profileViewModelTransmissionBinding = profileViewModel.createTransmissionBinding();
            }
            if ((dirtyFlags & 0x2101L) != 0 && profileViewModel != null) {
                profileViewModelReleaseYearLabel = profileViewModel.getReleaseYearLabel();
            }
            if ((dirtyFlags & 0x2011L) != 0 && profileViewModel != null) {
                profileViewModelCarModelBinding = profileViewModel.createCarModelBinding();
            }
            else {
                profileViewModelCarModelBinding = null;
            }
        }
        else {
            profileViewModelModelPosition = 0;
            profileViewModelReleaseYearBinding = null;
            profileViewModelReleaseYearsAdapter = null;
            profileViewModelModelsAdapter = null;
            callButtonVisibility = 0;
            profileViewModelReleaseYearLabel = null;
            profileViewModelCarModelBinding = null;
        }

        // Forwards the presenter to the included binding, which is flushed at the end of this
        // pass.
        if ((dirtyFlags & 0x2001L) != 0) {
            this.additionalFields.setProfile(profileViewModel);
        }
        if((dirtyFlags & 0x2005L) != 0) {
            this.callButton.setVisibility(callButtonVisibility);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, profileViewModelReleaseYearLabel);
        }
        if((dirtyFlags & 0x2009L) != 0) {
            this.detailsLayout.setVisibility(profileViewModelDetailsVisibility);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            // firstSpinner gets the model adapter here and its selection just after, so when both
            // bits are set the position is applied to the new adapter.
            com.ralvadex.dm.lib.profile.CarProfilePresenter.setSpinnerAdapter(this.firstSpinner, profileViewModelModelsAdapter);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            com.ralvadex.dm.lib.profile.CarProfilePresenter.setSpinnerSelection(this.firstSpinner, profileViewModelModelPosition);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            // Only an item-selected callback is passed. With the other two arguments null, a null
            // binding clears the spinner's listener.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.firstSpinner, profileViewModelReleaseYearBinding, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.secondSpinner, profileViewModelCarModelBinding, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            // thirdSpinner accepts clicks only while the presenter reports the feature enabled;
            // the blocks below give it the year adapter, the year position and the transmission
            // listener.
            this.thirdSpinner.setClickable(profileViewModelFeatureEnabled);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            com.ralvadex.dm.lib.profile.CarProfilePresenter.setSpinnerAdapter(this.thirdSpinner, profileViewModelReleaseYearsAdapter);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            com.ralvadex.dm.lib.profile.CarProfilePresenter.setSpinnerSelection(this.thirdSpinner, profileViewModelReleaseYearPosition);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.thirdSpinner, profileViewModelTransmissionBinding, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
        // Runs last so the included binding applies the presenter forwarded above.
        this.additionalFields.executePendingBindings();
    }
    public static ProfileCarBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ProfileCarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout and otherwise throws with the tag it found.
        if (!"layout/activity_profile_car_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ProfileCarBinding(bindingComponent, view);
    }
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(8,
            new String[] {"layout_profile_additional_fields"},
            new int[] {9},
            new int[] {2130903282});
        // Keys are view ids and values are slot indexes into the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131624278, 10);
        sViewsWithIds.put(2131624280, 11);
        sViewsWithIds.put(2131624282, 12);
        sViewsWithIds.put(2131624283, 13);
        sViewsWithIds.put(2131624081, 14);
        sViewsWithIds.put(2131624082, 15);
        sViewsWithIds.put(2131624084, 16);
        sViewsWithIds.put(2131624086, 17);
    }
}
