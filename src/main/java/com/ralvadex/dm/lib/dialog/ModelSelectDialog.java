/*
 * Model picker built on SelectListDialog, showing a ModelAdapter over the given list under a
 * "choose model" string resource.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.ImageTextListAdapter;
import com.ralvadex.dm.lib.domain.CarModel;

import java.util.List;

/**
 * Dialog designed to select a model from the list.
 */
public class ModelSelectDialog extends SelectListDialog<CarModel> {
    public ModelSelectDialog(Context context, List<CarModel> models) {
        super(context, createModelAdapter(context, models), getModelTitle(context));
    }

    /**
     * Static helpers are used because their results are needed as arguments to super, which must
     * run before the instance exists.
     */
    private static ImageTextListAdapter<CarModel> createModelAdapter(Context context, List<CarModel> models) {
        return new ModelAdapter(context, models);
    }

    private static String getModelTitle(Context context) {
        return context.getString(R.string.StockDialogs_ChooseModel);
    }
}
