/*
 * Creates the resource reservation start page from rental action data given as JSON. Whether the
 * async flag is set makes no difference here: the fragment is always built directly.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.support.v4.app.Fragment;

import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.RentalActionData;
import com.google.gson.JsonSyntaxException;

public class FragmentActionResourceReservation extends FragmentActionBase {

    public FragmentActionResourceReservation(byte actionType, String actionData) {
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean async) {
        Fragment fragment;
        RentalActionData rentalActionData;
        try {
            rentalActionData = GsonHelper.fromJson(actionData, RentalActionData.class);
        } catch (JsonSyntaxException e) {
            rentalActionData = null;
        }
        fragment = ResourceDefaultPageFragment.newInstance(rentalActionData);

        return fragment;
    }
}
