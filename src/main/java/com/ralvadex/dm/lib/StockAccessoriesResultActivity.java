/*
 * Screen that shows stock accessory results by placing a StockAccessoriesResultFragment, built
 * from the launching intent's extras, into the main frame layout.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.StockAccessoriesResultFragment;

public class StockAccessoriesResultActivity
  extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showContent();
    StockAccessoriesResultFragment fragment = StockAccessoriesResultFragment.newInstance(getIntent().getExtras());
    // replace swaps out any fragment already in that frame rather than stacking a second one.
    getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_layout, fragment).commit();
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return R.layout.activity_stock_accessories_result;
  }
}
