/*
 * Leads the user through three steps shown as check boxes: having credentials, having a VIN, and
 * having that vehicle's VIN moderated. Each unchecked step that can be reached is wired to the
 * action that completes it. onCreate reads an optional VIN or serialized vehicle from the launch
 * intent into the shared VehicleSelection state, then updateCheckBoxes works out every box and its
 * listener from the credentials and that state. The actions load vehicles, show VIN-entry or
 * vehicle-choice dialogs, and save or register a VIN, and they refresh the boxes when their async
 * result arrives. A moderated vehicle opens ServiceBookActivity with its VIN, and the ask-question
 * row loads the user to open a mail chooser.
 */
package com.ralvadex.dm.lib.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.dialog.StringCallback;
import com.ralvadex.dm.lib.dialog.VehicleSelectDialog;
import com.ralvadex.dm.lib.dialog.VehicleSelectListener;
import com.ralvadex.dm.lib.dialog.VinEntryDialog;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.ui.ServiceBookCheckBox;

import java.util.List;

import retrofit.client.Response;

public class ServiceBookRegistrationActivity extends BaseActivity {
    private ServiceBookCheckBox confirmPhoneCheckBox;
    private ServiceBookCheckBox enterVinCheckBox;
    private ServiceBookCheckBox confirmOwnershipCheckBox;
    private LinearLayout askQuestionLayout;

    /**
     * Holds the VIN and selected vehicle, which the click listeners, dialog callbacks and
     * subscribers all read and change.
     */
    VehicleSelection state = new VehicleSelection(this);
    private VehicleSelectDialog vehicleChooser;

    /**
     * With no extras, readIntent leaves the state empty, so the VIN step starts unchecked.
     */
    public static void start(Context context) {
        startWithVin(context, null);
    }

    /**
     * The extra is added only when the VIN is non-null, so readIntent's hasExtra check finds a
     * real value.
     */
    public static void startWithVin(Context context, String vin) {
        Intent intent = new Intent(context, ServiceBookRegistrationActivity.class);
        if (vin != null) {
            intent.putExtra("vin", vin);
        }
        context.startActivity(intent);
    }

    public static void startWithVehicle(Context context, UserVehicle userVehicle) {
        Intent intent = new Intent(context, ServiceBookRegistrationActivity.class);
        if (userVehicle != null) {
            intent.putExtra("user_vehicle", userVehicle);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike startWithVehicle, this always puts the extra. The caller receives setVinResult's
     * intent when a VIN is saved for an existing vehicle.
     */
    public static void startForResult(Activity activity, UserVehicle userVehicle, int requestCode) {
        Intent intent = new Intent(activity, ServiceBookRegistrationActivity.class);
        intent.putExtra("user_vehicle", userVehicle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews has to run before setupViews, which uses the fields. readIntent also has to
        // run before it, so the first box update already reflects the VIN or vehicle the activity
        // was launched with.
        super.onCreate(savedInstanceState);
        findViews();
        showContent();
        readIntent();
        setupViews();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The boxes are recomputed only on RESULT_OK for these two request codes. 559 is the code
        // vinScanListener launches with. Any other result goes straight to the superclass.
        if ((requestCode == 559
                || requestCode == 562)
                && resultCode == RESULT_OK) {

            setupViews();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_book_registration;
    }

    private void findViews() {
        confirmPhoneCheckBox = (ServiceBookCheckBox) findViewById(R.id.confirm_phone_number_check_box);
        enterVinCheckBox = (ServiceBookCheckBox) findViewById(R.id.enter_vin_check_box);
        confirmOwnershipCheckBox = (ServiceBookCheckBox) findViewById(R.id.confirm_vehicle_ownership_check_box);
        askQuestionLayout = (LinearLayout) findViewById(R.id.ask_question_layout);
    }

    /**
     * A VIN extra takes priority: when it is present, any vehicle extra is ignored.
     */
    private void readIntent() {
        Intent intent = getIntent();

        if (intent.hasExtra("vin")) {
            final String vin = intent.getStringExtra("vin");
            state.setVin(vin);

        } else  if (intent.hasExtra("user_vehicle")) {
            final UserVehicle vehicle = (UserVehicle) intent.getSerializableExtra("user_vehicle");
            state.setUserVehicle(vehicle);
        }
    }

    /**
     * The launch intent is reused as the result, so the caller gets back its own extras plus the
     * new VIN.
     */
    private void setVinResult(final String vin) {
        Intent intent = getIntent();
        intent.putExtra("vin", vin);
        setResult(RESULT_OK, intent);
    }

    /**
     * Each call recomputes all three boxes from scratch, and checked or unreachable boxes get a
     * null listener. For example, with credentials and a VIN but no vehicle, phone and VIN are
     * checked and only the ownership box is clickable, opening the web login.
     */
    final void updateCheckBoxes() {
        if (AppUtils.hasUserCredentials(this)) {
            confirmPhoneCheckBox.setChecked(true);
            confirmPhoneCheckBox.setOnClickListener(null);

            if (AppUtils.isBlank(state.getVin())) {
                enterVinCheckBox.setChecked(false);
                enterVinCheckBox.setOnClickListener(vehicleSelectListener);
                confirmOwnershipCheckBox.setChecked(false);
                confirmOwnershipCheckBox.setOnClickListener(null);
            } else {
                enterVinCheckBox.setChecked(true);
                enterVinCheckBox.setOnClickListener(null);

                if (state.getUserVehicle() != null
                   && state.getUserVehicle().isVinModerated()) {
                        confirmOwnershipCheckBox.setChecked(true);
                        confirmOwnershipCheckBox.setOnClickListener(null);
                } else {
                    confirmOwnershipCheckBox.setChecked(false);
                    confirmOwnershipCheckBox.setOnClickListener(webLoginListener);
                }
            }
        } else {
            confirmPhoneCheckBox.setChecked(false);
            confirmPhoneCheckBox.setOnClickListener(vinScanListener);
            enterVinCheckBox.setChecked(false);
            enterVinCheckBox.setOnClickListener(null);
            confirmOwnershipCheckBox.setChecked(false);
            confirmOwnershipCheckBox.setOnClickListener(null);
        }
    }

    /**
     * This runs both from onCreate and after a successful result, and it sets the ask-question
     * listener again each time.
     */
    private void setupViews() {
        askQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUser();
            }
        });

        updateCheckBoxes();
    }

    /**
     * The cached vehicles are cleared first so that getVehiclesOrLoad loads a fresh list. With no
     * vehicles it shows VIN entry; with exactly one moderated vehicle it selects it and opens the
     * service book; any other case, including a single unmoderated vehicle, shows the chooser.
     */
    final void loadVehicles() {
        getLoadingDialog().show();
        UserRepository.getInstance().clearVehicles();
        UserRepository.getInstance().getVehiclesOrLoad().subscribe(new ErrorReportingSubscriber<List<UserVehicle>>() {
            @Override
            public void onNext(List<UserVehicle> userVehicles) {
                getLoadingDialog().hide();

                if (userVehicles.isEmpty()) {
                    showVinDialog();

                } else if (userVehicles.size() == 1
                        && userVehicles.get(0).isVinModerated()) {
                    state.setUserVehicle(userVehicles.get(0));
                    updateCheckBoxes();
                    ServiceBookActivity.start(ServiceBookRegistrationActivity.this, state.getUserVehicle().vin);

                } else {
                    showVehicleChooser(userVehicles);
                }
            }
        });
    }

    /**
     * The loading dialog, shown by the VIN dialog callback, is dismissed only in onNext. The VIN
     * goes into the state only after the add succeeds.
     */
    private void registerVin(final String vin) {
        HistoryManager.getInstance().addVehicle(vin).subscribe(new ErrorReportingSubscriber<Response>() {
            @Override
            public void onNext(Response response) {
                getLoadingDialog().dismiss();
                state.setVin(vin);
                updateCheckBoxes();
            }
        });
    }

    /**
     * When a vehicle is selected, the new VIN is saved on a shallow clone, and the state vehicle
     * gets the VIN only after the save succeeds. With no vehicle, the VIN is registered as a new
     * one instead.
     */
    final void showVinDialog() {
        VinEntryDialog dialog = new VinEntryDialog(this, new StringCallback() {
            @Override
            public void onResult(final String vin) {
                getLoadingDialog().show();

                final UserVehicle userVehicle = state.getUserVehicle();
                if (userVehicle != null) {

                    UserVehicle userVehicleToEdit = state.getUserVehicle().shallowClone();
                    userVehicleToEdit.vin = vin;

                    UserRepository.getInstance().saveVehicle(userVehicleToEdit).subscribe(new ErrorReportingSubscriber<Response>() {
                        @Override
                        public void onNext(Response response) {
                            getLoadingDialog().dismiss();
                            userVehicle.vin = vin;
                            setVinResult(vin);
                            updateCheckBoxes();
                        }
                    });
                } else {
                    registerVin(vin);
                }
            }
        });
        dialog.show();
    }

    /**
     * The chosen vehicle is always stored and the boxes refreshed. A blank VIN leads to VIN entry,
     * and a moderated VIN opens the service book. Otherwise nothing more happens, so the ownership
     * box keeps the web login listener.
     */
    private void showVehicleChooser(final List<UserVehicle> vehicles) {
        AnalyticsEvents.trackServiceBookChoseCar();

        VehicleSelectListener listener = new VehicleSelectListener() {
            @Override
            public void onVehicleSelected(UserVehicle vehicle) {
                state.setUserVehicle(vehicle);
                updateCheckBoxes();
                if (AppUtils.isBlank(vehicle.vin)) {
                    showVinDialog();
                } else if (vehicle.isVinModerated()) {
                    ServiceBookActivity.start(ServiceBookRegistrationActivity.this, vehicle.vin);
                }
            }
        };

        vehicleChooser = new VehicleSelectDialog(this, vehicles, listener, true);
        vehicleChooser.show();
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps. The subject format gets the user's
     * phone, or an empty string when the phone is null, and the body is left empty.
     */
    private void sendDealerEmail(User user) {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        String mimeType = "message/rfc822";
        intent.setType(mimeType);

        String[] forWho = new String[] { "questions@dealer.example" };
        String phone = user.phone != null ? user.phone : "";
        String subject = String.format(getString(R.string.ServiceBookRegistrationActivity_DealerQuestionSubjectFormat), phone);
        String title = getString(R.string.ServiceBookRegistrationActivity_AskQuestion);

        intent.putExtra(Intent.EXTRA_EMAIL, forWho);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(intent, title));
    }

    /**
     * The user is loaded first because the mail subject needs the phone number.
     */
    final void loadUser() {
        getLoadingDialog().show();
        UserRepository.getInstance().getUserObservable().subscribe(new ErrorReportingSubscriber<User>() {
            @Override
            public void onNext(User user) {
                getLoadingDialog().dismiss();
                sendDealerEmail(user);
            }
        });
    }

    /**
     * Attached only while credentials are missing. Its request code 559 is one of the two that
     * onActivityResult answers by refreshing the boxes.
     */
    private View.OnClickListener vinScanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent scanVinIntent = AppUtils.getRegistrationIntent(ServiceBookRegistrationActivity.this);
            startActivityForResult(scanVinIntent, 559);
        }
    };

    /**
     * With a vehicle already selected it goes straight to VIN entry; otherwise it loads the
     * vehicle list first.
     */
    private View.OnClickListener vehicleSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (state.getUserVehicle() != null) {
                showVinDialog();
            } else {
                loadVehicles();
            }
        }
    };

    /**
     * Attached only when a VIN is set but the vehicle is missing or not moderated. ACTION_VIEW
     * hands the login page to a browser.
     */
    private View.OnClickListener webLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("https://portal.example/login");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

}
