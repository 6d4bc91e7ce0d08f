/*
 * Wraps five community-map REST calls. Each sending method fills a command, wraps it in a typed
 * request stamped with its own id, registers this handler as the callback and hands the request to
 * call. Results return through the RestCallback methods, which forward to onComplete, onError and
 * the abstract onStateChanged; the request ids let a subclass tell responses apart. getApiKey
 * differs from the others: it builds an init-data request only to read its api key and sends
 * nothing. Every request is built with the Activity given to the constructor.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Activity;

import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.rest.GetCommunityMapBuildingDetailByIdRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.GetCommunityMapInitDataRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.GetOrganizationDetailByIdRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.ListCommunityMapSearchTypesRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.SearchCommunityMapContentsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdCommand;
import com.taltevo.rest.community_map.GetCommunityMapInitDataCommand;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.organization.GetOrganizationDetailByIdCommand;

public abstract class ParkMapHandler extends RequestHandler implements RestCallback {

    private static final String TAG = ParkMapHandler.class.getSimpleName();

    /**
     * These ids let one shared callback tell which of the five requests a response belongs to, so
     * each value must stay distinct.
     */
    private static final int GET_COMMUNITY_MAP_INIT_DATA_REQUEST_ID = 0;
    private static final int GET_ORGANIZATION_DETAIL_BY_ID_REQUEST_ID = 1;
    private static final int GET_COMMUNITY_MAP_BUILDING_DETAIL_BY_ID_REQUEST_ID = 2;
    private static final int LIST_COMMUNITY_MAP_SEARCH_TYPES_REQUEST_ID = 3;
    private static final int SEARCH_COMMUNITY_MAP_CONTENTS_REQUEST_ID = 4;

    /**
     * This Activity is passed to every request constructor below.
     */
    private final Activity mContext;

    public ParkMapHandler(Activity context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 获取初始数据
     */
    public void getCommunityMapInitData(String sceneToken, String version, String geoType) {
        // sceneToken, version and geoType are copied into the command as given, even when null.
        GetCommunityMapInitDataCommand cmd = new GetCommunityMapInitDataCommand();
        cmd.setSceneToken(sceneToken);
        cmd.setVersion(version);
        cmd.setGeoType(geoType);
        GetCommunityMapInitDataRequest request = new GetCommunityMapInitDataRequest(mContext, cmd);
        request.setId(GET_COMMUNITY_MAP_INIT_DATA_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    public String getApiKey(String sceneToken, String version, String geoType) {
        GetCommunityMapInitDataCommand cmd = new GetCommunityMapInitDataCommand();
        cmd.setSceneToken(sceneToken);
        cmd.setVersion(version);
        cmd.setGeoType(geoType);
        GetCommunityMapInitDataRequest request = new GetCommunityMapInitDataRequest(mContext, cmd);
        // The key is read from a request that is never sent: there is no setId, no callback and no
        // call, so the method returns at once without network traffic.
        String apiKey = request.getApiKey();
        return apiKey;
    }

    /**
     * 获取组织信息
     */
    public void getOrganizationDetailById(Long id) {
        GetOrganizationDetailByIdCommand cmd = new GetOrganizationDetailByIdCommand();
        // The id is set unchecked, so a null id reaches the command as is.
        cmd.setId(id);
        GetOrganizationDetailByIdRequest request = new GetOrganizationDetailByIdRequest(mContext, cmd);
        request.setId(GET_ORGANIZATION_DETAIL_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 获取楼栋详情
     */
    public void getCommunityMapBuildingDetailById(String sceneToken, Long id, String geoType) {
        GetCommunityMapBuildingDetailByIdCommand cmd = new GetCommunityMapBuildingDetailByIdCommand();
        cmd.setSceneToken(sceneToken);
        // The building id goes into setBuildingId, while the request's own id below is the fixed
        // constant used for callback routing.
        cmd.setBuildingId(id);
        cmd.setGeoType(geoType);
        GetCommunityMapBuildingDetailByIdRequest request = new GetCommunityMapBuildingDetailByIdRequest(mContext, cmd);
        request.setId(GET_COMMUNITY_MAP_BUILDING_DETAIL_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 获取搜索类型列表
     */
    public void listCommunityMapSearchTypes(String sceneToken) {
        ListCommunityMapSearchTypesCommand cmd = new ListCommunityMapSearchTypesCommand();
        cmd.setSceneToken(sceneToken);
        ListCommunityMapSearchTypesRequest request = new ListCommunityMapSearchTypesRequest(mContext, cmd);
        request.setId(LIST_COMMUNITY_MAP_SEARCH_TYPES_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 根据楼栋、关键词、类型查询地图内容
     */
    public void searchCommunityMapContents(String sceneToken, Long buildingId, String keyword, String contentType,
                                           Long pageAnchor, Integer pageSize, String geoType) {
        SearchCommunityMapContentsCommand cmd = new SearchCommunityMapContentsCommand();
        cmd.setSceneToken(sceneToken);
        // buildingId, keyword and pageSize are optional and are set only when present, so an
        // absent value leaves the command's default. A keyword that Utils.isNullString rejects
        // counts as absent. contentType, pageAnchor and geoType are always set, even when null.
        if (buildingId != null) {
            cmd.setBuildingId(buildingId);
        }
        if (!Utils.isNullString(keyword)) {
            cmd.setKeyword(keyword);
        }
        cmd.setContentType(contentType);
        cmd.setPageAnchor(pageAnchor);
        if (pageSize != null) {
            cmd.setPageSize(pageSize);
        }
        cmd.setGeoType(geoType);

        SearchCommunityMapContentsRequest request = new SearchCommunityMapContentsRequest(mContext, cmd);
        request.setId(SEARCH_COMMUNITY_MAP_CONTENTS_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // This always returns true, reporting the response as handled whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Unlike completion, the handled flag here is whatever onError returns.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every state change of any of the five requests arrives here and is passed to the
        // subclass.
        onStateChanged(request, state);
    }

    /**
     * Subclasses must implement this, and they can read the request's id to know which call
     * changed state.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

}
