/*
 * Shows a single image passed in the "photo" extra. The ImageLoader comes from the application's
 * getSessionManager and is asked to display the image in an ImageViewWithOverlay. A
 * PhotoViewerImageChangeCallback attaches zoom each time the main image changes. With no extras or
 * no image, the view stays empty.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ImageLoader;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

public class PhotoViewerActivity extends BaseActivity
{
	ImageViewWithOverlay imageView;
	private ImageLoader imageLoader;
	private Image image = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewer);

		DisplayUtils.isActivityAlive(this);
		imageView = (ImageViewWithOverlay) findViewById(R.id.ActivityPhotoViewer_Image);
		
		imageLoader =  ((DmApplication)getApplicationContext()).getSessionManager();
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
			image = (Image) bundle.getSerializable("photo"); 
			
			if(image != null) {
				imageLoader.display(image, false, null, imageView, null, null);
				imageView.setMainImageChangeCallback(new PhotoViewerImageChangeCallback(this, imageView));
			}
		}
	}
}
