/*
 * Represents one comment row, holding its avatar, name, time and fail labels, and a container
 * whose body is produced by a CommentViewController owned by this holder. bindData records the
 * position and wrapper that both touch listeners later read, fills the avatar and name, and shows
 * either the formatted creation time or the fail label depending on send status. The content
 * container's child is replaced only when the controller's bind call returns true. Taps and long
 * presses are filtered by send status before reaching the listeners the adapter supplies, and
 * either listener may be null.
 */
package com.taltevo.android.comment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.comment.CommentViewController;
import com.taltevo.android.comment.OnItemClickListener;
import com.taltevo.android.comment.OnItemLongClickListener;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder{

    private Activity context;
    private CommentViewController controller;
    private View rootView;
    private LinearLayout contentView;
    private TextView tvDisplayName;
    private TextView tvDisplayTime;
    private TextView tvDisplayFail;
    private CircleImageView imgAvatar;

    OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Last bound item and its adapter position, written only by bindData and read by both
     * listeners; a null item passed to bindData leaves the previous values in place.
     */
    CommentDTOWrapper commentDTOWrapper;
    int position;

    /**
     * The viewType argument is used directly as the layout resource to inflate; attachToRoot is
     * false because RecyclerView attaches the row itself.
     */
    public static CommentViewHolder createViewHolder(Activity activity, ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(activity).inflate(viewType, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(activity, itemView);
        return viewHolder;
    }

    public CommentViewHolder(Activity context, View view) {
        super(view);

        this.context = context;
        // One controller per holder, created once and reused on every rebind of this row.
        controller = new CommentViewController(context);

        // Touches are handled on root_view rather than on the whole item view.
        rootView = view.findViewById(R.id.root_view);
        rootView.setOnClickListener(mildClickListener);
        rootView.setOnLongClickListener(onLongClickListener);

        contentView = (LinearLayout) view.findViewById(R.id.layout_content);
        tvDisplayName = (TextView) view.findViewById(R.id.tv_display_name);
        tvDisplayTime = (TextView) view.findViewById(R.id.tv_display_time);
        tvDisplayFail = (TextView) view.findViewById(R.id.tv_display_fail);
        imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
        imgAvatar.setConfig(new NetworkImageView.Config(1));
    }

    /**
     * Only root_view is handled; a comment still in PROCESSING ignores taps, while IDLE and FAIL
     * comments reach the click listener.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.root_view:
                    if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.PROCESSING){
                        return;
                    }
                    if (null != onItemClickListener){
                        onItemClickListener.onItemClick(position, commentDTOWrapper);
                    }
                    break;
            }
        }
    };

    /**
     * Long presses on PROCESSING or FAIL comments return false so the event is not consumed; true
     * is returned only when a listener exists and has been called.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.PROCESSING
                    || commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL){
                return false;
            }
            if (null != onItemLongClickListener){
                onItemLongClickListener.onItemLongClick(position, commentDTOWrapper);
                return true;
            }
            return false;
        }
    };

    public void bindData(int position, CommentDTOWrapper commentDTOWrapper){
        if (null == commentDTOWrapper){
            return;
        }

        this.position = position;
        this.commentDTOWrapper = commentDTOWrapper;

        /** 设置头像 **/
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, commentDTOWrapper.getCommentDTO().getCreatorAvatarUrl());
        /** 设置名字 **/
        tvDisplayName.setText(commentDTOWrapper.getCommentDTO().getCreatorNickName());

        /** 设置评论状态和评论时间 **/
        switch (commentDTOWrapper.getSendStatus()){
            // IDLE and PROCESSING share the timestamp display, so a comment still sending already
            // shows its creation time.
            case IDLE:
            case PROCESSING:
                tvDisplayFail.setVisibility(View.GONE);
                tvDisplayTime.setVisibility(View.VISIBLE);
                tvDisplayTime.setText(DateUtils.formatTimeForComment(commentDTOWrapper.getCommentDTO().getCreateTime().getTime(), context));
                break;
            // FAIL and any other status hide the time and show the fail label instead.
            case FAIL:
            default:
                tvDisplayFail.setVisibility(View.VISIBLE);
                tvDisplayTime.setVisibility(View.GONE);
                break;
        }

        // When the controller returns false the container is left untouched and keeps the child
        // from an earlier bind.
        boolean isCommentTypeChange = controller.bindCommentView(commentDTOWrapper);
        if (isCommentTypeChange){
            onCommentTypeChange();
        }

    }

    /**
     * Rebuilds the container so it holds at most the controller's current view; a null view hides
     * the container entirely.
     */
    private void onCommentTypeChange(){
        View commentView = controller.getCommentView();
        // Clearing first also detaches a view that may be re-added, since Android throws if a view
        // that already has a parent is added again.
        contentView.removeAllViews();
        if (null != commentView){
            contentView.addView(commentView);
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
