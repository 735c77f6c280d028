/*
 * Drives the dealer tab of an accessory's detail screen. It reads the accessory from the
 * arguments, lets the user pick one of its dealers, and enables the call, callback and buy buttons
 * only while a dealer is set. Callback and buy need user credentials; without them a registration
 * screen is started for result 559, and requestType records which action to resume in
 * onActivityResult. Each request shows the hosting activity's loading dialog, and the matching bus
 * event hides it, disables the used button and shows a dialog whose click finishes the activity.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.StockDealerSelectDialog;
import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockDealer;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.history.OrderPlacedEvent;
import com.ralvadex.dm.lib.stockaccessories.AccessoryRequestCreatedEvent;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.DmRowView;
import com.squareup.otto.Subscribe;

public class DealerTabFragment extends BaseFragment {

    private DmRowView dealerRowView;
    private Button callButton;
    private Button callbackButton;
    private Button buyButton;

    /**
     * Null until a dealer is chosen or auto-selected; every button handler checks it, and
     * updateButtons derives the enabled state from it.
     */
    StockDealer dealer;
    StockAccessory accessory;

    private MessageDialog dialog;
    /**
     * Set before registration is launched and read in onActivityResult to pick the action to
     * resume; requestCallback and requestBuy also write it.
     */
    RequestType requestType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one StockAccessoryPagerAdapter writes into the shared arguments
        // bundle.
        accessory = (StockAccessory) getArguments().getSerializable(
                "accessory_param_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_accessory_detail_dealer_tab, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        dealerRowView = (DmRowView) v.findViewById(R.id.dealer_row_view);
        callButton = (Button) v.findViewById(R.id.call_button);
        callbackButton = (Button) v.findViewById(R.id.callback_button);
        buyButton = (Button) v.findViewById(R.id.buy_button);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The setup methods rely on the views found in onViewCreated; on first run dealer is still
        // null, so each button starts disabled.
        setupDealerPicker();
        setupCallButton();
        setupCallbackButton();
        setupBuyButton();

        // A single dealer is selected without opening the picker. For example, a list of size 1
        // enables the buttons at once, while 0 or 2+ dealers leave them disabled until the user
        // picks one.
        if (accessory.dealers != null && accessory.dealers.size() == 1) {
            setDealer(accessory.dealers.get(0));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 559 is the code both the callback and buy handlers pass to startActivityForResult; any
        // other result leaves requestType unchanged.
        if (requestCode == 559
                && resultCode == Activity.RESULT_OK) {

            if (requestType == RequestType.CALLBACK_REQUEST) {
                requestCallback();
            } else if (requestType == RequestType.BUY_REQUEST) {
                requestBuy();
            }
            // Cleared after the resumed call, which overwrites the value requestCallback or
            // requestBuy has just set.
            requestType = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the success dialog if it is still showing when the fragment is destroyed, then
        // drops the reference.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Subscribe
    public void handleOrderCallEvent(OrderPlacedEvent event) {
        // Hides the loading dialog that requestCallback showed.
        getProgressDialog().hide();
        // Stays disabled until setDealer runs again, because updateButtons is what re-enables it.
        callbackButton.setEnabled(false);

        AnalyticsEvents.trackAccessoryCallbackRequest();

        String message = getContext().getResources()
                .getString(R.string.ActivityCarInsurance_Success);
        // Kept in a field so onDestroy() can dismiss it; its click calls finishActivity.
        dialog = new MessageDialog(getContext(), R.layout.information_dialog_layout,
                message, FinishActivityClickListener.create(this));
        dialog.show();
    }

    @Subscribe
    public void handleStockAccessoryRequestEvent(AccessoryRequestCreatedEvent event) {
        getProgressDialog().hide();
        buyButton.setEnabled(false);
        AnalyticsEvents.trackAccessoryPurchase();
        new InformationDialog(getActivity(), R.string.ServiceRequest_Success,
                FinishActivityClickListener.create(this)).show();
    }

    /**
     * Package-private so FinishActivityClickListener in the same package can call it; the view
     * argument is ignored.
     */
    void finishActivity(View view) {
        getActivity().finish();
    }

    private void setupDealerPicker() {
        dealerRowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker lists accessory.dealers. Picking one sets the dealer, while
                // cancelling clears it, which disables the buttons and resets the row.
                StockDealerSelectDialog selectDialog = new StockDealerSelectDialog(
                        getActivity(), accessory.dealers);
                selectDialog.setListener(new SelectListener<StockDealer>() {
                    @Override
                    public void onItemSelected(StockDealer selectedItem) {
                        setDealer(selectedItem);
                    }

                    @Override
                    public void onCancel() {
                        setDealer(null);
                    }
                });
                selectDialog.show();
            }
        });
    }

    private void setupCallButton() {
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dealer != null) {
                    AppUtils.callStockDealer(getActivity(), dealer, accessory);
                }
            }
        });
        // Sets the initial state; later changes go through updateButtons.
        callButton.setEnabled(dealer != null);
    }

    private void setupCallbackButton() {
        // When compareEnabled is false the button is hidden and gets no listener, and
        // updateButtons also leaves it alone.
        if (!AppConfig.compareEnabled) {
            callbackButton.setVisibility(View.GONE);
        } else {
            callbackButton.setVisibility(View.VISIBLE);
            final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestCallback();
                }
            };
            callbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dealer != null) {
                        if (!AppUtils.hasUserCredentials(getActivity())) {
                            Intent intent = AppUtils.getRegistrationIntent(getActivity());
                            startActivityForResult(intent, 559);
                            // Records the pending action so a successful registration result calls
                            // requestCallback.
                            requestType = RequestType.CALLBACK_REQUEST;
                        } else {
                            // The confirm dialog is titled with the dealer's name; only its
                            // positive button, via confirmListener, sends the request, and no
                            // negative listener is passed.
                            String title = getString(R.string.ActivityOrderCall_AlertSubmitTitle,
                                    dealer.Name);
                            DisplayUtils.buildConfirmDialog(
                                    getActivity(), title, confirmListener, null).show();
                        }
                    }
                }
            });
            callbackButton.setEnabled(dealer != null);
        }
    }

    private void setupBuyButton() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealer != null) {
                    if (!AppUtils.hasUserCredentials(getActivity())) {
                        Intent intent = AppUtils.getRegistrationIntent(getActivity());
                        startActivityForResult(intent, 559);
                        // Records the pending action so a successful registration result calls
                        // requestBuy.
                        requestType = RequestType.BUY_REQUEST;
                    } else {
                        // Unlike the callback, buy sends its request without a confirmation
                        // dialog.
                        requestBuy();
                    }
                }
            }
        });
        buyButton.setEnabled(dealer != null);
    }

    /**
     * Accepts null, which resets the row content; either way the buttons are re-synced.
     */
    private void setDealer(StockDealer dealer) {
        this.dealer = dealer;
        if (this.dealer != null) {
            dealerRowView.setText(dealer.Name);
        } else {
            dealerRowView.resetContent();
        }
        updateButtons();
    }

    private void updateButtons() {
        callButton.setEnabled(dealer != null);
        if (AppConfig.compareEnabled) {
            callbackButton.setEnabled(dealer != null);
        }
        buyButton.setEnabled(dealer != null);
    }

    /**
     * The hosting activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    private LoadingDialog getProgressDialog() {
        return ((BaseActivity) getActivity()).getLoadingDialog();
    }

    /**
     * Uses the current dealer and accessory. The loading dialog stays up until
     * handleOrderCallEvent hides it.
     */
    final void requestCallback() {
        requestType = RequestType.CALLBACK_REQUEST;
        getProgressDialog().show();
        AnalyticsEvents.trackAccessoriesCallbackRequest();
        HistoryManager.getInstance().orderAccessory(dealer, accessory);
    }

    /**
     * Uses the current dealer and accessory. The loading dialog stays up until
     * handleStockAccessoryRequestEvent hides it.
     */
    final void requestBuy() {
        requestType = RequestType.BUY_REQUEST;
        getProgressDialog().show();
        StockAccessoriesManager.getInstance().requestAccessory(dealer, accessory);
    }

}
