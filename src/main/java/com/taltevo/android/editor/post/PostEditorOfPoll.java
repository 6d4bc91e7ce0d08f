/*
 * Sets up the poll post editor. inflateSubLayout wires the visible-scope submenu, hides it for
 * non-admins and stores the tag field. getEmbedJson later reads the end-time picker, the
 * multiple-choice and anonymous checkboxes and the vote items by their tag names, fills a
 * PollPostCommand and serializes it to JSON. The tag is included only if inflateSubLayout has run
 * and found the tag field.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollPostCommand;

import java.util.ArrayList;
import java.util.List;

public class PostEditorOfPoll extends PostEditor {
    /**
     * getEmbedJson looks up each poll field by these names.
     */
    public static final String TAG_NAME_VOTE = "vote";
    public static final String TAG_NAME_ANONYM = "anonym";
    public static final String TAG_NAME_MULTIPLE = "multiple";
    public static final String TAG_NAME_TIME = "time";

    public EditTag mEditTag;
    public EditSubMenu mSubMenuOfVisibleScope;
    private Context mContext;

    public PostEditorOfPoll(Context context) {
        mContext = context;
    }

    @Override
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup container) {
        super.inflateSubLayout(onRequest, inflater, container);

        // Submenu wiring matches the general editor: ids are read at click time and the view is
        // hidden when isPmAdmin() is false.
        mSubMenuOfVisibleScope = (EditSubMenu) findEditViewByTagName("visible_scope");
        if (mSubMenuOfVisibleScope != null) {
            mSubMenuOfVisibleScope.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    Intent intent = PostVisibleScopeChosenFragment.buildIntent(mContext, getScopeId(), getItemId());
                    mSubMenuOfVisibleScope.startActivityForResult(intent, 3);
                }
            });

            // Only property admins may choose the visible scope
            if (mSubMenuOfVisibleScope.getView() != null) {
                if (SceneHelper.isPmAdmin() == true) {
                    //nothing
                } else {
                    mSubMenuOfVisibleScope.getView().setVisibility(View.GONE);
                }
            }
        }

        mEditTag = (EditTag) findEditViewByTagName("tag");
    }

    @Override
    public Long getEmbedAppId() {
        // Fixed embedded app id that goes with the poll JSON built by getEmbedJson.
        return 14L;
    }

    @Override
    public String getEmbedJson() {
        PollPostCommand command = new PollPostCommand();

        EditDateTimePicker editDateTimePicker = (EditDateTimePicker) findEditViewByTagName(TAG_NAME_TIME);
        // The start time comes from the clock at the moment getEmbedJson runs, not from when the
        // editor was opened.
        command.setStartTime(DateUtils.getTime(System.currentTimeMillis()));
        command.setStopTime(DateUtils.getTime(editDateTimePicker.getDateAndTimeInMilles()));

        EditCheckBox multipleTag = (EditCheckBox) findEditViewByTagName(TAG_NAME_MULTIPLE);
        // Checkbox states are sent as integer flags: checked gives 1, unchecked gives 0.
        command.setMultiChoiceFlag(multipleTag.isChecked() ? 1 : 0);

        EditCheckBox anonymousTag = (EditCheckBox) findEditViewByTagName(TAG_NAME_ANONYM);
        command.setAnonymousFlag(anonymousTag.isChecked() ? 1 : 0);

        EditVote editVote = (EditVote) findEditViewByTagName(TAG_NAME_VOTE);
        List<PollItemDTO> itemList = new ArrayList<>();
        for (int i = 0; i < editVote.getVoteItems().size(); i++) {
            EditVote.VoteItem item = editVote.getVoteItems().get(i);
            PollItemDTO dto = new PollItemDTO();
            // Item ids are the zero-based list positions, so three options get ids 0, 1 and 2 in
            // list order.
            dto.setItemId(i * 1L);
            // Each option's text becomes the DTO subject, and its image path becomes the cover
            // URL.
            dto.setSubject(item.text);
            dto.setCoverUrl(item.imagePath);
            itemList.add(dto);
        }
        // The tag is set only when the tag field was found during inflateSubLayout; otherwise no
        // tag is set.
        if (mEditTag != null) {
            command.setTag(mEditTag.getTag());
        }
        command.setItemList(itemList);
        // The filled command becomes the JSON string that is returned as the embedded payload.
        return GsonHelper.toJson(command);
    }
}
