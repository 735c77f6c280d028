/*
 * Builds the brand picker on SelectListDialog: the adapter is made in a static helper because the
 * super call must come first, and the dialog title comes from a string resource.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.AttrListAdapter;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.Image;

import java.util.List;

/**
 * Dialog designed to select a brand from the list.
 * Supports optional "Other" item.
 */
public class BrandSelectDialog extends SelectListDialog<Brand> {
    public BrandSelectDialog(Context context, List<Brand> brands, boolean additionalOtherBrand) {
        super(context, createBrandAdapter(context, additionalOtherBrand, brands), context.getString(R.string.StockDialogs_ChooseBrand));
    }

    /**
     * When additionalOtherBrand is true, an "Other" brand with a null id and an empty Image is
     * appended to the caller's own list, so the list passed in grows by one entry and must be
     * modifiable.
     */
    private static AttrListAdapter<Brand> createBrandAdapter(Context context, boolean additionalOtherBrand, List<Brand> brands) {
        if (additionalOtherBrand) {
            Brand otherBrand = new Brand();
            otherBrand.name = context.getResources().getString(R.string.Other);
            otherBrand.id = null;
            otherBrand.thumbnail = new Image();
            brands.add(otherBrand);
        }

        return new BrandAdapter(context, brands);
    }
}
