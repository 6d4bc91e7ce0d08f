package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.flow.FlowEventLogDTO;
import com.taltevo.rest.flow.FlowNodeLogDTO;

import java.util.List;

/**
 * The log of a flow case on its detail screen: one block per node, with the node's name and its log entries and
 * their times. The blocks can be folded away (hideContent) and shown again (showContent). The case and the user's
 * relation to it are given by the detail screen; the log itself comes from the loaded nodes.
 */
public class FlowLogView {

    private final Context mContext;
    private LinearLayout mView;

    public FlowLogView(Context context, Long flowCaseId, String flowUserType) {
        mContext = context;
    }

    public View getView() {
        if (mView == null) {
            mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_flow_log, null);
        }
        return mView;
    }

    /**
     * Shows these nodes in place of the ones shown before.
     */
    public void setLogNode(List<FlowNodeLogDTO> nodes) {
        getView();
        mView.removeAllViews();
        if (nodes == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (FlowNodeLogDTO node : nodes) {
            View item = inflater.inflate(R.layout.list_item_flow_log_node, mView, false);
            ((TextView) item.findViewById(R.id.tv_node_name)).setText(node.getNodeName());
            StringBuilder logs = new StringBuilder();
            if (node.getLogs() != null) {
                for (FlowEventLogDTO log : node.getLogs()) {
                    if (logs.length() > 0) {
                        logs.append('\n');
                    }
                    logs.append(log.getLogContent() == null ? "" : log.getLogContent());
                    if (log.getCreateTime() != null) {
                        logs.append("  ").append(DateUtils.formatTime2String(log.getCreateTime().getTime(), mContext));
                    }
                }
            }
            TextView tvLogs = (TextView) item.findViewById(R.id.tv_node_logs);
            tvLogs.setText(logs);
            tvLogs.setVisibility(logs.length() == 0 ? View.GONE : View.VISIBLE);
            mView.addView(item);
        }
    }

    public void showContent() {
        getView().setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        getView().setVisibility(View.GONE);
    }
}
