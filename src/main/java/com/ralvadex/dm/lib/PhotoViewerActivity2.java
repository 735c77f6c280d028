/*
 * Pages through photos in a HackyViewPager, with zoom from PhotoView attachers. Photos can come
 * from three extras, "photos", "photos_files" and "photos_bitmaps", and all three go to
 * PhotoPagerAdapter together. onCreate builds the adapter and opens at "start_index" when that
 * index is in range. onStart rebuilds one PhotoViewAttacher per page each time the activity
 * starts.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.os.Bundle;

import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewerActivity2 extends Activity {
    private HackyViewPager pager;
    private PhotoPagerAdapter adapter;
    private final List<PhotoViewAttacher> attachers = new ArrayList<PhotoViewAttacher>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer2);

        pager = (HackyViewPager) findViewById(R.id.ActivityPhotoViewer_Gallery);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            List images = (List) bundle.getSerializable("photos");
            List filesList = (List) bundle.getSerializable("photos_files");
            ArrayList list = bundle.getParcelableArrayList("photos_bitmaps");
            // The adapter is created when at least one source is present. Otherwise the pager has
            // no adapter and onStart creates no attachers.
            if(images != null || list != null || filesList != null) {
                adapter = new PhotoPagerAdapter(this, this, images, list, filesList);
                pager.setAdapter(adapter);

                if(bundle.containsKey("start_index")) {
                    int index = bundle.getInt("start_index", 0);
                    // Indexes at or past the page count are ignored: with 3 pages, start_index 2
                    // opens the third page, while 5 stays on the first.
                    if (index < adapter.getCount()) {
                        pager.setCurrentItem(index);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(adapter != null) {
            // The old attachers are cleaned up before new ones replace them, one for each page
            // view returned by adapter.getView(i).
            for (PhotoViewAttacher attacher : attachers) {
                attacher.cleanup();
            }
            attachers.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageViewWithOverlay imageView = (ImageViewWithOverlay) adapter.getView(i);
                attachers.add(new PhotoViewAttacher(imageView.getMainImageView()));
            }
        }
    }
}
