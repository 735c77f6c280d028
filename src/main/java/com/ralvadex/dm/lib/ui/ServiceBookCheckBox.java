/*
 * Inflates a row holding a check mark image and a text. Its text, images and initial checked state
 * come from XML attributes. setChecked swaps both the image and the text colour to match the
 * state.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

/**
 * Represents service book check box layout element.
 * */
public class ServiceBookCheckBox extends LinearLayout {
    private LinearLayout mainLayout;
    private TextView textView;
    private ImageView checkMarkImageView;
    private int checkedImageResourceId;
    private int uncheckedImageResourceId;
    private boolean checked;

    public ServiceBookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.service_book_check_box_layout, this, true);

        mainLayout = (LinearLayout)findViewById(R.id.main_layout);
        checkMarkImageView = (ImageView)findViewById(R.id.check_mark_image_view);
        textView = (TextView)findViewById(R.id.text_view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ServiceBookCheckBox, 0, 0);
        textView.setText(a.getString(R.styleable.ServiceBookCheckBox_text));

        // Falls back to the default check mark drawable when the attribute is absent (0). The
        // unchecked id has no fallback, so it stays 0 if that attribute is missing.
        checkedImageResourceId = a.getResourceId(
                R.styleable.ServiceBookCheckBox_checkedImageResourceId,
                0
        );
        if (checkedImageResourceId == 0)
            checkedImageResourceId = R.drawable.service_book_check_mark;

        uncheckedImageResourceId = a.getResourceId(
                R.styleable.ServiceBookCheckBox_uncheckedImageResourceId,
                0
        );

        // This must run after both image ids are read, because setChecked picks its image from
        // them. The TypedArray is recycled only after its last read.
        setChecked(a.getBoolean(R.styleable.ServiceBookCheckBox_checked, false));
        a.recycle();
    }

    public void setText(int resStringId) {
        textView.setText(resStringId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Only stores the id; the visible image changes on the next setChecked call.
     */
    public void setCheckedImageResourceId(int value) {
        checkedImageResourceId = value;
    }

    public void setUncheckedImageResourceId(int value) {
        uncheckedImageResourceId = value;
    }

    public void setChecked(boolean value) {
        checked = value;

        int imageResourceId = checked? checkedImageResourceId : uncheckedImageResourceId;
        checkMarkImageView.setImageResource(imageResourceId);

        // A checked row uses the secondary text colour and an unchecked row uses the main one.
        int textColorId = checked? R.color.text_secondary:R.color.text_main;
        textView.setTextColor(ContextCompat.getColor(getContext(), textColorId));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are routed to the inflated inner layout, so a listener set on this view itself
        // never fires.
        mainLayout.setOnClickListener(listener);
    }
}
