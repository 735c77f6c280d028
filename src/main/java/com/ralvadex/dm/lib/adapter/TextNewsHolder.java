/*
 * Holds the title and content views of a text news row so rebinding skips repeated view lookups.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

class TextNewsHolder {
    TextView title;
    TextView content;

    TextNewsHolder(View view) {
        title = (TextView) view.findViewById(R.id.ItemNews_Title);
        content = (TextView) view.findViewById(R.id.ItemNews_Content);
    }

}
