package com.taltevo.android.comment;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

/**
 * A long press on a comment row.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(int position, CommentDTOWrapper commentDTOWrapper);
}
