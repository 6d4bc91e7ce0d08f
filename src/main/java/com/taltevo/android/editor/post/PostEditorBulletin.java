/*
 * Bulletin variant of the post editor. After the base inflation, which also sends the scope
 * request, it makes the "visible_scope" submenu open the bulletin scope chooser. The chooser is
 * started for result with request code 8 and given the current scope id.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.PostVisibleScopeChoosenForBulletinFragment;

public class PostEditorBulletin extends PostEditor {
    private Context mContext;
    public EditSubMenu mSubMenuOfVisibleScope;

    public PostEditorBulletin(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void inflateSubLayout(OnRequest listener, LayoutInflater inflater, ViewGroup layout) {
        super.inflateSubLayout(listener, inflater, layout);
        // Kept in its own field, separate from the base class's cached submenu; the literal is the
        // same name as TAG_VISIBLE_SCOPE.
        mSubMenuOfVisibleScope = (EditSubMenu) findEditViewByTagName("visible_scope");

        if (mSubMenuOfVisibleScope == null) {
            return;
        }

        mSubMenuOfVisibleScope.setOnClickListener(new EditSubMenu.onClickListener() {
            @Override
            public void onClick() {
                // getScopeId is read at click time, so the chooser opens on the latest selected
                // scope.
                Intent intent = PostVisibleScopeChoosenForBulletinFragment.buildIntent(mContext, getScopeId());
                mSubMenuOfVisibleScope.startActivityForResult(intent, 8);
            }
        });
    }

    @Override
    public String getSubject() {
        // Returns the same value as the base class.
        return super.getSubject();
    }
}
