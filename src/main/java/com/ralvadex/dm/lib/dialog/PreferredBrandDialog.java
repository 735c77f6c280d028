/*
 * Brand picker: a wheel lists the providers, with the entry matching the probe in
 * promoteDefaultBrand swapped to the top. Without a preferred provider the dialog runs in startup
 * mode with don't-show-again and remind-later views; with one, it preselects that provider and
 * shows a cancel view. The confirm, don't-show-again, remind-later and cancel handlers each act
 * only when a ProviderCallback is set, calling it and then dismissing.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.wheelview.widget.WheelSkin;
import com.ralvadex.dm.lib.ui.wheelview.widget.WheelStyle;
import com.ralvadex.dm.lib.ui.wheelview.widget.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Dialog for choosing the brand that will be preferred in the app.
 */
public class PreferredBrandDialog extends Dialog {

    /**
     * True for the constructor without a preferred provider; it picks the title and which bottom
     * views are shown.
     */
    private boolean startupMode;

    private Context context;
    private List<Provider> providers;
    /**
     * Null in startup mode, which makes getPreselectedIndex return -1.
     */
    private Provider preferredProvider;
    private ProviderCallback callback;

    /**
     * Fields are assigned before setupViews because it reads context, providers, startupMode and
     * preferredProvider.
     */
    public PreferredBrandDialog(Context context, List<Provider> providers, Provider preferredProvider) {
        super(context, R.style.DlgPreferredBrandTheme);
        // Reorders the caller's list in place, so the list must be mutable and the caller sees the
        // swap.
        promoteDefaultBrand(providers);
        this.context = context;
        this.providers = providers;
        this.preferredProvider = preferredProvider;
        startupMode = false;
        setupViews();
    }

    public PreferredBrandDialog(Context context, List<Provider> providers) {
        super(context, R.style.DlgPreferredBrandTheme);
        promoteDefaultBrand(providers);
        this.context = context;
        this.providers = providers;
        startupMode = true;
        setupViews();
    }

    /**
     * Move default provider to first position of given list.
     *
     * @param providers list of providers.
     */
    private void promoteDefaultBrand(List<Provider> providers) {
        if (providers != null && !providers.isEmpty()) {
            // Probe object for indexOf; whether it matches depends on how Provider defines
            // equality.
            Provider defaultProvider = new Provider();

            defaultProvider.id = "76a7f151-8d43-460d-a25a-8cb41a44bfd7";
            defaultProvider.name = "Mercedes-Benz";
            defaultProvider.canBeDisabled = true;

            int position = providers.indexOf(defaultProvider);
            if (position != -1) {
                // Swaps rather than moves: the former first entry takes the found position, so [A,
                // B, D] becomes [D, B, A] when the probe matches D; a match at 0 leaves the list
                // unchanged.
                Collections.swap(providers, 0, position);
            }
        }
    }

    private void setupViews() {
        setContentView(R.layout.dialog_preferred_brand);

        getWindow().setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        WheelView wv = (WheelView) findViewById(R.id.dialog_preferred_brand_wheelview);
        View view = findViewById(R.id.dialog_preferred_brand_empty_view);
        wv.setWheelAdapter(new ProviderAdapter(this, context));
        wv.setWheelSize(5);
        wv.setSkin(WheelSkin.Holo);
        wv.setLoop(false);
        wv.setWheelClickable(false);
        wv.setEmptyView(view);
        wv.setWheelData(providers);

        WheelStyle style = new WheelStyle();
        style.borderColor = ContextCompat.getColor(context, R.color.app_pure_grey);
        style.backgroundColor = 0xFFFFFFFF;
        style.textColor = Color.DKGRAY;
        style.selectedTextColor = ContextCompat.getColor(context, R.color.app_base_color);
        style.selectedTextScale = 1.1f;
        wv.setStyle(style);

        TextView dialogTitle = (TextView) findViewById(R.id.dialog_preferred_brand_title);
        dialogTitle.setText(startupMode ? R.string.PreferredBrandDialog_title_startup
                : R.string.PreferredBrandDialog_title_profile);
        ((Button) findViewById(R.id.dialog_preferred_brand_choose_button)).setOnClickListener(ChooseClickListener.create(this, wv));

        // Preselects only when getPreselectedIndex finds the preferred provider in the already
        // reordered list.
        int preselectedIndex = getPreselectedIndex();
        if (preselectedIndex != -1) {
            wv.setInstantSelection(preselectedIndex);
        }

        // Startup mode wires the don't-show-again and remind-later views and reveals their
        // container; profile mode reveals and wires only the cancel view.
        if (startupMode) {
            TextView dontShowAgainButton = (TextView) findViewById(R.id.dialog_preferred_brand_dont_show_again_text);
            dontShowAgainButton.setOnClickListener(DontShowAgainListener.create(this));

            TextView remindLaterButton = (TextView) findViewById(R.id.dialog_preferred_brand_remind_later_text);
            remindLaterButton.setOnClickListener(ClickDelegate.create(this));

            findViewById(R.id.dialog_preferred_brand_bottom_buttons_layout).setVisibility(View.VISIBLE);
        } else {
            TextView cancelButton = (TextView) findViewById(R.id.dialog_preferred_brand_cancel);
            cancelButton.setOnClickListener(AccessClickDelegate.create(this));
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing, and leaves the dialog open, when no callback is set or the wheel has no
     * selection.
     */
    final void onConfirm(WheelView wheelView, View v) {
        if (callback != null) {
            Provider provider = (Provider) wheelView.getSelectionItem();
            if (provider != null) {
                // The provider with the fixed id goes to onProviderRemoved; every other
                // provider goes to onProviderAdded.
                if (isPreferred(provider)) {
                    callback.onProviderRemoved(provider);
                } else {
                    callback.onProviderAdded(provider);
                }

                dismiss();
            }
        }
    }

    /**
     * Calls onReset, then dismisses; without a callback the click is ignored.
     */
    final void onDontShowAgainClicked(View v) {
        if (callback != null) {
            callback.onReset();
            dismiss();
        }
    }

    /**
     * Calls onRefresh, then dismisses, when a callback is set.
     */
    final void onRemindLaterClicked(View v) {
        if (callback != null) {
            callback.onRefresh();
            dismiss();
        }
    }

    /**
     * Calls onDismiss, then dismisses, when a callback is set; otherwise the dialog stays open.
     */
    void onCancelClicked(View view) {
        if (callback != null) {
            callback.onDismiss();
            dismiss();
        }
    }

    /**
     * Determine whether the given provider is the one with the specially handled id.
     *
     * @param provider provider for check.
     * @return true if provider has that id.
     */
    private boolean isPreferred(Provider provider) {
        return provider != null && "55193ddd-a0ef-4ea7-929c-73c49b0fa3f7".equals(provider.id);
    }

    private int getDialogWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int dialogMaxWidth = AppUtils.dpToPixels(context, 300);
        // Five sixths of the screen width, capped at 300 dp; multiplying before dividing keeps
        // integer precision, e.g. a 720 px screen gives 3600 / 6 = 600, used when 300 dp converts
        // to more than 600 px.
        return Math.min(width * 5 / 6, dialogMaxWidth);
    }

    /**
     * Returns an index of provider that must be selected by default.
     *
     * @return index of provider.
     */
    private int getPreselectedIndex() {
        // Returns -1 for a null or empty list, a null preferred provider, or one that indexOf
        // cannot find.
        return (providers != null && !providers.isEmpty()) && preferredProvider != null ?
                providers.indexOf(preferredProvider) : -1;
    }

    /**
     * Must be set before the user clicks, or every handler above ignores the click.
     */
    public void setCallback(ProviderCallback providerCallback) {
        callback = providerCallback;
    }

}
