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
    // After recreation the saved state bundle is used. On first launch the intent extras are used.
    StockAccessoryDetailFragment localStockAccessoryDetailFragment = StockAccessoryDetailFragment.newInstance(paramBundle == null ? getIntent().getExtras() : paramBundle);
    getSupportFragmentManager().beginTransaction().replace(R.id.accessory_detail_fragment, localStockAccessoryDetailFragment).commit();
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return R.layout.activity_stock_accessory_detail;
  }
}
