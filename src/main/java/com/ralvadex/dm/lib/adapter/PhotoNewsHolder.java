/*
 * Holds the title and image views of a photo news row so rebinding skips repeated findViewById
 * lookups.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

class PhotoNewsHolder {
    TextView title;
    ImageView icon;

    PhotoNewsHolder(View view) {
        title = (TextView) view.findViewById(R.id.ItemNews_Title);
        icon = (ImageView) view.findViewById(R.id.ItemNews_Icon);
    }
}
