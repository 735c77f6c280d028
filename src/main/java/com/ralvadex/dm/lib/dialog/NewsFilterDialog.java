/*
 * Filter dialog for the news list: the constructor adds one checkbox per provider, in list order,
 * to a panel and wires the OK, reset and clear-query controls through small listener classes. OK
 * collects the ids of the checked boxes by position and passes them with the query text to the
 * fragment's loadNews, then cancels; cancelling runs handleCancel, which dismisses. Because boxes
 * are matched to providers by index, the panel's children and the providers list must stay
 * aligned.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.fragments.NewsListFragment;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFilterDialog extends Dialog {

    public NewsFilterDialog(NewsListFragment fragment, List<Provider> providers,
            List<String> selectedProviders, String query) {
        super(fragment.getActivity(), R.style.DlgTheme);
        this.fragment = fragment;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_news_filter);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // A null selection is treated as empty, so only providers that cannot be disabled start
        // checked.
        if (selectedProviders == null) {
            selectedProviders = new ArrayList<>();
        }

        EditText queryEditText = (EditText) findViewById(R.id.DialogNewsFilter_EditQuery);
        queryEditText.setText(query);
        ImageView resetQueryButton = (ImageView) findViewById(R.id.DialogNewsFilter_IconResetQuery);
        LinearLayout providerLayout = (LinearLayout) findViewById(R.id.DialogNewsFilter_PanelProviders);
        for (Provider provider : providers) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(provider.name);

            checkBox.setEnabled(provider.canBeDisabled);
            // Providers that cannot be disabled are greyed out and always checked, so applyFilter
            // always sends them; for example, with A selectable but unselected and B fixed, only B
            // starts ticked.
            if (selectedProviders.contains(provider.id) || !provider.canBeDisabled) {
                checkBox.setChecked(true);
            }
            DisplayUtils.applyCheckBoxPadding(checkBox, getContext());
            providerLayout.addView(checkBox, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Button okButton = (Button) findViewById(R.id.DialogNewsFilter_ButtonOk);
        Button resetButton = (Button) findViewById(R.id.DialogNewsFilter_ButtonReset);



        resetQueryButton.setOnClickListener(ResetQueryListener.create(queryEditText));
        okButton.setOnClickListener(ApplyFilterListener.create(this, providerLayout, providers, queryEditText));
        resetButton.setOnClickListener(ResetCheckboxesListener.create(providerLayout));

        if (AppConfig.offlineSearchEnabled) {
            okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.special_text_color));
            resetButton.setTextColor(ContextCompat.getColor(getContext(), R.color.special_text_color));
        }

        setOnCancelListener(CancelListener.create(this));
    }


    /**
     * Setting null text leaves the field empty; the view argument is unused.
     */
    static void clearQuery(EditText queryEditText, View v) {
        queryEditText.setText(null);
    }

    final void applyFilter(LinearLayout providerLayout, List providers,
                            EditText queryEditText, View v) {
        List<String> selectedProviders = new ArrayList<>();
        // Casts every panel child to CheckBox and looks up providers.get(i), so child i must be
        // the box built for provider i.
        for (int i = 0; i < providerLayout.getChildCount(); i++) {
            if (((CheckBox) providerLayout.getChildAt(i)).isChecked()) {
                selectedProviders.add(((Provider) providers.get(i)).id);
            }
        }
        String query = queryEditText.getText().toString();
        fragment.loadNews(query, selectedProviders);
        // cancel() triggers the CancelListener set in the constructor, which dismisses the dialog.
        cancel();
    }

    /**
     * Unchecks every enabled box in the panel; disabled ones stay checked.
     */
    static void uncheckAll(LinearLayout providerLayout, View v) {
        for (int i = 0; i < providerLayout.getChildCount(); i++) {
            if (providerLayout.getChildAt(i).isEnabled()) {
                ((CheckBox) providerLayout.getChildAt(i)).setChecked(false);
            }
        }
    }

    /**
     * Ignores its argument; reached through the cancel listener, including after the cancel() in
     * applyFilter.
     */
    final void handleCancel(DialogInterface dialog) {
        this.dismiss();
    }

    /**
     * Fragment that receives the chosen query and provider ids in applyFilter.
     */
    private NewsListFragment fragment;
}
