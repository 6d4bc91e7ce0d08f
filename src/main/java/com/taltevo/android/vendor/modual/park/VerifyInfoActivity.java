/*
 * Shows what a parking card request was filed with, parsed from the JSON string that
 * actionActivity puts in the intent. The plate number goes into its text view, and each attachment
 * gets a network image added to attachment_container, in list order.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.ParkingCardRequestDTO;

/**
 * 已填信息: what a parking card request was filed with (the request's JSON in the extra "data"): its plate number and
 * the photos attached to it.
 */
public class VerifyInfoActivity extends BaseFragmentActivity {

    private static final String DATA_EXTRA_NAME = "data";

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, VerifyInfoActivity.class);
        intent.putExtra(DATA_EXTRA_NAME, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_info);
        setTitle("已填信息");

        // If parsing gives null, onCreate stops here and the layout stays as it was inflated.
        ParkingCardRequestDTO request = GsonHelper.fromJson(getIntent().getStringExtra(DATA_EXTRA_NAME), ParkingCardRequestDTO.class);
        if (request == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(request.getPlateNumber());
        // With no attachment list no photos are added; the plate number has already been set
        // above.
        if (request.getAttachments() == null) {
            return;
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.attachment_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (AttachmentDescriptor attachment : request.getAttachments()) {
            // The container is passed as parent only for layout params (attachToRoot is false),
            // and the image is then added by hand. The default grey drawable is passed along with
            // each attachment's content URL.
            NetworkImageView image = (NetworkImageView) inflater.inflate(R.layout.list_item_verify_info_image, container, false);
            RequestManager.applyPortrait(image, R.drawable.bg_default_grey, attachment.getContentUrl());
            container.addView(image);
        }
    }
}
