/*
 * Builds a cancelable message dialog from a layout the caller passes in. It shows HTML-formatted
 * text and an OK button that closes the dialog before calling an optional listener. The layout
 * must hold the three ErrorDialog view ids, or the lookups return null and the constructor throws.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.TypefaceCache;

public class MessageDialog extends Dialog{
	Typeface typeface;
	protected TextView titleView;
	protected TextView descriptionView;
	protected Button okButton;
	protected Dialog dialog;

    public MessageDialog(Context context, int layout, String text, final View.OnClickListener okListener) {
    	super(context, R.style.DlgTheme);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        typeface = TypefaceCache.loadTypeface("gfc_header.ttf", context);

        setContentView(layout);
        titleView = (TextView)findViewById(R.id.ErrorDialog_TextError);
        descriptionView = (TextView)findViewById(R.id.ErrorDialog_Description);
        okButton = (Button)findViewById(R.id.ErrorDialog_Ok);
        
        if(AppConfig.offlineSearchEnabled){
        	// Recolors only when the layout's preset title differs from the generic error string,
        	// so error dialogs keep their layout colors.
        	if (!titleView.getText().equals(context.getString(R.string.Dialog_Error))) {
        		titleView.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
        		descriptionView.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
        		okButton.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
        	}
        }

        dialog = this;
        
        okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses first, so the listener runs with the dialog already closed; with a
				// null listener the button only closes it.
				dialog.dismiss();
				if (okListener != null) {
					okListener.onClick(view);
				}
			}
		});
        
        // text is parsed as HTML, so markup tags are rendered rather than shown.
        descriptionView.setText(Html.fromHtml(text));
    }
}
