/*
 * Builds the route table by passing each path string, such as "post/d" or "browser/e", to
 * Router.map, all from the single static map() method. Each call hands over one of two targets: an
 * Activity class with a null invoker, or a null class with an anonymous MethodInvoker whose invoke
 * forwards the Context and Bundle unchanged to a static helper on a feature class. With it goes an
 * ExtraTypes object that lists which bundle keys for that path are declared as int, long, byte or
 * boolean. The only state shared between steps is two locals, which are reset before each path
 * group so that one group's key lists do not carry into the next. The class keeps no fields, so
 * every call of map() repeats the same calls in the same order.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.ads.AdsPreloadService;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.contacts.enterprisecontact.EnterpriseMemberApplyHandleFragment;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment2;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.plugin.wifi.WifiConnectActivity;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.CommunityMapActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.propertyrepairflow.NewtaskActivity;
import com.taltevo.android.vendor.modual.punch.NewPunchActivity;
import com.taltevo.android.vendor.modual.punch.PunchUtils;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;

import java.util.Map;

/**
 *
 * <內部路由頁面映射表>
 *
 */
public final class RouterMapping_application {
    /**
     * Makes every Router.map call for this route set in one pass, from top to bottom. It takes no
     * input and returns nothing, so a second call repeats each call with newly built ExtraTypes
     * objects. The poster-ad and video-ad groups each share one ExtraTypes between two paths, and
     * so does the parking group. One path string is passed twice with different handlers, so
     * reordering the calls changes which handler is passed last for that path.
     */
    public static final void map() {



        // transfer starts as null and is set back to null before every group below. No statement
        // in this method gives it any other value, so every setTransfer call here passes null.
        Map<String, String> transfer = null;
        // Each path group gets a fresh ExtraTypes, so one group's setter calls never touch an
        // object that an earlier Router.map call already received. Reusing a single instance would
        // mean later setIntExtra or setLongExtra calls mutate that earlier object.
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The class argument is null here, and the work sits in the MethodInvoker. It hands the
        // Context and Bundle straight to AdsPreloadService.preload, and no key types are declared
        // for this path.
        Router.map("internal/ads/preload", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                // invoke adds no logic of its own: whatever Bundle arrives is passed through as
                // is, so any handling of missing or empty keys happens inside preload.
                AdsPreloadService.preload(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Calling split(",") on a string with no comma gives a one-element array, so "timeout"
        // becomes {"timeout"}. The same idiom with commas yields one entry per key, in order.
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        // The poster path and its "/default" variant receive the very same ExtraTypes instance, so
        // their declared keys cannot differ. To give one of them other keys, create a second
        // object before that call.
        Router.map("internal/ads/poster", PosterAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, extraTypes);
        // The video group repeats the poster group's three declarations (timeout int, supportSkip
        // boolean, action byte) on a new object rather than reusing the poster one, so the two ad
        // kinds can change keys independently.
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        Router.map("internal/ads/video", VideoAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/video/default", VideoAdsActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // FragmentLaunch is passed as a class target with an ExtraTypes on which no key types are
        // set, so only the null transfer is recorded for this path.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "declareFlag" is declared as a byte key only for "browser/i". The sibling "browser/e"
        // below declares no keys, even though both hand the whole Bundle to UrlHandler, here to
        // redirect and there to open.
        extraTypes.setByteExtra("declareFlag".split(","));
        Router.map("browser/i", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.redirect(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("browser/e", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.open(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // For the enterprise, family and group apply-handling paths, the class argument is null.
        // All launching is left to each fragment class's static actionActivity helper, which
        // receives the raw Bundle.
        Router.map("enterprise/member-apply", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The contacts path follows the same fragment-helper shape as member-apply, also with no
        // declared keys, so NewContactsFragment.actionActivity must cope with whatever the Bundle
        // holds.
        Router.map("enterprise/contact", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                NewContactsFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // From here a run of paths hands off to static methods on RouterByAction, one method per
        // path. Each invoker is its own anonymous class, so renaming a RouterByAction method means
        // editing the single line inside the matching invoke.
        Router.map("action/none", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNone(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("action/un-support", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUnsupport(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // This path string is passed to Router.map again further down, there with
        // BusinessCategoryFragment.actionActivity. Because map() runs top to bottom, this
        // RouterByAction.actionMoreButton call is always the earlier of the two.
        Router.map("launcher/app-store/more", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMoreButton(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("launcher/navigation", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNavigation(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "userId".split(",") yields {"userId"}, so userId is the only key with a declared type
        // (long) for the user-detail path.
        extraTypes.setLongExtra("userId".split(","));
        Router.map("user/d", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUserDetail(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "familyId,inviterId" splits into two keys, {"familyId", "inviterId"}, and both are
        // declared long.
        extraTypes.setLongExtra("familyId,inviterId".split(","));
        Router.map("family/d", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFamilyDetails(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("groupId,inviterId".split(","));
        // privateFlag is declared byte here but int for "group/list" below. Key types are kept per
        // path, so the same name can carry a different type depending on which path's Bundle holds
        // it.
        extraTypes.setByteExtra("privateFlag".split(","));
        Router.map("group/d", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroupDetails(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("action/download", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionDownloadApp(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The comma split of "forumId,topicId,activityId" gives three long keys. The same three
        // are declared again for "activity/d" on a separate object, so changing one list does not
        // change the other.
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/check-in", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityCheckIn(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Three long keys for opening a session. "message/send" below declares only dstChannelId,
        // so a Bundle built for send lacks srcChannelId and senderUid.
        extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid".split(","));
        Router.map("message/open-session", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenSession(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("dstChannelId".split(","));
        Router.map("message/send", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSendMessage(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // One call declares seven long keys, because splitting at the six commas gives forumId
        // through excludeCategories in order. A key added here must not have a space after its
        // comma, since split(",") keeps the space and " communityId" would then be a different
        // key.
        extraTypes.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories".split(","));
        Router.map("post/list-by-category", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostByCategory(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Dialing and launching an intent declare no keys, so RouterByAction.actionPhoneCall and
        // actionLaunchIntent read the Bundle without any typing from this table.
        Router.map("action/dial", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPhoneCall(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("action/launch-intent", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionLaunchIntent(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("video-conference/main", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVideoConference(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Here "type" is declared long, while "park-service/maker-zone" and
        // "attendance/punchClockTool" declare a key of the same name as byte.
        extraTypes.setLongExtra("type,parentId".split(","));
        Router.map("yellow-page/main", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionYellowPage(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("privateFlag".split(","));
        Router.map("group/list", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroups(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("group/list-all-public", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionListPublicGroups(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Three int keys come from one split: isSupportSmart, isSupportQR and isSupportKeyShowing.
        extraTypes.setIntExtra("isSupportSmart,isSupportQR,isSupportKeyShowing".split(","));
        Router.map("access-control/main", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessControl(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "scope" is int for nearby activities, but "activity/list-by-tags" declares scope as
        // byte. Each path's own ExtraTypes decides the type.
        extraTypes.setIntExtra("scope".split(","));
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-nearby", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivities(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("browser/nar", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfflineWebApp(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("resourceTypeId".split(","));
        // One path can mix types: resourceTypeId is long, and a three-way split makes pageType,
        // communityFilterFlag and payMode bytes. The two setters take separate key lists.
        extraTypes.setByteExtra("pageType,communityFilterFlag,payMode".split(","));
        Router.map("resource-reservation/list", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionResourceReservation(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-official", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfficialActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("access/auth", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNeedAuth(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/vehicle-release", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVehicleRelease(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        // Five byte keys come from one split, including scope and style, next to a single long
        // categoryId.
        extraTypes.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        Router.map("activity/list-by-tags", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityByTags(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("access-control/remote", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessRemote(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("approval/list", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionApprovalList(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Family member requests go through FamilyMemberApplyHandleFragment.actionActivity in the
        // same way as the enterprise apply path above, with no declared keys.
        Router.map("family/member-apply", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("forumId,topicId".split(","));
        // PostDetailActivity is a class target; its two long keys, forumId and topicId, are the
        // first two of the three declared for "activity/check-in".
        Router.map("post/d", PostDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Five long keys for the post editor, and visibleRegionType on the next line is a byte. A
        // region id and its type are therefore declared with different widths.
        extraTypes.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        extraTypes.setByteExtra("visibleRegionType".split(","));
        Router.map("post/new", PostEditorActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("group/manager-apply", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "group/invite-apply" goes to GroupMemberApplyHandleFragment, while "group/member-apply"
        // below goes to GroupMemberApplyHandleFragment2. The path names and the class suffix are
        // paired only by these two calls.
        Router.map("group/invite-apply", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("group/member-apply", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment2.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // A single path mixes three kinds: type and intentFlag as int, id as long on the next
        // line, and back2main as boolean.
        extraTypes.setIntExtra("type,intentFlag".split(","));
        extraTypes.setLongExtra("id".split(","));
        extraTypes.setBooleanExtra("back2main".split(","));
        Router.map("conversation/open", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                ConversationActivity.conversation(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/attachment", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityAttachmentsActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        // The activity detail uses a class target with the same three long keys as check-in,
        // declared on its own object.
        Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/enroll-detail", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "launcher/app-store" opens AppManagementActivity directly, while the "/more" path under
        // it is served by invokers.
        Router.map("launcher/app-store", AppManagementActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // This is the second Router.map call for "launcher/app-store/more"; the first passed
        // RouterByAction.actionMoreButton. This BusinessCategoryFragment entry is always the later
        // of the two.
        Router.map("launcher/app-store/more", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                BusinessCategoryFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/hot-line", HotlinesActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // These key names use underscores (target_id, feedback_type, target_type) unlike the camel
        // case elsewhere. Bundle keys match only on exact strings, so callers must use these
        // spellings.
        extraTypes.setLongExtra("target_id".split(","));
        extraTypes.setByteExtra("feedback_type,target_type".split(","));
        Router.map("report/detail", ReportActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // "paymentv2/choose" goes through ZlNewPayActivity's static helper with no declared keys,
        // while "payment/choose" below uses ZLPayActivity as a class target with randomNum int and
        // timestamp long.
        Router.map("paymentv2/choose", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                ZlNewPayActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("randomNum".split(","));
        extraTypes.setLongExtra("timestamp".split(","));
        Router.map("payment/choose", ZLPayActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/wifi", WifiConnectActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("share/default", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                // ShareActivity is reached through its static action helper rather than as a class
                // target, so any extras it needs are read by that helper from the forwarded
                // Bundle.
                ShareActivity.action(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("native/scan", CaptureActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("approvalId,sourceId".split(","));
        // ApprovalActivity appears twice: here as a class target with approvalId and sourceId as
        // longs, and for "form/create" through its static actionActivity with sourceId and
        // ownerId. Only sourceId is shared between the two lists.
        Router.map("approval/create", ApprovalActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("sourceId,ownerId".split(","));
        Router.map("form/create", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                ApprovalActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // versionCode is the one declared key for the association path and is declared long.
        extraTypes.setLongExtra("versionCode".split(","));
        Router.map("association/main", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                AssociationIndexFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // ownerId and businessType are both long for the attachment list, so a businessType passed
        // as an int or a string does not match this declaration.
        extraTypes.setLongExtra("ownerId,businessType".split(","));
        Router.map("attachment/detail", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                AttachmentListActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("bulletin/own-by-org", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinManageFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("community-park/list", CommunityMapActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Three long keys for the maker-zone screen, with "type" on the next line declared byte.
        extraTypes.setLongExtra("forumId,categoryId,parentId".split(","));
        extraTypes.setByteExtra("type".split(","));
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The news-feed and newsflash lists each declare only categoryId as long, on separate
        // objects.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setByteExtra("searchCarFlag".split(","));
        // Both parking paths receive the same ExtraTypes, so searchCarFlag is declared byte for
        // each, and the two cannot get different keys without a new object.
        Router.map("parking/query", ParkActivity.class, null, extraTypes);
        Router.map("park-service/parking-recharge", ParkActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // taskCategoryId is the only declared key for creating a repair task.
        extraTypes.setLongExtra("taskCategoryId".split(","));
        Router.map("propertyrepair/create", NewtaskActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("attendance/punch", NewPunchActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setByteExtra("type".split(","));
        // The punch-clock tool path forwards to PunchUtils.actionpunchClockTool with "type" as a
        // byte, while "attendance/punch" above is a plain class target with no keys.
        Router.map("attendance/punchClockTool", null, new MethodInvoker(){
            @Override
            public void invoke(Context context, Bundle bundle) {
                PunchUtils.actionpunchClockTool(context, bundle);
            }
        }, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The key is spelled "rentalSiteID" with capital ID. Bundle lookups match exact strings,
        // so code reading it must use this spelling, not "rentalSiteId".
        extraTypes.setLongExtra("rentalSiteID".split(","));
        Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("search/main", SearchActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // flowCaseId and moduleId come from one split and are both declared long for the workflow
        // detail screen.
        extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
        Router.map("workflow/detail", FlowCaseDetailActivity.class, null, extraTypes);
        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // This is the last call: MyTaskActivity as a class target with no declared keys. After it,
        // map() returns with every path in this method passed once, except the one path passed
        // twice.
        Router.map("workflow/tasks", MyTaskActivity.class, null, extraTypes);
    }
}
