/*
 * Wraps the RoboSpice SpiceManager of a BaseActivity and builds one DmSpiceRequest per backend
 * call, each doing its work in loadDataFromNetwork through getService(). Calls take one of three
 * paths: executeRequest gives the listener the activity and runs the request; executeWithDialog
 * first shows the optional LoadingDialog and passes it to the listener; executeRequestDefault runs
 * with a do-nothing listener for fire-and-forget calls. The activity, manager and dialog are
 * shared by every call. Arguments are captured as final locals because the anonymous requests read
 * them only when executed.
 */
package com.ralvadex.dm.lib.network;

import android.content.Intent;

import com.ralvadex.dm.lib.ApproveActivity;
import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.domain.Dealer.DealersList;
import com.ralvadex.dm.lib.domain.PhoneCallInfo;
import com.ralvadex.dm.lib.domain.StockSearchForm;
import com.ralvadex.dm.lib.domain.StockSimpleItem.StockResultItemList;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.List;

import retrofit.client.Response;

public class ServiceClient {

    /**
     * Activity handed to listeners in executeRequest, and the source of the SpiceManager.
     */
    private BaseActivity appContext;
    private SpiceManager spiceManager;
    /**
     * Optional; when null, executeWithDialog shows nothing and hands the listener a null dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Delegates with a null dialog, so dialog-backed calls show no progress until setLoadingDialog
     * is called.
     */
    public ServiceClient(BaseActivity context) {
        this(context, null);
    }

    public ServiceClient(BaseActivity context, LoadingDialog loadingDialog) {
        appContext = context;
        spiceManager = context.getSpiceManager();
        this.loadingDialog = loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * The type parameter R shadows the imported resource class R inside this method.
     */
    public <R> void executeRequest(SpiceRequest<R> request, final DmRequestListener<R> listener) {
        // A null listener is allowed; it skips setActivity and is passed to execute as null.
        if (listener != null) {
            listener.setActivity(appContext);
        }
        spiceManager.execute(request, listener);
    }

    // Runs the request with a listener that ignores the result.
    public <R> void executeRequestDefault(SpiceRequest<R> request) {

        // Unlike executeRequest, this path makes no setActivity call, and the listener's onResult
        // body is empty.
        spiceManager.execute(request, new DmRequestListener<R>() {
            @Override
            public void onResult(R r) {}
        });
    }

    public <R> void executeWithDialog(SpiceRequest<R> request, final DmRequestListener<R> listener) {
        // The dialog is shown before the request is queued, and the listener receives it through
        // setProgressDialog even when it is null.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (listener != null) {
            listener.setProgressDialog(loadingDialog);
        }
        executeRequest(request, listener);
    }

    public void fetchDealers(final List<String> brandNames,final List<String> statusIds, boolean includeUsers, boolean includeOffices, DmRequestListener<DealersList> listener) {
        // Example: fetchDealers(b, s, true, false, l) becomes fetchDealersSince(b, s, 0, true,
        // false, l), which sends 0 as selectedCityId to getDealers.
        fetchDealersSince(brandNames, statusIds, 0, includeUsers, includeOffices, listener);

    }

    /**
     * All parameters are final so the anonymous request can capture them; they are read only when
     * RoboSpice runs loadDataFromNetwork.
     */
    public void fetchDealersSince(final List<String> brandNames,final List<String> statusIds,final long selectedCityId, final boolean includeUsers, final boolean includeOffices, DmRequestListener<DealersList> listener) {

        // The listener receives whatever getDealers returns, typed as DealersList.
        SpiceRequest<DealersList> request = new DmSpiceRequest<DealersList>(DealersList.class) {

            @Override
            public DealersList loadDataFromNetwork() throws Exception {
                return loadDealers();
            }

            public DealersList loadDealers() throws Exception {

                return getService().getDealers(brandNames,statusIds,selectedCityId,includeUsers, includeOffices);
            }
        };
        // No loading dialog here, unlike fetchUser or fetchStockSearchForm.
        executeRequest(request, listener);
    }

    /**
     * Sends a PhoneCallInfo record through logCall and ignores the reply; callDealer and callStock
     * only choose the type constant.
     */
    public void logPhoneCall(final String itemObjectId, final String phoneNumber, final int itemType) {

        final PhoneCallInfo info = new PhoneCallInfo();
        // A null id leaves objectId at whatever PhoneCallInfo sets by default, rather than writing
        // null over it.
        if (itemObjectId != null) {
            info.objectId = itemObjectId;
        }
        info.phone = phoneNumber;
        info.type = itemType;

        SpiceRequest<Response> request = new DmSpiceRequest<Response>(Response.class) {

            @Override
            public Response loadDataFromNetwork() throws Exception {
                return sendCallLog();
            }

            public Response sendCallLog() throws Exception {

                return getService().getApi().logCall(info);
            }
        };
        executeRequestDefault(request);
    }

    public void callDealer(final String itemObjectId, final String phoneNumber) {
        logPhoneCall(itemObjectId, phoneNumber, PhoneCallInfo.DEALER);
    }

    public void callStock(final String itemObjectId, final String phoneNumber, boolean isNewStock) {
        // isNewStock true logs STOCKCAR, false logs STOCKUSEDCAR.
        logPhoneCall(itemObjectId, phoneNumber, (isNewStock ? PhoneCallInfo.STOCKCAR : PhoneCallInfo.STOCKUSEDCAR));
    }

    public void fetchUser(DmRequestListener<User> listener) {
        SpiceRequest<User> request = new DmSpiceRequest<User>(User.class) {

            @Override
            public User loadDataFromNetwork() throws Exception {
                return loadUser();
            }

            public User loadUser() throws Exception {
                return getService().getApi().getUser();
            }
        };
        // Shows the loading dialog, if any, while the user is fetched.
        executeWithDialog(request, listener);
    }

    /**
     * Sends first name, last name and normalized phone to restorePassword; on success it stores
     * the entered details and opens ApproveActivity, and on failure it shows a registration-failed
     * error.
     */
    public void restorePassword(final String firstName, final String lastName, final String phone) {

        SpiceRequest<Response> request = new DmSpiceRequest<Response>(Response.class) {

            @Override
            public Response loadDataFromNetwork() throws Exception {
                return sendRestorePassword();
            }

            public Response sendRestorePassword() throws Exception {

                // The User is built inside loadDataFromNetwork, so it is created when the request
                // runs, not when restorePassword is called.
                User user = new User();
                user.firstName = firstName;
                user.lastName = lastName;
                // normalizePhone gets the same arguments in the listener, so the stored phone
                // matches the one sent.
                user.phone = DisplayUtils.normalizePhone(phone, true);

                return getService().getApi().restorePassword(user);
            }
        };

        // This listener reads activity; executeWithDialog sends it through executeRequest, which
        // calls setActivity with appContext before execution.
        DmRequestListener<Response> listener = new DmRequestListener<Response>() {

            @Override
            public void onResult(Response r) {
                handleSuccess(r);
            }

            public void handleSuccess(Response r)  {
                PreferencesStore.setLastPhone(activity, DisplayUtils.normalizePhone(phone, true));

                // Names that fail isNonEmpty are skipped, so a previously stored value is not
                // replaced.
                if (AppUtils.isNonEmpty(firstName)) {
                    PreferencesStore.setLastFirstName(activity, firstName);
                }

                if (AppUtils.isNonEmpty(lastName)) {
                    PreferencesStore.setLastSecondName(activity, lastName);
                }

                AnalyticsTracker.instance.trackEvent("PhoneNumberInputSuccessful");

                // Started for a result with request code 1 from the listener's activity, so that
                // activity receives the outcome.
                Intent intent = new Intent(activity, ApproveActivity.class);
                intent.putExtra("state", 2);
                activity.startActivityForResult(intent, 1);
            }

            // This and handleServerError show the same message, so both failures look identical to
            // the user.
            @Override
            public void startRegistration(Response r) {
                new ErrorDialog(activity, R.string.Message_RegistrationFailed).show();
            }

            @Override
            public void handleServerError(Response r) {
                new ErrorDialog(activity, R.string.Message_RegistrationFailed).show();
            }
        };

        executeWithDialog(request, listener);
    }

    /**
     * Runs a stock search without a dialog; every filter goes unchanged to getStockCars, including
     * a possibly null filterType.
     */
    public void searchStockItems(final boolean isNewStock, final String modelName,
                                 final String priceFrom, final String priceTo,
                                 final String yearFrom, final String yearTo,
                                 final String departmentId,
                                 final int pageNum, final int pageSize,
                                 final int itemsAvailable, final int sortOrderID,
                                 final Boolean filterType,
                                 DmRequestListener<StockResultItemList> listener) {

        SpiceRequest<StockResultItemList> request = new DmSpiceRequest<StockResultItemList>(StockResultItemList.class) {

            @Override
            public StockResultItemList loadDataFromNetwork() throws Exception {

                return loadStockCars();
            }

            public StockResultItemList loadStockCars() throws Exception {

                return getService().getStockCars(isNewStock, modelName, priceFrom, priceTo, yearFrom, yearTo, departmentId, pageNum, pageSize, itemsAvailable, sortOrderID, filterType);
            }
        };
        executeRequest(request, listener);
    }


    /**
     * Same inputs as searchStockItems plus brandId, but calls getStockSearch and shows the loading
     * dialog.
     */
    public void fetchStockSearchForm(final boolean isNewStock, final int brandId,
                                     final String modelName,
                                     final String priceFrom, final String priceTo,
                                     final String yearFrom, final String yearTo,
                                     final String departmentId,
                                     final int pageNum, final int pageSize,
                                     final int itemsAvailable, final int sortOrderID,
                                     final Boolean filterType,
                                     DmRequestListener<StockSearchForm> listener) {

        SpiceRequest<StockSearchForm> request = new DmSpiceRequest<StockSearchForm>(StockSearchForm.class) {

            @Override
            public StockSearchForm loadDataFromNetwork() throws Exception {
                return loadStockSearch();
            }

            public StockSearchForm loadStockSearch() throws Exception {

                return getService().getStockSearch(isNewStock, brandId, modelName,
                        priceFrom, priceTo, yearFrom, yearTo, departmentId,
                        pageNum, pageSize, itemsAvailable, sortOrderID, filterType);
            }
        };
        executeWithDialog(request, listener);
    }

    /**
     * Fires a request that calls fetchUserProfile and returns a new User; the default listener
     * discards that result.
     */
    public void logout() {

        SpiceRequest<User> request = new DmSpiceRequest<User>(User.class) {
            @Override
            public User loadDataFromNetwork() throws Exception {
                return performLogout();
            }
            public User performLogout() throws Exception {
                getService().fetchUserProfile();
                return new User();
            }
        };

        executeRequestDefault(request);
    }

}
