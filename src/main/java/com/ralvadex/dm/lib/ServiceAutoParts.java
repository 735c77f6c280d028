/*
 * Screen for requesting spare parts, where the user picks a vehicle and a dealer, gives a VIN, a
 * parts description and photos, and submits through the singleton AutoPartsRequestManager. With a
 * service_id extra it instead loads an existing request, shows its remote photos and offers
 * deletion. Request state lives in the manager and UserRepository singletons, and the screen
 * reacts to their Otto bus events by re-running updateUi or refreshPhotos. Child screens come back
 * through onActivityResult: add car (code 1), registration (559), 562, and camera or gallery
 * (555).
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.autoparts.AutoPartsRequestManager;
import com.ralvadex.dm.lib.autoparts.PhotoChangedEvent;
import com.ralvadex.dm.lib.autoparts.RequestDeleteResultEvent;
import com.ralvadex.dm.lib.autoparts.RequestLoadedEvent;
import com.ralvadex.dm.lib.user.UserChangedEvent;
import com.ralvadex.dm.lib.user.UserEvent;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.user.VehiclesChangedEvent;
import com.ralvadex.dm.lib.vehicle.selection.VehicleSelectionManager;
import com.ralvadex.dm.lib.databinding.AutoPartsBinding;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.dialog.VehicleSelectAddCarDialog;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.profile.CarFormView;
import com.ralvadex.dm.lib.profile.CarProfilePresenter;
import com.ralvadex.dm.lib.profile.VehicleForm;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.FileUtils;
import com.ralvadex.dm.lib.sys.PermissionHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceAutoParts extends BaseActivity implements CarFormView {

    /**
     * Bound in setupActivity, so every click handler and subscriber below relies on setup having
     * run first.
     */
    AutoPartsBinding binding;
    /**
     * Presenter that saves the vehicle form; selectVehicle and onBackPressed both go through it.
     */
    private CarProfilePresenter partsRequestHelper;
    private UserRepository userData = UserRepository.getInstance();
    /**
     * Package-visible so the helper listener classes can set the dealer and vehicle on it
     * directly.
     */
    AutoPartsRequestManager partsRequest = AutoPartsRequestManager.getInstance();

    /**
     * Id of an existing request from the intent extras; null means a new request, and this
     * switches updateUi and onActivityResult between create and view behaviour.
     */
    private String serviceId;
    private boolean fromPush = false;
    /**
     * Car returned by the add-car screen, kept until the refreshed vehicle list arrives and is
     * matched in selectPendingVehicle.
     */
    private UserVehicle pendingVehicle;
    /**
     * Blocks repeat submits once one has started; in this class only onIncorrectVin sets it back
     * to false, and result 562 resubmits while it is true.
     */
    private boolean requestInProgress = false;
    private boolean initialized = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auto_parts;
    }

    /**
     * Resets shared state, reads the extras, binds both view models, then either loads the
     * existing request or prepares a new one. Both content views stay hidden until data is ready.
     */
    @Override
    protected void setupActivity(Bundle savedInstanceState, boolean restoreInstance) {
        super.setupActivity(savedInstanceState, true);

        showLoading();

        // The singletons outlive the activity, so request and vehicle-selection state left from an
        // earlier visit is cleared before anything reads it.
        partsRequest.reset();
        VehicleSelectionManager.getInstance().reset();

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            serviceId = extras.getString("service_id");
            fromPush = extras.getBoolean("is_from_push");
        }

        binding = AutoPartsBinding.bind(getContentView());

        // The second argument is true only when viewing an existing request.
        VehicleForm autoPartsViewModel = new VehicleForm(this, serviceId != null);
        partsRequestHelper = new CarProfilePresenter(this, this);
        partsRequestHelper.setStartupDateVisible(false);
        binding.setAutoPartsViewModel(autoPartsViewModel);
        binding.setProfileViewModel(partsRequestHelper);

        addListener(autoPartsViewModel);
        addListener(partsRequestHelper);

        // contentLayout becomes visible again once a vehicle save completes in
        // AutoPartsVehicleSavedListener.
        binding.contentLayout.setVisibility(View.GONE);
        binding.contentFrame.setVisibility(View.GONE);

        // Existing request: load it and mark its history entry as reviewed; updateUi runs again
        // when RequestLoadedEvent arrives.
        if (serviceId != null) {
            partsRequest.loadRequest(serviceId);
            HistoryManager.getInstance().setReviewStatus(serviceId, UserHistoryItem.ItemType.AUTO_PARTS_REQUEST, true);
        } else {
            // New request: with no cached vehicles, fetch them and let VehiclesChangedEvent re-run
            // updateUi; with exactly one, put it straight on the request.
            updateUi();
            if (userData.getVehicles() == null || userData.getVehicles().isEmpty()) {
                userData.refreshVehicles();
            } else {
                if (userData.getVehicles().size() == 1) {
                    partsRequest.setVehicle(userData.getVehicles().get(0), false);
                }
            }
        }

        if (AppConfig.darkThemeEnabled) {
            binding.firstSelector.setTitle(R.string.DialogServiceDealers_Title_Autocenter);
        }

        // secondSelector chooses the vehicle and firstSelector the dealer (titled as an autocenter
        // under the dark theme).
        binding.secondSelector.setOnClickListener(this::onVehicleButtonClick);
        binding.firstSelector.setOnClickListener(this::onDealerButtonClick);
        binding.headerImage.setOnClickListener(this::onInfoClick);

        binding.headingText.setTypeface(DisplayUtils.getHeaderTypeface(this));

        // The same new-request steps run after the listeners are wired; here a single vehicle goes
        // through selectVehicle, so the presenter saves it and the content is revealed.
        if (serviceId == null) {
            updateUi();
            if (userData.getVehicles() == null || userData.getVehicles().isEmpty()) {
                userData.refreshVehicles();
            } else {
                if (userData.getVehicles().size() == 1) {
                    selectVehicle(userData.getVehicles().get(0));
                }
            }
        }

        // updateUi needs a user for new requests and chooseDealer reads the user's dealer;
        // UserChangedEvent re-runs updateUi once it loads.
        if (userData.getUser() == null) {
            userData.refreshUser();
        }


        Analytics.trackEvent("SparePartsScreenOpen",
                "PreviousScreen", getPreviousScreen());

    }

    final void onVehicleButtonClick(View view) {
        chooseVehicle();
    }

    final void onDealerButtonClick(View view) {
        chooseDealer();
    }

    final void onInfoClick(View view) {
        new InformationDialog(this, R.string.MoreAboutAutoInfo).show();
    }

    /**
     * Back does not finish directly: the presenter saves the car form first and gets
     * AutoPartsBackPressActions, whose submit finishes the activity.
     */
    @Override
    public void onBackPressed() {
        partsRequestHelper.saveAndNotify(new AutoPartsBackPressActions(this));
    }

    /**
     * Shows content only once vehicles are loaded and either a user exists or an existing request
     * is being viewed; otherwise the screen is left as is until the next event. Example: vehicles
     * loaded, user null, serviceId null, so nothing changes yet.
     */
    public void updateUi() {
        if (userData.getVehicles() != null && (userData.getUser() != null || serviceId != null)) {
            showContent();
            if (serviceId == null) {
                binding.secondSelector.setEnabled(true);
                binding.actionButton.setOnClickListener(this::onRequestClick);

                binding.imageView.setOnClickListener(this::onTakePhotoClick);
                // Defaults to the first vehicle when none is on the request; an empty list selects
                // nothing.
                if (partsRequest.getVehicle() == null && !userData.getVehicles().isEmpty()) {
                    selectVehicle(userData.getVehicles().get(0));
                }
            } else {
                // View mode: the submit button deletes the request, and thumbnails come from the
                // loaded request.
                binding.submitButton.setOnClickListener(this::onDeleteRequestClick);
                refreshPhotos();
            }
        }
    }

    /**
     * Ignores repeat taps and stops on the first validation or vehicle-form error. Without
     * credentials it opens registration with code 559, whose OK result submits; otherwise it
     * submits now.
     */
    final void onRequestClick(View view) {
        if (requestInProgress) {
            return;
        }

        if (!validateRequest() || !partsRequestHelper.isVehicleValid()) {
            return;
        }
        if (!AppUtils.hasUserCredentials(this)) {
            Intent registrationIntent = AppUtils.getRegistrationIntent(this);
            startActivityForResult(registrationIntent, 559);
        } else {
            // Set before submitting so further taps are ignored while the request is in flight.
            requestInProgress = true;

            Analytics.trackEvent("RequestButtonPushed", "Type", "AutoParts");

            getLoadingDialog().show();
            partsRequest.submitRequest(partsRequestHelper.isInEditMode());
        }
    }

    void onTakePhotoClick(View view) {
        takePhoto();
    }

    /**
     * The loading dialog stays up until RequestDeleteResultEvent reaches onSuccess, which hides
     * it.
     */
    void onDeleteRequestClick(View view) {

        getLoadingDialog().show();
        partsRequest.deleteRequest();
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(ServiceAutoParts.this, R.string.Camera_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches the newly added car against the refreshed list by model id and year, with two null
     * years counting as equal. The loop does not stop at a match, so every matching vehicle is
     * passed to selectVehicle.
     */
    private void selectPendingVehicle() {
        for (UserVehicle vehicle : userData.getVehicles()) {
            if (vehicle.model.id.equals(pendingVehicle.model.id) && (vehicle.year == null ? pendingVehicle.year == null : vehicle.year.equals(pendingVehicle.year))) {
                selectVehicle(vehicle);
            }
        }
    }

    /**
     * The vehicle reaches the request only after the presenter saves it;
     * AutoPartsVehicleSavedListener then sets it and shows the content.
     */
    void selectVehicle(final UserVehicle selectedVehicle) {
        partsRequestHelper.saveVehicle(selectedVehicle, new AutoPartsVehicleSavedListener(this, selectedVehicle));
    }

    /**
     * Continues only when requestCameraPermissions returns true. The target file is stored on the
     * manager first, so a camera result without data (code 555) can use it. If creating the file
     * fails, the error is printed and nothing opens.
     */
    private void takePhoto() {
        if (PermissionHelper.requestCameraPermissions(this)) {
            try {
                File photoFile = DisplayUtils.createImageFile();
                partsRequest.setPhotoFile(photoFile);
                DisplayUtils.openCameraOrGallery(this, photoFile);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the thumbnail strip from scratch. Local files take priority over remote ids, and
     * indexes count from 0 in list order. The corner icon turns into delete when photos exist and
     * into add-photo when there are none.
     */
    private void refreshPhotos() {
        binding.detailsLayout.removeAllViews();
        if (!partsRequest.getPhotoFiles().isEmpty()) {
            int i = 0;
            for (File file : partsRequest.getPhotoFiles()) {
                addLocalPhoto(file, i++);
            }
            binding.imageView.setImageResource(R.drawable.icon_delete);
            binding.imageView.setOnClickListener(this::onPhotosResetClick);
        } else if (!partsRequest.getPhotoIds().isEmpty()) {
            int i = 0;
            for (String photoId : partsRequest.getPhotoIds()) {
                addRemotePhoto(photoId, i++);
            }
            binding.imageView.setImageResource(R.drawable.icon_delete);
            binding.imageView.setOnClickListener(this::onPhotosDeleteClick);
        } else {
            binding.imageView.setImageResource(R.drawable.icon_photo_edit);
            binding.imageView.setOnClickListener(this::onAddPhotoClick);
        }
    }

    /**
     * Each tap removes only the most recent photo, as the reset handler below does.
     */
    void onPhotosDeleteClick(View view) {
        partsRequest.removeLastPhoto();
    }

    void onPhotosResetClick(View view) {
        partsRequest.removeLastPhoto();
    }

    void onAddPhotoClick(View view) {
        takePhoto();
    }

    /**
     * Creates a size-by-size cropped view with 5px side margins, appends it to detailsLayout, and
     * returns it so the caller can load an image into it.
     */
    private ImageView addPhotoThumbnail(int size) {
        ImageView imageView = new ImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = 5;
        params.rightMargin = 5;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.detailsLayout.addView(imageView);
        imageView.setBackgroundResource(R.drawable.photo_background);
        return imageView;
    }

    private void addRemotePhoto(String photoId, int photoIndex) {
        // 64dp converted to pixels; the same value sizes the view and the decode target passed to
        // ImageLoader.
        int size = AppUtils.dpToPixels(ServiceAutoParts.this, 64);
        ImageView view = addPhotoThumbnail(size);
        // Remote photos are fetched from the API base URL under /services/image/ followed by the
        // photo id.
        String photoUrl = DmApplication.getInstance().getApiClient().getBaseUrl() + "/services/image/" + photoId;
        ImageLoader.loadImage(this, view, photoUrl, new Point(size, size));
        view.setOnClickListener(v -> openRemotePhoto(photoUrl, photoIndex, v));
    }

    /**
     * Wraps the URL in a single Image and opens PhotoViewerActivity2 with it and the thumbnail's
     * index.
     */
    void openRemotePhoto(String photoUrl, int photoIndex, View view) {
        List<Image> images = new ArrayList<>();
        Image selectedImage = new Image();
        selectedImage.url = photoUrl;
        images.add(selectedImage);
        Intent intent = new Intent(ServiceAutoParts.this, PhotoViewerActivity2.class);
        intent.putExtra("photos", (Serializable) images);
        intent.putExtra("start_index", photoIndex);
        startActivity(intent);
    }

    /**
     * Like addRemotePhoto, but it decodes the local file, and a tap opens the viewer with that
     * file.
     */
    private void addLocalPhoto(File file, int photoIndex) {
        int size = AppUtils.dpToPixels(ServiceAutoParts.this, 64);
        ImageView view = addPhotoThumbnail(size);

        ImageLoader.loadImageFile(this, view, file, new Point(size, size));

        view.setOnClickListener(v -> openLocalPhoto(file, photoIndex, v));
    }

    void openLocalPhoto(File file, int photoIndex, View view) {
        List<File> photos = new ArrayList<>();
        photos.add(file);
        Intent intent = new Intent(ServiceAutoParts.this, PhotoViewerActivity2.class);
        intent.putExtra("photos_files", (Serializable) photos);
        intent.putExtra("start_index", photoIndex);
        startActivity(intent);
    }

    /**
     * Checks in a fixed order (vehicle, dealer, VIN, parts text) and shows only the first failing
     * message, because each check sits in the else branch of the one before. The dealer message
     * differs under the dark theme.
     */
    private boolean validateRequest() {
        boolean isValid = true;

        boolean hasCar = partsRequest.getVehicle() != null;
        if (!hasCar) {
            new InformationDialog(this, R.string.SelectedUserVehicleError).show();
            isValid = false;
        } else {
            boolean hasDealer = partsRequest.getDealer() != null;
            if (!hasDealer) {
                new InformationDialog(this, AppConfig.darkThemeEnabled ? R.string.SelectedAutocenterError : R.string.SelectedDealerError).show();
                isValid = false;
            } else {
                boolean hasVin = AppUtils.isValidVin(partsRequest.getVin());
                if (!hasVin) {
                    new InformationDialog(this, R.string.VinError).show();
                    isValid = false;
                } else {
                    // Null or empty parts text fails, but text made only of spaces passes since
                    // only isEmpty is checked.
                    boolean hasPartsInfo = partsRequest.getPartInfo() != null && !partsRequest.getPartInfo().isEmpty();
                    if (!hasPartsInfo) {
                        new InformationDialog(this, R.string.AutoPartsError).show();
                        isValid = false;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * A null or empty vehicle list goes straight to the add-car screen instead of showing an empty
     * dialog.
     */
    public void chooseVehicle() {
        if (userData.getVehicles() != null && userData.getVehicles().size() > 0) {
            VehicleSelectAddCarDialog dialog = new VehicleSelectAddCarDialog(ServiceAutoParts.this, userData.getVehicles());
            dialog.setListener(new AutoPartsVehicleSelectListener(this));
            dialog.show();
        } else {
            addCar();
        }
    }

    /**
     * Result code 1 returns to onActivityResult, which stores the returned car as pendingVehicle.
     */
    final void addCar() {
        Intent intent = new Intent(ServiceAutoParts.this, AddCarActivity.class);
        intent.putExtra("AddCarActivity:DoNotShowCarInfo", true);
        startActivityForResult(intent, 1);
    }

    /**
     * The dialog gets the chosen vehicle's brand id (null when no vehicle is set), the user's
     * dealer and the user's city. Its listeners store the picked dealer, clear it when the city is
     * cleared, and reopen this dialog after a city pick.
     */
    public void chooseDealer() {
        DealerSelectDialog dialog = new DealerSelectDialog(this, partsRequest.getVehicle() != null ? partsRequest.getVehicle().model.brand.id : null, null, true, false, userData.getUser().dealer, City.getUserCity(this), null, false);
        dialog.setDealerListener(new AutoPartsDealerSelectListener(this, dialog));
        dialog.setCityClearedListener(new AutoPartsCityClearedCallback(this));
        dialog.setClickListener(new AutoPartsCitySelectListener(this));
        dialog.show();
    }

    @Subscribe
    public void onPhotoAdded(PhotoChangedEvent event) {
        refreshPhotos();
    }

    @Subscribe
    public void onUserLoad(UserChangedEvent event) {
        updateUi();
    }

    /**
     * After an add-car result, the refreshed list is searched for the new car; pendingVehicle is
     * then cleared so later refreshes do not select it again.
     */
    @Subscribe
    public void onUserVehiclesLoad(VehiclesChangedEvent event) {
        updateUi();
        if (pendingVehicle != null) {
            selectPendingVehicle();
            pendingVehicle = null;
        }
    }

    @Subscribe
    public void onAutoPartsInited(RequestLoadedEvent event) {
        updateUi();
    }


    /**
     * Subscribes to every UserEvent: it shows the VIN error, hides loading and lets the user
     * submit again.
     */
    @Subscribe
    public void onIncorrectVin(UserEvent response) {
        new InformationDialog(this, R.string.VinError).show();
        getLoadingDialog().hide();
        requestInProgress = false;
    }

    /**
     * When isDeleted is false the result is handled as a completed submission: analytics log the
     * parts text length and photo count (120 characters and 2 photos give "120" and "2"), and a
     * success dialog closes the screen. When it is true the screen just finishes. In both cases
     * the shared manager is reset afterwards.
     */
    @Subscribe
    public void onSuccess(RequestDeleteResultEvent deleteResult) {
        getLoadingDialog().hide();
        if (!deleteResult.isDeleted()) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Type", "AutoParts");
            AnalyticsTracker.instance.trackWithProperties("Request", parameters);
            Analytics.trackEvent("SparePartsRequestSent",
                    "TextInputSymbols", String.valueOf(partsRequest.getPartInfo().length()),
                    "NumberOfPhotos", String.valueOf(partsRequest.getPhotoFiles().size()));
            new InformationDialog(this, R.string.ActivityAutoParts_Success, this::onCloseClick).show();
        } else {
            finish();
        }
        partsRequest.reset();
    }

    void onCloseClick(View v) {
        finish();
    }

    /**
     * Dispatches results from the child screens by request code; non-OK results are ignored in
     * every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Disables the vehicle selector until the refreshed list arrives, where updateUi
            // enables it again for new requests.
            case 1:
                if (resultCode == RESULT_OK) {
                    pendingVehicle = (UserVehicle) data.getSerializableExtra("car");
                    binding.secondSelector.setEnabled(false);
                    userData.refreshVehicles();
                }
                break;
            // Registration finished, so the submit that needed it is sent.
            case 559:
                if (resultCode == RESULT_OK) {
                    getLoadingDialog().show();
                    partsRequest.submitRequest(partsRequestHelper.isInEditMode());
                }
                break;
            // Result 562 resumes whatever was waiting: a pending submit, the new-request setup
            // from setupActivity, or reloading the existing request.
            case 562:
                if (resultCode == RESULT_OK) {
                    if (requestInProgress) {
                        getLoadingDialog().show();
                        partsRequest.submitRequest(partsRequestHelper.isInEditMode());
                    } else if (serviceId == null) {
                        if (userData.getVehicles() == null) {
                            userData.refreshVehicles();
                        } else {
                            if (userData.getVehicles().size() == 1) {
                                selectVehicle(userData.getVehicles().get(0));
                            }
                        }
                        if (userData.getUser() == null) {
                            userData.refreshUser();
                        }
                    } else {
                        partsRequest.loadRequest(serviceId);
                    }
                }
                break;
            // photo picked from the gallery or taken with the camera
            case 555:
                if (resultCode == RESULT_OK) {
                    File file = null;
                    if (data == null || data.getData() == null) {
                        file = partsRequest.getPhotoFile();
                    } else {
                        Uri uri = data.getData();

                        if (uri != null) {
                            try {
                                file = new File(new URI("file://" + FileUtils.getPath(this, uri)));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                Toast.makeText(this, R.string.Message_ProfilePhotoNoPhoto, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    if (file != null) {
                        final long fileSize = file.length();
                        // Files of 10 MiB (10485760 bytes) or more are rejected; a 12,000,000-byte
                        // photo, for example, shows FileTooMuch.
                        if (fileSize < 10485760L) {
                            partsRequest.addPhotoFile(file);
                        } else {
                            Toast.makeText(this, R.string.FileTooMuch, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.Message_ProfilePhotoNoPath, Toast.LENGTH_LONG).show();
                    }

                }
                break;
        }
    }


    /**
     * CarFormView hooks: brand, model and engine spinners and the submit menu item are null here,
     * and the transmission and year slots return the selectEngineType and selectTrasmissionRelease
     * views.
     */
    @Override
    public Spinner getBrandSpinner() {
        return null;
    }

    @Override
    public Spinner getModelSpinner() {
        return null;
    }

    @Override
    public Spinner getEngineSpinner() {
        return null;
    }

    @Override
    public Spinner getTransmissionSpinner() {
        return (Spinner) findViewById(R.id.selectEngineType);
    }

    @Override
    public Spinner getYearSpinner() {
        return (Spinner) findViewById(R.id.selectTrasmissionRelease);
    }

    @Override
    public MenuItem getSubmitMenuItem() {
        return null;
    }

    /**
     * Progress is drawn in contentFrame, which setupActivity starts out as GONE.
     */
    @Override
    public FrameLayout getProgressContainer() {
        return binding.contentFrame;
    }

    @Override
    public String getScreenName() {
        return "Spare parts";
    }

}
