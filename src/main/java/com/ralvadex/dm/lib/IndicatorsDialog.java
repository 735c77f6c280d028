/*
 * Dialog listing one IndicatorSection as a vertical stack of padded text views: an optional bold,
 * centred title followed by one view per entry.
 */
package com.ralvadex.dm.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.sys.AppUtils;

public class IndicatorsDialog extends Dialog {
    private IndicatorSection section;
    final IndicatorsActivity activity;

    public IndicatorsDialog(IndicatorsActivity activity, Context context, IndicatorSection section) {
        super(context, R.style.DlgTheme);
        this.activity = activity;

        setContentView(R.layout.dialog_indicator);
        this.section = section;
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        // The title row is added only when a title is set; entries must be non-null, since they
        // are looped over without a check.
        if (this.section.title != null) {
            TextView titleView = createIndicatorView(context);
            titleView.setText(this.section.title);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            container.addView(titleView);
        }
        for (Pair<String, String> entry : this.section.entries) {
            TextView textView = createIndicatorView(context);

            // Only the second value of each pair is displayed; the first is not used here.
            textView.setText(entry.second);
            container.addView(textView);

        }

    }

    /**
     * Each view fills the container's width, wraps its text height and has 10dp padding on all
     * sides.
     */
    private TextView createIndicatorView(Context context){
        int padding = AppUtils.dpToPixels(context, 10);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }


}
