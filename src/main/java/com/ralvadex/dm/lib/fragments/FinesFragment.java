/*
 * Screen that checks traffic fines for a vehicle, using a registration certificate number, a plate
 * number with a region, and a captcha. On each start, and on refresh, it loads a blank fine-check
 * form and the user's vehicles together, shows the form's captcha image, and fills the inputs from
 * the first vehicle. The user can pick another vehicle or add one; a newly added car is then
 * looked up again in a reloaded list. Sending first validates the inputs, then fills the stored
 * form and posts it, optionally saving the entered numbers back to the chosen vehicle. On success
 * it opens the results list; on a validation error it reloads to get a new captcha.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.AddCarActivity;
import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.FinesListActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.ExtendedSelectListener;
import com.ralvadex.dm.lib.dialog.VehicleSelectAddCarDialog;
import com.ralvadex.dm.lib.domain.FineCheckEntity;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ImageLoader;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class FinesFragment extends BaseFragment {
    /**
     * Set only by displayVehicle; requestFineCheck falls back to its numbers when the inputs are
     * empty.
     */
    private UserVehicle selectedVehicle;
    /**
     * Replaced by every load; chooseCar uses it to decide between the picker dialog and going
     * straight to adding a car.
     */
    List<UserVehicle> vehicles;
    private ServiceClient api;
    /**
     * Form from the last full load; submitFine fills in this same object and posts it, so nothing
     * can be sent until a load has finished.
     */
    FineCheckEntity fineCheck;
    private EditText ctcInput;
    private EditText gosInput;
    private EditText gosRegionInput;
    private TextView carText;
    private LinearLayout carRow;
    EditText captchaInput;
    private CheckBox attachCheck;
    ImageViewWithOverlay captchaImage;
    ImageLoader imageLoader;
    private Button sendButton;
    private Button refreshButton;

    public static FinesFragment newInstance() {
        FinesFragment fragment = new FinesFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fines, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.ServiceTitle_Title)).setText(R.string.Fines_Title);
        view.findViewById(R.id.ServiceTitle_Status).setVisibility(View.GONE);

        ctcInput = (EditText) view.findViewById(R.id.Fines_CTC);
        gosInput = (EditText) view.findViewById(R.id.Fines_GOS);
        gosRegionInput = (EditText) view.findViewById(R.id.Fines_GOSRegion);

        captchaInput = (EditText) view.findViewById(R.id.Fines_CaptchaText);

        carText = (TextView) view.findViewById(R.id.Fines_TextCar);
        carRow = (LinearLayout) view.findViewById(R.id.Fines_RowCar);

        captchaImage = (ImageViewWithOverlay) view.findViewById(R.id.Fines_CaptchaImage);
        captchaImage.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);

        attachCheck = (CheckBox) view.findViewById(R.id.Fines_Attach);

        sendButton = (Button) view.findViewById(R.id.Fines_ButtonSend);
        // In offline-search mode the send button gets a distinct text colour.
        if (AppConfig.offlineSearchEnabled) {
            sendButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.special_text_color));
        }

        refreshButton = (Button) view.findViewById(R.id.Fines_Refresh);

        DisplayUtils.setMotocenterLabelById(R.string.DialogServiceMotos_Title,
                (TextView) view.findViewById(R.id.ChooseCar_Title));
        DisplayUtils.setMotocenterLabelById(R.string.ActivityServiceRegistration_TextMoto,
                (TextView) view.findViewById(R.id.ChooseCar_Label));
        DisplayUtils.setBrpLabelById(R.string.DialogServiceBRPs_Title,
                (TextView) view.findViewById(R.id.ChooseCar_Title));
        DisplayUtils.setBrpLabelById(R.string.ActivityServiceRegistration_TextBRP,
                (TextView) view.findViewById(R.id.ChooseCar_Label));

        setupListeners();

        // Logs a ScreenOpened event tagged with Type=Fines each time the view is created.
        HashMap<String, String> tracks = new HashMap<String, String>();

        tracks.put("Type", "Fines");

        AnalyticsTracker.instance.trackWithProperties("ScreenOpened", tracks);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returning from the add-car or results screens, so the
        // captcha is renewed and the selection resets to the first vehicle.
        loadData(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onAttach; loadData relies on it in onResult, which is safe
        // because onStart comes after onActivityCreated.
        imageLoader = ((DmApplication) getActivity().getApplicationContext()).getSessionManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // api stays null when the host is not a BaseActivity, and loadData in onStart would then
        // fail.
        if (context instanceof BaseActivity) {
            api = ((BaseActivity) getActivity()).getNetworkManager();
        }
    }

    private void setupListeners() {
        carRow.setOnClickListener(v -> this.onCarRowClick(v));

        sendButton.setOnClickListener(v -> this.onSendClick(v));

        refreshButton.setOnClickListener(v -> this.onRefreshClick(v));
    }

    private void onCarRowClick(View v) {
        chooseCar();
    }

    private void onSendClick(View v) {
        // Nothing is sent and no request is made unless every required value is present.
        if (validateInputs()) {
            requestFineCheck();
        }
    }

    private void onRefreshClick(View v) {
        // A full reload, so it fetches a new captcha and resets the selected vehicle as well.
        loadData(false);
    }

    /**
     * Checks the three required values and shows a single dialog that lists all of those missing.
     * A value counts as present if it is either stored on the selected vehicle or typed in.
     */
    private boolean validateInputs() {
        boolean ctcCorrect = false;
        boolean gosCorrent = false;
        boolean captchaCorrect = false;

        // With no selected vehicle, only typed input can satisfy the certificate and plate checks.
        if (selectedVehicle != null) {
            if (selectedVehicle.ctcNumber != null && !selectedVehicle.ctcNumber.isEmpty())

            {
                ctcCorrect = true;
            }

            if (selectedVehicle.regNumber != null && !selectedVehicle.regNumber.isEmpty()) {
                gosCorrent = true;
            }
        }

        if ((ctcInput.getText() != null && !ctcInput.getText().toString().isEmpty())) {
            ctcCorrect = true;
        }

        // The plate counts as typed only when both the plate and region boxes are filled; a plate
        // with no region falls back to the vehicle's stored number.
        if ((gosInput.getText() != null && !gosInput.getText().toString().isEmpty()) &&
                (gosRegionInput.getText() != null && !gosRegionInput.getText().toString()
                        .isEmpty())) {
            gosCorrent = true;
        }

        if ((captchaInput.getText() != null && !captchaInput.getText().toString().isEmpty())) {
            captchaCorrect = true;
        }

        // Messages are appended in a fixed order: certificate, plate, captcha. For example, a
        // missing plate and captcha gives the plate message followed by the captcha message.
        String errorText = "";
        if (!ctcCorrect) {
            errorText += getResources().getString(R.string.Fine_EmptyCTC);
        }

        if (!gosCorrent) {
            errorText += getResources().getString(R.string.Fine_EmptyGOS);
        }

        if (!captchaCorrect) {
            errorText += getResources().getString(R.string.Fine_EmptyCaptcha);
        }

        if (!ctcCorrect || !gosCorrent || !captchaCorrect) {
            new ErrorDialog(getActivity(), errorText).show();
        }

        return ctcCorrect && gosCorrent && captchaCorrect;
    }

    private void requestFineCheck() {
        // Typed text wins over the vehicle's stored value. The fallback only runs when the box is
        // empty, and validateInputs has then already ensured selectedVehicle is non-null with a
        // non-empty number.
        String ctc =
                ctcInput.getText() != null && !ctcInput.getText().toString().isEmpty() ? ctcInput
                        .getText().toString() : selectedVehicle.ctcNumber;


        // Plate and region are joined with no separator, for example "A123BC" and "77" become
        // "A123BC77". If either box is empty, the vehicle's stored regNumber is used whole.
        String gos = gosInput.getText() != null && !gosInput.getText().toString().isEmpty() &&
                (gosRegionInput.getText() != null && !gosRegionInput.getText().toString()
                        .isEmpty()) ? gosInput.getText().toString() + gosRegionInput.getText()
                .toString() : selectedVehicle.regNumber;

        // validateInputs already requires a captcha, so the empty-string branch is not reached
        // when coming through onSendClick.
        String captcha = captchaInput.getText() != null && !captchaInput.getText().toString()
                .isEmpty() ? captchaInput.getText().toString() : "";

        HashMap<String, String> tracks = new HashMap<String, String>();

        tracks.put("Type", "Fines");

        AnalyticsTracker.instance.trackWithProperties("RequestButtonPushed", tracks);
        // The analytics event is recorded before submitFine, so it is logged even when submitFine
        // later sends nothing because no form has been loaded.
        submitFine(ctc, gos, captcha);
    }

    /**
     * With no loaded vehicles, the picker is skipped and the user goes straight to adding a car.
     */
    private void chooseCar() {
        if (vehicles != null && vehicles.size() > 0) {
            VehicleSelectAddCarDialog vehicleDialog =
                    new VehicleSelectAddCarDialog(getActivity(), vehicles);
            vehicleDialog.setListener(
                    new ExtendedSelectListener<UserVehicle>() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFirstSelected() {
                        }

                        // The last entry of the picker leads to adding a new car rather than
                        // choosing one.
                        @Override
                        public void onLastSelected() {
                            addCar();
                        }

                        @Override
                        public void onItemSelected(UserVehicle result) {
                            displayVehicle(result);
                        }
                    }
            );
            vehicleDialog.show();
        } else {
            addCar();
        }
    }

    /**
     * Request code 1 is the one onActivityResult accepts from this screen.
     */
    final void addCar() {
        Intent intent = new Intent(getActivity(), AddCarActivity.class);
        this.startActivityForResult(intent, 1);
    }

    /**
     * Makes the vehicle the current selection and copies its name and numbers into the inputs. A
     * null vehicle clears the car label but leaves the inputs as they were.
     */
    private void displayVehicle(UserVehicle vehicle) {
        this.selectedVehicle = vehicle;

        String vehicleName = "";

        // The brand is prefixed with a space when present. For brand "Lada" and model "Vesta", the
        // label reads "Lada Vesta".
        if (vehicle != null && vehicle.model != null) {
            if (vehicle.model.brand != null) {
                vehicleName = vehicle.model.brand.name + " ";
            }

            vehicleName += vehicle.model.name;
        }

        carText.setText(vehicleName);

        // A vehicle with no certificate number clears the box, so a previously shown value is not
        // kept.
        if (vehicle != null) {
            if (vehicle.ctcNumber != null) {
                ctcInput.setText(vehicle.ctcNumber);
            } else {
                ctcInput.setText("");
            }
        }

        if (vehicle != null) {
            // The registration number is split into the plate part and the region code
            if (selectedVehicle.regNumber != null && !selectedVehicle.regNumber.isEmpty() &&
                    vehicle.regNumber.length() >= 8) {
                // The first six characters are the plate and the rest is the region. For
                // "A123BC777", the plate is "A123BC" and the region is "777". Numbers shorter than
                // eight characters clear both boxes.
                gosInput.setText(vehicle.regNumber.substring(0, 6));
                gosRegionInput.setText(vehicle.regNumber.substring(6));
            } else {
                gosInput.setText("");
                gosRegionInput.setText("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_OK, and only while the fragment is still attached. The returned
        // "car" extra is then matched against a freshly reloaded vehicle list.
        if ((requestCode == 1 || resultCode == 562) &&
                resultCode == android.app.Activity.RESULT_OK) {
            if (isAdded()) {

                UserVehicle userVehicle = (UserVehicle) data.getSerializableExtra("car");
                selectMatchingVehicle(userVehicle);
            }
        }
    }

    /**
     * Runs on the background service and shows a progress dialog. With shouldUpdateCarsOnly set,
     * it skips the form and the captcha and only refreshes vehicles. Both fetches share one
     * request, so if either fails, the error dialog shows and nothing is updated.
     */
    private void loadData(boolean shouldUpdateCarsOnly) {
        api.executeWithDialog(new DmSpiceRequest(FinesData.class) {
            @Override
            public FinesData loadDataFromNetwork() throws Exception {
                FinesData result = new FinesData(FinesFragment.this);
                if (!shouldUpdateCarsOnly) {
                    result.fineCheck =
                            ((DmNetworkClient) getService()).getApi().getFineCheck();
                }

                result.vehicles =
                        ((DmNetworkClient) getService()).getApi().getUserVehicles().getList();
                return result;
            }
        }, new DmRequestListener<FinesData>() {
            @Override
            public void onResult(FinesData result) {

                // A new form means a new captcha, so any old captcha answer is cleared.
                if (!shouldUpdateCarsOnly) {
                    captchaInput.setText("");
                    fineCheck = result.fineCheck;

                    // The captcha URL is used both as the absolute and the relative address for
                    // the image loader.
                    Image i = new Image();
                    i.absoluteUrl = fineCheck.CaptchaUrl;
                    i.url = fineCheck.CaptchaUrl;
                    imageLoader.display(i, false, null, captchaImage, null, null);
                }

                // The first vehicle is always shown after a load, replacing any earlier choice.
                vehicles = result.vehicles;
                if (vehicles != null && vehicles.size() > 0) {
                        displayVehicle(vehicles.get(0));
                }
            }

            @Override
            public void handleServerError(Response status) {
                new ErrorDialog(activity, R.string.FinesServiceNotWork).show();
            }
        });
    }

    /**
     * Reloads the vehicles and selects the one with the same model id and year as the returned
     * car. If none matches, it falls back to the first vehicle.
     */
    private void selectMatchingVehicle(UserVehicle userVehicle) {
        api.executeWithDialog(new DmSpiceRequest(FinesData.class) {
            @Override
            public FinesData loadDataFromNetwork() throws Exception {
                FinesData result = new FinesData(FinesFragment.this);
                result.vehicles =
                        ((DmNetworkClient) getService()).getApi().getUserVehicles().getList();
                return result;
            }
        }, new DmRequestListener<FinesData>() {
            @Override
            public void onResult(FinesData result) {


                vehicles = result.vehicles;
                if (vehicles != null && vehicles.size() > 0) {
                    for (UserVehicle vehicle : vehicles) {
                        // Model id and year are compared, not the vehicle itself, because the
                        // returned car is a separate deserialized object.
                        if (vehicle.model.id.equals(userVehicle.model.id) &&
                                vehicle.year == userVehicle.year) {
                            displayVehicle(vehicle);
                            return;
                        }
                    }

                    displayVehicle(vehicles.get(0));
                }
            }

            @Override
            public void handleServerError(Response status) {
                new ErrorDialog(activity, R.string.FinesServiceNotWork).show();
            }
        });
    }

    /**
     * Does nothing when no form has been loaded yet. Otherwise it fills in the form, optionally
     * updates the vehicle on the server, posts the form, and opens the results.
     */
    private void submitFine(String ctcCode, String goscode, String captchaText) {

        if (fineCheck != null) {
            // check refers to the fineCheck object itself, so the field holds the entered values
            // even after the request.
            final FineCheckEntity check = fineCheck;
            check.CaptchaWord = captchaText;
            check.LicensePlateNumber = goscode;
            check.RegCertNumber = ctcCode;
            final UserVehicle vehicle;

            // With the attach box ticked, the entered numbers are written onto the selected
            // vehicle object, and so onto its entry in vehicles, before being sent.
            if (selectedVehicle != null && attachCheck.isChecked()) {
                vehicle = selectedVehicle;
                vehicle.regNumber = goscode;
                vehicle.ctcNumber = ctcCode;
            } else {
                vehicle = null;
            }

            api.executeWithDialog(new DmSpiceRequest(FineCheckEntity.class) {
                @Override
                public FineCheckEntity loadDataFromNetwork() throws Exception {
                    // The vehicle update runs before the fine check in the same request, so a
                    // failed update stops the check from being posted.
                    if (vehicle != null) {
                        ((DmNetworkClient) getService()).fetchVehicles();
                        ((DmNetworkClient) getService()).getApi().updateUserVehicle(vehicle);
                    }
                    return ((DmNetworkClient) getService()).getApi().postFineCheck(check);
                }
            }, new DmRequestListener<FineCheckEntity>() {
                @Override
                public void onResult(FineCheckEntity result) {
                    // A non-empty ValidationError is shown as is, then the form is reloaded to get
                    // a new captcha.
                    if (!result.ValidationError.isEmpty()) {
                        new ErrorDialog(activity, result.ValidationError, null).show();
                        loadData(false);
                    } else if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), FinesListActivity.class);
                        // FinesListFragment reads this list back under the same "fine_details"
                        // key.
                        intent.putExtra("fine_details", (Serializable) result.FineDetails);
                        FinesFragment.this.startActivity(intent);
                    }
                }

                @Override
                public void handleServerError(Response status) {
                    // Any server failure, including one from the vehicle update, is reported as an
                    // incorrect-code message.
                    new ErrorDialog(activity, R.string.FinesNotCorrectCode).show();
                }
            });
        }
    }
}
