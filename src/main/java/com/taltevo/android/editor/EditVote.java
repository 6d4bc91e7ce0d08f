/*
 * Builds a vertical list of vote option editors followed by a footer with an add button. getView
 * lazily creates the layout with two empty options and the footer. The add button and the delete
 * callback then grow or shrink editVoteItems and the layout together, capped at maxCount and never
 * below one option. getVoteItems collects each option's VoteItem in list order, and checkValid
 * requires every option to pass its own check.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;

public class EditVote extends EditView {

    private static final String KEY_VOTE_ITEM_PATH = "path";
    private static final String KEY_VOTE_ITEM_TEXT = "text";
    /**
     * Upper limit on options. The add button hides once the list size equals it.
     */
    int maxCount;
    private LinearLayout itemLayout;
    TextView addButton;
    private View footerView;
    /**
     * Kept in the same order as the option views in itemLayout. Index 0 controls whether delete
     * icons show.
     */
    ArrayList<EditVoteItem> editVoteItems;
    private EditVoteItem.OnDeleteItemListener onDeleteItemListener = new EditVoteItem.OnDeleteItemListener() {
        @Override
        public void onDeleteItem(EditVoteItem voteItem) {
            // Deletion is ignored when only one option remains, so the vote always keeps at least
            // one option.
            if (editVoteItems.size() > 1){
                voteItem.removeView();
                editVoteItems.remove(voteItem);
                // For example, going from 2 options to 1 hides the delete icon. Going from 3 to 2
                // keeps it.
                editVoteItems.get(0).showDeleteIcon(editVoteItems.size() > 1);
                // A deletion always leaves room below maxCount, so adding is offered again.
                addButton.setVisibility(View.VISIBLE);
            }
        }
    };

    public EditVote(String tagName, int maxCount){
        super(tagName);
        editVoteItems = new ArrayList<>();
        this.maxCount = maxCount;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // On the first call the footer does not exist yet, so the two addVoteItem calls skip the
        // footer handling. The footer is appended afterwards.
        if (itemLayout == null){
            itemLayout = new LinearLayout(parent.getContext());
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            addVoteItem(null);
            addVoteItem(null);
        }
        if (footerView == null){
            footerView = inflater.inflate(R.layout.topic_editer_vote, parent, false);
            addButton = (TextView) footerView.findViewById(R.id.topic_editer_vote_add);
            addButton.setOnClickListener(mMildClickListener);
            itemLayout.addView(footerView);
        }
        return itemLayout;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.topic_editer_vote_add:
                    addVoteItem(null);
                    addButton.setError(null);
                    // For example, with maxCount 4 the list starts at 2 options, and the second
                    // click reaches 4 and hides the button.
                    addButton.setVisibility(maxCount == editVoteItems.size() ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    };

    final void addVoteItem(VoteItem voteItem) {
        // The footer is detached before the new option is created so that it can be re-appended
        // last.
        if (itemLayout != null && footerView != null) {
            itemLayout.removeView(footerView);
        }
        // A null argument yields an empty VoteItem, so each editor always has a backing item.
        EditVoteItem editVoteItem = new EditVoteItem(onRequest, itemLayout, onDeleteItemListener, voteItem == null ? new VoteItem() : voteItem);
        editVoteItems.add(editVoteItem);
        editVoteItems.get(0).showDeleteIcon(editVoteItems.size() > 1);

        //keep the footer below the items
        if (itemLayout != null && footerView != null) {
            itemLayout.addView(footerView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears all views but keeps editVoteItems, so getVoteItems still returns the entered
        // options.
        if (itemLayout != null) {
            itemLayout.removeAllViews();
        }
    }

    /**
     * Returns a new list each call, in display order, with one entry per option editor.
     */
    public ArrayList<VoteItem> getVoteItems() {
        ArrayList<VoteItem> voteItems = new ArrayList<>();
        for (EditVoteItem editVoteItem : editVoteItems) {
            voteItems.add(editVoteItem.getVoteItem());
        }
        return voteItems;
    }

    @Override
    public boolean checkValid() {
        // Stops at the first invalid option, so later options are not checked.
        for (EditVoteItem editVoteItem : editVoteItems) {
            if (!editVoteItem.checkValid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {

    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
        if (editVoteItems.size() != 0) {
        }
    }

    private void updateUi() {
        int size = editVoteItems.size();
        if (size == 0) {
            itemLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
        }
    }

    public static class VoteItem {

        public String imagePath;
        public String text;
    }
}
