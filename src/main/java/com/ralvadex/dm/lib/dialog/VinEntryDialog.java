/*
 * Shows a full-width dialog with one text field and a button; pressing the button checks the text
 * and hands it to the StringCallback only when it passes.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

public class VinEntryDialog extends Dialog {
	private StringCallback listener;
	EditText vinInput;
	private Button confirmButton;

	public VinEntryDialog(Context context, StringCallback listener) {
		super(context, R.style.DlgTheme);
		this.listener = listener;
		setContentView(R.layout.enter_vin_dialog_layout);

		// Match dialog with screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		vinInput = (EditText) findViewById(R.id.vin_edit_text);

		confirmButton = (Button) findViewById(R.id.set_button);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank text is ignored silently and DisplayUtils.validateVin decides the rest; on
				// rejection the dialog stays open for another try, and the callback and dismiss
				// run only on acceptance.
				String vinNumber = vinInput.getText().toString();
				if (!AppUtils.isBlank(vinNumber)) {
					if (DisplayUtils.validateVin(vinNumber, getContext())) {
						listener.onResult(vinNumber);
						dismiss();
					}
				}
			}
		});
	}
}
