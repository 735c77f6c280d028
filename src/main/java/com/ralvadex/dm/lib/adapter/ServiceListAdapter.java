/*
 * Builds the rows of a service-list picker, each showing a name and an interval text made from
 * mileage and month count. The static formatMileageAndMonths builds that text and can be called
 * without an adapter. The constructor casts the application context to DmApplication, which throws
 * ClassCastException for any other application class, and reads the currency from its server
 * config.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.ServiceList;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
	protected Context context;
	protected List<ServiceList> serviceLists;
	protected Resources resources;
    private String currency;

	public ServiceListAdapter(Context context, List<ServiceList> serviceLists) {
		this.context = context;
		this.serviceLists = serviceLists;

        DmApplication app = (DmApplication) context.getApplicationContext();

		this.resources = context.getResources();
        this.currency = app.getServerConfig().currency;
	}

	@Override
	public int getCount() {
		return serviceLists.size();
	}

	@Override
	public Object getItem(int position) {
		return getServiceList(position);
	}

	public ServiceList getServiceList(int position) {
		return serviceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceList serviceList = getServiceList(position);		
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(R.layout.item_service_to_list, parent, false);
		TextView nameView = (TextView) layoutView.findViewById(R.id.ItemServiceToTitle);
		TextView infoView = (TextView) layoutView.findViewById(R.id.ItemServiceToTextInfo);

		nameView.setText(serviceList.name);
		infoView.setText(formatMileageAndMonths(context, serviceList.mileageEnd, serviceList.monthCount));
		return layoutView;
	}
	
	/**
	 * Returns "" when both values are 0 or less. With mileageEnd 15000 and monthCount 12, the
	 * result is "15000", the km unit, the "or" word, then the ManyMonth pattern formatted with 12.
	 * With a mileage only, no separator is added.
	 */
	public static String formatMileageAndMonths(Context context, int mileageEnd, int monthCount) {
		String ret = "";
		
		if (mileageEnd > 0) {
			ret = String.valueOf(mileageEnd) + " " + context.getString(R.string.Units_Distance_Km);
		}
		
		if (monthCount > 0) {
			if (!ret.isEmpty()) {
				ret += " " + context.getString(R.string.ActivityCarInsurance_Or) + " ";
			}
			
			// pick the plural form of the month word for the count
			if (monthCount > 10 && monthCount < 20) {
				ret += String.format(context.getString(R.string.ManyMonth), monthCount);
			} else if (monthCount%100 > 10 && monthCount%100 < 20) {
				ret += String.format(context.getString(R.string.ManyMonth), monthCount);
			} else if (monthCount%10 == 1 || monthCount == 1) {
				ret += String.format(context.getString(R.string.OneEndingMonth), monthCount);
			} else if (monthCount%10 >= 2 && monthCount%10 <= 4) {
				ret += String.format(context.getString(R.string.SeveralMonth), monthCount);
			} else if (monthCount%10 >= 5 && monthCount%10 < 10) {
				ret += String.format(context.getString(R.string.ManyMonth), monthCount);
			} else if (monthCount%10 == 0) {
				ret += String.format(context.getString(R.string.ManyMonth), monthCount);
			}
		}
		
		return ret;
	}
}
