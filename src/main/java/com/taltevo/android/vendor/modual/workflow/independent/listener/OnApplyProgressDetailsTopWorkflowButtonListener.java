/*
 * Handles a workflow button click by opening PaymentConfirmActivity when the button is an
 * abort-type step and the case's current node is SUCCEED. The case's custom object is parsed as a
 * ParkingCardRequestDTO and its current node params as a NodeParam, both with GsonHelper. Any
 * empty, null or unparseable input ends the method early with GENERAL. Only the single launch path
 * returns BUSINESS_NOT_DIALOG.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.text.TextUtils;

import com.taltevo.android.vendor.modual.park.PaymentConfirmActivity;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTO;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.parking.ParkingCardRequestDTO;

/**
 * 工作流按钮点击进入后具体的位置
 * 申请办理明细 顶部按钮处理具体动作（区分停车卡的状态）
 */
public class OnApplyProgressDetailsTopWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    /**
     * Request code passed to PaymentConfirmActivity when it is started for a result.
     */
    private final int REQUEST_CODE = 1;

    public OnApplyProgressDetailsTopWorkflowButtonListener() {
    }

    @Override
    public int onWorkflowButtonClick(FlowCaseDetailActivity activity, FlowButtonDTO flowButtonDTO, FlowCaseDetailDTO caseDTO) {
        // Returned on every early exit and for any step or node type other than the one handled
        // below.
        int operationType = GENERAL;

        //解析CustomObject为实体类
        String customObject = caseDTO.getCustomObject();
        if (TextUtils.isEmpty(customObject)) {
            return operationType;
        }
        // Parsed first because its owner, lot, plate and id values become the arguments of the
        // payment screen launch.
        ParkingCardRequestDTO o = GsonHelper.fromJson(customObject, ParkingCardRequestDTO.class);
        if (o == null) {
            return operationType;
        }

        if (flowButtonDTO == null) {
            return operationType;
        }
        //根据flowStepType做相应的操作
        if (flowButtonDTO.getFlowStepType() == null) {
            return operationType;
        }
        // Compared ignoring letter case, so step types that differ from the code only in case
        // still match.
        if (FlowStepType.ABSORT_STEP.getCode().equalsIgnoreCase(flowButtonDTO.getFlowStepType())) {
            String currNodeParams = caseDTO.getCurrNodeParams();
            if (currNodeParams == null) {
                return operationType;
            }
            //根据当前节点类型判断跳转
            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (nodeParam == null) {
                return operationType;
            }
            if (nodeParam.getNodeType() == null) {
                return operationType;
            }
            // Only this node type leads anywhere; a node of any other type falls through and
            // GENERAL is returned.
            if (nodeParam.getNodeType().equalsIgnoreCase("SUCCEED")) {
                //  点击进入缴费确认页面
                PaymentConfirmActivity.actionActivityForResult(activity, REQUEST_CODE, o.getOwnerType(), o.getOwnerId(),
                        o.getParkingLotId(), o.getPlateNumber(), o.getFlowId() == null ? 0 : o.getFlowId(), o.getId());

                // Tells the caller that the listener opened its own screen and no dialog follows.
                // A null flow id was sent to that screen as 0.
                operationType = BUSINESS_NOT_DIALOG;
            }

        }

        return operationType;
    }

}
