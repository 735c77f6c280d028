/*
 * Binds the service registration screen to a CarProfilePresenter: the presenter becomes the
 * profile of an included additional-fields layout, and its expand click listener goes to an
 * ExpandButton through CarProfilePresenter.setExpandListener. Slot 0 observes the presenter and
 * slot 1 the include, and onFieldChange turns their notifications into dirty bits. executeBindings
 * uses two masks to pick which of the two updates to redo, then flushes the include. Only the
 * expand button and the include receive values here; the other mapped views are exposed as fields
 * for the screen's own code, three of them also under second names.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvadex.dm.lib.profile.CarProfilePresenter;
import com.ralvadex.dm.lib.ui.DMProgressBar;
import com.ralvadex.dm.lib.ui.ExpandButton;

/**
 * Binds the service-registration layout to a CarProfilePresenter. Dirty bits: 0x1 the presenter
 * was replaced, 0x2 additionalFields reported field 0, 0x4 presenter field 58 changed, 0x8 full
 * refresh requested by invalidateAll().
 */
public class ServiceRegistrationBinding extends ViewDataBinding {
    /**
     * Sized 58, the same count passed to mapBindings(...) in the constructor; binding indices run 0..57. A
     * new view needs the next free index and a larger count in both places.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(58);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private CarProfilePresenter mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() call replaces this with 0x8 before any
     * pass in executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    public final DMProgressBar progressBar;
    public final TableRow row1;
    public final TableRow row2;
    public final TableRow row3;
    public final TableRow row4;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;
    public final TextView label10;
    public final TableLayout tableLayout;
    public final ProfileAdditionalFieldsBinding additionalFields;
    public final Button button1;
    public final ExpandButton expandButton;
    public final Button button2;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final FrameLayout frameLayout;
    public final ImageView icon1;
    private final LinearLayout rootLayout;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    public final ImageView icon2;
    public final LinearLayout layout5;
    public final LinearLayout layout6;
    public final ImageView icon3;
    public final LinearLayout layout7;
    public final ImageView icon4;
    public final LinearLayout layout8;
    public final ImageView icon5;
    public final LinearLayout layout9;
    public final LinearLayout layout10;
    public final ImageView icon6;
    public final LinearLayout layout11;
    public final ImageView icon7;
    public final LinearLayout layout12;
    public final ImageView icon8;
    public final ScrollView scrollView;
    // The names ServiceRegistrationActivity uses: the vehicle details row, its info button and the
    // dealer row.
    public final LinearLayout hintLayout;
    public final ImageView autoInfoButton;
    public final LinearLayout dealerRowView;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView text10;
    public final TextView text11;
    public final TextView text12;
    public final TextView text13;
    public final TextView text14;
    public final LinearLayout layout13;

    // Included layout and the view ids mapped to their binding indices
    static {
        // Index 2, the FrameLayout, is the parent of the include; the include's binding lands at
        // index 3 and is read as additionalFields.
        sIncludes.setIncludes(2, new String[]{ "layout_profile_additional_fields" }, new int[]{ 3 }, new int[]{ 2130903282 });
        // Views found by id take indices 4 to 57; 0 to 3 are the root, the expand button, the
        // FrameLayout and the include.
        sViewsWithIds.put(2131624339, 4);
        sViewsWithIds.put(2131624340, 5);
        sViewsWithIds.put(2131624341, 6);
        sViewsWithIds.put(2131624342, 7);
        sViewsWithIds.put(2131624343, 8);
        sViewsWithIds.put(2131624344, 9);
        sViewsWithIds.put(2131624345, 10);
        sViewsWithIds.put(2131624346, 11);
        // These two ids break the otherwise consecutive run; their views at 12 and 13 are the ones
        // also exposed as hintLayout and autoInfoButton.
        sViewsWithIds.put(2131624105, 12);
        sViewsWithIds.put(2131624089, 13);
        sViewsWithIds.put(2131624347, 14);
        sViewsWithIds.put(2131624348, 15);
        sViewsWithIds.put(2131624349, 16);
        sViewsWithIds.put(2131624350, 17);
        sViewsWithIds.put(2131624351, 18);
        sViewsWithIds.put(2131624352, 19);
        sViewsWithIds.put(2131624353, 20);
        sViewsWithIds.put(2131624354, 21);
        sViewsWithIds.put(2131624355, 22);
        sViewsWithIds.put(2131624356, 23);
        sViewsWithIds.put(2131624357, 24);
        sViewsWithIds.put(2131624358, 25);
        sViewsWithIds.put(2131624359, 26);
        sViewsWithIds.put(2131624360, 27);
        sViewsWithIds.put(2131624361, 28);
        sViewsWithIds.put(2131624362, 29);
        sViewsWithIds.put(2131624363, 30);
        sViewsWithIds.put(2131624364, 31);
        sViewsWithIds.put(2131624365, 32);
        sViewsWithIds.put(2131624366, 33);
        sViewsWithIds.put(2131624367, 34);
        sViewsWithIds.put(2131624368, 35);
        sViewsWithIds.put(2131624369, 36);
        sViewsWithIds.put(2131624370, 37);
        sViewsWithIds.put(2131624371, 38);
        sViewsWithIds.put(2131624372, 39);
        sViewsWithIds.put(2131624373, 40);
        sViewsWithIds.put(2131624374, 41);
        sViewsWithIds.put(2131624375, 42);
        sViewsWithIds.put(2131624376, 43);
        sViewsWithIds.put(2131624377, 44);
        sViewsWithIds.put(2131624378, 45);
        sViewsWithIds.put(2131624379, 46);
        sViewsWithIds.put(2131624380, 47);
        sViewsWithIds.put(2131624381, 48);
        sViewsWithIds.put(2131624382, 49);
        sViewsWithIds.put(2131624383, 50);
        sViewsWithIds.put(2131624384, 51);
        sViewsWithIds.put(2131624385, 52);
        sViewsWithIds.put(2131624386, 53);
        sViewsWithIds.put(2131624387, 54);
        sViewsWithIds.put(2131624388, 55);
        sViewsWithIds.put(2131624389, 56);
        sViewsWithIds.put(2131624390, 57);
    }

    public ServiceRegistrationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed slots: 0 for the presenter and 1 for the include, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds);
        // Each index below must agree with the static block; a wrong index puts the wrong view in
        // a field or fails the cast with a ClassCastException.
        this.progressBar = (DMProgressBar) bindings[6];
        this.row1 = (TableRow) bindings[42];
        this.row2 = (TableRow) bindings[48];
        this.row3 = (TableRow) bindings[45];
        this.row4 = (TableRow) bindings[51];
        this.label1 = (TextView) bindings[54];
        this.label2 = (TextView) bindings[43];
        this.label3 = (TextView) bindings[44];
        this.label4 = (TextView) bindings[49];
        this.label5 = (TextView) bindings[50];
        this.label6 = (TextView) bindings[46];
        this.label7 = (TextView) bindings[47];
        this.label8 = (TextView) bindings[53];
        this.label9 = (TextView) bindings[52];
        this.label10 = (TextView) bindings[40];
        this.tableLayout = (TableLayout) bindings[41];
        this.additionalFields = (ProfileAdditionalFieldsBinding) bindings[3];
        this.button1 = (Button) bindings[56];
        this.expandButton = (ExpandButton) bindings[1];
        // Only the views at indices 0 to 2 have their tag cleared here; the views found by id keep
        // theirs.
        this.expandButton.setTag(null);
        this.button2 = (Button) bindings[57];
        this.layout1 = (LinearLayout) bindings[8];
        this.layout2 = (LinearLayout) bindings[39];
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.icon1 = (ImageView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layout3 = (LinearLayout) bindings[55];
        this.layout4 = (LinearLayout) bindings[25];
        this.icon2 = (ImageView) bindings[27];
        this.layout5 = (LinearLayout) bindings[9];
        this.layout6 = (LinearLayout) bindings[33];
        this.icon3 = (ImageView) bindings[35];
        this.layout7 = (LinearLayout) bindings[28];
        this.icon4 = (ImageView) bindings[30];
        this.layout8 = (LinearLayout) bindings[18];
        this.icon5 = (ImageView) bindings[21];
        this.layout9 = (LinearLayout) bindings[31];
        this.layout10 = (LinearLayout) bindings[36];
        this.icon6 = (ImageView) bindings[38];
        this.layout11 = (LinearLayout) bindings[22];
        this.icon7 = (ImageView) bindings[24];
        this.layout12 = (LinearLayout) bindings[14];
        this.icon8 = (ImageView) bindings[17];
        this.scrollView = (ScrollView) bindings[7];
        this.text1 = (TextView) bindings[26];
        this.text2 = (TextView) bindings[11];
        this.text3 = (TextView) bindings[15];
        this.text4 = (TextView) bindings[34];
        this.text5 = (TextView) bindings[29];
        this.text6 = (TextView) bindings[20];
        this.text7 = (TextView) bindings[19];
        this.text8 = (TextView) bindings[10];
        this.text9 = (TextView) bindings[32];
        this.text10 = (TextView) bindings[37];
        this.text11 = (TextView) bindings[5];
        this.text12 = (TextView) bindings[23];
        this.text13 = (TextView) bindings[16];
        this.text14 = (TextView) bindings[4];
        this.layout13 = (LinearLayout) bindings[12];
        // Second names for the same objects as layout13, icon1 and layout8, so either name reaches
        // one view.
        this.hintLayout = this.layout13;
        this.autoInfoButton = this.icon1;
        this.dealerRowView = this.layout8;
        // invalidateAll() must run last because it calls additionalFields.invalidateAll(), so every field has to be
        // assigned first.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x8, which is part of both masks in executeBindings(). The next pass
     * therefore redoes every binding, and the include is refreshed too.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        additionalFields.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include makes this binding report pending too, so callers see nested work.
        if (additionalFields.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 7 is the id setViewModel reports through notifyPropertyChanged; any other id returns
            // false, so the caller can tell the variable belongs elsewhere.
            case 7:
                setViewModel((CarProfilePresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null presenter is allowed. executeBindings() then passes a null listener and a null profile on.
     */
    public void setViewModel(CarProfilePresenter ViewModel) {
        // Moves slot 0's observation to the new presenter, so notifications from the old one no
        // longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CarProfilePresenter) object, fieldId);
            case 1:
                return onChangeAdditionalFields((ProfileAdditionalFieldsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CarProfilePresenter ViewModel, int fieldId) {
        switch (fieldId) {
            // Field 58 sets 0x4: the expand listener is reread and reapplied, but setProfile is
            // skipped, because 0x4 is outside the 0x9 mask.
            case 58:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            // A field 0 notification is handled like replacing the whole presenter.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        // Any other field id returns false and schedules nothing.
        return false;
    }

    private boolean onChangeAdditionalFields(ProfileAdditionalFieldsBinding AdditionalFields, int fieldId) {
        switch (fieldId) {
            // 0x2 is in neither mask in executeBindings, so this bit only leads to a pass that
            // flushes the include.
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
        // Snapshot and reset under the setters' lock, so a bit set while this pass runs schedules
        // another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CarProfilePresenter viewModel = mViewModel;
        View.OnClickListener viewModelExpandClickListener = null;
        // Example: after invalidateAll() the bits are 0x8, and both 0x8 & 0xd and 0x8 & 0x9 are
        // non-zero, so the listener and the profile are both redone; after field 58 the bits are
        // 0x4, and 0x4 & 0x9 is 0, so only the listener is.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelExpandClickListener = viewModel.getExpandClickListener();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Done before the include's executePendingBindings() below, so the include binds the
            // new profile in this same pass.
            this.additionalFields.setProfile(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CarProfilePresenter.setExpandListener(this.expandButton, viewModelExpandClickListener);
        }
        // Runs on every pass, even one started by 0x2 alone, so the include's own pending bits are
        // flushed here.
        additionalFields.executePendingBindings();
    }

    public static ServiceRegistrationBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ServiceRegistrationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws, so only a root from this
        // layout is accepted.
        if ("layout/activity_service_registration_0".equals(view.getTag())) {
            return new ServiceRegistrationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
