/*
 * Keeps the views of the auto-parts screen in step with a CarProfilePresenter and a VehicleForm.
 * The constructor pulls every view out of the layout by slot index, then marks everything dirty
 * and schedules a rebind. Setters and onFieldChange never touch views: under the object lock they
 * only OR bits into dirtyFlags. executeBindings later takes and clears that mask, calls just the
 * model getters whose bits are set and pushes the results into the views. The included
 * additional-fields binding receives the presenter from this one and is invalidated, checked for
 * pending work and flushed together with it.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;

public class AutoPartsBinding extends ViewDataBinding {

    /**
     * Describes the one included layout: it sits inside slot 4 (contentFrame), and its binding is
     * stored in slot 14, which the constructor casts to ProfileAdditionalFieldsBinding.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 15 to 20 for views found by id rather than by a binding tag; the
     * constructor never clears the tags of those views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Each public view is assigned once in the constructor from its mapBindings slot, so callers
     * can reach it directly but cannot replace it.
     */
    public final android.widget.ImageView imageView;
    public final com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding additionalFields;
    public final com.ralvadex.dm.lib.ui.ExpandButton expandButton;
    public final android.widget.Button submitButton;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.ImageView headerImage;
    public final android.support.v7.widget.AppCompatEditText firstEditText;
    public final android.support.design.widget.TextInputLayout firstInputLayout;
    public final android.support.v7.widget.AppCompatEditText secondEditText;
    public final android.support.design.widget.TextInputLayout secondInputLayout;
    public final android.widget.LinearLayout detailsLayout;
    public final android.widget.LinearLayout bottomLayout;
    public final com.ralvadex.dm.lib.ui.BaseSelector firstSelector;
    public final com.ralvadex.dm.lib.ui.BaseSelector secondSelector;
    public final android.widget.Button actionButton;
    public final android.widget.TextView headingText;
    public final android.widget.TextView messageText;
    /**
     * scrollView (slot 0) is the layout root; labelText and footerLayout below are private because
     * only executeBindings changes them.
     */
    public final android.widget.LinearLayout contentLayout;    private final android.widget.ScrollView scrollView;
    private final android.widget.TextView labelText;
    private final android.widget.RelativeLayout footerLayout;
    /**
     * Model held in observable slot 0; replacing it through setProfileViewModel moves the change
     * listener along with it.
     */
    private com.ralvadex.dm.lib.profile.CarProfilePresenter profileViewModel;
    /**
     * Model held in observable slot 1; every view update driven by it also checks bit 0x2.
     */
    private com.ralvadex.dm.lib.profile.VehicleForm autoPartsViewModel;
    /**
     * Pending-update mask. 0x1 and 0x2 mean the presenter or the form was replaced, 0x4 comes from
     * the included binding, 0x8 to 0x40000 each stand for one model property, and 0x80000 means
     * refresh everything. Starting at -1 sets every bit, so nothing can be skipped before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public AutoPartsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Reserves three listener slots: 0 for the presenter, 1 for the form and 2 for the
        // included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the view tree under root once and fills 21 slots: tagged views by their tag,
        // id-only views at the slot given by sViewsWithIds, and the include at slot 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[11];
        // Clearing the tag drops the marker that mapBindings used to locate this view.
        this.imageView.setTag(null);
        this.additionalFields = (com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding) bindings[14];
        this.expandButton = (com.ralvadex.dm.lib.ui.ExpandButton) bindings[3];
        this.expandButton.setTag(null);
        this.submitButton = (android.widget.Button) bindings[13];
        this.submitButton.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[4];
        this.contentFrame.setTag(null);
        this.headerImage = (android.widget.ImageView) bindings[17];
        this.firstEditText = (android.support.v7.widget.AppCompatEditText) bindings[7];
        this.firstEditText.setTag(null);
        this.firstInputLayout = (android.support.design.widget.TextInputLayout) bindings[19];
        this.secondEditText = (android.support.v7.widget.AppCompatEditText) bindings[6];
        this.secondEditText.setTag(null);
        this.secondInputLayout = (android.support.design.widget.TextInputLayout) bindings[18];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.labelText = (android.widget.TextView) bindings[8];
        this.labelText.setTag(null);
        this.footerLayout = (android.widget.RelativeLayout) bindings[9];
        this.footerLayout.setTag(null);
        this.detailsLayout = (android.widget.LinearLayout) bindings[10];
        this.detailsLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[20];
        this.firstSelector = (com.ralvadex.dm.lib.ui.BaseSelector) bindings[5];
        this.firstSelector.setTag(null);
        this.secondSelector = (com.ralvadex.dm.lib.ui.BaseSelector) bindings[2];
        this.secondSelector.setTag(null);
        this.actionButton = (android.widget.Button) bindings[12];
        this.actionButton.setTag(null);
        this.headingText = (android.widget.TextView) bindings[15];
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[16];
        // Attaches this binding to the root view so the view can be mapped back to it.
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings fills every view.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80000 is part of every update mask in
                // executeBindings, so this single bit already forces every block to run.
                dirtyFlags = 0x80000L;
        }
        // The included binding keeps its own mask, so it must be invalidated separately for a full
        // refresh to reach its views.
        additionalFields.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this mask has any bit set or the included binding still has
            // updates; an empty mask alone is not enough.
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
        // Id 7 carries the presenter and 36 the form; any other id is refused with false, which
        // tells the caller that this layout does not use the variable.
        switch(variableId) {
            case 7 :
                setProfileViewModel((com.ralvadex.dm.lib.profile.CarProfilePresenter) variable);
                return true;
            case 36 :
                setAutoPartsViewModel((com.ralvadex.dm.lib.profile.VehicleForm) variable);
                return true;
        }
        return false;
    }

    public void setProfileViewModel(com.ralvadex.dm.lib.profile.CarProfilePresenter profileViewModel) {
        // Moves the change listener in slot 0 from the old presenter to this one, so its later
        // property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, profileViewModel);
        this.profileViewModel = profileViewModel;
        synchronized(this) {
            // Bit 0x1 is in masks 0x80001 and 0x80009, so replacing the presenter forwards it
            // again to the included binding and re-reads its expand click listener.
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 7 changed, before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setAutoPartsViewModel(com.ralvadex.dm.lib.profile.VehicleForm autoPartsViewModel) {
        // Slot 1 follows the form. Bit 0x2 is part of every form-dependent mask, so a new form has
        // all of its values re-read at the next pass.
        updateRegistration(1, autoPartsViewModel);
        this.autoPartsViewModel = autoPartsViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileViewModel((com.ralvadex.dm.lib.profile.CarProfilePresenter) object, fieldId);
            case 1 :
                return onChangeAutoPartsViewModel((com.ralvadex.dm.lib.profile.VehicleForm) object, fieldId);
            case 2 :
                return onChangeAdditionalFields((com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of all properties
    private boolean onChangeProfileViewModel(com.ralvadex.dm.lib.profile.CarProfilePresenter profileViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each known field id sets one bit, and apart from the outer 0xffff2 check that bit appears in
     * exactly one update block of executeBindings. For example, field 2 sets 0x4000, which only
     * mask 0x84002 tests, so just the mileage watcher is fetched and attached to firstEditText.
     * Unknown ids return false and cause no rebind.
     */
    private boolean onChangeAutoPartsViewModel(com.ralvadex.dm.lib.profile.VehicleForm autoPartsViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * No update block tests bit 0x4; setting it only marks the binding pending, so the next pass
     * reaches the final executePendingBindings call on the included binding.
     */
    private boolean onChangeAdditionalFields(com.ralvadex.dm.lib.databinding.ProfileAdditionalFieldsBinding additionalFields, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock in one step, so a change that arrives while
        // views are being updated sets fresh bits and earns another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the model fields once into locals, so the whole pass works against one presenter
        // and one form even if a setter runs meanwhile.
        com.ralvadex.dm.lib.profile.CarProfilePresenter profileViewModel = this.profileViewModel;
        // These defaults are placeholders: each value reaches a view only under the same mask that
        // computes it.
        int detailsLayoutVisibility = 0;
        int submitButtonVisibility = 0;
        android.text.TextWatcher autoPartsViewModelVinWatcher = null;
        java.lang.String autoPartsViewModelDealerPhone = null;
        java.lang.String autoPartsViewModelRequestStatus = null;
        java.lang.String autoPartsViewModelDealersDialogTitle = null;
        com.ralvadex.dm.lib.profile.VehicleForm autoPartsViewModel = this.autoPartsViewModel;
        java.lang.String autoPartsViewModelVehicleTitle = null;
        android.view.View.OnClickListener profileViewModelExpandClickListener = null;
        android.text.TextWatcher autoPartsViewModelMileageWatcher = null;
        java.lang.String autoPartsViewModelDealerName = null;
        java.lang.String autoPartsViewModelDealerAddress = null;
        java.lang.String autoPartsViewModelCarsDialogTitle = null;
        int messageTextVisibility = 0;
        boolean inputsEnabled = false;
        int imageLabelVisibility = 0;

        // The listener is re-read on a presenter swap (0x1), a change of field 58 (0x8) or a full
        // refresh (0x80000); a null presenter leaves it null.
        if ((dirtyFlags & 0x80009L) != 0 && profileViewModel != null) {
            profileViewModelExpandClickListener = profileViewModel.getExpandClickListener();
        }
        int actionButtonVisibility;
        int footerLayoutVisibility;
        // 0xffff2 is the union of bit 0x2, every form-property bit and the refresh bit, so the
        // form section is skipped when none of them is set.
        if ((dirtyFlags & 0xffff2L) != 0) {
            if ((dirtyFlags & 0xa0002L) != 0) {
                boolean autoPartsViewModelIsNewRequest;
                // A null form counts as not a new request, so the action button is hidden.
                // Example: isNewRequest true gives View.VISIBLE, and false gives View.GONE.
                if (autoPartsViewModel != null) {
                    autoPartsViewModelIsNewRequest = autoPartsViewModel.isNewRequest();
                }
                else {
                    autoPartsViewModelIsNewRequest = false;
                }
                if((dirtyFlags & 0xa0002L) != 0) {
                    if(autoPartsViewModelIsNewRequest) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                actionButtonVisibility = autoPartsViewModelIsNewRequest ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                actionButtonVisibility = 0;
            }
            // Each getter runs only when its own bit, a form swap or a full refresh is set, and
            // only for a non-null form; otherwise the local stays null.
            if ((dirtyFlags & 0x81002L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelVinWatcher = autoPartsViewModel.getVinWatcher();
            }
            if ((dirtyFlags & 0x82002L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelDealerPhone = autoPartsViewModel.getDealerPhone();
            }
            if ((dirtyFlags & 0x80012L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelRequestStatus = autoPartsViewModel.getRequestStatus();
            }
            if ((dirtyFlags & 0x80402L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelDealersDialogTitle = autoPartsViewModel.getDealersDialogTitle();
            }
            if ((dirtyFlags & 0x80082L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelVehicleTitle = autoPartsViewModel.getVehicleTitle();
            }
            if ((dirtyFlags & 0x84002L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelMileageWatcher = autoPartsViewModel.getMileageWatcher();
            }
            // The details layout shows only when the form reports saved vehicles; a null form
            // hides it.
            if ((dirtyFlags & 0x90002L) != 0) {
                boolean autoPartsViewModelHasSavedVehicles;
                if (autoPartsViewModel != null) {
                    autoPartsViewModelHasSavedVehicles = autoPartsViewModel.hasSavedVehicles();
                }
                else {
                    autoPartsViewModelHasSavedVehicles = false;
                }
                if((dirtyFlags & 0x90002L) != 0) {
                    if(autoPartsViewModelHasSavedVehicles) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                detailsLayoutVisibility = autoPartsViewModelHasSavedVehicles ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x80202L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelDealerName = autoPartsViewModel.getDealerName();
            }
            // Edit mode locks the inputs. isEditMode true gives inputsEnabled false and hides
            // imageView and labelText; false, or a null form, enables the inputs and shows both
            // views.
            if ((dirtyFlags & 0x80042L) != 0) {
                boolean autoPartsViewModelIsEditable;
                if (autoPartsViewModel != null) {
                    autoPartsViewModelIsEditable = autoPartsViewModel.isEditMode();
                }
                else {
                    autoPartsViewModelIsEditable = false;
                }
                if((dirtyFlags & 0x80042L) != 0) {
                    if(autoPartsViewModelIsEditable) {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                inputsEnabled = !autoPartsViewModelIsEditable;
                imageLabelVisibility = autoPartsViewModelIsEditable ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x80802L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelDealerAddress = autoPartsViewModel.getDealerAddress();
            }
            if ((dirtyFlags & 0x80102L) != 0 && autoPartsViewModel != null) {
                autoPartsViewModelCarsDialogTitle = autoPartsViewModel.getCarsDialogTitle();
            }
            // messageText is shown only when the form has a request state; its text is the request
            // status read above.
            if ((dirtyFlags & 0x80022L) != 0) {
                boolean autoPartsViewModelHasRequestState;
                if (autoPartsViewModel != null) {
                    autoPartsViewModelHasRequestState = autoPartsViewModel.hasRequestState();
                }
                else {
                    autoPartsViewModelHasRequestState = false;
                }
                if((dirtyFlags & 0x80022L) != 0) {
                    if(autoPartsViewModelHasRequestState) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                messageTextVisibility = autoPartsViewModelHasRequestState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // submitButton is shown only while the form reports an active request; a null form
            // hides it.
            if ((dirtyFlags & 0xc0002L) != 0) {
                boolean autoPartsViewModelIsRequestActive;
                if (autoPartsViewModel != null) {
                    autoPartsViewModelIsRequestActive = autoPartsViewModel.isRequestActive();
                }
                else {
                    autoPartsViewModelIsRequestActive = false;
                }
                if((dirtyFlags & 0xc0002L) != 0) {
                    if(autoPartsViewModelIsRequestActive) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                submitButtonVisibility = autoPartsViewModelIsRequestActive ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // footerLayout is shown only when the form allows deletion; a null form hides it.
            if ((dirtyFlags & 0x88002L) != 0) {
                boolean autoPartsViewModelCanDelete;
                if (autoPartsViewModel != null) {
                    autoPartsViewModelCanDelete = autoPartsViewModel.canDelete();
                }
                else {
                    autoPartsViewModelCanDelete = false;
                }
                if((dirtyFlags & 0x88002L) != 0) {
                    if(autoPartsViewModelCanDelete) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                footerLayoutVisibility = autoPartsViewModelCanDelete ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                footerLayoutVisibility = 0;
            }
        }
        else {
            // With no form bit set these zeros are never applied, because their setters check
            // masks that lie inside 0xffff2.
            actionButtonVisibility = 0;
            footerLayoutVisibility = 0;
        }
        // One mask drives both text fields, both selectors, the image and the label, so their
        // enabled and visible states always change in the same pass.
        if((dirtyFlags & 0x80042L) != 0) {
            this.imageView.setVisibility(imageLabelVisibility);
            this.firstEditText.setEnabled(inputsEnabled);
            this.firstEditText.setFocusable(inputsEnabled);
            this.secondEditText.setEnabled(inputsEnabled);
            this.secondEditText.setFocusable(inputsEnabled);
            this.labelText.setVisibility(imageLabelVisibility);
            this.firstSelector.setEnabled(inputsEnabled);
            this.secondSelector.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0x80001L) != 0) {
            // Forwards the presenter so the included binding can update its own views in the flush
            // at the end of this method.
            this.additionalFields.setProfile(profileViewModel);
        }
        if((dirtyFlags & 0x80009L) != 0) {
            // A static helper on CarProfilePresenter attaches the listener to expandButton.
            com.ralvadex.dm.lib.profile.CarProfilePresenter.setExpandListener(this.expandButton, profileViewModelExpandClickListener);
        }
        if((dirtyFlags & 0xc0002L) != 0) {
            this.submitButton.setVisibility(submitButtonVisibility);
        }
        if ((dirtyFlags & 0x82002L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text has not changed,
            // so the cursor is not reset on every pass. firstEditText gets the dealer phone here,
            // and secondEditText gets the dealer address below.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstEditText, autoPartsViewModelDealerPhone);
        }
        if ((dirtyFlags & 0x84002L) != 0) {
            this.firstEditText.addTextChangedListener(autoPartsViewModelMileageWatcher);
        }
        if ((dirtyFlags & 0x80802L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondEditText, autoPartsViewModelDealerAddress);
        }
        if ((dirtyFlags & 0x81002L) != 0) {
            this.secondEditText.addTextChangedListener(autoPartsViewModelVinWatcher);
        }
        if ((dirtyFlags & 0x88002L) != 0) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        if ((dirtyFlags & 0x90002L) != 0) {
            this.detailsLayout.setVisibility(detailsLayoutVisibility);
        }
        if ((dirtyFlags & 0x80202L) != 0) {
            // firstSelector shows the dealer name with the dealers dialog title; secondSelector
            // shows the vehicle title with the cars dialog title.
            com.ralvadex.dm.lib.profile.VehicleForm.setSelectorText(this.firstSelector, autoPartsViewModelDealerName);
        }
        if ((dirtyFlags & 0x80402L) != 0) {
            com.ralvadex.dm.lib.profile.VehicleForm.setSelectorTitle(this.firstSelector, autoPartsViewModelDealersDialogTitle);
        }
        if ((dirtyFlags & 0x80082L) != 0) {
            com.ralvadex.dm.lib.profile.VehicleForm.setSelectorText(this.secondSelector, autoPartsViewModelVehicleTitle);
        }
        if ((dirtyFlags & 0x80102L) != 0) {
            com.ralvadex.dm.lib.profile.VehicleForm.setSelectorTitle(this.secondSelector, autoPartsViewModelCarsDialogTitle);
        }
        if((dirtyFlags & 0xa0002L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x80012L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, autoPartsViewModelRequestStatus);
        }
        if ((dirtyFlags & 0x80022L) != 0) {
            this.messageText.setVisibility(messageTextVisibility);
        }
        // Runs last so the included binding applies the presenter forwarded above in this same
        // pass.
        this.additionalFields.executePendingBindings();
    }
    /**
     * Uses the default DataBindingComponent held by DataBindingUtil.
     */
    public static AutoPartsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AutoPartsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; any other view, including one
        // with a null tag, throws a RuntimeException that names the tag it found.
        if (!"layout/activity_auto_parts_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new AutoPartsBinding(bindingComponent, view);
    }
    static {
        // Sized to the same 21 slots that mapBindings fills.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(4,
            new String[] {"layout_profile_additional_fields"},
            new int[] {14},
            new int[] {2130903282});
        // Keys are view ids and values are slot indexes into the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131624102, 15);
        sViewsWithIds.put(2131624105, 16);
        sViewsWithIds.put(2131624089, 17);
        sViewsWithIds.put(2131624107, 18);
        sViewsWithIds.put(2131624109, 19);
        sViewsWithIds.put(2131624113, 20);
    }
}
