/*
 * Lists cars in stock for one brand as a carousel, for either new or used cars depending on the
 * flag argument. Once the activity is created it loads the brand list into a spinner. Picking a
 * brand requests that brand's models, and each reply that still matches the current pick rebuilds
 * the carousel. The page in view sets selectedModel, a tap on the carousel opens stock results for
 * that brand and model, and the advanced search row opens the full search screen with the same
 * flag.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.AdvancedStockSearchActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.StockResultActivity;
import com.ralvadex.dm.lib.VehicleCategory;
import com.ralvadex.dm.lib.adapter.BrandListAdapter;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModelBase;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.ui.DmSpinner;
import com.ralvadex.dm.lib.ui.carousel.CarouselAdapter;
import com.ralvadex.dm.lib.ui.carousel.CarouselPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StockCarsFragment extends CarsFragmentBase
{
    DmSpinner brandSpinner;

    private ViewPager carsPager;

    private LinearLayout advancedSearchLayout;
    List<CarModelBase> models = null;
    List<Brand> brands = null;
    Brand selectedBrand;
    CarModelBase selectedModel;
    private CarouselAdapter carousel = null;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // A missing flag counts as new cars; createFragment sets the flag whenever it builds this
        // fragment.
        boolean newCarsFlag = getArguments().getBoolean("new_cars_flag", true);
        setType(newCarsFlag ? VehicleCategory.NEW_CARS : VehicleCategory.USED_CARS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_stock_cars, group, false);

        carsPager = (ViewPager)view.findViewById(R.id.cars_view_pager);


        brandSpinner = (DmSpinner)view.findViewById(R.id.brand_spinner);
        advancedSearchLayout = (LinearLayout)view.findViewById(R.id.advanced_search_layout);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        carsPager.setVisibility(View.VISIBLE);

        advancedSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AdvancedStockSearchActivity.class);
                intent.putExtra("new_cars_flag", isNewCars());
                startActivity(intent);
            }
        });

        // Brands load only after the views are bound, since the reply fills brandSpinner.
        loadBrands();
    }



    final boolean isNewCars() {
        return getType() == VehicleCategory.NEW_CARS;
    }

    /**
     * Rebuilds the adapter from the current models list, which must not be null. It runs on every
     * brand pick, with an empty list when the picked brand has no id.
     */
    final void setupCarousel() {
        carousel = new CarouselPagerAdapter(getContext(), models);
        carousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Keeps selectedModel in step with the page in view, which is what a tap opens.
                selectedModel = models.get(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts on the second model when there are more than two, so there is a card on each
        // side. Five models give item 1, two give item 0, and an empty list gives 0 with no model
        // selected.
        int centralItem = models.size() > 2 ? 1 : 0;

        if (centralItem < models.size()) {
            selectedModel = models.get(centralItem);
        }
        else {
            selectedModel = null;
        }

        // setupPager is static, so the tap is routed back to this instance through the lambda.
        setupPager(carsPager, getContext(), carousel, centralItem, () -> onPageTapped());
    }

    final void onPageTapped() {
        openStockResults();
    }

    private void openStockResults() {
        // A tap with nothing selected, such as on an empty carousel, does nothing.
        if (selectedModel != null) {
            Intent intent = new Intent(getActivity(), StockResultActivity.class);
            intent.putExtra("model", selectedModel);
            intent.putExtra("brand", selectedBrand);
            // Read back by StockResultFragment and forwarded from there to the advanced search
            // screen.
            intent.putExtra("is_need_block_brand_and_model", true);
            intent.putExtra("new_cars_flag", isNewCars());

            startActivity(intent);
        }
    }

    private void loadBrands() {
        // The first object builds the data run through the service and the second receives its
        // result. The new or used flag picks which brands endpoint is called.
        getService().executeRequest(new DmSpiceRequest<Brand.BrandList>(Brand.BrandList.class) {
            @Override
            public Brand.BrandList loadDataFromNetwork() throws Exception {
                Brand.BrandList brands;

                if (isNewCars()) {
                    brands = new Brand.BrandList(((DmNetworkClient) getService()).getApi().getStockBrands().getList());
                }
                else {
                    brands = new Brand.BrandList(((DmNetworkClient) getService()).getApi().getUsedStockBrands().getList());
                }

                return brands;
            }
        }, new DmRequestListener<Brand.BrandList>() {
            @Override
            public void onResult(Brand.BrandList result) {
                brands = result.list;
                brandSpinner.getSpinner().setAdapter(new BrandListAdapter(getContext(), brands, false, false));
                brandSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                        // This local selectedBrand shadows the field, so the inner request and its
                        // listener each keep the brand of this particular pick.
                        final Brand selectedBrand = ((BrandListAdapter)brandSpinner.getSpinner().getAdapter()).getBrand(i);
                        // A brand without an id clears both selections and shows an empty carousel
                        // without any network call.
                        if (selectedBrand.id == null) {
                            StockCarsFragment.this.selectedBrand = null;
                            StockCarsFragment.this.selectedModel = null;
                            models = new ArrayList<>();
                            setupCarousel();
                        }
                        else {
                            StockCarsFragment.this.selectedBrand = selectedBrand;
                            // The old model is cleared at once; it is set again when setupCarousel
                            // runs for the new list.
                            StockCarsFragment.this.selectedModel = null;

                            getService().executeRequest(new DmSpiceRequest<CarModelBase.CarModelList>(CarModelBase.CarModelList.class) {
                                @Override
                                public CarModelBase.CarModelList loadDataFromNetwork() throws Exception {
                                    CarModelBase.CarModelList models;

                                    if (isNewCars()) {
                                        // Reads the local brand captured when this request was
                                        // made, so a later pick does not change it.
                                        models = new CarModelBase.CarModelList(((DmNetworkClient) getService()).getApi().getStockBrandModels(selectedBrand.id).getList());
                                    }
                                    else {
                                        models = new CarModelBase.CarModelList(((DmNetworkClient) getService()).getApi().getUsedStockBrandModels(selectedBrand.id).getList());
                                    }

                                    return models;
                                }
                            }, new DmRequestListener<CarModelBase.CarModelList>() {
                                @Override
                                public void onResult(CarModelBase.CarModelList result) {
                                    // A reply for a brand that is no longer picked is dropped.
                                    if (StockCarsFragment.this.selectedBrand != selectedBrand)
                                        return;
                                    // Only the latest pick gets here, so its models replace the
                                    // list and the carousel is rebuilt around them.
                                    StockCarsFragment.this.models = result.list;
                                    setupCarousel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            }
        });
    }



}
