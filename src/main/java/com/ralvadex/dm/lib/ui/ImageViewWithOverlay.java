package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppUtils;

/**
 * Wrapper around ImageView: it shows a main image, an optional overlay, an icon above it and an optional loading state.
 */
public class ImageViewWithOverlay extends FrameLayout implements ImageTarget {

    /**
     * Children are added in this order and later ones draw on top: main image, overlay, icon
     * container, progress container.
     */
    protected Context context;

    protected ImageView mainImage;
    protected ImageView overlayImage;
    protected LinearLayout iconContainer;
    protected ImageView iconImage;
    protected LinearLayout progressContainer;
    protected ProgressBar progressBar;
    protected ImageChangeCallback mainImageChangeCallback = null;
    protected boolean progressDisabled = false;

    /**
     * Instantiates a new Image view with overlay.
     *
     * @param context the context
     */
    public ImageViewWithOverlay(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Instantiates a new Image view with overlay.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public ImageViewWithOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * Instantiates a new Image view with overlay.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public ImageViewWithOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * Creates the child views.
     *
     * @param context
     *            the current context for the view.
     */
    protected void initViews(Context context) {
        this.context = context;

        // general parameters
        mainImage = new ImageView(this.context);
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mainImage.setAdjustViewBounds(true);
        this.addView(mainImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        overlayImage = new ImageView(this.context);
        overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
        overlayImage.setAdjustViewBounds(true);
        overlayImage.setBackgroundResource(R.color.image_overlay_black);
        // The overlay starts hidden; setShowOverlay switches it only between VISIBLE and GONE.
        overlayImage.setVisibility(View.GONE);
        this.addView(overlayImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        iconContainer = new LinearLayout(this.context);
        iconContainer.setOrientation(LinearLayout.VERTICAL);
        iconContainer.setGravity(Gravity.CENTER);
        this.addView(iconContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // icon image
        iconImage = new ImageView(this.context);
        // Visibility is toggled on the full-size container, not on the icon. This lets
        // setIconImageGravity place the icon anywhere in the frame.
        iconContainer.setVisibility(View.GONE);
        iconContainer.addView(iconImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // progressContainer
        progressContainer = new LinearLayout(this.context);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setGravity(Gravity.CENTER);
        this.addView(progressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // progress bar
        progressBar = new ProgressBar(this.context);
        progressBar.setIndeterminate(true);
        // As with the icon, showing and hiding acts on the container, which centers the
        // indeterminate bar by default.
        progressContainer.setVisibility(View.GONE);
        progressContainer.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Set padding declared in dp
     *
     * @param dp dp of padding
     * */
    public void setPaddingDp(int dp) {

        // The dp value is converted once and the same pixel count is used for all four sides.
        int px = AppUtils.dpToPixels(context, dp);

        setPadding(px, px, px, px);
    }

    /**
     * Set adjustViewBounds
     *
     * @param flag true if adjust view bounds
     * */
    public void setMainImageAdjustViewBounds(boolean flag) {

        mainImage.setAdjustViewBounds(flag);
    }


    /**
     * Set scale type of main image
     *
     * @param scaleType scale type
     * */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {

        mainImage.setScaleType(scaleType);
    }

    /**
     * Set main image bitmap
     *
     * @param bitmap Bitmap that represents main image.
     */
    public void setMainImage(Bitmap bitmap) {

        // scale bitmap if needed
        if (bitmap != null) {

            // A bitmap with either side above 2000 px is downscaled with its aspect ratio kept.
            // Smaller bitmaps are used as given.
            int maxDimen = 2000;

            // check if need to scale
            if (bitmap.getWidth() > maxDimen || bitmap.getHeight() > maxDimen) {


                // The longer side sets the factor, e.g. 4000x3000 gives 2000/4000 = 0.5, so the
                // result is 2000x1500.
                float scaleFactor = (float) maxDimen / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(scaleFactor, scaleFactor);

                // This creates a new bitmap without filtering. The view then holds the copy, so
                // getMainDrawable reflects the copy, not the bitmap passed in.
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                bitmap = resizedBitmap;
            }
        }

        // A null bitmap skips scaling and clears the image; the callback still fires.
        mainImage.setImageBitmap(bitmap);


        // trigger callback
        if (mainImageChangeCallback != null)
            mainImageChangeCallback.onMainImageChanged();
    }

    /**
     * Set main image from resource.
     *
     * @param resId Resource id
     */
    public void setMainImage(int resId) {

        // Resource and drawable images are not downscaled, but they trigger the same change
        // callback.
        mainImage.setImageResource(resId);

        // trigger callback
        if (mainImageChangeCallback != null)
            mainImageChangeCallback.onMainImageChanged();
    }

    /**
     * Set main image from Drawable.
     *
     * @param drawable Drawable
     */
    public void setMainImage(Drawable drawable) {

        mainImage.setImageDrawable(drawable);

        // trigger callback
        if (mainImageChangeCallback != null)
            mainImageChangeCallback.onMainImageChanged();
    }

    /**
     * Get main drawable
     *
     * @return drawable
     * */
    @Override
    public Drawable getMainDrawable() {

        return mainImage.getDrawable();
    }

    /**
     * Gets main ImageView
     *
     * @return ImageView
     */
    public ImageView getMainImageView() {
        return mainImage;
    }


    /**
     * Set icon image bitmap
     *
     * @param bitmap Bitmap that represents icon image.
     */
    @Override
    public void setIconImage(Bitmap bitmap) {

        iconImage.setImageBitmap(bitmap);
    }

    /**
     * Set icon image from resource.
     *
     * @param resId Resource id
     */
    public void setIconImage(int resId) {

        iconImage.setImageResource(resId);

    }


    /**
     * Set icon image gravity.
     *
     * @param gravity Gravity value
     */
    public void setIconImageGravity(int gravity) {


        iconContainer.setGravity(gravity);
    }

    /**
     * Sets overlay color
     *
     * @param color Color
     */
    public void setOverlayColor(int color) {

        overlayImage.setBackgroundColor(color);
    }

    /**
     * Shows/hides overlay above main image
     *
     * @param show true to show.
     */
    public void setShowOverlay(boolean show) {

        if (show)
            overlayImage.setVisibility(View.VISIBLE);
        else
            overlayImage.setVisibility(View.GONE);
    }

    /**
     * Sets progress disabled
     *
     * @param disable true to disable
     */
    public void setDisableProgress(boolean disable) {

        // This only stores the flag. A progress indicator already shown stays shown.
        progressDisabled = disable;
    }

    /**
     * Shows/hides progress above image.
     *
     * @param show true to show.
     */
    @Override
    public void setShowProgress(boolean show) {

        // While disabled, both show and hide requests are ignored.
        if (progressDisabled)
            return;

        if (show)
            progressContainer.setVisibility(View.VISIBLE);
        else
            progressContainer.setVisibility(View.GONE);
    }

    /**
     * Shows/hides icon above image.
     *
     * @param show true to show.
     */
    @Override
    public void setShowIcon(boolean show) {

        if (show)
            iconContainer.setVisibility(View.VISIBLE);
        else
            iconContainer.setVisibility(View.GONE);
    }

    /**
     * Set callback to trigger when main image changes
     *
     * @param callback Callback
     * */
    public void setMainImageChangeCallback(ImageChangeCallback callback) {

        mainImageChangeCallback = callback;
    }

    /**
     * ImageTarget calls are routed through setMainImage, so loaded bitmaps get the size limit and
     * the change callback.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {

        setMainImage(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        setMainImage(drawable);
    }

    public ImageView getIcon() {
        return iconImage;
    }
}
