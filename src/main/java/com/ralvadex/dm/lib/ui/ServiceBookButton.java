package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

/**
 * Represents service book button layout element.
 * */
public class ServiceBookButton extends LinearLayout {
    private TextView captionView;
    private LinearLayout mainLayout;
    private LinearLayout problemInfoLayout;
    private boolean available;

    public ServiceBookButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so its children are found by the findViewById calls
        // below.
        layoutInflater.inflate(R.layout.service_book_button_layout, this, true);

        mainLayout = (LinearLayout)findViewById(R.id.main_layout);
        captionView = (TextView)findViewById(R.id.caption_text_view);
        problemInfoLayout = (LinearLayout)findViewById(R.id.problem_info_layout);

        // The button starts unavailable, with the problem info shown, until setAvailability(true).
        setAvailability(false);
    }

    /*
    * Gets a value indicating whether this instance is available.
    * @return <c>true</c> if this instance is available; otherwise, <c>false</c>.
    * */
    public boolean getAvailability() {
        return available;
    }

    /**
     * Sets a value indicating whether this instance is available.
     * @param value <c>true</c> if available; otherwise, <c>false</c>.
    * */
    public void setAvailability(boolean value) {
        available = value;
        if (available) {
            captionView.setText(R.string.ServiceBookButton_ServiceBookAvailableCaption);
            problemInfoLayout.setVisibility(GONE);
        }
        else {
            captionView.setText(R.string.ServiceBookButton_ServiceBookNotAvailableCaption);
            problemInfoLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to the inner main layout, not to this view, so only taps inside
        // main_layout fire it.
        mainLayout.setOnClickListener(listener);
    }
}
