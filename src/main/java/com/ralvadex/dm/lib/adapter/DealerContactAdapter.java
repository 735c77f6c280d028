package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.DealerContact;

import java.util.List;

/**
 * List adapter which have DealerContact as items.
 * 
 */
public class DealerContactAdapter extends BaseAdapter {
	
	/** Activity context. */
	protected Context context;
	
	/** List of items to be shown. */
	protected List<DealerContact> items;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx			Activity context.
	 * @param contacts		Array of dealer records.
	 */
	public DealerContactAdapter(Context ctx,  List<DealerContact> contacts) {
		super();
		this.context = ctx;
		// The list is kept by reference, not copied, and must be non-null.
		this.items  = contacts;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getDealerContact(position);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Looking for specific dealer contact in list.
	 * 
	 * @param position		Position of dealer contact.
	 * @return				Dealer contact at position.
	 */
	public DealerContact getDealerContact(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position, so it only means something within the current list.
		return position;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Retrieving current dealer name.
		final String dealerName =
				getDealerContact(position).dealerName;

		final LayoutInflater inflater = LayoutInflater.from(context);
		// A new view is inflated on every call. convertView is not reused.
		final View view = inflater.inflate(R.layout.item_phone_email_list, parent, false);

		final TextView textView = (TextView) view.findViewById(R.id.PhoneEmail_Text);
		// Only the dealer name of each contact is shown.
		textView.setText(dealerName);
				
		return view;
		
	}
	
}
