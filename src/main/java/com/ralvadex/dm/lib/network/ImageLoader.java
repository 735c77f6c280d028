/*
 * Static helpers that load images into ImageViews through Picasso. URL loads go through
 * createRequest, which asks the server for a size by appending width and height query parameters.
 * File loads instead resize locally in Picasso when a size is given.
 */
package com.ralvadex.dm.lib.network;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

import com.ralvadex.dm.lib.sys.AppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoader
{

    public static String buildResizedUrl(String urlPath, int width, int height)
    {
        // Example: img/a, 200, 100 gives img/a?width=200&height=100; a null path stays null.
        if (urlPath == null)
            return null;
            
        StringBuilder sb = new StringBuilder();
        return sb.append(urlPath).append("?width=").append(String.valueOf(width)).append("&height=")
                .append(String.valueOf(height)).toString();
    }

    public static String buildResizedUrl(String urlPath, Point scale)
    {
        // Without a scale the URL is left as is, so the server's default size is fetched.
        if (scale != null)
            return buildResizedUrl(urlPath, scale.x, scale.y);
        else
            return urlPath;
    }

    /**
     * Both this and loadImageDensity take the target size from AppUtils.getSizeForRatio for the
     * given ratio.
     */
    public static void loadImageDp(Context context, ImageView target, String urlPath, double ratio)
    {
        loadImage(context, target, urlPath, AppUtils.getSizeForRatio(context, ratio));
    }
    
    public static void loadImageDensity(Context context,
        ImageView target, String urlPath, double ratio)
    {
        loadImage(context, target, urlPath, AppUtils.getSizeForRatio(context, ratio));
    }

    /**
     * Load the image and resize
     * @param context current context
     * @param target  target view
     * @param urlPath source url
     * @param scale   resize values
     */
    public static void loadImage(Context context, ImageView target, String urlPath, Point scale)
    {
        ImageLoader.createRequest(context, urlPath, scale).into(target);
    }

    public static void loadImageFile(Context context, ImageView target, File file, Point scale)
    {
        RequestCreator request = Picasso.with(context).load(file);
        // Picasso needs a resize before centerCrop, so the two are applied only together, when a
        // scale is given.
        if (scale != null)
            request = request.resize(scale.x, scale.y).centerCrop();
        request.into(target);
    }

    public static void loadImageFileWithTransform(Context context,
        ImageView target, File file, Callback transform)
    {
        // The Callback is Picasso's success or error notification; no resize is applied on this
        // path.
        Picasso.with(context).load(file).into(target, transform);
    }

    public static void loadImageWithTransform(Context context,
        ImageView target, String urlPath, Point scale, Callback transform)
    {
        ImageLoader.createRequest(context, urlPath, scale).into(target, transform);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView target, String urlPath,
        Point scale, int resourceId)
    {
        ImageLoader.createRequest(context, urlPath, scale).placeholder(resourceId).into(target);
    }
    
    public static RequestCreator createRequest(Context context, String urlPath, Point scale)
    {
        return Picasso.with(context).load(buildResizedUrl(urlPath, scale));
    }
}
