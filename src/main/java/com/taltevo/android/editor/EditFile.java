/*
 * Lets a form field hold a list of device files. A tap on the add button asks the system for any
 * openable content. onActivityResult then takes the chosen uri through displayName, isSupported,
 * copy into a temp file and a size check, and appends an AttachmentDTO to mAttachments.
 * mAttachments is the one list the rows, the checks and the getters all use. After each change,
 * updateViews redraws the rows and the add button from it, but it does nothing until getView has
 * inflated the layout, so setters may run before or after getView.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.forum.AttachmentDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to a form field: picked one at a time from the device (copied to a local file), listed by name
 * with a delete button, at most the set number, each within the set size and of the supported extensions.
 * getAttachments gives them as "file" AttachmentDTOs whose contentUri is the local copy (the screen uploads them).
 * A required field with no file is refused.
 */
public class EditFile extends EditView {
    /**
     * Marks the picker's result, so onActivityResult ignores results that belong to other
     * requests.
     */
    private static final int REQUEST_CODE_PICK = 0x4301;
    private static final String CONTENT_TYPE_FILE = "file";

    private final String mName;
    private final boolean mWithTitle;
    private boolean mRequired;
    private String mTitle;
    private String mHint;
    private String mMetaData;
    /**
     * Starts at 9. updateViews hides the add button once the list holds this many files, so a
     * limit of 0 or less hides it for good.
     */
    private int mFileNumLimit = 9;
    /**
     * In megabytes; 0 or less turns the size check off.
     */
    private int mFileSizeLimit;
    /**
     * Null or empty accepts every name; see isSupported.
     */
    private String[] mSupportFileExtensions;
    private final List<AttachmentDTO> mAttachments = new ArrayList<>();

    private View mView;
    private LinearLayout mLayoutFiles;
    private View mBtnAdd;

    public EditFile(String tagName, String name, boolean withTitle, boolean required) {
        super(tagName);
        mName = name;
        mWithTitle = withTitle;
        mRequired = required;
    }

    @Override
    public String getTagName() {
        // The name given to the constructor wins; the tag name is used only when name is null.
        return mName != null ? mName : super.getTagName();
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated only once, so later calls return the same view with the listeners and rows set
        // here.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_file, parent, false);
            mView.findViewById(R.id.layout_title).setVisibility(mWithTitle ? View.VISIBLE : View.GONE);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mLayoutFiles = (LinearLayout) mView.findViewById(R.id.layout_files);
            mBtnAdd = mView.findViewById(R.id.btn_add_file);
            mBtnAdd.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Asks for any openable content; the only type filter is the extension check
                    // in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUEST_CODE_PICK);
                }
            });
            // Fills the title, hint, rows and add button from whatever setters ran before the view
            // existed.
            updateViews();
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    private void updateViews() {
        // Setters may run before getView; they only store values, and getView's call to this
        // method shows them later.
        if (mView == null) {
            return;
        }
        ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) mView.findViewById(R.id.tv_hint)).setText(mHint);
        mLayoutFiles.removeAllViews();
        // The rows are rebuilt from scratch on every call. Each delete button removes its own DTO
        // from the list and redraws.
        for (final AttachmentDTO dto : new ArrayList<>(mAttachments)) {
            View row = LayoutInflater.from(mView.getContext()).inflate(R.layout.editor_file_item, mLayoutFiles, false);
            ((TextView) row.findViewById(R.id.tv_file_name)).setText(new File(dto.getContentUri()).getName());
            row.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAttachments.remove(dto);
                    updateViews();
                }
            });
            mLayoutFiles.addView(row);
        }
        // With the limit at 9, eight files keep the button visible and a ninth hides it; deleting
        // one brings it back.
        mBtnAdd.setVisibility(mAttachments.size() < mFileNumLimit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick of this request that has a uri goes on; a cancel or another
        // request code does nothing.
        if (requestCode != REQUEST_CODE_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        // The name checked is the provider's display name, so a file is judged by its extension,
        // not by its content.
        if (!isSupported(name)) {
            ToastManager.showToastShort(TaltevoApp.getContext(), R.string.editor_file_unsupported);
            return;
        }
        // A failed copy returns null and adds nothing, without a toast.
        String path = copy(uri, name);
        if (path == null) {
            return;
        }
        // The size is measured on the local copy. With a 5 MB limit the bound is 5 × 1024 × 1024 =
        // 5,242,880 bytes, and the long factor keeps large limits from overflowing int. A larger
        // copy is deleted and not attached.
        if (mFileSizeLimit > 0 && new File(path).length() > mFileSizeLimit * 1024L * 1024L) {
            new File(path).delete();
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.editor_file_too_large, mFileSizeLimit));
            return;
        }
        AttachmentDTO dto = new AttachmentDTO();
        dto.setContentType(CONTENT_TYPE_FILE);
        dto.setContentUri(path);
        // Both uri and url point at the local copy, and the row shows that file's name.
        dto.setContentUrl(path);
        dto.setMetadata(mMetaData);
        mAttachments.add(dto);
        updateViews();
    }

    private static String displayName(Uri uri) {
        // Only content uris have a provider to ask. For other schemes, or when the query throws or
        // gives no name, the last path segment is used, e.g. "b.txt" for a uri ending in /a/b.txt,
        // and "file" when there is no segment.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = TaltevoApp.getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // no name from the provider: the uri's last segment is used
            }
        }
        return uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
    }

    /**
     * Whether a file of this name may be attached (any, when no extensions are set).
     */
    public boolean isSupported(String name) {
        if (mSupportFileExtensions == null || mSupportFileExtensions.length == 0) {
            return true;
        }
        // Matching ignores case and needs a dot before the extension. With extensions {"PDF", "
        // doc"}, "Report.pdf" and "x.DOC" pass but "pdf" alone fails. Blank entries are skipped,
        // and a null name matches nothing.
        String lower = name == null ? "" : name.toLowerCase();
        for (String extension : mSupportFileExtensions) {
            if (!TextUtils.isEmpty(extension) && lower.endsWith("." + extension.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static String copy(Uri uri, String name) {
        // The time prefix gives each pick its own file name, so picking the same document twice
        // keeps two copies.
        File file = FileManager.getTempFile(TaltevoApp.getContext(), System.currentTimeMillis() + "_" + name);
        File dir = file.getParentFile();
        // The folder is made first because FileOutputStream cannot create a missing parent
        // directory.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = TaltevoApp.getContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // try-with-resources closes both streams before the path is used.
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public List<AttachmentDTO> getAttachments() {
        // Returns a copy, so callers can't change the field's list.
        return new ArrayList<>(mAttachments);
    }

    /**
     * Replaces the whole list (null empties it) and redraws. The given DTOs are not checked
     * against the count, size or extension limits.
     */
    public void setAttachments(List<AttachmentDTO> attachments) {
        mAttachments.clear();
        if (attachments != null) {
            mAttachments.addAll(attachments);
        }
        updateViews();
    }

    /**
     * Changes only the check; the "*" marker drawn in getView stays as it was.
     */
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

    /**
     * Goes onto each file added after this call; files already in the list keep their metadata.
     */
    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public void setFileNumLimit(int limit) {
        mFileNumLimit = limit;
        updateViews();
    }

    /**
     * The largest file accepted, in MB (0: any size).
     */
    public void setFileSizeLimit(int limit) {
        // Read only when a file is picked, so files already attached are not checked again.
        mFileSizeLimit = limit;
    }

    public void setSupportFileExtensions(String[] extensions) {
        mSupportFileExtensions = extensions;
    }

    @Override
    public boolean checkValid() {
        // Only an empty required list fails; an optional field always passes.
        if (mRequired && mAttachments.isEmpty()) {
            ToastManager.showToastShort(TaltevoApp.getContext(),
                    TaltevoApp.getContext().getString(R.string.editor_attachment_required, mTitle == null ? "" : mTitle));
            return false;
        }
        return true;
    }

    /**
     * Attachments are not kept in drafts: both draft methods do nothing.
     */
    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
