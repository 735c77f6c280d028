/*
 * Fills one comment row from a Comment: a header made from its position and author, a whole-star
 * rating, the body and a locally formatted date. setComment and invalidateAll set a dirty bit and
 * ask for a rebind. executeBindings then takes and clears the bits under the lock and, when any
 * bit is set, rereads the comment and writes all four views. The bind methods check the root's tag
 * before building the binding, and the constructor schedules the first full pass.
 */
package com.ralvadex.dm.lib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.network.multigo.Comment;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.FiveStarRatingView;

import java.util.Date;

/**
 * Shows one Comment. Dirty bits: 0x1 the comment was set, 0x2 full refresh from invalidateAll(). The comment's
 * fields are read only when setComment runs or on a full refresh.
 */
public class CommentsListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private Comment mComment;
    private long mDirtyFlags = -1L;
    public final TextView commentNameText;
    public final FiveStarRatingView ratingView;
    public final TextView commentBodyText;
    public final TextView commentDateText;
    private final LinearLayout rootLayout;

    public CommentsListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4, one per view assigned below; a new view needs its own index
        // and a larger count here.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentNameText = (TextView) bindings[3];
        this.commentNameText.setTag(null);
        this.ratingView = (FiveStarRatingView) bindings[2];
        this.ratingView.setTag(null);
        this.commentBodyText = (TextView) bindings[4];
        this.commentBodyText.setTag(null);
        this.commentDateText = (TextView) bindings[1];
        this.commentDateText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost, because 0x2
            // is in the same 0x3 mask and forces the same full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs, and again after any setter call
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 8 is the same id setComment reports through notifyPropertyChanged; any other id
            // returns false, so the caller can tell the variable does not belong to this layout.
            case 8:
                setComment((Comment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Unlike the other bindings here, no change tracking is registered for the comment. Later
     * edits to its fields show only after setComment or invalidateAll() runs again.
     */
    public void setComment(Comment Comment) {
        this.mComment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock the setters use, so bits a setter adds during this
        // pass survive and schedule another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Date commentDate = null;
        String commentFormattedDateTime = null;
        int commentIndexPlus = 0;
        boolean hasCommentName = false;
        float commentRating = 0;
        String commentName = null;
        int deriveRatingInt = 0;
        int commentIndex = 0;
        String commentBody = null;
        String commentText = null;
        com.ralvadex.dm.lib.network.multigo.Comment comment = mComment;

        // 0x3 covers both bits, so any pending bit rebuilds every value; with a null comment the
        // defaults stand: rating 0, index 0, and null body, author and date.
        if ((dirtyFlags & 0x3L) != 0) {

            if (comment != null) {

                commentRating = comment.rating;
                commentIndex = comment.index;
                commentBody = comment.body;
                commentName = comment.author;
                commentDate = comment.date;
            }


            // The cast truncates toward zero: a rating of 4.7 shows 4 stars, and 0.9 shows none.
            deriveRatingInt = (int) (commentRating);
            // The index is zero-based, so index 0 is shown as 1.
            commentIndexPlus = (commentIndex + 1);


            hasCommentName = (commentName) != (null);


            commentFormattedDateTime = DisplayUtils.formatDateLocal(commentDate);

            if ((dirtyFlags & 0x3L) != 0) {
                if (hasCommentName) {

                    dirtyFlags |= 0x8L;
                } else {

                    dirtyFlags |= 0x4L;
                }
            }
        }
        // Example: index 2 with author "Driver1" gives "3. Driver1"; a null author gives "3. ",
        // trailing space kept.
        if ((dirtyFlags & 0x3L) != 0) {
            // "<position>. <author>", the author left empty when missing
            commentText = String.format("%s. %s", Integer.valueOf(commentIndexPlus), hasCommentName ? (commentName) : (""));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentNameText, commentText);

            this.ratingView.setRating(deriveRatingInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentBodyText, commentBody);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentDateText, commentFormattedDateTime);
        }
    }

    public static CommentsListItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CommentsListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws, so only a root inflated from
        // this layout is accepted.
        if ("layout/comments_list_item_0".equals(view.getTag())) {
            return new CommentsListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
