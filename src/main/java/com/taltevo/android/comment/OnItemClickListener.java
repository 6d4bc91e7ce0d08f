package com.taltevo.android.comment;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

/**
 * A tap on a comment row.
 */
public interface OnItemClickListener {
    void onItemClick(int position, CommentDTOWrapper commentDTOWrapper);
}
