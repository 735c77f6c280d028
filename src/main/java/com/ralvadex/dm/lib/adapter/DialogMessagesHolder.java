/*
 * Caches the four views of a message row, looked up once when the row is inflated, together with
 * the owning adapter. DialogMessagesAdapter then rebinds recycled rows without repeating
 * findViewById.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

/**
 * Dealer Messages Holder
 *
 */
class DialogMessagesHolder
{
	final DialogMessagesAdapter adapter;
	TextView name;
	TextView question;
	TextView userDate;
	TextView dealerDate;

	DialogMessagesHolder(DialogMessagesAdapter adapter, View view)
	{
		this.adapter = adapter;
		this.name = (TextView) view.findViewById(R.id.ItemQADealerMessages_Name);
		this.question = (TextView) view.findViewById(R.id.ItemQADealerMessages_Question);
		this.userDate = (TextView) view.findViewById(R.id.ItemQADealerMessages_UserDate);
		this.dealerDate = (TextView) view.findViewById(R.id.ItemQADealerMessages_DealerDate);
	}
}
