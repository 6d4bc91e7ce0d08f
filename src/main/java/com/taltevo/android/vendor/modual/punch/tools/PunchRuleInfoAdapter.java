/*
 * Binds the rules held by a PunchRuleModule to rows; the module is the only data store, so
 * binding, counting and deleting all go through it by position.
 */
package com.taltevo.android.vendor.modual.punch.tools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.punch.tools.module.PunchRuleModule;

/**
 * The saved rules of a punch tool module, one row each with its name, its two values under the module's labels,
 * and a delete button.
 */
public class PunchRuleInfoAdapter extends RecyclerView.Adapter<PunchRuleInfoAdapter.ViewHolder> {

    /**
     * Owns the list; the adapter keeps no copy of its own.
     */
    private final PunchRuleModule mModule;
    private final Context mContext;

    public PunchRuleInfoAdapter(PunchRuleModule module, Context context) {
        this.mModule = module;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_punch_rule_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PunchRuleInfo info = mModule.get(position);
        holder.tvName.setText(info.getName());
        // Each value line is the module's label, a full-width colon, then the value: label A with
        // value B shows as A：B.
        holder.tvValue1.setText(mModule.getPunchRuleInfoKey1() + "：" + info.getValue1());
        holder.tvValue2.setText(mModule.getPunchRuleInfoKey2() + "：" + info.getValue2());
    }

    @Override
    public int getItemCount() {
        // Read live from the module, so a rule added elsewhere shows after a notify.
        return mModule.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvValue1;
        TextView tvValue2;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvValue1 = (TextView) itemView.findViewById(R.id.tv_value1);
            tvValue2 = (TextView) itemView.findViewById(R.id.tv_value2);
            // Set once per holder, so the position is looked up at click time because holders are
            // reused for other rows.
            itemView.findViewById(R.id.iv_delete).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the row's position is unknown, as during its
                    // own removal, so nothing is removed then.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mModule.remove(position);
                    // Removes from the module first so getItemCount already reflects it;
                    // notifyItemRemoved also reaches the fragment's observer for its empty hint.
                    notifyItemRemoved(position);
                }
            });
        }
    }
}
