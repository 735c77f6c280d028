/*
 * Presents and edits the user's car profile through data binding, with VehicleSelectionManager's
 * shared session holding the vehicle, the brand and model lists and a dirty flag. The bound
 * selection handlers and text watchers write each spinner choice into getVehicleCopy().
 * changeListener then compares the new value with getVehicle(), and any difference raises the
 * dirty flag and shows the submit item. loadBrands fills the brand spinner. The first brand
 * selection calls loadModels, which rebuilds the dependent spinners for the current vehicle; later
 * brand changes start a blank vehicle. The save, submit, add and exit paths read the dirty flag to
 * decide whether to ask before sending the vehicle to the server and selecting it locally.
 */
package com.ralvadex.dm.lib.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.adapter.BrandListAdapter;
import com.ralvadex.dm.lib.adapter.EngineTypeAdapter;
import com.ralvadex.dm.lib.adapter.YearAdapter;
import com.ralvadex.dm.lib.adapter.CarModelListAdapter;
import com.ralvadex.dm.lib.adapter.TransmissionTypeAdapter;
import com.ralvadex.dm.lib.vehicle.selection.PrimaryVehicleState;
import com.ralvadex.dm.lib.vehicle.selection.VehicleSelectionManager;
import com.ralvadex.dm.lib.dialog.DateDialog;
import com.ralvadex.dm.lib.dialog.DateSelectedCallback;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.EngineType;
import com.ralvadex.dm.lib.domain.TransmissionType;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.ProgressSubscriber;
import com.ralvadex.dm.lib.ui.ExpandButton;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class CarProfilePresenter extends SubscriptionFragment {

  /**
   * Shared singleton session; every getter, validator and save path reads and writes the vehicle
   * and the dirty flag through it.
   */
  VehicleSelectionManager carSession = VehicleSelectionManager.getInstance();
  /**
   * Set by setStartupDateVisible and read only by getModelVisibility.
   */
  private boolean startupDateHidden = false;
  /**
   * Set by setLastDealerVisitVisible and read only by getDetailsVisibility.
   */
  private boolean lastDealerVisitDateHidden = false;
  /**
   * Minus one means no brand has been selected yet, which lets onBrandSelected treat the first
   * selection as the initial load rather than a user change.
   */
  private int selectedBrandPosition = -1;
  CarFormView views;
  BaseActivity activity;
  ErrorDialog pendingDialog = null;
  /**
   * Called by the selection handlers after they write into the vehicle copy; it compares the new
   * value with getVehicle() and decides whether the form has unsaved edits.
   */
  CarSelectionListener changeListener;

  /**
   * Each adapter field is replaced by its create method, and the position getters fall back to
   * index 0 while the field is still null.
   */
  private CarModelListAdapter modelAdapter;
  private BrandListAdapter brandAdapter;
  private YearAdapter yearAdapter;
  private EngineTypeAdapter engineTypeAdapter;
  private TransmissionTypeAdapter transmissionAdapter;

  public CarProfilePresenter(BaseActivity activity, CarFormView views) {
    this.views = views;
    this.activity = activity;
    // Each callback returns early when the session has no vehicle. Otherwise it calls markChanged
    // only when the incoming value differs from the stored one, and most callbacks also log an
    // analytics input event.
    changeListener = new CarSelectionListener() {
      @Override
      public void setCarModel(CarModel carModel) {
        // Sent before the early return, so details visibility is re-evaluated even when no vehicle
        // or model is stored yet.
        notifyPropertyChanged(UpdateFlags.detailsVisibility);
        // A vehicle without a model is never marked changed here, so the first model picked for a
        // blank vehicle from createNewVehicle does not raise the dirty flag.
        if (carSession.getVehicle() == null || carSession.getVehicle().model == null) {
          return;
        }
        // Check model
        if (carModel != null && carModel.id != null
            && !carModel.id.equalsIgnoreCase(carSession.getVehicle().model.id)) {
          markChanged();
        }
      }

      @Override
      public void setEngineType(EngineType value) {
        if (carSession.getVehicle() == null) {
          return;
        }
        // Check engine type.
        if (value != null && ((value.engineTypeId == null && carSession.getVehicle().engineTypeId != null)
            || (value.engineTypeId != null && !value.engineTypeId
            .equalsIgnoreCase(carSession.getVehicle().engineTypeId)))) {
          AnalyticsEvents.trackEngineTypeInput();
          markChanged();
        }
      }

      @Override
      public void setTransmissionType(TransmissionType value) {
        if (carSession.getVehicle() == null) {
          return;
        }
        // Check transmission type.
        if (value != null && ((value.transmissionTypeId == null && carSession.getVehicle().transmissionTypeId != null)
            || (value.transmissionTypeId != null && !value.transmissionTypeId
            .equalsIgnoreCase(carSession.getVehicle().transmissionTypeId)))) {
          AnalyticsEvents.trackGearboxInput();
          markChanged();
        }
      }

      @Override
      public void setYear(int value) {
        notifyPropertyChanged(UpdateFlags.detailsVisibility);
        if (carSession.getVehicle() == null) {
          return;
        }
        // Check year.
        if ((carSession.getVehicle().year != null) && (carSession.getVehicle().year != value)) {
          markChanged();
        }
      }

      @Override
      public void setBrandId(String brandId) {
        // The argument is compared with the stored VIN. An empty string is ignored, and the
        // argument must not be null because isEmpty() is called on it.
        if (carSession.getVehicle() == null || brandId.isEmpty()) {
          return;
        }

        // Check vin.
        if (!brandId.equals(carSession.getVehicle().vin)) {
          AnalyticsEvents.trackVinInput();
          markChanged();
        }
      }

      @Override
      public void setPosition(int mileage) {
        if (carSession.getVehicle() == null) {
          return;
        }

        // Check mileage.
        if (carSession.getVehicle().mileage != mileage) {
          AnalyticsEvents.trackMileageInput();
          markChanged();
        }
      }

      @Override
      public void setSearchText(String value) {
        if (carSession.getVehicle() == null || value.isEmpty()) {
          return;
        }
        // Check reg number.
        if (!value.equals(carSession.getVehicle().regNumber)) {
          AnalyticsEvents.trackPlateNumberInput();
          markChanged();
        }
      }

      @Override
      public void showError(String value) {
        if (carSession.getVehicle() == null || value.isEmpty()) {
          return;
        }
        // Check cts number.
        if (!value.equals(carSession.getVehicle().ctcNumber)) {
          AnalyticsEvents.trackStsInput();
          markChanged();
        }
      }
    };
  }

  public void loadBrands() {
    // The emitted list itself is not used. The adapter is rebuilt from carSession.getBrands(), and
    // the spinner selection comes from getBrandPosition against that new adapter.
    addSubscription(VehicleSelectionManager.getInstance().getBrandsRx2()
        .subscribe(new ProgressSubscriber<List<Brand>>(activity) {
      @Override
      public void onNext(List<Brand> brands) {
        if (views.getBrandSpinner() != null) {
          views.getBrandSpinner().setAdapter(createBrandAdapter());
          views.getBrandSpinner().setSelection(getBrandPosition());
        }
      }
    }));
  }

  /**
   * The dirty flag set here is what saveVehicle, saveAndNotify and confirmExit check before asking
   * whether to keep or send the edits.
   */
  final void markChanged() {
    if (views.getSubmitMenuItem() != null) {
      views.getSubmitMenuItem().setVisible(true);
    }
    carSession.setDirty(true);
  }

  @SuppressWarnings("unused")
  public boolean isVehicleValid() {
    String brandId = carSession.getVehicleCopy().vin;
    return (AppUtils.isBlank(brandId) || DisplayUtils.validateVin(brandId, activity)) && validateYears();
  }

  /**
   * Selects the vehicle, first asking whether unsaved changes of the current car should be sent.
   */
  public void saveVehicle(final UserVehicle selectedVehicle, final Refreshable onComplete) {
    // See if we need to update the api car
    if (carSession.getVehicle() == null || !carSession.isDirty()) {
      // No car yet, just persist
      persistVehicle(selectedVehicle, onComplete);
      carSession.setDirty(false);
    } else {
      DialogInterface.OnClickListener onSave =
          (dialog, which) -> saveVehicleAfterConfirm(selectedVehicle, onComplete, dialog, which);
      DialogInterface.OnClickListener onCancel =
          (dialog, which) -> saveVehicleWithoutUpdate(selectedVehicle, onComplete, dialog, which);
      DisplayUtils.buildConfirmDialog(activity,
          activity.getResources().getString(R.string.IsNeedUpdateCar), onSave, onCancel).show();
    }
  }

  /**
   * When validation fails nothing further happens, so the vehicle switch the user asked for is
   * dropped after the dialog's own message. The local switch happens only after the server call
   * completes, so a failed request leaves the old vehicle selected.
   */
  void saveVehicleAfterConfirm(final UserVehicle selectedVehicle, final Refreshable onComplete,
      DialogInterface dialog, int which) {
    if (this.isVehicleValid()) {
      carSession.persistVehicle().subscribe(new ErrorReportingSubscriber<Response>() {
        @Override
        public void onCompleted() {
          // Then persist locally
          persistVehicle(selectedVehicle, onComplete);
          // The dirty flag is cleared only after persistVehicle has already called
          // onComplete.refresh(), so that callback still sees the session as dirty.
          carSession.setDirty(false);
        }
      });
    }
  }

  @SuppressWarnings({ "UnusedParameters", "unused" })
  void saveVehicleWithoutUpdate(final UserVehicle selectedVehicle,
      final Refreshable onComplete, DialogInterface dialog, int which) {
    // Then persist locally
    persistVehicle(selectedVehicle, onComplete);
    carSession.setDirty(false);
  }

  /**
   * Without edits the form is submitted right away. With edits the user picks between sending them
   * first and submitting as they are.
   */
  public void saveAndNotify(final CarFormActions onSubmit) {
    // See if we need to update the api car
    if (!carSession.isDirty()) {
      if (onSubmit != null) {
        onSubmit.submit();
      }
    } else {
      // Captured before the dialog opens, so the vehicle reselected after a successful save is the
      // state at the time of the prompt, not after later edits.
      final UserVehicle vehicleCopy = carSession.getVehicleCopy();
      DialogInterface.OnClickListener onSave =
          (dialog, which) -> saveAndConfirm(vehicleCopy, onSubmit, dialog, which);
      DialogInterface.OnClickListener onCancel = (dialog, which) -> cancelSave(onSubmit, dialog, which);
      DisplayUtils.buildConfirmDialog(activity,
          activity.getResources().getString(R.string.IsNeedUpdateCar), onSave,
          onCancel).show();
    }
  }

  /**
   * An invalid vehicle calls neither submit nor reset, so the caller is left waiting. On success
   * the snapshot is reselected locally with no refresh callback, the flag is cleared and the form
   * submitted. On failure the error is reported and reset is called instead.
   */
  void saveAndConfirm(final UserVehicle selectedVehicle, final CarFormActions onSubmit,
      DialogInterface dialog, int which) {
    if (isVehicleValid()) {
      carSession.persistVehicle().subscribe(new ErrorReportingSubscriber<Response>() {
        @Override
        public void onCompleted() {
          // Then persist locally
          persistVehicle(selectedVehicle, null);
          carSession.setDirty(false);
          if (onSubmit != null) {
            onSubmit.submit();
          }
        }

        @Override
        public void onError(Throwable t) {
          super.onError(t);
          if (onSubmit != null) {
            onSubmit.reset();
          }
        }
      });
    }
  }

  @SuppressWarnings({ "UnusedParameters", "unused" })
  final void cancelSave(final CarFormActions onSubmit, DialogInterface dialog, int which) {
    carSession.setDirty(false);
    // Just submit the form
    if (onSubmit != null) {
      onSubmit.submit();
    }
  }

  /**
   * Checks the vehicle copy's dates against its production year, in order, and the first failing
   * check chooses the one error dialog shown. Only calendar years are compared: with production
   * year 2016, a startup date in January 2016 passes and one in 2015 fails. In that case the other
   * two checks are skipped.
   */
  private boolean validateYears() {
    UserVehicle v = VehicleSelectionManager.getInstance().getVehicleCopy();
    // Zero means no error found, and the vehicle is valid only if it stays zero.
    int messageRes = 0;

    // Convert dates to years
    Calendar cal = new GregorianCalendar();
    Integer startupYear = null;
    if (v.startupDate != null) {
      cal.setTime(v.startupDate);
      startupYear = cal.get(Calendar.YEAR);
    }
    Integer lastVisitYear = null;
    if (v.lastDealerVisitDate != null) {
      cal.setTime(v.lastDealerVisitDate);
      lastVisitYear = cal.get(Calendar.YEAR);
    }

    // Validate that the start and last dealer dates are after the prod year
    if (startupYear != null && v.year != null && startupYear < v.year) {
      messageRes = R.string.UserVehicle_StartupYearIsLessThanProductionYearError;
    } else if (lastVisitYear != null && v.year != null && lastVisitYear < v.year) {
      messageRes = R.string.UserVehicle_LastDealerVisitYearIsLessThanProductionYearError;
    } else if (v.startupDate != null && v.lastDealerVisitDate != null) {
      // Validate that the last dealer date is after the start date
      int days =
          AppUtils.compareDays(v.lastDealerVisitDate, v.startupDate);
      if (days < 0) {
        messageRes = R.string.UserVehicle_LastDealerVisitDateIsLessThanStartupDateError;
      }
    }

    boolean valid = messageRes == 0;
    if (!valid) {
      new ErrorDialog(activity, messageRes).show();
    }

    return valid;
  }

  /**
   * Selects the vehicle, starts reloading the dependent lists for the selected brand
   * asynchronously, and calls onComplete immediately, so the callback runs before those lists have
   * loaded.
   */
  final void persistVehicle(UserVehicle selectedVehicle, Refreshable onComplete) {
    VehicleSelectionManager.getInstance().setVehicle(selectedVehicle);

    // Load the models
    loadModels(VehicleSelectionManager.getInstance().getSelectedBrand());

    if (onComplete != null) {
      onComplete.refresh();
    }
  }

  @com.squareup.otto.Subscribe
  public void onUserCarSelected(@SuppressWarnings("UnusedParameters") PrimaryVehicleState userCar) {
    showCarFields();
  }

  /**
   * Called to set the startup date visibility
   *
   * @param show Can start date be shown
   */
  public void setStartupDateVisible(boolean show) {
    // Notifies modelVisibility because getModelVisibility is the getter that reads this flag.
    startupDateHidden = !show;
    notifyPropertyChanged(UpdateFlags.modelVisibility);
  }

  /**
   * Called to set the last dealer date visibility
   *
   * @param show Can last dealer date be shown
   */
  public void setLastDealerVisitVisible(boolean show) {
    this.lastDealerVisitDateHidden = !show;
    // getDetailsVisibility reads this flag along with the vehicle's year and model.
    notifyPropertyChanged(UpdateFlags.detailsVisibility);
  }

  public String getStartupDateText() {
    // A null date shows the default placeholder string, and a set date is formatted in local form.
    return (carSession.getVehicleCopy().startupDate != null)
           ? DisplayUtils.formatDateLocal(carSession.getVehicleCopy().startupDate)
           : activity.getString(R.string.ActivityProfileCar_DateDefault);
  }

  public String getLastDealerVisitText() {
    return (carSession.getVehicleCopy().lastDealerVisitDate != null)
           ? DisplayUtils.formatDateLocal(carSession.getVehicleCopy()
                                                    .lastDealerVisitDate)
           : activity.getString(R.string.ActivityProfileCar_DateDefault);
  }

  public String getVin() {
    return carSession.getVehicleCopy().vin;
  }

  public String getCtcNumber() {
    return carSession.getVehicleCopy().ctcNumber;
  }

  public String getRegNumber() {
    return carSession.getVehicleCopy().regNumber;
  }

  public String getMileageText() {
    int mileage = carSession.getVehicleCopy().mileage;
    // Zero or negative mileage shows as an empty field: 0 gives "" and 12000 gives "12000".
    return mileage > 0 ? String.valueOf(mileage) : "";
  }

  public boolean isFeatureEnabled() {
    return AppConfig.offlineSearchEnabled;
  }

  public String getReleaseYearLabel() {
    String yearLabel = activity.getString(R.string.ActivityProfileCar_TextYearRelease);
    // The label gets a trailing asterisk while offline search is disabled.
    return !isFeatureEnabled() ? yearLabel+ "*" : yearLabel;
  }

  public boolean isInEditMode() {
    // Reports the dirty flag; persistAndSave and the date picker notify inEditMode after changing
    // it.
    return carSession.isDirty();
  }

  /**
   * Leaving a form with unsaved car edits is confirmed first; the listener gets the pressed button.
   * Without edits it is told at once, as if the user had confirmed.
   */
  public void confirmExit(DialogInterface.OnClickListener listener) {
    if (!carSession.isDirty()) {
      // The listener is called with a null dialog here, so listeners passed in must not rely on
      // the dialog argument. Both buttons of the real dialog go to the same listener, which tells
      // them apart by the button code.
      listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
    } else {
      DisplayUtils.buildConfirmDialogById(activity, R.string.CarProfile_ExitConfirm, listener, listener).show();
    }
  }

  /**
   * The car card's button for the remote-control companion app shows only while that integration
   * is on.
   */
  public boolean isCallVisible() {
    return AppConfig.integrationEnabled;
  }

  public android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected createModelBinding() {
    // Returns the handler that casts the selected item to EngineType, so the spinner bound to this
    // must hold EngineType items.
    return this::onEngineTypeSelected;
  }

  final void onEngineTypeSelected(AdapterView<?> parent, View v, int pos, long id) {
    // Uses only the parent's current selected item, not pos or id. A spinner with no selection
    // gives null and fails on the field access below.
    EngineType selectedItem = (EngineType) parent.getSelectedItem();
    if (carSession.getVehicleCopy() != null) {
      // The copy is updated before changeListener compares it with getVehicle(), which is how the
      // difference is detected.
      carSession.getVehicleCopy().engineTypeId = selectedItem.engineTypeId;
      carSession.getVehicleCopy().engineTypeName = selectedItem.name;
    }
    if (changeListener != null) {
      changeListener.setEngineType(selectedItem);
    }
  }

  public android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected createEngineBinding() {
    // Returns the handler that casts the selected item to TransmissionType.
    return this::onTransmissionSelected;
  }

  final void onTransmissionSelected(AdapterView<?> parent, View v, int pos, long id) {
    TransmissionType selectedItem = (TransmissionType) parent.getSelectedItem();
    if (carSession.getVehicleCopy() != null) {
      carSession.getVehicleCopy().transmissionTypeId = selectedItem.transmissionTypeId;
      carSession.getVehicleCopy().transmissionTypeName = selectedItem.name;
    }
    if (changeListener != null) {
      changeListener.setTransmissionType(selectedItem);
    }
  }

  public android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected createTransmissionBinding() {
    // Returns the handler that casts the selected item to Integer and treats it as the production
    // year.
    return this::onYearSelected;
  }

  final void onYearSelected(AdapterView<?> parent, View v, int pos, long id) {
    // A null selection would fail when unboxed for setYear, so the bound spinner needs a selected
    // year.
    Integer selectedItem = (Integer) parent.getSelectedItem();
    if (carSession.getVehicleCopy() != null) {
      carSession.getVehicleCopy().year = selectedItem;
    }
    if (changeListener != null) {
      changeListener.setYear(selectedItem);
    }
  }

  public android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected createYearBinding() {
    // Returns the handler that casts the selected item to CarModel; a null model is stored as is
    // and ignored by setCarModel.
    return this::onModelSelected;
  }

  void onModelSelected(AdapterView<?> parent, View v, int pos, long id) {
    CarModel selectedItem = (CarModel) parent.getSelectedItem();
    if (carSession.getVehicleCopy() != null) {
      carSession.getVehicleCopy().model = selectedItem;
    }
    if (changeListener != null) {
      changeListener.setCarModel(selectedItem);
    }
  }

  /**
   * Only text-backed properties are notified, and spinner contents and visibility getters are not
   * re-evaluated.
   */
  public void showCarFields() {
    notifyPropertyChanged(UpdateFlags.startupDateText);
    notifyPropertyChanged(UpdateFlags.lastDealerVisitText);
    notifyPropertyChanged(UpdateFlags.vin);
    notifyPropertyChanged(UpdateFlags.ctcNumber);
    notifyPropertyChanged(UpdateFlags.regNumber);
    notifyPropertyChanged(UpdateFlags.mileageText);
  }

  // Select the brand, then fill the dependent lists (models, years, engines, trans)
  public void loadModels(Brand brand) {
    // The spinners are filled only after selectBrand completes, because the model, engine and
    // transmission lists come from the session's selected brand.
    addSubscription(carSession.selectBrand(brand).subscribe(new ProgressSubscriber<Object>(activity) {
      @Override
      public void onCompleted() {
        super.onCompleted();

        // Each adapter is created before its selection is computed, because the create method
        // stores the adapter that the position getter searches. Reversing the order would search
        // the previous adapter, or return 0 when there is none.
        if (views.getModelSpinner() != null) {
          views.getModelSpinner().setAdapter(createModelAdapter());
          views.getModelSpinner().setSelection(getModelPosition(), false);
        }
        // The engine spinner receives the year adapter, the transmission spinner the engine type
        // adapter and the year spinner the transmission adapter. The selection handlers bound to
        // those spinners must expect the same item types.
        if (views.getEngineSpinner() != null) {
          views.getEngineSpinner().setAdapter(createYearAdapter());
          views.getEngineSpinner().setSelection(getYearPosition(), false);
        }
        if (views.getTransmissionSpinner() != null) {
          views.getTransmissionSpinner().setAdapter(createEngineTypeAdapter());
          views.getTransmissionSpinner().setSelection(getEngineTypePosition(), false);
        }
        if (views.getYearSpinner() != null) {
          views.getYearSpinner().setAdapter(createTransmissionAdapter());
          views.getYearSpinner().setSelection(getTransmissionPosition(), false);
        }
      }
    }));
  }

  public void changeBrand(Brand brand) {
    // Unlike loadModels this rebuilds no spinner adapters; it replaces the vehicle once the
    // brand's lists are loaded.
    addSubscription(carSession.selectBrand(brand).subscribe(new ProgressSubscriber<Object>(activity) {
      @Override
      public void onCompleted() {
        super.onCompleted();
        CarProfilePresenter.this.createNewVehicle();
      }
    }));
  }

  /**
   * The blank vehicle has no year and no model id, so details stay hidden and
   * validateBrandModelYear rejects it until both are picked. notifyChange re-reads every bound
   * property.
   */
  final void createNewVehicle() {
    UserVehicle vehicle = new UserVehicle();
    vehicle.model = new CarModel();
    vehicle.model.brand = carSession.getSelectedBrand();
    carSession.setVehicle(vehicle);

    notifyChange();
  }

  public android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected createCarModelBinding() {
    return this::onBrandSelected;
  }

  void onBrandSelected(AdapterView<?> parent, View v, int pos, long id) {
    // Reselecting the stored position is ignored. From minus one the first selection only loads
    // the lists and keeps the current vehicle. A later change, for example from 3 to 5, calls
    // changeBrand and replaces the vehicle with a blank one.
    if (selectedBrandPosition != pos) {
      boolean userChanged = selectedBrandPosition != -1;

      selectedBrandPosition = pos;

      final Brand newBrand = (Brand) parent.getSelectedItem();
      if (userChanged) {
        changeBrand(newBrand);
      } else {
        loadModels(newBrand);
      }
    }
  }

  public static void setSpinnerAdapter(Spinner spinner, BaseAdapter adapter) {
    spinner.setAdapter(adapter);
  }

  public static void setSpinnerSelection(Spinner spinner, int position) {
    // Passing false selects without animation.
    spinner.setSelection(position, false);
  }

  public static void addTextWatcher(EditText editText, TextWatcher textWatcher) {
    // A null watcher is skipped, so layouts may bind no watcher.
    if (textWatcher != null) {
      editText.addTextChangedListener(textWatcher);
    }
  }

  public static void setExpandListener(ExpandButton button, View.OnClickListener clickListener) {
    button.setOnExpandClickListener(clickListener);
  }

  @SuppressWarnings("WeakerAccess")
  public int getBrandPosition() {
    // Requires the copy's model to carry a brand but looks up the session's selected brand id, and
    // falls back to the first entry while no adapter exists.
    return brandAdapter != null
        && (carSession.getVehicleCopy().model != null && carSession.getVehicleCopy().model.brand != null)
           ? brandAdapter.indexOfBrand(carSession.getSelectedBrand().id) : 0;
  }

  @SuppressWarnings("WeakerAccess")
  public int getModelPosition() {
    return modelAdapter != null
        && carSession.getVehicleCopy().model != null
            ? modelAdapter.indexOfModel((carSession.getVehicleCopy().model.id)) : 0;
  }

  @SuppressWarnings("WeakerAccess")
  public int getYearPosition() {
    return yearAdapter != null
        && carSession.getVehicleCopy().year != null
           ? yearAdapter.indexOfYear(carSession.getVehicleCopy().year) : 0;
  }

  @SuppressWarnings("WeakerAccess")
  public int getEngineTypePosition() {
    // Requires both id and name but searches the engine type adapter by name.
    return engineTypeAdapter != null
        && (carSession.getVehicleCopy().engineTypeId != null && carSession.getVehicleCopy().engineTypeName != null)
           ? engineTypeAdapter.indexOfEngineType(carSession.getVehicleCopy().engineTypeName)
           : 0;
  }

  @SuppressWarnings("WeakerAccess")
  public int getTransmissionPosition() {
    // Requires both id and name but searches the transmission adapter by name.
    return transmissionAdapter != null
        && (carSession.getVehicleCopy().transmissionTypeId != null && carSession.getVehicleCopy().transmissionTypeName != null)
           ? transmissionAdapter.indexOfTransmissionType(carSession.getVehicleCopy().transmissionTypeName)
           : 0;
  }

  /**
   * Each create method builds a new adapter from the session's current lists and stores it, so the
   * matching position getter searches the newest list.
   */
  public CarModelListAdapter createModelAdapter() {
    modelAdapter = new CarModelListAdapter(activity, carSession.getSelectedModels());
    return modelAdapter;
  }

  public BrandListAdapter createBrandAdapter() {
    brandAdapter = new BrandListAdapter(activity, carSession.getBrands(), false);
    return brandAdapter;
  }

  public YearAdapter createYearAdapter() {
    // The year list comes from AppUtils.getBirthYears(), not from the session or the selected
    // brand.
    yearAdapter = new YearAdapter(activity, AppUtils.getBirthYears());
    return yearAdapter;
  }

  public EngineTypeAdapter createEngineTypeAdapter() {
    engineTypeAdapter = new EngineTypeAdapter(activity, carSession.getSelectedEngineTypes());
    return engineTypeAdapter;
  }

  public TransmissionTypeAdapter createTransmissionAdapter() {
    transmissionAdapter = new TransmissionTypeAdapter(activity, carSession.getSelectedTransmissions());
    return transmissionAdapter;
  }

  public void submit() {
    // When validation fails, validateYears or the VIN check is responsible for any message, and
    // nothing is sent.
    if (isVehicleValid()) {
      persistAndSave();
    }
  }

  private void persistAndSave() {
    // The dirty flag is cleared only in onNext, so a failed request keeps the edits pending and
    // the submit item visible.
    addSubscription(carSession.persistVehicle().subscribe(new ProgressSubscriber<Response>(activity) {
      @Override
      public void onNext(Response response) {
        super.onNext(response);
        // The motorcycle flag takes precedence over the demo flag, and the car message is the
        // default.
        int messageRes = AppConfig.motorcycleEnabled ? R.string.Message_ProfileMotocycleEditSuccessed
            : AppConfig.demoEnabled ? R.string.Message_ProfileBRPEditSuccessed
            : R.string.Message_ProfileCarEditSuccessed;
        Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        // The result is set, but unlike onAddClicked the activity is not finished, so the user
        // stays on the form.
        activity.setResult(Activity.RESULT_OK, intent);
        carSession.setDirty(false);
        CarProfilePresenter.this.notifyPropertyChanged(UpdateFlags.inEditMode);
        if (views.getSubmitMenuItem() != null) {
          views.getSubmitMenuItem().setVisible(false);
        }
      }
    }));
  }

  final void showDatePickerStartup(@SuppressWarnings("UnusedParameters") View source) {
    showDatePicker(true);
  }

  public View.OnClickListener getStartupDateClickListener() {
    return this::showDatePickerStartup;
  }

  /**
   * Despite its name this opens the last dealer visit picker, and it is the target of
   * getLastDealerVisitClickListener.
   */
  void hideDatePickerStartup(@SuppressWarnings("UnusedParameters") View source) {
    showDatePicker(false);
  }

  public View.OnClickListener getLastDealerVisitClickListener() {
    return this::hideDatePickerStartup;
  }

  public View.OnClickListener getAddCarClickListener() {
    return this::onAddClicked;
  }

  void onAddClicked(@SuppressWarnings("UnusedParameters") View v) {
    // Brand, model and year are checked first, with an information dialog for the first one
    // missing; the VIN and date checks run only after them.
    if (validateBrandModelYear()) {
      if (isVehicleValid()) {
        // Save
        carSession.addVehicle().subscribe(
            new ProgressSubscriber<Response>(activity) {
              @Override
              public void onCompleted() {
                super.onCompleted();
                carSession.setDirty(false);

                int messageRes = R.string.Message_ProfileCarAddSuccessed;
                if (AppConfig.motorcycleEnabled) {
                  messageRes = R.string.Message_ProfileMotocycleAddSuccessed;
                } else if (AppConfig.demoEnabled) {
                  messageRes = R.string.Message_ProfileBRPAddSuccessed;
                }

                Toast.makeText(activity,
                    messageRes,
                    Toast.LENGTH_LONG).show();

                Intent intent = new Intent();
                // The returned intent carries the session's vehicle copy under the "car" key, and
                // the activity then finishes.
                intent.putExtra("car", carSession.getVehicleCopy());
                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();
              }
            });
      }
    }
  }

  public View.OnClickListener getExpandClickListener() {
    return this::toggleAdditionalInfo;
  }

  /**
   * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE. The analytics event fires
   * on every toggle, but only when the container exists.
   */
  void toggleAdditionalInfo(@SuppressWarnings("UnusedParameters") View v) {
    if (views.getProgressContainer() != null) {
      if (views.getProgressContainer().getVisibility() == View.VISIBLE) {
        views.getProgressContainer().setVisibility(View.GONE);
      } else {
        views.getProgressContainer().setVisibility(View.VISIBLE);
      }
      HashMap<String, String> map = new HashMap<>();
      map.put("Screen", views.getScreenName());
      AnalyticsTracker.instance.trackWithProperties("AdditionalCarInfoButtonPushed", map);
    }
  }

  /**
   * The watchers differ only by field index, FieldTextWatcher's: 1 VIN, 2 mileage, 3 registration
   * number, 4 CTC.
   */
  public TextWatcher createVinWatcher() {
    return new FieldTextWatcher(this, 1);
  }

  public TextWatcher createCtcWatcher() {
    return new FieldTextWatcher(this, 4);
  }

  public TextWatcher createRegWatcher() {
    return new FieldTextWatcher(this, 3);
  }

  public TextWatcher createMileageWatcher() {
    return new FieldTextWatcher(this, 2);
  }

  public int getBrandVisibility() {
    return AppConfig.wishlistEnabled ? View.VISIBLE : View.GONE;
  }

  public int getModelVisibility() {
    // The model section is hidden in demo mode or after setStartupDateVisible(false).
    return (!AppConfig.demoEnabled && !startupDateHidden) ? View.VISIBLE : View.GONE;
  }

  /**
   * Details show only when they have not been hidden and the vehicle has a real year, not null or
   * -1, and a model with an id. A blank vehicle from createNewVehicle therefore stays GONE until
   * both are picked.
   */
  public int getDetailsVisibility() {
    int visibility = View.GONE;

    if (!lastDealerVisitDateHidden) {
      UserVehicle vehicle = carSession.getVehicleCopy();
      visibility = (vehicle.year != null && vehicle.year != -1 && vehicle.model != null && vehicle.model.id != null)
                   ? View.VISIBLE : View.GONE;
    }

    return visibility;
  }

  public int getYearVisibility() {
    // The year row is hidden when either the demo or the pin lock flag is on.
    return !AppConfig.demoEnabled && !AppConfig.pinLockEnabled
           ? View.VISIBLE : View.GONE;
  }

  public int getEngineVisibility() {
    return (!AppConfig.demoEnabled && !AppConfig.motorcycleEnabled) ?
                                                                    View.VISIBLE : View.GONE;
  }

  public int getTransmissionVisibility() {
    return (!AppConfig.demoEnabled && !AppConfig.motorcycleEnabled) ?
                                                                    View.VISIBLE : View.GONE;
  }

  @SuppressWarnings("WeakerAccess")
  public boolean isOfflineSearchEnabled() {
    return AppConfig.offlineSearchEnabled;
  }

  /**
   * Opens a date dialog for either the startup date or the last dealer visit date, and on a pick
   * stores the date, marks the session dirty and shows the submit item.
   */
  private void showDatePicker(final boolean startup) {
    if (startup) {
      AnalyticsEvents.trackUsageStartDateInput();
    } else {
      AnalyticsEvents.trackDealershipVisitInput();
    }

    // The picker opens on the stored date for the chosen field, or on the current time when none
    // is stored.
    Calendar cal = Calendar.getInstance();
    Date startupDate = carSession.getVehicleCopy().startupDate;
    Date lastDate = carSession.getVehicleCopy().lastDealerVisitDate;
    if (startup) {
      if (startupDate != null) {
        cal.setTime(startupDate);
      }
    } else if (lastDate != null) {
      cal.setTime(lastDate);
    }

    int year = (carSession.getVehicleCopy().year != null)
               ? carSession.getVehicleCopy().year
               : -1;
    Date minDate = null;
    if (year > -1) {
      Calendar c = Calendar.getInstance();
      // Month 0 is January in Calendar, and the other fields keep the current time of day, so the
      // bound is 1 January of the production year.
      c.set(year, 0, 1);
      minDate = c.getTime();
    }
    // The startup date picker starts at the production year, the last visit picker at the startup date
    if (!startup) {
      if (carSession.getVehicleCopy() != null
          && carSession.getVehicleCopy().startupDate != null) {
        minDate = carSession.getVehicleCopy().startupDate;
      }
      if (startupDate == null) {
        startupDate = minDate;
      }
    } else {
      startupDate = minDate;
    }
    // The current time is passed as the last date, after the initial date and the lower bound
    // computed above.
    DateDialog dialog = new DateDialog(activity, cal.getTime(), startupDate, Calendar.getInstance().getTime());
    dialog.setListener(new DateSelectedCallback(dialog) {
      @Override
      public void onDateSelected(Date date) {
        // The picked date is moved forward by the zone offset in hours: with an offset of 3, a
        // picked midnight is stored as 03:00 the same day.
        int offset = AppUtils.getTimeZoneOffsetHours();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR, offset);
        Date requestedDate = calendar.getTime();
        if (startup) {
          carSession.getVehicleCopy().startupDate = requestedDate;
          CarProfilePresenter.this.notifyPropertyChanged(UpdateFlags.startupDateText);
        } else {
          carSession.getVehicleCopy().lastDealerVisitDate = requestedDate;
          CarProfilePresenter.this.notifyPropertyChanged(UpdateFlags.lastDealerVisitText);
        }
        // Any pick marks the form dirty, even one equal to the stored date, because no comparison
        // goes through changeListener here.
        carSession.setDirty(true);
        CarProfilePresenter.this.notifyPropertyChanged(UpdateFlags.inEditMode);
        if (views.getSubmitMenuItem() != null) {
          views.getSubmitMenuItem().setVisible(true);
        }
      }
    });
    dialog.show();
  }

  /**
   * Checks brand, then model, then year, and the first missing one shows its own information
   * dialog. A year of -1 counts as unset, as in getDetailsVisibility.
   */
  private boolean validateBrandModelYear() {
    Brand brand = carSession.getSelectedBrand();
    if (brand == null || brand.id == null) {
      new InformationDialog(activity, R.string.Message_BrandIsNotFilled).show();
      return false;
    }

    CarModel model = carSession.getVehicleCopy().model;
    if (model == null || model.id == null) {
      new InformationDialog(activity,
          R.string.Message_ModelIsNotFilled).show();
      return false;
    }

    Integer year = carSession.getVehicleCopy().year;
    if (year == null || year == -1) {
      new InformationDialog(activity,
          R.string.Message_YearIsNotFilled).show();
      return false;
    }

    return true;
  }

  /**
   * Told by saveVehicle once the chosen vehicle has been taken over.
   */
  public static abstract class SavedCallback implements Refreshable {
    public abstract void onSaved();

    @Override
    public void refresh() {
      onSaved();
    }
  }
}
