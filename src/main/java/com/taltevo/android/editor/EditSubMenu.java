package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * A titled row of an editor that shows a choice made on another screen, such as the scope a post is sent to: the
 * scope's item id, its forum id (the scope id), name and visible region. A tap goes to the onClickListener, which
 * starts the chooser; the chooser's result (extras "id", "forumId", "name", "visibleRegionId", "visibleRegionType")
 * sets the choice. A default set by the editor (not by the user) never replaces the user's own choice.
 */
public class EditSubMenu extends EditView {
    public static final String KEY_ID = "id";
    public static final String KEY_FORUM_ID = "forumId";
    public static final String KEY_NAME = "name";
    public static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    public static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";

    public interface onClickListener {
        void onClick();
    }

    private final String mTitle;
    private View mView;
    private TextView mTvContent;
    private onClickListener mOnClickListener;

    private long mItemId;
    private long mScopeId;
    private String mName;
    private long mVisibleRegionId;
    private byte mVisibleRegionType;
    private boolean mUserChosen;

    public EditSubMenu(String tagName, String title) {
        super(tagName);
        mTitle = title;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_sub_menu, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            mTvContent.setText(mName);
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick();
                    }
                }
            });
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    /**
     * The row's view, once getView has made it.
     */
    public View getView() {
        return mView;
    }

    public void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Sets the choice; userChosen says the user made it (an editor's default then no longer replaces it).
     */
    public void setCurrentScope(Long itemId, Long scopeId, String name, Long visibleRegionId, Byte visibleRegionType, boolean userChosen) {
        if (mUserChosen && !userChosen) {
            return;
        }
        mUserChosen = userChosen;
        mItemId = itemId == null ? 0L : itemId;
        mScopeId = scopeId == null ? 0L : scopeId;
        mName = name;
        mVisibleRegionId = visibleRegionId == null ? 0L : visibleRegionId;
        mVisibleRegionType = visibleRegionType == null ? 0 : visibleRegionType;
        if (mTvContent != null) {
            mTvContent.setText(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(KEY_ID)) {
            return;
        }
        setCurrentScope(data.getLongExtra(KEY_ID, 0L), data.getLongExtra(KEY_FORUM_ID, 0L), data.getStringExtra(KEY_NAME),
                data.getLongExtra(KEY_VISIBLE_REGION_ID, 0L), data.getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0), true);
    }

    public long getItemId() {
        return mItemId;
    }

    public long getScopeId() {
        return mScopeId;
    }

    public long getVisibleRegionId() {
        return mVisibleRegionId;
    }

    public byte getVisibleRegionType() {
        return mVisibleRegionType;
    }

    /**
     * The chosen name, as the post's tags when this row chooses them.
     */
    public String getTags() {
        return mName == null ? "" : mName;
    }

    @Override
    public String getString() {
        return getTags();
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
