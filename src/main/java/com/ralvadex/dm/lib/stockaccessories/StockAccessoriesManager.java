/*
 * Holds data shared by the stock accessories screens: brand, category and accessory lists, a
 * filter state, search parameters and a search form. Most of it is filled from DmNetworkClient
 * calls. Each call runs on the io scheduler, and its result is stored and announced on the main
 * thread by dispatching a matching event, so subscribers read the new data through the getters
 * after the event. updateSearchField records the changed field in the shared searchParams and
 * refetches the search form, which mergeSearchForm folds into the stored one. Accessory requests
 * are created and deleted with events sent only on success.
 */
package com.ralvadex.dm.lib.stockaccessories;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.AccessoryCategory;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm.UpdatedField;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchParams;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockAccessoryRequest;
import com.ralvadex.dm.lib.domain.StockDealer;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockAccessoriesManager extends BasePresenter {
  private static StockAccessoriesManager instance;

  /**
   * Each load replaces these lists wholesale rather than mutating them, so a list reference
   * obtained before a load keeps the older data.
   */
  List<Brand> brands = new ArrayList<>();
  List<AccessoryCategory> categories = new ArrayList<>();
  List<StockAccessory> accessories = new ArrayList<>();
  private AccessoryFilterState filterState = new AccessoryFilterState();
  /**
   * Null until setSearchForm is called or the first fetched form arrives; mergeSearchForm then
   * updates it in place.
   */
  private StockAccessoriesSearchForm searchForm;
  /**
   * Shared params object mutated by updateSearchField; searchAccessories and exportAccessories use
   * whatever params they are passed, not necessarily this one.
   */
  private StockAccessoriesSearchParams searchParams = new StockAccessoriesSearchParams();

  private DmNetworkClient api = ((DmApplication) DmApplication.getAppContext()).getApiClient();

  protected StockAccessoriesManager(EventBus eventBus) {
    super(eventBus);
  }

  /**
   * Creates the shared instance on first call; synchronized so two concurrent first calls cannot
   * each construct one.
   */
  public static synchronized StockAccessoriesManager getInstance() {
    if (instance == null) {
      instance = new StockAccessoriesManager(EventBus.getInstance());
    }

    return instance;
  }

  public List<Brand> getBrands() {
    return brands;
  }

  public List<AccessoryCategory> getCategories() {
    return categories;
  }

  public List<StockAccessory> getAccessories() {
    return accessories;
  }

  public AccessoryFilterState getFilterState() {
    return filterState;
  }

  public StockAccessoriesSearchParams getSearchParams() {
    return searchParams;
  }

  public StockAccessoriesSearchForm getSearchForm() {
    return searchForm;
  }

  public void setSearchForm(StockAccessoriesSearchForm searchForm) {
    this.searchForm = searchForm;
  }

  public void loadBrands() {
    api.getApi().getStockAccessoriesBrandsRx()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<DmList<Brand>>() {
              @Override
              public void onNext(DmList<Brand> brandList) {
                brands = brandList.getList();
                view.dispatch(new BrandsLoadedEvent());
              }
            });
  }

  /**
   * Categories are fetched for the given brand string and replace the previous list.
   */
  public void loadCategories(String brand) {
    api.getApi().getStockAccessoriesCategoriesRx(brand)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<DmList<AccessoryCategory>>() {
              @Override
              public void onNext(DmList<AccessoryCategory> accessoryCategoryList) {
                categories = accessoryCategoryList.getList();
                view.dispatch(new CategoriesLoadedEvent());
              }
            });
  }

  public void searchAccessories(StockAccessoriesSearchParams searchParams) {
    api.getStockAccessories(searchParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<DmList<StockAccessory>>() {
              @Override
              public void onNext(DmList<StockAccessory> stockAccessoryList) {
                accessories = stockAccessoryList.getList();
                view.dispatch(new AccessoriesLoadedEvent());
              }
            });
  }

  /**
   * Fetches the search form matching these params and merges it into searchForm before dispatching
   * SearchFormUpdatedEvent.
   */
  public void exportAccessories(StockAccessoriesSearchParams searchParams) {
    api.getStockAccessoriesSearchForm(searchParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<StockAccessoriesSearchForm>() {
              @Override
              public void onNext(StockAccessoriesSearchForm searchForm) {
                mergeSearchForm(searchForm);
                view.dispatch(new SearchFormUpdatedEvent());
              }
            });
  }

  /**
   * Stores the changed field on the shared searchParams, then refetches the form with those same
   * params.
   */
  public void updateSearchField(UpdatedField updatedField) {
    this.searchParams.updatedField = updatedField;
    exportAccessories(searchParams);
  }

  public void loadAccessory(String accessoryId) {
    api.getApi().getStockAccessory(accessoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<StockAccessory>() {
              @Override
              public void onNext(StockAccessory stockAccessory) {
                view.dispatch(new AccessorySelectedEvent(stockAccessory));
              }
            });
  }

  /**
   * dealer and accessory must be non-null, since their fields are read before any call is made;
   * only a successful response dispatches AccessoryRequestCreatedEvent.
   */
  public void requestAccessory(StockDealer dealer, StockAccessory accessory) {
    StockAccessoryRequest requestObject = new StockAccessoryRequest();
    requestObject.dealerId = dealer.DealerId;
    requestObject.dealerName = dealer.Name;
    requestObject.accessoryId = accessory.id;

    api.getApi().requestStockAccessoryRx(requestObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<StockAccessoryRequest>() {
              @Override
              public void onNext(StockAccessoryRequest stockAccessory) {
                view.dispatch(new AccessoryRequestCreatedEvent());
              }
            });
  }

  public void deleteAccessoryRequest(String accessoryRequestId) {
    api.getApi().deleteStockAccessoryRequestRx(accessoryRequestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<Response>() {
              @Override
              public void onNext(Response response) {
                view.dispatch(new AccessoryRequestDeletedEvent());
              }
            });
  }

  /**
   * With no stored form the incoming one is adopted as is; otherwise most fields overwrite stored
   * ones only when non-null, while itemsCount and updatedField are always copied. Example: an
   * incoming form with regions null and brands set keeps the stored regions and replaces brands.
   */
  private void mergeSearchForm(StockAccessoriesSearchForm form) {
    if (searchForm != null) {
      if (form.regionId != null) {
        searchForm.regionId = form.regionId;
      }

      if (form.regions != null) {
        searchForm.regions = form.regions;
      }

      if (form.dealers != null) {
        searchForm.dealers = form.dealers;
      }

      if (form.brands != null) {
        searchForm.brands = form.brands;
      }

      if (form.categories != null) {
        searchForm.categories = form.categories;
      }

      if (form.models != null) {
        searchForm.models = form.models;
      }

      if (form.maxPrice != null) {
        searchForm.maxPrice = form.maxPrice;
      }

      if (form.minPrice != null) {
        searchForm.minPrice = form.minPrice;
      }

      searchForm.itemsCount = form.itemsCount;

      if (form.availability != null) {
        searchForm.availability = form.availability;
      }

      if (form.dealerId != null) {
        searchForm.dealerId = form.dealerId;
      }

      if (form.brandId != null) {
        searchForm.brandId = form.brandId;
      }

      if (form.categoryId != null) {
        searchForm.categoryId = form.categoryId;
      }

      if (form.modelName != null) {
        searchForm.modelName = form.modelName;
      }

      if (form.startPrice != null) {
        searchForm.startPrice = form.startPrice;
      }

      if (form.endPrice != null) {
        searchForm.endPrice = form.endPrice;
      }

      searchForm.updatedField = form.updatedField;
    } else {
      searchForm = form;
    }
  }
}
