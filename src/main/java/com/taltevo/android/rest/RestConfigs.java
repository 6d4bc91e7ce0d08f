/*
 * Maps each request command class to the endpoint path, method code, response class and cache flag
 * used to send it, filled once in the static initializer. executeCommand looks up the runtime
 * class of the command object and copies that configuration onto a RestRequestBase. It turns that
 * into a GsonRequest and queues it with RestRequestManager under the given tag. Commands with no
 * entry, or any call made while LocalPreferences reports no login, produce no request and return
 * null.
 */
package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotRestResponse;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.organization.pm.FindFamilyBillAndPaysByFamilyIdAndTimeCommand;
import com.taltevo.rest.organization.pm.FindFamilyBillAndPaysByFamilyIdAndTimeRestResponse;
import com.taltevo.rest.organization.pm.GetFamilyStatisticCommand;
import com.taltevo.rest.organization.pm.GetFamilyStatisticRestResponse;
import com.taltevo.rest.organization.pm.ListFamilyBillsAndPaysByFamilyIdCommand;
import com.taltevo.rest.organization.pm.ListFamilyBillsAndPaysByFamilyIdRestResponse;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;
import com.taltevo.rest.user.GetMessageSessionInfoCommand;
import com.taltevo.rest.user.GetMessageSessionInfoRestResponse;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;

import java.util.HashMap;

/**
 * 类描述：http接口配置项
 */
public class RestConfigs {

    /**
     * Keyed by exact command class: a second addItem for the same class replaces the first, and a
     * lookup by a subclass finds nothing.
     */
    private static HashMap<Class, RestConfig> sMap;

    static {
        sMap = new HashMap<>();

        // Entries registered without a method code get 1 from the three-argument addItem; the
        // others pass 0 explicitly.
        addItem("/user/fetchPastToRecentMessages"
                , FetchPastToRecentMessageCommand.class, FetchPastToRecentMessagesRestResponse.class);
        addItem(0, "/user/getUserSnapshotInfo"
                , GetUserSnapshotInfoCommand.class, GetUserSnapshotInfoRestResponse.class);
        addItem(0, "/group/get"
                , GetGroupCommand.class, GetRestResponse.class);
        addItem(0, "/group/getGroupMemberSnapshot"
                , GetGroupMemberSnapshotCommand.class, GetGroupMemberSnapshotRestResponse.class);

        //用户账单的接口
        addItem("/pm/findFamilyBillAndPaysByFamilyIdAndTime"
                , FindFamilyBillAndPaysByFamilyIdAndTimeCommand.class, FindFamilyBillAndPaysByFamilyIdAndTimeRestResponse.class);
        addItem("/pm/listFamilyBillsAndPaysByFamilyId"
                , ListFamilyBillsAndPaysByFamilyIdCommand.class, ListFamilyBillsAndPaysByFamilyIdRestResponse.class);
        addItem("/pm/getFamilyStatistic"
                , GetFamilyStatisticCommand.class, GetFamilyStatisticRestResponse.class);
        //session信息
        addItem(0, "/user/getMessageSessionInfo"
                , GetMessageSessionInfoCommand.class, GetMessageSessionInfoRestResponse.class, false);
        //用户联系人信息
        addItem(0, "/ui/user/getContactInfoByUserId"
                , GetContactInfoByUserIdCommand.class, UserGetContactInfoByUserIdRestResponse.class, false);
    }

    /**
     * Uses id 0 and the callback itself as the queue tag, so requests sent this way can be managed
     * through their callback object.
     */
    public static GsonRequest executeCommand(Context context, Object object, RestCallback restCallback){
        return executeCommand(context, object, restCallback, 0, restCallback);
    }

    /**
     *
     * @param object 请求测试体
     * @param restCallback http请求具有类似于js ajax回调功能
     * @param id 多个请求返回一个请求回调时，用于区分不同的请求体
     * @param tag volle队列
     *            tag提供volley队列管理功能
     *            http的请求体是存在与volley队列的
     *            tag可以取消或管理volley队列中的请求
     */
    public static GsonRequest executeCommand(Context context, Object object, RestCallback restCallback, int id, Object tag){
        GsonRequest request = null;

        // The login check comes first, so a logged-out caller gets null even for a registered
        // command.
        if(!LocalPreferences.isLoggedIn(context)){
            return null;
        }

        // A null command object fails here with a NullPointerException from getClass().
        RestConfig restConfig = sMap.get(object.getClass());
        if(restConfig == null){
            ELog.w("RestConfigs", "executeCommand can't find config of " + object.getClass());
            return request;
        }

        // The map entry supplies method, path and response class; only the callback and id come
        // from the caller.
        RestRequestBase restRequestBase = new RestRequestBase(context, object);
        restRequestBase.setMethod(restConfig.method);
        restRequestBase.setApi(restConfig.url);
        restRequestBase.setResponseClazz(restConfig.response);
        restRequestBase.setRestCallback(restCallback);
        restRequestBase.setId(id);
        request = restRequestBase.call();
        // call() may return null, in which case the cache flag is not applied and null is still
        // passed to addRequest and returned.
        if(request != null){
            request.setShouldCache(restConfig.responseShouldCache);
        }
        RestRequestManager.addRequest(request, tag);
        return request;
    }

    /**
     * Shortcut that registers with method code 1 and leaves caching at the field default of false.
     */
    private static void addItem(String url, Class command, Class<? extends RestResponseBase> response){
        addItem(1, url, command, response);
    }

    private static void addItem(int method, String url, Class command, Class<? extends RestResponseBase> response){
        RestConfig item = new RestConfig();
        item.method = method;
        item.response = response;
        item.url = url;
        sMap.put(command, item);
    }

    /**
     * Only this overload sets the cache flag. Both calls that use it pass false, and the other
     * overloads keep the default false, so no entry registered here caches responses.
     */
    private static void addItem(int method, String url, Class command, Class<? extends RestResponseBase> response, boolean responseShouldCache){
        RestConfig item = new RestConfig();
        item.method = method;
        item.response = response;
        item.url = url;
        item.responseShouldCache = responseShouldCache;
        sMap.put(command, item);
    }

    /**
     * A plain holder filled by addItem and read only in executeCommand; the int method is passed
     * straight to setMethod.
     */
    private static class RestConfig{
        int method;
        String url;
        Class<? extends RestResponseBase> response;
        boolean responseShouldCache;
    }
}
