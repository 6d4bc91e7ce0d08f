/*
 * Implements the comment input bar. The constructor inflates the layout and adds a ForumAttachView
 * into the "others" panel, and init wires every listener, so no button reacts until init has run.
 * mVoiceMode switches between the text layout and the record button. recordFlag, driven by the
 * record button's touch events and the send and cancel buttons, lets only one recording run at a
 * time. mImgPaths is shared by the preview methods and updateSendState, so the send button stays
 * enabled while there is text or at least one picture. Subclasses decide what sendText and
 * sendRecord do.
 */
package com.taltevo.android.forum.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.audio.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The input bar under a comment list: text (with the pictures picked for it, previewed over the bar) or a voice
 * clip recorded by holding the record button, an expression panel and an attachment panel (album, camera). What
 * the user sends goes to sendText / sendRecord, which the screen implements.
 */
public abstract class ForumInputView extends LinearLayout {
    /**
     * The album and camera panels start for a result with these codes, so the hosting screen's
     * onActivityResult tells the two results apart by them. They must not clash with the screen's
     * other request codes.
     */
    public static final int REQUEST_CODE_ALBUM = 0x3101;
    public static final int REQUEST_CODE_CAMERA = 0x3102;

    public EditText mEtContent;
    public View mLlOthers;
    public View mExpressionView;
    public ForumAttachView mConversationAttachView;
    public View mLlRecordFunctions;
    /** 0 while a recording runs or waits to be sent, 1 when the record button is ready for a new one. */
    public int recordFlag = 1;

    private Activity mActivity;
    private PlayVoice mPlayVoice;
    private View mBtnVoice;
    private View mBtnSend;
    private View mLayoutText;
    private RecordButton mRecordButton;
    private LinearLayout mLayoutPreview;
    /**
     * Holds the paths shown in the preview strip. updateSendState counts them, so a comment with
     * pictures but no text can still be sent.
     */
    private final List<String> mImgPaths = new ArrayList<>();
    private boolean mVoiceMode;

    public ForumInputView(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.forum_input_view, this, true);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mLlOthers = findViewById(R.id.ll_others);
        mExpressionView = findViewById(R.id.layout_expression);
        mLlRecordFunctions = findViewById(R.id.ll_record_functions);
        mBtnVoice = findViewById(R.id.btn_voice);
        mBtnSend = findViewById(R.id.btn_send);
        mLayoutText = findViewById(R.id.layout_text);
        mRecordButton = (RecordButton) findViewById(R.id.btn_record);
        mLayoutPreview = (LinearLayout) findViewById(R.id.layout_preview);
        // The attach panel is built in code and added to mLlOthers, so opening the "more" panel
        // shows the album and camera buttons. The view with id ll_others must therefore be a
        // LinearLayout.
        mConversationAttachView = new ForumAttachView(activity);
        ((LinearLayout) mLlOthers).addView(mConversationAttachView);
    }

    public abstract void sendText();

    public abstract void sendRecord(String voicePath, int duration);

    /**
     * Joins the bar to its screen; with requestFocus the text field takes the focus and the keyboard shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(Activity activity, View anchor, PlayVoice playVoice, boolean requestFocus) {
        // Replaces the activity given to the constructor, so the keyboard calls below use the
        // screen passed here.
        mActivity = activity;
        mPlayVoice = playVoice;
        mRecordButton.setSaveDirPath(FileManager.getDir(activity, FileManager.PATH_VOICE_FILE).getAbsolutePath());
        mBtnVoice.setOnClickListener(mMildClickListener);
        mBtnSend.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_more).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_expression).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_record_send).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_record_cancel).setOnClickListener(mMildClickListener);
        mEtContent.setOnClickListener(mMildClickListener);
        LinearLayout expressions = (LinearLayout) mExpressionView;
        // Every child of the expression layout is cast to TextView, so any other kind of child
        // would throw here.
        for (int i = 0; i < expressions.getChildCount(); i++) {
            final TextView expression = (TextView) expressions.getChildAt(i);
            expression.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserting into the field fires afterTextChanged, so the send button updates
                    // without an extra call.
                    insertExpression(expression.getText().toString());
                }
            });
        }
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendState();
            }
        });
        mRecordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each action returns true so the button consumes ACTION_DOWN. Android then keeps
                // delivering the rest of the gesture, including the UP that finishes the
                // recording.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The flag drops to 0 when recording starts, and further presses do
                        // nothing until recordRevert sets it back to 1 after send or cancel.
                        if (recordFlag == 1) {
                            recordFlag = 0;
                            if (mPlayVoice != null) {
                                mPlayVoice.stopPlay();
                            }
                            mRecordButton.initDialogAndStartRecord();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Nothing happens unless a recording is running and the send/cancel row is
                        // hidden. The voice, more and expression buttons stay locked until send or
                        // cancel turns them back on.
                        if (recordFlag == 0 && mLlRecordFunctions.getVisibility() != View.VISIBLE) {
                            setButtonState(false);
                            mRecordButton.finishRecord(ForumInputView.this);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
        // Sets the starting state; with empty text and no pictures, send starts disabled.
        updateSendState();
        if (requestFocus) {
            setFocus();
        }
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_send) {
                sendText();
            } else if (id == R.id.btn_voice) {
                // Going back to text also resets any pending recording through inputRevert and
                // then brings up the keyboard.
                if (mVoiceMode) {
                    inputRevert();
                    setFocus();
                } else {
                    // Entering voice mode closes both panels and the keyboard before the record
                    // button replaces the text layout.
                    hideAll();
                    SmileyUtils.hideSoftInput(mActivity, mEtContent);
                    mVoiceMode = true;
                    mLayoutText.setVisibility(View.GONE);
                    mRecordButton.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.btn_more) {
                // The state is read before hideAll because hideAll makes isShown false. Read
                // afterwards, show would always be true, and a second tap could never close the
                // panel.
                boolean show = !mLlOthers.isShown();
                hideAll();
                SmileyUtils.hideSoftInput(mActivity, mEtContent);
                mLlOthers.setVisibility(show ? View.VISIBLE : View.GONE);
            } else if (id == R.id.btn_expression) {
                boolean show = !mExpressionView.isShown();
                hideAll();
                SmileyUtils.hideSoftInput(mActivity, mEtContent);
                mExpressionView.setVisibility(show ? View.VISIBLE : View.GONE);
            } else if (id == R.id.et_content) {
                // Tapping the text field closes both panels so they do not stay open next to the
                // keyboard.
                hideAll();
            } else if (id == R.id.btn_record_send) {
                // Integer division drops the remainder, so an interval of 2999 becomes 1000 × 2
                // plus 999, giving 2.
                sendRecord(mRecordButton.getAudioPath(), (int) (mRecordButton.getIntervalTime() / 1000));
                recordRevert();
                setButtonState(true);
            } else if (id == R.id.btn_record_cancel) {
                // Cancelling deletes the recorded file, but only when a path was produced.
                String path = mRecordButton.getAudioPath();
                if (!TextUtils.isEmpty(path)) {
                    new File(path).delete();
                }
                recordRevert();
                setButtonState(true);
            }
        }
    };

    private void updateSendState() {
        // Whitespace alone does not count as text: "   " with no pictures leaves send disabled.
        mBtnSend.setEnabled(!TextUtils.isEmpty(mEtContent.getText().toString().trim()) || !mImgPaths.isEmpty());
    }

    public List<String> getImgPaths() {
        // Returns a copy, so callers cannot change the list the preview and send state rely on.
        return new ArrayList<>(mImgPaths);
    }

    public EditText getEditText() {
        return mEtContent;
    }

    public String getTextContent() {
        return mEtContent.getText().toString();
    }

    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    /**
     * Empties the text and shows the hint in its place.
     */
    public void clearTextContent(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    /**
     * Shows these pictures over the bar as what goes with the text.
     */
    public void showPreviewImg(List<String> imagePaths) {
        // The given list replaces the current pictures rather than adding to them; null leaves no
        // pictures at all.
        mImgPaths.clear();
        if (imagePaths != null) {
            mImgPaths.addAll(imagePaths);
        }
        mLayoutPreview.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.forum_input_preview_size);
        for (String path : mImgPaths) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The gap between previews is an eighth of their size; for example, 96 px thumbnails
            // get 12 px gaps.
            params.rightMargin = size / 8;
            imageView.setImageURI(android.net.Uri.fromFile(new File(path)));
            mLayoutPreview.addView(imageView, params);
        }
        showPreviewImg();
        updateSendState();
    }

    public void showPreviewImg() {
        mLayoutPreview.setVisibility(mImgPaths.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the strip but keeps the paths. clearPreviewImg drops them as well and rechecks the
     * send button.
     */
    public void hidePreviewImg() {
        mLayoutPreview.setVisibility(View.GONE);
    }

    public void clearPreviewImg() {
        mImgPaths.clear();
        mLayoutPreview.removeAllViews();
        mLayoutPreview.setVisibility(View.GONE);
        updateSendState();
    }

    /**
     * Whether the expression or the attachment panel is open under the bar.
     */
    public boolean isExpandBottom() {
        return mLlOthers.getVisibility() == View.VISIBLE || mExpressionView.getVisibility() == View.VISIBLE;
    }

    public void hideAll() {
        mLlOthers.setVisibility(View.GONE);
        mExpressionView.setVisibility(View.GONE);
    }

    /**
     * Back from voice to text input.
     */
    public void inputRevert() {
        mVoiceMode = false;
        recordRevert();
        mRecordButton.setVisibility(View.GONE);
        mLayoutText.setVisibility(View.VISIBLE);
    }

    /**
     * The record button ready for a new recording, its send/cancel choice hidden.
     */
    public void recordRevert() {
        // Resets the flag to 1 so the next ACTION_DOWN can start a recording.
        recordFlag = 1;
        mLlRecordFunctions.setVisibility(View.GONE);
    }

    public void setButtonState(boolean enabled) {
        mBtnVoice.setEnabled(enabled);
        findViewById(R.id.btn_more).setEnabled(enabled);
        findViewById(R.id.btn_expression).setEnabled(enabled);
    }

    public void setFocus() {
        mEtContent.requestFocus();
        SmileyUtils.showKeyBoard(mActivity, mEtContent);
    }

    /**
     * Adds an expression from the panel where the cursor is.
     */
    final void insertExpression(String expression) {
        // getSelectionStart returns -1 when the field has no cursor; clamping to 0 makes the
        // expression go at the start instead.
        int start = Math.max(mEtContent.getSelectionStart(), 0);
        mEtContent.getText().insert(start, expression);
    }
}
