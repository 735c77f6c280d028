/*
 * Searches the stock and shows the matches grouped in an expandable list, or an empty view when
 * there are none. Filters are read from the fragment arguments in onCreate, and the search runs
 * once the activity is created. The filter menu item sends the current filters to the advanced
 * search screen. When that screen returns RESULT_OK, the filters are read again from its result
 * and the search reruns. A click on a car, or a result of exactly one car, opens its detail
 * screen.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ralvadex.dm.lib.AdvancedStockSearchActivity;
import com.ralvadex.dm.lib.CarDetailActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.StockItemAdapter;
import com.ralvadex.dm.lib.domain.Availability;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModelBase;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.ModificationInfoBase;
import com.ralvadex.dm.lib.domain.SimpleDealer;
import com.ralvadex.dm.lib.domain.StockSearchForm;
import com.ralvadex.dm.lib.domain.StockSimpleItem;
import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class StockResultFragment extends BaseFragment {
    ExpandableListView resultsList;

    View emptyView;

    private CarModelBase model;

    private Availability availability;

    private Brand brand;
    private SimpleDealer dealer;
    private City city;
    private ModificationInfoBase modification;
    private TransmissionGroupInfo transmission;
    /**
     * Years and prices use -1 for no bound, which readArguments sets when the key is missing.
     */
    private int startYear;
    private int endYear;
    private int startPrice;
    private int endPrice;

    private boolean blockBrandAndModel = false;
    boolean newCarsFlag = true;

    private StockSearchForm searchForm;

    List<StockSimpleItem> items;
    StockItemAdapter adapter;

    /**
     * The bundle is read in onCreate by readArguments, so it should carry the same keys.
     */
    public static StockResultFragment newInstance(Bundle args) {
        StockResultFragment fragment = new StockResultFragment();

        fragment.setArguments(args);

       return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_result, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultsList = (ExpandableListView)view.findViewById(R.id.stock_results);
        emptyView = view.findViewById(R.id.empty_view);

        hideLoading();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever the menu already holds so only this fragment's items are shown.
        menu.clear();
        inflater.inflate(R.menu.activity_stock_results, menu);

        MenuItem filterMenu = menu.findItem(R.id.Stocks_Menu_Filter);

        if (AppConfig.OFFLINE_SEARCH_ENABLED) {
            Drawable icon = filterMenu.getIcon();
            filterMenu.setIcon(DisplayUtils.tintDrawable(icon, getResources().getColor(R.color.app_text_grey)));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches fall through to the superclass, whose return value is passed on.
        if (item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(getActivity());
        }
        else if (item.getItemId() == R.id.Stocks_Menu_Filter) {
            Intent intent = new Intent(getActivity(), AdvancedStockSearchActivity.class);
            // Only filters that are set are sent, with null objects and negative bounds left out,
            // so the search screen sees them as absent.
            if (brand != null) {
                intent.putExtra("brand", brand);
            }

            if (model != null) {
                intent.putExtra("model", model);
            }

            if (dealer != null) {
                intent.putExtra("dealer", dealer);
            }

            if (city != null) {
                intent.putExtra("city", city);
            }

            if (modification != null) {
                intent.putExtra("modification", modification);
            }

            if (transmission != null) {
                intent.putExtra("transmission", transmission);
            }

            if (startYear >= 0) {
                intent.putExtra("startyear", startYear);
            }

            if (endYear >= 0) {
                intent.putExtra("endyear", endYear);
            }

            if (startPrice >= 0) {
                intent.putExtra("startprice", startPrice);
            }

            if (endPrice >= 0) {
                intent.putExtra("endprice", endPrice);
            }

            // These are always sent; the search screen returns its choice under the same keys,
            // which readArguments reads on the way back.
            intent.putExtra("is_need_block_brand_and_model", blockBrandAndModel);
            intent.putExtra("is_from_filter", true);
            intent.putExtra("new_cars_flag", newCarsFlag);
            intent.putExtra("car_availability", availability);

            intent.putExtra("form", searchForm);

            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current list as it is. RESULT_OK must come with
        // extras, since they are read straight away.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The list and empty view stay hidden until the new search replies.
            resultsList.setVisibility(View.GONE);
            hideLoading();
            emptyView.setVisibility(View.GONE);

            readArguments(data.getExtras());
            loadStocks();
        }

    }

    /**
     * Every field is overwritten, so a key missing from the bundle clears the filter it holds
     * rather than keeping the old value.
     */
    private void readArguments(Bundle args) {
        model = (CarModelBase)args.getSerializable("model");
        brand = (Brand)args.getSerializable("brand");
        dealer = (SimpleDealer)args.getSerializable("dealer");
        city = (City)args.getSerializable("city");
        modification = (ModificationInfoBase)args.getSerializable("modification");
        transmission = (TransmissionGroupInfo)args.getSerializable("transmission");

        startPrice = args.getInt("startprice", -1);
        endPrice = args.getInt("endprice", -1);

        startYear = args.getInt("startyear", -1);
        endYear = args.getInt("endyear", -1);

        blockBrandAndModel = args.getBoolean("is_need_block_brand_and_model", false);

        searchForm = (StockSearchForm) args.getSerializable("form");

        // With no key this gives false, which means used cars, although the field starts as true.
        newCarsFlag = args.getBoolean("new_cars_flag");

        availability = (Availability)args.getSerializable("car_availability");

        // Missing availability means ALL, so the flag sent in loadStocks comes from ALL.
        if (availability == null) {
            availability = Availability.ALL;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadStocks();
    }

    /**
     * Unset object filters go as null ids and unset bounds as -1. Each reply replaces the items,
     * the adapter and the list state.
     */
    private void loadStocks() {
        String cityId = city != null ? city.id : null;
        String dealerId = dealer != null ? dealer.id : null;
        String brandId = brand != null ? brand.id : null;
        String carModelId = model != null ? model.id : null;
        String modificationId = modification != null ? modification.id : null;
        String transmissionId = transmission != null ? transmission.id : null;
        Boolean availabilityFlag = availability != null ? availability.convertToBoolean() : null;

        getService().searchStockItems(
            newCarsFlag, // новая или с пробегом
            cityId,
            dealerId,
            brandId,
            carModelId,
            modificationId,
            transmissionId,
            startYear,
            endYear,
            startPrice,
            endPrice,
            availabilityFlag,
            new DmRequestListener<StockSimpleItem.StockResultItemList>() {
                @Override
                public void onResult(final StockSimpleItem.StockResultItemList result) {
                    // The reply can arrive after the fragment is detached, when its views and
                    // context must not be used.
                    if (!isAdded()) {
                        return;
                    }
                    resultsList.setVisibility(View.VISIBLE);
                    hideLoading();
                    emptyView.setVisibility(View.GONE);
                    items = result.list;
                    // An empty result swaps the list for the empty view, but an adapter is still
                    // set.
                    if (items.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        resultsList.setVisibility(View.GONE);
                    }
                    adapter = new StockItemAdapter(getContext(), result.list, newCarsFlag);
                    resultsList.setAdapter(adapter);
                    // The child under the click is the car; its id and the new or used flag go to
                    // the detail screen, and returning true marks the click as handled.
                    resultsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,
                                                    int groupPosition, int childPosition, long id) {
                                final StockSimpleItem item = (StockSimpleItem) adapter.getChild(
                                        groupPosition, childPosition);
                                Intent intent = new Intent(
                                        getContext(), CarDetailActivity.class);
                                intent.putExtra("car_id", item.id);
                                intent.putExtra("new_cars_flag", newCarsFlag);
                                startActivity(intent);
                                return true;
                            }
                    });

                    // Small results open every group: with 2 groups both are expanded, while with
                    // 3 or more all stay collapsed.
                    if (adapter.getGroupCount() < 3) {
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            resultsList.expandGroup(i);
                        }
                    }

                    // A single match opens its detail straight away, while the list stays behind
                    // it for when the user comes back.
                    if (items.size() == 1) {
                        Intent intent = new Intent(getContext(), CarDetailActivity.class);
                        intent.putExtra("car_id", items.get(0).id);
                        intent.putExtra("new_cars_flag", newCarsFlag);
                        if (isAdded()) {
                            startActivity(intent);
                        }
                    }

                }
            }
        );
    }

}
