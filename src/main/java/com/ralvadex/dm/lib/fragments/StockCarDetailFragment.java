/*
 * Fills in StockDetailFragment's hooks for a stock car. initArguments reads the car id and whether
 * it is a new car, and loadItem runs a network request that calls the new-car or used-car API.
 * When the result arrives it is stored in car and populateViews builds the details pager, tab
 * strip, price text and photo pager. restoreState writes the id and flag back into a bundle.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockItem;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;

public final class StockCarDetailFragment extends StockDetailFragment {
    StockItem car;
    String carId;
    boolean newCarsFlag;

    public static StockCarDetailFragment newInstance(Bundle bundle) {
        StockCarDetailFragment f = new StockCarDetailFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initArguments(Bundle args) {
        // With no arguments, carId stays null and newCarsFlag false, so loadItem sends no request.
        if (args != null) {
            carId = args.getString("car_id");
            newCarsFlag = args
                    .getBoolean("new_cars_flag");
        }
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Writes the current values even when carId is null.
        bundle.putString("car_id", carId);
        bundle.putBoolean("new_cars_flag", newCarsFlag);
    }

    @Override
    protected void loadItem() {
        if (carId != null) {
            DmSpiceRequest request = new DmSpiceRequest<StockItem>(
                    StockItem.class) {
                @Override
                public StockItem loadDataFromNetwork() throws Exception {
                    return fetchStockItem();
                }

                public StockItem fetchStockItem() throws Exception {
                    // true calls getStockCar, and false calls getUsedStockCar, both with the same
                    // id.
                    StockItem item = newCarsFlag ? ((DmNetworkClient) getService()).getApi()
                            .getStockCar(carId) : ((DmNetworkClient) getService()).getApi()
                            .getUsedStockCar(carId);
                    return item;
                }
            };

            getService().executeRequest(request,
                    new DmRequestListener<StockItem>() {
                        @Override
                        public void onResult(StockItem result) {
                            // The result is stored before populateViews runs, since populateViews
                            // reads car's price and image list.
                            car = result;
                            populateViews();
                        }
                    });
        }
    }

    @Override
    protected void populateViews() {
        showContent();

        // The adapter receives this fragment itself along with the child fragment manager.
        CarDetailsPagerAdapter adapter = new CarDetailsPagerAdapter(
                StockCarDetailFragment.this, getChildFragmentManager(), getActivity());
        detailsPager.setAdapter(adapter);
        tabLayout.setViewPager(detailsPager);
        updatePriceText();

        // Ensures at least one entry, so a car without images gets one photo page, passed null,
        // along with the car placeholder drawable.
        if (car.imageUrls == null) {
            car.imageUrls = new ArrayList<String>();
        }
        if (car.imageUrls.isEmpty()) {
            car.imageUrls.add(null);
        }
        setupPhotoPager(photosPager, getContext(), car.imageUrls,
                R.drawable.stock_car_placeholder);
    }

    private void updatePriceText() {
        String priceText;
        // A formatted price is shown only when AppUtils.hasSlots accepts the price for this new or
        // used flag. Otherwise a fallback message is chosen in the order dark theme, demo, moto
        // centers, default. That puts demo ahead of moto, unlike the accessory tab titles.
        if (AppUtils.hasSlots(car.price, newCarsFlag)) {
            priceText = DisplayUtils.formatStockItemPrice(car);
        } else if (AppConfig.darkThemeEnabled) {
            priceText = getResources().getString(
                    R.string.PriceNotAvailableAutocenter);
        } else if (AppConfig.demoEnabled) {
            priceText = getResources().getString(
                    R.string.PriceNotAvailableBRP);
        } else if (AppConfig.motoCentersEnabled) {
            priceText = getResources().getString(
                    R.string.PriceNotAvailableMoto);
        } else {
            priceText = getResources().getString(R.string.PriceNotAvailable);
        }
        this.priceText.setText(priceText);
    }

}
