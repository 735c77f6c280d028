/*
 * Lists dealers from a shared repository under two tabs: by name (mode 0) and by distance (mode 1,
 * which switches the adapter to a flat list). setupDealerList builds the list on resume when the
 * repository already holds brands, searched dealers, service names and the user. When any of these
 * is missing, the list is instead built in onDataLoaded when its bus event arrives. The filter and
 * map menu items stay disabled while that data is incomplete. applyFilter writes new criteria into
 * the repository and refreshes it, and location updates go to the adapter for distance display.
 */
package com.ralvadex.dm.lib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.DealerListAdapter;
import com.ralvadex.dm.lib.dealers.DealerQAResetEvent;
import com.ralvadex.dm.lib.dealers.DealerRepository;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.dialog.DealersFilterDialog;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

public class DealersActivity extends LocationActivity {

    private TextView tabByNameView;
    private TextView tabByDistanceView;
    private ListView dealersList;

    DealerListAdapter adapter = null;
    /**
     * Test mode opens on the distance tab; otherwise the name tab comes first.
     */
    int tabMode = AppConfig.testModeEnabled? 1 : 0;

    private MenuItem filterMenuItem;
    private MenuItem mapMenuItem;

    /**
     * Shared singleton, so the criteria set here persist beyond this activity.
     */
    private DealerRepository dealerFilter = DealerRepository.getInstance();

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // Uses setupActivity in place of super.onCreate, hence the lint suppression, then marks
        // the dealers tab in the bottom menu.
        super.setupActivity(savedInstanceState, false);
        getNavigationMenu().setSelectedButton(R.id.BottomMenu_Dealers);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If any piece is missing, a forced refresh starts and no list is built yet.
        if (isDataIncomplete())
            dealerFilter.refresh(true);
        else
            setupDealerList();
    }

    private boolean isDataIncomplete() {
        return dealerFilter.getBrands() == null
                || dealerFilter.getSearchedDealers() == null
                || dealerFilter.getServiceNames() == null
                || UserRepository.getInstance().getUser() == null;
    }

    private void setupDealerList() {
        showContent();

        // Expects a loaded user, which onResume checks through isDataIncomplete. The user's own
        // dealer, if any, is moved to the head of the list, and the adapter flag is true only when
        // that dealer appears in the search results.
        Dealer user = UserRepository.getInstance().getUser().dealer;
        adapter = new DealerListAdapter(this, AppUtils.moveDealerToTop(dealerFilter.getSearchedDealers(), user),
                user != null && AppUtils.containsDealer(user, dealerFilter.getSearchedDealers()));
        adapter.setFlatList(tabMode == 1);
        adapter.updateLocation(getLocation());

        tabByNameView = (TextView) findViewById(R.id.ActivityDealers_TextTabByName);
        tabByDistanceView = (TextView) findViewById(R.id.ActivityDealers_TextTabByDistance);

        dealersList = (ListView) findViewById(R.id.ActivityDealers_List);
        dealersList.setEmptyView(findViewById(R.id.ActivityDealers_TextNoDealers));
        dealersList.setAdapter(adapter);

        wireClickListeners();
        // Re-applies the current tab so that a rebuilt adapter gets the same flat-list mode and
        // location as the previous one.
        selectTab(tabMode);
    }

    @Subscribe
    public void onDataLoaded(DealerQAResetEvent event) {
        // Data can arrive before the menu is created; onCreateOptionsMenu then enables the items.
        if (filterMenuItem != null) {
            filterMenuItem.setEnabled(true);
            mapMenuItem.setEnabled(true);
        }
        setupDealerList();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dealers;
    }

    /**
     * Mode 0 styles the name tab as pressed and mode 1 the distance tab; any other value leaves
     * the styling unchanged but still sets the adapter to non-flat. For example, selectTab(1)
     * presses the right switch, calls setFlatList(true) and pushes the current location.
     */
    protected void selectTab(int mode) {
        tabMode = mode;

        if (tabMode == 0) {
            tabByNameView.setBackgroundResource(R.drawable.switch_standard_pressed_left);
            tabByNameView.setTextColor(getResources().getColor(R.color.tab_text_active));

            tabByDistanceView.setBackgroundResource(R.drawable.switch_standard_right);
            tabByDistanceView.setTextColor(getResources().getColor(R.color.tab_text_inactive));
        } else if (tabMode == 1) {
            tabByNameView.setBackgroundResource(R.drawable.switch_standard_left);
            tabByNameView.setTextColor(getResources().getColor(R.color.tab_text_inactive));

            tabByDistanceView.setBackgroundResource(R.drawable.switch_standard_pressed_right);
            tabByDistanceView.setTextColor(getResources().getColor(R.color.tab_text_active));
        }

        if (adapter != null) {
            adapter.setFlatList(mode == 1);
            adapter.updateLocation(getLocation());
        }
    }

    protected void wireClickListeners() {
        tabByNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already active tab does nothing.
                if (tabMode != 0) {
                    selectTab(0);
                }
            }
        });

        tabByDistanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabMode != 1) {
                    selectTab(1);
                }
            }
        });

        dealersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked dealer is passed as an extra, together with the adapter's last
                // location when one is known; lat and lon are left out if no fix has arrived.
                Dealer item = (Dealer) adapter.getItem(position);
                Location location = adapter.getLocation();

                Intent intent = new Intent(DealersActivity.this, DealerInfoActivity.class);
                intent.putExtra("dealer", item);
                if (location != null) {
                    intent.putExtra("lat", location.getLatitude());
                    intent.putExtra("lon", location.getLongitude());
                }

                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_dealers, menu);

        filterMenuItem = menu.findItem(R.id.ActivityDealers_Menu_Filter);

        // Titles follow the same flavor order as the bottom menu: dark theme, then motocenter,
        // then demo. With no flag set, the inflated titles stay.
        if(AppConfig.darkThemeEnabled) {
            filterMenuItem.setTitle(R.string.ActivityDealers_Menu_Filter_Autocenter);
        }else  if(AppConfig.motocenterEnabled) {
            filterMenuItem.setTitle(R.string.ActivityDealers_Menu_Filter_Motocenter);
        }else if(AppConfig.demoEnabled) {
            filterMenuItem.setTitle(R.string.ActivityDealers_Menu_Filter_BRP);
        }

        // With promotionsEnabled the filter item is hidden, whatever the enabling below does.
        if( AppConfig.promotionsEnabled )
            filterMenuItem.setVisible(false);

        mapMenuItem = menu.findItem(R.id.ActivityDealers_Menu_Map);

        if(AppConfig.darkThemeEnabled) {
            mapMenuItem.setTitle(R.string.ActivityDealers_Menu_Map_Autocenter);
        }else  if(AppConfig.motocenterEnabled) {
            mapMenuItem.setTitle(R.string.ActivityDealers_Menu_Map_Motocenter);
        }else if(AppConfig.demoEnabled) {
            mapMenuItem.setTitle(R.string.ActivityDealers_Menu_Map_BRP);
        }

        // Follows isDataIncomplete, so the items become usable only once the list data is present.
        if (isDataIncomplete()) {
            filterMenuItem.setEnabled(false);
            mapMenuItem.setEnabled(false);
        } else {
            filterMenuItem.setEnabled(true);
            mapMenuItem.setEnabled(true);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(this);
        } else if (item.getItemId() == R.id.ActivityDealers_Menu_Filter) {
            // The dialog is seeded with the repository's current query and filters, so it opens
            // showing the active criteria.
            if (DisplayUtils.ensureInternet(this)) {
                (new DealersFilterDialog(this
                        , dealerFilter.getServiceNames()
                        , dealerFilter.getBrands()
                        , dealerFilter.getSearchQuery()
                        , dealerFilter.getBrandFilter()
                        , dealerFilter.getDealerFilter())).show();
            }
        } else if (item.getItemId() == R.id.ActivityDealers_Menu_Map) {
            // 0 means Google Play services are available
            if (DisplayUtils.ensureInternet(this) && GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext()) == 0) {
                AppUtils.postAnalyticsEvent(this, "VIEW_DEALERS_ON_MAP", null);

                Intent intent = new Intent(this, DealersMapActivity2.class);
                // Outside landscapeEnabled the raw dealer list is sent; otherwise it is converted
                // to the map type first.
                if( !AppConfig.landscapeEnabled)
                    intent.putExtra("dealers", (Serializable) dealerFilter.getSearchedDealers());
                else
                    intent.putExtra("dealers", (Serializable) Dealer.convertToDealerOnMap(dealerFilter.getSearchedDealers()));
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dealerFilter parameter shadows the repository field, hence the explicit this prefix.
     */
    public void applyFilter(String searchQuery, List<String> brandFilter, List<String> dealerFilter) {
        this.dealerFilter.setSearchQuery(searchQuery);

        // Computed before the setters run, so it compares the new lists with the previous ones.
        // For example, a new query with unchanged brand and dealer lists gives hasChanges false
        // and refresh(false), while the query itself is stored in any case.
        boolean hasChanges = !AppUtils.listsEqual(brandFilter, this.dealerFilter.getBrandFilter())
                || !AppUtils.listsEqual(dealerFilter, this.dealerFilter.getDealerFilter());
        this.dealerFilter.setBrandFilter(brandFilter);
        this.dealerFilter.setDealerFilter(dealerFilter);

        // The map item stays disabled until onDataLoaded enables it again.
        mapMenuItem.setEnabled(false);

        this.dealerFilter.refresh(hasChanges);
    }

    @Override
    public void onLocationReceived(Location location) {
        // Locations that arrive before the list exists are ignored; selectTab later pushes
        // getLocation() to the adapter.
        if (adapter != null)
            adapter.updateLocation(location);
    }

}
