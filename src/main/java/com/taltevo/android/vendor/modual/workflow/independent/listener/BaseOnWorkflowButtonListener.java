/*
 * Declares the callback that receives the activity, the clicked workflow button and the case
 * detail, along with the int codes it returns. OTHERS, GENERAL, BUSINESS and the two NOT_DIALOG
 * variants tell the caller whether the click got generic or listener-specific handling and whether
 * a dialog is involved.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.support.annotation.IntDef;

import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 工作流按钮点击进入后具体的位置
 * 一般用于处理复杂业务数据
 */
public interface BaseOnWorkflowButtonListener {
    /**
     * SOURCE retention means lint and tools check return values against these five codes, but the
     * annotation is not kept in the class file.
     */
    @IntDef({OTHERS, GENERAL, BUSINESS, GENERAL_NOT_DIALOG, BUSINESS_NOT_DIALOG})
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationType {
    }

    /**
     * 未处理
     */
    int OTHERS = -1;
    /**
     * 处理业务数据-通用处理显示dialog对话框
     */
    int GENERAL = 0;
    /**
     * 处理业务数据-需要处理类自己处理显示dialog对话框
     */
    int BUSINESS = 1;

    /**
     * 处理业务数据-通用处理不显示dialog对话框
     */
    int GENERAL_NOT_DIALOG = 2;

    /**
     * 处理业务数据-需要处理类自己处理不显示dialog对话框
     */
    int BUSINESS_NOT_DIALOG = 3;

    /**
     * 对业务数据进行处理
     *
     * @param activity
     * @param flowButtonDTO 流程按钮数据
     * @param caseDTO       流程详情数据
     * @return 返回操作类型
     */
    @OperationType
    int onWorkflowButtonClick(FlowCaseDetailActivity activity, FlowButtonDTO flowButtonDTO, FlowCaseDetailDTO caseDTO);
}
