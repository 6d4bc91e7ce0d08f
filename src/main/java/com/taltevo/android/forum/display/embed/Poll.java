/*
 * Builds the poll's view once; each bind then sends a showResult request for the post's embedded
 * id. Both that response and the vote response land in onRestComplete, which tells them apart by
 * request id and hands the result to show. show replaces the poll, the item list and one checkbox
 * per item, so items and checkBoxes stay index-aligned for vote to read. Before voting, the boxes
 * are enabled and the vote button is shown. Once the poll's voted flag is 1, each box shows its
 * count, the boxes are disabled and the button is hidden.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.poll.ShowPollResultRequest;
import com.taltevo.android.rest.poll.VoteRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollShowResultCommand;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.taltevo.rest.poll.PollVoteCommand;
import com.taltevo.rest.poll.ShowResultRestResponse;
import com.taltevo.rest.poll.VoteRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The poll of a poll post (its embedded id is the poll's id): loads the items and counts (/poll/showResult); until
 * the user has voted, the items can be chosen (one, or several for a multiple-choice poll) and voted for
 * (/poll/vote), after which the counts show.
 */
public class Poll extends PostView implements RestCallback {
    /**
     * These ids are how the shared onRestComplete tells a result load from a vote.
     */
    private static final int REQUEST_SHOW_RESULT = 1;
    private static final int REQUEST_VOTE = 2;

    private TextView tvStatus;
    private LinearLayout layoutItems;
    private Button btnVote;

    private PollDTO poll;
    /**
     * Index i here is the box for items.get(i); show fills both lists together in the same order.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final List<PollItemDTO> items = new ArrayList<>();

    public Poll(Activity activity, PostHandler handler, byte inType) {
        super(activity, handler, inType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_poll, null);
        tvStatus = (TextView) view.findViewById(R.id.tv_poll_status);
        layoutItems = (LinearLayout) view.findViewById(R.id.layout_poll_items);
        btnVote = (Button) view.findViewById(R.id.btn_vote);
        btnVote.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                vote();
            }
        });
        return view;
    }

    @Override
    public void bindView() {
        // The post's embedded id is the poll id; without one, no request is sent.
        Long pollId = post.getPostDTO().getEmbeddedId();
        if (pollId == null) {
            return;
        }
        PollShowResultCommand cmd = new PollShowResultCommand();
        cmd.setPollId(pollId);
        ShowPollResultRequest request = new ShowPollResultRequest(context, cmd);
        request.setId(REQUEST_SHOW_RESULT);
        request.setRestCallback(this);
        // The handler runs the request, and the reply comes back through onRestComplete on this
        // object.
        handler.call(request.call());
    }

    final void vote() {
        // Nothing can be voted for until the first result has loaded.
        if (poll == null) {
            return;
        }
        List<Long> itemIds = new ArrayList<>();
        // Relies on checkBoxes and items being index-aligned. With items [x, y, z] and the second
        // box checked, only y's id is sent.
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                itemIds.add(items.get(i).getItemId());
            }
        }
        // An empty vote is refused with a toast instead of being sent.
        if (itemIds.isEmpty()) {
            ToastManager.show(context, R.string.poll_choose_item);
            return;
        }
        PollVoteCommand cmd = new PollVoteCommand();
        cmd.setPollId(poll.getId());
        cmd.setItemIds(itemIds);
        VoteRequest request = new VoteRequest(context, cmd);
        request.setId(REQUEST_VOTE);
        request.setRestCallback(this);
        handler.call(request.call());
    }

    private boolean isVoted() {
        // Only a flag of exactly 1 counts as voted; null or any other value leaves the poll open
        // for voting.
        return poll != null && poll.getVotedFlag() != null && poll.getVotedFlag() == 1;
    }

    private void show(PollShowResultResponse result) {
        if (result == null) {
            return;
        }
        // A vote response carries the same result type as a load, so voting redraws the poll with
        // its counts in one step.
        poll = result.getPoll();
        items.clear();
        if (result.getItems() != null) {
            items.addAll(result.getItems());
        }
        // A multi-choice flag of 1 allows several boxes; anything else makes the poll
        // single-choice.
        final boolean multiple = poll != null && poll.getMultiChoiceFlag() != null && poll.getMultiChoiceFlag() == 1;
        boolean voted = isVoted();
        // The old boxes are removed first so that rebinding or voting does not stack a second set.
        layoutItems.removeAllViews();
        checkBoxes.clear();
        for (PollItemDTO item : items) {
            final CheckBox checkBox = new CheckBox(context);
            // A missing count is shown as 0.
            int count = item.getVoteCount() == null ? 0 : item.getVoteCount();
            // After voting, each label combines the subject and the count through the
            // poll_item_votes format; before voting, it shows the subject alone.
            checkBox.setText(voted ? context.getString(R.string.poll_item_votes, item.getSubject(), count) : item.getSubject());
            checkBox.setEnabled(!voted);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // a single-choice poll keeps one item chosen
                    if (isChecked && !multiple) {
                        // Unchecking the other boxes fires their listeners with isChecked false,
                        // which does nothing, so this never loops.
                        for (CheckBox other : checkBoxes) {
                            if (other != checkBox) {
                                other.setChecked(false);
                            }
                        }
                    }
                }
            });
            checkBoxes.add(checkBox);
            layoutItems.addView(checkBox);
        }
        tvStatus.setText(voted ? R.string.poll_voted : (multiple ? R.string.poll_multiple : R.string.poll_single));
        btnVote.setVisibility(voted ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any other request id is ignored, but true is still returned.
        if (request.getId() == REQUEST_SHOW_RESULT) {
            show(((ShowResultRestResponse) response).getResponse());
        } else if (request.getId() == REQUEST_VOTE) {
            show(((VoteRestResponse) response).getResponse());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
