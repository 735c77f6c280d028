/*
 * Wraps a list of DealerLegal entries for a spinner and shows each entry's Name. The closed
 * spinner uses a padded layout and the dropdown uses an unpadded one. Both build a fresh view on
 * every call instead of reusing convertView. When the list has more than one entry, the
 * constructor puts a placeholder first, so positions are then shifted by one from the source
 * entries.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.DealerLegal;

import java.util.ArrayList;
import java.util.List;

public class DealerLegalAdapter extends BaseAdapter{
	
	private Context context;
	private List<DealerLegal> legals;
	
	public DealerLegalAdapter(Context ctx,  List<DealerLegal> legals) {
		super();
		this.context = ctx;
		this.legals = legals;
		
		// A null list becomes empty, which gives a count of zero and no placeholder.
		if(this.legals == null){
			this.legals = new ArrayList<DealerLegal>();
		}
		
		// Adding a "not set" entry when there is a choice to make.
		if(this.legals.size() > 1){	
			// The placeholder has a null LegalId and is added to the list that was passed in, not
			// to a copy. With a single entry, that entry stays at position 0.
			DealerLegal filter = new DealerLegal();
			filter.LegalId = null;
			filter.Name = context.getResources().getString(R.string.Sex_Not);
			this.legals.add(0, filter);
		}
	}
	
	@Override
	public Object getItem(int position) {
		return getDealerLegal(position);
	}
	
	@Override
	public int getCount() {
		return legals.size();
	}
	
	public DealerLegal getDealerLegal(int position) {
		return legals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DealerLegal item = getDealerLegal(position);

		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.item_dealer_legal, parent, false);
		
		final TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(item.Name);
		
		return view;
		
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		DealerLegal item = getDealerLegal(position);
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.item_dealer_legal_without_padding, parent, false);
		
		final TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(item.Name);
		
		return view;
		
	}


}
