/*
 * Sets up the used-and-rental post editor. After base inflation, it makes the visible-scope
 * submenu open the scope chooser with request code 3. getEmbedJson serializes a
 * UsedAndRentalCommand whose id is the current scope id and whose status is OPEN. The submenu
 * stays visible for every user, and no tag field is looked up.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.UsedAndRentalCommand;
import com.taltevo.rest.forum.UsedAndRentalStatus;

public class PostEditorUsedAndRental extends PostEditor {

    public EditSubMenu subMenuOfVisibleScope;
    private Context context;

    public PostEditorUsedAndRental(Context context) {
        this.context = context;
    }

    @Override
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup container) {
        super.inflateSubLayout(onRequest, inflater, container);

        subMenuOfVisibleScope = (EditSubMenu) findEditViewByTagName("visible_scope");
        if (subMenuOfVisibleScope != null) {
            subMenuOfVisibleScope.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    // Ids are fetched at click time, so a scope set after inflation is still used.
                    Intent intent = PostVisibleScopeChosenFragment.buildIntent(context, getScopeId(), getItemId());
                    subMenuOfVisibleScope.startActivityForResult(intent, 3);
                }
            });
        }
    }

    @Override
    public Long getEmbedAppId() {
        return 28L;
    }

    @Override
    public String getEmbedJson() {
        UsedAndRentalCommand command = new UsedAndRentalCommand();
        // The command's id is taken from getScopeId(), not from getItemId().
        command.setId(getScopeId());
        // Each listing built here is sent with the code of the OPEN status.
        command.setStatus(UsedAndRentalStatus.OPEN.getCode());
        return GsonHelper.toJson(command);
    }
}
