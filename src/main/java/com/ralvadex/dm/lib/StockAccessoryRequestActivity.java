/*
 * Shows one stock accessory request and lets the user cancel it while it is still open. onCreate
 * reads the request from the intent, shows the loading state, looks up the views, asks the shared
 * accessories manager to load the accessory and marks the request's history item as reviewed.
 * Content is bound only when an accessory selected event arrives. An accessory request deleted
 * event closes the screen. Both handlers are Otto subscribers, so they run only while this object
 * is registered with the bus.
 */
package com.ralvadex.dm.lib;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.view.View;

import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockAccessoryRequest;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.stockaccessories.AccessoryRequestDeletedEvent;
import com.ralvadex.dm.lib.stockaccessories.AccessorySelectedEvent;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.TypefaceCache;
import com.ralvadex.dm.lib.ui.DmRowView;
import com.squareup.otto.Subscribe;

public class StockAccessoryRequestActivity
  extends BaseActivity
{
  /**
   * Package-private so AccessoryRequestCancelClickListener can read its id; set from the intent
   * extra in onCreate.
   */
  StockAccessoryRequest request;
  /**
   * Null until the selected event arrives; bindContent dereferences it, so binding must wait for
   * that event.
   */
  private StockAccessory accessory;
  private DmRowView dealerRowView;
  private DmRowView brandRowView;
  private DmRowView itemNameRowView;
  private DmRowView vendorRowView;
  private DmRowView modelRowView;
  private DmRowView categoryRowView;
  private DmRowView priceRowView;
  private DmRowView availabilityRowView;
  private TextView titleText;
  private TextView statusView;
  private Button cancelButton;
  
  @Override
  protected int getContentLayoutId()
  {
    return R.layout.activity_stock_accessory_request;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    request = ((StockAccessoryRequest)getIntent().getSerializableExtra("stock_accessory_request"));
    showLoading();
    findViews();
    // loadAccessory is called even when accessoryId is null; only the review marking below is
    // guarded.
    StockAccessoriesManager.getInstance().loadAccessory(request.accessoryId);
    if (request.accessoryId != null) {
      HistoryManager.getInstance().setReviewStatus(request.accessoryId, UserHistoryItem.ItemType.ACCESSORY_REQUEST, true);
    }
  }
  
  @Subscribe
  public void handleAccessoryLoadedEvent(AccessorySelectedEvent event)
  {
    // The handler does not compare the event's accessory with request.accessoryId, so any
    // AccessorySelectedEvent posted on the bus is bound here.
    accessory = event.getAccessory();
    bindContent();
  }
  
  @Subscribe
  public void handleAccessoryRequestCancelledEvent(AccessoryRequestDeletedEvent event)
  {
    finish();
  }
  
  private void findViews()
  {
    titleText = ((TextView)findViewById(R.id.accessory_request_title_text_view));
    statusView = ((TextView)findViewById(R.id.accessory_request_status_text_view));
    dealerRowView = ((DmRowView)findViewById(R.id.dealer_row_view));
    brandRowView = ((DmRowView)findViewById(R.id.brand_row_view));
    itemNameRowView = ((DmRowView)findViewById(R.id.item_name_row_view));
    vendorRowView = ((DmRowView)findViewById(R.id.vendor_row_view));
    modelRowView = ((DmRowView)findViewById(R.id.model_row_view));
    categoryRowView = ((DmRowView)findViewById(R.id.category_row_view));
    priceRowView = ((DmRowView)findViewById(R.id.price_row_view));
    availabilityRowView = ((DmRowView)findViewById(R.id.availability_row_view));
    cancelButton = ((Button)findViewById(R.id.cancel_button));
  }
  
  private void bindRow(DmRowView rowView, String text)
  {
    // A blank value hides the row instead of showing empty text; nothing here makes a hidden row
    // visible again.
    if (AppUtils.isBlank(text)) {
      rowView.setVisibility(View.GONE);
    } else {
      rowView.setText(text);
    }
  }
  
  private boolean isCancellable()
  {
    // A request is open when its status is known and is neither Done nor Cancelled; a null status
    // counts as not cancellable, so the button stays hidden.
    return (request.status != null) && (request.status != RequestState.Done) && (request.status != RequestState.Cancelled);
  }
  
  private void updateCancelButton()
  {
    if (isCancellable())
    {
      cancelButton.setVisibility(View.VISIBLE);
      // A fresh listener is attached on every bind; it reads the request id only at click time.
      cancelButton.setOnClickListener(new AccessoryRequestCancelClickListener(this));
    }
    else
    {
      cancelButton.setVisibility(View.GONE);
    }
  }
  
  private void bindHeader()
  {
    Typeface typeface = TypefaceCache.loadTypeface("gfc_header.ttf", this);
    titleText.setTypeface(typeface);
    titleText.setText(getString(R.string.ActivityStockAccessoryRequest_Title));
    String str = DisplayUtils.requestStateTextExtended(this, request.status);
    statusView.setText(str);
  }
  
  private void bindContent()
  {
    // Switches from the loading state set in onCreate to the content before the rows are filled.
    showContent();
    bindHeader();
    bindRow(dealerRowView, request.dealerName);
    bindRow(brandRowView, accessory.brandName);
    // The item name row shows the accessory's typePrefix field.
    bindRow(itemNameRowView, accessory.typePrefix);
    bindRow(vendorRowView, accessory.vendor);
    bindRow(modelRowView, accessory.model);
    bindRow(categoryRowView, accessory.categoryName);
    // Price and availability go through DisplayUtils formatters and then the same blank check, so
    // an empty formatted value hides its row.
    String str = DisplayUtils.formatAccessoryPrice(accessory);
    bindRow(priceRowView, str);
    str = DisplayUtils.availabilityText(accessory.availability, this);
    bindRow(availabilityRowView, str);
    // Runs after the rows are bound, so the button's visibility follows the request status read
    // from the intent.
    updateCancelButton();
  }
}
