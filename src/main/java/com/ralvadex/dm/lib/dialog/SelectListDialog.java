package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.BaseListAdapter;

/**
 * List dialog that reports the tapped row to the listener and then closes. An optional header row
 * (first) and footer row (last) go to ExtendedSelectListener instead.
 */
public class SelectListDialog<T> extends Dialog {
	protected ListView listView;
	protected BaseListAdapter<T> adapter;
	protected Context context;
	protected SelectListener<T> listener;
	private TextView cancelButton;
	private TextView titleView;
	protected boolean showCancel;

	/**
	 * Creates a list selection dialog.
	 * 
	 * @param context
	 *            A reference to the Activity.
	 * @param adapter
	 *            BaseListAdapter that transforms the data.
	 * @param title
	 *            Title.
	 * @param showCancel
	 *            Show Cancel button.
	 */
	public SelectListDialog(Context context, BaseListAdapter<T> adapter,
			String title, boolean showCancel) {
		super(context, R.style.DlgTheme);
		this.context = context;
		this.adapter = adapter;
		this.showCancel = showCancel;

		// Must run before initViews, because a window feature can only be requested before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews(title);
	}

	/**
	 * Creates a list selection dialog.
	 * 
	 * @param context
	 *            A reference to the Activity.
	 * @param adapter
	 *            BaseListAdapter that transforms the data.
	 * @param title
	 *            Title.
	 */
	public SelectListDialog(Context context, BaseListAdapter<T> adapter,
			String title) {
		this(context, adapter, title, true);
	}

	/**
	 * Sets up the title, the Cancel button and the list of the dialog.
	 */
	private void initViews(String title) {
		setContentView(R.layout.base_list_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		listView = (ListView) findViewById(R.id.DmBaseListDialog_List);
		listView.setEmptyView(findViewById(R.id.DmBaseListDialog_TextNoItems));

		// Set the title.
		titleView = (TextView) findViewById(R.id.DmBaseListDialog_Title);
		titleView.setText(title);

		// Cancel
		cancelButton = (TextView) findViewById(R.id.DmBaseListDialog_Cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, this button does nothing and the dialog stays open.
				if (listener != null) {
					listener.onCancel();
					dismiss();
				}
			}
		});
		cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);

		// Read once here, so later header or footer changes in the adapter are not seen by the
		// click handler.
		final boolean hasHeader = adapter.hasHeader();
		final boolean hasFooter = adapter.hasFooter();

		// ListView to handle event clicks.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				if (listener != null) {
					// A plain SelectListener gets header and footer rows through onItemSelected,
					// like any other row.
					if(pos == 0 && hasHeader && listener instanceof ExtendedSelectListener){
						((ExtendedSelectListener<T>)listener).onFirstSelected();
					}else if(pos == adapter.getCount()-1 && hasFooter && listener instanceof ExtendedSelectListener) {
						((ExtendedSelectListener<T>)listener).onLastSelected();
					}else {
						listener.onItemSelected(adapter.getItem(pos));
					}
				}
				// Unlike Cancel, a row tap closes the dialog even when no listener is set.
				dismiss();
			}
		});
	}

	/**
	 * May be called after construction, since both handlers read the field at click time.
	 */
	public void setListener(SelectListener<T> listener) {
		this.listener = listener;
	}
}
