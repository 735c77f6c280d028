/*
 * Shows the feed held by the shared NewsFeedManager in a sticky-header list, and binds a
 * NewsListAdapter once items exist. Binding happens when the view is created, on resume, or when a
 * refreshing RefreshEvent arrives on the Otto bus. Loading starts in onActivityCreated unless the
 * host came from the splash, and also from refresh or loadNews; each shows the progress bar until
 * the next event hides it. Row taps and moveSelection both go through openItem, which asks the
 * NewsActivity host to open an article or an offer. The filter menu item stays disabled until the
 * adapter is bound.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvadex.dm.lib.AboutActivity;
import com.ralvadex.dm.lib.NewsActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.NewsListAdapter;
import com.ralvadex.dm.lib.adapter.NewsRow;
import com.ralvadex.dm.lib.dialog.NewsFilterDialog;
import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.feed.news.RefreshEvent;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.SmoothProgressBar;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NewsListFragment extends BaseFragment {

    /**
     * Stays null unless the host is a NewsActivity; openItem relies on it being set.
     */
    private NewsActivity activity = null;
    private MenuItem filterItem;
    private MenuItem aboutItem;

    private StickyListHeadersListView listView;
    private NewsListAdapter adapter = null;
    /**
     * Saved in onPause or set by setSelectedPosition, then restored in onResume so the list
     * returns to the same row.
     */
    private int firstVisiblePosition = 0;
    private NewsFeedManager newsRepository;

    private SmoothProgressBar progressBar;
    /**
     * True once bindAdapter has run; it keeps onResume from binding again and decides whether a
     * newly built menu enables the filter item.
     */
    private boolean adapterReady = false;


    public NewsListFragment() {
    }
    
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * 
     * @return A new instance of NewsListFragment.
     */
    public static NewsListFragment newInstance() {
	    return new NewsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Items, providers, search query and end-of-feed state are all read from this shared
        // manager rather than kept in the fragment.
        newsRepository = NewsFeedManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
        this.listView = (StickyListHeadersListView)view.findViewById(R.id.NewsListFragment_List);
        this.progressBar = (SmoothProgressBar) view.findViewById(R.id.NewsListFragment_PanelProgress);
        
        // bind the adapter right away if the list already has items
        if (!newsRepository.getItems().isEmpty()) {
        	bindAdapter();
        }
        // The menu may be built before or after binding, which is why onCreateOptionsMenu reads
        // adapterReady.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The assignment inside the condition keeps the host only when it is a NewsActivity.
        if(getActivity() instanceof NewsActivity &&  (activity = (NewsActivity)getActivity()) != null) {
        	// if the activity does not handle it, load the data here
        	if(!activity.isFromSplash())
        	{
        		newsRepository.refreshFeed(true);
        		// Hidden again by handelNewsListChanged when the feed posts its RefreshEvent.
        		showProgress();
        	}
        }
        
        // Runs on every activity creation, whatever the host type or splash origin.
        UserRepository.getInstance().loadServerConfig();
        
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears what the menu already holds, so inflating does not add a second copy of the
        // items.
        menu.clear();
        inflater.inflate(R.menu.activity_news, menu);

        filterItem = menu.findItem(R.id.ActivityNews_Menu_Filter);
        // Disabled until bindAdapter has run; bindAdapter also enables it directly if the menu
        // already exists.
        filterItem.setEnabled(adapterReady);

        aboutItem = (MenuItem)menu.findItem(R.id.ActivityNews_Menu_About);
        aboutItem.setEnabled(true);
        Drawable aboutIcon = aboutItem.getIcon();
        // SRC_IN keeps the icon's shape and replaces its colours with white.
        aboutIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.app_pure_white), PorterDuff.Mode.SRC_IN);
        aboutItem.setIcon(aboutIcon);

        updateMenuIcons();
    }

    private void updateMenuIcons() {
        // Both icons are tinted grey only when offline search is enabled; otherwise they keep
        // their current colours.
        if (!AppConfig.offlineSearchEnabled) {
            return;
        }

        filterItem.setIcon(DisplayUtils.tintDrawable(filterItem.getIcon(), ContextCompat.getColor(getActivity(), R.color.app_text_grey)));
        aboutItem.setIcon(DisplayUtils.tintDrawable(aboutItem.getIcon(), ContextCompat.getColor(getActivity(), R.color.app_text_grey))) ;
     }
    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(getActivity());
        } else if (item.getItemId() == R.id.ActivityNews_Menu_Filter){
            // Without internet, or while providers are not loaded yet, no dialog opens and the
            // item falls through to the superclass.
            if (!DisplayUtils.ensureInternet(getActivity()) || newsRepository.getProviders() == null)
                return super.onOptionsItemSelected(item);

            new NewsFilterDialog(this, newsRepository.getProviders(), newsRepository.getProviderIds(),
                    newsRepository.getSearchQuery()).show();
        } else if (item.getItemId() == R.id.ActivityNews_Menu_About){
            startActivity(new Intent(getActivity(), AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    protected void bindAdapter() {
        // Needs getView() to be non-null, so this must run after the view has been created.
        TextView v = (TextView) getView().findViewById(R.id.NewsListFragment_TextNoNews);

        // Change the text if news not present with text specifying the reason
        if (newsRepository.getItems().size() <= 1) {
            v.setText(R.string.ActivityNews_TextNoNews);
        }

        listView.setEmptyView(v);

        // create adapter and set into list
        adapter = new NewsListAdapter(getActivity(), this, newsRepository.getItems());
        listView.setAdapter(adapter);
    	
        adapterReady = true;
        if (filterItem != null) {
            filterItem.setEnabled(true);
        }
    	
    	// Set again on each bind; each call replaces the previous listener.
    	registerItemClickListener();
        
        if(adapter!=null) {
        	adapter.notifyDataSetChanged();
        }
    }

    private void handleItemClick(AdapterView<?> list, View view, int position, long id) {
        openItem(position);
    }

    protected void registerItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                handleItemClick(list, view, position, id);
            }
        });
    }

    /**
     * Looks up the row and opens it through the host: a news preview as an article, a dealer
     * special as an offer by id, and a row with neither does nothing. The flags mark the first
     * position and, once the feed reports its end, the last one; with 20 rows at end of feed,
     * position 19 is last.
     */
    private void openItem(int position) {

        NewsRow newsRow = adapter.getItemAt(position);
        if (newsRow.hasNewsPreview()){
            NewsPreview newsPreview = newsRow.getNewsItem().NewsPreview;
            activity.openArticle(newsPreview, position, position == 0, newsRepository.isEndOfFeed() && position == (adapter.getCount() - 1));
        } else if (newsRow.hasDealerSpecial()){
            Special special = newsRow.getNewsItem().DealerSpecial;
            activity.openOffer(special.specialId, false, position, position == 0, newsRepository.isEndOfFeed() && position == (adapter.getCount() - 1), null);
        }
    }

    /**
     * Shows progress and hands the query and provider ids to the repository; the list updates when
     * the resulting RefreshEvent arrives.
     */
    public void loadNews(String query, List<String> providerIds){
    	showProgress();
        newsRepository.applyFilter(query, providerIds);
    }

    public void refresh() {
    	showProgress();
        newsRepository.refreshFeed(false);
    }
    
    private void showProgress () {
    	if (progressBar != null)
    		progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A refreshing event rebuilds the adapter; any other event only notifies it, which needs
     * bindAdapter to have run before.
     */
    @com.squareup.otto.Subscribe
    public void handelNewsListChanged(RefreshEvent event) {
    	
    	if (event.getRefreshing())
    		bindAdapter();
    	else {
    		adapter.notifyDataSetChanged();
    	}
    	
    	// hide progress
    	if (progressBar != null)
    		progressBar.setVisibility(View.GONE);
    		
    }

    @Override
    public void onPause() {
    	super.onPause();
    	
        // Remembered so onResume can put the list back at the same scroll position.
        this.firstVisiblePosition = listView.getFirstVisiblePosition();

    }

    @Override
    public void onResume() {
    	super.onResume();
		
		// Covers items that are present but never bound, such as a feed filled while no refreshing
		// event reached this fragment.
		if (!newsRepository.getItems().isEmpty() && !this.adapterReady) {
            bindAdapter();
            
            // hide progress
        	if (progressBar != null)
        		progressBar.setVisibility(View.GONE);
		}
		
		// Runs even without an adapter; listView already exists because onViewCreated set it.
		listView.setSelection(firstVisiblePosition);
    }

    /**
     * Steps from currentPosition in the chosen direction, skipping disabled rows, and opens the
     * first enabled one. From 4 going next, with row 5 disabled and row 6 enabled, it opens 6. If
     * none is found, newPosition ends at -1 or at the count, and in every case it goes to
     * loadMoreIfNeeded.
     */
    public void moveSelection(int currentPosition, boolean next){
        int newPosition = next ? currentPosition + 1 : currentPosition - 1;
        boolean found = false;
        while (newPosition < adapter.getCount() && newPosition >= 0  && !found) {
            if (adapter.isEnabled(newPosition)) {
                openItem(newPosition);
                found = true;
            }
            else
                newPosition = next ? newPosition + 1 : newPosition - 1;
        }
        adapter.loadMoreIfNeeded(newPosition);
    }

    /**
     * Stores the position for the next onResume and applies it now if the list view already
     * exists.
     */
    public void setSelectedPosition(int itemPosition){
        this.firstVisiblePosition = itemPosition;

        if (listView != null){
            listView.setSelection(firstVisiblePosition);
        }
    }
}
