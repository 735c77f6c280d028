/*
 * Holds the display state of an auto-parts request form and keeps it in step with the
 * AutoPartsRequestManager singleton. Two TextWatchers push the typed VIN and mileage into the
 * manager. A RequestChangedEvent pulls the vehicle, dealer, vin, part info and status back out and
 * notifies all the bound properties, while a PhotoChangedEvent refreshes only the photo-dependent
 * flags. The getters derive flags from requestState and the manager's photo lists, and the
 * dialog-title getters pick strings by theme and edition flags.
 */
package com.ralvadex.dm.lib.profile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.autoparts.AutoPartsRequestManager;
import com.ralvadex.dm.lib.autoparts.PhotoChangedEvent;
import com.ralvadex.dm.lib.autoparts.RequestChangedEvent;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.BaseSelector;
import com.squareup.otto.Subscribe;

/**
 * Form model - binds the request data to the form view
 */
public class VehicleForm extends SubscriptionFragment {
    /**
     * Starts empty and keeps its last text when the state turns null, because setRequestState
     * updates it only for a non-null state.
     */
    private String requestStatus = "";
    private String dealerName;
    private String dealerPhone;
    private String dealerAddress;
    private String vehicleTitle = null;
    private RequestState requestState;
    private TextWatcher vinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // New vin input
            AutoPartsRequestManager.getInstance().setVin(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextWatcher mileageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Empty text sends -1, and text that fails to parse (such as "12a" or a number past
            // int range) sends 0. For example, "1500" sends 1500.
            int mileage = 0;
            if (charSequence.length() > 0) {
                try {
                    mileage = Integer.parseInt(charSequence.toString());
                } catch (NumberFormatException ignore) {
                }
            } else {
                mileage = -1;
            }
            AutoPartsRequestManager.getInstance().setMileage(mileage);
            // The raw mileage text is also passed through unchanged to setPartInfoSilently.
            AutoPartsRequestManager.getInstance().setPartInfoSilently(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private Context context;
    public VehicleForm(Context context, boolean editMode) {
        this.editMode = editMode;
        this.context = context;
    }

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * this false never overrides the constructor argument.
     */
    public boolean editMode = false;

    public void setVehicle(UserVehicle vehicle) {
        // The title is "brand model", for example "Brand X1". It is null if the vehicle, its model
        // or the model's brand is missing.
        if (vehicle != null && vehicle.model != null && vehicle.model.brand != null) {
            vehicleTitle = String.format("%s %s", vehicle.model.brand.name, vehicle.model.name);
        } else {
            vehicleTitle = null;
        }
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setRequestState(RequestState status) {
        this.requestState = status;
        if (requestState != null) {
            // The status text is recomputed only for a non-null state; a null state leaves the
            // previous text in place.
            requestStatus = DisplayUtils.requestStateTextExtended(context, status);
        }
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }

    public void setDealerPhone(String dealerPhone) {
        this.dealerPhone = dealerPhone;
    }


    @Subscribe
    public void onDataChange(RequestChangedEvent event) {
        // Every value is set before any notification is sent, so bound views re-read a complete
        // snapshot.
        setVehicle(AutoPartsRequestManager.getInstance().getVehicle());
        Dealer dealer = AutoPartsRequestManager.getInstance().getDealer();
        if (dealer != null) {
            setDealerName(dealer.name);
        } else {
            // A missing dealer gives an empty name rather than null.
            setDealerName("");
        }
        // dealerAddress is filled from the manager's VIN, and dealerPhone from its part info.
        setDealerAddress(AutoPartsRequestManager.getInstance().getVin());
        setDealerPhone(AutoPartsRequestManager.getInstance().getPartInfo());
        setRequestState(AutoPartsRequestManager.getInstance().getStatus());
        notifyPropertyChanged(UpdateFlags.vehicleTitle);
        notifyPropertyChanged(UpdateFlags.dealerName);
        notifyPropertyChanged(UpdateFlags.dealerAddress);
        notifyPropertyChanged(UpdateFlags.dealerPhone);
        notifyPropertyChanged(UpdateFlags.requestState);
        notifyPropertyChanged(UpdateFlags.requestStatus);
        notifyPropertyChanged(UpdateFlags.hasRequestState);
        notifyPropertyChanged(UpdateFlags.newRequest);
        notifyPropertyChanged(UpdateFlags.requestActive);
        notifyPropertyChanged(UpdateFlags.editMode);
        notifyPropertyChanged(UpdateFlags.savedVehicles);
        notifyPropertyChanged(UpdateFlags.canDelete);
    }

    @Subscribe
    public void onPhotoAdded(PhotoChangedEvent event) {
        // Photo changes affect only the two flags below, both of which are derived from the
        // manager's photo lists.
        notifyPropertyChanged(UpdateFlags.savedVehicles);
        notifyPropertyChanged(UpdateFlags.canDelete);
    }


    public String getVehicleTitle() {
        return vehicleTitle;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getDealerAddress() {
        return dealerAddress;
    }

    public String getDealerPhone() {
        return dealerPhone;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean hasSavedVehicles() {
        // True when the manager holds at least one photo id or photo file.
        return !(AutoPartsRequestManager.getInstance().getPhotoIds().isEmpty() && AutoPartsRequestManager.getInstance().getPhotoFiles().isEmpty());
    }


    public boolean canDelete() {
        // Outside edit mode this is always true; in edit mode it is true only when photos exist.
        return hasSavedVehicles() || !isEditMode();
    }

    public boolean hasRequestState() {
        return requestState != null;
    }

    public boolean isNewRequest() {
        // Always the opposite of hasRequestState; both depend only on whether requestState is
        // null.
        return requestState == null;
    }

    public boolean isRequestActive() {
        // Active means a state exists that is neither Done nor Cancelled; a null state counts as
        // not active.
        return requestState != null
                && requestState != RequestState.Done
                && requestState != RequestState.Cancelled;
    }

    public String getRequestStatus() {
        return requestStatus;
    }


    public static void setSelectorText(BaseSelector control, String text) {
        control.setText(text);
    }

    public static void setSelectorTitle(BaseSelector control, String title) {
        control.setTitle(title);
    }

    public TextWatcher getVinWatcher() {
        return vinWatcher;
    }

    public TextWatcher getMileageWatcher() {
        return mileageWatcher;
    }

    public String getCarsDialogTitle() {

        // The dark-theme flag takes precedence over the edition flags and yields the generic
        // title. Without it, moto wins over BRP.
        if (AppConfig.darkThemeEnabled) {
            return context.getString(R.string.DialogServiceTestCars_Title);
        } else {
            if (AppConfig.motoEdition)
                return context.getString(R.string.DialogServiceTestCars_TitleMoto);
            if (AppConfig.brpEdition)
                return context.getString(R.string.DialogServiceTestCars_TitleBRP);
            return context.getString(R.string.DialogServiceTestCars_Title);
        }
    }

    public String getDealersDialogTitle() {

        // Under the dark theme the autocenter title is used, which differs from the default
        // dealers title at the end.
        if (AppConfig.darkThemeEnabled) {
            return context.getString(R.string.DialogServiceDealers_Title_Autocenter);
        } else {
            if (AppConfig.motoEdition)
                return context.getString(R.string.DialogServiceDealers_Title_Motocenter);
            if (AppConfig.brpEdition)
                return context.getString(R.string.DialogServiceDealers_Title_BRP);
            return context.getString(R.string.DialogServiceDealers_Title);
        }
    }

}
