/*
 * Base for the vehicle list screens: a static factory picks the concrete fragment for a category,
 * and subclasses record their category through setType. setupPager wires a carousel adapter into a
 * ViewPager. The pager's touch listener tells a short tap from a swipe, hands taps to the
 * TapCallback and lets swipes pass through to the pager.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ralvadex.dm.lib.VehicleCategory;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.carousel.CarouselAdapter;

public abstract class CarsFragmentBase extends BaseFragment
{
    private VehicleCategory type;

    /**
     * New and used cars share StockCarsFragment, told apart by the boolean argument that its
     * onCreate reads back to set the type. Accessories get a fragment with no arguments, and any
     * other category, null included, yields null.
     */
    public static CarsFragmentBase createFragment(VehicleCategory type) {
        CarsFragmentBase fragment = null;

        if (type == VehicleCategory.NEW_CARS || type == VehicleCategory.USED_CARS) {
            fragment = new StockCarsFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("new_cars_flag", type == VehicleCategory.NEW_CARS);
            fragment.setArguments(arguments);
        }
        else if (type == VehicleCategory.ACCESSORIES) {
            fragment = new StockAccessoriesFragment();
        }

        return fragment;
    }

    public VehicleCategory getType() {
        return type;
    }

    protected void setType(VehicleCategory type) {
        this.type = type;
    }

    protected static <T> void setupPager(ViewPager pager, Context context, CarouselAdapter<T> adapter, int centralItem, TapCallback tapCallback) {
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(adapter);
        pager.setCurrentItem(centralItem);
        pager.setOffscreenPageLimit(3);
        // A negative margin of 200 dp, converted to pixels, pulls the neighbouring pages under the
        // current one so they overlap it from the sides.
        pager.setPageMargin(-1 * AppUtils.dpToPixels(context, 200));
        pager.setOnTouchListener(new View.OnTouchListener() {
            // Конечный коэффициент, позволяющий уловить именно клик и проигнорировать движение
            final float slop = 5f;  // увеличить при не срабатывании перехода на экраны на нескольких моделях

            float downX = 0;
            float upX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false on down keeps the pager receiving the gesture. On up, horizontal
                // travel under 5 px counts as a tap and is consumed: down at 100 and up at 103 is
                // a tap, while down at 100 and up at 160 is a swipe and is passed on.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        return false;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        // Если нажатие-отпускание, то переходим дальше
                        if (Math.abs(downX - upX) < slop ) {
                            tapCallback.onTap();
                            return true;
                        }
                        // Если движение - обнуляем и передаем touch дальше
                        downX = 0;
                        upX= 0;
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
