/*
 * Sends the parking module's REST calls and routes their results back to a subclass. Each public
 * request method copies its arguments into a command object and wraps it in a request bound to the
 * stored activity. It gives the request a fixed numeric id of its own, registers this handler as
 * the callback, and passes the result of request.call() to the inherited call. Replies come back
 * through the RestCallback methods at the end. Completions go to onComplete and state changes go
 * to the abstract onStateChanged. No two methods share an id, so the request passed back
 * identifies which method sent it.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.techpark.park.CreateParkingRechargeOrderRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingRequestCardConfigRequest;
import com.taltevo.android.rest.techpark.park.GetParkingTempFeeRequest;
import com.taltevo.android.rest.techpark.park.ListParkingCardRequestsRequest;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.rest.techpark.park.ListParkingRechargeRatesRequest;
import com.taltevo.android.rest.techpark.park.RequestParkingCardRequest;
import com.taltevo.android.vendor.modual.park.rest.GetCarLocationRequest;
import com.taltevo.android.vendor.modual.park.rest.GetFreeSpaceNumRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingCarLockInfoRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingCarNumsRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingCardsRequest;
import com.taltevo.android.vendor.modual.park.rest.ListOrganizationAddressesRequest;
import com.taltevo.android.vendor.modual.park.rest.ListOrganizationContactsRequest;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCardRequestTypesRequest;
import com.taltevo.android.vendor.modual.park.rest.ListParkingInvoiceTypesRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.GetCarLocationCommand;
import com.taltevo.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.ListParkingCardRequestTypesCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingInvoiceTypesCommand;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.RequestParkingCardCommand;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstract because subclasses must supply onStateChanged; every request method registers this same
 * instance as the callback, so one subclass receives the replies of all of them.
 */
public abstract class ParkHandler extends RequestHandler implements RestCallback {

    /**
     * Kept from the constructor and passed to each request's constructor, so every request is
     * built against this one activity.
     */
    private final Activity mContext;

    /**
     * The activity goes both to RequestHandler and into mContext, which the request methods use to
     * build requests.
     */
    public ParkHandler(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Receives every state change that onRestStateChanged forwards, for all request ids sent from
     * this handler.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    /**
     * Owner type and owner id are passed unchanged; the request is tagged with id 999.
     */
    public void listParkingLots(String ownerType, Long ownerId) {
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);

        ListParkingLotsRequest request = new ListParkingLotsRequest(mContext, cmd);
        request.setId(999);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * All five filters are copied as given, nulls included; the request is tagged with id 9999.
     */
    public void getParkingCards(String ownerType, Long ownerId, Long parkingLotId, String plateNumber, Long organizationId) {
        GetParkingCardsCommand cmd = new GetParkingCardsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOrganizationId(organizationId);

        GetParkingCardsRequest cardsRequest = new GetParkingCardsRequest(mContext, cmd);

        cardsRequest.setId(9999);
        cardsRequest.setRestCallback(this);
        call(cardsRequest.call());
    }


    /**
     * Unlike most methods here, the owner is not a parameter: it is always the community owner
     * type with the current community id from EntityHelper.
     */
    public void getParkingCarLockInfo(String plateNumber, Long parkingLotId) {
        GetParkingCarLockInfoCommand cmd = new GetParkingCarLockInfoCommand();
        cmd.setPlateNumber(plateNumber);
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        // The organization is sent only for a non-zero entity context id; with a context id of 0
        // the command goes out with no organization set.
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }

        GetParkingCarLockInfoRequest request = new GetParkingCarLockInfoRequest(mContext, cmd);

        // Id 9998 tags this request.
        request.setId(9998);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Parameters come in the order owner id, then owner type, the reverse of the sibling methods,
     * so callers must not swap them; the request is tagged with id 1008.
     */
    public void getParkingCarNums(Long ownerId, String ownerType, Long parkingLotId) {
        GetParkingCarNumsCommand cmd = new GetParkingCarNumsCommand();
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setParkingLotId(parkingLotId);

        GetParkingCarNumsRequest request = new GetParkingCarNumsRequest(mContext, cmd);
        request.setId(1008);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Copies owner type, owner id and parking lot unchanged; the request is tagged with id 1009.
     */
    public void getFreeSpaceNum(String ownerType, Long ownerId, Long parkingLotId) {
        GetFreeSpaceNumCommand cmd = new GetFreeSpaceNumCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);

        GetFreeSpaceNumRequest request = new GetFreeSpaceNumRequest(mContext, cmd);
        request.setId(1009);
        request.setRestCallback(this);
        call(request.call());

    }

    /**
     * The plate number is sent together with the lot and owner; the request is tagged with id
     * 1010.
     */
    public void getCarLocation(String ownerType, Long ownerId, Long parkingLotId, String plateNumber) {
        GetCarLocationCommand cmd = new GetCarLocationCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);

        GetCarLocationRequest request = new GetCarLocationRequest(mContext, cmd);
        request.setId(1010);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Card number and plate number are both passed as given, nulls included; the request is tagged
     * with id 1003.
     */
    public void listParkingRechargeRates(String ownerType, Long ownerId, Long parkingLotId, String cardNo, String plateNumber) {
        ListParkingRechargeRatesCommand cmd = new ListParkingRechargeRatesCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setCardNo(cardNo);
        cmd.setPlateNumber(plateNumber);

        ListParkingRechargeRatesRequest request = new ListParkingRechargeRatesRequest(mContext, cmd);
        request.setId(1003);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Copies the order details into the command unchanged, except that the invoice type is
     * filtered and the client app name is always set; the request is tagged with id 1004.
     */
    public void createParkingRechargeOrder(String ownerType, Long ownerId, Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone, Long payerEnterpriseId, String cardNumber, String rateToken, String rateName, Integer monthCount, BigDecimal price, Long invoiceType) {
        CreateParkingRechargeOrderCommand cmd = new CreateParkingRechargeOrderCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setPayerEnterpriseId(payerEnterpriseId);
        cmd.setCardNumber(cardNumber);
        cmd.setRateToken(rateToken);
        cmd.setRateName(rateName);
        cmd.setMonthCount(monthCount);
        cmd.setPrice(price);
        // Null and 0 both mean no invoice type: with invoiceType null or 0 the setter is skipped,
        // while a value such as 2 is set.
        if(invoiceType != null && invoiceType != 0)
            cmd.setInvoiceType(invoiceType);
        // The client app name is the same fixed string for every order and does not depend on any
        // argument.
        cmd.setClientAppName("Android_OA");

        CreateParkingRechargeOrderRequest request = new CreateParkingRechargeOrderRequest(mContext, cmd);
        request.setId(1004);
        request.setRestCallback(this);
        call(request.call());
    }


    /**
     * The parking lot is a primitive long, so a caller cannot pass null. The owner is always the
     * current community, as in getParkingCarLockInfo.
     */
    public void listParkingCardRequests(long parkingLotId, String plateNumber) {
        ListParkingCardRequestsCommand cmd = new ListParkingCardRequestsCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(parkingLotId);
        // The page anchor is set to null explicitly on each call; this method has no parameter for
        // passing an anchor.
        cmd.setPageAnchor(null);
        cmd.setPlateNumber(plateNumber);

        ListParkingCardRequestsRequest request = new ListParkingCardRequestsRequest(mContext, cmd);
        // Id 2002 tags this request.
        request.setId(2002);
        request.setRestCallback(this);
        call(request.call());
    }
    /**
     * Owner and lot are copied unchanged; the request is tagged with id 1012.
     */
    public void listParkingCardRequestTypes(String ownerType, Long ownerId, Long parkingLotId) {
        ListParkingCardRequestTypesCommand cmd = new ListParkingCardRequestTypesCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);

        ListParkingCardRequestTypesRequest request = new ListParkingCardRequestTypesRequest(mContext, cmd);
        request.setId(1012);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Owner and lot are copied unchanged; the request is tagged with id 1013.
     */
    public void listParkingInvoiceTypes(String ownerType, Long ownerId, Long parkingLotId) {
        ListParkingInvoiceTypesCommand cmd = new ListParkingInvoiceTypesCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);

        ListParkingInvoiceTypesRequest request = new ListParkingInvoiceTypesRequest(mContext, cmd);
        request.setId(1013);
        request.setRestCallback(this);
        call(request.call());
    }


    /**
     * Only the namespace and organization are sent; the request is tagged with id 1011.
     */
    public void listOrganizationAddresses(Integer namespaceId,Long organizationId) {
        ListOrganizationAddressesCommand cmd = new ListOrganizationAddressesCommand();
        cmd.setNamespaceId(namespaceId);
        cmd.setOrganizationId(organizationId);

        ListOrganizationAddressesRequest request = new ListOrganizationAddressesRequest(mContext, cmd);
        request.setId(1011);
        request.setRestCallback(this);
        call(request.call());
    }


    /**
     * Copies the card application fields into the command, leaving out some optional ones when
     * they are blank. The request is tagged with id 2000.
     */
    public void requestParkingCard(String ownerType, Long ownerId, Long parkingLotId
            , Long requestorEnterpriseId, String plateNumber
            , String plateOwnerEntperiseName, String plateOwnerName, String plateOwnerPhone, Long carSerieId, String carSerieName, String carBrand, String carColor, String cardTypeId, Long addressId, Long invoiceType, List<AttachmentDescriptor> attachmentDescriptors) {
        RequestParkingCardCommand cmd = new RequestParkingCardCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setRequestorEnterpriseId(requestorEnterpriseId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerEntperiseName(plateOwnerEntperiseName);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        // The comparison unboxes carSerieId, so the caller must pass a non-null value. Passing 0
        // leaves the series id unset.
        if(carSerieId != 0)
            cmd.setCarSerieId(carSerieId);
        // TextUtils.isEmpty is true for both null and an empty string, so "" and null both leave
        // the series name and brand unset.
        if(!TextUtils.isEmpty(carSerieName))
            cmd.setCarSerieName(carSerieName);
        if(!TextUtils.isEmpty(carBrand))
            cmd.setCarBrand(carBrand);
        // Color, card type and address are set even when null or empty, unlike the series and
        // brand fields above.
        cmd.setCarColor(carColor);
        cmd.setCardTypeId(cardTypeId);
        cmd.setAddressId(addressId);
        // The invoice type follows the same rule as in createParkingRechargeOrder: null and 0 both
        // leave it unset.
        if(invoiceType != null && invoiceType != 0)
            cmd.setInvoiceType(invoiceType);
        // The attachment list is passed to the command as received.
        cmd.setAttachments(attachmentDescriptors);

        RequestParkingCardRequest request = new RequestParkingCardRequest(mContext, cmd);
        request.setId(2000);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Owner id and lot are primitives, so null cannot be passed. Only owner type, owner id and lot
     * are copied into the command.
     */
    public void getParkingRequestCardConfig(String ownerType, long ownerId, long parkingLotId, int enterpriseType) {
        GetParkingRequestCardConfigCommand cmd = new GetParkingRequestCardConfigCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);

        GetParkingRequestCardConfigRequest request = new GetParkingRequestCardConfigRequest(mContext, cmd);
        // Id 2001 tags this request.
        request.setId(2001);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Organization, keywords and page size are copied as given; the request is tagged with id
     * 2003.
     */
    public void listOrganizationContact(Long organizationId, String keywords, Integer pageSize) {
        ListOrganizationContactCommand cmd = new ListOrganizationContactCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setKeywords(keywords);
        cmd.setPageSize(pageSize);

        ListOrganizationContactsRequest request = new ListOrganizationContactsRequest(mContext, cmd);
        request.setId(2003);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * The plate number identifies the car whose fee is requested; the request is tagged with id
     * 1005.
     */
    public void getParkingTempFee(String ownerType, Long ownerId, Long parkingLotId, String plateNumber) {
        GetParkingTempFeeCommand cmd = new GetParkingTempFeeCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);

        GetParkingTempFeeRequest request = new GetParkingTempFeeRequest(mContext, cmd);
        request.setId(1005);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Every successful response from any of the requests above arrives here. It is passed to
     * onComplete together with its request, whose id tells which method sent it, and the method
     * then returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    /**
     * Errors are not forwarded to any subclass hook. The method always returns false, whatever the
     * error code or description.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    /**
     * Passes every state change straight to the subclass through the abstract onStateChanged.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);

    }
}
