package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

import java.util.ArrayList;

/**
 * Image entries of a flow case: consecutive images with the same key share one view, each bindData adds its image
 * (the value is its url) after the others. Tapping an image shows them all full screen.
 */
public class PictureView extends BaseItemView {

    private final ArrayList<Image> mImages = new ArrayList<>();

    public PictureView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_flow_item_picture;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        ((TextView) getView().findViewById(R.id.tv_key)).setText(keyValue.getKey());
        final int index = mImages.size();
        mImages.add(new Image(keyValue.getValue()));

        int size = StaticUtils.dpToPixel(72);
        NetworkImageView imageView = new NetworkImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = StaticUtils.dpToPixel(8);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestManager.applyPortrait(imageView, keyValue.getValue());
        imageView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                ImageViewerActivity.activeActivity(mContext, mImages, index, 0);
            }
        });
        ((LinearLayout) getView().findViewById(R.id.layout_images)).addView(imageView);
    }

    /**
     * Drops the images shown so far.
     */
    public void clearData() {
        mImages.clear();
        ((LinearLayout) getView().findViewById(R.id.layout_images)).removeAllViews();
    }
}
