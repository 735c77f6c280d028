/*
 * Shows a two-column grid of service modules built by DashboardBuilder and routes each tapped
 * item, by its numeric code, to an activity, another app or a dialog. onCreate builds the grid
 * first, then starts a dealer fetch. The first dealer returned is passed to the screens opened
 * from the last branch of the click handler. The history item's badge follows HistoryManager's
 * unreviewed state and is refreshed on resume and on ReviewChangedEvent. createStockIntent derives
 * the stock screen's vehicle categories from AppConfig flags.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvadex.dm.lib.adapter.DashboardAdapter;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.history.ReviewChangedEvent;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.ServiceClient;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends BaseActivity {
    /**
     * Overwritten in buildPanel. It only holds its true default until onCreate runs that
     * method.
     */
    private boolean historyEnabled = true;
    /**
     * The same list is handed to the adapter, and the click handler indexes it by grid position,
     * so the two must keep the same order.
     */
    private List<DashboardItem> panelItems;
    private DashboardAdapter panelAdapter;
    private ServiceClient dealersLoader;
    /**
     * Null until the fetch returns, and it stays null when the fetch is off or the list is empty.
     * When set, it is added as the init_dealer extra.
     */
    Dealer selectedDealer = null;
    private ServiceBookLauncher serviceBookHelper;

    @Override
    protected String getScreenName() {
        return "ServicesScreen";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNavigationMenu().setSelectedButton(R.id.BottomMenu_Service);
        // buildPanel must run here, before onResume, because refreshHistoryIndicator reads
        // panelAdapter, which buildPanel creates.
        buildPanel();
        dealersLoader = new ServiceClient(this);
        loadDealers();
        serviceBookHelper = new ServiceBookLauncher(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHistoryIndicator();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service;
    }

    protected void buildPanel() {
        // After this line historyEnabled is simply a copy of offlineSearchEnabled.
        historyEnabled = AppConfig.offlineSearchEnabled;
        panelItems = DashboardBuilder.buildItems(AppConfig.helpUrl, getResources());
        setupPanelGrid();
        showContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The history menu needs both flags. Otherwise nothing is inflated, but true is still
        // returned.
        if (historyEnabled && AppConfig.wishlistEnabled) {
            getMenuInflater().inflate(R.menu.activity_service, menu);
            if (AppConfig.offlineSearchEnabled) {
                MenuItem historyItem = menu.findItem(R.id.ActivityService_Menu_History);
                historyItem.setIcon(DisplayUtils.tintDrawable(historyItem.getIcon(), ContextCompat.getColor(this, R.color.app_text_grey)));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to super.onOptionsItemSelected, and its result is
        // returned. History opens only if ensureLocationEnabled returns true.
        if (item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(this);
        } else if (item.getItemId() == R.id.ActivityService_Menu_History) {
            Intent intent = new Intent(this, ServiceHistoryActivity.class);
            if (DisplayUtils.ensureLocationEnabled(this)) {
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void handleServiceHistoryReviewStatusChangedEvent(ReviewChangedEvent event) {
        refreshHistoryIndicator();
    }

    /**
     * Scans the adapter's items in order and returns the first whose code matches the history
     * module, or null when the panel has none.
     */
    private DashboardItem findHistoryItem() {
        for (int i = 0; i < panelAdapter.getCount(); i++) {
            DashboardItem item = panelAdapter.getDashboardItem(i);
            if (item.getCode() == ModuleType.HISTORY.getId()) {
                return item;
            }
        }
        return null;
    }

    private void refreshHistoryIndicator() {
        DashboardItem historyItem = findHistoryItem();
        if (historyItem != null) {
            // The badge is recomputed on each call, and notifyDataSetChanged redraws the grid.
            // Without a history item nothing happens.
            historyItem.setDrawIndicatorFlag(HistoryManager.getInstance().hasUnreviewed());
            panelAdapter.notifyDataSetChanged();
        }
    }

    private void loadDealers() {
        if (AppConfig.loggingEnabled) {
            // Runs only when loggingEnabled is set. An empty response list leaves selectedDealer
            // unchanged.
            dealersLoader.fetchDealers(null, null, true, true, new DmRequestListener<Dealer.DealersList>(this) {
                @Override
                public void onResult(Dealer.DealersList response) {
                    if (response.list.size() > 0) {
                        selectedDealer = response.list.get(0);
                    }
                }
            });
        }
    }

    private void setupPanelGrid() {
        panelAdapter = new DashboardAdapter(this, panelItems);
        GridView grid = (GridView) findViewById(R.id.ActivityService_PanelButtons);
        grid.setNumColumns(2);
        grid.setAdapter(panelAdapter);
        if (AppConfig.offlineSearchEnabled) {
            grid.setBackgroundColor(ContextCompat.getColor(this, R.color.app_pure_white));
        }
        grid.setOnItemClickListener(this::onPanelItemClick);
    }

    private void onPanelItemClick(AdapterView adapterView, View view, int i, long l) {
        // Every panel action is gated on ensureInternet, and a false result makes the tap do
        // nothing. The code is read from panelItems at the tapped position.
        if (DisplayUtils.ensureInternet(this)) {
            int code = panelItems.get(i).getCode();
            Intent intent;
            if (code == ModuleType.HISTORY.getId()) {
                intent = new Intent(this, ServiceHistoryActivity.class);
                if (DisplayUtils.ensureLocationEnabled(this)) {
                    startActivity(intent);
                }
            } else if (code == ModuleType.WORK_ORDER.getId()) {
                startActivity(new Intent(this, WorkOrderActivity.class));
            } else if (code == ModuleType.FINES.getId()) {
                startActivity(new Intent(this, FinesActivity.class));
            } else if (code == ModuleType.CAR_CREDIT.getId()) {
                startActivity(new Intent(this, CarCreditActvity.class));
            } else if (code == ModuleType.CAR_INSURANCE.getId()) {
                startActivity(new Intent(this, CarInsuranceActivity.class));
            } else if (code == ModuleType.ORDER_CALL.getId()) {
                startActivity(new Intent(this, OrderCallActivity.class));
            } else if (code == ModuleType.PAYMENT.getId()) {
                intent = new Intent(this, PaymentActivity.class);
                if (DisplayUtils.ensureLocationEnabled(this)) {
                    AnalyticsTracker.instance.trackEvent("PaymentFromServices");
                    startActivity(intent);
                }
            } else if (code == ModuleType.INDICATORS.getId()) {
                startActivity(new Intent(this, IndicatorsActivity.class));
            } else if (code == ModuleType.SEASON_WORKS.getId()) {
                startActivity(new Intent(this, SeasonWorksActivity.class));
            } else if (code == ModuleType.AUTO_PARTS.getId()) {
                startActivity(new Intent(this, ServiceAutoParts.class));
            } else if (code == ModuleType.QR_CODE.getId()) {
                if (AppUtils.isLoggedIn(this)) {
                    startActivity(new Intent(this, LoyalityDetailActivity.class));
                } else {
                    new InformationDialog(this, R.string.Loyality_ServiceMessage).show();
                }
            } else if (code == ModuleType.INTEGRATION.getId()) {
                if (AppConfig.offlineSearchEnabled) {
                    AnalyticsTracker.instance.trackEvent("RemotoButtonOnServicesScreenClicked");
                }
                // Either launches the target app or, when isAppInstalled returns false, opens its
                // store page.
                if (AppUtils.isAppInstalled(this, AppConfig.imageBaseUrl)) {
                    AppUtils.launchTargetApp(this);
                } else {
                    AppUtils.openTargetPlayStore(this);
                }
            } else if (code == ModuleType.INTEGRATION_2.getId()) {
                if (AppConfig.offlineSearchEnabled) {
                    AnalyticsTracker.instance.trackEvent("KiaWayClicked");
                }
                if (AppUtils.isAppInstalled(this, AppConfig.privacyPolicyUrl)) {
                    AppUtils.launchApp(this, AppConfig.privacyPolicyUrl);
                } else {
                    AppUtils.openPlayStore(this, AppConfig.privacyPolicyUrl);
                }
            } else if (code == ModuleType.ACCESSORIES.getId()) {
                startActivity(createStockIntent(true));
            } else if (code == ModuleType.SERVICE_BOOK.getId()) {
                serviceBookHelper.openServiceBook();
            } else {
                // This last branch covers every remaining code and is the only one that adds the
                // state and init_dealer extras. SO, TO and TD go to registration. Other codes
                // reach the stock screen only when they are not a site code, offline search is off
                // and the catalog clause for their code holds. CATALOG_NEW with both signedOutMode
                // and mapEnabled true fails that clause and goes to ServiceCatalogActivity, as
                // does CATALOG_OLD with both premiumEnabled and listingEnabled true.
                if (code == ModuleType.SO.getId() || code == ModuleType.TO.getId() || code == ModuleType.TD.getId()) {
                    intent = new Intent(this, ServiceRegistrationActivity.class);
                } else if (code != ModuleType.CUSTOM_SITE.getId() && code != ModuleType.SITE.getId() && !AppConfig.offlineSearchEnabled &&
                        (code != ModuleType.CATALOG_NEW.getId() || !AppConfig.signedOutMode || !AppConfig.mapEnabled) &&
                        (code != ModuleType.CATALOG_OLD.getId() || !AppConfig.premiumEnabled || !AppConfig.listingEnabled)) {
                    // Restricted mode passes a single category taken from the code, or an empty
                    // list for codes that are neither catalog.
                    if (AppConfig.restrictedMode) {
                        intent = new Intent(this, StockActivity.class);
                        ArrayList<VehicleCategory> categories = new ArrayList<>();
                        if (code == ModuleType.CATALOG_NEW.getId()) {
                            categories.add(VehicleCategory.NEW_CARS);
                        } else if (code == ModuleType.CATALOG_OLD.getId()) {
                            categories.add(VehicleCategory.USED_CARS);
                        }
                        intent.putExtra(StockActivity.STOCK_TYPES_EXTRA, categories);
                    } else {
                        intent = createStockIntent(false);
                    }
                } else {
                    intent = new Intent(this, ServiceCatalogActivity.class);
                }
                intent.putExtra("state", code);
                if (selectedDealer != null) {
                    intent.putExtra("init_dealer", selectedDealer);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Accessories mode yields either ACCESSORIES alone or an empty list. Otherwise new and used
     * cars are added by their flags and accessories go last; this list can also be empty.
     */
    private Intent createStockIntent(boolean accessories) {
        Intent intent = new Intent(this, StockActivity.class);
        ArrayList<VehicleCategory> categories = new ArrayList<>();
        if (accessories) {
            if (AppConfig.appRatingPromptEnabled) {
                categories.add(VehicleCategory.ACCESSORIES);
            }
        } else {
            if (AppConfig.mapEnabled && !AppConfig.signedOutMode) {
                categories.add(VehicleCategory.NEW_CARS);
            }
            if (AppConfig.listingEnabled && !AppConfig.premiumEnabled) {
                categories.add(VehicleCategory.USED_CARS);
            }
            // With proxyEnabled and both car categories present, the order is swapped, so
            // [NEW_CARS, USED_CARS] becomes [USED_CARS, NEW_CARS]. With one entry nothing changes.
            if (AppConfig.proxyEnabled && categories.size() == 2) {
                VehicleCategory firstMode = categories.get(1);
                categories.set(1, categories.get(0));
                categories.set(0, firstMode);
            }
            if (AppConfig.appRatingPromptEnabled && !AppConfig.updatePromptEnabled) {
                categories.add(VehicleCategory.ACCESSORIES);
            }
        }
        intent.putExtra(StockActivity.STOCK_TYPES_EXTRA, categories);
        return intent;
    }
}
