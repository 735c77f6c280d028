/*
 * Shows a dealer's phone contacts in a full-width list dialog; tapping a row places a call through
 * AppUtils.callSpecialDealer and then closes the dialog. The title text is settled by
 * configuration checks before the list is bound, and the adapter is kept in a field so the click
 * handler can map positions back to contacts.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.DealerContactAdapter;
import com.ralvadex.dm.lib.domain.DealerContact;
import com.ralvadex.dm.lib.roadassist.RoadAssistManager;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class DealerPhonesDialog extends Dialog {
	DealerContactAdapter phonesAdapter;
	
	public DealerPhonesDialog(final Activity activity, final List<DealerContact> phones, final String preferredContact) {
		super(activity, R.style.DlgTheme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.dialog_dealer_info_phones);
		if (AppConfig.darkThemeEnabled) {
			((TextView) findViewById(R.id.DialogDealerInfoPhones_Title)).setText(R.string.DialogDealerInfoPhones_Title_Autocenter);
		}
		
		// The dark-theme text, the Motocenter label and the BRP label all go to the same title
		// view, applied in this order.
		DisplayUtils.setMotocenterLabelById(
				R.string.DialogDealerInfoPhones_Title_Motocenter,
				(TextView) findViewById(R.id.DialogDealerInfoPhones_Title));
				
		DisplayUtils.setBrpLabelById(
		        R.string.DialogDealerInfoPhones_Title_BRP,
		       (TextView) findViewById(R.id.DialogDealerInfoPhones_Title));
				
		ListView phonesList = (ListView) findViewById(R.id.DialogDealerInfoPhones_List);

		phonesAdapter = new DealerContactAdapter(activity, phones);
		
		phonesList.setAdapter(phonesAdapter);
		// The tapped position is turned back into its DealerContact through the adapter, and that
		// contact's Phone is passed along with the preferredContact given to the constructor.
		phonesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    AppUtils.callSpecialDealer(activity, RoadAssistManager.getInstance(), preferredContact, phonesAdapter.getDealerContact(position).Phone, null, "Special",
		                false);
				// The dialog closes after each tap, so one opening starts at most one call.
				dismiss();
			}
		});
	}
}
