/*
 * Entry screen for accessory search, made of a brand spinner and a category carousel driven by the
 * shared StockAccessoriesManager singleton. onActivityCreated shows the host's loading dialog and
 * asks the manager for brands. The Otto BrandsLoadedEvent handler fills the spinner, and choosing
 * a brand stores it in the filter state and requests that brand's categories. The
 * CategoriesLoadedEvent handler then builds the carousel. Tapping a carousel item copies brand and
 * category into freshly cleared search params and opens the results screen; the advanced search
 * row clears the params and opens the full form instead.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.AdvancedStockAccessoriesSearchActivity;
import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.StockAccessoriesResultActivity;
import com.ralvadex.dm.lib.VehicleCategory;
import com.ralvadex.dm.lib.adapter.BrandAdapter;
import com.ralvadex.dm.lib.domain.AccessoryCategory;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchParams;
import com.ralvadex.dm.lib.stockaccessories.BrandsLoadedEvent;
import com.ralvadex.dm.lib.stockaccessories.CategoriesLoadedEvent;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.ui.DmSpinner;
import com.ralvadex.dm.lib.ui.carousel.CategoryCarouselAdapter;

import java.util.List;

public class StockAccessoriesFragment extends CarsFragmentBase {

  private ViewPager viewPager;
  DmSpinner brandSpinner;
  private LinearLayout advancedSearchLayout;

  CategoryCarouselAdapter categoryCarousel;

  /**
   * Sets the accessories category on the base class in the constructor, so it is in place before
   * any lifecycle callback.
   */
  public StockAccessoriesFragment() {
    setType(VehicleCategory.ACCESSORIES);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_stock_accessories, container, false);
    viewPager = (ViewPager) view.findViewById(R.id.accessories_view_pager);
    brandSpinner = (DmSpinner) view.findViewById(R.id.brand_spinner);
    advancedSearchLayout = (LinearLayout) view.findViewById(R.id.advanced_search_layout);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The advanced search handler below clears the params and form and turns quick search off, so
    // the advanced form starts empty; openSearchResults instead turns quick search on.
    viewPager.setVisibility(View.VISIBLE);
    advancedSearchLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AnalyticsEvents.trackAdvancedSearchOpened();

        StockAccessoriesManager.getInstance().getSearchParams().clear();
        StockAccessoriesManager.getInstance().setSearchForm(null);
        StockAccessoriesManager.getInstance().getFilterState().setQuickSearch(false);
        Intent searchActivity = new Intent(getContext(), AdvancedStockAccessoriesSearchActivity.class);
        startActivity(searchActivity);
      }
    });
    // The dialog stays up until BrandsLoadedEvent arrives and its handler hides it.
    showProgress();
    StockAccessoriesManager.getInstance().loadBrands();
  }

  @com.squareup.otto.Subscribe
  public void handleAccessoriesBrandsLoadedEvent(BrandsLoadedEvent brandsLoaded) {
    // Hides the dialog opened in onActivityCreated and fills the spinner from the brands the
    // manager now holds.
    hideProgress();
    setupBrandSpinner();
  }

  @com.squareup.otto.Subscribe
  public void handleAccessoriesCategoriesLoadedEvent(CategoriesLoadedEvent categoriesLoaded) {
    // Runs after a brand selection requested categories; loadCategories also hides the dialog
    // shown by that selection.
    loadCategories();
  }

  private void setupBrandSpinner() {
    List<Brand> brands = StockAccessoriesManager.getInstance().getBrands();
    BrandAdapter adapter = new BrandAdapter(getContext(), brands, false, R.drawable.stock_accessory_placeholder);
    brandSpinner.getSpinner().setAdapter(adapter);

    brandSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The brand is read back from the adapter at the selected position. Android's Spinner
        // usually reports its initial selection too, so the first brand's categories can load
        // without a tap.
        Brand brand = ((BrandAdapter) brandSpinner.getSpinner().getAdapter()).getItem(position);
        StockAccessoriesManager.getInstance().getFilterState().setBrand(brand);
        showProgress();
        // Progress stays visible until CategoriesLoadedEvent arrives and loadCategories hides it.
        StockAccessoriesManager.getInstance().loadCategories(brand.id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    brandSpinner.getSpinner().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          AnalyticsEvents.trackBrandSelectionOpened();
        }
        // Returning false leaves the touch unconsumed, so the spinner still opens normally; the
        // listener only records analytics.
        return false;
      }
    });
  }

  private void loadCategories() {
    hideProgress();
    List<AccessoryCategory> categories = StockAccessoriesManager.getInstance().getCategories();
    // Each categories load builds a new adapter from the manager's current list and replaces the
    // previous carousel.
    categoryCarousel = new CategoryCarouselAdapter(getContext(), categories);
    // The override onPageSelected stores the category at the new pager position in the filter state.
    categoryCarousel.setOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        AccessoryCategory category = (AccessoryCategory) categoryCarousel.getItem(position);
        StockAccessoriesManager.getInstance().getFilterState().setCategory(category);
      }
    });

    // Show last category by default for small category lists
    int page = categories.size() > 2 ? 1 : categories.size() - 1;
    // Examples: 5 or 3 categories start on page 1, 2 categories also start on page 1, 1 category
    // on page 0, and an empty list gives -1. The callback opens the results for the current page.
    setupPager(viewPager, getContext(), categoryCarousel, page, () -> openSearchResults());
  }

  /**
   * Uses the pager position as an index into the manager's category list, relying on the carousel
   * being built from that same list in the same order.
   */
  private AccessoryCategory getSelectedCategory() {
    int selectedIndex = viewPager.getCurrentItem();
    return StockAccessoriesManager.getInstance().getCategories().get(selectedIndex);
  }

  final void openSearchResults() {
    AnalyticsEvents.trackCarouselElementSelected();

    // The category is read again from the pager instead of relying on onPageSelected, which may
    // not have fired for the initial page.
    AccessoryCategory selectedCategory = getSelectedCategory();
    StockAccessoriesManager.getInstance().getFilterState().setCategory(selectedCategory);
    StockAccessoriesManager.getInstance().getFilterState().setQuickSearch(true);

    StockAccessoriesSearchParams params = StockAccessoriesManager.getInstance().getSearchParams();
    // The params are cleared and the form reset, so the results screen gets exactly the brand and
    // category from the filter state and nothing left over from earlier searches.
    params.clear();
    StockAccessoriesManager.getInstance().setSearchForm(null);

    params.brand = StockAccessoriesManager.getInstance().getFilterState().getBrand();
    params.category = StockAccessoriesManager.getInstance().getFilterState().getCategory();
    Intent intent = new Intent(getContext(), StockAccessoriesResultActivity.class);
    startActivity(intent);
  }

  /**
   * The host activity must be a BaseActivity, because its shared loading dialog is used for both
   * showing and hiding progress.
   */
  final void showProgress() {
    ((BaseActivity) getActivity()).getLoadingDialog().show();
  }

  private void hideProgress() {
    ((BaseActivity) getActivity()).getLoadingDialog().hide();
  }
}
