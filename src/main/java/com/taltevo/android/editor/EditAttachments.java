/*
 * Keeps a row's pictures in the GridImageContainer's position-keyed map once the view exists, and
 * in mPending before that, so setAttachments and getAttachments work either way; getView moves
 * pending pictures into the grid. Tapping the empty chooser or the grid's add cell opens the album
 * for as many pictures as the limit still allows. onActivityResult appends the returned images as
 * image AttachmentDTOs and writes the whole list back through setAttachments. updateViews shows
 * the chooser when there is no picture and the grid otherwise.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.display.content.GridImageContainer;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The pictures attached to a post or form: picked from the album (ImageChooserActivity), shown in a
 * GridImageContainer, at most the set number of them. getAttachments gives them as image AttachmentDTOs whose
 * contentUri is the local file (the screen uploads them). A required row with no picture is refused by checkValid.
 */
public class EditAttachments extends EditView {
    /**
     * The request code that onActivityResult matches to tell the album's result from any other.
     */
    private static final int REQUEST_CODE_PICK = 0x4201;

    private final String mName;
    private final boolean mWithTitle;
    private boolean mRequired;
    private boolean mAudioEnable = true;
    private String mTitle;
    private String mHint;
    private String mMetaData;
    private int mFileSizeLimit;
    /**
     * Default cap of nine pictures, used for the grid's max count, for the pick request and for
     * setAttachments.
     */
    private int mAttachmentNumLimit = 9;
    /**
     * Pictures set before getView has built the grid; they are emptied once moved into it.
     */
    private final List<AttachmentDTO> mPending = new ArrayList<>();

    private View mView;
    private View mMediaTypeChooser;
    private View mLayoutMediaShowcase;
    private View mAudioShowcase;
    private GridImageContainer mGridImageContainer;

    public EditAttachments(String tagName, boolean withTitle) {
        this(tagName, null, withTitle, false);
    }

    public EditAttachments(String tagName, String name, boolean withTitle, boolean required) {
        super(tagName);
        mName = name;
        mWithTitle = withTitle;
        mRequired = required;
    }

    @Override
    public String getTagName() {
        // A name given to the constructor replaces the tag name that EditView holds.
        return mName != null ? mName : super.getTagName();
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_attachments, parent, false);
            mView.findViewById(R.id.layout_title).setVisibility(mWithTitle ? View.VISIBLE : View.GONE);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mMediaTypeChooser = mView.findViewById(R.id.media_type_chooser);
            mLayoutMediaShowcase = mView.findViewById(R.id.layout_media_showcase);
            mAudioShowcase = mView.findViewById(R.id.audio_showcase);
            mAudioShowcase.setVisibility(View.GONE);
            mGridImageContainer = (GridImageContainer) mView.findViewById(R.id.image_showcase);
            mGridImageContainer.setMaxCount(mAttachmentNumLimit);
            mGridImageContainer.setOnGridChangeListener(new GridImageContainer.OnGridChangeListener() {
                @Override
                public void onAddClick() {
                    pick();
                }

                @Override
                public void onImageChanged() {
                    updateViews();
                }
            });
            mMediaTypeChooser.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    pick();
                }
            });
            // Pictures set before the view existed go into the grid now, cut to the limit just
            // like any other set.
            if (!mPending.isEmpty()) {
                setAttachments(new ArrayList<>(mPending));
                mPending.clear();
            }
            // Applies a title and hint set before the view existed, since updateViews returns
            // early while mView is null.
            updateViews();
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    private void updateViews() {
        if (mView == null) {
            return;
        }
        ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) mView.findViewById(R.id.tv_hint)).setText(mHint);
        boolean empty = mGridImageContainer.getRealImageMap().isEmpty();
        mMediaTypeChooser.setVisibility(empty ? View.VISIBLE : View.GONE);
        mLayoutMediaShowcase.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    final void pick() {
        // Example: with a limit of 9 and 3 pictures, the album is asked for 6; at the limit
        // nothing opens.
        int left = mAttachmentNumLimit - (mGridImageContainer == null ? 0 : mGridImageContainer.getRealImageMap().size());
        if (left <= 0) {
            return;
        }
        Intent intent = new Intent(TaltevoApp.getContext(), ImageChooserActivity.class);
        intent.putExtra("img_request_num", left);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request code that carries data is handled; anything
        // else is ignored.
        if (requestCode != REQUEST_CODE_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Image> images = data.getParcelableArrayListExtra("files");
        if (images == null) {
            return;
        }
        // New images go after the current ones; setAttachments then keeps only the first
        // mAttachmentNumLimit of them.
        List<AttachmentDTO> list = getAttachments();
        for (Image image : images) {
            AttachmentDTO dto = new AttachmentDTO();
            dto.setContentType(PostContentType.IMAGE.getCode());
            dto.setContentUri(image.urlPath);
            dto.setContentUrl(image.urlPath);
            // Each new picture carries the row's metadata as it stands at the time of the pick.
            dto.setMetadata(mMetaData);
            list.add(dto);
        }
        setAttachments(list);
    }

    /**
     * The pictures, in their order; an empty list when there are none.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        // Before the grid exists the pending list answers; either way a new list comes back, so
        // adding to or removing from it leaves the row unchanged.
        if (mGridImageContainer == null) {
            return new ArrayList<>(mPending);
        }
        return new ArrayList<>(mGridImageContainer.getRealImageMap().values());
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        if (mGridImageContainer == null) {
            mPending.clear();
            if (attachments != null) {
                mPending.addAll(attachments);
            }
            return;
        }
        // The map is rebuilt with keys 0 to n-1 in list order. Example: with a limit of 9 and 12
        // pictures given, pictures 10 to 12 are dropped.
        LinkedHashMap<Integer, AttachmentDTO> map = mGridImageContainer.getRealImageMap();
        map.clear();
        if (attachments != null) {
            for (int i = 0; i < attachments.size() && i < mAttachmentNumLimit; i++) {
                map.put(i, attachments.get(i));
            }
        }
        // The grid is told the map changed, then the chooser and grid visibility follow the new
        // count.
        mGridImageContainer.notifyImageChanged();
        updateViews();
    }

    public void setAudioEnable(boolean audioEnable) {
        mAudioEnable = audioEnable;
    }

    public void setRequire(boolean required) {
        mRequired = required;
    }

    public void setTitle(String title) {
        mTitle = title;
        updateViews();
    }

    public void setHint(String hint) {
        mHint = hint;
        updateViews();
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public String getMetaData() {
        return mMetaData;
    }

    /**
     * The largest picture size the form accepts (kept for the upload).
     */
    public void setFileSizeLimit(int fileSizeLimit) {
        mFileSizeLimit = fileSizeLimit;
    }

    public int getFileSizeLimit() {
        return mFileSizeLimit;
    }

    public void setAttachmentNumLimit(int limit) {
        // Lowering the limit does not remove pictures already in the map; it applies to later
        // picks and sets.
        mAttachmentNumLimit = limit;
        if (mGridImageContainer != null) {
            mGridImageContainer.setMaxCount(limit);
            mGridImageContainer.notifyImageChanged();
        }
    }

    @Override
    public boolean checkValid() {
        // A required row passes with at least one picture; the toast fills in the title, or an
        // empty string when none is set.
        if (mRequired && getAttachments().isEmpty()) {
            ToastManager.showToastShort(TaltevoApp.getContext(),
                    TaltevoApp.getContext().getString(R.string.editor_attachment_required, TextUtils.isEmpty(mTitle) ? "" : mTitle));
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
