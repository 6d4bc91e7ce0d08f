/*
 * Builds request commands for enterprise leasing and entry-application endpoints and sends them,
 * with this handler as the callback for every response. Each public method fills a command from
 * its arguments and the current entity or community context, then wraps it in a request. It gives
 * that request a fixed numeric id, registers this object as its RestCallback and hands it to
 * call(). The three REST callbacks forward to onStateChanged, onComplete and onError, so a
 * subclass receives every result in one place and can tell calls apart by the request id.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.rest.techpark.entry.ListForRentsRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CheckIsLeaseIssuerRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.DeleteLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.GetLeaseProjectByIdRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.GetLeasePromotionConfigRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListContractsByOraganizationIdRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListEnterpriseApplyEntryRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseBuildingsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseIssuerApartmentsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseIssuerBuildingsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseProjectsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateApplyEntryStatusRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionScope;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.GetLeaseProjectByIdCommand;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;
import com.taltevo.rest.techpark.expansion.LeasePromotionStatus;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerApartmentsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

import java.math.BigDecimal;

/**
 * Abstract because onStateChanged must be supplied by a subclass, which typically reacts to the
 * responses these methods trigger.
 */
public abstract class EnterpriseSettledHandler extends RequestHandler implements RestCallback{

	private static final String TAG = EnterpriseSettledHandler.class.getSimpleName();
	/**
	 * Holds the api key of the last request built by listLeaseIssuerApartments; it is null until
	 * that method has run at least once.
	 */
	private String mApiKey;
	private final Activity mContext;

	public EnterpriseSettledHandler(Activity context) {
		super(context);

		this.mContext = context;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request,
                               RestRequestBase.RestState state) {
		onStateChanged(request, state);
	}

	/**
	 * Always returns true after forwarding, whatever onComplete does with the response.
	 */
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		onComplete(request, response);
		return true;
	}

	/**
	 * Unlike completion, the error result comes from onError, so the subclass decides whether the
	 * error counts as handled.
	 */
	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
		return onError(request, errorCode, errorDescription);
	}

	/**
	 * 企业入驻列表
	 * **/
	public void listAllLeaseProjects(Integer namespaceId, Long cityId, Long areaId,
                                           String keyword, Long pageAnchor, Long categoryId){
		// Ids used across this class are 1 through 14, each used once, so the id on a returned
		// request identifies which method sent it.
		ListLeaseProjectsCommand cmd=new ListLeaseProjectsCommand();
		cmd.setNamespaceId(namespaceId);
		// City, area and a non-blank keyword are only set when supplied, leaving the field unset
		// on the command as the no-filter case.
		if(cityId!=null){
			cmd.setCityId(cityId);
		}
		if(areaId!=null){
			cmd.setAreaId(areaId);
		}
		if(!Utils.isNullString(keyword)){
			cmd.setKeyword(keyword);
		}
		// The page anchor is passed through even when null, which callers can use to request the
		// first page.
		cmd.setPageAnchor(pageAnchor);
		// categoryId is unboxed for this comparison, so it must be non-null; a value of 0 means no
		// category filter and leaves the command field unset.
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}

		ListLeaseProjectsRequest request=new ListLeaseProjectsRequest(mContext, cmd);
		request.setId(6);
		request.setRestCallback(this);
		call(request.call());
	}

	
	/**
	 * 获取项目详情
	 * **/
	public void getLeaseProjectById(Long projectId, Long categoryId){
		// Same categoryId convention as the listing above: 0 skips the filter, and a null value
		// cannot be passed.
		GetLeaseProjectByIdCommand cmd=new GetLeaseProjectByIdCommand();
		cmd.setProjectId(projectId);
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		GetLeaseProjectByIdRequest request=new GetLeaseProjectByIdRequest(mContext, cmd);
		request.setId(7);
		request.setRestCallback(this);
		call(request.call());
	}
	
	
	/**
	* 加载所有城市
	 * */
	public void loadAllCities() {
		ListRegionCommand command = new ListRegionCommand();
		// The CITY scope with no parent id asks for the city level of the region list; the result
		// arrives with request id 8.
		command.setScope(RegionScope.CITY.getCode());
		ListRequest request = new ListRequest(context, command);
		request.setId(8);
		request.setRestCallback(this);
		call(request.call());
	}
	
	/**
	* 加载城市下属地区
	* parentId 城市id
	 * */
	public void loadCitySub(long parentId) {
		ListRegionCommand command = new ListRegionCommand();
		// The city id from loadAllCities' results becomes the parent here, and the AREA scope
		// restricts the children to areas of that city.
		command.setParentId(parentId);
		command.setScope(RegionScope.AREA.getCode());
		ListChildRequest request = new ListChildRequest(context, command);
		request.setId(9);
		request.setRestCallback(this);
		call(request.call());
	}

	/**
	 * 企业入驻项目对应的场所
	 * **/
	public void listBuildingForRent(BigDecimal startRentArea, BigDecimal endRentArea,
			BigDecimal startRentAmount, BigDecimal endRentAmount, Long pageAnchor,
			String rentType, Long userId,Long buildingId,Long projectId,Long categoryId){
		ListBuildingForRentCommand cmd=new ListBuildingForRentCommand();
		// Namespace is fixed at 1 here and in the other methods that set it, except
		// listAllLeaseProjects, which takes it as an argument.
		cmd.setNamespaceId(1);
		// The project id is sent as the community id, so a project is addressed as a community by
		// this endpoint.
		cmd.setCommunityId(projectId);
		cmd.setStartRentArea(startRentArea);
		cmd.setEndRentArea(endRentArea);
		cmd.setStartRentAmount(startRentAmount);
		cmd.setEndRentAmount(endRentAmount);
		cmd.setPageAnchor(pageAnchor);
		cmd.setRentType(rentType);
		// Status is always RENTING, so only promotions currently offered for rent are listed
		// regardless of the caller's filters.
		cmd.setStatus(LeasePromotionStatus.RENTING.getCode());
		cmd.setUserId(userId);
		cmd.setBuildingId(buildingId);
		// An entity context id of 0 is treated as no current organization, so the organization
		// filter is omitted.
		if (EntityHelper.getEntityContextId()!=0) {
			cmd.setOrganizationId(EntityHelper.getEntityContextId());
		}
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		
		ListForRentsRequest request=new ListForRentsRequest(context, cmd);
        request.setId(10);
        request.setRestCallback(this);
        call(request.call());
	}
	
	
	/**
	* 查找是否用合同
	 * */
	public void listContractsByOrganizationId() {
		ListContractsByOraganizationIdCommand command = new ListContractsByOraganizationIdCommand();
		// Without a current organization the command is sent with no organization id set.
		if (EntityHelper.getEntityContextId()!=0) {
			command.setOrganizationId(EntityHelper.getEntityContextId());
		}
		ListContractsByOraganizationIdRequest request = new ListContractsByOraganizationIdRequest(context, command);
		request.setId(2);
		request.setRestCallback(this);
		call(request.call());
	}
	/**
	 * 检查当前用户是否有发布租赁权限
	 * **/
	public void checkIsLeaseIssuer(Long categoryId){
		CheckIsLeaseIssuerCommand cmd=new CheckIsLeaseIssuerCommand();
		// Unlike the other methods, the organization id is set even when the context id is 0.
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		cmd.setNamespaceId(1);
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		CheckIsLeaseIssuerRequest request=new CheckIsLeaseIssuerRequest(context, cmd);
		request.setId(3);
		request.setRestCallback(this);
		call(request.call());
	}
	/**
	 * 获取张贴帖子的"是否显示联系方式"选项
	 * **/
	public void getLeasePromotionConfig(Long categoryId){
		GetLeasePromotionConfigCommand cmd=new GetLeasePromotionConfigCommand();
		cmd.setNamespaceId(1);
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		GetLeasePromotionConfigRequest request=new GetLeasePromotionConfigRequest(context, cmd);
		request.setId(1);
		request.setRestCallback(this);
		call(request.call());
	}
	
	
	/**
	 * 获取楼栋列表
	 * **/
	public void listBuildings(Long communityId, Long pageAnchor, Long categoryId){
		// Uses the community id passed in by the caller, whereas the no-argument-community
		// overload below uses the current community.
		ListLeaseBuildingsCommand cmd=new ListLeaseBuildingsCommand();
		cmd.setCommunityId(communityId);
		cmd.setNamespaceId(1);
		cmd.setPageAnchor(pageAnchor);
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		ListLeaseBuildingsRequest request=new ListLeaseBuildingsRequest(context, cmd);
		request.setId(4);
		request.setRestCallback(this);
		call(request.call());
	}
	
	/**
	 * Sends only the promotion id; the result arrives with request id 5.
	 */
	public void deleteLeasePromotion(Long id){
		DeleteLeasePromotionCommand cmd=new DeleteLeasePromotionCommand();
		cmd.setId(id);
		DeleteLeasePromotionRequest request=new DeleteLeasePromotionRequest(context, cmd);
		request.setId(5);
		request.setRestCallback(this);
		call(request.call());
	}

	public void listLeaseIssuerApartments(Long buildingId, Long categoryId) {
		ListLeaseIssuerApartmentsCommand cmd = new ListLeaseIssuerApartmentsCommand();
		// The community comes from the current entity context, not from an argument, so the
		// context must be set before calling.
		cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
		cmd.setNamespaceId(1);
		cmd.setBuildingId(buildingId);
		if (EntityHelper.getEntityContextId()!=0) {
			cmd.setOrganizationId(EntityHelper.getEntityContextId());
		}
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		ListLeaseIssuerApartmentsRequest request = new ListLeaseIssuerApartmentsRequest(context, cmd);
		request.setId(11);
		// The api key is captured before sending so getApiKey can return it once this request has
		// been built.
		mApiKey = request.getApiKey();
		request.setRestCallback(this);
		call(request.call());
	}
	
	
	/**
	 * 获取楼栋列表
	 * **/
	public void listBuildings(Long categoryId){
		ListLeaseIssuerBuildingsCommand cmd=new ListLeaseIssuerBuildingsCommand();
		cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
		if (EntityHelper.getEntityContextId()!=0) {
			cmd.setOrganizationId(EntityHelper.getEntityContextId());
		}
		cmd.setNamespaceId(1);
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		ListLeaseIssuerBuildingsRequest request=new ListLeaseIssuerBuildingsRequest(context, cmd);
		request.setId(12);
		request.setRestCallback(this);
		call(request.call());
	}
	
	

	/**
	 * 更新入驻申请状态
	 * **/
	public void updateApplyEntryStatus(Long id, Byte status) {
		UpdateApplyEntryStatusCommand cmd = new UpdateApplyEntryStatusCommand();
		cmd.setId(id);
		// The status byte is passed through unchanged; its meaning is defined by the server-side
		// command.
		cmd.setStatus(status);
		UpdateApplyEntryStatusRequest request = new UpdateApplyEntryStatusRequest(context, cmd);
		request.setId(13);
		request.setRestCallback(this);
		call(request.call());
	}
	
	
	/**
	 * 入驻申请列表
	 * **/
	public void listApplyEntries(Long pageAnchor, Long categoryId) {
		ListEnterpriseApplyEntryCommand cmd = new ListEnterpriseApplyEntryCommand();
		cmd.setPageAnchor(pageAnchor);
		cmd.setNamespaceId(1);
		cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
		// The cached user is looked up up to three times; the issuer filter is added only when a
		// cached user with a non-null id exists, otherwise the list is not limited to one issuer.
		if (UserCacheSupport.get(mContext)!=null&&UserCacheSupport.get(mContext).getId()!=null) {
			cmd.setLeaseIssuerId(UserCacheSupport.get(mContext).getId());
		}
		if (categoryId!=0) {
			cmd.setCategoryId(categoryId);
		}
		ListEnterpriseApplyEntryRequest request = new ListEnterpriseApplyEntryRequest(mContext, cmd);
		request.setId(14);
		request.setRestCallback(this);
		call(request.call());
	}
	
	/**
	 * Returns whatever listLeaseIssuerApartments last stored, or null if it has not been called on
	 * this instance.
	 */
	public String getApiKey() {
		return mApiKey;
	}

	/**
	 * Receives every request state change forwarded from onRestStateChanged for all requests this
	 * handler sends.
	 */
	public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
