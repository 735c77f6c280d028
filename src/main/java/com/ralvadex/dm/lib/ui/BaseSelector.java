/*
 * A card with a title line, a content line and a select indicator that switches between an empty
 * state and a filled state. The constructor inflates the layout and reads two strings from XML:
 * title, which is shown at once, and contentTitle, which replaces the title only after content is
 * set. setText picks the state depending on whether the text is blank.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppUtils;

public class BaseSelector extends CardView {

    private TextView titleView;
    private TextView contentView;
    private View selectView;

    /**
     * title is what getTitle returns and what setText restores when the content is cleared.
     */
    String title;
    String contentTitle;

    public BaseSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.base_selector_layout, this, true);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        selectView = findViewById(R.id.selectView);

        TypedArray a =  context.obtainStyledAttributes
                (attrs, R.styleable.base_selector, 0, 0);

        title = a.getString(R.styleable.base_selector_selector_title);
        contentTitle = a.getString(R.styleable.base_selector_selector_content_title);

        a.recycle();
        titleView.setText(title);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Resolves a string resource id and stores the resolved text, so setText can restore it later.
     */
    public void setTitle(int title){
        this.title = getContext().getString(title);
        titleView.setText(this.title);
    }

    public void setTitle(String title){
        this.title = title;
        titleView.setText(title);
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setText(String txt){
        // Blank text shows the empty state: the title is vertically centered and reset to the
        // stored title, the select indicator is visible and the content is hidden.
        if (AppUtils.isBlank(txt)){
            contentView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            selectView.setVisibility(VISIBLE);
            titleView.setText(title);
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            // Filled state: the content is shown and the indicator hidden. Passing 0 to addRule
            // removes the vertical centering, and contentTitle replaces the title only when it is
            // not blank.
            contentView.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            selectView.setVisibility(GONE);
            contentView.setText(txt);
            if(!AppUtils.isBlank(contentTitle)) titleView.setText(contentTitle);
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
