/*
 * Screen for requesting car insurance through a dealer, or for viewing and cancelling a request
 * that already exists. onCreate binds the views, reads offer, brand and dealer hints from the
 * intent extras, hides both buttons and requests the list of insurance types. Only when that list
 * arrives does handleServiceIdExtras pick a mode. With a service id it shows a read-only request,
 * taken from the passed entity or loaded from the network, with a dismiss button; otherwise it
 * shows the send button and loads the form data. The brand, dealer and insuranceType fields are
 * the selection that the pickers fill and that submission reads.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R.id;
import com.ralvadex.dm.lib.R.string;
import com.ralvadex.dm.lib.dialog.BrandSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.domain.InsuranceType;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.TypefaceCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class CarInsuranceActivity extends BaseActivity {
    private TextView dealerNameView;
    private TextView brandNameView;
    Button dismissButton, sendButton;
    TextView insuranceNameView;
    /**
     * -1 means no type chosen yet; isReadyToSubmit treats that value as missing.
     */
    int insuranceType = -1;
    /**
     * Set only when the extras carry service_id. Its presence marks the view-or-cancel mode, and
     * deletion and the 562 reload both use it.
     */
    String serviceId;
    Brand brand;
    Dealer dealer;
    List<Brand> brands;
    List<InsuranceType> insuranceTypes;
    com.ralvadex.dm.lib.dialog.MessageDialog informationDialog;
    private LinearLayout dealerRow;
    private LinearLayout vendorRow;
    private LinearLayout insuranceTypeRow;
    private LinearLayout buttonsRow;
    /**
     * A null list means no restriction; otherwise it is passed to DealerSelectDialog as the set of
     * dealer ids to offer.
     */
    List<String> dealerIds = null;
    String brandId = null;
    private TextView statusView;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();

        sendButton = (Button) findViewById(id.ActivityCarInsurance_SendButton);
        if (AppConfig.offlineSearchEnabled) {
            sendButton.setTextColor(getResources().getColor(R.color.special_text_color));
        }
        dismissButton = (Button) findViewById(id.ActivityCarInsurance_DismissButton);
        vendorRow = (LinearLayout) findViewById(id.ActivityCarInsurance_RowVendor);
        dealerRow = (LinearLayout) findViewById(id.RowDealer);
        insuranceTypeRow = (LinearLayout) findViewById(id.ActivityCarInsurance_RowInsuranceType);
        buttonsRow = (LinearLayout) findViewById(id.ActivityCarInsurance_RowButtons);
        dealerNameView = (TextView) findViewById(id.DealerName);
        brandNameView = (TextView) findViewById(id.ActivityCarInsurance_SelectVendor);
        // Placeholder text until a brand is picked; setBrand(null) restores the same text.
        brandNameView.setText(string.Fines_InputData);
        insuranceNameView = (TextView) findViewById(id.ActivityCarInsurance_InsuranceName);

        TextView titleView = (TextView) findViewById(id.ActivityCarInsurance_TextTitle);
        statusView = (TextView) findViewById(id.ActivityCarInsurance_TextStatus);
        if (AppConfig.offlineSearchEnabled) {
            statusView.setTextColor(getResources().getColor(R.color.special_text_color));
        }
        DisplayUtils.setAutocenterLabel((TextView) findViewById(id.DealerLabel));
        TextView chooseBrandView = (TextView) findViewById(R.id.ActivityCarInsurance_ChooseBrand);
        // Moto mode is checked first, so if both moto and BRP modes are enabled the moto label
        // wins.
        if (AppConfig.motoModeEnabled) {
            chooseBrandView.setText(string.ChooseMotoBrand);
        } else if (AppConfig.brpModeEnabled) {
            chooseBrandView.setText(string.ChooseBRPBrand);
        } else {
            chooseBrandView.setText(string.ChooseBrand);
        }

        titleView.setTypeface(TypefaceCache.loadTypeface("gfc_header.ttf", this));
        titleView.setText(formatTitle());
        if (AppConfig.darkThemeEnabled) {
            ((TextView) findViewById(id.ChooseDealer_Title)).setText(string.DialogDealerInfoPhones_Title_Autocenter);
        }
        // These helpers run after the dark-theme title is set and act on the same view.
        DisplayUtils.setMotocenterLabelById(string.DialogDealerInfoPhones_Title_Motocenter, (TextView) findViewById(id.ChooseDealer_Title));
        DisplayUtils.setBrpLabelById(string.DialogDealerInfoPhones_Title_BRP, (TextView) findViewById(id.ChooseDealer_Title));

        com.ralvadex.dm.lib.dialog.LoadingDialog dlg = new com.ralvadex.dm.lib.dialog.LoadingDialog(this, R.string.Message_Loading);
        // The loading dialog is registered with the network manager before the first request below
        // is issued.
        getNetworkManager().setLoadingDialog(dlg);

        Bundle extras = null;
        if (getIntent() != null)
            extras = getIntent().getExtras();

        if (extras != null) {
            // Precedence of dealer filters: a DealerSpecial offer supplies its id list, and a
            // non-null offer.DealerId then replaces it with a single entry. A dealer_id extra
            // replaces either one. For example, an offer with ids [a, b] plus dealer_id c leaves
            // [c].
            if (extras.containsKey("offer_ID")) {
                String specialId = extras.getString("offer_ID");
                Special offer = NewsFeedManager.getInstance().getCachedSpecial(specialId);
                if (offer instanceof DealerSpecial) {
                    dealerIds = offer.getDealersIds();
                }
                if (offer != null && offer.DealerId != null) {
                    dealerIds = new ArrayList<>();
                    dealerIds.add(offer.DealerId);
                }
            }
            if (extras.containsKey("brand_id")) {
                brandId = extras.getString("brand_id");
            }
            if (extras.containsKey("dealer_id")) {
                dealerIds = new ArrayList<>();
                dealerIds.add(extras.getString("dealer_id"));
            }
        }

        // Both buttons stay hidden until the types load; handleServiceIdExtras decides which one
        // to show. If the type list never arrives or comes back null, neither button appears.
        sendButton.setVisibility(View.GONE);
        dismissButton.setVisibility(View.GONE);
        // The extras are passed along so the mode is chosen only after insuranceTypes exists,
        // which getInsuranceTypeName needs when fillFromEntity runs.
        loadInsuranceTypes(extras);
        HashMap<String, String> dict = new HashMap<>();
        dict.put("Type", "Insurance");
        AnalyticsTracker.instance.trackWithProperties("ScreenOpened", dict);
    }

    /**
     * The title is upper-cased unless the feedback form is enabled.
     */
    private String formatTitle() {
        String title = getString(string.ActivityCarInsurance_Title);
        if (!AppConfig.feedbackFormEnabled) {
            return title.toUpperCase();
        }
        return title;
    }

    /**
     * Reached only from InsuranceTypesLoadedListener, after a non-null type list has been stored.
     */
    void handleServiceIdExtras(Bundle extras) {
        if (extras != null && extras.containsKey("service_id")) {
            serviceId = extras.getString("service_id");
            AppUtils.postAnalyticsEvent(this, "REQUEST_FROM_PUSH", "RequestId = \"" + serviceId + "\"; Type = \"Insurance\"; ");
            wireClickListeners();
            // A serialized entity in the extras is shown at once; without one, the entity is
            // fetched by serviceId.
            if (extras.containsKey("extra_entity")) {
                InsuranceEntity insuranceEntity = (InsuranceEntity) extras.getSerializable("extra_entity");
                if (insuranceEntity != null) {
                    fillFromEntity(insuranceEntity);
                }
                sendButton.setVisibility(View.GONE);
                if (!AppConfig.offlineSearchEnabled) {
                    dismissButton.setVisibility(View.VISIBLE);
                }
            } else {
                loadInsuranceEntity(serviceId);
            }
            // The extra's value can be null even when the key exists, hence the check before
            // marking the history item as reviewed.
            if (serviceId != null) {
                HistoryManager.getInstance().setReviewStatus(serviceId, UserHistoryItem.ItemType.INSURANCE_ENTITY, true);
            }
        } else {
            // New-request mode: the form is editable and loadFormData fetches its data.
            sendButton.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.GONE);
            loadFormData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 559 comes from the send flow's registration screen, 560 from the dismiss flow's, and 562
        // triggers a reload of the shown request.
        switch (requestCode) {
            // returned from the registration screen
            case 559:
                if (resultCode == Activity.RESULT_OK) {
                    // Submits the brand, dealer and type stored before registration was launched;
                    // requestInsurance set insuranceType for this round trip.
                    submitRegistration(insuranceType, dealer.dealerId, brand.id);
                }
                break;
            // returned from the registration screen that Dismiss opened
            case 560:
                if (resultCode == Activity.RESULT_OK) {
                    confirmCancellation();
                }
                break;
            case 562:
                if (serviceId != null && resultCode == Activity.RESULT_OK) {
                    loadInsuranceEntity(serviceId);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The information dialog is dismissed and dropped on stop, so it does not outlive the
        // visible screen.
        if (informationDialog != null) {
            informationDialog.dismiss();
            informationDialog = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_carinsurance;
    }

    /**
     * Each listener holds this activity and calls back into its package-level methods and fields.
     */
    protected void wireClickListeners() {
        sendButton.setOnClickListener(new InsuranceSendClickListener(this));
        dismissButton.setOnClickListener(new InsuranceDismissClickListener(this));
        dealerRow.setOnClickListener(new InsuranceDealerRowClickListener(this));
        vendorRow.setOnClickListener(new InsuranceBrandRowClickListener(this));
        insuranceTypeRow.setOnClickListener(new InsuranceTypeRowClickListener(this));
    }

    /**
     * The brands are copied into a new list, so the dialog gets a non-null list even before any
     * are loaded. The third argument is true only when offline search and loyalty are both
     * disabled.
     */
    final void showBrandPicker() {
        List<Brand> list = new ArrayList<>();
        if (brands != null) {
            list.addAll(brands);
        }
        BrandSelectDialog dialog = new BrandSelectDialog(this, list, !AppConfig.offlineSearchEnabled && !AppConfig.loyaltyEnabled);
        dialog.setListener(new InsuranceBrandSelectListener(this));
        dialog.show();
    }

    void setBrand(Brand item) {
        brand = item;
        if (item != null) {
            brandNameView.setText(item.name);
        } else {
            brandNameView.setText(string.Fines_InputData);
        }
    }

    final void showDealerPicker() {
        // The picker gets the user's city and the dealerIds filter that onCreate derived from the
        // extras.
        DealerSelectDialog dialog = new DealerSelectDialog(this, null, null, false, true, null, City.getUserCity(this), dealerIds, false, false);
        dialog.setDealerListener(new InsuranceDealerSelectListener(this, dialog));
        dialog.setCityClearedListener(new InsuranceCityClearedCallback(this));
        dialog.setClickListener(new InsuranceCityReselectedListener(this));
        dialog.show();
    }

    void setDealer(Dealer item) {
        // Passing null clears both the selection and the shown name.
        dealer = item;
        if (item != null) {
            dealerNameView.setText(item.name);
        } else {
            dealerNameView.setText("");
        }
    }

    /**
     * All three choices are required; any one missing blocks sending.
     */
    public boolean isReadyToSubmit() {
        return brand != null && dealer != null && insuranceType != -1;
    }


    public void requestInsurance(int insuranceType) {
        // The type is stored first so that it survives the registration screen and can be read
        // again in onActivityResult for 559.
        this.insuranceType = insuranceType;
        if (!AppUtils.hasUserCredentials(this)) {
            // Users without credentials go to registration first; the confirm dialog appears only
            // for users who already have credentials.
            startActivityForResult(AppUtils.getRegistrationIntent(this), 559);
        } else {
            confirmRegistration();
        }
    }

    private void confirmRegistration() {
        // The dialog title embeds dealer.name, so a dealer must already be selected.
        DisplayUtils.buildConfirmDialog(this, getResources().getString(string.ActivityCarInsurance_AlertTitle, dealer.name),
                new InsuranceConfirmSendListener(this), null).show();
    }

    final void confirmCancellation() {
        DisplayUtils.buildConfirmDialog(this, getResources().getString(string.ActivityCarInsurance_CancelAlertTitle, dealer.name),
                new InsuranceConfirmCancelListener(this), null).show();
    }

    /**
     * Shows an existing request read-only. The rebuilt Dealer carries only an id and a name, and
     * all three rows are disabled so nothing can be edited. A null brandId is shown as the Other
     * label.
     */
    void fillFromEntity(InsuranceEntity insuranceEntity) {
        Dealer temp = new Dealer();
        temp.dealerId = insuranceEntity.dealerId;
        temp.name = insuranceEntity.dealerName;
        setDealer(temp);
        dealerRow.setEnabled(false);
        insuranceNameView.setText(getInsuranceTypeName(insuranceEntity.insuranceType));
        insuranceTypeRow.setEnabled(false);
        if (insuranceEntity.brandId == null) {
            brandNameView.setText(string.Other);
        } else {
            brandNameView.setText(insuranceEntity.brandName);
        }
        vendorRow.setEnabled(false);
        sendButton.setVisibility(View.GONE);
        // A cancelled request hides the whole buttons row, so it cannot be cancelled again.
        if (insuranceEntity.state == RequestState.Cancelled) {
            buttonsRow.setVisibility(View.GONE);
        } else if (!AppConfig.offlineSearchEnabled) {
            dismissButton.setVisibility(View.VISIBLE);
        }
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(getResources().getString(string.ActivityServiceRegistration_TextStatus, DisplayUtils.requestStateTextExtended(this, insuranceEntity.state)));
    }

    /**
     * The listener is given the type so it can use it once the server returns the created entity.
     */
    void submitRegistration(final int insuranceType, final String dealerId, final String brandId) {
        DmSpiceRequest request = new InsuranceRegisterRequest(this, InsuranceEntity.class, dealerId, insuranceType, brandId);
        DmRequestListener<InsuranceEntity> listener = new InsuranceRegisterListener(this, insuranceType);
        getNetworkManager().executeRequest(request, listener);
    }

    void deleteRequest(final String serviceId) {
        // On success, InsuranceDeleteListener removes the calendar events for this id and closes
        // the screen.
        DmSpiceRequest request = new InsuranceDeleteRequest(this, Response.class, serviceId);
        DmRequestListener listener = new InsuranceDeleteListener(this, serviceId);
        getNetworkManager().executeRequest(request, listener);
    }

    private void loadInsuranceTypes(final Bundle extras) {
        DmSpiceRequest request = new InsuranceTypesRequest(this, InsuranceType.InsuranceTypesList.class);
        DmRequestListener<InsuranceType.InsuranceTypesList> listener = new InsuranceTypesLoadedListener(this, extras);
        getNetworkManager().executeRequest(request, listener);
    }

    public void loadFormData() {
        DmSpiceRequest request = new InsuranceFormDataRequest(this, BrandAccountData.class);
        DmRequestListener listener = new InsuranceFormDataListener(this);
        getNetworkManager().executeRequest(request, listener);
    }

    /**
     * Preselects the user's own dealer only when a user exists, that dealer is in the given list
     * and it lies in the user's city. Otherwise the current selection is left unchanged.
     */
    void applyUserDealer(Context context, List<Dealer> dealers, User user) {
        if (user == null
                || !AppUtils.containsDealer(user.dealer, dealers)
                || !AppUtils.isDealerInUserCity(context, user.dealer)){
            return;
        }
        setDealer(user.dealer);
    }

    private void loadInsuranceEntity(final String serviceId) {
        DmSpiceRequest request = new InsuranceEntityRequest(this, InsuranceEntity.class, serviceId);
        DmRequestListener<InsuranceEntity> listener = new InsuranceEntityListener(this);
        getNetworkManager().executeRequest(request, listener);
    }

    /**
     * Linear search by value. It returns "" when no type matches, and it expects insuranceTypes to
     * be loaded already.
     */
    private String getInsuranceTypeName(int insuranceType) {
        for (InsuranceType type : insuranceTypes) {
            if (type.value == insuranceType) {
                return type.name;
            }
        }
        return "";
    }

    /**
     * Only 1 and 2 have labels; any other value yields "".
     */
    String getInsuranceTypeLabel(int insuranceType) {
        switch (insuranceType) {
            case 1:
                return "KASKO";
            case 2:
                return "OSAGO";
            default:
                return "";
        }
    }
}
