package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Rounded image with a centered progress indicator for ImageTarget. It has no overlay or icon.
 */
public class RoundedImageViewWithProgress extends FrameLayout implements ImageTarget {

    protected Context context;

    protected RoundedImageView mainImage;
    protected LinearLayout progressContainer;
    protected ProgressBar progressBar;
    protected ImageChangeCallback imageChangeCallback = null;

    /**
     * Instantiates a new Rounded image view with progress.
     *
     * @param context the context
     */
    public RoundedImageViewWithProgress(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Instantiates a new Rounded image view with progress.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public RoundedImageViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * Instantiates a new Rounded image view with progress.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public RoundedImageViewWithProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * Init views.
     *
     * @param context the context
     */
    protected void initViews(Context context) {
        // The progress container is added second, so it draws over the image.
        this.context = context;

        // general parameters
        mainImage = new RoundedImageView(this.context);
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mainImage.setAdjustViewBounds(true);
        this.addView(mainImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // add progress container
        progressContainer = new LinearLayout(this.context);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setGravity(Gravity.CENTER);
        this.addView(progressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // progress bar
        progressBar = new ProgressBar(this.context);
        progressBar.setIndeterminate(true);
        progressContainer.setVisibility(View.GONE);
        progressContainer.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        // Unlike ImageViewWithOverlay, there is no downscaling here and imageChangeCallback is
        // never triggered.
        mainImage.setImageDrawable(drawable);
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {

        mainImage.setImageBitmap(bitmap);
    }

    /**
     * Icon calls from ImageTarget users are accepted and ignored.
     */
    @Override
    public void setIconImage(Bitmap bitmap) {

        // empty implementation
    }

    @Override
    public void setShowIcon(boolean show) {

        // empty implementation
    }

    /**
     * Get main image view.
     *
     * @return Main image view.
     */
    public RoundedImageView getMainImageView() {
        return mainImage;
    }


    /**
     * Shows/hides progress above image.
     *
     * @param show true to show.
     */
    @Override
    public void setShowProgress(boolean show) {

        // There is no disable flag here, so show and hide requests always apply.
        if (show)
            progressContainer.setVisibility(View.VISIBLE);
        else
            progressContainer.setVisibility(View.GONE);
    }

    @Override
    public Drawable getMainDrawable() {
        return mainImage.getMainDrawable();
    }
}
