package com.taltevo.android.vendor.modual.workflow.independent;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnApplyProgressDetailsTopWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.ApplyProgressDetailsTopView;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.rest.flow.FlowConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * Which case view and which button listener the flow case detail screen uses for a module id: property repair and
 * resource reservation show the default case view with their own button handling, parking card requests show their
 * request with their own buttons, every other module the default view with the common buttons.
 */
public enum CaseInfoViewMapping {
    DEFAULT(0L, DefaultCaseInfoView.class, null),
    PROPERTY_REPAIR(FlowConstants.PM_TASK_MODULE, DefaultCaseInfoView.class, OnPropertyRepairWorkflowButtonListener.class),
    RESOURCE_RESERVATION(40400L, DefaultCaseInfoView.class, OnReservationWorkflowButtonListener.class),
    PARKING_CARD_REQUEST(40600L, ApplyProgressDetailsTopView.class, OnApplyProgressDetailsTopWorkflowButtonListener.class);

    private Long code;
    private Class<? extends BaseCaseInfoView> viewClass;
    private Class<? extends BaseOnWorkflowButtonListener> listenerClass;

    CaseInfoViewMapping(Long code, Class<? extends BaseCaseInfoView> viewClass,
                        Class<? extends BaseOnWorkflowButtonListener> listenerClass) {
        this.code = code;
        this.viewClass = viewClass;
        this.listenerClass = listenerClass;
    }

    public Long getCode() {
        return code;
    }

    public static CaseInfoViewMapping fromCode(Long code) {
        if (code == null) {
            return null;
        }
        for (CaseInfoViewMapping value : values()) {
            if (value.code.longValue() == code.longValue()) {
                return value;
            }
        }
        return null;
    }

    /**
     * The mapping's case view, built with the screen's context and extras; null for no mapping or when it can't be
     * built.
     */
    public static BaseCaseInfoView newInstanceView(CaseInfoViewMapping mapping, Context context, Bundle bundle) {
        if (mapping == null) {
            return null;
        }
        try {
            return mapping.viewClass.getConstructor(Context.class, Bundle.class).newInstance(context, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new button listener of the mapping, or null where the common handling applies. A listener with EventBus
     * subscriptions (the reservation's payment result) is registered, so that it hears them.
     */
    public static BaseOnWorkflowButtonListener newIntanceListener(CaseInfoViewMapping mapping) {
        if (mapping == null || mapping.listenerClass == null) {
            return null;
        }
        BaseOnWorkflowButtonListener listener;
        try {
            listener = mapping.listenerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (listener instanceof OnReservationWorkflowButtonListener) {
            EventBus.getDefault().register(listener);
        }
        return listener;
    }
}
