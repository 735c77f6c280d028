/*
 * Screen that hosts a StockAccessoryDetailFragment, built from the launching intent's extras,
 * inside the accessory detail container.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.StockAccessoryDetailFragment;

public class StockAccessoryDetailActivity
  extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showContent();
    // The intent extras are used, on first launch and after recreation.
    StockAccessoryDetailFragment fragment = StockAccessoryDetailFragment.newInstance(getIntent().getExtras());
    // replace removes any fragment already in that container, so each onCreate leaves just this
    // detail fragment there.
    getSupportFragmentManager().beginTransaction().replace(R.id.accessory_detail_fragment, fragment).commit();
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return R.layout.activity_stock_accessory_detail;
  }
}
