package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.StockAccessoryDetailFragment;

/**
 * Hosts the accessory detail fragment.
 */
public class StockAccessoryDetailActivity
  extends BaseActivity
{
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    showContent();
    // The intent extras are used, on first launch and after recreation.
    StockAccessoryDetailFragment localStockAccessoryDetailFragment = StockAccessoryDetailFragment.newInstance(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(R.id.accessory_detail_fragment, localStockAccessoryDetailFragment).commit();
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return R.layout.activity_stock_accessory_detail;
  }
}
