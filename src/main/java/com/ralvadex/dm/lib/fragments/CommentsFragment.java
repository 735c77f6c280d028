/*
 * Lists the reviews of the station currently selected in GasStationManager. Once the layout
 * exists, refreshComments rebuilds the container from the manager's selected comments. It runs
 * again on every Otto FlagEvent or StationCommentsLoadedEvent, so the rows follow the manager's
 * current selection. Each comment becomes a data-bound comments_list_item row, and an empty list
 * shows a single message instead.
 */
package com.ralvadex.dm.lib.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.databinding.CommentsListItemBinding;
import com.ralvadex.dm.lib.feed.multigo.FlagEvent;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.feed.multigo.StationCommentsLoadedEvent;
import com.ralvadex.dm.lib.network.multigo.Comment;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Display comments for loaded gas station
 */
public class CommentsFragment extends BaseFragment {
    /**
     * Vertical container that receives one inflated row per comment; it is set only in
     * onViewCreated, so refreshComments needs the view to exist before any event reaches it.
     */
    LinearLayout commentsContainer;

    public static CommentsFragment newInstance() {
        return new CommentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_station_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentsContainer = (LinearLayout) view.findViewById(R.id.comments_list);
        refreshComments();
    }

    @Subscribe
    public void handleSelectAZS(FlagEvent flag) {
        refreshComments();
    }

    @Subscribe
    public void handleCommentsLoad(StationCommentsLoadedEvent comments) {
        refreshComments();
    }

    /**
     * Clears and rebuilds every row on each call rather than updating rows in place, so repeated
     * events never duplicate rows.
     */
    private void refreshComments() {
        List<Comment> comments = GasStationManager.getInstance().getSelectedComments();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        commentsContainer.removeAllViews();
        // With no comments, a bold, centered 18sp message with 10dp padding on each side fills the
        // container instead of rows.
        if (comments.size() == 0) {
            TextView msg = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int px = AppUtils.dpToPixels(getActivity(), 10);
            msg.setGravity(Gravity.CENTER);
            msg.setPadding(px, px, px, px);
            msg.setLayoutParams(params);
            msg.setTypeface(msg.getTypeface(), Typeface.BOLD);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            msg.setText("Отзывы не найдены");
            commentsContainer.addView(msg);
        } else {

            for (int i = 0; i < comments.size(); i++) {
                // attachToRoot is false so the row takes the container's layout params but is
                // added only after it has been bound.
                View row = inflater.inflate(R.layout.comments_list_item, commentsContainer, false);
                Comment comment = comments.get(i);
                // Stores the zero-based index on the comment before binding so the row layout can
                // use it; three comments get 0, 1 and 2.
                comment.position = i;
                CommentsListItemBinding binding = CommentsListItemBinding.bind(row);
                binding.setComment(comment);
                commentsContainer.addView(row);
            }
        }
    }
}
