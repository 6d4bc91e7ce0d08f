/*
 * Shows one rental site from a JSON string passed in the intent. onCreate parses it into a
 * RentalSiteDTO and fills the cover, name, price, spec and address views; when parsing gives
 * nothing the screen closes. The booking button passes the same JSON on unchanged: to
 * ChooseTimeUnitFragment when the site has more than one price rule, to ReserveFragment otherwise,
 * so the next screen works from the same data.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ChooseTimeUnitFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

/**
 * A rental site of the resource list: its cover, name, price, spec and address, and the button to book it (through
 * the time unit choice when it has several).
 */
public class ResourceDetailActivity extends BaseFragmentActivity {

    private static final String KEY_RENTAL_SITE_JSON = "key_rental_site_json";

    /**
     * Kept as the raw string so the click handler passes the site on without serializing the DTO
     * again.
     */
    private String mRentalSiteJson;

    public static void actionActivity(Context context, String rentalSiteJson) {
        Intent intent = new Intent(context, ResourceDetailActivity.class);
        intent.putExtra(KEY_RENTAL_SITE_JSON, rentalSiteJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        mRentalSiteJson = getIntent().getStringExtra(KEY_RENTAL_SITE_JSON);
        final RentalSiteDTO dto = GsonHelper.fromJson(mRentalSiteJson, RentalSiteDTO.class);
        // A null result closes the screen at once, before any view is filled.
        if (dto == null) {
            finish();
            return;
        }
        setTitle(dto.getSiteName());
        RequestManager.applyPortrait((NetworkAspectRatioImageView) findViewById(R.id.iv_cover), dto.getCoverUrl());
        ((TextView) findViewById(R.id.tv_resource_name)).setText(dto.getSiteName());
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        // An empty or null price leaves the layout's own text; a non-empty one is styled by
        // RentalUtils.
        if (!TextUtils.isEmpty(dto.getAvgPriceStr())) {
            tvPrice.setText(RentalUtils.getSpannableRentalSitePrice(dto.getAvgPriceStr()));
        }
        ((TextView) findViewById(R.id.tv_spec)).setText(dto.getSpec());
        ((TextView) findViewById(R.id.tv_address)).setText(dto.getAddress());
        findViewById(R.id.tv_make_appoint).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Several time units are chosen from first; none or one books at once.
                if (dto.getSitePriceRules() != null && dto.getSitePriceRules().size() > 1) {
                    // The JSON read in onCreate is passed, not a new serialization of dto.
                    ChooseTimeUnitFragment.actionActivity(ResourceDetailActivity.this, mRentalSiteJson);
                } else {
                    ReserveFragment.actionActivity(ResourceDetailActivity.this, mRentalSiteJson);
                }
            }
        });
    }
}
