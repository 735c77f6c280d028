/*
 * Shows a loyalty card number and points balance, and fetches fresh balances from one of several
 * remote services. On view creation the fragment binds its views and shows the card and points
 * stored in PreferencesStore. Its setters only work after onViewCreated has assigned the view
 * fields. The static loadLoyalty picks one backend by AppConfig flags, calls it, stores the result
 * in PreferencesStore, updates the fragment if one is given, notifies a LoyaltyCallback and hides
 * the loading dialog. The static factories build the Retrofit clients that loadLoyalty is passed.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.LoyaltyCallback;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.domain.KiaMagnitkaLoyalityResponse;
import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.network.KiaMagnitkaLoyalityApi;
import com.ralvadex.dm.lib.network.MolotokLoyalityApi;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.network.UnitLoyalityApi;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class LoyalityInfoFragment extends BaseFragment {

    /**
     * Set only when the host activity implements LoyaltyCallback, so it stays null otherwise; each
     * use inside the fragment checks it first.
     */
    LoyaltyCallback listener = null;

    /**
     * Replaced with a new animation on every refresh tap, so the pivot always matches the button's
     * current size.
     */
    RotateAnimation refreshAnimation;

    private TextView pointsText;
    private TextView cardNumberText;
    ImageView refreshButton;

    private LinearLayout cardPanel;

    private ImageView detailsButton;
    private TextView exitButton;

    private RelativeLayout contentLayout;

    private boolean refreshing = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up later in
        // onViewCreated.
        return inflater.inflate(R.layout.loyality_layout, container, false);
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback still attaches, but the refresh, exit and
        // content taps then do nothing beyond the animation.
        if (activity instanceof LoyaltyCallback )
            listener = (LoyaltyCallback) activity;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        // The fields bound here back setPoints, setCardNumber and the hide/show methods, so those
        // must not be called before this method runs.
        cardPanel = (LinearLayout)view.findViewById(R.id.Loyality_CardPanel);
        cardNumberText = (TextView)view.findViewById(R.id.Loyality_LoyalityCardNumber);
        exitButton = (TextView) view.findViewById(R.id.Loyality_Exit);
        detailsButton = (ImageView) view.findViewById(R.id.Loyality_LoyalityDetailsButton);
        contentLayout = (RelativeLayout) view.findViewById(R.id.Loyality_Content);
        pointsText = (TextView) view.findViewById(R.id.Loyality_LoyalityPoints);
        TextView textLabel = (TextView) view.findViewById(R.id.Loyality_LoyalityPointsLabel);
        // The label text is uppercased at runtime with the default locale instead of being stored
        // uppercase in resources.
        textLabel.setText(getResources().getString(R.string.Loyality_YourPoints).toUpperCase());
        pointsText.setTypeface(null, Typeface.BOLD);
        refreshButton = (ImageView) view.findViewById(R.id.Loyality_LoyalityRefreshButton);
        // The refresh icon is tinted with the app base color before it is set, so one drawable
        // serves every color scheme.
        Drawable drawable = DisplayUtils.tintDrawable(getResources().getDrawable(R.drawable.refresh_loyality_btn), getResources().getColor(R.color.app_base_color));
        refreshButton.setImageDrawable(drawable);
        refreshButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick (View v ) {
                    // The pivot is the button centre in pixels taken from its laid-out size, so a
                    // 48x48 button rotates about (24, 24).
                    refreshAnimation = new RotateAnimation (0, 360f, refreshButton.getWidth()/2, refreshButton.getHeight()/2);
                    refreshAnimation.setInterpolator(new LinearInterpolator());
                    // A repeat count of 0 plays one full turn over 1000 ms per tap.
                    refreshAnimation.setRepeatCount(0);
                    refreshAnimation.setDuration(1000);
                    refreshButton.startAnimation(refreshAnimation);
                    if (listener != null )
                    listener.onLoadingChanged(false);
                }
            }
        );
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // With SMS opt-in enabled the whole card panel is hidden, though points still load into
        // the other views.
        if (AppConfig.smsOptInEnabled) {
            cardPanel.setVisibility(View.GONE);
        }
        // If any of these three flags is on, the details button is hidden and the content area
        // gets no click listener; otherwise tapping the content calls onLoadFinished.
        if (AppConfig.newsFeedEnabled || AppConfig.recentSearchesEnabled || AppConfig.emulatorCheckEnabled) {
            hideDetailsButton();
        }
        else
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onLoadFinished();
                }
            });
        // Cached values are shown at once, so the screen is filled before any network load
        // completes.
        setCardNumber(PreferencesStore.getUserLoyalityCard(getActivity()));
        setPoints(String.valueOf(PreferencesStore.getUserLoyalityPoints(getActivity())));
    }

    public void hideContent() {
        contentLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Reports onLoadStarted to the host; the fragment does not close itself.
     */
    final void exit() {
        if (listener != null)
            listener.onLoadStarted();
    }

    /**
     * Takes display text as is; callers format the number, so different backends show different
     * forms.
     */
    public void setPoints(String value) {
        pointsText.setText(value);
    }

    public void setCardNumber(String value) {
        cardNumberText.setText(value);
    }

    public void hideExitButton() {
        exitButton.setVisibility(View.GONE);
    }

    public void hideDetailsButton() {
        detailsButton.setVisibility(View.GONE);
    }

    /**
     * The flags are tested in order newsFeed, liveSupport, tabletLayout, then the default, and
     * only the first true one runs. The fragment and loadingDialog may be null. The listener is
     * called with no null check in every branch but the first, so it must be non-null there.
     */
    public static void loadLoyalty(final Context context, ServiceClient serviceClient, UnitLoyalityApi phonePointsApi, MolotokLoyalityApi cardBalanceApi, KiaMagnitkaLoyalityApi phoneBonusApi, final LoyalityInfoFragment fragment, final LoadingDialog loadingDialog, final LoyaltyCallback listener, final String cardNumber, final String pin, final boolean pinCheck) {

        if (AppConfig.newsFeedEnabled) {
            if(AppUtils.hasUserCredentials(context)){
                String phone = PreferencesStore.getPhone(context);
                // Drops the country prefix, so "+79001234567" is sent as "9001234567".
                if (phone.startsWith("+7"))
                    phone = phone.substring(2);
                phonePointsApi.getUnitLoyalityPoines(phone,new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        handlePointsResponse(result, response);
                    }

                    // The body is plain cp1251 text; the last number found in it is shown as the points
                    public void handlePointsResponse(Response result, Response response) {
                        try {
                            // The body bytes are decoded as cp1251 before the number search.
                            String body = IOUtils.toString(result.getBody().in(), "cp1251");
                            // Matches integers or decimals such as "120", "3.5" or ".5"; a body
                            // with no digits leaves the points unchanged.
                            Pattern p = Pattern.compile("[0-9]*\\.?[0-9]+");
                            Matcher m = p.matcher(body);
                            while (m.find()){
                                if (fragment != null)
                                    fragment.setPoints(m.group());
                            }
                        } catch (IOException e) {
                            // A read error is only printed, and the fragment keeps its previous
                            // points.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the dialog is hidden before the error is shown, so the two
                        // never appear together.
                        if (loadingDialog != null)
                            loadingDialog.hide();
                        ErrorDialog dialog = new ErrorDialog(context, R.string.Message_ServerError);
                        dialog.show();
                    }
                });
            }
        }
        else if(AppConfig.liveSupportEnabled) {
            // With no card number this branch sends no request and calls no callback.
            if (cardNumber != null) {
                cardBalanceApi.getMolotokLoyalityPoints(cardNumber, pin, new Callback<MolotokLoyalityResponse>() {

                    @Override
                    public void success(MolotokLoyalityResponse result, Response response) {
                        handleBalanceResponse(result, response);
                    }

                    public void handleBalanceResponse(MolotokLoyalityResponse result, Response response) {
                        // Balance and QR are stored before the UI update, so they persist even
                        // when no fragment is given.
                        PreferencesStore.setUserLoyalityPoints(context,result.Balance);
                        PreferencesStore.setUserLoyalityQr(context, result.QR);
                        if (fragment != null) {
                            // The int cast drops the fraction, so a balance of 150.75 is shown as
                            // "150".
                            fragment.setPoints(String.valueOf((int) result.Balance));
                            fragment.setCardNumber(cardNumber);
                        }
                        // With pinCheck the listener first gets the server's pin verdict, then the
                        // usual onLoyaltyLoaded.
                        if (pinCheck)
                            listener.onLoyaltyLoadedWithStatus(result, result.PinIsCorrect);
                        listener.onLoyaltyLoaded(result);
                        if (loadingDialog != null)
                            loadingDialog.hide();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (loadingDialog != null)
                            loadingDialog.hide();
                        try {
                            // The error body is read with the default charset. A failure with no
                            // HTTP response makes getResponse null, and the catch below shows the
                            // server error.
                            String responseStr = IOUtils.toString(retrofitError.getResponse().getBody().in());
                            // Any body containing CARD_NOT_FOUND is treated as an unknown card and
                            // shown as information, not as an error.
                            if(responseStr.contains("CARD_NOT_FOUND")) {
                                InformationDialog dialog = new InformationDialog(context, R.string.Loyality_CardNotFound);
                                dialog.show();
                            }
                            else {
                                ErrorDialog dialog = new ErrorDialog(context, R.string.Message_ServerError);
                                dialog.show();
                            }
                        } catch (Exception e) {
                            ErrorDialog dialog = new ErrorDialog(context, R.string.Message_ServerError);
                            dialog.show();
                        }
                    }
                });
            }
        }
        else if (AppConfig.tabletLayoutEnabled) {
            if(AppUtils.hasUserCredentials(context)) {
                String phone = PreferencesStore.getPhone(context);
                // Phone is turned into the card number: a leading 7 and a check digit
                if (phone.startsWith("+7")) {
                    phone = "7" + phone.substring(1);
                    phone = phone + AppUtils.luhnCheckDigit(phone);
                }
                phoneBonusApi.getLoyalityPoines("YOUR_PARTNER_ID", phone, new Callback<KiaMagnitkaLoyalityResponse>() {
                    @Override
                    public void success(KiaMagnitkaLoyalityResponse response, Response response2) {
                        handleBonusResponse(response, response2);
                    }

                    public void handleBonusResponse(KiaMagnitkaLoyalityResponse response, Response response2) {
                        // A null body leaves the points, the store and the listener untouched.
                        if (response != null) {
                            if (fragment != null)
                                fragment.setPoints(String.valueOf(response.bonus));
                            listener.onLoyaltyLoaded(null);
                            // Bonus is stored as a float, the same type the other branches save.
                            PreferencesStore.setUserLoyalityPoints(context,(float) response.bonus);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (loadingDialog != null)
                            loadingDialog.hide();
                        ErrorDialog dialog = new ErrorDialog(context, R.string.Message_ServerError);
                        dialog.show();
                    }
                });
            }
        }
        else if (cardNumber != null) {
            // The default branch runs through the service client rather than Retrofit callbacks,
            // and it yields the balance as a Double.
            serviceClient.executeRequest(new DmSpiceRequest<Double>(Double.class) {
                @Override
                public Double loadDataFromNetwork() throws Exception {
                    return loadBonusPoints();
                }

                public Double loadBonusPoints() throws Exception {
                    // With emulatorCheckEnabled, slashes in the card number are replaced before
                    // the request is made.
                    if (AppConfig.emulatorCheckEnabled)
                        return ((DmNetworkClient) getService()).getApi().getBonusPoints(escapeSlashes(cardNumber));
                    else
                        return ((DmNetworkClient) getService()).getApi().getBonusPoints(cardNumber);
                }
            }, new DmRequestListener<Double>() {
                @Override
                public void onResult(Double result) {
                    // Unlike the card-balance branch, the shown value keeps its fraction: 42.0 is
                    // displayed as "42.0".
                    PreferencesStore.setUserLoyalityPoints(context, result.floatValue());
                    if (fragment != null) {
                        fragment.setPoints(result.toString());
                        fragment.setCardNumber(cardNumber);
                    }
                    // This path has no pin verification, so pinCheck always reports the pin as
                    // correct.
                    if (pinCheck)
                        listener.onLoyaltyLoadedWithStatus(null, true);
                    listener.onLoyaltyLoaded(null);
                    if (loadingDialog != null)
                        loadingDialog.hide();
                }
            });
        }
    }

    /**
     * Every "/" is replaced with a substitute character; the pattern contains no regex
     * metacharacters, so it matches literally.
     */
    private static String escapeSlashes(String value) {
        return value.replaceAll("/", "║");
    }

    /**
     * Each call builds a new OkHttp client with logging off. Gson parses dates as year-month-day,
     * 'T', then hour:minute:second with no zone part.
     */
    public static MolotokLoyalityApi createCardBalanceApi () {
        final String endpoint = AppConfig.cardBalanceUrl;
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .setConverter(
                        new GsonConverter(new GsonBuilder().setDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss").create())
                ).build()
                .create(MolotokLoyalityApi.class);
    }

    /**
     * No converter is set, so the points handler reads the raw response body itself. Full logging
     * is on only when DEBUG is true.
     */
    public static UnitLoyalityApi createPhonePointsApi () {
        final String endpoint = AppConfig.phonePointsUrl;
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(AppConfig.DEBUG.booleanValue() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(UnitLoyalityApi.class);
    }

    /**
     * Built the same way as the phone points client, but against phoneBonusUrl and producing the
     * bonus API interface.
     */
    public static KiaMagnitkaLoyalityApi createPhoneBonusApi () {
        final String endpoint = AppConfig.phoneBonusUrl;
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(AppConfig.DEBUG.booleanValue() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(KiaMagnitkaLoyalityApi.class);
    }


}
