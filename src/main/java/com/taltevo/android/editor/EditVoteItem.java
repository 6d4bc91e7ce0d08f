/*
 * Inflates one option row, fills it from a VoteItem and adds it to the given layout in the
 * constructor. Deleting is left to the listener, which receives this row and decides when to call
 * removeView. The owner uses showDeleteIcon to show or hide the button. getVoteItem writes the
 * trimmed text back into the same VoteItem before returning it.
 */
package com.taltevo.android.editor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.OnRequest;

/**
 * One option of a poll being written (EditVote): its text, and a delete button shown while there is more than one
 * option. The row adds itself to the options' layout.
 */
public class EditVoteItem {

    public interface OnDeleteItemListener {
        void onDeleteItem(EditVoteItem voteItem);
    }

    private final LinearLayout mParent;
    private final EditVote.VoteItem mVoteItem;
    private final View mView;
    private final EditText mEditText;
    private final View mDeleteIcon;

    public EditVoteItem(OnRequest onRequest, LinearLayout parent, final OnDeleteItemListener listener, EditVote.VoteItem voteItem) {
        mParent = parent;
        mVoteItem = voteItem;
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_vote_item, parent, false);
        mEditText = (EditText) mView.findViewById(R.id.et_vote_item);
        mEditText.setText(voteItem.text);
        mDeleteIcon = mView.findViewById(R.id.img_delete);
        mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the delete button does nothing.
                if (listener != null) {
                    listener.onDeleteItem(EditVoteItem.this);
                }
            }
        });
        parent.addView(mView);
    }

    public void showDeleteIcon(boolean show) {
        mDeleteIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void removeView() {
        mParent.removeView(mView);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public EditVote.VoteItem getVoteItem() {
        // Changes the shared VoteItem, so the caller's object holds the edited text afterwards.
        mVoteItem.text = mEditText.getText().toString().trim();
        return mVoteItem;
    }

    /**
     * An option needs its text.
     */
    public boolean checkValid() {
        // Whitespace-only text counts as empty. The error appears on the field, and no toast is
        // shown.
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            mEditText.setError(TaltevoApp.getContext().getString(R.string.editor_vote_item_empty));
            return false;
        }
        return true;
    }
}
