/*
 * Wraps a Spinner under a title read from XML and paints a shadow through ShadowDrawer. The
 * constructor inflates the layout, reads the title and the shadow size from the DmSpinner
 * styleable, with a missing shadow defaulting to 0, and finds both children. Callers set up items
 * and selection through getSpinner.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.ShadowDrawer;

public class DmSpinner extends LinearLayout {


    private TextView titleView;
    private Spinner spinner;

    private float shadowSize;

    public DmSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dm_spinner, this, true);

        TypedArray a =  context.obtainStyledAttributes
                (attrs, R.styleable.DmSpinner, 0, 0);

        String title = a.getString(R.styleable.DmSpinner_titleText);
        shadowSize = a.getDimension(R.styleable.DmSpinner_spinner_shadow, 0);

        a.recycle();


        titleView = (TextView) findViewById(R.id.DmSpinner_title);
        spinner = (Spinner) findViewById(R.id.DmSpinner_spinner);

        titleView.setText(title);
        // Without this, a spinner with no background never has onDraw called.
        setWillNotDraw(false);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs before the children draw, so the shadow ends up beneath the title and spinner.
        ShadowDrawer.drawShadow(this, canvas, shadowSize);
    }
}
