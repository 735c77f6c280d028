/*
 * Hosts the news screen: a list fragment in one container and, on demand, an article or offer
 * fragment in a second container that hides the list while it is shown. On creation it may first
 * launch the tutorial. When the root-check flag is on, the start came from the launcher or the
 * splash, and a network is present, it may offer a preferred-brand dialog on alternate starts
 * before showing the list. The dialog path loads providers behind a progress bar, stores the
 * user's choice and shows a short fading message from a ViewStub. Back from an article or offer
 * removes it and returns to the list.
 */
package com.ralvadex.dm.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ralvadex.dm.lib.dialog.PreferredBrandDialog;
import com.ralvadex.dm.lib.dialog.ProviderCallback;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.fragments.NewsArticleFragment;
import com.ralvadex.dm.lib.fragments.NewsListFragment;
import com.ralvadex.dm.lib.fragments.OfferViewerFragment;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.ui.SmoothProgressBar;

import java.util.List;

public class NewsActivity extends BaseActivity implements NewsContract, ItemToggleListener {

    private View listContainer;
    private View articleContainer;
    private NewsListFragment listFragment = null;
    private NewsArticleFragment articleFragment = null;
    private OfferViewerFragment offerFragment = null;
    private ViewStub preferredBrandStub;
    private SmoothProgressBar progressBar;

    /**
     * True when the starting intent carried "from_splash"; such a start counts like a launcher
     * start for the brand prompt, and isFromSplash exposes it.
     */
    private boolean fromSplash = false;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {

        // Calls setupActivity instead of super.onCreate, which the MissingSuperCall suppression
        // above permits.
        super.setupActivity(savedInstanceState, false);
        getNavigationMenu().setSelectedButton( R.id.BottomMenu_News );
        showContent();

        listContainer = findViewById(R.id.ActivityNews_ListContainer);
        articleContainer = findViewById(R.id.ActivityNews_ArticleContainer);
        // The list starts visible and the article container hidden; onBackPressed reads the
        // article container's visibility to tell which view is active.
        articleContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        fromSplash = intent.getBooleanExtra( "from_splash", false );
        // The first launcher start of the app opens the tutorial over the news; Next on its last page
        // finishes back here.
        if (DmApplication.firstRun && Intent.ACTION_MAIN.equals(intent.getAction())) {
            // The static flag is cleared before the tutorial starts, so later starts in the same
            // process skip it.
            DmApplication.firstRun = false;
            startActivity(new Intent(this, TutorialActivity.class));
        }

        if (AppConfig.rootCheckEnabled) {
            // A launcher start means ACTION_MAIN together with the LAUNCHER category;
            // getCategories can return null, so that is checked first.
            boolean isFromLauncher = Intent.ACTION_MAIN.equals(intent.getAction()) &&
                    intent.getCategories() != null &&
                    intent.getCategories().contains(Intent.CATEGORY_LAUNCHER);

            // With a network type of 0, or a start from anywhere else, the list is shown directly
            // and no providers are loaded.
            if ((isFromLauncher || fromSplash) && AppUtils.getNetworkType(this) != 0) {
                if (PreferencesStore.hasPreferredBrand(this)) {
                    showList();
                } else {
                    // Reached only when no brand is stored; a user who opted out of reminders gets
                    // the plain list.
                    boolean shouldRemindMe = PreferencesStore.shouldRemindPreferredBrand(this);
                    if (shouldRemindMe) {
                        // The stored count picks the branch and is incremented either way: counts
                        // 0 and 2 open the dialog, while 1 and 3 show the list.
                        int position = PreferencesStore.getPreferredBrandTimesReminded(this);
                        // alternate between the brand dialog and the plain list
                        if (position % 2 == 0) {
                            loadProviders();
                        } else {
                            showList();
                        }
                        ++position;
                        PreferencesStore.setPreferredBrandTimesReminded(this, position);
                    } else {
                        showList();
                    }
                }
            } else {
                showList();
            }
        } else {
            showList();
        }
    }

    public boolean isFromSplash() {
        return fromSplash;
    }

    final void showList() {
        // Every dialog outcome, including cancel, ends in showList, so the list appears once the
        // prompt is dealt with.
        // After a recreation the restored list is kept.
        listFragment = (NewsListFragment) getSupportFragmentManager().findFragmentById(R.id.ActivityNews_ListContainer);
        if (listFragment == null) {
            listFragment = NewsListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.ActivityNews_ListContainer, listFragment).commit();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void onBackPressed() {
        // The article container's visibility is the only marker of the detail state; when the list
        // returns, its options menu is switched back on.
        if ( articleContainer.getVisibility() == View.VISIBLE ) {
            articleContainer.setVisibility( View.GONE );

            // Both references are checked, because either kind of fragment may be the one showing
            // in the shared container.
            if ( articleFragment != null ) {
                articleFragment.setHasOptionsMenu( false );
                getSupportFragmentManager().beginTransaction().remove(articleFragment).commit();
            }
            if ( offerFragment != null ) {
                offerFragment.setHasOptionsMenu( false );
                getSupportFragmentManager().beginTransaction().remove(offerFragment).commit();
            }
                listContainer.setVisibility( View.VISIBLE );
                // listFragment is used without a null check, since opening an article or offer
                // already required it.
                listFragment.setHasOptionsMenu( true );

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Swaps the list for an article: the list's menu is disabled so the hidden list adds no items,
     * and feedType is recorded as the list's selected position.
     */
    public void openArticle( NewsPreview newsPreview, int feedType, boolean newsNotOffer, boolean favourites ) {
        listContainer.setVisibility( View.GONE );
        articleContainer.setVisibility( View.VISIBLE );
        listFragment.setHasOptionsMenu( false );
        listFragment.setSelectedPosition( feedType);
        articleFragment = NewsArticleFragment.newInstance( newsPreview, feedType, newsNotOffer, favourites );
        // replace drops whichever article or offer fragment the container held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.ActivityNews_ArticleContainer, articleFragment).commit();
    }

    @Override
    public void openOffer( String id, boolean toast, int feedType, boolean notInfoOffer, boolean favourites, Dealer dealer ) {
        listContainer.setVisibility( View.GONE );
        articleContainer.setVisibility( View.VISIBLE );
        listFragment.setHasOptionsMenu( false );
        listFragment.setSelectedPosition( feedType);
        offerFragment = OfferViewerFragment.newInstance( toast, false, id, feedType, notInfoOffer, favourites, dealer);
        getSupportFragmentManager().beginTransaction().replace(R.id.ActivityNews_ArticleContainer, offerFragment).commit();
    }

    @Override
    public void onItemToggled(int position, boolean select) {
        // Selection changes reported by an item are passed back to the list fragment, which moves
        // the selection.
        listFragment.moveSelection(position, select);
    }

    private void loadProviders() {
        // Progress is shown in onStart and hidden on either a result or an error; the error path
        // also calls showList, so a failed load still shows the list.
        NewsFeedManager.getInstance().getProvidersObservable()
                .subscribe(new ErrorReportingSubscriber<List<Provider>>() {
                    @Override
                    public void onNext(List<Provider> providerList) {
                        hideProgress();
                        // The dialog's cancel and all five callbacks end in showList; added and
                        // removed both store the provider and clear the modified flag, differing
                        // only in the message shown.
                        PreferredBrandDialog dialog = new PreferredBrandDialog(
                                NewsActivity.this, providerList);
                        dialog.setOnCancelListener(this::onCancel);
                        dialog.setCallback(new ProviderCallback() {
                            @Override
                            public void onProviderAdded(Provider provider) {
                                PreferencesStore.setPreferredBrand(NewsActivity.this, provider);
                                PreferencesStore.setPreferredBrandModified(NewsActivity.this, false);
                                showPreferredBrandSet();
                                showList();
                            }

                            @Override
                            public void onProviderRemoved(Provider provider) {
                                PreferencesStore.setPreferredBrand(NewsActivity.this, provider);
                                PreferencesStore.setPreferredBrandModified(NewsActivity.this, false);
                                showPreferredBrandComplete();
                                showList();
                            }

                            @Override
                            public void onDismiss() {
                                showList();
                            }

                            @Override
                            public void onReset() {
                                // Reset turns off future reminders, so later starts take the
                                // plain-list branch of the reminder check in onCreate.
                                PreferencesStore.setPreferredBrandDoNotRemind(NewsActivity.this, true);
                                showPreferredBrandError();
                                showList();
                            }

                            @Override
                            public void onRefresh() {
                                showList();
                            }
                        });
                        dialog.show();
                    }

                    private void onCancel(DialogInterface dialog) {
                        showList();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgress();
                        showList();
                    }
                });
    }

    /**
     * The progress bar is looked up lazily on first use, and its visibility is changed only when
     * it differs.
     */
    final void showProgress() {
        ensureProgressBar();
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    final void hideProgress() {
        ensureProgressBar();
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void ensureProgressBar() {
        if (progressBar == null) {
            progressBar = (SmoothProgressBar) findViewById(R.id.ActivityNews_Progress);
        }
    }

    /**
     * Set and complete inflate the same layout; complete then overwrites its title and description
     * texts.
     */
    final void showPreferredBrandSet() {
        ensureBrandStub();
        preferredBrandStub.setLayoutResource(R.layout.layout_preferred_brand_set);
        View view = preferredBrandStub.inflate();
        animateToast(view);
    }

    final void showPreferredBrandComplete() {
        ensureBrandStub();
        preferredBrandStub.setLayoutResource(R.layout.layout_preferred_brand_set);
        View view = preferredBrandStub.inflate();
        TextView title = (TextView) view.findViewById(R.id.tmp_title);
        TextView description = (TextView) view.findViewById(R.id.tmp_description);
        title.setText(R.string.PreferredBrand_choose_complete_all_text_title);
        description.setText(R.string.PreferredBrand_choose_complete_all_text_description);
        animateToast(view);
    }

    final void showPreferredBrandError() {
        ensureBrandStub();
        preferredBrandStub.setLayoutResource(R.layout.layout_preferred_brand_error);
        View view = preferredBrandStub.inflate();
        animateToast(view);
    }

    private void ensureBrandStub() {
        if (preferredBrandStub == null) {
            preferredBrandStub = (ViewStub) findViewById(R.id.ActivityNews_PreferredBrand_Toast_Stub);
        }
    }

    /**
     * The message stays fully visible for 3000 ms, then fades to transparent while translationY
     * animates to 0, and it is set GONE when the fade ends.
     */
    private void animateToast(final View toast) {
        toast.setVisibility(View.VISIBLE);
        toast.setAlpha(1f);
        toast.animate().setStartDelay(3000)
                .translationY(0)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        toast.setVisibility(View.GONE);
                    }
                });
    }
}
