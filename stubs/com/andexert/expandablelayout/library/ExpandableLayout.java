// A small working replacement for ExpandableLayout (andexert), written for this project.
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is the header and whose other children are the content.
 * The content starts hidden; a tap on the header opens or closes it, and show() and hide() do
 * the same from code. The listener is told after each change.
 */
public class ExpandableLayout extends LinearLayout {
    private ExpandListener expandListener;
    private boolean opened;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setContentVisibility(GONE);
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opened) {
                        hide();
                    } else {
                        show();
                    }
                }
            });
        }
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void show() {
        opened = true;
        setContentVisibility(VISIBLE);
        if (expandListener != null) {
            expandListener.onExpand();
        }
    }

    public void hide() {
        opened = false;
        setContentVisibility(GONE);
        if (expandListener != null) {
            expandListener.onCollapse();
        }
    }

    private void setContentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
