/*
 * Information dialog whose title includes a number of days. The two text views get moto and brand
 * label variants from LabelUtils. The OK button cancels, and the cancel listener dismisses, so a
 * tap on OK and the back key end the same way.
 */
package com.ralvadex.dm.lib.dialog;

import static com.ralvadex.dm.lib.sys.LabelUtils.setBrandLabelById;
import static com.ralvadex.dm.lib.sys.LabelUtils.setMotoLabelById;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

public class ProfilePercentsDialog extends Dialog {
	public ProfilePercentsDialog(Context context, int days) {
		super(context, R.style.DlgTheme);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_profile_percents);
		
		Resources res = context.getResources();
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		TextView textTitle = (TextView)findViewById(R.id.DialogProfilePercents_Title);
		// days fills the format placeholder in the title string; for example, 30 puts 30 where the
		// resource expects the number.
		textTitle.setText(res.getString(R.string.DialogProfilePercents_Title, days));
		
		Button buttonOK = (Button)findViewById(R.id.DialogProfilePercents_ButtonOk);

		// Each of the two text views is passed to the moto helper first and then to the brand
		// helper; LabelUtils decides which text ends up shown.
		setMotoLabelById(R.string.DialogProfilePercents_TextMoto, (TextView)findViewById(R.id.DialogProfilePercents_TextCar));
		setMotoLabelById(R.string.DialogProfilePercents_TextOldMoto, (TextView)findViewById(R.id.DialogProfilePercents_TextOldCar));
		setBrandLabelById(R.string.DialogProfilePercents_TextBRP, (TextView)findViewById(R.id.DialogProfilePercents_TextCar));
		setBrandLabelById(R.string.DialogProfilePercents_TextOldBRP, (TextView)findViewById(R.id.DialogProfilePercents_TextOldCar));

		buttonOK.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls cancel() instead of dismiss() so the on-cancel listener below runs for OK
				// as well as for the back key.
				cancel();
			}
		});

		// Dismisses the dialog when it is cancelled.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ProfilePercentsDialog.this.dismiss();
			}
		});
	}
}
