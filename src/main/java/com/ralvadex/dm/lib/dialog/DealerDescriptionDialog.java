/*
 * Full-width dialog showing a dealer's title as plain text and its description rendered from HTML.
 * It closes through its OK button or by being cancelled.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

public class DealerDescriptionDialog extends Dialog {

	public DealerDescriptionDialog(Context context, String title, String description) {
		super(context, R.style.DlgTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_dealer_info_description);
		// Stretches the dialog to the full width while the height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		((TextView) findViewById(R.id.DialogDealerInfoDescription_Title)).setText(title);
		((TextView) findViewById(R.id.DialogDealerInfoDescription_TextMessage)).setText(Html.fromHtml(description));
		
		Button buttonOk = (Button) findViewById(R.id.DialogDealerInfoDescription_ButtonOk);
		// OK calls cancel, which reaches the cancel listener set below, and that listener
		// dismisses the dialog.
		buttonOk.setOnClickListener(new DescriptionOkListener(this));
		
		setOnCancelListener(new DescriptionCancelListener(this));
	}
}
