/*
 * Offers a list of stock dealers for selection, each row titled by the dealer's Name, under a
 * heading chosen by the active app mode.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.AttrListAdapter;
import com.ralvadex.dm.lib.domain.StockDealer;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.List;

public class StockDealerSelectDialog extends SelectListDialog<StockDealer> {
	public StockDealerSelectDialog(Context context, List<StockDealer> dealers) {
		super(context,
				createDealerAdapter(context, dealers),
				getDealerTitle(context));
	}
	
	/**
	 * Static so it can be called inside the super(...) arguments, before the instance exists.
	 */
	private static AttrListAdapter<StockDealer> createDealerAdapter(Context context, List<StockDealer> dealers){
		return new AttrListAdapter<StockDealer>(context, dealers) {			
			@Override
			public String getTitle(int position) {
				return (getItem(position)).Name;
			}
		};				
	}
	
	/**
	 * The checks run in order, so dark theme wins over motocenter and motocenter over demo; with
	 * none set, the generic dealer prompt is used.
	 */
	private static String getDealerTitle(Context context) {
		if (AppConfig.darkThemeEnabled) {
			return context.getString(R.string.StockDialogs_ChooseAutocenter);
		} else if (AppConfig.motocenterEnabled){
			return context.getString(R.string.StockDialogs_ChooseMotocenter);
		} else if (AppConfig.demoEnabled){
		    return context.getString(R.string.StockDialogs_ChooseBRPcenter);
		} else {
			return context.getString(R.string.StockDialogs_ChooseDealer);
		}
	}	
}
