/*
 * Appends one footer row to a wrapped BaseListAdapter and passes every other position straight
 * through to it. The footer sits at position wrapped.getCount(): for five wrapped items the count
 * is 6 and position 5 is the footer, with item null, id -1 and view type 0. Subclasses build the
 * footer view in createFooterView.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class FooterWrapperAdapter<T> extends BaseListAdapter<T> {

    private final BaseListAdapter<T> wrapped;

    public FooterWrapperAdapter(BaseListAdapter<T> wrapped) {
        // The wrapper is built over the same context and items as the wrapped adapter, while the
        // counts, items and views it reports come from the wrapped adapter.
        super(wrapped.getContext(), wrapped.getItems());

        this.wrapped = wrapped;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + 1;
    }

    @Override
    public T getItem(int position) {
        return position == wrapped.getCount() ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position == wrapped.getCount() ? -1 : wrapped.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == wrapped.getCount() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        switch (getItemViewType(position)) {
            case 0:
                // The footer is created anew on every call; convertView is not passed to the
                // subclass.
                result = createFooterView(wrapped.getContext(), parent);
                break;
            default:
                result = wrapped.getView(position, convertView, parent);
                break;
        }
        return result;
    }

    public abstract View createFooterView(Context context, ViewGroup parent);

}
