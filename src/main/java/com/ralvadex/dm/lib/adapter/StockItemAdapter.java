/*
 * Shows stock cars in an expandable list, grouped by model name or, in mode 1, by modification
 * name. The constructor splits the input into runs of consecutive items sharing that name and
 * sorts each run by ascending price with ItemPriceComparator. It also reads the currency from the
 * application's server configuration, so the application context must be a DmApplication. Headers
 * show the brand and model of a group's first item, plus the modification name in mode 1; child
 * rows show the name, modification with colour, price and first image.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockSimpleItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockItemAdapter extends BaseExpandableListAdapter {

    private List<StockSimpleItem> items;
    private Context context;
    private String currency;
    private Point imageSize;
    /**
     * Must be 1 or 2 for any groups to be built; other values leave the list empty.
     */
    private int groupMode = 2;
    private List<List<StockSimpleItem>> groups;
    /**
     * Passed with each price to AppUtils.hasSlots, which decides whether the price text is shown.
     */
    private boolean showPrice = true;

    /**
     * @param groupMode = 1 - modification
     *                    2 - model
     */
    public StockItemAdapter(Context context,
                            List<StockSimpleItem> items,
                            int groupMode, boolean showPrice) {
        this.items = items;
        this.context = context;
        this.groupMode = groupMode;
        this.showPrice = showPrice;
        groups = new ArrayList<List<StockSimpleItem>>();
        List<StockSimpleItem> group = new ArrayList<StockSimpleItem>();
        // Grouping is by consecutive runs, so equal names that are not adjacent form separate
        // groups: model names [A, A, B, A] yield [A, A], [B], [A]. TextUtils.equals treats two
        // null names as equal.
        switch (groupMode) {
        case 1:
            String modifName = null;
            for (int i = 0; i < items.size(); i++) {
                StockSimpleItem item = items.get(i);
                // The first item seeds the current name, so it always joins the first group.
                if (i == 0) {
                    modifName = item.modifName;
                }

                if (TextUtils.equals(modifName, item.modifName)) {
                    group.add(item);
                } else {
                    // A new name closes the current group, sorted by price, and starts the next
                    // group with this item.
                    modifName = item.modifName;
                    if (!group.isEmpty()){
                        Collections.sort(group, new ItemPriceComparator(this));
                        groups.add(group);
                        group = new ArrayList<StockSimpleItem>();
                    }
                    group.add(item);
                }

                // The last item flushes the open group. With an empty input the loop never runs
                // and no groups exist.
                if (i == items.size() - 1) {
                    if (!group.isEmpty()){
                        Collections.sort(group, new ItemPriceComparator(this));
                        groups.add(group);
                    }
                }
            }
            break;
        // Same run-splitting as mode 1, keyed on modelName instead.
        case 2:
            String modelName = null;
            for (int i = 0; i < items.size(); i++) {
                StockSimpleItem item = items.get(i);
                if (i == 0) {
                    modelName = item.modelName;
                }

                if (TextUtils.equals(modelName, item.modelName)) {
                    group.add(item);
                } else {
                    modelName = item.modelName;
                    if (!group.isEmpty()){
                        Collections.sort(group, new ItemPriceComparator(this));
                        groups.add(group);
                        group = new ArrayList<StockSimpleItem>();
                    }
                    group.add(item);
                }

                if (i == items.size() - 1) {
                    if (!group.isEmpty()){
                        Collections.sort(group, new ItemPriceComparator(this));
                        groups.add(group);
                    }
                }
            }
            break;
        default:
            break;
        }
        // Currency and image size are fixed at construction and reused for every child row.
        DmApplication app = (DmApplication) context.getApplicationContext();
        currency = app.getServerConfig().currency;
        imageSize = AppUtils.getSizeForRatioAndDensity(context, AppConfig.tabletAspectRatio, 80);
    }

    public StockItemAdapter(Context context,
                            List<StockSimpleItem> items, boolean showPrice) {
        // Groups by model.
        this(context, items, 2, showPrice);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.stock_group_header, parent, false);
        }

        TextView title = (TextView)convertView.findViewById(R.id.title);
        TextView modifName = (TextView)convertView.findViewById(R.id.modif_name);
        // Groups are never empty, so the first item is always there and stands for the whole
        // group.
        StockSimpleItem item = groups.get(groupPosition).get(0);
        String text = "";
        if (item.brandName != null) {
            text = item.brandName;
            if (item.modelName != null) {
                text += " " + item.modelName;
            }
        }
        title.setText(text);
        if (groupMode == 1) {
            modifName.setText(item.modifName);
        } else {
            // Hidden for the whole adapter outside mode 1. Since the mode never changes after
            // construction, recycled headers need no reset.
            modifName.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        StockSimpleItem item = groups.get(groupPosition).get(childPosition);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_car, parent, false);
        }
        TextView name = (TextView)convertView.findViewById(R.id.title);
        TextView price = (TextView)convertView.findViewById(R.id.price);
        TextView modifName = (TextView)convertView.findViewById(R.id.modif_name);
        ImageView image = (ImageView)convertView.findViewById(R.id.image);

        // Each text view is always set, to empty text when data is missing, so recycled rows never
        // keep stale values.
        if (item.brandName != null) {
            String text = item.brandName;
            if (item.modelName != null) {
                text += " " + item.modelName;
            }
            name.setText(text);
        } else {
            name.setText("");
        }
        if (item.modifName != null) {
            String text = item.modifName;
            if (item.color != null) {
                // Colour goes on its own line under the modification name and is shown only when a
                // modification name exists.
                text += '\n' + item.color;
            }
            modifName.setText(text);
        } else {
            modifName.setText("");
        }
        // When shown, the price is formatted by formatThousands and followed by a space and the
        // currency.
        if (AppUtils.hasSlots(item.price, showPrice)) {
            price.setText(AppUtils.formatThousands(item.price) + " " + currency);
        } else {
            price.setText("");
        }

        // Only the first image is used; with none, a null URL is passed alongside the car
        // placeholder.
        String imageUrl = item.ImageUrls != null && !item.ImageUrls.isEmpty() ?
                item.ImageUrls.get(0) : null;
        DisplayUtils.loadImageOrPlaceholder(image, context, imageUrl,
                R.drawable.stock_car_placeholder, imageSize);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
