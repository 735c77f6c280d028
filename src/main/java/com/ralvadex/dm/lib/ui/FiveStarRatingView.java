/*
 * Shows a five-star rating in which the first N stars are filled. The constructor inflates the
 * layout, collects the five star views in order, then applies the rating attribute from XML, which
 * defaults to 0.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvadex.dm.lib.R;

import java.util.ArrayList;

public class FiveStarRatingView extends FrameLayout {

    private final ArrayList<ImageView> stars = new ArrayList<>();

    public FiveStarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.five_rating_view, this, true);

        initStars();

        //init xml attr
        TypedArray a =  context.obtainStyledAttributes
                (attrs, R.styleable.Rating, 0, 0);

        int rate = a.getInteger(R.styleable.Rating_rating, 0);

        a.recycle();

        setRating(rate);
    }

    /**
     * List order decides which star fills first. This must run after inflation and before
     * setRating, which indexes this list.
     */
    private void initStars() {
        stars.add((ImageView) findViewById(R.id.rating_bar_star1));
        stars.add((ImageView) findViewById(R.id.rating_bar_star2));
        stars.add((ImageView) findViewById(R.id.rating_bar_star3));
        stars.add((ImageView) findViewById(R.id.rating_bar_star4));
        stars.add((ImageView) findViewById(R.id.rating_bar_star5));
    }

    /**
     * Star i is filled when i is below rate. A rate of 3 fills the first three stars and leaves
     * the last two empty; 0 or less leaves all five empty, and 5 or more fills all five.
     */
    public void setRating(int rate){
        for (int i = 0; i < stars.size(); i++){
            stars.get(i).setImageResource(i < rate ? R.drawable.star_drawable_filled : R.drawable.star_drawable);
        }

        invalidate();
    }

}
