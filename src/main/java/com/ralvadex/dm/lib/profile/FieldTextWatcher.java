/*
 * Copies each edit of a vehicle profile text field into the vehicle copy held by owner.carSession,
 * and mirrors it to owner.changeListener when one is set. The inputType given at construction
 * picks the field: 1 stores the trimmed VIN, 2 parses and range-checks mileage, 3 stores the
 * registration number and 4 the ctc number. Other inputType values do nothing. Only onTextChanged
 * acts; the before and after callbacks are empty.
 */
package com.ralvadex.dm.lib.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.sys.AppConfig;

// Watches the text fields of the vehicle profile form
class FieldTextWatcher implements TextWatcher {
    private int inputType;
    final CarProfilePresenter owner;
    FieldTextWatcher(CarProfilePresenter owner, int inputType) {
        this.owner = owner;
        this.inputType = inputType;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (inputType) {
            case 1: {
                // Only the VIN is trimmed, so surrounding spaces never reach it; cases 3 and 4
                // store the text exactly as typed.
                String vin = charSequence.toString().trim();
                owner.carSession.getVehicleCopy().vin = vin;
                if (owner.changeListener != null) {
                    owner.changeListener.setBrandId(vin);
                }
                break;
            }
            case 2: {
                // Empty text means mileage 0.
                int mileage = 0;
                if (charSequence.length() > 0) {
                    // Non-empty text starts above the limit, so anything Integer.parseInt rejects,
                    // such as "12a" or a number past int range, falls into the error branch
                    // instead of being stored.
                    mileage = 1000000;
                    try {
                        mileage = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException ignore) {
                    }
                }
                // While an earlier error dialog is still showing, the whole check is skipped. This
                // means dialogs don't stack, but no mileage is stored during that time.
                if (!(owner.pendingDialog != null && owner.pendingDialog.isShowing())) {
                    // For example, "1000000" or "abc" shows the error, while "999999" is stored.
                    if (mileage > 999999) {
                        // The edition flags choose the message wording; if both flags are set, the
                        // moto edition wins over BRP.
                        if (AppConfig.motoEdition) {
                            owner.pendingDialog = new ErrorDialog(owner.activity, R.string.Message_ProfileMotocycleAddEditFailedMileage);
                            owner.pendingDialog.show();
                        } else if (AppConfig.brpEdition) {
                            owner.pendingDialog = new ErrorDialog(owner.activity, R.string.Message_ProfileBRPAddEditFailedMileage);
                            owner.pendingDialog.show();
                        } else {
                            owner.pendingDialog = new ErrorDialog(owner.activity, R.string.Message_ProfileCarAddEditFailedMileage);
                            owner.pendingDialog.show();
                        }
                        // The stored mileage keeps its previous value, and bound views are told to
                        // re-read it.
                        owner.notifyPropertyChanged(UpdateFlags.mileage);
                    } else {
                        owner.carSession.getVehicleCopy().mileage = mileage;
                        if (owner.changeListener != null) {
                            owner.changeListener.setPosition(owner.carSession.getVehicleCopy().mileage);
                        }
                    }
                }
                break;
            }
            case 3: {
                owner.carSession.getVehicleCopy().regNumber = charSequence.toString();
                if (owner.changeListener != null) {
                    owner.changeListener.setSearchText(owner.carSession.getVehicleCopy().regNumber);
                }
                break;
            }
            case 4: {
                owner.carSession.getVehicleCopy().ctcNumber = charSequence.toString();
                if (owner.changeListener != null) {
                    owner.changeListener.showError(owner.carSession.getVehicleCopy().ctcNumber);
                }
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
