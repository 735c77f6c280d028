/*
 * Shows one feed article from a NewsPreview passed in the arguments bundle. newInstance packs the
 * preview, feed position and end flags, and onCreate unpacks them into fields. onViewCreated then
 * fills the header and picture, and shows the body from NewsFeedManager's cache or asks the
 * manager to load it. handleNewsLoaded finishes that wait from the event bus, and the arrow
 * handlers pass the stored position back to the host activity.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.ItemToggleListener;
import com.ralvadex.dm.lib.PhotoViewerActivity2;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.News;
import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.feed.news.NewsLoadedEvent;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One news article opened from the feed: the preview's title, date and picture at once, the body
 * once the full article is loaded. Opening it marks the news read. The arrows step to the previous
 * or next feed item through the host's ItemToggleListener; an arrow is hidden at that end of the
 * feed.
 */
public class NewsArticleFragment extends BaseFragment {

    private NewsPreview preview;
    /**
     * Index in the feed, sent back to the host on arrow taps; -1 when the arguments carry none,
     * which removes the bottom menu.
     */
    private int position;
    private boolean isFirst;
    private boolean isLast;

    /**
     * Null when the host activity does not implement ItemToggleListener, and the arrows then do
     * nothing.
     */
    private ItemToggleListener navigationListener;
    /**
     * Kept so handleNewsLoaded can show the body later; null until onViewCreated runs.
     */
    private WebView webView;

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static NewsArticleFragment newInstance(NewsPreview preview, int position, boolean isFirst, boolean isLast) {
        Bundle args = new Bundle();
        args.putSerializable("news_preview", preview);
        args.putInt("position", position);
        args.putBoolean("is_first", isFirst);
        args.putBoolean("is_last", isLast);
        NewsArticleFragment fragment = new NewsArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a fragment made by newInstance: without arguments this is null and the next line
        // throws.
        Bundle args = getArguments();
        preview = (NewsPreview) args.getSerializable("news_preview");
        position = args.getInt("position", -1);
        isFirst = args.getBoolean("is_first", false);
        isLast = args.getBoolean("is_last", false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ItemToggleListener) navigationListener = (ItemToggleListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null title or date shows as empty text; the title is parsed as HTML, so markup in it
        // renders.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.ActivityNewsArticle_TextTitle)).setText(
                preview.title != null ? Html.fromHtml(preview.title) : "");
        ((TextView) view.findViewById(R.id.ActivityNewsArticle_TextDate)).setText(
                preview.date != null ? DisplayUtils.formatDateLocal(preview.date) : "");

        ImageView thumbnail = (ImageView) view.findViewById(R.id.ActivityNewsArticle_Thumbnail);
        if (preview.thumbnail != null && preview.thumbnail.url != null) {
            ImageLoader.loadImageDp(getContext(), thumbnail, preview.thumbnail.url, AppConfig.squareAspectRatio);
            thumbnail.setOnClickListener(ArticleClickListener.create(this));
        } else {
            thumbnail.setVisibility(View.GONE);
        }

        webView = (WebView) view.findViewById(R.id.ActivityNewsArticle_Browser);
        webView.setOnTouchListener(ArticleTouchDelegate.getInstance());

        View prev = view.findViewById(R.id.ActivityNewsArticle_Prev);
        View next = view.findViewById(R.id.ActivityNewsArticle_Next);
        prev.setOnClickListener(ArticleClickDelegate.create(this));
        next.setOnClickListener(ArticleSecondClickDelegate.create(this));
        // INVISIBLE keeps the other arrow in its place at either end of the feed.
        if (isFirst) prev.setVisibility(View.INVISIBLE);
        if (isLast) next.setVisibility(View.INVISIBLE);
        if (position < 0) view.findViewById(R.id.ActivityNewsArticle_BottomMenu).setVisibility(View.GONE);

        NewsFeedManager feed = NewsFeedManager.getInstance();
        feed.dismiss(preview.newsId);
        News news = feed.getCachedNews(preview.newsId);
        if (news != null) {
            showNews(news);
        } else {
            // The loaded article comes back as a NewsLoadedEvent.
            showLoading();
            feed.prefetchAround(preview.newsId, position);
        }
    }

    @Subscribe
    public void handleNewsLoaded(NewsLoadedEvent event) {
        // The event itself is not inspected: each NewsLoadedEvent reads the cache again for this
        // preview, so events for other articles change nothing until this one is cached.
        News news = NewsFeedManager.getInstance().getCachedNews(preview.newsId);
        // Before the view exists the event is ignored; onViewCreated reads the cache itself later.
        if (news != null && webView != null) {
            hideLoading();
            showNews(news);
        }
    }

    private void showNews(News news) {
        // Falls back to the preview's subtitle while the full content is missing, and to empty
        // text when both are null.
        String body = news.content != null ? news.content : preview.subTitle;
        // A null base URL leaves relative links in the body unresolved; this call takes the HTML
        // as is, so it needs no percent-encoding.
        webView.loadDataWithBaseURL(null, body != null ? body : "", "text/html", "utf-8", null);
    }

    /**
     * The previous arrow.
     */
    void handleArticleClick(View v) {
        // false is the backward step, true the forward one in handleArticleClick2.
        if (navigationListener != null)
            navigationListener.onItemToggled(position, false);
    }

    /**
     * The next arrow.
     */
    void handleArticleClick2(View v) {
        if (navigationListener != null)
            navigationListener.onItemToggled(position, true);
    }

    /**
     * A tap on the picture shows it full screen.
     */
    void showArticle(View v) {
        Intent intent = new Intent(getContext(), PhotoViewerActivity2.class);
        // The viewer gets a one-item list holding only the thumbnail, so index 0 opens it; the
        // list Arrays.asList returns is serializable, which the cast relies on.
        intent.putExtra("photos", (Serializable) Arrays.asList(new Image[]{preview.thumbnail}));
        intent.putExtra("start_index", 0);
        startActivity(intent);
    }

    /**
     * The article body does not scroll by itself: moves are left to the page around it.
     */
    static boolean handleArticleTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
