package com.ralvadex.dm.lib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Q&A Info View Holder
 *
 */
class QaThreadsHolder
{
	public TextView title;
	public ImageView indicator;
}
