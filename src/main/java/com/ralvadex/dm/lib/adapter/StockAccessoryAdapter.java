/*
 * Shows accessories in an expandable list, grouped by the key that GroupMode selects. The
 * constructor builds the groups once: items are bucketed by key in order of first appearance, and
 * each bucket is sorted by ascending price. Group headers show the key taken from a group's first
 * item. Child rows show vendor and model, the type prefix, the formatted price, and the first
 * image or a placeholder.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StockAccessoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<List<StockAccessory>> groups;
    /**
     * Also read on every header bind, so it must match the mode the groups were built with.
     */
    GroupMode mode;

    public StockAccessoryAdapter(Context context, List<StockAccessory> items, GroupMode mode) {
        this.context = context;
        this.mode = mode;
        groups = groupAccessories(mode, items);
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

    /**
     * Ids are plain positions: group ids are group indexes, and child ids are indexes within their
     * group.
     */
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
            convertView = inflater.inflate(R.layout.stock_accessory_group_header, parent, false);
        }

        // Every group holds at least one item by construction, so index 0 is present.
        StockAccessory item = groups.get(groupPosition).get(0);
        String name = groupKey(mode, item);

        TextView titleView = (TextView)convertView.findViewById(R.id.group_name_text_view);
        titleView.setText(name);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.stock_accessory_list_item, parent, false);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon_image_view);
        TextView titleView = (TextView) convertView.findViewById(R.id.title_text_view);
        TextView typeView = (TextView)convertView.findViewById(R.id.type_text_view);
        TextView priceView = (TextView)convertView.findViewById(R.id.price_text_view);

        StockAccessory item = groups.get(groupPosition).get(childPosition);

        String titleText = formatName(item);
        // A missing type prefix shows as empty text, so a recycled row does not keep an old value.
        String typeText = item.typePrefix != null ? item.typePrefix : "";
        String priceText = DisplayUtils.formatAccessoryPrice(item);

        titleView.setText(titleText);
        typeView.setText(typeText);
        priceView.setText(priceText);

        // Computed on every child bind rather than cached.
        Point imageSize = AppUtils.getSizeForRatioAndDensity(context, AppConfig.tabletAspectRatio, 80);
        // Only the first image URL is used; a null or empty list passes null, with the placeholder
        // resource alongside.
        String imageUrl = item.imageUrls != null && !item.imageUrls.isEmpty() ? item.imageUrls.get(0) : null;
        DisplayUtils.loadImageOrPlaceholder(icon, context, imageUrl,
                R.drawable.stock_accessory_placeholder,
                imageSize);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The model is left out when loyalty mode is on. With a null vendor and a present model, the
     * result begins with a space before the model.
     */
    private String formatName(StockAccessory accessory) {
        StringBuilder sb = new StringBuilder();
        if (accessory.vendor != null) {
            sb.append(accessory.vendor);
        }
        if (accessory.model != null && !AppConfig.loyaltyEnabled) {
            sb.append(" ");
            sb.append(accessory.model);
        }
        return sb.toString();
    }

    /**
     * Any other mode, including null, yields a null key, which the grouping map accepts as one
     * bucket.
     */
    private String groupKey(GroupMode mode, StockAccessory item) {
        String key = null;
        if (mode == GroupMode.BY_MODEL) {
            key = item.model;
        } else if (mode == GroupMode.BY_BRAND_AND_CATEGORY) {
            key = item.brandName + " " + item.categoryName;
        }
        return key;
    }

    /**
     * The LinkedHashMap keeps groups in order of first appearance, and items sharing a key merge
     * even when not adjacent. For example, models [A, B, A] give groups [A, A] then [B], each
     * sorted by price.
     */
    private List<List<StockAccessory>> groupAccessories(GroupMode groupBy, List<StockAccessory> items) {
        Map<String, List<StockAccessory>> groupsMap = new LinkedHashMap<String, List<StockAccessory>>();

        for (StockAccessory item : items) {
            String key = groupKey(groupBy, item);
            List<StockAccessory> group = groupsMap.containsKey(key) ?
                    groupsMap.get(key) : new ArrayList<StockAccessory>();
            if (!groupsMap.containsKey(key)) {
                groupsMap.put(key, group);
            }
            group.add(item);
        }

        List<List<StockAccessory>> result = new ArrayList<List<StockAccessory>>();
        for (List<StockAccessory> group : groupsMap.values()) {
            Collections.sort(group, PriceComparator.getInstance());
            result.add(group);
        }

        return result;
    }

    /**
     * Negative when the first accessory is cheaper; for example, 100 and 250 give -150.
     */
    static int comparePrice(StockAccessory acc1, StockAccessory acc2) {
        return acc1.price - acc2.price;
    }
}
