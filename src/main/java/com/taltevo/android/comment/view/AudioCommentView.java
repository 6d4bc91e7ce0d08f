/*
 * Renders an audio comment as a tap-to-play control backed by the app-wide voice player. bindView
 * takes the first attachment's URL when it is audio, asks the player to preload it and wires the
 * click listener. A click starts playback and marks the control selected; the player's onStop
 * callback clears it.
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

public class AudioCommentView extends BaseCommentView implements PlayVoice.OnVoiceStatusChanged {

    String resPath;
    TextView tvAudio;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Without an app-provided player, clicks do nothing.
            if (play == null) {
                return;
            }
            // An empty path leaves the control unselected instead of calling the player.
            if (TextUtils.isEmpty(resPath)) {
                tvAudio.setSelected(false);
            } else if (play.play(resPath, v, AudioCommentView.this)) {
                tvAudio.setSelected(true);
            } else {
                tvAudio.setSelected(false);
            }
        }
    };

    PlayVoice play;

    public AudioCommentView(Activity activity, int type) {
        super(activity, type);

        this.play = TaltevoApp.getPlayVoice();
    }

    @Override
    protected View newView() {
        View view = View.inflate(activity, R.layout.post_item_audio, null);
        tvAudio = (TextView) view.findViewById(R.id.tv_voice_control);
        return view;
    }

    @Override
    protected void bindView() {
        List<AttachmentDTO> list = commentDTOWrapper.getCommentDTO().getAttachments();
        // With no attachments, the control keeps its inflated state and gets no listener.
        if (list == null || list.size() == 0) {
            return;
        }
        AttachmentDTO attachmentDTO = list.get(0);
        // Compared by code via equals, so getContentType() must be non-null here.
        if (!attachmentDTO.getContentType().equals(ContentType.AUDIO.getCode())) {
            return;
        }

        resPath = commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl();
        if (play != null) {
            play.prepareLoad(resPath);
        }
        tvAudio.setVisibility(View.VISIBLE);
        tvAudio.setSelected(false);
        tvAudio.setOnClickListener(mMildClickListener);
    }

    /**
     * Duration is ignored.
     */
    @Override
    public void onPrepare(int duration) {

    }

    @Override
    public void onStop() {
        tvAudio.setSelected(false);
    }

}
