/*
 * Handles a workflow button click on a case from the PM task module by opening AcceptanceActivity
 * when the button is an approve step and the current node is ACCEPTING. The custom object is
 * parsed as a PmTaskDTO and the node params as a NodeParam, both with GsonHelper. The task's id,
 * owner id and owner type are passed to the screen. Every other path returns GENERAL, including
 * null or unparseable input, another module or another step type.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.propertyrepairflow.AcceptanceActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTO;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.pmtask.PmTaskDTO;

/**
 * 工作流按钮点击进入后具体的位置
 * 物业报修-批准 的按钮后的具体动作信息
 */
public class OnPropertyRepairWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    public OnPropertyRepairWorkflowButtonListener() {
    }

    @Override
    public int onWorkflowButtonClick(FlowCaseDetailActivity activity, FlowButtonDTO flowButtonDTO, FlowCaseDetailDTO caseDTO) {

        if (flowButtonDTO == null) {
            return GENERAL;
        }

        if (caseDTO == null) {
            return GENERAL;
        }
        //判断moduleId
        if (caseDTO.getModuleId().longValue() != FlowConstants.PM_TASK_MODULE.longValue()) {
            return GENERAL;
        }

        String customObject = caseDTO.getCustomObject();

        //根据flowStepType(在批准）做相应的操作
        if (flowButtonDTO == null) {
            return GENERAL;
        }

        if (flowButtonDTO.getFlowStepType() == null) {
            return GENERAL;
        }
        // Only the approve step is handled, and its code is compared ignoring letter case.
        if (flowButtonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.APPROVE_STEP.getCode())) {
            //解析CustomObject为实体类
            PmTaskDTO pmTaskDTO = GsonHelper.fromJson(customObject, PmTaskDTO.class);
            if (pmTaskDTO == null) {
                return GENERAL;
            }
            //根据当前节点类型判断跳转状态  （受理中）
            String currNodeParams = caseDTO.getCurrNodeParams();

            if (currNodeParams == null) {
                return GENERAL;
            }
            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (nodeParam == null) {
                return GENERAL;
            }
            if (nodeParam.getNodeType() == null) {
                return GENERAL;
            }

            // Passes 1 as the last argument and returns BUSINESS_NOT_DIALOG, which tells the
            // caller the listener opened its own screen and no dialog follows.
            if (nodeParam.getNodeType().equalsIgnoreCase("ACCEPTING")) {
                AcceptanceActivity.actionActivityForResult(activity, pmTaskDTO.getId(), pmTaskDTO.getOwnerId(), pmTaskDTO.getOwnerType(), 1);
                return BUSINESS_NOT_DIALOG;
            }
        }

        return GENERAL;
    }
}
