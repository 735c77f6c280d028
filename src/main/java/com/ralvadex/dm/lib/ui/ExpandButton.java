/*
 * A toggle whose arrow flips between expand and roll-up images on each click, then passes the
 * click on to an optional listener.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvadex.dm.lib.R;

public class ExpandButton extends FrameLayout {

    ImageView arrowView;
    boolean expanded = false;

    View.OnClickListener expandListener = null;

    public ExpandButton(Context context, AttributeSet attrs) {
        super(context, attrs);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_more_button, this, true);

        arrowView = (ImageView) findViewById(R.id.arrow);

        // The toggle is the view's own click listener. Calling setOnClickListener later replaces
        // it, so outside code should use setOnExpandClickListener.
        setOnClickListener(this::onArrowClicked);
    }

    final void onArrowClicked(View view){
        // The image is chosen from the state before the flip. Starting collapsed, the first click
        // shows the roll-up arrow and sets expanded to true, and the listener is notified after
        // that.
        arrowView.setImageResource(expanded ? R.drawable.oval_expand_arrow : R.drawable.oval_rollup_arrow);
        expanded = !expanded;
        if(expandListener != null)
            expandListener.onClick(view);
    }

    public void setOnExpandClickListener(OnClickListener listener){
        this.expandListener = listener;
    }
}
