/*
 * Displays the loyalty code used for spending points. The QR string from the intent is drawn as a
 * 256x256 QR code, or, under tabletLayoutEnabled, as an EAN-13 barcode after a check digit is
 * appended. Name, points, card number and photo come from PreferencesStore and the intent extras.
 * The confirm button returns RESULT_OK, which LoyalityDetailActivity uses to reload its data.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.ui.RoundedImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

public class LoyalitySpendActivity extends BaseActivity {

    ImageView qrImage;
    TextView nameText;
    TextView pointsText;
    TextView cardText;
    RoundedImageView userPhoto;
    Button confirmButton;

    Boolean userSex;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loyality_spend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showContent();

        qrImage = (ImageView)findViewById(R.id.Loyality_QRImage);
        confirmButton = (Button)findViewById(R.id.Loyality_SpendConfirmButton);

        nameText = (TextView)findViewById( R.id.ActivityLoyalitySpend_TextName );
        pointsText = (TextView)findViewById( R.id.ActivityLoyalitySpend_UserPoints );
        cardText = (TextView)findViewById( R.id.ActivityLoyalitySpend_UserCard );
        userPhoto = (RoundedImageView)findViewById( R.id.ActivityLoyalitySpend_PhotoUser);
        userPhoto.setScaleType( ImageView.ScaleType.CENTER_CROP );

        // The flag chooses between two card layouts, and a second flag shows the advert panel;
        // these three views must be in the layout, because the lookups are used without a null
        // check.
        findViewById( R.id.ActivityLoyalitySpend_PanelUserCard ).setVisibility( AppConfig.tabletLayoutEnabled ? View.VISIBLE : View.GONE );
        findViewById( R.id.ActivityLoyalitySpend_UserCardView ).setVisibility( AppConfig.tabletLayoutEnabled ? View.GONE : View.VISIBLE );
        findViewById( R.id.ActivityLoyalitySpend_Advertise).setVisibility( AppConfig.liveSupportEnabled ? View.VISIBLE : View.GONE );

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras() is used without a null check, so this activity expects to be started with
        // extras, as LoyalityDetailActivity does.
        String qrCode = bundle.getString("loyality_qr_string");
        if ( getIntent().hasExtra( "loyality_user_sex" )) {
            userSex = getIntent().getBooleanExtra("loyality_user_sex", true);
        } else {
            userSex = null;
        }

        // An absent or empty code leaves the image view empty, and nothing is encoded.
        if ( qrCode != null && !qrCode.isEmpty() ) {
            if ( !AppConfig.tabletLayoutEnabled) {
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                try {
                    BitMatrix bitMatrix = qrCodeWriter.encode(qrCode, BarcodeFormat.QR_CODE, 256, 256);
                    // The bitmap is sized from the matrix the writer returns, not from the
                    // requested 256, and every cell is copied one to one.
                    int width = bitMatrix.getWidth();
                    int height = bitMatrix.getHeight();
                    // RGB_565 has no alpha channel, and only black and white pixels are written:
                    // set modules become black and the rest white.
                    Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            qrBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    qrImage.setImageBitmap(qrBitmap);
                } catch (WriterException e) {
                    // An encoding failure is only logged, leaving the image view blank.
                    e.printStackTrace();
                }
            } else {
                //EAN-13
                qrCode = qrCode + String.valueOf(AppUtils.luhnCheckDigit(qrCode));
                EAN13Writer barCodeWriter = new EAN13Writer();
                try {
                    // A height of 100 gives a short, wide image for the linear barcode; the same
                    // pixel copy as in the QR branch follows.
                    BitMatrix bitMatrix = barCodeWriter.encode( qrCode, BarcodeFormat.EAN_13, 256, 100 );
                    int width = bitMatrix.getWidth();
                    int height = bitMatrix.getHeight();
                    Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            qrBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    qrImage.setImageBitmap(qrBitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }

        // The whole block runs only when the layout has the name view; pointsText, cardText and
        // userPhoto are then used without their own checks.
        if ( nameText != null ) {
            if ( AppUtils.hasUserCredentials( this )) {
                // Shown as the stored second name, a space, then the first name.
                nameText.setText( PreferencesStore.getLastSecondName(this) + " " + PreferencesStore.getLastFirstName(this) );
            } else {
                nameText.setVisibility( View.GONE );
            }
            pointsText.setText( String.valueOf( PreferencesStore.getUserLoyalityPoints(this)));
            cardText.setText( PreferencesStore.getUserLoyalityCard(this));
            String userPhotoString = bundle.getString("loyality_user_img_string");
            if ( userPhotoString == null ) {
                // With no photo extra, a placeholder chosen from the sex flag is shown; that flag
                // may be null.
                DisplayUtils.setAvatarPlaceholder(userSex, userPhoto);
            } else {
                Bitmap userPhotoBitmap = AppUtils.base64ToBitmap( userPhotoString );
                userPhoto.setImageBitmap( userPhotoBitmap );
            }
        }

        confirmButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK here is what makes LoyalityDetailActivity reload; leaving with back
                // returns the default RESULT_CANCELED and causes no reload.
                setResult( RESULT_OK );
                finish();
            }
        });
    }
}
