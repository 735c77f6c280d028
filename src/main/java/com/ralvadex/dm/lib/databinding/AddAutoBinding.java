/*
 * Binds the add-vehicle screen layout to a CarProfilePresenter. The constructor pulls views out of
 * the mapped binding array, setViewModel() stores and observes the presenter, and
 * executeBindings() copies its listeners, adapters, selections and visibility onto the views.
 * Property changes reported through onFieldChange() set bits in dirtyFlags, and each view update
 * runs only when its mask matches, so one property change refreshes only the views that depend on
 * it. The included ProfileAdditionalFieldsBinding gets the same presenter and is invalidated and
 * executed along with this binding. After the field initializer, every access to dirtyFlags is
 * made under the object's lock.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.CarModelListAdapter;
import com.ralvadex.dm.lib.adapter.YearAdapter;
import com.ralvadex.dm.lib.profile.CarProfilePresenter;
import com.ralvadex.dm.lib.ui.ExpandButton;

public class AddAutoBinding
  extends ViewDataBinding
{
  private static final IncludedLayouts includedLayouts = new IncludedLayouts(17);
  /**
   * Maps view ids to binding indices 10 to 15 for views located by id rather than by tag.
   */
  private static final SparseIntArray viewIndexMap;
  
  static {
	    // The view at index 7, contentFrame, hosts a single include whose binding is stored at
	    // index 9 and becomes additionalFields.
	    includedLayouts.setIncludes(7, new String[]
	      {
	        "layout_profile_additional_fields"
	      }, 
	      new int[]
	      {
	        9
	      }, 
	      new int[]
	      {
	        2130903282
	      });
	    viewIndexMap = new SparseIntArray();
	    viewIndexMap.put(2131624080, 10);
	    viewIndexMap.put(2131624081, 11);
	    viewIndexMap.put(2131624082, 12);
	    viewIndexMap.put(2131624084, 13);
	    viewIndexMap.put(2131624086, 14);
	    viewIndexMap.put(2131624089, 15);
   }
  
  public final ProfileAdditionalFieldsBinding additionalFields;
  
  public final ExpandButton expandButton;
  public final Button saveButton;
  public final FrameLayout contentFrame;
  public final ImageView photoView;
  public final View divider;
  public final LinearLayout firstRowLayout;
  public final LinearLayout secondRowLayout;
  public final LinearLayout thirdRowLayout;
  public final Spinner firstSpinner;
  public final Spinner secondSpinner;
  public final Spinner thirdSpinner;
  public final TextView titleText;
  public final LinearLayout extraLayout;
  private final ScrollView scrollView;
  private final LinearLayout headerLayout;
  private final LinearLayout detailsLayout;
  /**
   * Null until setViewModel(); while it is null, executeBindings() skips every presenter read and
   * binds default values.
   */
  private CarProfilePresenter viewModel;
  /**
   * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x1000 right
   * away.
   */
  private long dirtyFlags = -1L;
  
  public AddAutoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
	    // The 2 is the number of observed local fields: 0 for the presenter and 1 for the included
	    // binding, matching the two cases in onFieldChange().
	    super(bindingComponent, root, 2);
	    // Returns the views and the included binding by index; the casts below fix which index
	    // each field takes, so a layout change must keep these indices in step.
	    Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewIndexMap);
	    titleText = ((TextView)bindings[10]);
	    additionalFields = ((ProfileAdditionalFieldsBinding)bindings[9]);
	    expandButton = ((ExpandButton)bindings[6]);
	    // Views at indices 0 to 8 have their tags cleared once mapped; the views at 10 to 15 and
	    // the include at 9 are left as they are.
	    expandButton.setTag(null);
	    saveButton = ((Button)bindings[8]);
	    saveButton.setTag(null);
	    contentFrame = ((FrameLayout)bindings[7]);
	    contentFrame.setTag(null);
	    photoView = ((ImageView)bindings[15]);
	    divider = ((View)bindings[1]);
	    divider.setTag(null);
	    scrollView = ((ScrollView)bindings[0]);
	    scrollView.setTag(null);
	    headerLayout = ((LinearLayout)bindings[1]);
	    headerLayout.setTag(null);
	    detailsLayout = ((LinearLayout)bindings[5]);
	    detailsLayout.setTag(null);
	    firstRowLayout = ((LinearLayout)bindings[13]);
	    secondRowLayout = ((LinearLayout)bindings[12]);
	    thirdRowLayout = ((LinearLayout)bindings[14]);
	    firstSpinner = ((Spinner)bindings[3]);
	    firstSpinner.setTag(null);
	    secondSpinner = ((Spinner)bindings[2]);
	    secondSpinner.setTag(null);
	    thirdSpinner = ((Spinner)bindings[4]);
	    thirdSpinner.setTag(null);
	    extraLayout = ((LinearLayout)bindings[11]);
	    setRootTag(root);
	    // Marks everything dirty and asks for a first rebind, so the views receive default values
	    // even before a presenter is set.
	    invalidateAll();
	  }
  
  public void invalidateAll()
  {
    // 0x1000 is part of every binding mask, so all bindings are re-run
    synchronized (this)
    {
      dirtyFlags = 4096L;
    }
    // The include is invalidated as well, because its own bindings are not covered by this
    // object's flags.
    additionalFields.invalidateAll();
    
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // Pending while this binding has any dirty bit or the included binding still has work.
    synchronized (this)
    {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    if (additionalFields.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet = true;
    // Only variable id 7 is accepted; any other id returns false, and a value that is not a
    // CarProfilePresenter makes the cast throw ClassCastException.
    switch (variableId)
    {
		case 7: 
			setViewModel((CarProfilePresenter)variable);
			break;
		default: 
			variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(CarProfilePresenter viewModel)
  {
    // Bit 0x1 marks a new view model, and every mask in executeBindings() includes it, so every expression is
    // recomputed.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this)
    {
      dirtyFlags |= 1L;
    }
    // Reports variable 7 as changed to listeners on this binding before the rebind is scheduled.
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean dirtyFlagChanged = false;
    // Local id 0 is the presenter registered in setViewModel() and id 1 carries the included
    // binding; any other id returns false.
    switch (localFieldId)
    {
      case 0: 
        dirtyFlagChanged = onViewModelChanged((CarProfilePresenter)object, fieldId);
        break;
      case 1: 
        dirtyFlagChanged = onAdditionalFieldsChanged((ProfileAdditionalFieldsBinding)object, fieldId);
    }
    return dirtyFlagChanged;
  }
  
  /**
   * Each property id sets its own bit, e.g. 51 maps to 0x800, which executeBindings() tests as 0x1801 to refresh
   * the save button listener. Unknown ids return false and cause no rebind.
   */
  private boolean onViewModelChanged(CarProfilePresenter ViewModel, int fieldId)
  {
    boolean result = true;
    switch (fieldId)
    {
    // Id 0 sets 0x1, the same bit as a new presenter, so a change notified with id 0 rereads every
    // value.
    case 0: 
      synchronized (this)
      {
        dirtyFlags |= 0x1;
      }
      return true;
    // Id 23 sets 0x200, which only the 0x1201 mask tests, so only getDetailsVisibility() is read
    // and only detailsLayout's visibility is set.
    case 23: 
      synchronized (this)
      {
        dirtyFlags |= 0x200;
      }
      return true;
    case 58: 
      synchronized (this)
      {
        dirtyFlags |= 0x400;
      }
      return true;
    case 51: 
      synchronized (this)
      {
        dirtyFlags |= 0x800;
      }
      return true;
    case 3: 
      synchronized (this)
      {
        dirtyFlags |= 0x4;
      }
      return true;
    case 74: 
      synchronized (this)
      {
        dirtyFlags |= 0x80;
      }
      return true;
    case 37: 
      synchronized (this)
      {
        dirtyFlags |= 0x8;
      }
      return true;
    case 73: 
      synchronized (this)
      {
        dirtyFlags |= 0x100;
      }
      return true;
    case 72: 
      synchronized (this)
      {
        dirtyFlags |= 0x40;
      }
      return true;
    case 39: 
      synchronized (this)
      {
        dirtyFlags |= 0x10;
      }
      return true;
    case 38: 
      synchronized (this)
      {
        dirtyFlags |= 0x20;
      }
      return true;
    }
    result = false;
    
    return result;
  }
  
  /**
   * Bit 0x2 belongs to the included binding and is never tested in executeBindings(), so a change there alone
   * triggers no view model reads.
   */
  private boolean onAdditionalFieldsChanged(ProfileAdditionalFieldsBinding AdditionalFields, int fieldId)
  {
    boolean result = true;
    switch (fieldId)
    {
    case 0: 
      synchronized (this)
      {
        dirtyFlags |= 2;
      }
      return true;
    }
    result = false;
    
    return result;
  }
  
  @Override
  protected void executeBindings()
  {
    // Flags are copied and cleared under the lock, so a change arriving during this pass marks the
    // next pass instead of being lost.
    long dirtyFlagsCopy = 0L;
    synchronized (this)
    {
      dirtyFlagsCopy = dirtyFlags;
      dirtyFlags = 0L;
    }
    View.OnClickListener addAutoClickListener = null;
    int detailsVisibility = 0;
    CarModelListAdapter modelAdapter = null;
    android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected carModelBinding = null;
    int modelPosition = 0;
    YearAdapter yearAdapter = null;
    View.OnClickListener expandClickListener = null;
    CarProfilePresenter viewModel = this.viewModel;
    int yearPosition = 0;
    android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected yearBinding = null;
    android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected transmissionBinding = null;
    // 0x1FFD covers every bit except 0x2, so a pass caused only by the included binding reads
    // nothing from the presenter, and because every update mask below needs a bit other than 0x2,
    // it changes no view here either.
    if ((0x1FFD & dirtyFlagsCopy) != 0L)
    {
      // Each read needs both its mask and a non-null presenter; otherwise the locals keep their
      // defaults: null listeners and adapters, positions 0, and visibility 0, which is
      // View.VISIBLE.
      if (((0x1801L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        addAutoClickListener = viewModel.getAddCarClickListener();
      }
      if (((0x1201L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        detailsVisibility = viewModel.getDetailsVisibility();
      }
      if (((0x1011L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        // createModelAdapter() is called again on every pass whose flags match 0x1011, not only
        // the first.
        modelAdapter = viewModel.createModelAdapter();
      }
      if (((0x1005L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        carModelBinding = viewModel.createCarModelBinding();
      }
      if (((0x1021L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        modelPosition = viewModel.getModelPosition();
      }
      if (((0x1081L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        yearAdapter = viewModel.createYearAdapter();
      }
      if (((0x1401L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        expandClickListener = viewModel.getExpandClickListener();
      }
      if (((0x1101L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        yearPosition = viewModel.getYearPosition();
      }
      if (((0x1009L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        yearBinding = viewModel.createYearBinding();
      }
      if (((0x1041L & dirtyFlagsCopy) != 0L) && (viewModel != null)) {
        transmissionBinding = viewModel.createTransmissionBinding();
      }
    }
    if ((0x1001 & dirtyFlagsCopy) != 0L) {
      // The presenter is handed to the included binding, even when null, whenever 0x1 or 0x1000 is
      // set.
      additionalFields.setProfile(viewModel);
    }
    if ((0x1401 & dirtyFlagsCopy) != 0L) {
      CarProfilePresenter.setExpandListener(expandButton, expandClickListener);
    }
    if ((0x1801 & dirtyFlagsCopy) != 0L) {
      saveButton.setOnClickListener(addAutoClickListener);
    }
    if ((0x1201 & dirtyFlagsCopy) != 0L) {
      detailsLayout.setVisibility(detailsVisibility);
    }
    if ((0x1011 & dirtyFlagsCopy) != 0L) {
      // The adapter is applied before the selection in the same pass, so when both bits are set
      // the position is applied after the new adapter is in place.
      CarProfilePresenter.setSpinnerAdapter(firstSpinner, modelAdapter);
    }
    if ((0x1021 & dirtyFlagsCopy) != 0L) {
      CarProfilePresenter.setSpinnerSelection(firstSpinner, modelPosition);
    }
    if ((0x1009 & dirtyFlagsCopy) != 0L) {
      android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(firstSpinner, yearBinding, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, (android.databinding.InverseBindingListener) null);
    }
    if ((0x1005 & dirtyFlagsCopy) != 0L) {
      android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(secondSpinner, carModelBinding, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, (android.databinding.InverseBindingListener) null);
    }
    if ((0x1081 & dirtyFlagsCopy) != 0L) {
      CarProfilePresenter.setSpinnerAdapter(thirdSpinner, yearAdapter);
    }
    if ((0x1101 & dirtyFlagsCopy) != 0L) {
      CarProfilePresenter.setSpinnerSelection(thirdSpinner, yearPosition);
    }
    // thirdSpinner receives its adapter, then its selection, then this listener, in that order
    // within one pass.
    if ((0x1041 & dirtyFlagsCopy) != 0L) {
      android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(thirdSpinner, transmissionBinding, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, (android.databinding.InverseBindingListener) null);
    }
    // Runs on every pass, even when no mask here matched, so pending work in the included binding
    // is flushed together with this one.
    additionalFields.executePendingBindings();
  }
  
  public static AddAutoBinding bind(View view)
  {
	    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static AddAutoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
	    // The root must carry this layout's binding tag; any other tag, or none, throws
	    // RuntimeException instead of binding the wrong layout.
	    if (!"layout/activity_add_auto_0".equals(view.getTag())) {
	      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	    }
	    return new AddAutoBinding(bindingComponent, view);
  }
}
