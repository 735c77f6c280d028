/*
 * Text-entry dialog with two optional checkboxes. The constructor flags decide which checkboxes
 * show, and the vehicle question shows when either one does. A shared click handler keeps at most
 * one checkbox ticked. Accept passes the typed text and both checkbox states to the listener, then
 * cancels. Call fill to pre-populate the fields and setListener to receive the result; both work
 * at any time after construction, since init has already found every view.
 */
package com.ralvadex.dm.lib.dialog;

import static com.ralvadex.dm.lib.sys.LabelUtils.setMotoLabelById;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppConfig;

public class AppealDialog extends Dialog {
	private final Context context;
	
	private AppealListener listener;
	
	private EditText editText;
	
	private CheckBox taxiCheckBox;
	private CheckBox temporaryCheckBox;
	
	public AppealDialog(Context context, boolean hasTaxi, boolean hasTemp) {
        super(context, R.style.DlgTheme);

        this.context = context;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Asks for the soft keyboard to be shown whenever the window gets focus, so the user can
        // type into the text field at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        
        init(hasTaxi, hasTemp);
	}

	private void init(boolean hasTaxi, boolean hasTemp) {
        setContentView(R.layout.dialog_service_registartion_appeal);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                
        TextView title = (TextView) findViewById(R.id.DialogServiceRegistrationAppeal_Title);
        setMotoLabelById(R.string.DialogServiceRegistrationAppeal_TitleMoto, title);
        
        editText = (EditText)findViewById(R.id.DialogServiceRegistrationAppeal_Edit);
        
        TextView vehicleQuestion = (TextView)findViewById(R.id.DialogServiceRegistrationAppeal_VehicleQuestion);
        // The question only makes sense when at least one checkbox is offered, so it is hidden
        // when both flags are false.
        if (hasTaxi || hasTemp) {
        	vehicleQuestion.setVisibility(View.VISIBLE);
        } else {
        	vehicleQuestion.setVisibility(View.GONE);
        }
        
        taxiCheckBox = (CheckBox)findViewById(R.id.DialogServiceRegistrationAppeal_Taxi);
        taxiCheckBox.setVisibility(hasTaxi ? View.VISIBLE : View.GONE);
        
        temporaryCheckBox = (CheckBox)findViewById(R.id.DialogServiceRegistrationAppeal_TemporaryCar);
        temporaryCheckBox.setVisibility(hasTemp ? View.VISIBLE : View.GONE);

        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onCheckboxClicked(v);
            }};

        taxiCheckBox.setOnClickListener(onClickListener);
        temporaryCheckBox.setOnClickListener(onClickListener);

        Button acceptButton = (Button)findViewById(R.id.DialogServiceRegistrationAppeal_ButtonAccept);
        // When AppConfig.offlineSearchEnabled is set, the accept button gets the special text
        // colour.
        if(AppConfig.offlineSearchEnabled){
            acceptButton.setTextColor(ContextCompat.getColor(context, R.color.special_text_color));
        }
        acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAcceptClicked(v);
			}
		});
	}
	
	/**
	 * The click has already toggled the box, so its new state is saved first, both boxes are
	 * cleared, and that state is put back on the clicked one. For example, with taxi ticked, a
	 * click on temporary makes checked true, and the result is temporary ticked and taxi clear. A
	 * click on an already ticked box leaves both clear.
	 */
	final void onCheckboxClicked(View view) {
		CheckBox checkbox = (CheckBox)view;
		boolean checked = checkbox.isChecked();
		
		taxiCheckBox.setChecked(false);
		temporaryCheckBox.setChecked(false);
		
		checkbox.setChecked(checked);
	}

	/**
	 * With no listener set the input is dropped, but the dialog still cancels. Hidden checkboxes
	 * still report their state, so a value set through fill is passed on even when its box is not
	 * shown.
	 */
	private void onAcceptClicked(View v) {
		if (listener != null) {
			listener.onSubmit(editText.getText().toString(), taxiCheckBox.isChecked(), temporaryCheckBox.isChecked());
		}
		cancel();
	}

	/**
	 * Sets the checkbox states directly instead of going through onCheckboxClicked, so this path
	 * does not apply the one-ticked-at-a-time rule.
	 */
	public void fill(String text, boolean isTaxi, boolean isTemporaryCar) {
		editText.setText(text);
		taxiCheckBox.setChecked(isTaxi);
		temporaryCheckBox.setChecked(isTemporaryCar);
	}
	
	public void setListener(AppealListener listener) {
		this.listener = listener;
	}
}
