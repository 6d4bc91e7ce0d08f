/*
 * Feeds a list of comment wrappers to a RecyclerView, creating one CommentViewHolder per row from
 * the list_item_comment layout and binding each holder to the item at its position. Click and
 * long-click listeners are stored here and handed to each holder only when that holder is created,
 * so they should be set before the list first lays out.
 */
package com.taltevo.android.comment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.comment.OnItemClickListener;
import com.taltevo.android.comment.OnItemLongClickListener;
import com.taltevo.android.comment.entity.CommentDTOWrapper;

import java.util.ArrayList;
import java.util.List;

public class CommentRecycleAdapter extends RecyclerView.Adapter{

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Starts empty so getItemCount returns 0 until setData is called.
     */
    private List<CommentDTOWrapper> commentDTOWrappers;
    private Activity activity;

    public CommentRecycleAdapter(Activity activity){
        commentDTOWrappers = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Swaps in the caller's list by reference without notifying RecyclerView, so the caller must
     * trigger any refresh.
     */
    public void setData(List<CommentDTOWrapper> commentDTOWrappers){
        this.commentDTOWrappers = commentDTOWrappers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is created here as a CommentViewHolder, which is why the cast in
        // onBindViewHolder holds.
        CommentViewHolder viewHolder = CommentViewHolder.createViewHolder(activity, parent, R.layout.list_item_comment);
        // Listeners are copied into the holder once; holders created earlier keep whatever
        // listeners were set at their creation.
        viewHolder.setOnItemClickListener(onItemClickListener);
        viewHolder.setOnItemLongClickListener(onItemLongClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (null == viewHolder){
            return;
        }
        ((CommentViewHolder) viewHolder).bindData(position, commentDTOWrappers.get(position));
    }

    @Override
    public int getItemCount() {
        return commentDTOWrappers.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

}
