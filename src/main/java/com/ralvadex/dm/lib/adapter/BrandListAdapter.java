/*
 * Lists brands for a spinner-style widget: the closed view shows only the brand name, while
 * drop-down rows add a thumbnail. The constructor copies the given brands into its own list,
 * optionally framed by a leading not-set entry and a trailing other entry, both with null ids. The
 * positions used by getItem, getBrand and indexOfBrand refer to that framed list.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends BaseAdapter{

    protected List<Brand> brands;
    protected Context context;
    Point imageSize;

    public Brand getBrand(int position) {
        return brands == null ? null : brands.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    public BrandListAdapter(Context context, List<Brand> brands, boolean allowOther) {
        this(context, brands, allowOther, true);
    }

    public BrandListAdapter(Context context, List<Brand> brands, boolean allowOther, boolean allowNotSet) {
        this.context = context;
        this.brands = new ArrayList<Brand>();
        // The not-set entry is added only when there are at least two real brands and allowNotSet
        // is true; for example, [A, B] with both flags on gives [not set, A, B, other].
        if (brands != null && brands.size() > 1 && allowNotSet) {
            Brand defaultValue = new Brand();
            defaultValue.name = context.getResources().getString(R.string.ActivityProfileCar_TextBrandModelModNotSet);
            defaultValue.id = null;
            this.brands.add(defaultValue);
        }
        if (brands != null && !brands.isEmpty()) {
            this.brands.addAll(brands);
        }
        // The other entry is appended even when the input is null or empty, so the list then holds
        // just that entry.
        if(allowOther) {
            Brand otherValue = new Brand();
            otherValue.name = context.getResources().getString(R.string.Other);
            otherValue.id = null;
            this.brands.add(otherValue);
        }
        // Thumbnail size is computed once here, at a 1.0 ratio, and reused for every drop-down
        // row.
        imageSize = AppUtils.getSizeForRatioAndDensity(context, 1.0, 80);
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    /**
     * Matches ids case-insensitively and skips the null-id placeholder entries. It returns -1 only
     * for an empty list and 0, the first entry, when no id matches. With the list [not set, A, B,
     * other], indexOfBrand("b") is 2 when B's id is "B", and an unknown id gives 0.
     */
    public int indexOfBrand(String brandId) {
        int index = -1;
        if (brands != null && !brands.isEmpty()) {
            index = 0;
            for (int i = 0; i < brands.size(); i++) {
                Brand brand = brands.get(i);
                if (brand.id != null && brand.id.equalsIgnoreCase(brandId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_car_attrs_image_list, parent, false);
            BrandImageHolder holder = new BrandImageHolder(this, convertView);
            convertView.setTag(holder);

        }
        BrandImageHolder holder = (BrandImageHolder) convertView.getTag();

        final Brand brand = getBrand(position);

        // A brand without a thumbnail passes a null URL to the loader, with the car placeholder
        // resource beside it.
        String url = brand.thumbnail == null ? null : brand.thumbnail.url;

        ImageLoader.loadImageWithPlaceholder(context, holder.imageView, url, imageSize,
                R.drawable.stock_car_placeholder);

        holder.nameView.setText(brand.name);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_car_attrs_list_without_padding, parent, false);
            itemView.setTag(new BrandNameHolder(this, itemView));
        }
        BrandNameHolder holder = (BrandNameHolder) itemView.getTag();    Brand brand = getBrand(position);
        holder.nameView.setText(brand.name);

        return itemView;
    }


}
