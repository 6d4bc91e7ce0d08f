/*
 * Collects a list of EditView widgets for a post editor, inflates their body, header and footer
 * views into the given layouts, and builds the post from them. Subject and content come from
 * format strings whose ${name} placeholders are replaced with the text of the view whose tag code
 * equals the hash of name. Inflating the body also sends a topic-scope REST request through the
 * PostHandler, so setPostHandler must be called before inflateSubLayout. The request's callback
 * caches the returned scopes and preselects one in the "visible_scope" submenu. The scope getters
 * look up that submenu once and keep it, and fall back to the forum ids set on the editor when it
 * is absent.
 */
package com.taltevo.android.editor.post;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.TopicSendScopeCache;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.rest.scope.GetTopicSentScopesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.ui.forum.ForumGetTopicSentScopesRestResponse;
import com.taltevo.rest.ui.forum.GetTopicSentScopeCommand;
import com.taltevo.rest.ui.forum.SelectorBooleanFlag;
import com.taltevo.rest.ui.forum.TopicScopeDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostEditor implements RestCallback {
    public static final String TAG = "tag";
    public static final String TAG_CATEGORY_CONSTANT = "category_constant";
    public static final String TAG_VISIBLE_SCOPE = "visible_scope";
    public static final String TAG_FILE = "category_file";
    public static final String TAG_ATTACHMENTS = "attachments";

    //matches ${name} placeholders in the title and content formats
    private static final String TAG_NAME_PATTERN = "\\$\\{\\S+?\\}";
    /**
     * Compiled once and shared by every instance; the lazy \S+? makes "${a}${b}" give two matches
     * instead of one spanning both.
     */
    private static final Pattern PATTERNS = Pattern.compile(TAG_NAME_PATTERN);

    /**
     * Filled on first use by the scope getters or initDefaultSendScope and then reused, so the
     * view list should be complete before any of them runs.
     */
    private EditSubMenu scopeSubMenu;

    /**
     * When nonzero, a leaf scope with this forum id is preselected in place of the server's
     * default scope.
     */
    private long targetForumId;
    /**
     * Used by getScopeId only when there is no scope submenu, and preferred over targetForumId
     * when positive.
     */
    private long defaultForumId;
    private long contentCategoryId;
    private String tag;
    public String titleFormat;
    public String contentFormat;

    /**
     * Insertion order sets the order of inflated children and decides which view
     * findEditViewByTagName returns when tag codes collide.
     */
    private ArrayList<EditView> editViews;
    private PostHandler mPostHandler;
    private static final int REST_GET_POST_SCOPE = 1;

    public PostEditor() {
        editViews = new ArrayList<>();
        targetForumId = 0;
        defaultForumId = 0;
        contentCategoryId = 0;
    }

    public PostEditor addEditView(EditView view) {
        editViews.add(view);
        return this;
    }

    public void removeEditView(EditView view) {
        editViews.remove(view);
    }


    /**
     * Views that return null from getView add nothing; after all views are added the scope request
     * is sent, which throws if no PostHandler was set.
     */
    public void inflateSubLayout(OnRequest listener, LayoutInflater inflater, ViewGroup layout) {
        for (EditView view : editViews) {
            view.setOnEditViewRequest(listener);
            View child = view.getView(inflater, layout);
            if (child == null) {
                continue;
            }
            layout.addView(child);
        }
        getTopicSendScopes();
    }

    /**
     * Same loop as inflateSubLayout but for header views, and it sends no request.
     */
    public void inflateHeaderLayout(OnRequest listener, LayoutInflater inflater, ViewGroup layout) {
        for (EditView view : editViews) {
            view.setOnEditViewRequest(listener);
            View child = view.getHeaderView(inflater, layout);
            if (child == null) {
                continue;
            }
            layout.addView(child);
        }
    }

    /**
     * Footer counterpart of inflateHeaderLayout; also sends no request.
     */
    public void inflateFooterLayout(OnRequest listener, LayoutInflater inflater, ViewGroup layout) {
        for (EditView view : editViews) {
            view.setOnEditViewRequest(listener);
            View child = view.getFooterView(inflater, layout);
            if (child == null) {
                continue;
            }
            layout.addView(child);
        }
    }

    public long getScopeId() {
        if (null == scopeSubMenu) {
            scopeSubMenu = (EditSubMenu) findEditViewByTagName(TAG_VISIBLE_SCOPE);
        }
        // Example: with no scope submenu, defaultForumId 5 and targetForumId 9 give 5, while
        // defaultForumId 0 gives 9.
        return null != scopeSubMenu ? scopeSubMenu.getScopeId() : (defaultForumId > 0 ? defaultForumId : targetForumId);
    }

    /**
     * @return the item id of the selected scope, 0 when there is no scope menu
     */
    public long getItemId() {
        if (null == scopeSubMenu) {
            scopeSubMenu = (EditSubMenu) findEditViewByTagName(TAG_VISIBLE_SCOPE);
        }
        return null != scopeSubMenu ? scopeSubMenu.getItemId() : 0;
    }

    /**
     * @return the visible region id of the selected scope, 0 when there is no scope menu
     */
    public long getVisibleRegionId() {
        if (null == scopeSubMenu) {
            scopeSubMenu = (EditSubMenu) findEditViewByTagName(TAG_VISIBLE_SCOPE);
        }
        return null != scopeSubMenu ? scopeSubMenu.getVisibleRegionId() : 0;
    }

    public byte getVisibleRegionType() {
        if (null == scopeSubMenu) {
            scopeSubMenu = (EditSubMenu) findEditViewByTagName(TAG_VISIBLE_SCOPE);
        }
        return null != scopeSubMenu ? scopeSubMenu.getVisibleRegionType() : (byte) 0;
    }

    public void setTargetForum(long targetForumId) {
        this.targetForumId = targetForumId;
    }

    public void setDefaultForum(long defaultForumId) {
        this.defaultForumId = defaultForumId;
    }

    public void setContentCategory(long categoryId) {
        this.contentCategoryId = categoryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A submenu under the "tag" name supplies its tags, an EditTag its single tag, and otherwise
     * the value from setTag is used, with "" for null or empty.
     */
    public String getTags() {
        EditView editView = findEditViewByTagName(TAG);

        if (editView instanceof EditSubMenu) {
            return ((EditSubMenu) editView).getTags();
        }

        if (editView instanceof EditTag) {
            return ((EditTag) editView).getTag();
        }

        return !TextUtils.isEmpty(tag) ? tag : "";
    }

    public void setPostHandler(PostHandler postHandler) {
        this.mPostHandler = postHandler;
    }

    /**
     * Returns null both when no attachments view exists and when the view under that name is not
     * an EditAttachments.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        EditView editView = findEditViewByTagName(TAG_ATTACHMENTS);

        if (null == editView) {
            return null;
        }

        if (editView instanceof EditAttachments) {
            return ((EditAttachments) editView).getAttachments();
        }
        return null;

    }

    public Long getEmbedAppId() {
        return null;
    }

    public String getEmbedJson() {
        return null;
    }

    public long getContentCategory() {
        return this.contentCategoryId;
    }

    /**
     * Null when titleFormat was never set; otherwise the formatted text with surrounding
     * whitespace removed.
     */
    public String getSubject() {
        String subject = null;
        if (null != titleFormat) {
            subject = format(titleFormat);
            subject = subject.trim();
        }
        return subject;
    }

    public String getContent() {
        String content = null;
        if (null != contentFormat) {
            content = format(contentFormat);
            content = content.trim();
        }
        return content;
    }

    /**
     * Example: "${title} - ${body}" with only a title view holding "Hi" gives "Hi - ${body}",
     * because placeholders without a matching view are left as they are. If no placeholder matches
     * a view, the original format is returned unchanged.
     */
    private String format(String format) {
        Matcher m = PATTERNS.matcher(format);
        String result = null;

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (start == -1) {
                continue;
            }

            if (end == -1) {
                continue;
            }
            // Drops the leading "${" and trailing "}" to get the bare name.
            String name = format.substring(start + 2, end - 1);
            EditView editView = findEditViewByTagName(name);
            if (null == editView) {
                continue;
            }

            if (null == result) {
                // The first replacement works on the format and later ones on the running result;
                // quoteReplacement keeps any $ or \ in the user's text literal.
                result = format.replaceAll("\\$\\{" + name + "\\}", Matcher.quoteReplacement(editView.getString()));
            } else {
                result = result.replaceAll("\\$\\{" + name + "\\}", Matcher.quoteReplacement(editView.getString()));
            }
        }

        return null != result ? result : format;
    }

    public EditView findEditViewByTagName(String tagName) {
        // Only hash codes are compared, so two names with equal hashCode resolve to the same view,
        // the first in list order.
        int tagCode = tagName.hashCode();
        for (EditView editView : editViews) {
            if (tagCode == editView.getTagCode()) {
                return editView;
            }
        }
        return null;
    }

    /**
     * Stops at the first view that reports invalid, so later views are not checked.
     */
    public boolean checkValid() {
        for (EditView editView : editViews) {
            if (!editView.checkValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Destroys every view and then empties the list, so later lookups return null.
     */
    public void destroy() {
        for (EditView editView : editViews) {
            editView.destroy();
        }
        editViews.clear();
    }

    public void interrupt() {
        for (EditView editView : editViews) {
            editView.onInterrupt();
        }
    }

    /**
     * 获取所有话题范围接口
     */
    private void getTopicSendScopes() {
        // Asks for scopes of type "discovery" in the current scene; the id lets the response be
        // told apart in callbacks.
        GetTopicSentScopeCommand cmd = new GetTopicSentScopeCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setScopeType("discovery");
        GetTopicSentScopesRequest topicSendScopesRequest = new GetTopicSentScopesRequest(TaltevoApp.getContext(), cmd);
        topicSendScopesRequest.setId(REST_GET_POST_SCOPE);
        topicSendScopesRequest.setRestCallback(this);
        mPostHandler.call(topicSendScopesRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes that every response reaching this callback comes from the scope
        // request.
        ForumGetTopicSentScopesRestResponse mResponse = (ForumGetTopicSentScopesRestResponse) response;
        List<TopicScopeDTO> dtos = mResponse.getResponse();

        if (dtos == null) {
            return true;
        }
        // A null or empty list returns before the cache update, so the cache and the submenu keep
        // their previous state.
        if (dtos.size() <= 0) {
            return true;
        }
        //将话题发送范围更新至数据库中
        TopicSendScopeCache.updateAll(TaltevoApp.getContext(), dtos);
        initDefaultSendScope(dtos);

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorMsg) {
        // Errors are ignored and the submenu keeps whatever scope it already had.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    /**
     * 初始化发送范围，可能获取后台默认范围，也可能带有目标范围
     *
     * @param dtos
     */
    private void initDefaultSendScope(List<TopicScopeDTO> dtos) {
        if (null == scopeSubMenu) {
            scopeSubMenu = (EditSubMenu) findEditViewByTagName(TAG_VISIBLE_SCOPE);
        }

        if (null == scopeSubMenu) {
            return;
        }

        /**
         * 设置current scope,角标及默认ScopeId,有指定目标时优先获取指定目标，没有时候取默认，空值时取0 ，切勿为null
         * */
        if (null == dtos) {
            scopeSubMenu.setCurrentScope(0L, 0L, "", null, null, false);
            return;
        } else {
            if (dtos.size() == 0) {
                scopeSubMenu.setCurrentScope(0L, 0L, "", null, null, false);
                return;
            }
        }

        TopicScopeDTO targetDto = null;
        TopicScopeDTO defaultDto = null;
        // Only entries with leafFlag 1 count. Example: A is a leaf flagged default and B is a leaf
        // whose forumId equals targetForumId, so B is chosen; if several match, the last one in
        // the list wins.
        for (TopicScopeDTO dto : dtos) {
            if (null == dto) {
                continue;
            }

            if (null == dto.getLeafFlag()) {
                continue;
            }

            if (dto.getLeafFlag() != 1) {
                continue;
            }

            if (targetForumId != 0) {
                if (null != dto.getForumId() && dto.getForumId() == targetForumId) {
                    targetDto = dto;
                }
            }

            if (null == dto.getDefaultFlag()) {
                continue;
            }

            if (dto.getDefaultFlag() != SelectorBooleanFlag.TRUE.getCode()) {
                continue;
            }

            defaultDto = dto;
        }

        defaultDto = null != targetDto ? targetDto : defaultDto;

        // With neither a target nor a default match, the submenu is left unchanged.
        if (null == defaultDto) {
            return;
        }

        scopeSubMenu.setCurrentScope(defaultDto.getId(), defaultDto.getForumId(), defaultDto.getName(), defaultDto.getVisibleRegionId(), defaultDto.getVisibleRegionType(), false);
    }

}
