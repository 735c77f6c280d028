/*
 * Click handler for the cancel button of a stock accessory request screen; it asks the shared
 * stock accessories manager to delete the request that the activity is showing.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

class AccessoryRequestCancelClickListener
  implements View.OnClickListener
{
  final StockAccessoryRequestActivity activity;
  
  AccessoryRequestCancelClickListener(StockAccessoryRequestActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    StockAccessoriesManager.getInstance().deleteAccessoryRequest(activity.request.id);
  }
}
