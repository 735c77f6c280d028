/*
 * Full-width dialog listing a dealer's phone numbers. It keeps the adapter, an optional
 * ServiceClient, the context and an optional PhoneSelectedCallback in package fields, which
 * PhoneItemClickListener reads when a number is tapped.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.PhoneEmailListAdapter;
import com.ralvadex.dm.lib.network.ServiceClient;

import java.util.List;

public class PhoneListDialog extends Dialog {
	PhoneEmailListAdapter adapter;
	/**
	 * Null unless the activity is a BaseActivity; it is passed unchanged to the callback or to
	 * AppUtils.callDealer.
	 */
	ServiceClient service;
	Context context;
	/**
	 * Null selects the AppUtils.callDealer path when a number is tapped.
	 */
	PhoneSelectedCallback callback = null;

	public PhoneListDialog(final Activity activity, List<String> phones, String dealerId) {
		// Form without a callback, so taps go to AppUtils.callDealer.
		this(activity, phones, dealerId, null);
	}
	
	public PhoneListDialog(final Activity activity, List<String> phones, String dealerId, PhoneSelectedCallback callback) {
		super(activity, R.style.DlgTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_dealer_info_phones);
        
        if(activity instanceof BaseActivity) {
        	service = new ServiceClient((BaseActivity) activity);
        }        
        
        adapter = new PhoneEmailListAdapter(activity, phones);
        
        this.callback = callback;
        this.context = activity;
        
        ListView listView = (ListView) findViewById(R.id.DialogDealerInfoPhones_List);
        listView.setAdapter(adapter);
        // The listener keeps the activity for dialing and passes dealerId unchanged with each tap.
        listView.setOnItemClickListener(new PhoneItemClickListener(this, dealerId, activity));
	}
}
