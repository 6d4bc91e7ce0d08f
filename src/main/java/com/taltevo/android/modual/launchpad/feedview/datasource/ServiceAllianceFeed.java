/*
 * Feeds a launchpad widget with service alliance enterprises, with one object acting as the REST
 * callback for two requests. The constructor parses the item's action data and starts a
 * display-mode request. loadData starts an enterprise list request. Both replies arrive in
 * onRestComplete and are told apart by request id. Enterprise DTOs become promotion entities
 * carrying the full DTO as JSON metadata, which itemClick hands to the detail screen. When a
 * request quits while offline, onRestStateChanged rebuilds the list from a cache keyed by the last
 * list request's API key.
 */
package com.taltevo.android.modual.launchpad.feedview.datasource;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.ServiceAllianceCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceDetailFragment;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetServiceAllianceDisplayModeRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceEnterpriseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.ServiceAllianceActionData2;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.widget.OPPushInstanceConfig;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeRestResponse;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDisplayModeDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class ServiceAllianceFeed extends BaseFeed implements RestCallback {

    /**
     * Both requests share this callback, so these ids are how onRestComplete tells the list reply
     * from the display-mode reply.
     */
    private static final int LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID = 999;
    private static final int GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID = 1000;

    private ServiceAllianceActionData2 serviceAllianceActionData2;
    private OnUpdateUI onUpdateUI;
    private List<ServiceAllianceDTO> dtos;
    private List<ModulePromotionEntityDTO> datas;
    /**
     * Only listServiceAllianceEnterprise sets this, so it stays null until loadData has run; the
     * offline fallback uses it as the cache key.
     */
    private String mApiKey;

    /**
     * Stays LIST until a display-mode reply replaces it, so a clickMore before that reply opens
     * the category screen in LIST mode.
     */
    private byte displayMode = ServiceAllianceCategoryDisplayMode.LIST.getCode();

    public ServiceAllianceFeed(Activity activity, OPPushInstanceConfig instanceConfig, LaunchPadItemDTO itemDTO) {
        super(activity, instanceConfig, itemDTO);
        dtos = new ArrayList<>();
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        // The parsed action data must have a parentId and type; every later request and navigation
        // reads them from this object.
        serviceAllianceActionData2 = GsonHelper.fromJson(mLaunchPadItemDTO.getActionData(), ServiceAllianceActionData2.class);
        getServiceAllianceDisplayMode(serviceAllianceActionData2.parentId);
    }

    @Override
    public void clickMore() {
        // Passes the current displayMode, so the category screen follows whatever the display-mode
        // reply last set.
        ServiceAllianceCategoryFragment.actionActivity(mActivity, 0L, serviceAllianceActionData2.parentId, serviceAllianceActionData2.type, "", displayMode);
    }

    @Override
    public void itemClick(ModulePromotionEntityDTO dto) {
        if (dto == null) {
            return;
        }
        String gson = dto.getMetadata();
        // Null or empty metadata means no navigation and no statistics event for this item.
        if (!Utils.isNullString(gson)) {
            // The metadata holds the serialized ServiceAllianceDTO
            ServiceAllianceDetailFragment.actionActivity(mActivity, gson, serviceAllianceActionData2.type);

            //埋点
            Map<String, String> param = new HashMap<String, String>();
            // The id key is left out of the event parameters when the entity has no id.
            if (dto.getId() != null) {
                param.put("id", String.valueOf(dto.getId()));
            }

            if (mLaunchPadItemDTO != null) {
                param.put("location", mLaunchPadItemDTO.getItemLocation());
            }

            StatisticsEvent event = new StatisticsEvent();
            event.param = param;
            event.eventName = "launchpad_on_oppush_service_alliance_item_click";
            // The click is reported as an event on the default EventBus rather than recorded here.
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void loadData(OnUpdateUI onUpdateUI) {
        // onRestComplete and the offline fallback call this callback, so loadData must run before
        // the list reply arrives.
        this.onUpdateUI = onUpdateUI;
        Long parentId = serviceAllianceActionData2.parentId;
        Long type = serviceAllianceActionData2.type;

        // Request one extra item to know whether "more" should be shown
        Integer pageSize = null;
        // With newsSize 3 the request asks for 4, and a reply of 4 items proves more exist; with
        // newsSize null the page size stays null.
        if (mInstanceConfig.getNewsSize() != null) {
            pageSize = mInstanceConfig.getNewsSize() + 1;
        }
        // A null categoryId and a null anchor ask for the first page under the configured parent.
        listServiceAllianceEnterprise(parentId, null, type, pageSize, null);
    }


    protected void listServiceAllianceEnterprise(Long parentId, Long categoryId, Long type, Integer pageSize, Long nextPageAnchor) {
        GetServiceAllianceEnterpriseListCommand cmd = new GetServiceAllianceEnterpriseListCommand();
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType("community");
        cmd.setParentId(parentId);
        cmd.setCategoryId(categoryId);
        cmd.setPageSize(pageSize);
        cmd.setType(type);
        cmd.setNextPageAnchor(nextPageAnchor);
        ListServiceAllianceEnterpriseRequest request = new ListServiceAllianceEnterpriseRequest(mActivity, cmd);
        // The key is captured from this request so a later cache lookup matches what this request
        // would have cached.
        mApiKey = request.getApiKey();
        request.setRestCallback(this);
        request.setId(LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void getServiceAllianceDisplayMode(Long parentId) {
        GetServiceAllianceDisplayModeCommand cmd = new GetServiceAllianceDisplayModeCommand();
        cmd.setParentId(parentId);
        GetServiceAllianceDisplayModeRequest request = new GetServiceAllianceDisplayModeRequest(mActivity, cmd);
        request.setRestCallback(this);
        request.setId(GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID:
                ServiceAllianceListResponse restResponse = ((ListServiceAllianceEnterpriseRestResponse) response).getResponse();
                boolean isHidden = true;
                // The field is overwritten even when the reply is empty; then datas keeps its
                // previous value (an empty list at first) and that is what updateUI receives.
                dtos = restResponse.getDtos();
                if (CollectionUtils.isNotEmpty(dtos)) {
                    // This local list shadows the dtos field; the loop reads the field through
                    // this.dtos.
                    List<ModulePromotionEntityDTO> dtos = new ArrayList<>();
                    for (ServiceAllianceDTO dto : this.dtos) {
                        ModulePromotionEntityDTO promotionDto = new ModulePromotionEntityDTO();
                        promotionDto.setId(dto.getId());
                        promotionDto.setSubject(dto.getName());
                        promotionDto.setPosterUrl(dto.getPosterUrl());
                        // The whole DTO is serialized so itemClick can rebuild the detail screen
                        // from metadata alone.
                        promotionDto.setMetadata(GsonHelper.toJson(dto));
                        dtos.add(promotionDto);
                    }

                    if (CollectionUtils.isNotEmpty(dtos)) {
                        // With no newsSize every converted item is shown and isHidden stays true.
                        if (mInstanceConfig.getNewsSize() == null) {
                            isHidden = true;
                            datas = dtos;
                        } else {
                            // The two blocks together decide the result. With newsSize 3 and 4
                            // items, this block sets isHidden false, and the next block trims
                            // datas to 3. With 2 items, this block stores all 2 with isHidden
                            // true, and the next block keeps it true.
                            if (mInstanceConfig.getNewsSize() != null && dtos.size() > mInstanceConfig.getNewsSize()) {
                                isHidden = false;
                            } else {
                                isHidden = true;
                                datas = dtos;
                            }

                            if (mInstanceConfig.getNewsSize() == null) {
                                isHidden = true;
                            } else if (dtos.size() > mInstanceConfig.getNewsSize()) {
                                isHidden = false;
                                // subList returns a view of the local list, not a separate copy.
                                datas = dtos.subList(0, mInstanceConfig.getNewsSize());
                            } else {
                                isHidden = true;
                            }
                        }
                    }
                }
                // The callback runs on every list reply, with isHidden false only when the server
                // returned more items than newsSize.
                onUpdateUI.updateUI(datas, isHidden);
                break;
            case GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID:
                ServiceAllianceDisplayModeDTO displayModeDTO = ((GetServiceAllianceDisplayModeRestResponse) response).getResponse();
                // A missing DTO or a missing mode falls back to LIST, which resets any earlier
                // value.
                if (displayModeDTO == null || displayModeDTO.getDisplayMode() == null) {
                    displayMode = ServiceAllianceCategoryDisplayMode.LIST.getCode();
                } else {
                    displayMode = displayModeDTO.getDisplayMode();
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String error) {
        // Errors are ignored here, so no UI update comes from this path.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING and DONE do nothing; only QUIT can trigger the cache fallback.
        switch (state) {
            case RUNNING:
                break;
            case DONE:
                break;
            case QUIT:
                // Fall back to cached data when offline
                if (TaltevoApp.getNetHelper().isConnected()) {
                    return;
                }
                // This handler serves both requests, so a quitting display-mode request also loads
                // the cached list under mApiKey.
                dtos = ServiceAllianceCache.get(mActivity, mApiKey);
                boolean isHidden = true;
                // This block converts and trims the same way as onRestComplete, so a change to one
                // should be mirrored in the other.
                if (CollectionUtils.isNotEmpty(dtos)) {
                    List<ModulePromotionEntityDTO> dtos = new ArrayList<>();
                    for (ServiceAllianceDTO dto : this.dtos) {
                        ModulePromotionEntityDTO promotionDto = new ModulePromotionEntityDTO();
                        promotionDto.setId(dto.getId());
                        promotionDto.setSubject(dto.getName());
                        promotionDto.setPosterUrl(dto.getPosterUrl());
                        promotionDto.setMetadata(GsonHelper.toJson(dto));
                        dtos.add(promotionDto);
                    }

                    if (CollectionUtils.isNotEmpty(dtos)) {
                        if (mInstanceConfig.getNewsSize() == null) {
                            isHidden = true;
                            datas = dtos;
                        } else {
                            if (mInstanceConfig.getNewsSize() != null && dtos.size() > mInstanceConfig.getNewsSize()) {
                                isHidden = false;
                            } else {
                                isHidden = true;
                                datas = dtos;
                            }

                            if (mInstanceConfig.getNewsSize() == null) {
                                isHidden = true;
                            } else if (dtos.size() > mInstanceConfig.getNewsSize()) {
                                isHidden = false;
                                datas = dtos.subList(0, mInstanceConfig.getNewsSize());
                            } else {
                                isHidden = true;
                            }
                        }
                    }
                }
                // The callback runs even when the cache is empty; datas then keeps whatever it
                // held before.
                onUpdateUI.updateUI(datas, isHidden);
                break;
        }
    }
}
