/*
 * Builds REST commands for service alliance features, from yellow-page topics and enterprise lists
 * to custom requests and comments, and sends them through the request handler. Each public method
 * fills a command, wraps it in a request bound to the activity and tags it with an id from
 * ServiceAllianceConstant. It then registers this object as the RestCallback and passes the built
 * request to call(), which the subclass implements. Results come back asynchronously through
 * onRestComplete, onRestError and onRestStateChanged, which forward to onComplete, onError and
 * onStateChanged. One subclass instance therefore sees every request it sent and tells them apart
 * by request id.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.app.Activity;

import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.comment.request.ListCommentsRequest;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.modual.servicealliance.rest.AddCustomRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetCustomRequestTemplateRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetServiceAllianceDisplayModeRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetServiceAllianceRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceCategoriesRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceEnterpriseRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.user.AddRequestCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.yellowPage.GetServiceAllianceCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;

import java.util.List;

public abstract class ServiceAllianceHandler extends RequestHandler implements RestCallback {

    /**
     * This activity is given to every request built here and to the RequestHandler superclass.
     */
    private final Activity mContext;

    public ServiceAllianceHandler(Activity context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Looks up the topic of the given type for the current community, with the owner type fixed to
     * "community".
     */
    public void getYellowPageTopic(long type) {
        GetServiceAllianceCommand cmd = new GetServiceAllianceCommand();
        cmd.setOwnerType("community");
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setType(type);

        GetServiceAllianceRequest request = new GetServiceAllianceRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REST_YELLOW_PAGE_TOPIC);
        request.setRestCallback(this);
        // request.call() builds the Volley request, and call(...) is the subclass hook that runs
        // it; the category activity runs it through executeRequest.
        call(request.call());
    }

    public void listCategories(Long parent, String ownerType, Long ownerId) {
        ListServiceAllianceCategoriesCommand cmd = new ListServiceAllianceCategoriesCommand();
        cmd.setParentId(parent);

        ListServiceAllianceCategoriesRequest request = new ListServiceAllianceCategoriesRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REST_CATEGORIES);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Fetches one page of service alliance enterprises. categoryId must be non-null, because
     * comparing it with 0 unboxes it, and a value of 0 leaves the category unset. A null
     * nextPageAnchor or pageSize is also left off the command. The category activity calls this
     * with category 0, anchor null and page size 2.
     */
    public void getServiceAllianceEnterpriseList(Long ownerId, String ownerType,
                                                 Long parentId, Long categoryId, Long type, Long nextPageAnchor, Integer pageSize) {
        GetServiceAllianceEnterpriseListCommand cmd = new GetServiceAllianceEnterpriseListCommand();
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setParentId(parentId);
        if (categoryId != 0) {
            cmd.setCategoryId(categoryId);
        }
        cmd.setType(type);
        if (null != nextPageAnchor) {
            cmd.setNextPageAnchor(nextPageAnchor);
        }
        if (null != pageSize) {
            cmd.setPageSize(pageSize);
        }
        ListServiceAllianceEnterpriseRequest request = new ListServiceAllianceEnterpriseRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Requests the display mode for a parent id; the response comes back tagged
     * GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID.
     */
    public void getServiceAllianceDisplayMode(Long parentId) {
        GetServiceAllianceDisplayModeCommand cmd = new GetServiceAllianceDisplayModeCommand();
        cmd.setParentId(parentId);
        GetServiceAllianceDisplayModeRequest request = new GetServiceAllianceDisplayModeRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Sends requestJson with its templateType. organizationId goes out as the creator organization
     * id, and every other argument is set on the command unchanged, nulls included.
     */
    public void addCustomRequest(String requestJson, String templateType, String ownerType, Long ownerId, Long type, Long categoryId, Long organizationId, Long serviceAllianceId, List<RequestAttachmentsDTO> attachments) {
        AddRequestCommand cmd = new AddRequestCommand();
        cmd.setRequestJson(requestJson);
        cmd.setTemplateType(templateType);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setType(type);
        cmd.setCategoryId(categoryId);
        cmd.setCreatorOrganizationId(organizationId);
        cmd.setServiceAllianceId(serviceAllianceId);
        cmd.setAttachments(attachments);
        AddCustomRequest request = new AddCustomRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_ADD_CUSTOM_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }
    /**
     * Fetches the template for a template type, the same kind of value that addCustomRequest sends
     * as templateType.
     */
    public void getCustomRequestTemplate(String tempLateType) {
        final GetCustomRequestTemplateCommand cmd = new GetCustomRequestTemplateCommand();
        cmd.setTemplateType(tempLateType);

        GetCustomRequestTemplateRequest request = new GetCustomRequestTemplateRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_GET_CUSTOM_REQUEST_TEMPLATE_ID);
        request.setRestCallback(this);
        call(request.call());
    }
    /**
     * Lists the comments for ownerToken, using anchor as the page anchor.
     */
    public void listComments(String ownerToken, Long anchor) {
        ListCommentsCommand cmd = new ListCommentsCommand();
        cmd.setOwnerToken(ownerToken);
        cmd.setPageAnchor(anchor);
        ListCommentsRequest request = new ListCommentsRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_LIST_COMMENTS_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * parentToken is sent as the parent comment id, and the request is tagged
     * REQUEST_ADD_COMMENT_REQUEST_ID.
     */
    public void addComment(String ownerToken, Long parentToken, String content, String contentType, List<AttachmentDescriptor> attachments) {
        AddCommentCommand cmd = new AddCommentCommand();
        cmd.setOwnerToken(ownerToken);
        cmd.setParentCommentId(parentToken);
        cmd.setContent(content);
        cmd.setContentType(contentType);
        cmd.setAttachments(attachments);

        AddCommentRequest request = new AddCommentRequest(mContext, cmd, 0L);
        request.setId(ServiceAllianceConstant.REQUEST_ADD_COMMENT_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Always reports the response as handled by returning true after the subclass's onComplete
     * runs.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    /**
     * Unlike completion, the return value here comes from the subclass's onError; the category
     * activity returns false after showing its failed state.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        return onError(request, i, s);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * Subclasses receive every state change of requests sent from here through this hook.
     */
    public abstract void onStateChanged(final RestRequestBase request, final RestRequestBase.RestState state);
}
