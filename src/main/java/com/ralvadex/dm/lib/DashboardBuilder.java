/*
 * Assembles the ordered list of dashboard tiles from comma-separated module keys. buildItems turns
 * each group of keys into module types, looks each type up in the static providers map and appends
 * whatever that provider returns. A provider returns an empty list when its AppConfig flags are
 * off, so only enabled modules become tiles. The AppConfig flags, and the history state used by
 * one tile, are read on every call and never cached, so each new call reflects the current
 * configuration. The static block fills the providers map during class initialization, before any
 * lookup can run.
 */
package com.ralvadex.dm.lib;

import android.content.res.Resources;

import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ServiceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one provider per module type as a static field; the providers keep no fields, so every
 * call of buildItems shares them.
 */
class DashboardBuilder {
    /**
     * Returns between zero and three catalog tiles. The first block adds at most one tile, based
     * on the exclusive X-only or Y-only mode. The second block can add a new-catalog tile and an
     * old-catalog tile for the combined, premium or restricted modes.
     */
    private static final DashboardProvider stockCatalogProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();

            // Runs only when limited mode is allowed and some mode is set; otherwise only the
            // block further down can produce tiles.
            if (AppConfig.allowsLimitedMode() && AppConfig.hasAnyMode()) {
                int icon = R.drawable.nophotocar;
                String catalogName = null;
                // The label follows the mode: X-only picks the new-vehicle strings, Y-only the
                // old-vehicle strings, and any other combination picks the stock catalog strings.
                // In each case motoMode wins over demoEnabled, which wins over the car default.
                if (AppConfig.isModeXOnly() && !AppConfig.isModeYOnly()) {
                    if (AppConfig.motoMode) {
                        catalogName = resources.getString(R.string.Service_NewMoto);
                    } else if (AppConfig.demoEnabled) {
                        catalogName = resources.getString(R.string.Service_NewBRP);
                    } else {
                        catalogName = resources.getString(R.string.Service_NewAuto);
                    }
                } else if (AppConfig.isModeYOnly() && !AppConfig.isModeXOnly()) {
                    if (AppConfig.motoMode) {
                        catalogName = resources.getString(R.string.Service_OldMoto);
                    } else if (AppConfig.demoEnabled) {
                        catalogName = resources.getString(R.string.Service_OldBRP);
                    } else {
                        catalogName = resources.getString(R.string.Service_OldAuto);
                    }
                } else {
                    // Reached when the two exclusive checks agree; for example, both true gives
                    // the stock catalog label, which then goes on a CATALOG_NEW tile below.
                    if (AppConfig.motoMode) {
                        catalogName = resources.getString(R.string.Stocks_MotoCatalog);
                    } else if (AppConfig.demoEnabled) {
                        catalogName = resources.getString(R.string.Stocks_BRPCatalog);
                    } else {
                        catalogName = resources.getString(R.string.Stocks_CarCatalog);
                    }
                }

                // Icon priority matches the label: the moto icon, then the BRP icon for demo, else
                // the no-photo car placeholder set above.
                if (AppConfig.motoMode) {
                    icon = R.drawable.icon_moto_new;
                } else if (AppConfig.demoEnabled) {
                    icon = R.drawable.icon_brp_new;
                }
                // The tile id depends only on which exclusive mode holds, with X-only checked
                // first; if neither holds, no tile is added.
                if (AppConfig.isModeXOnly()) {
                    items.add(new DashboardItem(icon, catalogName, ModuleType.CATALOG_NEW.getId()));
                } else if (AppConfig.isModeYOnly()) {
                    items.add(new DashboardItem(icon, catalogName, ModuleType.CATALOG_OLD.getId()));
                }
            }
            // Evaluated separately from the block above, so a configuration matching both can
            // return tiles from each; the outer test only gates the two inner checks.
            if (AppConfig.isModeXWithY() || AppConfig.isModeYWithPremium() || AppConfig.restrictedMode) {
                if (AppConfig.isModeXWithY()) {
                    int icon = R.drawable.nophotocar;
                    if (AppConfig.motoMode) {
                        icon = R.drawable.icon_moto_new;
                    } else if (AppConfig.demoEnabled) {
                        icon = R.drawable.icon_brp_new;
                    }
                    String catalogName = AppConfig.motoMode ? resources.getString(R.string.Service_NewMoto) : AppConfig.demoEnabled ? resources.getString(R.string.Service_NewBRP) : resources.getString(R.string.Service_NewAuto);
                    items.add(new DashboardItem(icon, catalogName, ModuleType.CATALOG_NEW.getId()));
                }
                // restrictedMode on its own is enough to add the old-catalog tile.
                if (AppConfig.isModeYWithPremium() || AppConfig.restrictedMode) {
                    // Old-catalog tiles use the old-cars icon unless motoMode selects the moto
                    // variant.
                    int icon = R.drawable.icon_old_cars;
                    if (AppConfig.motoMode) {
                        icon = R.drawable.icon_moto_old;
                    } else if (AppConfig.demoEnabled) {
                        icon = R.drawable.icon_old_cars;
                    }
                    String catalogName = AppConfig.motoMode ? resources.getString(R.string.Service_OldMoto) : AppConfig.demoEnabled ? resources.getString(R.string.Service_OldBRP) : resources.getString(R.string.Service_OldAuto);
                    items.add(new DashboardItem(icon, catalogName, ModuleType.CATALOG_OLD.getId()));
                }
            }
            // Empty when no catalog mode applies; addItems then appends nothing for STOCK_CATALOG.
            return items;
        }
    };
    private static final DashboardProvider workOrderProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // Single-flag gate: one tile when workOrderEnabled is set, otherwise an empty list,
            // never null.
            if (AppConfig.workOrderEnabled)
                items.add(new DashboardItem(R.drawable.order, resources.getString(R.string.Service_WorkOrder), ModuleType.WORK_ORDER.getId()));
            return items;
        }
    };
    private static final DashboardProvider finesProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // Gated only by finesEnabled; the label and icon do not vary by vehicle mode.
            if (AppConfig.finesEnabled)
                items.add(new DashboardItem(R.drawable.fines, resources.getString(R.string.Service_Fines), ModuleType.FINES.getId()));
            return items;
        }
    };
    private static final DashboardProvider integrationProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // buildItems requests INTEGRATION before every other key, so when enabled this tile
            // comes first in the result.
            if (AppConfig.integrationEnabled)
                items.add(new DashboardItem(R.drawable.rem_logo, resources.getString(R.string.Service_INTEGRAION), ModuleType.INTEGRATION.getId()));
            return items;
        }
    };
    private static final DashboardProvider integration2Provider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // Same icon and label as integrationProvider; the INTEGRATION_2 id opens the second app.
            if (AppConfig.integration2Enabled)
                items.add(new DashboardItem(R.drawable.rem_logo, resources.getString(R.string.Service_INTEGRAION), ModuleType.INTEGRATION_2.getId()));
            return items;
        }
    };
    private static final DashboardProvider siteProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.siteEnabled) {
                // The label is the same auto catalog string in every mode; only the icon changes
                // with motoMode or demoEnabled.
                String catalogName = resources.getString(R.string.Service_CatalogAuto);
                int icon = R.drawable.nophotocar;
                if (AppConfig.motoMode) {
                    icon = R.drawable.icon_moto_new;
                } else if (AppConfig.demoEnabled) {
                    icon = R.drawable.icon_brp_new;
                }
                items.add(new DashboardItem(icon, catalogName, ModuleType.SITE.getId()));
            }
            return items;
        }
    };
    private static final DashboardProvider indicatorsProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // buildItems appends INDICATORS after the caller's keys, so this tile sits near the
            // end of the result.
            if (AppConfig.indicatorsEnabled)
                items.add(new DashboardItem(R.drawable.ic_indicator, resources.getString(R.string.Service_Indicators), ModuleType.INDICATORS.getId()));
            return items;
        }
    };
    private static final DashboardProvider paymentProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // Gated only by paymentEnabled, with a fixed icon and label.
            if (AppConfig.paymentEnabled)
                items.add(new DashboardItem(R.drawable.ic_payment, resources.getString(R.string.Service_Payment), ModuleType.PAYMENT.getId()));
            return items;
        }
    };
    private static final DashboardProvider seasonWorksProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // SEASON_WORKS is the last key buildItems requests, so when enabled this is the final
            // tile.
            if (AppConfig.seasonWorksEnabled)
                items.add(new DashboardItem(R.drawable.season_works, resources.getString(R.string.Service_SeasonsWorks), ModuleType.SEASON_WORKS.getId()));
            return items;
        }
    };
    private static final DashboardProvider qrCodeProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // Requested right after INTEGRATION in the leading group, so it comes before every
            // tile the caller selects.
            if (AppConfig.qrCodeEnabled)
                items.add(new DashboardItem(R.drawable.icon_qr, resources.getString(R.string.Loyality_Title), ModuleType.QR_CODE.getId()));
            return items;
        }
    };
    private static final DashboardProvider customSiteProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.customSiteEnabled) {
                String serviceBookName = resources.getString(R.string.Service_CustomSite);
                int icon = R.drawable.icon_custom_site;
                items.add(new DashboardItem(icon, serviceBookName, ModuleType.CUSTOM_SITE.getId()));
            }
            return items;
        }
    };
    private static final DashboardProvider toProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // The icon comes from DisplayUtils by service type instead of a fixed drawable, the
            // same way as for the SO, TD, credit, insurance and order-call tiles.
            if (AppConfig.toEnabled)
                items.add(new DashboardItem(DisplayUtils.getServiceIcon(ServiceType.TO), resources.getString(R.string.Service_TO), ModuleType.TO.getId()));
            return items;
        }
    };
    private static final DashboardProvider accessoriesProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // Needs both accessoriesEnabled and accessoriesAllowed; if either is false, no tile is
            // added.
            if (AppConfig.accessoriesEnabled && AppConfig.accessoriesAllowed)
                items.add(new DashboardItem(R.drawable.service_accessories, resources.getString(R.string.Service_Accessories), ModuleType.ACCESSORIES.getId()));
            return items;
        }
    };
    private static final DashboardProvider serviceBookProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.serviceBookEnabled) {
                String serviceBookName = resources.getString(R.string.Service_ServiceBook);
                int icon = R.drawable.icon_service_book;
                items.add(new DashboardItem(icon, serviceBookName, ModuleType.SERVICE_BOOK.getId()));
            }
            return items;
        }
    };
    private static final DashboardProvider soProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // The label uses the general Service_Title string rather than a service-specific one.
            if (AppConfig.soEnabled)
                items.add(new DashboardItem(DisplayUtils.getServiceIcon(ServiceType.SO), resources.getString(R.string.Service_Title), ModuleType.SO.getId()));
            return items;
        }
    };
    private static final DashboardProvider tdProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.testDriveEnabled)
                items.add(new DashboardItem(DisplayUtils.getServiceIcon(ServiceType.TD), resources.getString(R.string.Service_TestDrive), ModuleType.TD.getId()));
            return items;
        }
    };
    private static final DashboardProvider historyProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.historyEnabled) {
                DashboardItem item = new DashboardItem(R.drawable.icon_history, resources.getString(R.string.Service_Book), ModuleType.HISTORY.getId());
                // The flag is a boolean snapshot taken while building, so history reviewed or
                // added later shows only after the items are built again.
                item.setDrawIndicatorFlag(HistoryManager.getInstance().hasUnreviewed());
                items.add(item);
            }
            return items;
        }
    };
    private static final DashboardProvider carCreditProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.carCreditEnabled) {
                // Label priority is motoMode, then demoEnabled, then the auto default; the icon
                // stays the same in every case.
                String creditName = AppConfig.motoMode ? resources.getString(R.string.Service_MotoCredit) : AppConfig.demoEnabled ? resources.getString(R.string.Service_BRPCredit) : resources.getString(R.string.Service_AutoCredit);
                items.add(new DashboardItem(DisplayUtils.getServiceIcon(ServiceType.CREDIT), creditName, ModuleType.CAR_CREDIT.getId()));
            }
            return items;
        }
    };
    private static final DashboardProvider carInsuranceProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            // The insurance label has no moto or demo variant, unlike the credit tile.
            if (AppConfig.carInsuranceEnabled)
                items.add(new DashboardItem(DisplayUtils.getServiceIcon(ServiceType.INSURANCE), resources.getString(R.string.Service_AutoInsurance), ModuleType.CAR_INSURANCE.getId()));
            return items;
        }
    };
    private static final DashboardProvider orderCallProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.orderCallEnabled)
                items.add(new DashboardItem(DisplayUtils.getServiceIcon(ServiceType.CALL_ME), resources.getString(R.string.Service_OrderCall), ModuleType.ORDER_CALL.getId()));
            return items;
        }
    };
    private static final DashboardProvider autoPartsProvider = new DashboardProvider() {
        @Override
        public List<DashboardItem> createItems(Resources resources) {
            List<DashboardItem> items = new ArrayList<>();
            if (AppConfig.autoPartsEnabled) {
                // Only two label variants: moto when motoMode is set, auto otherwise; demoEnabled
                // has no effect here.
                String partsName = !AppConfig.motoMode ? resources.getString(R.string.Service_AutoParts) : resources.getString(R.string.Service_MotoParts);
                int icon = R.drawable.auto_parts;
                items.add(new DashboardItem(icon, partsName, ModuleType.AUTO_PARTS.getId()));
            }
            return items;
        }
    };

    // Providers map, which implementation need to be used to get collection of items with passed keys
    private static Map<ModuleType, DashboardProvider> providers = new HashMap<>();
    static {
        // Registers 21 module types once during class initialization. Every type parsed from keys
        // must be one of these, because addItems calls createItems directly on the lookup result.
        providers.put(ModuleType.STOCK_CATALOG, stockCatalogProvider);
        providers.put(ModuleType.TO, toProvider);
        providers.put(ModuleType.SO, soProvider);
        providers.put(ModuleType.TD, tdProvider);
        providers.put(ModuleType.HISTORY, historyProvider);
        providers.put(ModuleType.CAR_CREDIT, carCreditProvider);
        providers.put(ModuleType.CAR_INSURANCE, carInsuranceProvider);
        providers.put(ModuleType.ORDER_CALL, orderCallProvider);
        providers.put(ModuleType.AUTO_PARTS, autoPartsProvider);
        providers.put(ModuleType.WORK_ORDER, workOrderProvider);
        providers.put(ModuleType.FINES, finesProvider);
        providers.put(ModuleType.INTEGRATION, integrationProvider);
        providers.put(ModuleType.INTEGRATION_2, integration2Provider);
        providers.put(ModuleType.SITE, siteProvider);
        providers.put(ModuleType.INDICATORS, indicatorsProvider);
        providers.put(ModuleType.PAYMENT, paymentProvider);
        providers.put(ModuleType.SEASON_WORKS, seasonWorksProvider);
        providers.put(ModuleType.QR_CODE, qrCodeProvider);
        providers.put(ModuleType.CUSTOM_SITE, customSiteProvider);
        providers.put(ModuleType.ACCESSORIES, accessoriesProvider);
        providers.put(ModuleType.SERVICE_BOOK, serviceBookProvider);
    }

    /**
     * The order of the result is fixed by group: INTEGRATION and QR_CODE first, then the caller's
     * keys in their given order, then INDICATORS and SEASON_WORKS. For example, keys "TO" with
     * integration, TO and indicators enabled and everything else off gives the INTEGRATION, TO and
     * INDICATORS tiles. A key repeated in the caller's list, or matching a fixed-group key, adds
     * that tile twice.
     */
    public static List<DashboardItem> buildItems(String keys, Resources resources) {
        List<DashboardItem> items = new ArrayList<>();
        addItems("INTEGRATION,QR_CODE", resources, items);
        // A blank keys string selects the 16-key default list. That list leaves out INTEGRATION_2,
        // so that tile appears only when the caller names it.
        addItems(AppUtils.isBlank(keys)
                        ? "TD,TO,SO,HISTORY,STOCK_CATALOG,ACCESSORIES,SERVICE_BOOK,SITE,CUSTOM_SITE,AUTO_PARTS,WORK_ORDER,CAR_INSURANCE,CAR_CREDIT,ORDER_CALL,FINES,PAYMENT"
                        : keys,
                resources,
                items
        );
        addItems("INDICATORS,SEASON_WORKS", resources, items);
        return items;
    }

    /**
     * Splits on commas, skips blank parts and trims the rest before looking up the name, so " TD ,
     * ,TO" gives TD then TO; duplicates are kept in order.
     */
    private static List<ModuleType> parseKeys(String keys) {
        String[] parts = keys.split(",");
        List<ModuleType> types = new ArrayList<>();
        for (String key : parts) {
            // Filters out the empty pieces left by doubled or leading commas before valueOf sees
            // them.
            if(!AppUtils.isBlank(key)) {
                ModuleType moduleType = ModuleType.valueOf(key.trim());
                if (moduleType != null)
                    types.add(moduleType);
            }
        }
        return types;
    }

    /**
     * Appends each provider's list to the shared items list in key order. Types without a provider
     * entry are not skipped, so keys must stay within the registered types.
     */
    private static void addItems(String keys, Resources resources, List<DashboardItem> items) {
        for (ModuleType type : parseKeys(keys))
            items.addAll(providers.get(type).createItems(resources));
    }
}
