package com.ralvadex.dm.lib;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that handles tutorial pages.
 */
public class TutorialPagerAdapter extends PagerAdapter {
  
  private List<View> pages = null;
  final TutorialActivity activity;
  
  /**
   * Constructs empty pager adapter. Use {@link #addPage(int, String)} method later to add pages.
   */
  public TutorialPagerAdapter (TutorialActivity activity) {
    this.activity = activity;
    pages = new ArrayList<View> ();
  }
  
  /**
   * Adds tutorial page to the adapter.
   * 
   * @param pictureId ID of image resource
   * @param text Label for tutorial page
   */
  public void addPage (int pictureId, String text) {
    // Inflated without a parent, so root layout params from the XML are ignored; the ViewPager
    // sizes the page when it is added.
    View page = LayoutInflater.from (activity).inflate (R.layout.item_tutorial_page, null);
    ((ImageView) page.findViewById (R.id.TutorialPage_Picture)).setImageResource (pictureId);
    ((TextView) page.findViewById (R.id.TutorialPage_Text)).setText (text);
    // getCount reads this list directly, so pages added after the adapter is attached need
    // notifyDataSetChanged.
    pages.add (page);
  }
  
  @Override
  public Object instantiateItem (ViewGroup container, int position) {
    // Page views are built once and reused, so destroyItem must detach each one before it can be
    // added again.
    View v = pages.get (position);
    ((ViewPager) container).addView (v, 0);
    return v;
  }
  
  @Override
  public void destroyItem (ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView ((View) object);
  }
  
  @Override
  public int getCount () {
    return pages.size ();
  }
  
  @Override
  public boolean isViewFromObject (View view, Object object) {
    // Identity check holds because instantiateItem returns the page view itself as the key.
    return view.equals (object);
  }
  
}
