package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

/**
 * Asks for the shown accessory request to be deleted. The screen closes only when the deletion
 * event arrives.
 */
class AccessoryRequestCancelClickListener
  implements View.OnClickListener
{
  final StockAccessoryRequestActivity activity;
  
  AccessoryRequestCancelClickListener(StockAccessoryRequestActivity paramStockAccessoryRequestActivity)
  {
    activity = paramStockAccessoryRequestActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    StockAccessoriesManager.getInstance().deleteAccessoryRequest(activity.request.id);
  }
}
