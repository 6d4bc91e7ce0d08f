/*
 * Maps route paths to app screens and actions. Each public static method carries a @Router
 * annotation naming its path and the bundle keys it expects, listed by type as string, long, int
 * or byte params, and receives a Context plus a Bundle holding those values. The methods never
 * call one another. Each reads its parameters, sometimes checks the current user id in
 * LocalPreferences or a local cache, and then starts an activity, a fragment host, a service, a
 * system intent, an internal route or a REST request. A key that is missing reads as 0 for long,
 * int and byte getters and as null for strings, so several handlers treat 0 as "not given".
 */
package com.taltevo.android.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.group.fragment.PublicGroupInfoForCreatorFragment;
import com.taltevo.android.group.fragment.PublicGroupInfoFragment;
import com.taltevo.android.group.fragment.PublicGroupListActivity;
import com.taltevo.android.group.services.JoinGroupByQRCodeService;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.rest.AclinkRemoteOpenByHardwareIdRequest;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalListFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceCateActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.List;

public class RouterByAction {

    /**
     * Accepts the route and does nothing, so a link with this path opens no screen and shows no
     * message.
     */
    @Router("action/none")
    public static void actionNone(Context context, Bundle bundle){
    }

    @Router("action/un-support")
    public static void actionUnsupport(Context context, Bundle bundle){
        // Shows the same short toast, using the unsupported-feature string resource, that
        // actionAccessControl falls back to.
        ToastManager.showToastShort(context, context.getString(R.string.unsupprt));
    }

    @Router(value = "launcher/app-store/more", stringParams = {"itemLocation", "itemGroup", "displayName"})
    public static void actionMoreButton(Context context, Bundle bundle){
        // Forwards the bundle unchanged, so itemLocation, itemGroup and displayName reach
        // BusinessCategoryFragment under the same keys.
        BusinessCategoryFragment.actionActivity(context, bundle);
    }

    @Router(value = "launcher/navigation", stringParams = {"title", "layoutName", "itemLocation", "entityTag"})
    public static void actionNavigation(Context context, Bundle bundle) {
        // Any of these three strings may be null when the link omits it, and the null is passed
        // straight through to LaunchpadFragment.
        String title = bundle.getString("title");
        String layoutName = bundle.getString("layoutName");
        String itemLocation = bundle.getString("itemLocation");
        LaunchpadFragment.actionActivity(context, title, layoutName, itemLocation);
    }

    @Router(value = "user/d", longParams = "userId")
    public static void actionUserDetail(Context context, Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so 0 is treated as "no user given" and the
        // route is dropped without feedback.
        long uid = bundle.getLong("userId");
        if(0 == uid){
            return;
        }

        long currentUid = LocalPreferences.getUid(context);
        // The route's id is compared with the logged-in user's id, so one link opens the right
        // screen for either person. For example, with userId 42 and current uid 42 the profile
        // editor opens; with userId 43 the read-only user info screen for 43 opens.
        if(uid == currentUid) {
            MyProfileEditorActivity.actionActivity(context);
        } else {
            UserInfoActivity.actionActivity(context, uid);
        }
    }

    @Router(value = "family/d", longParams = {"familyId", "inviterId"})
    public static void actionFamilyDetails(Context context, Bundle bundle) {
        // getLong never returns null and a missing key yields 0, so the toast-and-return below is
        // what stops a link that has no family id.
        Long familyId = bundle.getLong("familyId");

        if (familyId == null || familyId == 0) {
            ToastManager.showToastShort(context, R.string.toast_family_detail_invalid_id);
            return;
        }

        // The family must already be in the local EntityCache under the FAMILY entity type; with
        // no cached entry a fixed toast is shown and nothing opens.
        Entity entity = EntityCache.get(context, UserCurrentEntityType.FAMILY.getCode(), familyId);
        if(null != entity){
            try {
                FamilyDTO membership = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
                if(membership == null){
                    ConversationActivity.actionConversation(context, 6, familyId);
                }else if(membership.getId() == null){
                    ConversationActivity.actionConversation(context, 6, familyId);
                }else if(membership.getMembershipStatus() == null){
                    ConversationActivity.actionConversation(context, 6, familyId);
                }else if(membership.getMembershipStatus() == GroupMemberStatus.ACTIVE.getCode()){
                    ConversationActivity.actionConversation(context, 2, familyId);
                }else {
                    ConversationActivity.actionConversation(context, 6, familyId);
                }
            } catch (Exception e) {
                // A JSON parse failure is only printed, so the user sees no screen and no toast in
                // that case.
                e.printStackTrace();
            }
        }else{
            ToastManager.showToastShort(context, "您还没有加入该家庭");
        }
    }

    @Router(value = "group/d", byteParams = {"privateFlag"}, longParams = {"groupId", "inviterId"}, stringParams = {"scanJoinUrl"})
    public static void actionGroupDetails(Context context, Bundle bundle) {
        Byte privateFlag = bundle.getByte("privateFlag");
        Long groupId = bundle.getLong("groupId");
        Long inviterId = bundle.getLong("inviterId");

        // For a private group the method always returns inside this branch, so the cache lookup
        // and the public group screens below apply only to groups that are not private.
        if(privateFlag != null && privateFlag == GroupPrivacy.PRIVATE.getCode()) {
            String scanJoinUrl = bundle.getString("scanJoinUrl");
            if(!Utils.isNullString(scanJoinUrl)) {
                StringBuilder builder = new StringBuilder(scanJoinUrl);
                // The join parameters are appended with "&" when the URL already has a query
                // string and with "?" otherwise. For example, "join?a=1" with groupId 5, current
                // uid 7 and inviterId 9 becomes "join?a=1&groupId=5&userId=7&inviterId=9".
                String split = scanJoinUrl.contains("?") ? "&" : "?";
                builder.append(split).append("groupId=").append(groupId);
                long userId = LocalPreferences.getUid(context);
                String scanUrl = builder.append("&userId=").append(userId).
                        append("&inviterId=").append(inviterId).toString();
                UrlHandler.redirect(context, scanUrl);
            } else {
                // With no scan URL, the QR-code join service is started directly with the group
                // and inviter ids, and a missing inviterId arrives as 0.
                JoinGroupByQRCodeService.startService(context, groupId, inviterId);
            }

            return;
        }

        // When the group is not cached locally, the public info screen opens as a default, and the
        // same happens when the creator is unknown.
        GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, groupId);
        if (groupDTO == null) {
            PublicGroupInfoFragment.action(context, groupId);
            return;
        }

        if(groupDTO.getCreatorUid() == null) {
            PublicGroupInfoFragment.action(context, groupId);
            return;
        }

        // The creator id is a boxed value compared with the primitive uid, so it is unboxed here.
        // The null check above must stay before this line, or a null creator would throw.
        if (groupDTO.getCreatorUid() == LocalPreferences.getUid(context)) {
            PublicGroupInfoForCreatorFragment.actionActivity(context, groupId);
        } else {
            PublicGroupInfoFragment.action(context, groupId);
        }
    }

    @Router(value = "action/download", stringParams = {"androidUrl","iosUrl"})
    public static void actionDownloadApp(Context context, Bundle bundle) {
        // Only androidUrl is read. iosUrl is accepted by the route but not used on this platform,
        // and the URL is handed to whatever app handles ACTION_VIEW.
        String downloadUrl = bundle.getString("androidUrl");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        context.startActivity(intent);
    }

    @Router(value = "activity/check-in", longParams = {"forumId", "topicId", "activityId"})
    public static void actionActivityCheckIn(Context context, Bundle bundle){
        long forumId = bundle.getLong("forumId");
        long topicId = bundle.getLong("topicId");
        long activityId = bundle.getLong("activityId");
        // The three ids are passed straight to the check-in service, and any id the link omits
        // arrives as 0.
        CheckInActivityService.startService(context, forumId, topicId, activityId);
    }

    @Router(value = "message/open-session", longParams = {"dstChannelId", "srcChannelId", "senderUid"}, stringParams = {"dstChannel", "srcChannel"})
    public static void actionOpenSession(Context context, Bundle bundle){
        String dstChannel = bundle.getString("dstChannel");
        String srcChannel = bundle.getString("srcChannel");
        // These ids are boxed from getLong, so they are never null here; a missing id reads as 0,
        // which is why the src check below also tests for 0.
        Long dstChannelId = bundle.getLong("dstChannelId");
        Long srcChannelId = bundle.getLong("srcChannelId");
        Long senderUid = bundle.getLong("senderUid");
        ChannelType dstChannelType = ChannelType.fromCode(dstChannel);
        ChannelType srcChannelType = ChannelType.fromCode(srcChannel);

        // 需要该 src 参数 判断是否是 1v1
        if (null != srcChannelType && null != srcChannelId && srcChannelId != 0) {
            // When a valid source channel is present, both the source and destination channels are
            // passed on, and the destination type is not examined.
            ConversationActivity.actionActivity(context, srcChannel, srcChannelId, dstChannel, dstChannelId, senderUid);
            return;
        }

        // Without a source channel, the destination type decides the call. A GROUP destination
        // opens with no second channel (null and 0L). A USER destination opens with the sender as
        // the first channel and the destination as the second. Any other type, or a code that
        // fromCode does not resolve, opens nothing.
        if (dstChannelType == ChannelType.GROUP) {
            ConversationActivity.actionActivity(context, dstChannel, dstChannelId, null, 0L, senderUid);
        } else if (dstChannelType == ChannelType.USER) {
            ConversationActivity.actionActivity(context, ChannelType.USER.getCode(), senderUid, dstChannel, dstChannelId, senderUid);
        }
    }

    @Router(value = "message/send", longParams = {"dstChannelId"}, stringParams = {"dstChannel"})
    public static void actionSendMessage(Context context, Bundle bundle){
        String dstChannel = bundle.getString("dstChannel");
        Long dstChannelId = bundle.getLong("dstChannelId");

        long uid = LocalPreferences.getUid(context);
        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        // The participants are the destination channel followed by the current user as a USER
        // channel. This temporary session exists only so that its session type can be read.
        List<MessageChannel> participantChannel = new ArrayList<>();
        MessageChannel srcChannel = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(uid));
        MessageChannel dstChannel0 = new MessageChannel(dstChannel, String.valueOf(dstChannelId));
        participantChannel.add(dstChannel0);
        participantChannel.add(srcChannel);
        MessageSession messageSession = new MessageSession();
        messageSession.setParticipants(participantChannel);
        MessageSessionType type = messageSession.getSessionType();
        // Each recognised session type replaces the temporary session with the one kept by
        // MessageSessionManager. Both user-to-user kinds look up by dstChannelId, while
        // user-to-group also passes the current uid. A type that matches no case keeps the
        // temporary session.
        switch (type){
            case GROUP_SESSION:
                messageSession = messageSessionManager.getGroupSession(dstChannelId);
                break;
            case U2U_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId);
                break;
            case U2U_CONTEXT_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId);
                break;
            case U2G_SESSION:
                messageSession = messageSessionManager.getUserToGroupSession(uid, dstChannelId);
                break;
        }

        // back2main is set to false, and the config is serialized to JSON under "key_config"
        // instead of being passed as an object.
        ConversationConfig config = new ConversationConfig();
        config.back2main = false;
        config.messageSession = messageSession;
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("key_config", ConversationConfig.toJson(config));
        context.startActivity(intent);
    }

    @Router(value = "post/list-by-category", stringParams = {"entityTag", "displayName"}, longParams = {"forumId", "contentCategory", "actionCategory", "organizationId", "communityId", "embeddedAppId", "excludeCategories"})
    public static void actionPostByCategory(Context context, Bundle bundle){
        // displayName serves as both the screen title and the category display name.
        String title = bundle.getString("displayName");
        String entityTag = bundle.getString("entityTag");
        long forumId = bundle.getLong("forumId");
        // Visibility is always scoped to the current community, whatever community or organization
        // ids the link carries.
        byte visibleRegionType = VisibleRegionType.COMMUNITY.getCode();
        long visibleRegionId = EntityHelper.getCurrentCommunityId();
        Long contentCategory = bundle.getLong("contentCategory");
        Long actionCategory = bundle.getLong("actionCategory");
        String categoryDisplayName = bundle.getString("displayName");

        PostShotsInCategoryFragment.actionActivity(context, title, entityTag, forumId, visibleRegionType, visibleRegionId, contentCategory, actionCategory, categoryDisplayName);
    }

    @Router(value = "action/dial", stringParams = {"number"})
    public static void actionPhoneCall(Context context, Bundle bundle){
        String number = bundle.getString("number");
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to start
        // the call. The number is appended after "tel:" with no validation.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
        context.startActivity(intent);
    }

    @Router(value = "action/launch-intent", stringParams = {"pkg","download"})
    public static void actionLaunchIntent(Context context, Bundle bundle){
        String pkg = bundle.getString("pkg");
        String download = bundle.getString("download");
        PackageManager pm = context.getPackageManager();
        // PackageManager returns null when the package is not installed or has no launchable
        // activity. That null is what sends control to the download fallback.
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        if(intent == null){
            // When there is no launch intent and no download URL, the method returns silently.
            if(!TextUtils.isEmpty(download)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
                context.startActivity(intent);
            }

            return;
        }

        context.startActivity(intent);
    }

    @Router(value = "video-conference/main", stringParams = "displayName")
    public static void actionVideoConference(final Context context, Bundle bundle) {
        // The internal video-conference route is built with a fixed realm, namespace, application
        // id and the current community and entity context. The user alias is the cached user's
        // nickname.
        Route.Builder builder = new Route.Builder(context).path("zl://internal/video-conference")
                .withParam("realm", "Android_OA")
                .withParam("namespace", 1)
                .withParam("currentCommunityId", EntityHelper.getCurrentCommunityId())
                .withParam("entityContextId", EntityHelper.getEntityContextId())
                .withParam("entityContextDisplay", EntityHelper.getEntityContextDisplay())
                .withParam("displayName", bundle.getString("displayName"))
                .withParam("applicationId", "com.taltevo.android.oa")
                .withParam("userAlias", UserCacheSupport.get(context).getNickName());
        String url = builder.build().url;
        // Of the callbacks, only notFound reacts, showing a toast when no page matches the built
        // URL. Errors and the before- and after-open hooks are left empty.
        com.taltevo.android.router.Router.open(context, url, new RouterCallback() {
            @Override
            public void beforeOpen(Context context, Uri uri) {

            }

            @Override
            public void afterOpen(Context context, Uri uri) {

            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {

            }

            @Override
            public void notFound(Context context, Uri uri) {
                ToastManager.showToastShort(context, "未找到相关页面");
            }
        });
    }

    @Router(value = "yellow-page/main", longParams = {"type", "parentId"}, stringParams = {"displayType", "displayName"})
    public static void actionYellowPage(Context context, Bundle bundle) {
        // The route's "type" and "parentId" are used as the service-alliance category and the page
        // id for every layout below.
        long serviceAllianceCategory = bundle.getLong("type");
        long serviceAlliancePageId = bundle.getLong("parentId");
        String displayType = bundle.getString("displayType");
        String title = bundle.getString("displayName");
        if (!TextUtils.isEmpty(displayType)) {
            // displayType selects the layout, for example "typelist" opens the category-list
            // fragment. A non-empty value that matches no case opens nothing, while a null or
            // empty value falls back to the grid layout.
            switch (displayType) {
                case "tab":
                    ServiceAllianceTabFragment.actionActivity(context, title, serviceAllianceCategory, serviceAlliancePageId);
                    break;
                case "grid":
                    ServiceAllianceGridFragment.actionActivity(context, title, serviceAllianceCategory, serviceAlliancePageId);
                    break;
                case "list":
                    ServiceAllianceCateActivity.actionActivity(context, title, serviceAllianceCategory, serviceAlliancePageId);
                    break;
                case "typelist":
                    ServiceAllianceCategoryListFragment.actionActivity(context, title, serviceAllianceCategory, serviceAlliancePageId);
                    break;
                case "icontab":
                    ServiceAllianceIconTabFragment.actionActivity(context, title, serviceAllianceCategory, serviceAlliancePageId);
                    break;
            }
        } else {
            ServiceAllianceGridFragment.actionActivity(context, title, serviceAllianceCategory, serviceAlliancePageId);
        }
    }

    @Router(value = "group/list", intParams = {"privateFlag"})
    public static void actionGroups(Context context, Bundle bundle) {
        // A missing privateFlag reads as 0 and so opens the public group list. A value of 1 opens
        // the private list, and any other value opens nothing.
        int privateFlag = bundle.getInt("privateFlag");
        if (privateFlag == 1) {
            PrivateGroupListFragment.actionActivity(context, 1);
        } else if (privateFlag == 0) {
            PublicGroupListActivity.actionActivity(context);
        }
    }

    @Router(value = "group/list-all-public", stringParams = {"displayName"})
    public static void actionListPublicGroups(Context context, Bundle bundle) {
        // displayName is declared for the route but not read; the public group list opens with no
        // arguments.
        PublicGroupListActivity.actionActivity(context);
    }

    @Router(value = "access-control/main", intParams = {"isSupportSmart", "isSupportQR", "isSupportKeyShowing"}, stringParams = {"displayName", "doorId", "hardwareId"})
    public static void actionAccessControl(Context context, Bundle bundle) {
        AccessCapability accessCapability = new AccessCapability();
        accessCapability.setIsSupportQR(bundle.getInt("isSupportQR"));
        accessCapability.setIsSupportSmart(bundle.getInt("isSupportSmart"));
        // isSupportKeyShowing is given an explicit default of 0, while the other two flags rely on
        // getInt's own default, which is also 0.
        accessCapability.setIsShowMyKey(bundle.getInt("isSupportKeyShowing", 0));

        if(null != accessCapability){
            int isSupportQR = accessCapability.getIsSupportQR();//0表示无二维码功能
            int isSupportSmart = accessCapability.getIsSupportSmart();//0表示无移动感应功能

            // The screen opens only if QR or smart access is supported. For example, QR 0 with
            // smart 1 opens it, while 0 for both falls through to the unsupported toast.
            if( 0 != isSupportQR || 0 != isSupportSmart){
                // The capability JSON is cached before the access-control screen is started with
                // the display name and the fixed arguments 2 and 0.
                CacheDoorKey.cacheAccessCapapility(context, GsonHelper.toJson(accessCapability));//存储权限结果集的json串
                AccesscontrolActivity.actionActivity(context, bundle.getString("displayName"),2, 0);
                return;
            }
        }

        ToastManager.showToastShort(context, context.getString(R.string.unsupprt));
    }

    @Router(value = "activity/list-nearby", stringParams = {"displayName"}, intParams = {"scope"}, longParams = {"categoryId"})
    public static void actionActivities(Context context, Bundle bundle) {
        // These values are passed through unchanged, so a missing scope or categoryId arrives as
        // 0.
        String title = bundle.getString("displayName");
        int activityScope = bundle.getInt("scope");
        long unlimitedCategoryId = bundle.getLong("categoryId");

        ActivitiesFragment.actionActivity(context, title, activityScope, unlimitedCategoryId);
    }

    @Router(value = "browser/nar", stringParams = {"realm", "entry"})
    public static void actionOfflineWebApp(Context context, Bundle bundle) {
        // Only the entry value is used, and it is handed to UrlHandler; realm is not read.
        UrlHandler.redirect(context, bundle.getString("entry"));
    }

    @Router(value = "resource-reservation/list", byteParams = {"pageType", "communityFilterFlag", "payMode"}, longParams = {"resourceTypeId"}, stringParams = {"displayName"})
    public static void actionResourceReservation(Context context, Bundle bundle) {
        byte type = bundle.getByte("pageType");
        String title = bundle.getString("displayName");
        RentalActionData data = new RentalActionData();
        // resourceTypeId and communityFilterFlag rely on Bundle's 0 default, while payMode is
        // given 0 explicitly.
        data.setResourceTypeId(bundle.getLong("resourceTypeId"));
        data.setPageType(bundle.getByte("pageType"));
        data.setPayMode(bundle.getByte("payMode", (byte)0));
        data.setCommunityFilterFlag(bundle.getByte("communityFilterFlag"));
        // The display name is passed separately as the title, and the other values travel to
        // ResourceDefaultPageFragment in the RentalActionData object.
        ResourceDefaultPageFragment.actionActivity(context, title, data);
    }

    @Router(value = "activity/list-official", longParams = {"categoryId"}, stringParams = {"displayName"})
    public static void actionOfficialActivity(Context context, Bundle bundle) {
        // getLong is boxed here, so a link without categoryId passes 0 rather than null.
        Long categoryId = bundle.getLong("categoryId");
        String title = bundle.getString("displayName");
        OfficialActivitesFragment.actionActivity(context, title, categoryId);
    }

    // 我的 app 触发授权验证
    @Router(value = "access/auth")
    public static void actionNeedAuth(Context context, Bundle bundle) {
        // Opens the address list with no parameters, since the route declares none.
        AllAddressFragment.actionActivity(context);
    }

    // 车辆放行
    @Router(value = "park-service/vehicle-release")
    public static void actionVehicleRelease(Context context, Bundle bundle) {
        // The route declares no typed params, and the bundle is forwarded whole to the vehicle
        // release screen.
        com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity.actionActivity(context, bundle);
    }

    @Router(byteParams = {"scope", "publishPrivilege", "livePrivilege", "listStyle", "style"}, longParams = {"categoryId"}, value = "activity/list-by-tags")
    public static void actionActivityByTags(Context context, Bundle bundle) {
        ActivityActionData actionData = new ActivityActionData();
        // Each byte defaults to 0 when missing. The filled ActivityActionData is serialized to
        // JSON before being handed to the tabbed activities screen along with the title.
        actionData.setScope(bundle.getByte("scope"));
        actionData.setPublishPrivilege(bundle.getByte("publishPrivilege"));
        actionData.setLivePrivilege(bundle.getByte("livePrivilege"));
        actionData.setListStyle(bundle.getByte("listStyle"));
        actionData.setStyle(bundle.getByte("style"));
        actionData.setCategoryId(bundle.getLong("categoryId"));
        String title = bundle.getString("displayName");
        ActivitiesScrollableTabFragment.actionActivity(context, title, GsonHelper.toJson(actionData));
    }


    @Router(value = "access-control/remote", stringParams = {"hardwareId", "displayName"})
    public static void actionAccessRemote(Context context, Bundle bundle) {
        AclinkRemoteOpenByHardwareIdCommand cmd = new AclinkRemoteOpenByHardwareIdCommand();
        // Only hardwareId is sent, and displayName is not read. The open request is queued through
        // RestRequestManager, and this method opens no screen itself.
        cmd.setHardwareId(bundle.getString("hardwareId"));
        RestRequestManager.addRequest(new AclinkRemoteOpenByHardwareIdRequest(context, cmd).call(), context);
    }

    // 我的审批
    @Router(value = "approval/list")
    public static void actionApprovalList(Context context, Bundle bundle) {
        // The context and the whole bundle go to ApprovalListFragment.newInstance, and nothing is
        // read from the bundle here.
        ApprovalListFragment.newInstance(context, bundle);
    }
}
