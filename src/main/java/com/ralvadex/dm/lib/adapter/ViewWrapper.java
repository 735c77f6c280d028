package com.ralvadex.dm.lib.adapter;

import android.view.View;

/**
 * Holds the object obtained for an item view
 *
 */
class ViewWrapper
{
	android.databinding.ViewDataBinding binding;

	public ViewWrapper(View view)
	{
		// Keeps the value DataBindingUtil.bind returns for this view.
		binding = android.databinding.DataBindingUtil.bind(view);
	}
}
