/*
 * Builds and sends the two booking requests of a rental site through the RequestHandler base,
 * registering itself as the callback of each. The request ids let the subclass tell the week
 * status reply from the new bill reply. Replies go on to onComplete and onError, and state changes
 * to onStateChanged. onRestComplete reports true whatever onComplete does, while onRestError
 * returns what onError returns.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;

import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteWeekStatusRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the booking screen's calls: the week's time slots of a site (request id 7) and a new bill for the chosen
 * slots (request id 8). Results, errors and state changes go to the subclass.
 */
public abstract class ResourceReserveHandler extends RequestHandler implements RestCallback {

    /**
     * Set on the outgoing requests so the callbacks can tell which call a reply belongs to by the
     * request's id.
     */
    public static final int REQUEST_WEEK_STATUS = 7;
    public static final int REQUEST_ADD_RENTAL_BILL = 8;

    public ResourceReserveHandler(Activity activity) {
        super(activity);
    }

    /**
     * Every state change of both requests ends here through onRestStateChanged.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    /**
     * The values go into the command as given, nulls included.
     */
    public void findRentalSiteWeekStatus(Long siteId, Long ruleDate, Byte rentalType) {
        FindRentalSiteWeekStatusCommand cmd = new FindRentalSiteWeekStatusCommand();
        cmd.setSiteId(siteId);
        cmd.setRuleDate(ruleDate);
        cmd.setRentalType(rentalType);
        FindRentalSiteWeekStatusRequest request = new FindRentalSiteWeekStatusRequest(context, cmd);
        request.setId(REQUEST_WEEK_STATUS);
        request.setRestCallback(this);
        // call hands the built request to the base class to send; the reply comes back through the
        // RestCallback methods below.
        call(request.call());
    }

    /**
     * Books the chosen slots (RentalBillRuleDTOs) of the site as a new bill.
     */
    public void confirm(Long rentalSiteId, List<?> rules, Byte rentalType) {
        // Each element is cast, so one that is not a RentalBillRuleDTO throws ClassCastException
        // before anything is sent.
        List<RentalBillRuleDTO> billRules = new ArrayList<>();
        for (Object rule : rules) {
            billRules.add((RentalBillRuleDTO) rule);
        }
        AddRentalBillCommand cmd = new AddRentalBillCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRules(billRules);
        cmd.setRentalType(rentalType);
        AddRentalBillRequest request = new AddRentalBillRequest(context, cmd);
        request.setId(REQUEST_ADD_RENTAL_BILL);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true regardless of what onComplete does with the response.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The subclass's answer is returned as is, so it decides what the error result is.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
