/*
 * Loads one rental site by the id in the intent's "rentalSiteID" extra, then shows a fragment for
 * it in the activity's content area. onCreate sends FindRentalSiteByIdRequest with this activity
 * as the callback. onRestComplete turns the returned site into JSON and picks
 * ChooseTimeUnitFragment for more than one price rule, or ReserveFragment otherwise.
 * onRestStateChanged shows progress while the request runs.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ChooseTimeUnitFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteByIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

/**
 * The booking of one rental site given by its id (the route's "rentalSiteID"): loads the site, then shows its
 * booking, or first the choice of its time units when it has several.
 */
public class ResourceReserveActivity extends BaseFragmentActivity implements RestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores the fragment already shown, so the site
        // is not loaded again and no second fragment is added.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
            return;
        }
        FindRentalSiteByIdCommand cmd = new FindRentalSiteByIdCommand();
        // A missing extra gives site id 0, which is sent as is.
        cmd.setSiteId(getIntent().getLongExtra("rentalSiteID", 0));
        FindRentalSiteByIdRequest request = new FindRentalSiteByIdRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A reply without a site closes the screen.
        RentalSiteDTO dto = ((FindRentalSiteByIdRestResponse) response).getResponse();
        if (dto == null) {
            finish();
            return true;
        }
        setTitle(dto.getSiteName());
        // The site goes to the fragment as JSON, the same form ResourceDetailActivity passes on.
        String json = GsonHelper.toJson(dto);
        Fragment fragment = dto.getSitePriceRules() != null && dto.getSitePriceRules().size() > 1
                ? ChooseTimeUnitFragment.newInstance(json) : ReserveFragment.newInstance(json);
        // replace keeps a single fragment in the content area; commitAllowingStateLoss lets the
        // commit run even when the reply arrives after the state was saved, with the transaction
        // then missing from that saved state.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false for every error; the activity itself neither closes nor retries.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while RUNNING and hides on DONE or QUIT; other states leave it as it is.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
