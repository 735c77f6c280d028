package com.ralvadex.dm.lib.feed.news;

import android.content.Context;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.adapter.DealerSpecialRow;
import com.ralvadex.dm.lib.adapter.NewsPreviewRow;
import com.ralvadex.dm.lib.adapter.NewsRow;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.News;
import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Single shared holder of feed state: paging offset, seen ids, detail caches and the visible rows.
 */
public class NewsFeedManager extends BasePresenter {

  // Singleton //////////////////////////////////////////////////////////////////////////////////////

    private static NewsFeedManager instance;

    /**
     * The first call runs the constructor, which reads stored previews synchronously before
     * returning.
     */
    public static synchronized NewsFeedManager getInstance() {
        if (instance == null) {
            instance = new NewsFeedManager(EventBus.getInstance());
        }
        return instance;
    }

    // Datos //////////////////////////////////////////////////////////////////////////////////////////

    // Offset de página, se mueve cuando se hace un fetch y se resetea cuando se refresca
    int pageOffset;
    // Ids de los proveedores que coinciden con el filtro de búsqueda
    List<String> providerIds;
    // Query de búsqueda
    private String searchQuery;
    // Proveedores que coinciden con el filtro de búsqueda
    List<Provider> providers;
    // Items lógicos
    List<NewsItem> allItems = new ArrayList<>();
    // Items visibles
    List<NewsRow> items = new ArrayList<>();
    // Ids de las noticias ya vistas
    HashSet<String> seenNewsIds;
    // Ids de las ofertas ya vistas
    HashSet<String> seenSpecialIds;
    // Cache de los detalles de cada noticia individual
    HashMap<String, News> newsCache;
    // Cache de los detalles de cada oferta individual
    HashMap<String, Special> specialCache;
    // Ids de las noticias registradas como leídas
    private List<String> dismissedIds;

    // Evita que se haga un segundo fetch de página al ya estar recuperando el último
    boolean endOfFeed = false;

    // Servicios ///////////////////////////////////////////////////////////////////////////////////////
    private DmNetworkClient apiClient;
    private Context context;

    // Inicialización /////////////////////////////////////////////////////////////////////////////////

    private NewsFeedManager(EventBus eventBus) {
        super(eventBus);
        // Uses the application context, so the long-lived singleton never keeps an Activity.
        context = DmApplication.getAppContext();
        // Assumes the application context is a DmApplication; otherwise the cast throws.
        apiClient = ((DmApplication) DmApplication.getAppContext()).getApiClient();
        // Se usan hashsets para un recognition más rápido por id de las noticias
        seenNewsIds = new HashSet<>();
        seenSpecialIds = new HashSet<>();
        // Hashmaps para acceso por id
        newsCache = new HashMap<>();
        specialCache = new HashMap<>();
        // Se recuperan los ids de las noticias ya leídas de las SharedPreferences
        dismissedIds = PreferencesStore.getNewsRead(context);
        // Se generan items desde la caché para mostrar antes de que cargue la red
        loadCachedPreviews();
    }

    public List<NewsRow> getItems() {
        return items;
    }

    public List<String> getProviderIds() {
        return providerIds;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public boolean isEndOfFeed() {
        return endOfFeed;
    }

    public Special getCachedSpecial(String id) {
        return specialCache.get(id);
    }

    public News getCachedNews(String id) {
        return newsCache.get(id);
    }

    // Filtros //////////////////////////////////////////////////////////////////////////////////////////

    public void refreshFeed(boolean clear) {
        // Se reinicia el offset, se cargan los proveedores de las sharedprefs o se los pide a la api si no hay
        if (clear) {
            // Offset 0 makes the next fetchNextPage a refresh that replaces the whole feed.
            pageOffset = 0;
            // With root check on, the preferred brand is the only provider until the user edits
            // the selection.
            if (AppConfig.rootCheckEnabled) {
                Provider brand = PreferencesStore.getPreferredBrand(context);
                boolean selected = PreferencesStore.isPreferredBrandModified(context);
                if (brand != null && !selected) {
                    providerIds = new ArrayList<>();
                    providerIds.add(brand.id);
                } else {
                    providerIds = PreferencesStore.getNewsProvidersSelected(context);
                }
            } else {
                providerIds = PreferencesStore.getNewsProvidersSelected(context);
            }
            // No saved selection, so providers are loaded first and the page is fetched
            // afterwards.
            if (providerIds == null) {
                getProvidersObservable().subscribe(new ErrorReportingSubscriber<List<Provider>>() {

                    @Override
                    public void onNext(List<Provider> providers) {
                        // Reads the field, not the argument; with no ids chosen, every known
                        // provider is selected.
                        if (NewsFeedManager.this.providers != null && (NewsFeedManager.this.providerIds == null || NewsFeedManager.this.providerIds.isEmpty())) {
                            NewsFeedManager.this.providerIds = new ArrayList<>();
                            for (Provider p : NewsFeedManager.this.providers) {
                                NewsFeedManager.this.providerIds.add(p.id);
                            }
                        }
                        fetchNextPage();
                    }

                });
            } else {
                // Ids are already known, so the page is requested now and providers load alongside
                // only to fill the cache.
                fetchNextPage();
                getProvidersObservable().subscribe(new ErrorReportingSubscriber<>());
            }
        } else {
            // Appends the page after pageOffset, keeping current items.
            fetchNextPage();
        }
    }

    /**
     * providerIds must not be null, because equals is called on it.
     */
    public void applyFilter(String query, List<String> providerIds) {
        searchQuery = query;
        // Si hay cambios en la lista de proveedores de búsqueda, se borra todo el feed y se vuelve a pedir
        if (!providerIds.equals(this.providerIds)) {
            if (AppConfig.rootCheckEnabled) {
                // Marks the brand as edited so refreshFeed stops forcing the preferred brand.
                PreferencesStore.setPreferredBrandModified(context, true);
            }
            PreferencesStore.setNewsProvidersSelected(context, providerIds);
            this.providerIds = providerIds;
            // Resetting the offset makes the response clear the feed and resave previews.
            pageOffset = 0;
            fetchNextPage();
            // Si sólo cambió la query, se reconstruye el feed
        } else {
            // Only the query changed, so allItems is refiltered locally without a request.
            rebuildFeed();
        }
    }

    // Specials //////////////////////////////////////////////////////////////////////////////////////

    public void loadSpecial(String specialId, boolean user, boolean hires) {
        fetchSpecial(specialId, user, hires, true);
    }

    /**
     * user picks the user or dealer endpoint; either result is cached under specialId. notify
     * false means a silent prefetch.
     */
    private void fetchSpecial(final String specialId, boolean user, boolean hires, final boolean notify) {
        if (user) {
            apiClient.getApi().getUserSpecialRx(specialId, hires)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new ErrorReportingSubscriber<UserSpecial>() {

                         @Override
                         public void onNext(UserSpecial special) {
                             specialCache.put(specialId, special);
                             if (notify) {
                                 view.dispatch(new SpecialLoadedEvent());
                             }
                         }

                     });
        } else {
            apiClient.getApi().getDealerSpecialRx(specialId, hires)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new ErrorReportingSubscriber<DealerSpecial>() {

                         @Override
                         public void onNext(DealerSpecial special) {
                             specialCache.put(specialId, special);
                             if (notify) {
                                 view.dispatch(new SpecialLoadedEvent());
                             }
                         }

                     });
        }

    }

    // News //////////////////////////////////////////////////////////////////////////////////////////////

    private Observable<DmList<Provider>> fetchProviders() {
        return apiClient.getApi().getNewsProvidersRx()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Provider>> getProvidersObservable() {
        // Once providers is set, it is reused with no request; otherwise it is fetched, unwrapped
        // and stored.
        return providers != null ? Observable.just(providers) :
                fetchProviders()
                        .map(DmListUnwrapper.getInstance())
                        .doOnNext(ProvidersSetter.of(this));
    }

    final void setProviders(List p) {
        providers = p;
    }

    /**
     * With notify false, both the loaded event and error reporting are suppressed.
     */
    private void fetchNews(final String newsId, final boolean notify) {
        apiClient.getApi().getNewsRx(newsId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new ErrorReportingSubscriber<News>() {

                     @Override
                     public void onNext(News news) {
                         newsCache.put(newsId, news);
                         if (notify) {
                             view.dispatch(new NewsLoadedEvent(news));
                         }
                     }

                     @Override
                     public void onError(Throwable e) {
                         if (notify) {
                             super.onError(e);
                         }
                     }

                 });
    }

    // News preview en caché

    private void deleteNewsPreviews(List<NewsPreview> previews) {
        for (NewsPreview p : previews) {
            if (p != null) {
                // The thumbnail is deleted before its preview row.
                p.thumbnail.delete();
                p.delete();
            }
        }
    }

    private void saveNewsPreviews(List<NewsItem> news) {
        // Replaces every stored preview with those of the current first page; items without a
        // preview are not stored.
        List<NewsPreview> oldPreviews = new Select().from(NewsPreview.class).queryList();
        deleteNewsPreviews(oldPreviews);
        for (NewsItem n : news) {
            if (n.NewsPreview != null) {
                n.NewsPreview.save();
            }
        }
    }

    // Carga de forma bloqueante los previews guardados y los agrega al feed
    private void loadCachedPreviews() {
        // Fills items, allItems and seen ids from storage so rows show before the network answers.
        appendNews((List) Observable.from(new Select().from(NewsPreview.class).queryList())
           .map(NewsPreviewMapper.getInstance())
           .toList().toBlocking().first());
    }

    // Feed de noticias
    final void fetchNextPage() {
        // Captured before the request so the response knows whether it replaces the feed.
        final boolean refresh = pageOffset == 0;
        apiClient.getApi().getNewsFeedRx(AppUtils.joinStrings(providerIds, ","), AppConfig.pageSize, pageOffset)
                 .subscribeOn(Schedulers.io())
                 .observeOn(Schedulers.io())
                 .doOnNext(FeedPageHandler.of(this, refresh))
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new ErrorReportingSubscriber<DmList<NewsItem>>() {

                     @Override
                     public void onNext(DmList<NewsItem> result) {

                         List<NewsItem> news = result.getList();
                         // Advances by the raw page size, not by items kept after dedup or
                         // filtering. Example: pageSize 20, pages of 20 then 7 give offsets 20
                         // then 27, and the short page sets endOfFeed.
                         pageOffset += news.size();
                         // Si la respuesta trajo menos resultados del pageSize, no se permite pedir más
                         endOfFeed = news.size() < AppConfig.pageSize;
                         if (refresh) {
                             // Cleared only once the response arrives, so old rows stay visible
                             // until replaced. Seen ids are cleared too, or refreshed items would
                             // be dropped as duplicates.
                             items.clear();
                             allItems.clear();
                             seenNewsIds.clear();
                             seenSpecialIds.clear();
                         }
                         // Si ningún item nuevo pasó el filtro y quedan más páginas, se pide la siguiente
                         if (appendNews(news) == 0 && result.getList().size() > 0 && !endOfFeed) {
                             // Requests repeat until some item shows, the server returns nothing,
                             // or a short page ends the feed.
                             fetchNextPage();
                         } else {
                             view.dispatch(new RefreshEvent(refresh));
                         }

                     }
                 });
    }

    /**
     * Called before onNext; only a refresh page is persisted as cached previews.
     */
    void cacheFeedPage(boolean refresh, DmList<NewsItem> result) {
        if (refresh) {
            saveNewsPreviews(result.getList());
        }
    }

    // Feed management
    // Re-filtro manual
    private void rebuildFeed() {
        // Works on allItems, which holds every unique item received regardless of the query.
        List<NewsItem> filtered = filterItems(allItems);
        // Si la nueva lista está vacía, se carga el próximo fragmento
        if (filtered.isEmpty()) {
            // Nothing matches, so another page is requested; it is appended unless the offset is
            // 0.
            items.clear();
            view.dispatch(new RefreshEvent(true));
            fetchNextPage();
            // De lo contrario se reemplazan los items visibles por los filtrados
        } else {
            items.clear();
            addItems(filtered);
            view.dispatch(new RefreshEvent(true));
        }
    }

    // Los filtros acá son temporales, chequean por NewsPreview o DealerSpecial según corresponda
    private List<NewsItem> filterItems(List<NewsItem> newItems) {
        // With no query, the same list instance is returned unfiltered.
        if (searchQuery == null || searchQuery.length() == 0) {
            return newItems;
        }
        // Case-insensitive substring match.
        String s = searchQuery.toLowerCase();
        List<NewsItem> response = new ArrayList<>();
        if (!s.isEmpty()) {
            for (NewsItem ni : newItems) {
                if (ni.NewsPreview != null && previewSearchText(ni.NewsPreview).contains(s)) {
                    response.add(ni);
                }
                if (ni.DealerSpecial != null && specialSearchText(ni.DealerSpecial).contains(s)) {
                    response.add(ni);
                }
            }
        } else {
            response.addAll(newItems);
        }
        return response;
    }

    private String previewSearchText(NewsPreview preview) {
        // Fields are joined with no separator, so a query can span the end of one and the start of
        // the next.
        String buff = preview.title + preview.subTitle;
        return buff.toLowerCase();
    }

    private String specialSearchText(DealerSpecial special) {
        String buff = special.title + special.content;
        return buff.toLowerCase();
    }

    public boolean isDismissed(String id) {
        // With no stored read list, nothing counts as dismissed.
        return dismissedIds != null ? dismissedIds.contains(id) : false;
    }

    public void dismiss(String id) {
        // Repeated ids return early without rewriting preferences.
        if (isDismissed(id)) {
            return;
        }
        dismissedIds.add(id);
        // The whole list is written back on every new id.
        PreferencesStore.setNewsRead(context, dismissedIds);
    }

    // Carga la noticia pedida y precarga los detalles de los items vecinos
    public void prefetchAround(String id, int position) {
        // notify is true so the view gets a NewsLoadedEvent for the item it opened.
        if (!newsCache.containsKey(id)) {
            fetchNews(id, true);
        }
        // position must be a valid index in items. Neighbours load only when the row there is this
        // news, so a stale position prefetches nothing.
        if (items.get(position) instanceof NewsPreviewRow && id.equals(items.get(position).getNewsItem().NewsPreview.newsId)) {
            if (position > 0) {
                prefetchItem(position - 1);
            }
            if (position < items.size() - 1) {
                prefetchItem(position + 1);
            }
        }
    }

    /**
     * Silent prefetch of one neighbour's detail; nothing is dispatched and errors are not
     * reported.
     */
    private void prefetchItem(int position) {
        if (items.get(position).hasNewsPreview() && !newsCache.containsKey(items.get(position).getNewsItem().NewsPreview.newsId)) {
            if (!newsCache.containsKey(items.get(position).getNewsItem().NewsPreview.newsId)) {
                fetchNews(items.get(position).getNewsItem().NewsPreview.newsId, false);
            }
        } else if (items.get(position).hasDealerSpecial() && !specialCache.containsKey(items.get(position).getNewsItem().DealerSpecial.specialId)) {
            if (!specialCache.containsKey(items.get(position).getNewsItem().DealerSpecial.specialId)) {
                fetchSpecial(items.get(position).getNewsItem().DealerSpecial.specialId, false, false, false);
            }
        }
    }

    // Agrega un fragmento nuevo de items
    public int appendNews(List<NewsItem> newItems) {
        // Returns how many rows became visible; fetchNextPage requests another page when this is
        // 0.
        if (newItems == null) {
            return 0;
        }

        List<NewsItem> enabledItems = removeDuplicates(newItems);
        // Stored before filtering so a later query change can refilter without the network.
        allItems.addAll(enabledItems);

        List<NewsItem> filteredItems = filterItems(enabledItems);
        addItems(filteredItems);

        return filteredItems.size();
    }

    // Elimina los items incluidos anteriormente, dejando sólo los items nuevos, en orden
    private List<NewsItem> removeDuplicates(List<NewsItem> items) {

        List<NewsItem> enabledItems;

        // Null or empty input is returned as is.
        if (items == null || items.isEmpty()) return items;

        // Keeps arrival order. Ids are marked seen even if the query later hides the item. News
        // and specials use separate sets, so equal ids of different kinds don't collide.
        enabledItems = new ArrayList<>();

        for (NewsItem newsItem : items) {
            // Si el objeto es una News nueva
            if (newsItem.NewsPreview != null && !seenNewsIds.contains(newsItem.NewsPreview.newsId)) {
                enabledItems.add(newsItem);
                seenNewsIds.add(newsItem.NewsPreview.newsId);
                continue;
            }
            if (newsItem.DealerSpecial != null && !seenSpecialIds.contains(newsItem.DealerSpecial.specialId)) {
                enabledItems.add(newsItem);
                seenSpecialIds.add(newsItem.DealerSpecial.specialId);
            }
        }
        return enabledItems;
    }

    // Agrega a la lista visible los nuevos items
    private void addItems(List<NewsItem> newItems) {
        NewsRow item;
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        for (NewsItem ni : newItems) {
            // Items that are neither a news preview nor a dealer special add no row.
            item = null;
            // Si es una noticia, la agrega a la lista
            if (ni.NewsPreview != null) {
                item = new NewsPreviewRow(ni);
                // Si es una oferta exclusiva, la agrega también
            } else if (ni.DealerSpecial != null) {
                item = new DealerSpecialRow(ni);
            }
            if (item != null) {
                items.add(item);
            }
        }
    }

}
