package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.PhotoViewerActivity2;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * Horizontal photos gallery. Clicking an image opens the photo viewer.
 */
public class PhotosGallery0 extends HorizontalScrollView  {

    /**
     * Layout holding the images.
     */
    protected LinearLayout content;

    private final int fixedOffset = 0;

    /**
     * Context of the view.
     */
    protected Context context;

    /**
     * Image loader:
     */
    protected ImageLoader imageLoader;

    /**
     * Spacing between images.
     */
    protected int spacing = 0;

    /**
     * Index of selected item.
     */
    protected int selectedIndex = 0;

    /**
     * Instantiates a new Photos gallery
     *
     * @param context the context
     * @param attrs the attributes
     * @param defStyle Default style
     */
    public PhotosGallery0(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initGallery();
    }

    /**
     * Inits the gallery.
     */
    protected void initGallery() {

        // The application context must be a DmApplication; otherwise this cast throws.
        imageLoader = ((DmApplication) context.getApplicationContext()).getSessionManager();

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setHorizontalScrollBarEnabled(false);
        this.setSmoothScrollingEnabled(true);

        // create wrapping view
        content = new LinearLayout(context);
        content.setFocusable(false);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // set vars
        spacing = AppUtils.dpToPixels(context, 0);
    }

    /**
     * Set images content.
     *
     * @param images List of images
     */
    public void setContent(final List<Image> images) {

        // Old items are removed first. A null or empty list leaves the gallery empty.
        content.removeAllViews();

        if (images != null && images.size() > 0) {

            Resources res = getResources();

            // generate images
            for (int i = 0; i < images.size(); i++) {

                // This final copy is what the click listener captures.
                final int index = i;

                Image image = images.get(i);

                ImageViewWithOverlay imageView = new ImageViewWithOverlay(context);
                imageView.setClickable(true);
                imageView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setIconImage(R.drawable.icon_photo_gallery);
                imageView.setIconImageGravity(Gravity.BOTTOM | Gravity.LEFT);
                imageView.setOverlayColor(res.getColor(R.color.image_overlay_white));
                // With progress disabled, the loader's show and hide progress calls have no effect
                // on these items.
                imageView.setDisableProgress(true);

                // first view is "selected" -> hide overlay
                imageView.setShowOverlay(index != 0);
                imageView.setShowIcon(index == 0);

                // load image
                imageLoader.display(image, false, AppUtils.scalePoint(context, AppUtils.getSizeForRatio(context, AppConfig.squareAspectRatio)), imageView, null, null);

                // add custom view
                LinearLayout.LayoutParams lContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lContent.setMargins(spacing, 0, spacing, 0);
                content.addView(imageView, lContent);

                // add click listener for position
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        openViewer(images, index);
                    }
                });
            }
        }
    }

    /**
     * Opens photo viewer with images.
     * @param images Images to be set in photo view.
     * @param startIndex Index of image that will be shown when photo view is opened.
     * */
    protected void openViewer(List<Image> images, int startIndex) {

        Intent intent = new Intent(context, PhotoViewerActivity2.class);

        // transfer images by outer container
        intent.putExtra("photos", (Serializable) images);
        intent.putExtra("start_index", startIndex);

        context.startActivity(intent);
    }

    /*
     * Finds the actual focused item based on scroll position and shows only that one.
     *
     * @see android.widget.HorizontalScrollView#onScrollChanged(int, int, int, int)
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        Rect hitRect = new Rect();

        getHitRect(hitRect);

        // This falls back to 0 when no child is visible. The strict > keeps the earlier index on
        // ties.
        selectedIndex = 0;
        int maxV = 0;

        for (int i = 0; i < content.getChildCount(); i++) {

            // The cast holds because setContent adds only ImageViewWithOverlay children.
            ImageViewWithOverlay iv = (ImageViewWithOverlay) content.getChildAt(i);

            if (iv.getLocalVisibleRect(hitRect)) {

                int v = 0;

                // check how much is visible
                if (l > iv.getLeft()) {

                    // from left side
                    v = iv.getLeft() + iv.getWidth() - l;
                } else {

                    // from right side
                    v = this.getWidth() + l - iv.getLeft();
                }

                if (v > maxV) {

                    // new highest view - selected
                    selectedIndex = i;
                    maxV = v;
                }
            }
        }

        // show/hide selected index
        for (int i = 0; i < content.getChildCount(); i++) {

            ImageViewWithOverlay iv = (ImageViewWithOverlay) content.getChildAt(i);
            iv.setShowOverlay(i != selectedIndex);
            iv.setShowIcon(i == selectedIndex);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

}
