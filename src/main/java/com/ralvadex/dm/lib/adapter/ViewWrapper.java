package com.ralvadex.dm.lib.adapter;

import android.view.View;

/**
 * Holds the object obtained for an item view
 *
 */
class ViewWrapper
{
	android.a.p wrapped;

	public ViewWrapper(View view)
	{
		// Keeps the value android.a.f.a returns for this view.
		wrapped = android.a.f.a(view);
	}
}
