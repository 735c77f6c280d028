/*
 * Fills one service-book list row from a ServiceBookRow. The constructor looks up the caption,
 * total-cost, labor and auto-parts sections and their text views once, and bind() picks a section
 * by row type. bind() shows that one section, hides the other three and writes the row's text.
 * Money is formatted through ServiceBookActivity helpers or a string-resource format, together
 * with the symbol from getCurrencySymbol(). The stored Context supplies every string and Resources
 * lookup.
 */
package com.ralvadex.dm.lib.activities;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.WorkOrder;

final class ServiceBookItemViewHolder
{
  /**
   * Source of every string resource and of the Resources handed to the ServiceBookActivity
   * formatters.
   */
  private Context context;
  
  private LinearLayout captionLayout;
  
  private TextView captionText;
  
  private LinearLayout totalCostLayout;
  
  private TextView totalCostText;
  
  private LinearLayout laborLayout;
  
  private TextView laborNameText;
  
  private TextView totalLaborCostText;
  
  private TextView laborHoursText;
  
  private TextView laborCostText;
  
  private TextView laborDiscountText;
  
  private LinearLayout autoPartsLayout;
  
  private TextView autoPartsNameText;
  
  private TextView totalAutoPartsCostText;
  
  private TextView autoPartsAmountText;
  
  private TextView autoPartsCostText;
  
  private TextView autoPartsDiscountText;
  
  ServiceBookItemViewHolder(View view, Context context)
  {
    this.context = context;
    
    // Each child view is searched inside its own section layout rather than the whole row, so its
    // id only has to exist under that section; a missing section layout makes the nested
    // findViewById call throw NullPointerException.
    captionLayout = ((LinearLayout)view.findViewById(R.id.caption_layout));
    captionText = ((TextView)captionLayout.findViewById(R.id.caption_text_view));
    
    totalCostLayout = ((LinearLayout)view.findViewById(R.id.total_cost_layout));
    totalCostText = ((TextView)totalCostLayout.findViewById(R.id.total_cost_text_view));
    
    laborLayout = ((LinearLayout)view.findViewById(R.id.labor_layout));
    laborNameText = ((TextView)laborLayout.findViewById(R.id.labor_name_text_view));
    totalLaborCostText = ((TextView)laborLayout.findViewById(R.id.total_labor_cost_text_view));
    laborHoursText = ((TextView)laborLayout.findViewById(R.id.labor_hours_text_view));
    laborCostText = ((TextView)laborLayout.findViewById(R.id.labor_cost_text_view));
    laborDiscountText = ((TextView)laborLayout.findViewById(R.id.labor_discount_text_view));
    
    autoPartsLayout = ((LinearLayout)view.findViewById(R.id.auto_parts_layout));
    autoPartsNameText = ((TextView)autoPartsLayout.findViewById(R.id.auto_parts_name_text_view));
    totalAutoPartsCostText = ((TextView)autoPartsLayout.findViewById(R.id.total_auto_parts_cost_text_view));
    autoPartsAmountText = ((TextView)autoPartsLayout.findViewById(R.id.auto_parts_amount_text_view));
    autoPartsCostText = ((TextView)autoPartsLayout.findViewById(R.id.auto_parts_cost_text_view));
    autoPartsDiscountText = ((TextView)autoPartsLayout.findViewById(R.id.auto_parts_discount_text_view));
  }
  
  /**
   * Always the same ruble string resource; neither locale nor row data changes which symbol is
   * used.
   */
  private String getCurrencySymbol()
  {
    return context.getString(R.string.ServiceBook_CurrencySymbolRuble);
  }
  
  /**
   * Each branch sets all four section visibilities, so a holder bound earlier to another type
   * shows only the current section; a type matching no branch leaves the holder as it was last
   * bound.
   */
  final void bind(ServiceBookRow serviceBookRow)
  {
    if (serviceBookRow.getType() == ServiceBookRowType.CAPTION)
    {
      captionLayout.setVisibility(View.VISIBLE);
      totalCostLayout.setVisibility(View.GONE);
      laborLayout.setVisibility(View.GONE);
      autoPartsLayout.setVisibility(View.GONE);
      
      // Must be a string resource id, since getString throws Resources.NotFoundException
      // otherwise.
      int captionResId = serviceBookRow.getCaptionResId();
      
      captionText.setText(context.getString(captionResId));
    }
    else if (serviceBookRow.getType() == ServiceBookRowType.TOTAL_COST)
    {
      captionLayout.setVisibility(View.GONE);
      totalCostLayout.setVisibility(View.VISIBLE);
      laborLayout.setVisibility(View.GONE);
      autoPartsLayout.setVisibility(View.GONE);
      
      float totalCost = serviceBookRow.getTotalCost();
      
      // Uses String.format with the default locale, passing the float total first and the symbol
      // second, so the format string's placeholders must take the arguments in that order.
      String totalCostStr = String.format(context.getString(R.string.ServiceBookItemActivity_TotalCostFormat), new Object[] { Float.valueOf(totalCost), getCurrencySymbol() });
      
      totalCostText.setText(totalCostStr);
      
      autoPartsLayout.setVisibility(View.GONE);
    }
    else if (serviceBookRow.getType() == ServiceBookRowType.LABOR_ROW)
    {
      captionLayout.setVisibility(View.GONE);
      totalCostLayout.setVisibility(View.GONE);
      laborLayout.setVisibility(View.VISIBLE);
      autoPartsLayout.setVisibility(View.GONE);
      
      // totalCost, laborHours, cost and discountPercent are read through floatValue(), so a null
      // in any of them throws NullPointerException below.
      WorkOrder.LaborRow laborRow = serviceBookRow.getLaborRow();
      
      laborNameText.setText(laborRow.laborName);
      
      float totalCost = laborRow.totalCost.floatValue();
      String totalCostStr = ServiceBookActivity.formatCost(context
        .getResources(), totalCost, getCurrencySymbol());
      
      totalLaborCostText.setText(totalCostStr);
      
      float laborHours = laborRow.laborHours.floatValue();
      // Hours go with the row's unit to formatLaborTime rather than formatCost, so no currency
      // symbol is added.
      String hoursCostStr = ServiceBookActivity.formatLaborTime(context
        .getResources(), laborHours, laborRow.unit);
      
      laborHoursText.setText(hoursCostStr);
      
      float cost = laborRow.cost.floatValue();
      String costStr = ServiceBookActivity.formatCost(context
        .getResources(), cost, getCurrencySymbol());
      
      laborCostText.setText(costStr);
      
      // A nonzero percentage is negated so it reads as a reduction, e.g. 15 becomes -15.0; the
      // zero check keeps 0 from turning into -0.0, which String.format would print with a minus
      // sign.
      float discount = 0.0F;
      if (laborRow.discountPercent.floatValue() != 0.0F) {
        discount = -1.0F * laborRow.discountPercent.floatValue();
      }
      // Arguments are the signed percent, the row's discountCost as stored, then the currency
      // symbol.
      String discountStr = String.format(context.getString(R.string.ServiceBookItemActivity_DiscountFormat), new Object[] { Float.valueOf(discount), laborRow.discountCost, getCurrencySymbol() });
      
      laborDiscountText.setText(discountStr);
    }
    else if (serviceBookRow.getType() == ServiceBookRowType.AUTO_PARTS_ROW)
    {
      captionLayout.setVisibility(View.GONE);
      totalCostLayout.setVisibility(View.GONE);
      laborLayout.setVisibility(View.GONE);
      autoPartsLayout.setVisibility(View.VISIBLE);
      
      WorkOrder.AutoPartsRow autoPartsRow = serviceBookRow.getAutoPartsRow();
      
      autoPartsNameText.setText(autoPartsRow.autoPartsName);
      
      float totalCost = autoPartsRow.totalCost.floatValue();
      String totalCostStr = ServiceBookActivity.formatCost(context
        .getResources(), totalCost, getCurrencySymbol());
      
      totalAutoPartsCostText.setText(totalCostStr);
      
      // Quantity is formatted with the row's own unit through formatAmount; only the two cost
      // fields get the currency symbol.
      float amount = autoPartsRow.amount.floatValue();
      String amountStr = ServiceBookActivity.formatAmount(context
        .getResources(), amount, autoPartsRow.unit);
      
      autoPartsAmountText.setText(amountStr);
      
      float cost = autoPartsRow.cost.floatValue();
      String costStr = ServiceBookActivity.formatCost(context
        .getResources(), cost, getCurrencySymbol());
      
      autoPartsCostText.setText(costStr);
      
      // Same sign rule as the labor discount: a 10 percent discount is shown as -10.0, and zero
      // stays 0.0.
      float discount = 0.0F;
      if (autoPartsRow.discountPercent.floatValue() != 0.0F) {
        discount = -1.0F * autoPartsRow.discountPercent.floatValue();
      }
      String discountStr = String.format(context.getString(R.string.ServiceBookItemActivity_DiscountFormat), new Object[] { Float.valueOf(discount), autoPartsRow.discountCost, getCurrencySymbol() });
      
      autoPartsDiscountText.setText(discountStr);
    }
  }
}
