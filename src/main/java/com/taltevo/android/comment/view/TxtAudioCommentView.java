/*
 * Shows a comment's text and, when its first attachment is audio, a voice control that plays that
 * attachment through the app-wide player. newView inflates the layout and caches the two text
 * views, and bindView depends on them, so it must run after newView. Each bind resets the stored
 * audio path and the control's state before filling them in. A click starts playback and marks the
 * control selected. The player's stop callback clears the selection again.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.ContentType;

import java.util.List;

public class TxtAudioCommentView extends BaseCommentView implements PlayVoice.OnVoiceStatusChanged{

    private TextView tvComment;
    TextView tvAudio;

    String resPath;


    PlayVoice play;

    /**
     * The control's selected state follows the result of play(): selected only when the player
     * accepts the path, and cleared when the path is empty or play() returns false.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The player comes from TaltevoApp and may be null; clicks then do nothing.
            if (play == null) {
                return;
            }

            if(TextUtils.isEmpty(resPath)){
                tvAudio.setSelected(false);
            }else{
                if (play.play(resPath, v, TxtAudioCommentView.this)) {
                    tvAudio.setSelected(true);
                } else {
                    tvAudio.setSelected(false);
                }
            }

        }
    };
	public TxtAudioCommentView(Activity activity, int viewType) {
		super(activity,viewType);
        play = TaltevoApp.getPlayVoice();
    }

	@Override
	protected View newView() {
		View v = View.inflate(activity, R.layout.comment_item_txt_audio, null);
        tvComment = (TextView) v.findViewById(R.id.tv_comment_content);
        tvAudio = (TextView) v.findViewById(R.id.tv_voice_control);
		return v;
	}

	@Override
	protected void bindView() {
        tvComment.setText(commentDTOWrapper.getCommentDTO().getContent());

        // Reset before the early returns below, so a rebound view never keeps the previous
        // comment's path or a visible, selected control.
        resPath = null;
        tvAudio.setVisibility(View.GONE);
        tvAudio.setSelected(false);
        List<AttachmentDTO> list = commentDTOWrapper.getCommentDTO().getAttachments();
        if(list == null || list.size() == 0){
            return;
        }

        AttachmentDTO attachmentDTO = list.get(0);
        // For example, a comment whose only attachment is an image stops here, leaving the control
        // hidden and resPath null.
        if(!attachmentDTO.getContentType().equals(ContentType.AUDIO.getCode())){
            return;
        }

        resPath = commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl();
        if(play != null){
            // Hands the path to the player at bind time, before any click.
            play.prepareLoad(resPath);
        }

        tvAudio.setVisibility(View.VISIBLE);
        tvAudio.setSelected(false);

        // The listener is attached only on this branch, that is, when the first attachment is
        // audio.
        tvAudio.setOnClickListener(mMildClickListener);

	}

    /**
     * Player callback for a stop: unselects the control so it no longer shows as playing.
     */
    @Override
    public void onStop() {
        tvAudio.setSelected(false);
    }

    /**
     * Prepare status is ignored; the control changes state only on click and on stop.
     */
    @Override
    public void onPrepare(int status) {

    }


}
