/*
 * Confirmation dialog with OK and cancel buttons. OK notifies the optional listener and dismisses.
 * Cancel calls cancel(), and the on-cancel listener registered at the end of the constructor then
 * runs. The buttons and the cancel event are wired through small delegate objects that are created
 * with this dialog.
 */
package com.ralvadex.dm.lib.dialog;

import static com.ralvadex.dm.lib.sys.LabelUtils.setBrandLabelById;
import static com.ralvadex.dm.lib.sys.LabelUtils.setMotoLabelById;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppConfig;

public class CarDeleteDialog extends Dialog {
	private CarDeleteListener listener;
	
	public CarDeleteDialog(Context context) {
        super(context, R.style.DlgTheme);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_delete);
        
        // The same message view is passed first to the moto label helper and then to the brand
        // label helper; LabelUtils decides what each one changes.
        setMotoLabelById(R.string.DialogCarDelete_MessageMoto, (TextView)findViewById(R.id.DialogCarDelete_Text));
        setBrandLabelById(R.string.DialogCarDelete_MessageBRP, (TextView)findViewById(R.id.DialogCarDelete_Text));

        // The window is stretched to full width only after the content view is set, so the layout
        // applies to the inflated view.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        
        Button okButton = (Button) CarDeleteDialog.this.findViewById(R.id.DialogCarDelete_ButtonOk);
        okButton.setOnClickListener(ViewClickListener.create(this));

        Button cancelButton = (Button) CarDeleteDialog.this.findViewById(R.id.DialogCarDelete_ButtonCancel);
        cancelButton.setOnClickListener(ButtonClickDelegate.create(this));

        // In offline-search mode both buttons get the special text colour.
        if(AppConfig.offlineSearchEnabled){
            okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.special_text_color));
            cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.special_text_color));
        }

        setOnCancelListener(CancelDelegate.create(this));
	}

    /**
     * The listener runs before dismiss, and only when one is set; the dialog closes either way.
     */
    final void onOkClicked(View view) {
        if (listener != null) {
            listener.invoke();
        }
        dismiss();
    }

    /**
     * Uses cancel() instead of dismiss() so the cancel path, including the listener set with
     * setOnCancelListener, runs as it does for the back key.
     */
    void onCancelClicked(View view) {
        cancel();
    }

    /**
     * Invoked on the cancel path and closes the dialog.
     */
    void onCancelled(DialogInterface dialog) {
        dismiss();
    }
	
	/**
	 * Can be left null, in which case OK just closes the dialog.
	 */
	public void setListener(CarDeleteListener listener) {
		this.listener = listener;
	}
}
