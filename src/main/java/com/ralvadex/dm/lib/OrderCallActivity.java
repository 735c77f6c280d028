/*
 * Runs a screen that requests a callback from a dealer, or shows an existing callback request and
 * lets the user cancel it. onCreate binds the views and reads the intent extras. With
 * "service_id", the request comes from a passed entity or is fetched by id, and the form is locked
 * read-only. Without it, the user, the dealers and the departments are loaded so a new request can
 * be made, and a dealer may be preselected. The fields dealer and department hold the current
 * choice; the pickers write them, and the confirm dialogs, submitOrder and the cancel path read
 * them. Actions that need credentials go through registration first and carry on in
 * onActivityResult.
 */
package com.ralvadex.dm.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.dialog.ActionCallback;
import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.dialog.DepartmentSelectDialog;
import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.OrderCallEntity;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.TypefaceCache;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * Selection state lives in package-private and private fields, which the click listeners and
 * network result listeners below read and change on the UI thread.
 */
public class OrderCallActivity extends BaseActivity {
    /**
     * Success message shown after an order is placed; onStop dismisses it and nulls it, and the
     * next successful submit creates a new one.
     */
    MessageDialog dialog;
    private LinearLayout buttonsRow;
    private TextView statusText;
    Button actionButton;
    private Button cancelButton;
    private TextView departmentNameText;
    private TextView dealerNameText;
    private LinearLayout departmentRow;
    private LinearLayout dealerRow;
    /**
     * Created once in onCreate and reused by showSubmitConfirm; it reads dealer and department
     * when the user confirms, not when the dialog is built.
     */
    private DialogInterface.OnClickListener submitListener;
    Dealer dealer;
    /**
     * Filled only on the new-request path of loadOrderCall, and left null there in offline search
     * mode; handed unchanged to DepartmentSelectDialog.
     */
    List<OrderedDepartment> departments;
    /**
     * A null department means any department, and the order is then sent with a null departmentId;
     * selectDealer clears this field whenever the dealer changes.
     */
    OrderedDepartment department;
    /**
     * Id of an existing request from the "service_id" extra, used to delete it and to reload it on
     * request code 562.
     */
    String serviceId;
    /**
     * Stays null unless the screen was opened with an "offer_ID" whose cached special is a
     * DealerSpecial; it is passed to the dealer picker and to Dealer.filterDealerListByIds.
     */
    List<String> dealerIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // In offline search mode the action button and status text get the special text color and
        // the department row is hidden.
        actionButton = (Button) findViewById(R.id.ActivityOrderCall_ButtonAction);
        if (AppConfig.offlineSearchEnabled)
            actionButton.setTextColor(getResources().getColor(R.color.special_text_color));
        cancelButton = (Button) findViewById(R.id.ActivityOrderCall_ButtonCancel);
        TextView title = (TextView) findViewById(R.id.ActivityOrderCall_TextTitle);
        statusText = (TextView) findViewById(R.id.ActivityOrderCall_TextStatus);
        if (AppConfig.offlineSearchEnabled)
            statusText.setTextColor(getResources().getColor(R.color.special_text_color));
        Typeface gfc = TypefaceCache.loadTypeface("gfc_header.ttf", this);
        title.setTypeface(gfc);
        title.setText(buildTitle());
        dealerRow = (LinearLayout) findViewById(R.id.RowDealer);
        departmentRow = (LinearLayout) findViewById(R.id.ActivityOrderCall_RowDepartment);
        if (AppConfig.offlineSearchEnabled)
            departmentRow.setVisibility(View.GONE);
        buttonsRow = (LinearLayout) findViewById(R.id.ActivityOrderCall_RowButtons);
        dealerNameText = (TextView) findViewById(R.id.DealerName);
        departmentNameText = (TextView) findViewById(R.id.ActivityOrderCall_DepartmentName);
        TextView dealerLabel = (TextView) findViewById(R.id.DealerLabel);
        DisplayUtils.setAutocenterLabel(dealerLabel);
        // The dark-theme text and the two DisplayUtils label calls below all target the same
        // ChooseDealer_Title view; the text that stays is whatever the last call that changes it
        // sets.
        if (AppConfig.darkThemeEnabled) {
            TextView chooseDealerTitle = (TextView) findViewById(R.id.ChooseDealer_Title);
            chooseDealerTitle.setText(R.string.DialogDealerInfoPhones_Title_Autocenter);
        }
        DisplayUtils.setMotocenterLabelById(R.string.DialogDealerInfoPhones_Title_Motocenter, (TextView) findViewById(R.id.ChooseDealer_Title));
        DisplayUtils.setBrpLabelById(R.string.DialogDealerInfoPhones_Title_BRP, (TextView) findViewById(R.id.ChooseDealer_Title));
        // Touching outside the loading dialog does not dismiss it while a request is in flight.
        getLoadingDialog().setCanceledOnTouchOutside(false);
        submitListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> props = new HashMap<>();
                props.put("Type", "Callback");
                AnalyticsTracker.instance.trackWithProperties("RequestButtonPushed", props);
                submitOrder(dealer, department);
            }
        };
        wireClickListeners();
        // Both the offer and the service checks read from these extras, so a null intent or a
        // missing bundle falls through to the new-request branch.
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        if (extras != null && extras.getString("offer_ID") != null) {
            // instanceof is false for a null result, so an offer that is not cached leaves
            // dealerIds null.
            Special specialEntity = NewsFeedManager.getInstance().getCachedSpecial(extras.getString("offer_ID"));
            if (specialEntity instanceof DealerSpecial) {
                DealerSpecial dealerSpecial = (DealerSpecial) specialEntity;
                dealerIds = dealerSpecial.getDealersIds();
            }
        }
        // If the key is there with a null value and no "extra_entity", loadOrderCall(null) takes
        // the new-request branch, and the history mark below is skipped.
        if (extras != null && extras.containsKey("service_id")) {
            serviceId = extras.getString("service_id");
            AppUtils.postAnalyticsEvent(this, "REQUEST_FROM_PUSH", "RequestId = \"" + serviceId + "\"; Type = \"Callback\"; ");
            if (extras.containsKey("extra_entity")) {
                // A passed entity is shown at once, with no network call; otherwise the request is
                // fetched by its id.
                showOrderCall((OrderCallEntity) extras.getSerializable("extra_entity"));
            } else {
                loadOrderCall(serviceId);
            }
            if (serviceId != null)
                HistoryManager.getInstance().setReviewStatus(serviceId, UserHistoryItem.ItemType.ORDER_CALL_ENTITY, true);
        } else {
            // New request: only the submit button is offered.
            actionButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            loadOrderCall(null);
        }
        // "ScreenOpened" is tracked on both paths, after the branch above.
        HashMap<String, String> props = new HashMap<>();
        props.put("Type", "Callback");
        AnalyticsTracker.instance.trackWithProperties("ScreenOpened", props);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            // Dismissing here keeps the dialog from outliving the activity's visible state; the
            // null lets a later stop skip it.
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Uses the library's R class by its full name.
        return com.ralvadex.dm.lib.R.layout.activity_ordercall;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the two registration codes handled below, code 562 with RESULT_OK fetches the
        // existing request again by serviceId and redraws it.
        super.onActivityResult(requestCode, resultCode, data);
        // 559 and 560 are started by the action and cancel buttons when the user has no credentials
        if (requestCode == 559) {
            // A successful registration submits the order with the current dealer and department
            // and skips the confirm dialog. submitOrder does nothing while no dealer is selected.
            if (resultCode == RESULT_OK)
                submitOrder(dealer, department);
        } else if (requestCode == 560) {
            // After registration for cancel, the user still has to confirm before the delete is
            // sent.
            if (resultCode == RESULT_OK)
                showCancelConfirm();
        } else if (requestCode == 562 && resultCode == RESULT_OK)
            loadOrderCall(serviceId);
    }

    /**
     * The title is uppercased unless feedbackFormEnabled is set.
     */
    private String buildTitle() {
        String title = getString(R.string.ActivityOrderCall_Title);
        if (!AppConfig.feedbackFormEnabled) {
            title = title.toUpperCase();
        }
        return title;
    }

    /**
     * Builds a minimal Dealer and OrderedDepartment from the entity's flat fields, selects them,
     * and locks both rows; a null entity changes nothing.
     */
    private void showOrderCall(OrderCallEntity orderCall) {
        if (orderCall != null) {
            Dealer dealer = new Dealer();
            dealer.dealerId = orderCall.dealerId;
            dealer.name = orderCall.dealerName;
            // The dealer has to be selected before the department, because selectDealer calls
            // clearDepartment when the dealer is new and would wipe a department set earlier.
            selectDealer(dealer);
            OrderedDepartment orderedDepartment = new OrderedDepartment();
            orderedDepartment.dealerId = orderCall.dealerId;
            orderedDepartment.id = orderCall.departmentId;
            orderedDepartment.name = orderCall.departmentName;
            selectDepartment(orderedDepartment);
            findViewById(R.id.ChooseDealer_Title).setVisibility(View.GONE);
            dealerRow.setEnabled(false);
            departmentRow.setEnabled(false);
            // With no department id on the request, the row would only show the any-department
            // label, so it is hidden.
            if (AppConfig.offlineSearchEnabled || orderedDepartment.id == null)
                departmentRow.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            // A live request offers cancel (not in offline mode); a cancelled one hides the whole
            // button row.
            if (orderCall.status != RequestState.Cancelled) {
                if (!AppConfig.offlineSearchEnabled)
                    cancelButton.setVisibility(View.VISIBLE);
            } else {
                buttonsRow.setVisibility(View.GONE);
            }
            statusText.setVisibility(View.VISIBLE);
            // The status string wraps the extended display text for the request state.
            statusText.setText(getResources().getString(R.string.ActivityServiceRegistration_TextStatus,
                    DisplayUtils.requestStateTextExtended(this, orderCall.status)));
        }
    }

    /**
     * Both action and cancel require stored credentials first. Without them, registration opens
     * instead, under request code 559 for the action and 560 for cancel.
     */
    protected void wireClickListeners() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.hasUserCredentials(OrderCallActivity.this)) {
                    startActivityForResult(AppUtils.getRegistrationIntent(OrderCallActivity.this), 559);
                    return;
                }
                showSubmitConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.hasUserCredentials(OrderCallActivity.this)) {
                    startActivityForResult(AppUtils.getRegistrationIntent(OrderCallActivity.this), 560);
                    return;
                }
                showCancelConfirm();
            }
        });
        // Tapping the dealer row opens the picker each time.
        dealerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDealerPicker();
            }
        });
        departmentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Departments are listed per dealer, so the picker does nothing until a dealer is
                // chosen; departments may still be null here.
                if (dealer != null) {
                    DepartmentSelectDialog dialog = new DepartmentSelectDialog(OrderCallActivity.this, departments, dealer);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Choosing another city in the picker calls this method again, so a fresh picker for the new
     * city replaces the old one; clearing the city clears the dealer.
     */
    final void showDealerPicker() {
        // The user's current city and dealerIds are passed in, so the list can be narrowed to the
        // offer's dealers.
        final DealerSelectDialog dealerSelectDialog = new DealerSelectDialog(OrderCallActivity.this, null, null, true, true, null, City.getUserCity(OrderCallActivity.this), dealerIds, false, false);
        dealerSelectDialog.setDealerListener(new DealerSelectListener(dealerSelectDialog) {
            @Override
            public void onDealerSelected(Dealer dealer) {
                selectDealer(dealer);
            }
        });
        dealerSelectDialog.setCityClearedListener(new ActionCallback() {
            @Override
            public void execute() {
                selectDealer(null);
            }
        });
        dealerSelectDialog.setClickListener(new CitySelectionListener() {
            @Override
            public void onCitySelected(City newCity) {
                showDealerPicker();
            }
        });
        dealerSelectDialog.show();
    }

    /**
     * The department is kept only when the same dealer id is picked again. For example, dealer A
     * with department X, then A again, keeps X; switching to B, or to null, resets the label to
     * any department.
     */
    private void selectDealer(Dealer dealer) {
        if (dealer == null || this.dealer == null || !dealer.dealerId.equals(this.dealer.dealerId))
            clearDepartment();
        this.dealer = dealer;
        if (dealer != null)
            dealerNameText.setText(dealer.name);
        else
            dealerNameText.setText("");
    }

    private void clearDepartment() {
        department = null;
        // The label shows "any department" while the field is null.
        departmentNameText.setText(R.string.AnyDepartment);
    }

    /**
     * Public so it can be called from outside this class. A null argument clears the field but
     * leaves the old label text in place.
     */
    public void selectDepartment(OrderedDepartment orderedDepartment) {
        department = orderedDepartment;
        if (orderedDepartment != null)
            departmentNameText.setText(orderedDepartment.name);
    }

    /**
     * With no dealer chosen, no dialog opens and nothing is sent.
     */
    final void showSubmitConfirm() {
        if (dealer != null) {
            String message = getResources().getString(R.string.ActivityOrderCall_AlertSubmitTitle, dealer.name);
            DisplayUtils.buildConfirmDialog(this, message, submitListener, null).show();
        }
    }

    final void showCancelConfirm() {
        // The message names the current dealer, and confirming deletes the request by serviceId.
        String message = getResources().getString(R.string.ActivityOrderCall_AlertCancelTitle, dealer.name);
        DisplayUtils.buildConfirmDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteRequest(serviceId);
            }
        }, null).show();
    }

    /**
     * The parameters are final so the background request can capture them. makeFavorite and
     * fetchUserProfile run before orderCall in loadDataFromNetwork, so an exception in either
     * stops the order from being sent.
     */
    private void submitOrder(final Dealer dealer, final OrderedDepartment department) {
        if (dealer != null) {
            getNetworkManager().executeRequest(new DmSpiceRequest(OrderCallEntity.class) {
                public OrderCallEntity loadDataFromNetwork() throws Exception {
                    ((DmNetworkClient) getService()).getApi().makeFavorite(dealer.dealerId, new Object());
                    ((DmNetworkClient) getService()).fetchUserProfile();
                    OrderCallEntity callEntity = new OrderCallEntity();
                    callEntity.dealerId = dealer.dealerId;
                    callEntity.dealerName = dealer.name;
                    // No department selected means a null departmentId in the order.
                    callEntity.departmentId = (department != null) ? department.id : null;
                    return ((DmNetworkClient) getService()).getApi().orderCall(callEntity);
                }
            }, new DmRequestListener<OrderCallEntity>() {
                @Override
                public void onResult(OrderCallEntity result) {
                    // Disabling the button stops a second submit while the success dialog is up;
                    // closing that dialog finishes the activity.
                    actionButton.setEnabled(false);
                    HashMap<String, String> props = new HashMap<>();
                    props.put("Type", "Callback");
                    AnalyticsTracker.instance.trackWithProperties("Request", props);
                    dialog = new MessageDialog(activity, R.layout.information_dialog_layout,
                            activity.getResources().getString(R.string.ActivityCarInsurance_Success),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.finish();
                                }
                            });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Sends removeCall for the given id in the background; a successful result closes the screen.
     */
    private void deleteRequest(final String orderId) {
        getNetworkManager().executeRequest(new DmSpiceRequest(Response.class) {
                                         @Override
                                         public Response loadDataFromNetwork() throws Exception {
                                             return ((DmNetworkClient) getService()).getApi().removeCall(orderId);
                                         }
                                     }, new DmRequestListener<Response>() {
                                         @Override
                                         public void onResult(Response result) {
                                             onCallRemoved(result);
                                         }

                                         // Only finishes the activity; the response body is not
                                         // inspected.
                                         public void onCallRemoved(Response result) {
                                             finish();
                                         }
                                     }
        );
    }

    /**
     * A non-null id fetches and shows that one request and returns. A null id loads everything
     * needed for a new request into one OrderCallHolder in a single background call.
     */
    private void loadOrderCall(final String orderCallId) {
        if (orderCallId != null) {
            getNetworkManager().executeRequest(new DmSpiceRequest<OrderCallEntity>(OrderCallEntity.class) {
                public OrderCallEntity loadDataFromNetwork() throws Exception {
                    return ((DmNetworkClient) getService()).getApi().getCall(orderCallId);
                }
            }, new DmRequestListener<OrderCallEntity>() {
                @Override
                public void onResult(OrderCallEntity result) {
                    showOrderCall(result);
                }
            });
            return;
        }
        getNetworkManager().executeRequest(new DmSpiceRequest<OrderCallHolder>(OrderCallHolder.class) {
                                         @Override
                                         public OrderCallHolder loadDataFromNetwork() throws Exception {
                                             OrderCallHolder holder = new OrderCallHolder(OrderCallActivity.this);
                                             holder.user = ((DmNetworkClient) getService()).getApi().getUser();
                                             List<Dealer> list = ((DmNetworkClient) getService()).getDealers(null, null, true, true).list;
                                             // Narrows the dealer list to the offer's dealer ids.
                                             list = Dealer.filterDealerListByIds(list, dealerIds);
                                             holder.dealers = list;
                                             // Departments are not fetched in offline search mode,
                                             // so holder.departments stays at its default there.
                                             if (!AppConfig.offlineSearchEnabled)
                                                 holder.departments = ((DmNetworkClient) getService()).getApi().getOrderedDepartments().getList();
                                             return holder;
                                         }
                                     }, new DmRequestListener<OrderCallHolder>() {
                                         @Override
                                         public void onResult(OrderCallHolder holder) {
                                             final List<Dealer> dealers = holder.dealers;
                                             // If the user picks a city that differs from the
                                             // chosen dealer's city, the dealer, and with it the
                                             // department, is cleared.
                                             DisplayUtils.showDealerCityDialog(activity, dealers, new CitySelectionListener() {
                                                 @Override
                                                 public void onCitySelected(City city) {
                                                     if (dealer != null && !city.isEquals(dealer.city))
                                                         selectDealer(null);
                                                 }
                                             });
                                             // Preselection runs in order, and later steps can
                                             // override earlier ones: a single dealer is taken,
                                             // then a matching "stock_dealer_id" replaces it, then
                                             // the user's own dealer is used only if none is set
                                             // yet. For example, one dealer D1 plus stock id D2
                                             // from the list leaves D2, and the user's dealer is
                                             // ignored.
                                             if (dealers.size() == 1)
                                                 selectDealer(dealers.get(0));
                                             Bundle extras = activity.getIntent().getExtras();
                                             if (extras != null && extras.containsKey("stock_dealer_id")) {
                                                 String id = extras.getString("stock_dealer_id");
                                                 for (Dealer dealer : dealers) {
                                                     if (dealer.dealerId.equals(id)) {
                                                         selectDealer(dealer);
                                                         break;
                                                     }
                                                 }
                                             }
                                             // Stored so the department picker can use them once a
                                             // dealer is chosen.
                                             departments = holder.departments;
                                             if (holder.user.dealer != null && dealer == null) {
                                                 Dealer dealer = holder.user.dealer;
                                                 // The user's dealer is taken only if it is in the
                                                 // loaded list and in the user's city.
                                                 if (AppUtils.containsDealer(dealer, dealers) && AppUtils.isDealerInUserCity(activity, dealer))
                                                     selectDealer(dealer);
                                             }
                                         }
                                     }
        );
    }

}
