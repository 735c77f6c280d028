/*
 * Shows the loyalty card detail screen. On creation it picks at most one loyalty API from the
 * config flags and asks LoyalityInfoFragment.loadLoyalty to fill the embedded info panel, with
 * this activity as the callback. When a response arrives, onLoyaltyLoaded keeps its QR string and
 * renders the point history rows, but only under the liveSupportEnabled flag. The spend button
 * passes the QR, photo and sex extras to LoyalitySpendActivity under request code 1, and a
 * RESULT_OK back triggers another load. Confirming exit wipes the stored card data, clears the
 * card number on the server profile and finishes with a "loyality_changed" result.
 */
package com.ralvadex.dm.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.MolotokHistoryItem;
import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.fragments.LoyalityInfoFragment;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.network.KiaMagnitkaLoyalityApi;
import com.ralvadex.dm.lib.network.MolotokLoyalityApi;
import com.ralvadex.dm.lib.network.UnitLoyalityApi;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;

public class LoyalityDetailActivity extends BaseActivity implements LoyaltyCallback {

    UnitLoyalityApi unitApi;
    MolotokLoyalityApi molotokApi;
    KiaMagnitkaLoyalityApi bonusApi;

    private LoyalityInfoFragment infoFragment;

    private Button spendButton;
    private View exitButton;
    private LinearLayout historyList;

    /**
     * Set from the loyalty response in onLoyaltyLoaded; until then it is null and the spend button
     * does nothing.
     */
    String qrCode;
    String userImageString;
    /**
     * Null means the caller sent no sex extra, as distinct from true or false; it is forwarded to
     * the spend screen as it is.
     */
    Boolean userSex;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loyality_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        spendButton = (Button)findViewById(R.id.Loyality_SpendButton);
        exitButton = findViewById(R.id.Loyality_ExitButton);

        // The info panel is a fragment declared in this layout, and the null check covers its
        // absence; its own details and exit buttons are hidden, since this screen has its own exit
        // button.
        infoFragment = (LoyalityInfoFragment)getSupportFragmentManager().findFragmentById(R.id.LoyalityDetalisActivity_LoyalityPanel);
        if ( infoFragment != null ) {
            infoFragment.hideDetailsButton();
            infoFragment.hideExitButton();
        }

        historyList = (LinearLayout)findViewById(R.id.Loyality_HistoryList);

        userImageString = getIntent().getStringExtra( "loyality_user_img_string" );
        if ( getIntent().hasExtra( "loyality_user_sex" )) {
            userSex = getIntent().getBooleanExtra("loyality_user_sex", true);
        } else {
            userSex = null;
        }

        spendButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a QR string from a loaded response there is nothing to display, so the
                // tap is ignored.
                if ( qrCode == null || qrCode.isEmpty() ) return;

                Intent intent = new Intent(LoyalityDetailActivity.this, LoyalitySpendActivity.class);
                intent.putExtra("loyality_qr_string", qrCode);
                intent.putExtra( "loyality_user_img_string", userImageString );
                intent.putExtra( "loyality_user_sex", userSex );
                // Request code 1 is matched in onActivityResult to reload the loyalty data after
                // the user confirms on the spend screen.
                startActivityForResult(intent, 1);
            }
        });
        String userPin = PreferencesStore.getUserLoyalityPin( this );
        // With no stored PIN the button and the exit hint switch to texts for that case; the click
        // behaviour stays the same.
        if ( userPin == null ) {
            spendButton.setText(R.string.Loyality_Overcharge);

            TextView exitText = (TextView)findViewById(R.id.Loyality_ExitText);
            exitText.setText(R.string.Loyality_PressExitWithoutPin);
        }

        exitButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayUtils.buildConfirmDialogById( LoyalityDetailActivity.this, R.string.Loyality_ExitSubmit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm path reuses onLoadStarted, which unlinks the card and
                        // finishes this screen.
                        onLoadStarted();
                    }
                }, null).show();
            }
        });
        // At most one API is created. When no flag is set, all stay null and loadLoyalty
        // receives nulls.
        if (AppConfig.newsFeedEnabled ) {
            unitApi = LoyalityInfoFragment.createPhonePointsApi();
        } else if (AppConfig.liveSupportEnabled ) {
            molotokApi = LoyalityInfoFragment.createCardBalanceApi();
        } else if (AppConfig.tabletLayoutEnabled ) {
            bonusApi = LoyalityInfoFragment.createPhoneBonusApi();
        }
        // Loading starts by calling onLoadingChanged(false) directly, after the API fields are
        // set, so loadLoyalty receives them.
        showContent();
        onLoadingChanged( false );
    }

    /**
     * Here it runs from the exit confirmation: the local card, PIN and points are cleared first,
     * then a background request unlinks the card on the server.
     */
    @Override
    public void onLoadStarted() {
        PreferencesStore.setUserLoyalityCard(this, null);
        PreferencesStore.setUserLoyalityPin(this, null);
        PreferencesStore.setUserLoyalityPoints( this, 0 );

        getNetworkManager().executeRequest(
                new DmSpiceRequest<User>(User.class) {

                    @Override
                    public User loadDataFromNetwork() throws Exception {
                        return clearCardAndUpdate();
                    }

                    // Runs inside the request: it fetches the current user, blanks cardNumber,
                    // calls fetchUserProfile, then sends the modified user with updateUser and
                    // returns the server's copy.
                    public User clearCardAndUpdate() throws Exception {
                        User currentUser = getService().getApi().getUser();
                        currentUser.cardNumber = "";
                        getService().fetchUserProfile();
                        return getService().getApi().updateUser(currentUser);
                    }

                }, new DmRequestListener<User>() {
                    @Override
                    public void onResult(User result) {
                        // The result intent tells the opener that the loyalty state changed; the
                        // preferences are cleared again, this time including the stored QR.
                        Intent intent = new Intent();
                        intent.putExtra("loyality_changed", true);
                        PreferencesStore.setUserLoyalityCard(activity, null);
                        PreferencesStore.setUserLoyalityPin(activity, null);
                        PreferencesStore.setUserLoyalityPoints(activity, 0);
                        PreferencesStore.setUserLoyalityQr( activity, null );
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Delegates the whole load to the fragment's static helper, passing the stored card and
        // PIN, the configured API (the others null) and this activity as the callback; isLoading
        // is passed on unchanged.
        LoyalityInfoFragment.loadLoyalty( this, getNetworkManager(), unitApi, molotokApi, bonusApi, infoFragment, null, this, PreferencesStore.getUserLoyalityCard(this),
                PreferencesStore.getUserLoyalityPin(this), isLoading );
    }

    @Override
    public void onLoyaltyLoadedWithStatus(MolotokLoyalityResponse result, boolean success) {

    }

    @Override
    public void onLoyaltyLoaded(MolotokLoyalityResponse result) {
        if ( AppConfig.liveSupportEnabled ) {
        // Clears rows from an earlier load, so a reload after spending replaces the list rather
        // than appending to it.
        historyList.removeAllViews();
        qrCode = result.QR;
        for ( MolotokHistoryItem item : result.History ) {
            // Inflated with the list as parent for layout params, but attached only by the addView
            // below.
            View view = getLayoutInflater().inflate( R.layout.layout_loyality_history_item, historyList, false );

            TextView dateText = (TextView)view.findViewById(R.id.Loyality_HistoryItemDate);
            TextView descText = (TextView)view.findViewById(R.id.Loyality_HistoryItemDesc);
            TextView changeText = (TextView)view.findViewById(R.id.Loyality_HistoryPointsChange);
            View changeItem = view.findViewById(R.id.Loyality_HistoryPointsChangeItem);
            TextView totalText = (TextView)view.findViewById(R.id.Loyality_HistoryPointsTotal);
            ImageView changeImage = (ImageView)view.findViewById(R.id.Loyality_HistoryPointsChangeDirection);
            ImageView totalImage = (ImageView)view.findViewById(R.id.Loyality_HistoryPointsTotalImage);

            dateText.setText(item.Period);
            descText.setText(item.Document);
            // A zero change hides the change block with INVISIBLE rather than GONE, so it still
            // takes its space in the row.
            if ( item.Change == 0 ) {
                changeItem.setVisibility( View.INVISIBLE );
            } else {
                changeItem.setVisibility( View.VISIBLE);
                // The two branches box to Object: a change of 5 prints "+5", while -3 prints "-3"
                // because the negative number already carries its sign.
                changeText.setText( String.valueOf( item.Change > 0 ? "+" + item.Change : item.Change ));
                // Zero never reaches this branch, so >= 0 behaves like > 0 for both the arrow and
                // the colour.
                changeImage.setImageResource( item.Change >= 0 ? R.drawable.icon_points_up : R.drawable.icon_points_down );
                changeText.setTextColor( getResources().getColor( item.Change >= 0 ? R.color.loyality_green : R.color.loyality_red ));
            }
            totalText.setText(String.valueOf(item.Balance));
            totalImage.setImageResource( R.drawable.icon_points_total );
            historyList.addView( view );
        }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The spend screen returns RESULT_OK only from its confirm button, which re-runs the load
        // to refresh points and history.
        if ( requestCode == 1 ) {
            if ( resultCode == RESULT_OK ) {
                onLoadingChanged(false);
            }
        }

    }

}
