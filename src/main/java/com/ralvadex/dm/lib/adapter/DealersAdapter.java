/*
 * Supplies rows for a dealer list, each showing the dealer's name and a one-line address built
 * from whichever of city, street and building are present. The adapter reads straight from the
 * list it was given, so list position, row position and item id are the same number. indexOfDealer
 * maps a dealer back to that position by comparing dealerId.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Dealer;

import java.util.List;

/**
 * Dealers List Item Adapter
 *
 */
public class DealersAdapter extends BaseAdapter
{
	public DealersAdapter(Context context, List<Dealer> dealers)
	{
		this.context = context;
		this.dealers = dealers;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getDealer(position);
	}

	@Override
	public int getCount()
	{
		return dealers.size();
	}

	/** Get dealer */
	public Dealer getDealer(int position)
	{
		return dealers.get(position);
	}

	/** Get dealer position by id, or -1 */
	public int indexOfDealer(Dealer dealer)
	{
		// Linear scan that returns the first row whose dealerId equals the given one, so with
		// duplicate ids the lowest position wins; an empty list yields -1.
		int i;
		for (i = 0; i < dealers.size(); i++)
		{
			Dealer dlr = this.dealers.get(i);
			if (dlr.dealerId.equals(dealer.dealerId))
				return i;
		}
		return -1;
	}

	/** Bind View */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// get item object
		Dealer dealer = getDealer(position);

		// get view
		View view = LayoutInflater.from(context).inflate(R.layout.item_service_dealer_list, parent, false);

		// get views
		TextView resDealerTitle = (TextView) view.findViewById(R.id.ItemServiceDealer_Title);
		TextView resDealerAddress = (TextView) view.findViewById(R.id.ItemServiceDealer_Address);

		// bind data
		resDealerTitle.setText(dealer.name);

		// City and street each get a trailing space, so city "North", street "Main" and no
		// building give "North Main " with the space kept; a dealer with no address gets empty
		// text.
		StringBuilder addr = new StringBuilder();
		if (dealer.address != null)
		{
			if (dealer.address.city != null)
				addr.append(dealer.address.city).append(" ");
			if (dealer.address.street != null)
				addr.append(dealer.address.street).append(" ");
			if (dealer.address.building != null)
				addr.append(dealer.address.building);
		}
		resDealerAddress.setText(addr.toString());

		return view;
	}

	protected Context context;
	protected List<Dealer> dealers;
}
