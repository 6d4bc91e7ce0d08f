package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;

import java.util.List;

/**
 * The comment input bar (a {@link ForumInputView}: text, pictures, voice) in a dialog at the bottom of a fragment's
 * screen. What the user sends goes to the {@link OnForumInputListener}.
 */
public class ForumInputDialog extends Dialog {

    public interface OnForumInputListener {
        void sendText(String text);

        void sendRecord(String path, int duration);
    }

    private final ForumInputView mInputView;
    private OnForumInputListener mOnForumInputListener;

    /**
     * @param anchor the view the input bar works over (the comment list)
     */
    public ForumInputDialog(Fragment fragment, View anchor) {
        super(fragment.getActivity());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInputView = new ForumInputView(fragment.getActivity()) {
            @Override
            public void sendText() {
                if (mOnForumInputListener != null) {
                    mOnForumInputListener.sendText(mEtContent.getText().toString());
                }
            }

            @Override
            public void sendRecord(String voicePath, int duration) {
                if (mOnForumInputListener != null) {
                    mOnForumInputListener.sendRecord(voicePath, duration);
                }
            }
        };
        mInputView.init(fragment.getActivity(), anchor, TaltevoApp.getPlayVoice(), false);
        setContentView(mInputView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setOnForumInputListener(OnForumInputListener listener) {
        mOnForumInputListener = listener;
    }

    /**
     * Empties the text and shows the hint instead.
     */
    public void clearInput(String hint) {
        mInputView.clearTextContent(hint);
    }

    public void clearPreviewImg() {
        mInputView.clearPreviewImg();
    }

    public void showPreviewImg(List<String> imagePaths) {
        mInputView.showPreviewImg(imagePaths);
    }

    public List<String> getImgPaths() {
        return mInputView.getImgPaths();
    }

    public String getTextContent() {
        return mInputView.mEtContent.getText().toString();
    }

    public EditText getEditText() {
        return mInputView.mEtContent;
    }

    /**
     * Where a picture taken with the camera for this input is stored.
     */
    public String getCameraPicturePath() {
        return mInputView.mConversationAttachView.getCameraPicturePath();
    }

    /**
     * Closes the expression and attachment panels.
     */
    public void inputHideAll() {
        mInputView.hideAll();
    }

    /**
     * Puts the bar back from voice to text input.
     */
    public void inputRevert() {
        mInputView.inputRevert();
    }

    public void setFocusEdit() {
        mInputView.setFocus();
    }

    public void showKeyBoard() {
        SmileyUtils.showKeyBoard(getContext(), mInputView.mEtContent);
    }
}
