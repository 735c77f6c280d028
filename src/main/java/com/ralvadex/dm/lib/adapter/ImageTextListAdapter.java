/*
 * Adds optional thumbnails to text rows. Each row is inflated once, with either an image-and-text
 * or a text-only layout, and its views are cached in an ImageTextHolder tag. On each bind the
 * title comes from getTitle and, where the row has an image, the picture from getThumbnailUrl.
 * Image size comes from the constructor's aspect ratio and is fixed at inflation.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public abstract class ImageTextListAdapter<T> extends AttrListAdapter<T> {
    private Point imageSize;
    private boolean showImage = false;

    public ImageTextListAdapter(Context context, List<T> items, double aspectRatio, boolean showImage) {
        super(context, items);
        imageSize = AppUtils.getSizeForRatioAndDensity(context, aspectRatio, 80);
        this.showImage = showImage;
    }

    public abstract String getThumbnailUrl(int position);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down takes the opposite of showImage: when the closed row shows a thumbnail the
        // drop-down rows are text-only, and when it does not they carry images.
        boolean hasImage = !showImage;
        View itemView = inflateItem(context, convertView, parent, imageSize, hasImage);
        ImageTextHolder holder = (ImageTextHolder)itemView.getTag();
        holder.textView.setText(getTitle(position));
        if (hasImage) {
            String imageUrl = getThumbnailUrl(position);
            DisplayUtils.loadImageOrPlaceholder(holder.imageView, context, imageUrl, getRoundRadius(), imageSize);
        }
        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean hasImage = showImage;
        View itemView = inflateItem(context, convertView, parent, imageSize, hasImage);
        ImageTextHolder holder = (ImageTextHolder)itemView.getTag();
        if (hasImage) {
            String imageUrl = getThumbnailUrl(position);
            DisplayUtils.loadImageOrPlaceholder(holder.imageView, context, imageUrl, getRoundRadius(), imageSize);
        }
        holder.textView.setText(getTitle(position));
        return itemView;
    }

    /**
     * Corner radius passed to the image loader; zero unless a subclass overrides it.
     */
    protected int getRoundRadius() {
        return 0;
    }

    /**
     * A supplied convertView is returned unchanged, so its layout and holder are whatever it was
     * first inflated with.
     */
    private static View inflateItem(Context context, View convertView, ViewGroup parent, Point imageSize, boolean showImage) {
        int layout = showImage ? R.layout.image_with_text_list_item : R.layout.text_list_item;
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(layout, parent, false);
            TextView textView = (TextView)itemView.findViewById(R.id.text_view);
            ImageView imageView = null;
            if (showImage) {
                imageView = (ImageView)itemView.findViewById(R.id.image_view);
                // Sizing the image view at inflation means every reuse of the row keeps the same
                // box.
                imageView.getLayoutParams().height = imageSize.y;
                imageView.getLayoutParams().width = imageSize.x;
            }
            itemView.setTag(new ImageTextHolder(textView, imageView));
        }
        return itemView;
    }
}
