/*
 * Sets up the general post editor. After the base class inflates the form, inflateSubLayout finds
 * the visible-scope submenu and the tag field by tag name. It makes the submenu open the scope
 * chooser and hides it unless SceneHelper.isPmAdmin() returns true. Both fields are assigned only
 * in inflateSubLayout, so they are unset until it runs.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.app.AppConstants;

public class PostEditorOfGeneral extends PostEditor implements AppConstants {

    private EditTag mEditTag;
    public EditSubMenu mSubMenuOfVisibleScope;
    private Context mContext;

    public PostEditorOfGeneral(Context context) {
        mContext = context;
    }

    @Override
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup container) {
        // Base inflation runs before the tag-name lookups below, which search the editor's fields.
        super.inflateSubLayout(onRequest, inflater, container);

        mSubMenuOfVisibleScope = (EditSubMenu) findEditViewByTagName("visible_scope");
        if (mSubMenuOfVisibleScope != null) {
            mSubMenuOfVisibleScope.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    // Scope and item ids are read when the submenu is clicked rather than at
                    // inflation, so values set after the layout was built are used.
                    Intent intent = PostVisibleScopeChosenFragment.buildIntent(mContext, getScopeId(), getItemId());
                    // Request code 3 is the same code every editor in this package uses for the
                    // scope chooser.
                    mSubMenuOfVisibleScope.startActivityForResult(intent, 3);
                }
            });

            // Only property admins may choose the visible scope
            if (mSubMenuOfVisibleScope.getView() != null) {
                // When this is false, the view is set to GONE but its click listener stays
                // attached.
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
        // Fixed embedded app id; the other editors here return different fixed ids.
        return 0L;
    }

    @Override
    public long getContentCategory() {
        return 1L;
    }
}
