/*
 * Fills a fixed set of spec rows for the stock car passed in the "car" argument. onViewCreated
 * binds every row and hides rows by build flags (demo, motocenter) and by the new-cars flag. It
 * then hides each row whose car field is empty, and finally sets text on all rows, hidden or not.
 * After the mileage line, rows are only ever hidden, so a row hidden by a flag stays hidden even
 * when the car has data for it. With no car argument, the rows are bound and flag-hidden but keep
 * their layout content.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.DmRowView;

/**
 * Specs fragment for car
 */
public class CarSpecsTabFragment extends BaseFragment {

    private DmRowView brandRow;
    private DmRowView modelRow;
    private DmRowView modificationRow;
    private DmRowView priceRow;
    private DmRowView colorRow;
    private DmRowView yearRow;
    private DmRowView transmissionRow;
    private DmRowView engineRow;
    private DmRowView enginePowerRow;
    private DmRowView complectRow;
    private DmRowView descriptionRow;
    private DmRowView vinRow;
    private DmRowView bodyTypeRow;
    private DmRowView driveTypeRow;
    private DmRowView updatedRow;
    private DmRowView mileageRow;
    private DmRowView availabilityRow;
    private DmRowView availabilityDescriptionRow;
    /**
     * Read from the arguments in onCreate; it may be null, which onViewCreated checks before
     * filling rows.
     */
    private StockItem car;
    private boolean newCarsFlag;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        car = (StockItem) getArguments().getSerializable("car");
        newCarsFlag = getArguments().getBoolean("new_cars_flag");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_car_details_specs_tab, container, false);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        brandRow = (DmRowView) view.findViewById(R.id.brand);
        modelRow = (DmRowView) view.findViewById(R.id.model);
        modificationRow = (DmRowView) view.findViewById(R.id.modification);
        priceRow = (DmRowView) view.findViewById(R.id.price);
        colorRow = (DmRowView) view.findViewById(R.id.color);
        yearRow = (DmRowView) view.findViewById(R.id.year);
        transmissionRow = (DmRowView) view.findViewById(R.id.transmission);
        engineRow = (DmRowView) view.findViewById(R.id.engine);
        enginePowerRow = (DmRowView) view.findViewById(R.id.enginepower);
        complectRow = (DmRowView) view.findViewById(R.id.complect);
        descriptionRow = (DmRowView) view.findViewById(R.id.desc);
        vinRow = (DmRowView) view.findViewById(R.id.vin);
        bodyTypeRow = (DmRowView) view.findViewById(R.id.bodytype);
        driveTypeRow = (DmRowView) view.findViewById(R.id.drivetype);
        updatedRow = (DmRowView) view.findViewById(R.id.updated);
        mileageRow = (DmRowView) view.findViewById(R.id.mileage);
        availabilityRow = (DmRowView) view.findViewById(R.id.availability);
        availabilityDescriptionRow = (DmRowView) view.findViewById(R.id.availability_description);

        // Mileage is hidden for new cars and shown for used ones; the demo branch and a mileage of
        // -1 below can still hide it.
        mileageRow.setVisibility(newCarsFlag ? View.GONE : View.VISIBLE);

        // Demo builds hide ten rows and motocenter builds hide the transmission, engine and engine
        // power rows; any other configuration hides none here.
        if (AppConfig.demoEnabled) {
            transmissionRow.setVisibility(View.GONE);
            complectRow.setVisibility(View.GONE);
            driveTypeRow.setVisibility(View.GONE);
            vinRow.setVisibility(View.GONE);
            modificationRow.setVisibility(View.GONE);
            bodyTypeRow.setVisibility(View.GONE);
            updatedRow.setVisibility(View.GONE);
            brandRow.setVisibility(View.GONE);
            modelRow.setVisibility(View.GONE);
            mileageRow.setVisibility(View.GONE);
        } else if (AppConfig.motocenterEnabled) {
            transmissionRow.setVisibility(View.GONE);
            enginePowerRow.setVisibility(View.GONE);
            engineRow.setVisibility(View.GONE);
        }

        if (car != null) {
            // Each field check only hides a row. Blank strings, a production year of zero or less,
            // -1 for engine power or mileage, and a null update time all count as missing. Price
            // visibility is left to AppUtils.hasSlots with the new-cars flag.
            if (AppUtils.isBlank(car.brandName))
                brandRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.modelName))
                modelRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.modifName))
                modificationRow.setVisibility(View.GONE);
            if (!AppUtils.hasSlots(car.price, newCarsFlag))
                priceRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.color))
                colorRow.setVisibility(View.GONE);
            if (car.prodYear <= 0) {
                yearRow.setVisibility(View.GONE);
            }
            if (AppUtils.isBlank(car.transmissionType)) {
                transmissionRow.setVisibility(View.GONE);
            }
            if (AppUtils.isBlank(car.engineType)) {
                engineRow.setVisibility(View.GONE);
            }
            if (car.engineForce == -1) {
                enginePowerRow.setVisibility(View.GONE);
            }
            if (AppUtils.isBlank(car.complectName))
                complectRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.description))
                descriptionRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.vin))
                vinRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.bodyType))
                bodyTypeRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.driveType))
                driveTypeRow.setVisibility(View.GONE);
            if (car.updated == null)
                updatedRow.setVisibility(View.GONE);
            if (car.mileage == -1)
                mileageRow.setVisibility(View.GONE);
            // The two availability rows exclude each other. With a non-blank description, only the
            // description row shows. With a blank description, the availability row shows if
            // availability is non-null. Both rows are hidden when availability is null and the
            // description is blank.
            if ((car.availability == null) || !AppUtils.isBlank(car.availabilityDescription))
                availabilityRow.setVisibility(View.GONE);
            if (AppUtils.isBlank(car.availabilityDescription))
                availabilityDescriptionRow.setVisibility(View.GONE);

            // Text is set on every row, including hidden ones; for example, a prodYear of 0 gives
            // the year row the text "0" even though that row is gone.
            brandRow.setText(car.brandName);
            modelRow.setText(car.modelName);
            modificationRow.setText(car.modifName);
            priceRow.setText(AppUtils.formatThousands(car.price));
            colorRow.setText(car.color);
            yearRow.setText(String.valueOf(car.prodYear));
            transmissionRow.setText(car.transmissionType);
            engineRow.setText(car.engineType);
            enginePowerRow.setText(String.valueOf(car.engineForce));
            complectRow.setText(car.complectName);
            // A null description becomes an empty string before HTML parsing; any other
            // description is rendered from its HTML markup.
            descriptionRow.setText(Html.fromHtml(car.description != null ? car.description : ""));
            vinRow.setText(car.vin);
            bodyTypeRow.setText(car.bodyType);
            driveTypeRow.setText(car.driveType);
            updatedRow.setText(DisplayUtils.formatDateLocal(car.updated));
            mileageRow.setText(String.valueOf(car.mileage));
            // The availability text is built by DisplayUtils from both the availability value and
            // the description, using the fragment's context.
            String availabilityText = DisplayUtils.availabilityOrText(car.availability, car.availabilityDescription,
                    getContext());
            availabilityRow.setText(availabilityText);
            availabilityDescriptionRow.setText(car.availabilityDescription);
        }
    }
}
