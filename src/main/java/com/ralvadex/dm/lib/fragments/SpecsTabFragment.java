/*
 * Fills the specifications tab for one accessory. It reads the accessory from the arguments under
 * the key the pager adapter uses, finds eight row views, and fills each from one field. Price and
 * availability are turned into text through DisplayUtils first. Rows whose content is blank are
 * hidden, so only fields with values appear.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.DmRowView;

public class SpecsTabFragment extends BaseFragment {

    private DmRowView brandRowView;
    private DmRowView itemNameRowView;
    private DmRowView vendorRowView;
    private DmRowView modelRowView;
    private DmRowView categoryRowView;
    private DmRowView priceRowView;
    private DmRowView availabilityRowView;
    private DmRowView descriptionRowView;

    private StockAccessory accessory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same key and bundle that DealerTabFragment reads, both set by
        // StockAccessoryPagerAdapter.
        accessory = (StockAccessory) getArguments().getSerializable("accessory_param_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_accessory_detail_specs_tab, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        brandRowView = (DmRowView) v.findViewById(R.id.brand_row_view);
        itemNameRowView = (DmRowView) v.findViewById(R.id.item_name_row_view);
        vendorRowView = (DmRowView) v.findViewById(R.id.vendor_row_view);
        modelRowView = (DmRowView) v.findViewById(R.id.model_row_view);
        categoryRowView = (DmRowView) v.findViewById(R.id.category_row_view);
        priceRowView = (DmRowView) v.findViewById(R.id.price_row_view);
        availabilityRowView = (DmRowView) v.findViewById(R.id.availability_row_view);
        // The accessory is set in onCreate, which runs before onViewCreated, so it can be read
        // here.
        descriptionRowView = (DmRowView) v.findViewById(R.id.description_row_view);

        setRowText(brandRowView, accessory.brandName);
        // The item name row shows accessory.typePrefix.
        setRowText(itemNameRowView, accessory.typePrefix);
        setRowText(vendorRowView, accessory.vendor);
        setRowText(modelRowView, accessory.model);
        setRowText(categoryRowView, accessory.categoryName);
        String priceString = DisplayUtils.formatAccessoryPrice(accessory);
        setRowText(priceRowView, priceString);
        // availabilityText needs a context to turn the availability value into display text.
        String availabilityString = DisplayUtils.availabilityText(accessory.availability, getContext());
        setRowText(availabilityRowView, availabilityString);
        setRowText(descriptionRowView, accessory.description);
    }

    private void setRowText(DmRowView rowView, String content) {
        // Blank content hides the row. Non-blank content only sets the text and leaves visibility
        // as it is.
        if (AppUtils.isBlank(content)) {
            rowView.setVisibility(View.GONE);
        } else {
            rowView.setText(content);
        }
    }

}
