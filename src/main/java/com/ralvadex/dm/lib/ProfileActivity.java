package com.ralvadex.dm.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ProgressSubscriber;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;
import com.ralvadex.dm.lib.user.UserRepository;

import java.util.List;

/**
 * The user tab: the user's card (name, phone, photo), how complete the profile is, the user's cars,
 * and the personal offers, questions-to-dealers and loyalty entries. Without credentials it opens
 * registration first (request 559). While it is in front, SyncController polls the profile and
 * reloads it when the server reports the update finished.
 */
public class ProfileActivity extends BaseActivity {

    private final SyncController syncController = new SyncController(this);
    private User user;

    private ImageViewWithOverlay photoView;
    private TextView nameView;
    private TextView phoneView;
    private ProgressBar fillProgress;
    private TextView fillText;
    private LinearLayout carsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNavigationMenu().setSelectedButton(R.id.BottomMenu_User);

        photoView = (ImageViewWithOverlay) findViewById(R.id.ActivityProfile_PhotoUser);
        nameView = (TextView) findViewById(R.id.ActivityProfile_TextName);
        phoneView = (TextView) findViewById(R.id.ActivityProfile_TextPhone);
        fillProgress = (ProgressBar) findViewById(R.id.ActivityProfile_Progress);
        fillText = (TextView) findViewById(R.id.ActivityProfile_TextProgressMessage);
        carsList = (LinearLayout) findViewById(R.id.ActivityProfile_ListCars);

        findViewById(R.id.ActivityProfile_PanelUserCard).setOnClickListener(this::onUserCardClick);
        findViewById(R.id.ActivityProfile_LayoutAddCar).setOnClickListener(
                v -> startActivity(new Intent(this, AddCarActivity.class)));
        findViewById(R.id.ActivityProfile_RowPersonalOffers).setOnClickListener(
                v -> startActivity(new Intent(this, ProfileOffersActivity.class)));
        findViewById(R.id.ActivityProfile_RowQuestionsAndAnswers).setOnClickListener(this::onQuestionsClick);
        findViewById(R.id.ActivityProfile_KmrLoginButton).setOnClickListener(this::onPartnerLoginClick);
        View loyaltyPanel = findViewById(R.id.ActivityProfile_LoyalityPanel);
        loyaltyPanel.setVisibility(AppConfig.qrCodeEnabled ? View.VISIBLE : View.GONE);
        loyaltyPanel.setOnClickListener(v -> startActivity(new Intent(this, LoyalityDetailActivity.class)));

        if (!AppUtils.hasUserCredentials(this))
            startActivityForResult(AppUtils.getRegistrationIntent(this), 559);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.hasUserCredentials(this)) {
            reloadUserData();
            syncController.subscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        syncController.unsubscribe();
    }

    /**
     * Fetches the user and the user's cars again and shows them.
     */
    public void reloadUserData() {
        addSubscription(UserRepository.getInstance().getUserObservable()
                .subscribe(new ProgressSubscriber<User>(this) {
                    @Override
                    public void onNext(User loaded) {
                        bindUser(loaded);
                        showContent();
                    }
                }));
        UserRepository.getInstance().clearVehicles();
        addSubscription(UserRepository.getInstance().getVehiclesOrLoad()
                .subscribe(new ProgressSubscriber<List<UserVehicle>>(this) {
                    @Override
                    public void onNext(List<UserVehicle> vehicles) {
                        bindCars(vehicles);
                    }
                }));
    }

    private void bindUser(User loaded) {
        user = loaded;
        nameView.setText(DisplayUtils.formatFullName(user.lastName, user.firstName, null));
        phoneView.setText(DisplayUtils.formatPhone(user.phone));
        // Without a photo the avatar follows the sex: unknown, male or female.
        if (user.photo != null)
            photoView.setMainImage(user.photo);
        else if (user.sex == null)
            photoView.setMainImage(R.drawable.icon_empty_avatar);
        else if (user.sex)
            photoView.setMainImage(R.drawable.icon_empty_avatar_male);
        else
            photoView.setMainImage(R.drawable.icon_empty_avatar_female);
        fillProgress.setProgress(user.fillPercent);
        fillText.setText(getString(R.string.ActivityProfile_TextFillPercent, user.fillPercent));
        // The partner's login page is offered when the backend gives the user one.
        findViewById(R.id.ActivityProfile_KmrLoginButton).setVisibility(AppUtils.isBlank(user.tokenUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * One row per car, named by its model and VIN; a tap opens the car's card.
     */
    private void bindCars(List<UserVehicle> vehicles) {
        carsList.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (final UserVehicle vehicle : vehicles) {
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, carsList, false);
            String model = vehicle.model != null ? vehicle.model.name : "";
            row.setText(AppUtils.isBlank(vehicle.vin) ? model : model + " " + vehicle.vin);
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, ProfileCarActivity.class);
                intent.putExtra("user_vehicle", vehicle);
                startActivity(intent);
            });
            carsList.addView(row);
        }
    }

    /**
     * Opens the name and photo editor with the user as JSON, dates and photo in the forms the
     * editor's parser reads.
     */
    private void onUserCardClick(View v) {
        if (user == null)
            return;
        String userData = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(Bitmap.class, (JsonSerializer<Bitmap>) (bitmap, type, context) ->
                        new JsonPrimitive(AppUtils.bitmapToBase64(bitmap)))
                .create().toJson(user);
        Intent intent = new Intent(this, EditProfileHeaderActivity.class);
        intent.putExtra("user_data", userData);
        startActivity(intent);
    }

    /**
     * Opens the partner's login page (the user's token link) in KmrLoginActivity; a finished login
     * reloads the user (request 560).
     */
    private void onPartnerLoginClick(View v) {
        Intent intent = new Intent(this, KmrLoginActivity.class);
        intent.putExtra(KmrLoginActivity.urlExtraKey, user.tokenUrl);
        startActivityForResult(intent, 560);
    }

    private void onQuestionsClick(View v) {
        Intent intent = new Intent(this, QAMessagesActivity.class);
        if (user != null)
            intent.putExtra("user_name", user.firstName);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without registration there is no profile to show.
        if (requestCode == 559 && resultCode != RESULT_OK)
            finish();
        else if (requestCode == 560 && resultCode == RESULT_OK)
            reloadUserData();
    }
}
