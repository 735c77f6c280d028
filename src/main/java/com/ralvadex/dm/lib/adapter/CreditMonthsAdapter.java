/*
 * Shows the month counts from the credit_months integer array as spinner rows. Each row reads as a
 * month count below one year, or as whole years plus any leftover months, with the year word
 * picked from the number's plural form. indexOfMonths maps a stored month value back to its row,
 * so a saved choice can be selected again.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

public class CreditMonthsAdapter extends BaseAdapter {
	
	protected Context context;

	protected int[] monthValues;
	
	private Resources resources;
	
	public CreditMonthsAdapter(Context context) {
		super();
		this.context = context;
		monthValues = context.getResources().getIntArray(R.array.credit_months);
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return monthValues.length;
	}

	@Override
	public Object getItem(int position) {
		return monthValues[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_car_attrs_list, parent, false);
		}
		
		final TextView text = (TextView) convertView.findViewById(R.id.CarAttr_Name);
		
		int monthsValue = monthValues[position];
		
		// Splits the value into whole years and leftover months; for example, 30 gives year 2 and
		// months 6.
		int year = monthsValue/12;
		int months = monthsValue%12;
		
		String item = "";
		
		// Values below twelve show the full month count with the month word only.
		if(year==0){
		
			item = Integer.toString(monthsValue)+" "+resources.getString(R.string.CreditMonth);
		
		}else{
			
			item = Integer.toString(year);
			
			// Choosing the plural form of the year word.
			if(year>=10 && year<20){
				
				// Ten to nineteen are checked before the last-digit rules, so 11 takes the general
				// years word while 21 takes the one-year word.
				item = item+" "+resources.getString(R.string.CreditYears);
				
			}else if(year%10==1) {

				item = item+" "+resources.getString(R.string.CreditOneYear);
			
			}else if(year==1.5){
				
				item = item+" "+resources.getString(R.string.CreditOneWithHalfYear);
				
			}else if(year%10>1 && year%10<5){
				
				item = item + " " + resources.getString(R.string.CreditOneMoreYear);
			
			}else {
				
				item = item+" "+resources.getString(R.string.CreditYears);
				
			}
			
			// Leftover months are appended only when nonzero, so 24 shows just the year part.
			if(months>0){
				item = item+Integer.toString(months);
				item = item+" "+resources.getString(R.string.CreditMonth);
			}
			
		}
		
		text.setText(item);
		return convertView;
		
	}
	
	/**
	 * Returns the position of the first array entry equal to month, or -1 when the value is not in
	 * the array.
	 */
	public int indexOfMonths(int month) {
		
		int index = -1;
		
		for(int i=0; i<monthValues.length; i++) {
			if(month == monthValues[i]) {
				index = i;
				break;
			}
		}
		
		return index;
		
	}
}
