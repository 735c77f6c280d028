/*
 * Reuses PhoneEmailListAdapter unchanged for a plain string list, passing both arguments straight
 * through.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;

import java.util.List;

public class StringListAdapter extends PhoneEmailListAdapter {

	public StringListAdapter(Context ctx, List<String> list) {
		super(ctx, list);
	}

}
