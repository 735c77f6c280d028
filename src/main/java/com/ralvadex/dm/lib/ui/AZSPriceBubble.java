/*
 * Shows a price label over a pin image that is stretched to fit behind it. The constructors
 * inflate the layout and find both children through initViews; the isEnabled constructors then
 * pick the enabled or disabled pin drawable. onMeasure sizes the bubble from the text, keeps it at
 * least 55 dp wide, and forces the image to exactly that size.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppUtils;

public class AZSPriceBubble extends FrameLayout {

    private ImageView backImage;
    private TextView priceText;
    private int minWidth;

    public AZSPriceBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AZSPriceBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AZSPriceBubble(Context context, boolean isEnabled) {
        this(context, null, isEnabled);
    }

    /**
     * Chains to the two-argument constructor first, so backImage already exists when its drawable
     * is set.
     */
    public AZSPriceBubble(Context context, AttributeSet attrs, boolean isEnabled) {
        this(context, attrs);
        backImage.setImageResource(isEnabled ? R.drawable.azs_pin_enabled : R.drawable.azs_pin_disabled);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.gas_bubble_compat, this, true);

        backImage = (ImageView) findViewById(R.id.gas_bubble_compat_back);
        priceText = (TextView) findViewById(R.id.gas_bubble_compat_text);

        initMinWidth();
    }

    /**
     * Called from initViews during construction, so the minimum width is fixed for the life of the
     * view.
     */
    private void initMinWidth() {
        minWidth = AppUtils.dpToPixels(getContext(), 55);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is measured with the parent's specs. For example, on a density-2 screen 55 dp
        // is 110 px, so 40 px of text still gives a width of 110 and the text's own height.
        priceText.measure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(priceText.getMeasuredWidth(), minWidth);
        int height = priceText.getMeasuredHeight();

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        backImage.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(String text) {
        priceText.setText(text);
    }

}
