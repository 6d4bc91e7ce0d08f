/*
 * Sets up the organization task editor. After base inflation, it makes the visible-scope submenu
 * open the scope chooser. getEmbedJson then wraps the post subject as a task description with
 * UNPROCESSED status in a CreateOrganizationTaskCommand and serializes it to JSON. Unlike the
 * general and poll editors, this class never hides the submenu, whatever SceneHelper would report.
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
import com.taltevo.rest.organization.CreateOrganizationTaskCommand;
import com.taltevo.rest.organization.OrganizationTaskStatus;

public class PostEditorOrganizationTask extends PostEditor {

    public EditSubMenu subMenuOfVisibleScope;
    private Context context;

    public PostEditorOrganizationTask(Context context) {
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
                    // Scope and item ids are read when the submenu is clicked, and the result
                    // comes back under request code 3.
                    Intent intent = PostVisibleScopeChosenFragment.buildIntent(context, getScopeId(), getItemId());
                    subMenuOfVisibleScope.startActivityForResult(intent, 3);
                }
            });
        }
    }

    @Override
    public Long getEmbedAppId() {
        return 27L;
    }

    @Override
    public String getEmbedJson() {
        CreateOrganizationTaskCommand command = new CreateOrganizationTaskCommand();
        // The post's subject is reused as the task description; no separate description field is
        // read.
        command.setDescription(getSubject());
        // Each new task is sent with the code of the UNPROCESSED status.
        command.setTaskStatus(OrganizationTaskStatus.UNPROCESSED.getCode());
        return GsonHelper.toJson(command);
    }
}
