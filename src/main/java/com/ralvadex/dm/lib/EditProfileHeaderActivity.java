package com.ralvadex.dm.lib;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DataLoader;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.sys.TypefaceCache;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the current user's first name, last name and photo. The user arrives as a JSON string in
 * the "user_data" extra. If that extra is missing or cannot be parsed, the screen closes straight
 * away.
 */
public class EditProfileHeaderActivity extends BaseActivity {
    private ImageViewWithOverlay photoView;
    private EditText firstNameField;
    private EditText lastNameField;
    private Button saveButton;

    private User user;
    /**
     * Holds a picked photo that has not yet been copied into the user. collectUser clears it once
     * it is applied.
     */
    private Bitmap newPhoto = null;
    /**
     * Once set, tapping the photo no longer asks for the permission again while this activity
     * lives.
     */
    private boolean permissionDenied = false;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();

        font = TypefaceCache.loadTypeface("gfc_header.ttf", this);

        // Touching outside the loading dialog does not dismiss it.
        getLoadingDialog().setCanceledOnTouchOutside(false);

        Bundle params = getIntent().getExtras();
        if (params != null && params.containsKey("user_data")) {
            String userData = params.getString("user_data");
            if (userData != null)
                try {
                    user = DataLoader.parseUser(new JSONObject(userData));
                } catch (ParseException | JSONException e) {
                    e.printStackTrace();
                    user = null;
                }
        }
        // Nothing can be edited without a parsed user, so setupViews and fillFields only
        // ever run with a non-null user.
        if (user == null)
            finish();
        else
            setupViews();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_profile_header;
    }
    protected void setupViews() {
        // Инициализируем интерфейс
        photoView = (ImageViewWithOverlay) findViewById(R.id.ActivityProfile_PhotoUserEdit);
        photoView.setIconImage(R.drawable.icon_photo_edit);
        photoView.setShowIcon(true);
        photoView.setShowOverlay(true);
        photoView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setPaddingDp(2);

        firstNameField = (EditText) findViewById(R.id.ActivityProfile_EditFirstName);
        lastNameField = (EditText) findViewById(R.id.ActivityProfile_EditLastName);
        saveButton = (Button) findViewById(R.id.ActivityEditProfileHeader_ButtonAction);

        if (AppConfig.offlineSearchEnabled)
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.special_text_color));

        bindListeners();
        fillFields();
    }

    protected void bindListeners() {
        photoView.setOnClickListener(this::onPhotoClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    /**
     * With the permission granted, the picker opens at once. Otherwise the permission is requested
     * with code 565, and after a denial the tap does nothing.
     */
    void onPhotoClick(View v) {
        // Получаем разрешение на доступ к хранилищу
        if (ContextCompat.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            DisplayUtils.openImagePicker(this);
        else if (permissionDenied == false)
            ActivityCompat.requestPermissions(this, new String[]{permission.READ_EXTERNAL_STORAGE}, 565);
    }

    void onSaveClick(View v) {
        // Запрашиваем сохранение данных
        User updatedUser = collectUser();
        if (updatedUser != null)
            saveUser(updatedUser);
    }

    // Результат выбора фотографии
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 555 are handled here. Every result still goes
        // on to super.
        if (requestCode == 555
                && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                // A bitmap that fails to load sets newPhoto to null, which also drops any photo
                // picked earlier.
                newPhoto = DisplayUtils.loadBitmap(this, imageUri);
                if (newPhoto != null)
                    photoView.setMainImage(newPhoto);
                else
                    Toast.makeText(this, R.string.Message_ProfilePhotoNoPhoto, Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(this, R.string.Message_ProfilePhotoNoPath, Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionDenied() {
        // Stops onPhotoClick from asking for the permission again.
        permissionDenied = true;
        Toast.makeText(this, R.string.LocationTracking_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted() {
        DisplayUtils.openImagePicker(this);

    }

    /**
     * Names equal to the hint text or to the Russian placeholders "имя" and "фамилия" are shown as
     * empty fields. user.firstName and user.lastName must be non-null here.
     */
    protected void fillFields() {
        if (user != null) {
            // Заполняем имя и фамилию
            if (user.firstName.equalsIgnoreCase(getString(R.string.ActivityProfile_EditFirstNameHint))
                    || user.firstName.equalsIgnoreCase("имя"))
                firstNameField.setText("");
            else
                firstNameField.setText(user.firstName);
            if (user.lastName.equalsIgnoreCase(getString(R.string.ActivityProfile_EditSecondNameHint))
                    || user.lastName.equalsIgnoreCase("фамилия"))
                lastNameField.setText("");
            else
                lastNameField.setText(user.lastName);

            // Without a photo the avatar depends on sex: null gives the neutral icon, true the
            // male icon and false the female icon.
            if (user.photo == null)
                if (user.sex == null)
                    photoView.setMainImage(R.drawable.icon_empty_avatar);
                else if (user.sex)
                    photoView.setMainImage(R.drawable.icon_empty_avatar_male);
                else
                    photoView.setMainImage(R.drawable.icon_empty_avatar_female);
            else
                photoView.setMainImage(user.photo);
        }
    }

    /**
     * Заполняет объект-пользователь с учетом новых полей
     */
    protected User collectUser() {
        // This is the same object as the user field, not a copy, so the edits change the
        // activity's user directly. Returns null after showing an error if either name is empty.
        // Whitespace-only names pass.
        User updatedUser = user;

        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        if (firstName.length() == 0 || lastName.length() == 0) {
            new ErrorDialog(this, R.string.Message_ProfileEmptyName).show();
            return null;
        }

        // Теперь проверили все поля
        updatedUser.firstName = firstName;
        updatedUser.lastName = lastName;
        // Clearing newPhoto means a later save without a new pick keeps the photo already set on
        // the user.
        if (newPhoto != null) {
            updatedUser.photo = newPhoto;
            newPhoto = null;
        }

        return updatedUser;
    }

    /**
     * Sends the edited user and then reads the user back, so the stored result reflects what the
     * server returned. On success the result goes to UserRepository and the preferences, and the
     * screen closes with RESULT_OK.
     */
    private void saveUser(final User user) {
        getNetworkManager().executeRequest(new DmSpiceRequest<User>(User.class) {
            @Override
            public User loadDataFromNetwork() throws Exception {

                return updateProfile();
            }
            public User updateProfile() throws Exception {
                ((DmNetworkClient) getService()).fetchUserProfile();
                ((DmNetworkClient) getService()).getApi().updateUser(user);
                return ((DmNetworkClient) getService()).getApi().getUser();
            }
        }, new DmRequestListener<User>() {
            @Override
            public void onResult(User result) {
                // Запоминаем последнюю введенную информацию о себе

                UserRepository.getInstance().setUser(result);
                PreferencesStore.setLastFirstName(activity, result.firstName);
                PreferencesStore.setLastSecondName(activity, result.lastName);

                Toast.makeText(EditProfileHeaderActivity.this, R.string.Message_ProfileUpdateDataSuccess, Toast.LENGTH_LONG).show();

                // Возвращаемся в профиль
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        });
    }

}
