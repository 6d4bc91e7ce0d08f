/*
 * Shows a flow case's details in a default layout. getView inflates the layout once and caches the
 * title, creation time and content container. bindData then fills the title from the module name
 * and the formatted creation time, and rebuilds the content container with one item view per
 * entity, picked by its entity type. Image entities that come one after another with the same key
 * share one PictureView, which is kept in a field across the loop and between bindings. bindData
 * calls getView itself when needed, so it may be called before the view is requested.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.workflow.view.BaseItemView;
import com.taltevo.android.vendor.modual.workflow.view.FlowCaseFileView;
import com.taltevo.android.vendor.modual.workflow.view.KeyValueView;
import com.taltevo.android.vendor.modual.workflow.view.MultiLineView;
import com.taltevo.android.vendor.modual.workflow.view.PictureView;
import com.taltevo.android.vendor.modual.workflow.view.TextContentView;
import com.taltevo.android.vendor.modual.workflow.view.UnsupportItemView;
import com.taltevo.rest.flow.FlowCaseDetailDTO;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseEntityType;

import java.sql.Timestamp;
import java.util.List;

public class DefaultCaseInfoView extends BaseCaseInfoView {

    private static final String TAG = "DefaultCaseInfoView";

    private TextView mTitle;
    private TextView mCreateTime;
    private LinearLayout mContentContainer;
    private PictureView mPictureView;

    public DefaultCaseInfoView(Context mContext, Bundle mBundle) {
        super(mContext, mBundle);
    }

    @Override
    public View getView() {

        // The layout is inflated with a null parent and cached, so repeated calls return the same
        // view and the child lookups run only once.
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_case_info_default, null);
            mContentContainer = mContainer.findViewById(R.id.content_container);
            mTitle = mContainer.findViewById(R.id.case_title);
            mCreateTime = mContainer.findViewById(R.id.case_create_time);
        }
        return mContainer;
    }

    @Override
    public void bindData(FlowCaseDetailDTO flowCaseDetailDTO) {

        // This makes sure the child fields are set; without it the setText calls below would act
        // on null fields.
        if (mContainer == null) {
            getView();
        }

        // A null detail leaves whatever was bound before on screen.
        if (flowCaseDetailDTO == null) {
            return;
        }

        mTitle.setText(flowCaseDetailDTO.getModuleName());

        Timestamp timestamp = flowCaseDetailDTO.getCreateTime();

        if (timestamp != null) {
            String timeStr = DateUtils.formatTime2String(timestamp.getTime(), mContext);
            mCreateTime.setText(timeStr);
        } else {
            // Clearing the text keeps an earlier case's time from showing when this one has none.
            mCreateTime.setText("");
        }

        List<FlowCaseEntity> entities = flowCaseDetailDTO.getEntities();

        // With no entity list the title and time are updated but the old rows stay; an empty list
        // instead clears every row.
        if (entities == null) {
            return;
        }

        // Each bind rebuilds the rows from scratch, and the picture view kept from the previous
        // bind is emptied too.
        mContentContainer.removeAllViews();
        if (mPictureView != null) {
            mPictureView.clearData();
        }
        //图片flag和名字
        int imageFlag = 0;
        String imageName = null;

        for (FlowCaseEntity entity : entities) {

            FlowCaseEntityType entityType = FlowCaseEntityType.fromCode(entity.getEntityType());
            BaseItemView baseItemView;

            BaseItemView.KeyValue keyValue = new BaseItemView.KeyValue();
            keyValue.setKey(entity.getKey());
            keyValue.setValue(entity.getValue());

            // imageFlag counts entities since the last image, because the image case resets it to
            // 0. So it reads 1 in the image case only when the entity just before was an image, or
            // when this is the first entity, where imageName is still null.
            imageFlag++;

            switch (entityType) {
                case TEXT:
                    baseItemView = new TextContentView(mContext);
                    keyValue.setType(BaseItemView.KeyValueType.TEXT);
                    break;
                case LIST:
                    baseItemView = new KeyValueView(mContext);
                    keyValue.setType(BaseItemView.KeyValueType.KEY_VALUE);
                    break;
                case MULTI_LINE:
                    baseItemView = new MultiLineView(mContext);
                    keyValue.setType(BaseItemView.KeyValueType.MULTI_LINE);
                    break;
                case FILE:
                    baseItemView = new FlowCaseFileView(mContext);
                    keyValue.setType(BaseItemView.KeyValueType.FILE);
                    break;
                case IMAGE:
                    // An image directly following an image with the same key reuses the current picture view
                    if (imageFlag != 1 || imageName == null ||(imageName != null && !imageName.equals(keyValue.getKey()))) {
                        // Example with keys a, a, then a text, then a: the first image builds a
                        // view because imageName is null, the second reuses it, the text raises
                        // imageFlag to 2, and so the last image gets a new view.
                        mPictureView = new PictureView(mContext);
                    } else if (mPictureView == null) {
                        // Reached only when reuse applies but no picture view exists yet.
                        mPictureView = new PictureView(mContext);
                    }
                    imageFlag = 0;
                    imageName = keyValue.getKey();
                    baseItemView = mPictureView;
                    keyValue.setType(BaseItemView.KeyValueType.IMAGE);
                    break;
                default:
                    baseItemView = new UnsupportItemView(mContext);
                    keyValue.setType(BaseItemView.KeyValueType.UNSUPPORT);
                    break;
            }

            View view = baseItemView.getView();
            // A reused PictureView is already in the container, so it is added only if absent;
            // adding a view that already has a parent throws an IllegalStateException.
            int index = mContentContainer.indexOfChild(view);

            if (index < 0) {
                mContentContainer.addView(view);
            }

            // For a shared picture view, each image entity in the run is bound to that same view.
            baseItemView.bindData(keyValue);
        }
    }
}
