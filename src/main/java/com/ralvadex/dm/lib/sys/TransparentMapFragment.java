/*
 * Makes the Google map's drawing surface transparent and lets it keep touch gestures that a
 * scrolling parent would otherwise take. After the parent fragment builds its view, onCreateView
 * finds the first SurfaceView or TextureView in the tree and clears its background. It gives a
 * SurfaceView a pixel format with alpha, then attaches a touch listener. Between finger down and
 * up, that listener asks ancestors not to intercept touches, following disallowInterceptTouch,
 * which setDisallowInterceptTouch can change.
 */
package com.ralvadex.dm.lib.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.maps.SupportMapFragment;

public class TransparentMapFragment extends SupportMapFragment {

    private View surfaceView;
    /**
     * -1 means not yet resolved; the format is computed once and reused whenever the view is
     * recreated.
     */
    private int pixelFormat = -1;
    /**
     * Both flags are fixed from the running API level when the fragment is constructed.
     */
    private boolean textureViewSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    private boolean usesDefaultPixelFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    boolean disallowInterceptTouch = true;

    public static TransparentMapFragment newInstance()
    {
    	TransparentMapFragment fragment = new TransparentMapFragment();
        return fragment;
    }

    /**
     * Depth-first: each child group is searched before the child itself is tested, so a surface
     * nested in an earlier branch wins over a later sibling.
     */
    private View findSurfaceView(ViewGroup root) {
        final int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                View grandchild = findSurfaceView((ViewGroup) child);
                if (grandchild != null) return grandchild;
            }
            if (child instanceof SurfaceView ||
                    (textureViewSupported && child instanceof TextureView)) {
                return child;
            }
        }
        return null;
    }
    private int resolvePixelFormat() {
        if (usesDefaultPixelFormat) {
            // From API 17 on, RGBA_8888 is used without querying the display.
            return PixelFormat.RGBA_8888;
        } else {
            int pixelFormat;
            // getActivity() is non-null here because this is only reached from onCreateView.
            final WindowManager wm = (WindowManager) getActivity().getSystemService(
                    Activity.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            pixelFormat = display.getPixelFormat();
            // Fall back to RGBA_8888 when the display format has no alpha channel.
            if (!PixelFormat.formatHasAlpha(pixelFormat)) {
                pixelFormat = PixelFormat.RGBA_8888;
            }
            return pixelFormat;
        }
    }
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The cast assumes the map fragment's root view is a ViewGroup.
    	ViewGroup rootView = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
    	
        rootView.setBackgroundColor(Color.TRANSPARENT);
        surfaceView = findSurfaceView(rootView);
        if (surfaceView != null) {
            
            surfaceView.setBackgroundColor(Color.TRANSPARENT);
            
    		View.OnTouchListener listener = new View.OnTouchListener() 
    				{
    		    @Override
    		    public boolean onTouch(View v, MotionEvent event) 
    		    {
    		        // Move and all other actions leave the last interception request in place.
    		        switch( event.getAction() )
    		        {
    		            case MotionEvent.ACTION_DOWN:
    		                // Disallow the parent to intercept touch events.
    		                v.getParent().requestDisallowInterceptTouchEvent( disallowInterceptTouch );
    		                break;
    		            case MotionEvent.ACTION_UP:
    		                // Allow the parent to intercept touch events.
    		                v.getParent().requestDisallowInterceptTouchEvent( !disallowInterceptTouch );
    		                break;
    		        }
    		        // Pass the event on to the map view.
    		        v.onTouchEvent( event );
    		        // Returning false leaves the event unconsumed, so the view's normal touch
    		        // dispatch still runs after this listener.
    		        return false;
    		    }
    		};	
            // A TextureView only needs the listener; a SurfaceView also needs an alpha format to
            // draw transparently.
            if (textureViewSupported && surfaceView instanceof TextureView) 
            {
                ((TextureView) surfaceView).setOnTouchListener(listener);
            } 
            else 
            {
            	// Give the SurfaceView a pixel format that allows it to be drawn transparent.
            	SurfaceView view = ((SurfaceView) surfaceView);
            	SurfaceHolder holder = view.getHolder();
            	// Resolved only on the first view creation for this instance.
            	if (pixelFormat == -1) {
                    pixelFormat = resolvePixelFormat();
                }
            	holder.setFormat(pixelFormat);
            	view.setOnTouchListener(listener);            	
            }
        }
        return rootView;
    }
    public void setDisallowInterceptTouch( boolean disallowInterceptTouch )
	{
		// The listener reads this field on every event, so the change applies from the next down
		// or up.
		this.disallowInterceptTouch = disallowInterceptTouch;
	}

}
