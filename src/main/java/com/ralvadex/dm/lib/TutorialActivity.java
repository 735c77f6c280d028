/*
 * Shows a five-page tutorial in a ViewPager with a page indicator and a Next button that moves
 * forward and finishes the activity on the last page. It records the time on each onStart and
 * posts a first-run analytics event on each onStop.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.SimpleViewPagerIndicator;

public class TutorialActivity extends Activity {
    
    ViewPager pager;
    TutorialPagerAdapter adapter;
    private SimpleViewPagerIndicator indicator;
	
    private long startTime;
    private Button nextButton; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		adapter = new TutorialPagerAdapter(this);
        adapter.addPage(R.drawable.tutorial_page_01, "Page 1");
        adapter.addPage(R.drawable.tutorial_page_02, "Page 2");
        adapter.addPage(R.drawable.tutorial_page_03, "Page 3");
        adapter.addPage(R.drawable.tutorial_page_04, "Page 4");
        adapter.addPage(R.drawable.tutorial_page_05, "Page 5");
        
        nextButton = (Button) findViewById(R.id.ActivityTutorial_ButtonNext);
        
        pager = (ViewPager) findViewById(R.id.ActivityTutorial_Pager);
        pager.setAdapter(adapter);

        indicator = (SimpleViewPagerIndicator) findViewById(R.id.ActivityTutorial_Indicator);
        // The indicator is bound after the pager has its adapter and all five pages are added, and
        // refresh runs only after that binding.
        indicator.setViewPager(pager);
        indicator.refresh();
        
        setupNextButton();
	}
	
	@Override
    protected void onStart()
    {
        startTime = System.currentTimeMillis();
        super.onStart();
    }
	
	@Override
    protected void onStop()
    {
		// onStop also runs when the screen only goes to the background, so this event can be
		// posted more than once in a single run.
		AppUtils.postAnalyticsEvent(this, "FIRST_RUN_SCREEN", null);
        super.onStop();
    }
	
	protected void setupNextButton()
	{
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Example: with 5 pages the last index is 4, so Next on page 4 finishes the
				// activity, and on pages 0 to 3 it moves forward by one.
				int currentPage = pager.getCurrentItem();
				// getCount() is the adapter's page count
				if (currentPage == adapter.getCount()-1)
				{
					finish();
				}
				else
				{
					pager.setCurrentItem(currentPage+1);
				}
			}
		});
	}
	
}
