/*
 * Builds the bottom input bar of a conversation from its inflated layout. init must be called
 * before use: it wires the buttons, sets the voice save folder and restores the draft. Clicks on
 * send, voice, more and album go through one MildClickListener. Presses on the record button drive
 * startRecord and finishRecord, which use mRecording so that each recording is started and ended
 * once. Text, voice clips and album pictures each become a Local*Message for the session from
 * conversation.getConfig(), and execute() sends it.
 */
package com.taltevo.android.message.conversation.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.cache.draft.Draft;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.data.LocalAudioMessage;
import com.taltevo.android.message.conversation.data.LocalImageMessage;
import com.taltevo.android.message.conversation.data.LocalTextMessage;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.RecordButton;

import java.util.ArrayList;

/**
 * The input bar of a conversation: a text with its send button, a voice clip recorded while the
 * record button is held (VolumeDialog shows meanwhile), and pictures from the album. What the user
 * sends is stored in the conversation's session and posted to the server. The unsent text is kept
 * as the session's draft ("session/" + session identifier).
 */
public class ConversationInputView extends LinearLayout {
    /**
     * The hosting activity must pass album results to handleActivityResult, which checks for this
     * code.
     */
    public static final int REQUEST_CODE_ALBUM = 0x3201;
    /**
     * Sent to the chooser as "img_request_num", the most pictures it may return.
     */
    private static final int MAX_PICTURES = 9;
    private static final String DRAFT_PREFIX = "session/";

    private Activity activity;
    private Conversation conversation;

    private EditText mEtContent;
    private View mBtnSend;
    private View mBtnVoice;
    private View mLayoutRecord;
    private View mLayoutMore;
    private RecordButton mBtnRecord;
    private VolumeDialog mVolumeDialog;
    /**
     * True from startRecord until finishRecord. Repeated down or up events therefore do nothing.
     */
    private boolean mRecording;

    public ConversationInputView(Context context) {
        super(context);
        inflate();
    }

    public ConversationInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    /**
     * Runs from each constructor, so the child views exist before init wires them.
     */
    private void inflate() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_conversation_input_view, this, true);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSend = findViewById(R.id.btn_send);
        mBtnVoice = findViewById(R.id.btn_voice);
        mLayoutRecord = findViewById(R.id.layout_record);
        mLayoutMore = findViewById(R.id.layout_more);
        mBtnRecord = (RecordButton) findViewById(R.id.btn_record);
    }

    /**
     * Joins the bar to its screen and conversation, and puts the session's draft back.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(Activity activity, Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
        // RecordButton writes its clips into the voice folder from FileManager.
        mBtnRecord.setSaveDirPath(FileManager.getDir(activity, FileManager.PATH_VOICE_FILE).getAbsolutePath());
        mBtnSend.setOnClickListener(mMildClickListener);
        mBtnVoice.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_more).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_album).setOnClickListener(mMildClickListener);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, the same test sendText uses, so the button
                // is off for it.
                mBtnSend.setEnabled(s.toString().trim().length() > 0);
            }
        });
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this listener, so the UP or CANCEL that ends a recording is delivered.
        mBtnRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        return true;
                    case MotionEvent.ACTION_UP:
                        finishRecord(false);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        finishRecord(true);
                        return true;
                    default:
                        return true;
                }
            }
        });
        // The watcher above enables the send button for a draft.
        mEtContent.setText(Draft.get(activity, draftKey(), null));
    }

    private String draftKey() {
        // Needs conversation, so it is only valid after init.
        return DRAFT_PREFIX + conversation.getConfig().messageSession.getSessionIdentifier();
    }

    /**
     * Keeps the unsent text as the session's draft (an empty text removes it).
     */
    public void saveDraft() {
        // Before init there is no session to key the draft by, so nothing is saved.
        if (conversation != null) {
            Draft.save(getContext(), draftKey(), null, mEtContent.getText().toString());
        }
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_send) {
                sendText();
            } else if (id == R.id.btn_voice) {
                // Voice mode is on when the record layout is hidden at the time of the click. Both
                // modes close the more panel.
                boolean voice = mLayoutRecord.getVisibility() != View.VISIBLE;
                mLayoutRecord.setVisibility(voice ? View.VISIBLE : View.GONE);
                mEtContent.setVisibility(voice ? View.GONE : View.VISIBLE);
                mBtnSend.setVisibility(voice ? View.GONE : View.VISIBLE);
                mLayoutMore.setVisibility(View.GONE);
            } else if (id == R.id.btn_more) {
                mLayoutMore.setVisibility(mLayoutMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (id == R.id.btn_album) {
                Intent intent = new Intent(activity, ImageChooserActivity.class);
                intent.putExtra("img_request_num", MAX_PICTURES);
                // The chooser's result comes back through handleActivityResult.
                activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        }
    };

    /**
     * Sends the typed text (blank text is not sent) and empties the field.
     */
    public void sendText() {
        String text = mEtContent.getText().toString();
        // The text is sent as typed, without trimming. Only the emptiness test trims it.
        if (text.trim().length() == 0) {
            return;
        }
        new LocalTextMessage(conversation, conversation.getConfig().messageSession).setText(text).execute();
        // Clearing the field fires the watcher, which disables the send button again.
        mEtContent.setText("");
    }

    /**
     * Sends a recorded voice clip of duration seconds (RecordButton calls it when a recording is
     * long enough).
     */
    public void sendRecord(String voicePath, int duration) {
        // Each call builds and runs its own message, so every clip is a separate send.
        new LocalAudioMessage(conversation, conversation.getConfig().messageSession).setAudio(voicePath, duration).execute();
    }

    public void sendImage(String imagePath) {
        new LocalImageMessage(conversation, conversation.getConfig().messageSession).setImagePath(imagePath).execute();
    }

    /**
     * Takes the pictures chosen from the album; true when the result was the bar's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_ALBUM) {
            return false;
        }
        // The more panel is closed even when the choice was cancelled.
        mLayoutMore.setVisibility(View.GONE);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        // The chooser returns the picked images under "files". Null entries and entries with no
        // path are skipped, and each remaining image is sent as its own message.
        ArrayList<Image> images = data.getParcelableArrayListExtra("files");
        if (images != null) {
            for (Image image : images) {
                if (image != null && !TextUtils.isEmpty(image.urlPath)) {
                    sendImage(image.urlPath);
                }
            }
        }
        return true;
    }

    private void startRecord() {
        if (mRecording) {
            return;
        }
        mRecording = true;
        // One dialog is created on first use and reused after that.
        if (mVolumeDialog == null) {
            mVolumeDialog = new VolumeDialog(getContext());
        }
        mVolumeDialog.show();
        // The dialog is handed to RecordButton, which uses it while recording.
        mBtnRecord.initDialogAndStartRecord(mVolumeDialog);
    }

    private void finishRecord(boolean cancel) {
        if (!mRecording) {
            return;
        }
        // The flag is cleared first, so a later UP or CANCEL returns early.
        mRecording = false;
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
        if (cancel) {
            mBtnRecord.cancelRecord();
        } else {
            // Passes this view, so RecordButton can call sendRecord back with the clip.
            mBtnRecord.finishRecord(this);
        }
    }

    /**
     * Stops a recording under way without sending it (the screen is left).
     */
    public void cancelRecord() {
        finishRecord(true);
    }
}
