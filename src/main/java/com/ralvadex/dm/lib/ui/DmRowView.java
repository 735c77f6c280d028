/*
 * A titled row that shows either a select indicator or content text, with a shadow painted from an
 * XML dimension. It reuses the DmSpinner styleable for its title and shadow attributes. The
 * constructor starts in the empty state; setText switches to content and picks alignment from the
 * text length, and resetContent returns to the empty state. Click listeners go to the content and
 * select views instead of the row itself.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.ShadowDrawer;

public class DmRowView extends LinearLayout {


    private TextView titleView;
    private TextView contentView;
    private View selectView;
    private float shadowSize;

    private float savedShadowSize;

    public DmRowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dm_row_view, this, true);

        TypedArray a =  context.obtainStyledAttributes
                (attrs, R.styleable.DmSpinner, 0, 0);

        String title = a.getString(R.styleable.DmSpinner_titleText);
        shadowSize = a.getDimension(R.styleable.DmSpinner_spinner_shadow, 0);
        savedShadowSize = shadowSize;

        a.recycle();


        titleView = (TextView) findViewById(R.id.DmRowView_title);
        contentView = (TextView) findViewById(R.id.DmRowView_content);
        selectView = findViewById(R.id.DmRowView_selectView);

        titleView.setText(title);
        selectView.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        // Without this, a row with no background never has onDraw called.
        setWillNotDraw(false);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setTitle(int title){
        titleView.setText(title);
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setText(String txt){
        contentView.setVisibility(VISIBLE);
        // Null text skips the gravity change and keeps the previous alignment, but the content is
        // still shown and the indicator hidden.
        if(txt != null){
            setGravityByTextSize(txt.length());
        }
        selectView.setVisibility(GONE);
        getContentView().setText(txt);
    }
    public void setText(Spanned txt){
        contentView.setVisibility(VISIBLE);
        if(txt != null){
            setGravityByTextSize(txt.length());
        }
        selectView.setVisibility(GONE);
        getContentView().setText(txt);
    }

    public View getSelectView() {
        return selectView;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In a ViewGroup, onDraw runs before the children draw, so the shadow painted here sits
        // beneath the title and content.
        ShadowDrawer.drawShadow(this, canvas, shadowSize);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        contentView.setOnClickListener(l);
        selectView.setOnClickListener(l);
    }

    public void resetContent() {
        contentView.setText("");
        contentView.setVisibility(GONE);
        selectView.setVisibility(VISIBLE);
    }

    /**
     * More than 80 characters makes the content left-aligned under a horizontally centered title.
     * 80 or fewer right-aligns the content beside a vertically centered title, so a 100-character
     * text gets the left layout.
     */
    public void setGravityByTextSize(int length){
        if(length>80){
            contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

}
