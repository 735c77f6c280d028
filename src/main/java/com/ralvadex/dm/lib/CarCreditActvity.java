/*
 * Lets a user put together a car credit request by choosing a brand, a model, a dealer, a loan
 * term and an amount. When opened with a service id, it instead shows an existing request
 * read-only and offers to cancel it. Each selection change goes through selectBrand, selectModel
 * or selectDealer, which update brandId, modelId or selectedDealer and call refreshData.
 * refreshData picks a loading step from which of those three are set, with the dealerChanged and
 * modelChanged flags overriding that choice, and fetches brands, models or dealer ids through
 * apiLoader. Results feed setBrands and setModels, which auto-select a lone item and so can
 * re-enter refreshData. Submitting or cancelling without stored credentials detours through the
 * registration screen and resumes in onActivityResult.
 */
package com.ralvadex.dm.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.CreditMonthsAdapter;
import com.ralvadex.dm.lib.dialog.ActionCallback;
import com.ralvadex.dm.lib.dialog.BrandSelectDialog;
import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.dialog.ModelSelectDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.Brand.BrandList;
import com.ralvadex.dm.lib.domain.CarCreditEntity;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.CarModel.CarModelList;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.domain.StringList;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ThousandsSeparatorWatcher;
import com.ralvadex.dm.lib.sys.TypefaceCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit.client.Response;

/**
 * brandId, modelId and selectedDealer make up the current selection, and computeState reads them
 * to decide which loading step refreshData runs; the brands and models lists feed the pickers.
 */
public class CarCreditActvity extends LocationActivity {
    private View vendorRow;
    private View modelRow;

    private TextView selectVendorText;
    private TextView selectModelText;

    private Spinner monthSpinner;
    private EditText moneyEdit;
    private Button createButton;
    private Button cancelButton;

    private LinearLayout dealerRow;
    private TextView dealerNameText;

    private LinearLayout buttonsRow;

    private TextView statusText;

    /**
     * Success dialog from submitRequest, kept in a field so onStop can dismiss it.
     */
    MessageDialog infoDialog;

    String modelId;
    String brandId;
    Dealer selectedDealer;
    /**
     * Dealer restriction taken from the launch extras (an offer or a dealer_id); null means any
     * dealer may be offered.
     */
    List<String> dealerIds = null;
    /**
     * From the brand_id extra; case 0 of refreshData limits the dealer query to this brand, and
     * setBrands selects it when no brand is chosen yet.
     */
    String preselectedBrandId = null;
    /**
     * List handed to the dealer picker; every brand or model selection resets it to dealerIds, and
     * case 2 of refreshData narrows it to the dealers that carry the chosen model.
     */
    List<String> availableDealerIds;

    /**
     * When true, the next refreshData runs state 3 whatever computeState says, then the flag is
     * cleared.
     */
    private boolean dealerChanged = false;

    /**
     * When true and dealerChanged is false, the next refreshData runs state 2, then the flag is
     * cleared.
     */
    private boolean modelChanged = false;

    /**
     * Set only from the service_id extra; when present the screen shows that request instead of a
     * new form, and cancel and the 562 result use it.
     */
    String serviceId;

    private ServiceClient apiLoader;

    /**
     * Set when a dealer without an id is picked; it stops case 0 of refreshData from re-selecting
     * the user's own dealer afterwards.
     */
    boolean dealerCleared = false;

    private List<Brand> brands = new ArrayList<Brand>();
    private List<CarModel> models = new ArrayList<CarModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // apiLoader shows this loading dialog while each executeWithDialog request runs.
        LoadingDialog loading = new LoadingDialog(this, R.string.Message_Loading);
        apiLoader = new ServiceClient(this, loading);

        TextView title = (TextView) findViewById(R.id.ActivityCarCredit_TextTitle);
        statusText = (TextView) findViewById(R.id.ActivityCarCredit_TextStatus);

        if (AppConfig.offlineSearchEnabled) {
            statusText.setTextColor(getResources().getColor(R.color.special_text_color));
        }

        DisplayUtils.setMotocenterLabelById(R.string.ActivityCarCredit_ChooseMotocycle,
                (TextView) findViewById(R.id.ActivityCarCredit_ChooseVehicle));
        DisplayUtils.setBrpLabelById(R.string.ActivityCarCredit_ChooseBRP,
                (TextView) findViewById(R.id.ActivityCarCredit_ChooseVehicle));

        if (AppConfig.darkThemeEnabled) {
            ((TextView) findViewById(R.id.ActivityCarCredit_ChooseDealer)).setText(R.string.DialogDealerInfoPhones_Title_Autocenter);
        }
        DisplayUtils.setMotocenterLabelById(R.string.DialogDealerInfoPhones_Title_Motocenter,
                (TextView) findViewById(R.id.ActivityCarCredit_ChooseDealer));
        DisplayUtils.setBrpLabelById(R.string.DialogDealerInfoPhones_Title_BRP,
                (TextView) findViewById(R.id.ActivityCarCredit_ChooseDealer));

        Typeface typeface = TypefaceCache.loadTypeface("gfc_header.ttf", this);
        title.setTypeface(typeface);
        title.setText(getCreditTitle());
        DisplayUtils.setMotocenterLabel(getResources().getString(R.string.ActivityCarCredit_CreditTitleMoto).toUpperCase(), title);
        DisplayUtils.setBrpLabel(getResources().getString(R.string.ActivityCarCredit_CreditTitleBRP).toUpperCase(), title);

        TextView currency = ((TextView) findViewById(R.id.ActivityCarCredit_Currency));
        // The currency label comes from the server config held by the application object.
        currency.setText(String.format("%s", ((DmApplication) getApplication()).getServerConfig().currency));


        monthSpinner = (Spinner) findViewById(R.id.ActivityCarCredit_MonthValue);
        // The adapter supplies the month values; submitRequest casts the selected item to Integer,
        // and fillFromEntity looks up an index through indexOfMonths.
        monthSpinner.setAdapter(new CreditMonthsAdapter(this));

        vendorRow = findViewById(R.id.ActivityCarCredit_RowVendor);
        modelRow = findViewById(R.id.ActivityCarCredit_RowModel);

        selectVendorText = (TextView) findViewById(R.id.ActivityCarCredit_SelectVendorText);
        selectModelText = (TextView) findViewById(R.id.ActivityCarCredit_SelectModelText);

        // Placeholder shown while nothing is chosen; selectBrand, selectModel and setModels
        // restore it.
        selectVendorText.setText(R.string.Fines_InputData);
        selectModelText.setText(R.string.Fines_InputData);

        moneyEdit = (EditText) findViewById(R.id.ActivityCarCredit_MoneyToPayValue);

        dealerRow = (LinearLayout) findViewById(R.id.RowDealer);

        buttonsRow = (LinearLayout) findViewById(R.id.ActivityCarCredit_RowButtons);

        dealerNameText = (TextView) findViewById(R.id.DealerName);

        DisplayUtils.setAutocenterLabel((TextView) findViewById(R.id.DealerLabel));


        createButton = (Button) findViewById(R.id.ActivityCarCredit_ButtonCreate);
        cancelButton = (Button) findViewById(R.id.ActivityCarCredit_ButtonCancel);
        if (AppConfig.offlineSearchEnabled) {
            createButton.setTextColor(getResources().getColor(R.color.special_text_color));
            cancelButton.setVisibility(View.GONE);
        }

        wireClickListeners();
        // The watcher formats the amount as it is typed; submitRequest removes commas before
        // parsing it.
        moneyEdit.addTextChangedListener(new ThousandsSeparatorWatcher(moneyEdit));

        // confirmSubmit passes this field to the confirm dialog, so it must be assigned before any
        // create click can reach confirmSubmit, including the path through onActivityResult.
        requestClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // track only clicks in confirmation dialog
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("Type", "Credit");
                AnalyticsTracker.instance.trackWithProperties("RequestButtonPushed", properties);

                submitRequest();
            }
        };

        Bundle b = null;
        if (getIntent() != null) {
            b = getIntent().getExtras();
        }

        if (b != null) {
            // A DealerSpecial supplies its dealer list, but a non-null DealerId on the offer then
            // replaces that list with a single id.
            if (b.containsKey("offer_ID")) {
                Special special = NewsFeedManager.getInstance().getCachedSpecial(b.getString("offer_ID"));
                if (special instanceof DealerSpecial) {
                    dealerIds = special.getDealersIds();
                }

                if (special != null && special.DealerId != null) {
                    dealerIds = new ArrayList<String>();
                    dealerIds.add(special.DealerId);
                }
            }

            if (b.containsKey("brand_id")) {
                preselectedBrandId = b.getString("brand_id");
            }

            // Checked after the offer, so an explicit dealer_id wins over any dealers taken from
            // an offer.
            if (b.containsKey("dealer_id")) {
                dealerIds = new ArrayList<String>();
                dealerIds.add(b.getString("dealer_id"));
            }
            // Until a brand or model narrows it, the picker may offer every dealer allowed by the
            // extras.
            availableDealerIds = dealerIds;
        }

        // With a service_id extra the screen views an existing request: it is filled from the
        // extra entity when one is passed, otherwise loaded by id.
        if (b != null && b.containsKey("service_id")) {
            serviceId = b.getString("service_id");
            String action = "RequestId = \"" + serviceId + "\"; Type = \"Credit\"; ";
            AppUtils.postAnalyticsEvent(this, "REQUEST_FROM_PUSH", action);

            if (b.containsKey("extra_entity")) {
                fillFromEntity((CarCreditEntity) b.getSerializable("extra_entity"));
            } else {
                loadEntity(serviceId);
            }

            // The request is marked as reviewed in the history store under the car credit item
            // type.
            if (serviceId != null) {
                HistoryManager.getInstance().setReviewStatus(serviceId, UserHistoryItem.ItemType.CAR_CREDIT_ENTITY, true);
            }

        } else {
            // New request: only the create button is shown, and refreshData starts at state 0
            // because nothing is selected yet.
            createButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);

            refreshData();
        }

        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("Type", "Credit");
        AnalyticsTracker.instance.trackWithProperties("ScreenOpened", properties);

        showContent();
    }

    @Override
    protected void onStop() {
        // Dismissing and dropping the dialog here means a stopped activity keeps no success dialog
        // showing.
        super.onStop();
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_carcredit;
    }


    private String getCreditTitle() {
        String title = getString(R.string.ActivityCarCredit_CreditTitle);
        // The title is upper-cased unless feedbackFormEnabled is set.
        return !AppConfig.feedbackFormEnabled ? title.toUpperCase() : title;
    }

    /**
     * Fills the form from a loaded or passed request and locks every input; a null entity leaves
     * the form unchanged. Only the dealer's name and id are copied into selectedDealer, which is
     * enough for confirmCancel's title.
     */
    private void fillFromEntity(CarCreditEntity entity) {
        if (entity != null) {

            selectedDealer = new Dealer();
            selectedDealer.name = entity.dealerName;
            selectedDealer.dealerId = entity.dealerId;

            dealerNameText.setText(entity.dealerName);

            selectVendorText.setText(entity.brandName);
            selectModelText.setText(entity.modelName);

            dealerRow.setEnabled(false);
            // These rows are looked up by id again although vendorRow and modelRow already hold
            // them.
            findViewById(R.id.ActivityCarCredit_RowVendor).setEnabled(false);
            findViewById(R.id.ActivityCarCredit_RowModel).setEnabled(false);

            // The stored month count is mapped back to an adapter position so the spinner shows
            // the saved term.
            int index = ((CreditMonthsAdapter) monthSpinner.getAdapter()).indexOfMonths(entity.months);
            monthSpinner.setSelection(index);
            monthSpinner.setEnabled(false);
            moneyEdit.setText(String.valueOf(entity.money));
            moneyEdit.setEnabled(false);

            createButton.setVisibility(View.GONE);
            // A cancelled request hides the whole buttons row; otherwise the cancel button is
            // shown unless offlineSearchEnabled is set.
            if (entity.state == RequestState.Cancelled) {
                buttonsRow.setVisibility(View.GONE);
            } else if (!AppConfig.offlineSearchEnabled) {
                cancelButton.setVisibility(View.VISIBLE);
            }

            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getResources().getString(
                    R.string.ActivityServiceRegistration_TextStatus,
                    DisplayUtils.requestStateTextExtended(this, entity.state)));
        }
    }

    /**
     * Called from onCreate once the views are found; each listener only opens a picker or a
     * confirmation, and the real work happens in the select and confirm methods.
     */
    protected void wireClickListeners() {
        vendorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrandPicker();
            }
        });
        modelRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModelPicker();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form must be complete first; without credentials the user registers and
                // request code 559 resumes at confirmSubmit in onActivityResult.
                if (isFormComplete()) {
                    if (!AppUtils.hasUserCredentials(CarCreditActvity.this)) {
                        startActivityForResult(AppUtils.getRegistrationIntent(CarCreditActvity.this),
                                559);
                    } else {
                        confirmSubmit();
                    }
                } else {
                    new InformationDialog(CarCreditActvity.this, R.string.Message_RegistrationFailedNotAllData).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling needs credentials too; request code 560 resumes at confirmCancel
                // after registration.
                if (!AppUtils.hasUserCredentials(CarCreditActvity.this)) {
                    startActivityForResult(AppUtils.getRegistrationIntent(CarCreditActvity.this),
                            560);
                } else {
                    confirmCancel();
                }
            }
        });

        dealerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDealerPicker();
            }
        });

    }

    /**
     * Shows the current brands list; backing out of the dialog calls selectBrand(null), which
     * clears any chosen brand.
     */
    final void showBrandPicker() {
        BrandSelectDialog dlg = new BrandSelectDialog(this, brands, false);
        dlg.setListener(new SelectListener<Brand>() {
            @Override
            public void onItemSelected(Brand item) {
                selectBrand(item);
            }

            @Override
            public void onCancel() {
                selectBrand(null);
            }
        });
        dlg.show();
    }

    /**
     * Re-picking the same brand id, compared case-insensitively, changes nothing but
     * availableDealerIds. A new brand clears the model and refreshes: with no dealer, computeState
     * gives 1 and models are loaded for the brand. Clearing a set brand also empties the models
     * and drops the dealer; if a dealer was set, selectDealer(null) leaves dealerChanged true, so
     * the refresh runs state 3 and reloads every credit brand.
     */
    private void selectBrand(Brand item) {
        availableDealerIds = dealerIds;
        if (item != null && item.id != null) {
            if (brandId == null || !item.id.equalsIgnoreCase(brandId)) {
                brandId = item.id;
                modelId = null;
                selectVendorText.setText(item.name);
                refreshData();
            }
        } else if (brandId != null) {
            brandId = null;
            modelId = null;

            selectVendorText.setText(R.string.Fines_InputData);
            setModels(null);
            selectDealer(null);
            refreshData();
        }
    }

    /**
     * Shows the models of the chosen brand; backing out clears the model through
     * selectModel(null).
     */
    final void showModelPicker() {
        ModelSelectDialog dlg = new ModelSelectDialog(this, models);
        dlg.setListener(new SelectListener<CarModel>() {
            @Override
            public void onItemSelected(CarModel item) {
                selectModel(item);
            }

            @Override
            public void onCancel() {
                selectModel(null);
            }
        });
        dlg.show();
    }

    /**
     * A new model id sets modelChanged, so the refresh runs state 2 and fetches the dealer ids
     * that carry that model. Clearing the model refreshes by computeState instead: with a brand
     * and no dealer that is state 1, and with a brand and a dealer it is state 4.
     */
    private void selectModel(CarModel item) {
        availableDealerIds = dealerIds;
        if (item != null && item.id != null) {
            if (modelId == null || !item.id.equalsIgnoreCase(modelId)) {
                modelId = item.id;
                modelChanged = true;
                selectModelText.setText(item.name);
                refreshData();
            }
        } else if (modelId != null) {
            modelId = null;

            selectModelText.setText(R.string.Fines_InputData);
            refreshData();
        }
    }


    /**
     * The picker gets the current brandId, the user's city and availableDealerIds; when a city is
     * chosen inside it, a fresh picker is opened.
     */
    final void showDealerPicker() {
        final DealerSelectDialog dialog = new DealerSelectDialog(
                CarCreditActvity.this,
                brandId,
                null,
                false,
                true,
                null,
                City.getUserCity(this),
                availableDealerIds,
                true);

        dialog.setDealerListener(new DealerSelectListener(Objects.requireNonNull(dialog)) {
            @Override
            public void onDealerSelected(Dealer dealer) {
                selectDealer(dealer);
            }
        });
        // Clearing the city inside the picker also drops the chosen dealer.
        dialog.setCityClearedListener(new ActionCallback() {
            @Override
            public void execute() {
                selectDealer(null);
            }
        });
        dialog.setClickListener(new CitySelectionListener() {
            @Override
            public void onCitySelected(City city) {
                // Reopen the dealer picker after a city is chosen
                showDealerPicker();
            }
        });
        dialog.show();

    }

    /**
     * Acts only when the dealer really changes: for example, with dealer "7" selected, picking
     * dealer "7" again does nothing, and two nulls do nothing. A non-null pick triggers a refresh
     * that runs state 3 because dealerChanged is set. A dealer with a null id counts as clearing
     * and sets dealerCleared. A null argument only blanks the name and does not refresh, so
     * dealerChanged stays true until the next refreshData.
     */
    private void selectDealer(Dealer dealer) {
        if ((selectedDealer == null) || (dealer == null) || !selectedDealer.dealerId.equals(dealer.dealerId)) {
            if (selectedDealer != null || dealer != null) {
                selectedDealer = dealer;
                dealerChanged = true;

                if (dealer != null) {
                    if (dealer.dealerId == null) {
                        selectedDealer = null;
                        dealerCleared = true;
                        dealerNameText.setText("");
                    } else {
                        dealerNameText.setText(dealer.name);
                    }
                    refreshData();
                } else {
                    dealerNameText.setText("");
                }
            }
        }
    }


    /**
     * Brand and model ids must be non-empty, a dealer must be chosen, and the amount field must
     * hold at least one character.
     */
    protected boolean isFormComplete() {
        return !TextUtils.isEmpty(brandId)
                && !TextUtils.isEmpty(modelId)
                && (selectedDealer != null)
                && (moneyEdit.getText().toString().length() >= 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the news screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(this);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 559 and 560 come back from the registration screen; only a successful registration
        // continues, to the submit or the cancel confirmation.
        if (requestCode == 559) {
            if (resultCode == RESULT_OK) {
                confirmSubmit();
            }
        } else if (requestCode == 560) {
            if (resultCode == RESULT_OK) {
                confirmCancel();
            }
        } else if (requestCode == 562) {
            if (serviceId != null && resultCode == RESULT_OK) {
                loadEntity(serviceId);
            }
        }
    }

    private DialogInterface.OnClickListener requestClickListener;
    /**
     * Uses selectedDealer.name in the title, so a dealer must still be selected; the create click
     * checks this through isFormComplete before calling it.
     */
    final void confirmSubmit() {
        Dialog dlg = DisplayUtils.buildConfirmDialog(this,
                getResources().getString(R.string.ActivityCarCredit_AlertSubmitTitle, selectedDealer.name),
                requestClickListener, null).create();

        dlg.show();
    }

    /**
     * The title uses selectedDealer.name, which fillFromEntity sets in view mode.
     */
    final void confirmCancel() {
        Dialog dlg = DisplayUtils.buildConfirmDialog(this,
                getResources().getString(R.string.ActivityCarCredit_AlertCancelTitle, selectedDealer.name),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteRequest sends the delete request for this service id and closes
                        // the screen on success.
                        deleteRequest(CarCreditActvity.this.serviceId);
                    }
                }, null).create();
        dlg.show();
    }

    /**
     * Form values are read into finals here, so the request sends the values shown at the moment
     * of confirmation. Commas are removed before parsing, so "1,250,000" becomes 1250000.
     */
    final void submitRequest() {
        final int money = Integer.parseInt(moneyEdit.getText().toString().replace(",", ""));
        final int months = (Integer) monthSpinner.getSelectedItem();
        final String selectedModelId = modelId;
        final String dealerId = selectedDealer.dealerId;

        apiLoader.executeWithDialog(new DmSpiceRequest<CarCreditEntity>(CarCreditEntity.class) {
            @Override
            public CarCreditEntity loadDataFromNetwork() throws Exception {
                return createCredit();
            }

            // The dealer is marked as a favourite and the user profile is fetched before the
            // credit is registered; if either call throws, the exception leaves this method and
            // registerCredit is never reached.
            public CarCreditEntity createCredit() throws Exception {

                ((DmNetworkClient) getService()).getApi().makeFavorite(dealerId, new Object());
                ((DmNetworkClient) getService()).fetchUserProfile();

                CarCreditEntity request = new CarCreditEntity();
                request.money = money;
                request.months = months;
                request.modelId = selectedModelId;
                request.dealerId = dealerId;


                return ((DmNetworkClient) getService()).getApi().registerCredit(request);
            }
        }, new DmRequestListener<CarCreditEntity>() {
            @Override
            public void onResult(CarCreditEntity res) {
                // The success dialog appears only when the server returns an id; pressing its
                // button closes the screen.
                if (res.id != null) {
                    HashMap<String, String> properties = new HashMap<String, String>();
                    properties.put("Type", "Credit");
                    AnalyticsTracker.instance.trackWithProperties("Request", properties);
                    infoDialog = new MessageDialog(activity, R.layout.information_dialog_layout,
                            activity.getResources().getString(R.string.ActivityCarCredit_Success),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.finish();
                                }
                            });
                    infoDialog.show();
                }
            }
        });
    }

    /**
     * Runs through getNetworkManager rather than apiLoader. On success it removes the calendar
     * events stored under this service id and then closes the screen.
     */
    private void deleteRequest(final String serviceId) {
        DmRequestListener<Response> listener = new DmRequestListener<Response>() {
            @Override
            public void onResult(Response res) {
                AppUtils.removeCalendarEvents(activity, serviceId);
                finish();
            }
        };
        getNetworkManager().executeRequest(new DmSpiceRequest<Response>(Response.class) {
            @Override
            public Response loadDataFromNetwork() throws Exception {
                return deleteCredit();
            }

            public Response deleteCredit() throws Exception {
                return ((DmNetworkClient) getService()).getApi().deleteCredit(serviceId);
            }
        }, listener);
    }


    /**
     * Fetches the request by id and fills and locks the form through fillFromEntity; used when no
     * entity came with the intent and after a 562 result.
     */
    private void loadEntity(final String id) {
        apiLoader.executeWithDialog(new DmSpiceRequest<CarCreditEntity>(CarCreditEntity.class) {
            @Override
            public CarCreditEntity loadDataFromNetwork() throws Exception {
                return loadCredit();
            }

            public CarCreditEntity loadCredit() throws Exception {
                return ((DmNetworkClient) getService()).getApi().getCredit(id);
            }
        }, new DmRequestListener<CarCreditEntity>() {
            @Override
            public void onResult(CarCreditEntity res) {
                fillFromEntity(res);
            }
        });
    }


    /**
     * Encodes the selection as a step: 0 is nothing chosen, 1 is brand only, 2 is brand and model,
     * 3 is dealer only, and 4 is brand and dealer. Any other mix gives -1, for example brand,
     * model and dealer together, or a model without a brand.
     */
    private int computeState() {
        if (brandId == null && selectedDealer == null && modelId == null) return 0;
        if (brandId != null && selectedDealer == null && modelId == null) return 1;
        if (modelId != null && brandId != null && selectedDealer == null) return 2;
        if (selectedDealer != null && brandId == null && modelId == null) return 3;
        if (brandId != null && selectedDealer != null && modelId == null) return 4;

        return -1;
    }


    /**
     * Both flags are cleared before the switch, so each dealer or model change forces exactly one
     * step; dealerChanged wins when both are set. A state of -1 matches no case, and nothing is
     * loaded.
     */
    private void refreshData() {
        int state = computeState();
        if (dealerChanged) {
            state = 3;
        } else if (modelChanged) {
            state = 2;
        }
        dealerChanged = false;
        modelChanged = false;

        switch (state) {
            //Loads and set dealers and vendors to the list
            case 0: {

                // A single request loads the user, the dealers and the credit brands. Dealers are
                // filtered by brand only when preselectedBrandId is set, and then by dealerIds.
                DmSpiceRequest<AccountData> request = new DmSpiceRequest<AccountData>(AccountData.class) {
                    @Override
                    public AccountData loadDataFromNetwork() throws Exception {
                        return loadAccount();
                    }

                    public AccountData loadAccount() throws Exception {
                        AccountData data = new AccountData();
                        data.user = ((DmNetworkClient) getService()).getApi().getUser();
                        data.dealers = Dealer.filterDealerListByIds(((DmNetworkClient) getService()).getDealers(preselectedBrandId != null
                                ? Arrays.asList(preselectedBrandId) : null, null, false, true).list, dealerIds);
                        data.brands = ((DmNetworkClient) getService()).getApi().getCreditBrands().getList();

                        return data;
                    }
                };
                apiLoader.executeWithDialog(request, new DmRequestListener<AccountData>() {
                    @Override
                    public void onResult(AccountData data) {
                        final List<Dealer> dealers = data.dealers;
                        // After a city is chosen in the city dialog, a selected dealer from a
                        // different city is dropped.
                        DisplayUtils.showDealerCityDialog(activity, dealers, new CitySelectionListener() {
                            @Override
                            public void onCitySelected(City city) {
                                if (selectedDealer != null) {
                                    if (!city.isEquals(selectedDealer.city)) {
                                        selectDealer(null);
                                    }
                                }
                            }
                        });

                        // A lone dealer is picked automatically; then the user's own dealer is
                        // picked unless a dealer was cleared earlier.
                        if (dealers.size() == 1) {
                            selectDealer(dealers.get(0));
                        }

                        if (!dealerCleared) {
                            selectDealerFromUser(activity, dealers, data.user);
                        }

                        // setBrands may auto-select a brand and start another refresh before the
                        // model list is cleared here.
                        setBrands(data.brands);
                        setModels(null);

                    }
                });

                break;
            }
            //Loads and sets the models of the selected brand
            case 1: {

                apiLoader.executeWithDialog(new DmSpiceRequest<CarModelList>(CarModelList.class) {
                    @Override
                    public CarModelList loadDataFromNetwork() throws Exception {
                        return loadModels();
                    }

                    public CarModelList loadModels() throws Exception {
                        return new CarModelList(((DmNetworkClient) getService()).getApi().getCreditModelsByBrand(brandId).getList());
                    }
                }, new DmRequestListener<CarModelList>() {
                    @Override
                    public void onResult(CarModelList res) {
                        setModels(res.list);
                    }
                });
                break;
            }
            //Loads the dealer ids available for the selected model
            case 2: {

                apiLoader.executeWithDialog(new DmSpiceRequest<StringList>(StringList.class) {
                    @Override
                    public StringList loadDataFromNetwork() throws Exception {
                        return loadDealerIds();
                    }

                    public StringList loadDealerIds() throws Exception {
                        return new StringList(((DmNetworkClient) getService()).getApi().getDealersIdsByModel(modelId).getList());
                    }
                }, new DmRequestListener<StringList>() {
                    @Override
                    public void onResult(StringList res) {
                        // With an extras restriction the result is intersected with it: dealerIds
                        // ["1","2"] and result ["2","3"] give ["2"]. Without a restriction the
                        // result is used as is.
                        if (dealerIds != null) {
                            availableDealerIds = new ArrayList<String>();
                            for (String id : res.list) {
                                if (dealerIds.contains(id)) {
                                    availableDealerIds.add(id);
                                }
                            }
                        } else {
                            availableDealerIds = res.list;
                        }
                    }
                });
                break;
            }
            //Loads and set vendors from dealer to the list
            case 3: {

                apiLoader.executeWithDialog(new DmSpiceRequest<BrandList>(BrandList.class) {
                    @Override
                    public BrandList loadDataFromNetwork() throws Exception {
                        return loadBrands();
                    }

                    public BrandList loadBrands() throws Exception {
                        // Brands come from the selected dealer when there is one; otherwise the
                        // full credit brand list is loaded.
                        return selectedDealer != null ? new BrandList(((DmNetworkClient) getService()).getApi().getCreditBrandsByDealer(selectedDealer.dealerId).getList()) :
                                new BrandList(((DmNetworkClient) getService()).getApi().getCreditBrands().getList());
                    }
                }, new DmRequestListener<BrandList>() {
                    @Override
                    public void onResult(BrandList res) {
                        setBrands(res.list);
                    }
                });

                // with a brand chosen, the models are reloaded as well
                if (computeState() != 4 && computeState() != 1) {
                    break;
                }
            }
            //Loads and sets the models of the selected brand at the selected dealer
            case 4: {
                apiLoader.executeWithDialog(new DmSpiceRequest<CarModelList>(CarModelList.class) {
                    @Override
                    public CarModelList loadDataFromNetwork() throws Exception {
                        return loadModelsForDealer();
                    }

                    public CarModelList loadModelsForDealer() throws Exception {
                        // Models come from the brand at the selected dealer when there is one;
                        // otherwise all models of the brand are loaded.
                        return selectedDealer != null ? new CarModelList(
                                ((DmNetworkClient) getService()).getApi().getCreditModelsByBrandAndDealer(brandId, selectedDealer.dealerId).getList()) :
                                new CarModelList(((DmNetworkClient) getService()).getApi().getCreditModelsByBrand(brandId).getList());
                    }
                }, new DmRequestListener<CarModelList>() {
                    @Override
                    public void onResult(CarModelList res) {
                        setModels(res.list);
                    }
                });

                break;
            }
        }

    }

    /**
     * A null list becomes empty. A lone brand is auto-selected. Otherwise a chosen brand is
     * matched again by id, which changes nothing in selectBrand except resetting
     * availableDealerIds. With no brand chosen, preselectedBrandId is looked up; if the lookup
     * gives null, selectBrand(null) changes nothing but availableDealerIds because brandId is
     * null.
     */
    private void setBrands(List<Brand> brands) {
        brands = brands != null ? brands : new ArrayList<Brand>();
        if (this.brands == null) {
            selectVendorText.setText(R.string.Fines_InputData);
        }
        this.brands = brands;

        if (brands.size() == 1) {
            selectBrand(brands.get(0));
        } else if (brandId != null) {
            for (int i = 0; i < brands.size(); i++) {
                if (brandId.equals(brands.get(i).id)) {
                    selectBrand(brands.get(i));
                }
            }
        } else if (preselectedBrandId != null) {
            selectBrand(Brand.findItem(brands, preselectedBrandId));
        }

    }

    /**
     * Always resets the label to the placeholder, then auto-selects a lone model, which sets
     * modelChanged and runs state 2 if its id is new.
     */
    private void setModels(List<CarModel> models) {
        models = models != null ? models : new ArrayList<CarModel>();
        selectModelText.setText(R.string.Fines_InputData);
        this.models = models;

        if (this.models.size() == 1) {
            CarModel model = this.models.get(0);
            selectModel(model);
        }
    }

    /**
     * The user's own dealer is picked only if the user exists, the dealer appears in the loaded
     * list, and it lies in the user's city.
     */
    final void selectDealerFromUser(Context ctx, List<Dealer> dealers, User user) {
        if ((user != null)
                && AppUtils.containsDealer(user.dealer, dealers)
                && AppUtils.isDealerInUserCity(ctx, user.dealer)) {
            selectDealer(user.dealer);
        }
    }
}
