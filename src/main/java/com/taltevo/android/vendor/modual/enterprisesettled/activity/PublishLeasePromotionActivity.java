package com.taltevo.android.vendor.modual.enterprisesettled.activity;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;

import java.io.Serializable;

/**
 * Publishing a new lease promotion from the list for rent: the promotion form, with the buildings the list offers
 * (a List of LeaseBuildingDTO, or null) to choose from.
 */
public class PublishLeasePromotionActivity extends PublishLeaseInfoActivity {

    public static void actionActivity(Context context, Serializable leaseBuildingDTOs) {
        Intent intent = new Intent(context, PublishLeasePromotionActivity.class);
        intent.putExtra("buildings", leaseBuildingDTOs);
        context.startActivity(intent);
    }
}
