/*
 * Shows a post's text with an optional control for playing audio from its first attachment. The
 * player comes from the handler at construction. bindView sets the text and resets the audio
 * state; only when the first attachment is audio does it store that attachment's URL, ask the
 * player to preload it and show the control. A click starts playback with this object as the
 * status listener, and the control's selected state marks playback: set when play succeeds,
 * cleared when it fails or when the player reports a stop.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.List;

public class TxtAudio extends PostView implements PlayVoice.OnVoiceStatusChanged {

    private TextView tvPostContent;
    TextView tvAudio;
    PlayVoice play;

    String resPath;

    public TxtAudio(Activity activity, PostHandler handler, byte action) {
        super(activity, handler, action);
        // Taken once here; when it is null, clicks do nothing and preloading is skipped.
        this.play = handler.getPlayVoice();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (null == play)
                return;
            // With no audio URL bound, the control is reset to unselected instead of calling the
            // player.
            if (TextUtils.isEmpty(resPath)) {
                tvAudio.setSelected(false);
                return;
            }
            if (play.play(resPath, v, TxtAudio.this)) {
                tvAudio.setSelected(true);
            }else {
                tvAudio.setSelected(false);
            }
        }
    } ;

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_txt_audio, null);

        tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
        tvAudio = (TextView) view.findViewById(R.id.tv_voice_control);

        if (!inDetail) {
            tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
            tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        }else {
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }
        return view;
    }

    @Override
    public void bindView() {
        tvPostContent.setText(post.getPostDTO().getContent());
        // Cleared on every bind so that a URL from a previous post never carries over to one
        // without audio; the control stays hidden unless every check below passes.
        resPath = null;
        tvAudio.setVisibility(View.GONE);

        List<AttachmentDTO> attachments = post.getPostDTO().getAttachments();
        if (null == attachments) {
            return;
        }
        if (attachments.size() == 0) {
            return;
        }
        AttachmentDTO attachmentDTO = attachments.get(0);
        // Compares the first attachment's content type code with the audio code; any other type
        // leaves the control hidden.
        if (!attachmentDTO.getContentType().equals(PostContentType.AUDIO.getCode())) {
            return;
        }
        resPath = ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl();
        if (null != play) {
            play.prepareLoad(resPath);
        }
        tvAudio.setVisibility(View.VISIBLE);
        tvAudio.setSelected(false);
        tvAudio.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onStop() {
        // Called by the player through the status listener, this clears the control's playing
        // state.
        tvAudio.setSelected(false);
    }

    @Override
    public void onPrepare(int duration) {
    }
}
