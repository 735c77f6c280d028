/*
 * Shows the dealer actions for one stock car: pick a dealer that has the car in stock, phone it,
 * ask for a callback, or open test-drive registration. onCreate reads the car and the new-cars
 * flag from the arguments and drops dealers without stock. onViewCreated binds and prepares the
 * buttons, and onActivityCreated wires the listeners and auto-selects a lone dealer. The
 * selectedDealer field is the shared state: setSelectedDealer changes it and the row text, and
 * updateButtons derives the enabled states from it. A callback request goes either through a
 * confirm dialog or, for users without credentials, through registration and onActivityResult, and
 * both paths end in orderCall.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvadex.dm.lib.sys.Predicate;
import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.ModuleType;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.dialog.StockDealerSelectDialog;
import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.OrderCallEntity;
import com.ralvadex.dm.lib.domain.StockDealer;
import com.ralvadex.dm.lib.domain.StockItem;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.DmRowView;

/**
 * Call-back, testdrive, show dealer, call
 */
public class CarDealerTabFragment extends BaseFragment {
    DmRowView dealerRow;
    Button callbackButton;
    Button callButton;
    Button testDriveButton;
    /**
     * car in stock
     */
    StockItem car;
    /**
     * selected stockDealer (nullable)
     */
    StockDealer selectedDealer;
    /**
     * New car flag
     */
    boolean newCarsFlag;
    /**
     * Success dialog created by orderCall, kept in a field so onDestroy can dismiss it if the
     * fragment is destroyed while it is open.
     */
    MessageDialog dialog;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "car" and "new_cars_flag" arguments that CarDetailsPagerAdapter puts into
        // every tab's bundle.
        car = (StockItem) getArguments().getSerializable("car");
        newCarsFlag = getArguments().getBoolean("new_cars_flag");

        // Replaces the car's dealer list with only the dealers whose HasInStock is true, so the
        // picker, the single-dealer auto-select and the size check all see in-stock dealers only;
        // for example, three dealers with one in stock leave a list of one.
        car.dealers = AppUtils.filter(car.dealers,
                new Predicate<StockDealer>() {
                    @Override
                    public boolean apply(StockDealer type) {
                        return type.HasInStock;
                    }
                });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_car_details_dealer_tab, container, false);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callButton = (Button) view.findViewById(R.id.call_button);
        callbackButton = (Button) view.findViewById(R.id.callback_button);
        testDriveButton = (Button) view.findViewById(R.id.testdrive_button);
        dealerRow = (DmRowView) view.findViewById(R.id.select_dealer);
        // The dark theme takes priority over the motocenter and demo flags; with none of the three
        // set, the row keeps its layout title.
        if (AppConfig.darkThemeEnabled) {
            dealerRow.setTitle(R.string.ActivityServiceRegistration_TextAutocenter);
        } else {
            if (AppConfig.motocenterEnabled) {
                dealerRow.setTitle(R.string.ActivityServiceRegistration_TextMotocenter);
            } else if (AppConfig.demoEnabled) {
                dealerRow.setTitle(R.string.ActivityServiceRegistration_TextBRPcenter);
            }
        }
        // Call and callback start disabled until a dealer is selected and updateButtons enables
        // them; test drive needs no dealer.
        callButton.setEnabled(false);
        callbackButton.setEnabled(false);
        testDriveButton.setEnabled(true);
        // The callback button is shown only when compareEnabled is set, which matches
        // updateButtons, since that method touches the button only in that case.
        callbackButton.setVisibility((AppConfig.compareEnabled ? View.VISIBLE : View.GONE));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dealerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker lists the in-stock dealers filtered in onCreate; cancelling it clears
                // any earlier selection instead of keeping it.
                StockDealerSelectDialog dealerDialog = new StockDealerSelectDialog(getActivity(), car.dealers);
                dealerDialog.setListener(new SelectListener<StockDealer>() {
                    @Override
                    public void onItemSelected(StockDealer selected) {
                        setSelectedDealer(selected);
                    }

                    @Override
                    public void onCancel() {
                        setSelectedDealer(null);
                    }
                });
                dealerDialog.show();
            }
        });
        // With exactly one in-stock dealer, that dealer is selected without opening the picker;
        // this runs after onViewCreated, so dealerRow is already bound.
        if (car.dealers.size() == 1) {
            setSelectedDealer(car.dealers.get(0));
        }
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDealer != null) {
                    AppUtils.callCarListingPhones(
                            getActivity(),
                            getService(),
                            selectedDealer.DealerId,
                            selectedDealer.Phones,
                            car.brandName,
                            car.modelName,
                            newCarsFlag);
                }
            }
        });

        // Reads selectedDealer when the confirm button is pressed, not when the listener is built,
        // so it uses whichever dealer is current at that moment.
        final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                getLoadingDialog().show();
                AnalyticsEvents.trackCarCallbackRequest(newCarsFlag);
                orderCall(selectedDealer, car);
            }

        };

        callbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDealer != null) {
                    boolean hasCredentials = AppUtils.hasUserCredentials(getActivity());
                    if (!hasCredentials) {

                        // Request code 559 is the same value that onActivityResult checks before
                        // ordering the call.
                        Intent registrationIntent = AppUtils.getRegistrationIntent(getActivity());
                        // the call is ordered in onActivityResult once registration succeeds
                        startActivityForResult(registrationIntent, 559);
                    } else {
                        String title = getString(R.string.ActivityOrderCall_AlertSubmitTitle, selectedDealer.Name);
                        DisplayUtils.buildConfirmDialog(
                                getActivity(),
                                title,
                                confirmListener,
                                null).show();
                    }
                }
            }
        });

        testDriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ServiceRegistrationActivity.class);
                if (!TextUtils.isEmpty(car.testDriveCarId) && !("00000000-0000-0000-0000-000000000000".equals(car.testDriveCarId))) {
                    i.putExtra("init_test_drive_id", car.testDriveCarId);
                }
                // The dealer id is added only when one is selected; the "state" extra carries the
                // test-drive module id to the registration screen.
                if (selectedDealer != null) {
                    i.putExtra("init_test_drive_stock_dealer_id", selectedDealer.DealerId);
                }
                int moduleId = ModuleType.TD.getId();
                i.putExtra("state", moduleId);
                startActivity(i);
            }
        });

        updateButtons();
    }

    /**
     * Does nothing for a null dealer. Otherwise the request run by the service calls makeFavorite
     * for the dealer, fetches the user profile, then posts an OrderCallEntity built from the
     * dealer id, the dealer name and the car id, and returns the server's entity.
     */
    private void orderCall(final StockDealer dealer, final StockItem item) {
        if (dealer != null) {
            DmSpiceRequest request = new DmSpiceRequest(OrderCallEntity.class) {

                @Override
                public OrderCallEntity loadDataFromNetwork() throws Exception {
                    return submitOrderCall();
                }

                OrderCallEntity submitOrderCall() throws Exception {
                    ((DmNetworkClient) getService()).getApi().makeFavorite(dealer.DealerId, new Object());
                    ((DmNetworkClient) getService()).fetchUserProfile();
                    OrderCallEntity model = new OrderCallEntity();
                    model.dealerId = dealer.DealerId;
                    model.dealerName = dealer.Name;
                    model.carId = item.id;
                    return ((DmNetworkClient) getService()).getApi().orderCall(model);
                }
            };
            // The listener gets the activity and the loading dialog. On success, the callback
            // button is disabled, which blocks another callback from this screen, and the message
            // dialog's button closes the whole activity.
            getService().executeRequest(request, new DmRequestListener<OrderCallEntity>(getActivity(), getLoadingDialog()) {

                @Override
                public void onResult(OrderCallEntity result) {
                    callbackButton.setEnabled(false);
                    AnalyticsEvents.trackCallbackRequest();
                    // Reuses the string resource named for car-insurance success as the callback
                    // confirmation text.
                    String callbackSuccessText = activity.getResources().getString(R.string.ActivityCarInsurance_Success);
                    dialog = new MessageDialog(activity,
                            R.layout.information_dialog_layout,
                            callbackSuccessText,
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
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful registration, the call is ordered directly with the dealer selected
        // before leaving, without the confirm dialog or the analytics event of the confirm path.
        if (requestCode == 559 && resultCode == Activity.RESULT_OK) {
            orderCall(selectedDealer, car);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Single place where the selection changes: a null dealer resets the row content, a non-null
     * one shows its name, and the buttons are refreshed either way. It needs dealerRow bound, so
     * it is called only from onActivityCreated onwards.
     */
    private void setSelectedDealer(StockDealer dealer) {
        this.selectedDealer = dealer;
        if (selectedDealer != null) {
            dealerRow.setText(dealer.Name);
        } else {
            dealerRow.resetContent();
        }
        updateButtons();
    }

    private void updateButtons() {
        // The call button is enabled exactly when a dealer is selected; with compareEnabled off,
        // the callback button stays disabled and hidden as onViewCreated left it.
        callButton.setEnabled(selectedDealer != null);
        if (AppConfig.compareEnabled) {
            callbackButton.setEnabled(selectedDealer != null);
        }
    }

    @Override
    protected String getPrevScreen() {
        return "Shop";
    }

    /**
     * Assumes the host activity is a BaseActivity; any other host makes the cast throw
     * ClassCastException.
     */
    final LoadingDialog getLoadingDialog() {
        LoadingDialog result = ((BaseActivity) getActivity()).getLoadingDialog();
        return result;
    }
}
