package com.taltevo.utils;

import android.net.Uri;

import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.AccessControlActionData;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.ActivityDetailActionData;
import com.taltevo.rest.common.ApplaunchAppActionData;
import com.taltevo.rest.common.BizDetailActionData;
import com.taltevo.rest.common.CheckInActivityActionData;
import com.taltevo.rest.common.DownAppActionData;
import com.taltevo.rest.common.ExchangeHallActionData;
import com.taltevo.rest.common.FamilyDetailActionData;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.common.HackerStudioActionData;
import com.taltevo.rest.common.MoreActionData;
import com.taltevo.rest.common.NavigationActionData;
import com.taltevo.rest.common.NewsActionData;
import com.taltevo.rest.common.OfficialActionData;
import com.taltevo.rest.common.OfficialActivityActionData;
import com.taltevo.rest.common.OfflineWebAppActionData;
import com.taltevo.rest.common.OpenMsgSessionActionData;
import com.taltevo.rest.common.ParkingRechargeActionData;
import com.taltevo.rest.common.PhoneCallActionData;
import com.taltevo.rest.common.PostByCategoryActionData;
import com.taltevo.rest.common.PostDetailActionData;
import com.taltevo.rest.common.PostNewActionData;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.common.RouterActionData;
import com.taltevo.rest.common.SendMsgActionData;
import com.taltevo.rest.common.ServiceAllianceActionData2;
import com.taltevo.rest.common.SettleActionData;
import com.taltevo.rest.common.ThirdPartActionData;
import com.taltevo.rest.common.UserGroupActionData;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.util.GsonJacksonDateAdapter;
import com.taltevo.util.GsonJacksonTimestampAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Holds only static methods and no fields, so one call leaves nothing behind that a later call
 * could see.
 */
public class Action2Router {

    public static String action(byte actionType, String actionData) {
        return action(actionType, actionData, "");
    }

    public static String action(byte actionType, String actionData, String displaySrc) {
        String router = mapping(actionType, actionData, displaySrc);
        return router == null ? "zl://404" : router;
    }

    /**
     * Parses a payload into the given data class, reading Date and Timestamp fields with the
     * project's adapters; a new Gson is built on every call. Gson returns null for a null or empty
     * json string, which the "== null" checks in mapping rely on. Malformed JSON throws a
     * JsonSyntaxException that neither this method, mapping nor action catches, so it reaches the
     * caller of action.
     */
    private static <T> T fromJson(String json, Class<T> classOfT) {
        Gson GSON = new GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonJacksonDateAdapter())
                .registerTypeAdapter(Timestamp.class, new GsonJacksonTimestampAdapter())
                .create();
        // A payload whose fields do not match the class still parses, leaving the unmatched
        // getters returning their defaults; only an absent or empty string yields null here.
        return GSON.fromJson(json, classOfT);
    }

    /**
     * 字段名定义来自定义META参数, 协议参见{@link com.taltevo.rest.launchpad.ActionType}
     */
    private static String mapping(byte actionType, String actionData, String displaySrc) {
        // Every branch of the switch, default included, assigns raw before break, so the return
        // below always has a value, possibly null.
        String raw;
        // Dispatches on the enum value returned by fromCode; the branches fall into three shapes:
        // fixed literal routes, routes built from displaySrc alone, and routes built from the
        // parsed payload.
        switch (ActionType.fromCode(actionType)) {
            case NONE:
                //无跳转
                raw = "zl://action/none";
                break;
            // For payload-driven types raw first holds the bare path, so a null parse result makes
            // break return that bare path rather than null.
            case CLIENT_APP:
                //客户端应用
                raw = "zl://launcher/app-store/more";
                // CLIENT_APP and APP_STORE read the same MoreActionData and add the same three
                // parameters; only the base path differs.
                MoreActionData actionData1 = fromJson(actionData, MoreActionData.class);
                if (actionData1 == null) break;
                raw = new Route(raw)
                        .withParam("itemLocation", actionData1.getItemLocation())
                        .withParam("itemGroup", actionData1.getItemGroup())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            // The caller's display source is sent here under the key title instead of displayName,
            // unlike the other types that use displaySrc.
            case H5:
                //URL
                raw = "zl://launcher/navigation";
                // layoutName, itemLocation and entityTag come from the payload. A missing field is
                // still written, as the text null, because the two-argument withParam does not
                // skip nulls.
                NavigationActionData actionData2 = fromJson(actionData, NavigationActionData.class);
                if (actionData2 == null) break;
                raw = new Route(raw)
                        .withParam("title", displaySrc)
                        .withParam("layoutName", actionData2.getLayoutName())
                        .withParam("itemLocation", actionData2.getItemLocation())
                        .withParam("entityTag", actionData2.getEntityTag())
                        .build();
                break;
            case FAMILY:
                //家庭
                raw = "zl://family/d";
                FamilyDetailActionData actionData3 = fromJson(actionData, FamilyDetailActionData.class);
                if (actionData3 == null) break;
                raw = new Route(raw)
                        .withParam("familyId", actionData3.getFamilyId())
                        .withParam("inviterId", actionData3.getInviterId())
                        .build();
                break;
            case GROUP:
                //群组
                raw = "zl://group/d";
                // scanJoinUrl is percent-encoded by Route, so its own "?", "&" and "=" characters
                // cannot break the outer query string.
                GroupDetailActionData actionData4 = fromJson(actionData, GroupDetailActionData.class);
                if (actionData4 == null) break;
                raw = new Route(raw)
                        .withParam("groupId", actionData4.getGroupId())
                        .withParam("inviterId", actionData4.getInviterId())
                        .withParam("privateFlag", actionData4.getPrivateFlag())
                        .withParam("scanJoinUrl", actionData4.getScanJoinUrl())
                        .build();
                break;
            case CLIENT_NAVI:
                //客户端路由
                raw = null;
                break;
            case NAVI:
                //路由
                raw = null;
                break;
            case IN_APP_URL:
                //应用内url
                raw = "zl://browser/i";
                BizDetailActionData actionData5 = fromJson(actionData, BizDetailActionData.class);
                if (actionData5 == null) break;
                raw = new Route(raw)
                        .withParam("url", actionData5.getUrl())
                        .build();
                break;
            case DOWNLOADAPP:
                //下载app
                raw = "zl://action/download";
                // Both store links are sent together, whichever platform reads the route; either
                // may be the text null if the payload omits it.
                DownAppActionData actionData6 = fromJson(actionData, DownAppActionData.class);
                if (actionData6 == null) break;
                raw = new Route(raw)
                        .withParam("androidUrl", actionData6.getAndroidUrl())
                        .withParam("iosUrl", actionData6.getIosUrl())
                        .build();
                break;
            case POST_DETAILS:
                raw = "zl://post/d";
                // POST_DETAILS and ACTIVITY_DETAIL send the same forumId and topicId pair, but to
                // different paths and from different data classes.
                PostDetailActionData actionData7 = fromJson(actionData, PostDetailActionData.class);
                if (actionData7 == null) break;
                raw = new Route(raw)
                        .withParam("forumId", actionData7.getForumId())
                        .withParam("topicId", actionData7.getTopicId())
                        .build();
                break;
            case ACTIVITY_CHECKIN:
                raw = "zl://activity/check-in";
                // ACTIVITY_CHECKIN adds activityId to the same forumId and topicId pair used by
                // post details.
                CheckInActivityActionData actionData8 = fromJson(actionData, CheckInActivityActionData.class);
                if (actionData8 == null) break;
                raw = new Route(raw)
                        .withParam("forumId", actionData8.getForumId())
                        .withParam("topicId", actionData8.getTopicId())
                        .withParam("activityId", actionData8.getActivityId())
                        .build();
                break;
            case OPEN_MESSGAE_SESSION:
                // {dstChannel, dstChannelId, srcChannel, srcChannelId, senderUid}
                raw = "zl://message/open-session";
                // The five channel and sender fields are copied in the order given by the comment
                // above, and none of them is defaulted.
                OpenMsgSessionActionData actionData9 = fromJson(actionData, OpenMsgSessionActionData.class);
                if (actionData9 == null) break;
                raw = new Route(raw)
                        .withParam("dstChannel", actionData9.getDstChannel())
                        .withParam("dstChannelId", actionData9.getDstChannelId())
                        .withParam("srcChannel", actionData9.getSrcChannel())
                        .withParam("srcChannelId", actionData9.getSrcChannelId())
                        .withParam("senderUid", actionData9.getSenderUid())
                        .build();
                break;
            case SEND_MESSAGE:
                raw = "zl://message/send";
                // SEND_MESSAGE carries only the destination half of the OPEN_MESSGAE_SESSION
                // parameters.
                SendMsgActionData actionData10 = fromJson(actionData, SendMsgActionData.class);
                if (actionData10 == null) break;
                raw = new Route(raw)
                        .withParam("dstChannel", actionData10.getDstChannel())
                        .withParam("dstChannelId", actionData10.getDstChannelId())
                        .build();
                break;
            case OFFICAIL_ACCOUNT:
                // {url}
                raw = "zl://browser/i";
                OfficialActionData actionData11 = fromJson(actionData, OfficialActionData.class);
                if (actionData11 == null) break;
                raw = new Route(raw)
                        .withParam("url", actionData11.getUrl())
                        .build();
                break;
            case THIRDPART_URL:
                // {url, declareFlag}
                raw = "zl://browser/i";
                // A missing declareFlag is replaced with TrueOrFalseFlag.FALSE's code, so this
                // route always carries a real flag value. The url itself gets no default and
                // becomes the text null when absent.
                ThirdPartActionData actionData12 = fromJson(actionData, ThirdPartActionData.class);
                if (actionData12 == null) break;
                raw = new Route(raw)
                        .withParam("url", actionData12.getUrl())
                        .withParam("declareFlag", actionData12.getDeclareFlag() == null ? TrueOrFalseFlag.FALSE.getCode() :
                                actionData12.getDeclareFlag())
                        .build();
                break;
            case POST_VISIBLE_CATEGORY:
                // {forumId, displayName, entityTag, contentCategory, actionCategory, organizationId, communityId, embeddedAppId, excludeCategories, }
                raw = "zl://post/list-by-category";
                // displayName here comes from the payload, not from displaySrc, so the caller's
                // display source has no effect for this type.
                PostByCategoryActionData actionData13 = fromJson(actionData, PostByCategoryActionData.class);
                if (actionData13 == null) break;
                raw = new Route(raw)
                        .withParam("forumId", actionData13.getForumId())
                        .withParam("entityTag", actionData13.getEntityTag())
                        .withParam("displayName", actionData13.getDisplayName())
                        .withParam("contentCategory", actionData13.getContentCategory())
                        .withParam("actionCategory", actionData13.getActionCategory())
                        .withParam("organizationId", actionData13.getOrganizationId())
                        .withParam("communityId", actionData13.getCommunityId())
                        .withParam("embeddedAppId", actionData13.getEmbeddedAppId())
                        .withParam("excludeCategories", actionData13.getExcludeCategories())
                        .build();
                break;
            // SCAN takes a fixed route that ignores actionData, as do NONE, COMPANY_CONTACTS,
            // ACCESS_AUTHORIZATION, ATTENDANCE_REAPPROVAL and WORKFLOW below.
            case SCAN:
                // 扫一扫
                raw = "zl://native/scan";
                break;
            case DIAL:
                // {callPhones{phone1phone2},}
                raw = "zl://action/dial";
                PhoneCallActionData actionData14 = fromJson(actionData, PhoneCallActionData.class);
                if (actionData14 == null) break;
                if (actionData14.getCallPhones() == null || actionData14.getCallPhones().size() == 0)
                    break;
                raw = new Route(raw)
                        .withParam("number", actionData14.getCallPhones().get(0))
                        .build();
                break;
            case APP_LAUNCH_INTENT:
                // {pkg, download}
                raw = "zl://action/launch-intent";
                // pkg and download are passed through unchanged apart from encoding, and neither
                // has a default.
                ApplaunchAppActionData actionData15 = fromJson(actionData, ApplaunchAppActionData.class);
                if (actionData15 == null) break;
                raw = new Route(raw)
                        .withParam("pkg", actionData15.getPkg())
                        .withParam("download", actionData15.getDownload())
                        .build();
                break;
            case ARTICLE_PUBLISH_POST:
                // {forumId, actionCategory, contentCategory, entityTag, displayName, creatorEntityTag,targetEntityTag,visibleRegionType,visibleRegionId,embedAppId, }
                raw = "zl://post/new";
                // As with POST_VISIBLE_CATEGORY, displayName is taken from the payload and
                // displaySrc is not used.
                PostNewActionData actionData16 = fromJson(actionData, PostNewActionData.class);
                if (actionData16 == null) break;
                raw = new Route(raw)
                        .withParam("forumId", actionData16.getForumId())
                        .withParam("actionCategory", actionData16.getActionCategory())
                        .withParam("contentCategory", actionData16.getContentCategory())
                        .withParam("entityTag", actionData16.getEntityTag())
                        .withParam("displayName", actionData16.getDisplayName())
                        .withParam("creatorEntityTag", actionData16.getCreatorEntityTag())
                        .withParam("targetEntityTag", actionData16.getTargetEntityTag())
                        .withParam("visibleRegionType", actionData16.getVisibleRegionType())
                        .withParam("visibleRegionId", actionData16.getVisibleRegionId())
                        .withParam("embedAppId", actionData16.getEmbedAppId())
                        .build();
                break;
            case TURN_ON_PHONE_PAYMENT:
                //打开手机支付
                raw = null;
                break;
            case TURN_ON_BUS_PAYMENT:
                //打开公交卡
                raw = null;
                break;
            case TURN_ON_TRAFFIC_CARD:
                //打开交通卡
                raw = null;
                break;
            case APP_PUNCH:
                //考勤打卡
                raw = new Route("zl://attendance/punch")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case CONSULT_ME:
                //智能客服
                raw = null;
                break;
            case CONSULT_SUBMIT_TASK:
                //提交工单
                raw = null;
                break;
            case EVERHOME_SITE:
                //一碗网点
                raw = null;
                break;
            case ONLINE_MEETING:
                //在线会议
                raw = new Route("zl://video-conference/main")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case RENT_LOFT:
                //租办公
                //{ rentType = 1}
                raw = "zl://park-service/settle";
                SettleActionData actionData17 = fromJson(actionData, SettleActionData.class);
                if (actionData17 == null) break;
                raw = new Route(raw)
                        .withParam("rentType", actionData17.getRentType(), "1")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case GOODS_EXCHANGE:
                //物品兑换
                //{ tag,   categoryId   }
                raw = "zl://park-service/exchange-hall";
                // tag and categoryId come from the payload, while displayName comes from the
                // caller.
                ExchangeHallActionData actionData18 = fromJson(actionData, ExchangeHallActionData.class);
                if (actionData18 == null) break;
                raw = new Route(raw)
                        .withParam("tag", actionData18.getTag())
                        .withParam("categoryId", actionData18.getCategoryId())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case APP_PARKING_RECHARGE:
                // 停车缴费
                // { searchCarFlag  }
                raw = "zl://park-service/parking-recharge";
                // displayName is appended before searchCarFlag here; the order only changes the
                // query string, not which values are sent.
                ParkingRechargeActionData actionData19 = fromJson(actionData, ParkingRechargeActionData.class);
                if (actionData19 == null) break;
                raw = new Route(raw)
                        .withParam("displayName", displaySrc)
                        .withParam("searchCarFlag", actionData19.getSearchCarFlag())
                        .build();
                break;
            case ARTICLE_NAVI_ALL:
                //全部
                raw = null;
                break;
            case ARTICLE_NAVI_HACKER:
                //硬科技
                //{ type, forumId, categoryId, parentId, tag,   }
                raw = "zl://park-service/maker-zone";
                // The payload's parentId is written after tag, not in the order listed in the
                // comment above.
                HackerStudioActionData actionData20 = fromJson(actionData, HackerStudioActionData.class);
                if (actionData20 == null) break;
                raw = new Route(raw)
                        .withParam("type", actionData20.getType())
                        .withParam("forumId", actionData20.getForumId())
                        .withParam("categoryId", actionData20.getCategoryId())
                        .withParam("tag", actionData20.getTag())
                        .withParam("parentId", actionData20.getParentId())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case CLIENT_HOME:
                //服务联盟
                //{type, parentId, displayType}
                raw = "zl://yellow-page/main";
                // ServiceAllianceActionData2 is read through its fields directly rather than
                // through getters.
                ServiceAllianceActionData2 actionData21 = fromJson(actionData, ServiceAllianceActionData2.class);
                if (actionData21 == null) break;
                raw = new Route(raw)
                        .withParam("type", actionData21.type)
                        .withParam("parentId", actionData21.parentId)
                        .withParam("displayType", actionData21.displayType)
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ENTERPRISE_LIST:
                //企业列表
                raw = new Route("zl://park-service/enterprises")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case GROUP_ENTRANCE:
                //我的组织
                //{ privateFlag}
                raw = "zl://group/list";
                // Only privateFlag is forwarded; displaySrc is not added for this type.
                UserGroupActionData actionData22 = fromJson(actionData, UserGroupActionData.class);
                if (actionData22 == null) break;
                raw = new Route(raw)
                        .withParam("privateFlag", actionData22.getPrivateFlag())
                        .build();
                break;
            case ALL_PUBLIC_GROUP:
                //全部公开组织
                raw = "zl://group/list-all-public";
                // actionData is never parsed for this type, so the route depends on displaySrc
                // alone.
                raw = new Route(raw)
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ENTRANCE_GATE:
                //门禁二维码
                raw = null;
                break;
            case VISITOR_ENTRY:
                //访客登记
                raw = null;
                break;
            case ACCESS_SECTION:
                // {isSupportSmart, isSupportQR, isSupportKeyShowing, doorId, hardwareId}
                raw = "zl://access-control/main";
                // All five capability fields plus displayName are sent. Each missing flag reads as
                // the text null, not as false.
                AccessControlActionData accessCapability = fromJson(actionData, AccessControlActionData.class);
                if (accessCapability == null) break;
                raw = new Route(raw)
                        .withParam("isSupportSmart", accessCapability.getIsSupportSmart())
                        .withParam("isSupportQR", accessCapability.getIsSupportQR())
                        .withParam("isSupportKeyShowing", accessCapability.getIsSupportKeyShowing())
                        .withParam("doorId", accessCapability.getDoorId())
                        .withParam("hardwareId", accessCapability.getHardwareId())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ACTIVITY_NEARBY:
                //附近活动
                //{   scope, categoryId   }
                raw = "zl://activity/list-nearby";
                // ACTIVITY_NEARBY and ACTIVITY_CATEGORIES both parse ActivityActionData but
                // forward different subsets of its fields.
                ActivityActionData actionData23 = fromJson(actionData, ActivityActionData.class);
                if (actionData23 == null) break;
                raw = new Route(raw)
                        .withParam("scope", actionData23.getScope())
                        .withParam("categoryId", actionData23.getCategoryId())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case RECENTLY_REPAIR:
                //最近报修
                raw = null;
                break;
            case COMMUNITY_NOTICE:
                raw = new Route("zl://bulletin/own-by-org")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case OFFLINE_WEB_APP:
                // {realm, entryUrl}
                raw = "zl://browser/nar";
                // The payload's entryUrl is sent under the shorter key entry, together with realm.
                OfflineWebAppActionData actionData24 = fromJson(actionData, OfflineWebAppActionData.class);
                if (actionData24 == null) break;
                raw = new Route(raw)
                        .withParam("realm", actionData24.getRealm())
                        .withParam("entry", actionData24.getEntryUrl())
                        .build();
                break;
            case HOT_LINE:
                //热线
                raw = new Route("zl://park-service/hot-line")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case COMPANY_CONTACTS:
                // 联系人
                raw = "zl://enterprise/contact";
                break;
            case WIFI:
                //wifi
                raw = new Route("zl://park-service/wifi")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ARTICLE_NAVI_NEWS:
                //园区动态
                //{ categoryId, timeWidgetStyle,displayName}
                raw = "zl://park-service/news-feed";
                // ARTICLE_NAVI_NEWS and MANAGEMENT_NEWSTYLE share NewsActionData; only this type
                // also forwards timeWidgetStyle.
                NewsActionData actionData25 = fromJson(actionData, NewsActionData.class);
                if (actionData25 == null) break;
                raw = new Route(raw)
                        .withParam("categoryId", actionData25.getCategoryId())
                        .withParam("timeWidgetStyle", actionData25.getTimeWidgetStyle())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case RENTAL_RANGE:
                //预约列表（统一）
                //{   resourceTypeId , pageType , communityFilterFlag, payMode,displayName }
                raw = "zl://resource-reservation/list";
                // All four reservation fields are forwarded with no defaults, followed by the
                // caller's displayName.
                RentalActionData actionData26 = fromJson(actionData, RentalActionData.class);
                if (actionData26 == null) break;
                raw = new Route(raw)
                        .withParam("resourceTypeId", actionData26.getResourceTypeId())
                        .withParam("pageType", actionData26.getPageType())
                        .withParam("communityFilterFlag", actionData26.getCommunityFilterFlag())
                        .withParam("payMode", actionData26.getPayMode())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ACTIVITY_OFFICIAL_LIST:
                //自营活动
                //{   categoryId   }
                raw = "zl://activity/list-official";
                // Only categoryId is forwarded; displaySrc is not added for official activities.
                OfficialActivityActionData actionData27 = fromJson(actionData, OfficialActivityActionData.class);
                if (actionData27 == null) break;
                raw = new Route(raw)
                        .withParam("categoryId", actionData27.getCategoryId())
                        .build();
                break;
            case NEW_FRIEND:
                //好友添加
                raw = null;
                break;
            case ACCESS_AUTHORIZATION:
                //安防版-授权码门禁
                raw = "zl://access/auth";
                break;
            case APP_STORE:
                //统一应用广场, {itemLocation,itemGroup,displayName}
                raw = "zl://launcher/app-store";
                // Same fields as CLIENT_APP, but the route is the app-store root rather than its
                // more page.
                MoreActionData actionData28 = fromJson(actionData, MoreActionData.class);
                if (actionData28 == null) break;
                raw = new Route(raw)
                        .withParam("itemLocation", actionData28.getItemLocation())
                        .withParam("itemGroup", actionData28.getItemGroup())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ATTENDANCE_REAPPROVAL:
                //补打卡审批
                raw = "zl://attendance/approval";
                break;
            case MANAGEMENT_NEWSTYLE:
                //休闲娱乐
                //{ categoryId   }
                raw = "zl://park-service/newsflash";
                // Shares NewsActionData with ARTICLE_NAVI_NEWS but sends only categoryId and
                // displayName.
                NewsActionData actionData29 = fromJson(actionData, NewsActionData.class);
                if (actionData29 == null) break;
                raw = new Route(raw)
                        .withParam("categoryId", actionData29.getCategoryId())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case WORKFLOW:
                //工作流待办列表
                raw = "zl://workflow/tasks";
                break;
            case VEHICLE_AUDITOR:
                //车辆放行
                raw = new Route("zl://park-service/vehicle-release")
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case SCHEDULE:
                //日程
                raw = null;
                break;
            case NAMECARD_MY:
                //我的名片
                raw = null;
                break;
            case ROUTER:
                //路由
                RouterActionData actionData30 = fromJson(actionData, RouterActionData.class);
                raw = actionData30 == null ? null : actionData30.getUrl();
                break;
            case ACTIVITY_CATEGORIES:
                //{   scope, publishPrivilege,livePrivilege  listStyle  style categoryId   }
                raw = "zl://activity/list-by-tags";
                // Six display and privilege fields are forwarded, and no displayName is added.
                ActivityActionData actionData31 = fromJson(actionData, ActivityActionData.class);
                if (actionData31 == null) break;
                raw = new Route(raw)
                        .withParam("scope", actionData31.getScope())
                        .withParam("publishPrivilege", actionData31.getPublishPrivilege())
                        .withParam("livePrivilege", actionData31.getLivePrivilege())
                        .withParam("listStyle", actionData31.getListStyle())
                        .withParam("style", actionData31.getStyle())
                        .withParam("categoryId", actionData31.getCategoryId())
                        .build();
                break;
            case ATTENDANCE_APPROVAL_APPLY:
                //考勤申请
                raw = null;
                break;
            case ACCESS_REMOTE:
                //远程开门
                //{ hardwareId   }
                raw = "zl://access-control/remote";
                // ACCESS_REMOTE reuses AccessControlActionData but reads only hardwareId from it.
                AccessControlActionData actionData32 = fromJson(actionData, AccessControlActionData.class);
                if (actionData32 == null) break;
                raw = new Route(raw)
                        .withParam("hardwareId", actionData32.getHardwareId())
                        .withParam("displayName", displaySrc)
                        .build();
                break;
            case ACTIVITY_DETAIL:
                //活动详情 {forumId, topicId}
                raw = "zl://activity/d";
                ActivityDetailActionData actionData33 = fromJson(actionData, ActivityDetailActionData.class);
                if (actionData33 == null) break;
                raw = new Route(raw)
                        .withParam("forumId", actionData33.getForumId())
                        .withParam("topicId", actionData33.getTopicId())
                        .build();
                break;
            case APPROVAL_CENTRAL:
                // 审批中心
                raw = new Route("zl://approval/list").build();
                break;
            case COMMUNITY_PARK_LIST:
                // 园区列表
                raw = new Route("zl://community-park/list").withParam("displayName", displaySrc).build();
                break;
            default:
                //未知
                raw = null;
                break;
        }
        return raw;
    }

    /**
     * Collects query parameters as "&key=value" pairs after a fixed path; build turns the first
     * "&" into "?". withParam returns this so calls can be chained.
     */
    public static class Route {
        private String path;
        /**
         * Starts empty, and each added pair begins with "&", so the buffer is empty exactly when
         * no parameter was added.
         */
        private StringBuilder params;

        public Route(String path) {
            this.path = path;
            this.params = new StringBuilder();
        }

        /**
         * Keys are appended as given, and values are percent-encoded by Uri.encode after
         * String.valueOf. A null value therefore becomes the text null, and a value "a&b=c"
         * becomes "a%26b%3Dc".
         */
        public Route withParam(String key, Object value) {
            this.params.append("&")
                    .append(key)
                    .append("=")
                    .append(Uri.encode(String.valueOf(value)));
            return this;
        }

        /**
         * Skips the pair only when both value and default are null; otherwise writes the value, or
         * the default when the value is null. E.g. ("rentType", null, "1") appends &rentType=1,
         * and ("x", null, null) appends nothing.
         */
        public Route withParam(String key, Object value, Object defaultValue) {
            if (value == null && defaultValue == null) return this;
            this.params.append("&")
                    .append(key)
                    .append("=")
                    .append(value == null ?
                            Uri.encode(String.valueOf(defaultValue)) :
                            Uri.encode(String.valueOf(value)));
            return this;
        }

        public String build() {
            return this.params == null ? this.path : (this.params.length() == 0 ? this.path : this.path + this.params.toString().replaceFirst("&", "?"));
        }
    }
}
