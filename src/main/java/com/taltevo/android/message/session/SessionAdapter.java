package com.taltevo.android.message.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.widget.viewbadger.BadgeView;
import com.taltevo.rest.messaging.UserMessageType;

import java.util.ArrayList;

public class SessionAdapter extends BaseAdapter {
    private static final String TAG = SessionAdapter.class.getSimpleName();

    private ArrayList<MessageSnapshot> messageSnapshots;

    private boolean mShowUnReadCount = false;
    private int mDivideIndex = 0;

    public SessionAdapter(Context context) {
        this.mContext = context;
    }

    private Context mContext;

    public void setMessageSnapshots(ArrayList<MessageSnapshot> messageSnapshots) {
        this.messageSnapshots = messageSnapshots;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messageSnapshots == null ? 0 : messageSnapshots.size();
    }

    @Override
    public MessageSnapshot getItem(int position) {
        if (position < 0 || position >= messageSnapshots.size()) {
            return null;
        }
        return messageSnapshots.get(position);
    }

    @Override
    public long getItemId(int position) {
        MessageSnapshot snapshot = getItem(position);
        return snapshot == null ? 0 : snapshot._id;
    }


    public void setDivideIndex(int dvideIndex) {
        this.mDivideIndex = dvideIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_summary_msg, parent, false);
        }

        MessageSnapshot conversation = getItem(position);
        ViewHolder holder = getHolder(view);
        holder.setData(position, conversation);

        return view;
    }

    public ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class ViewHolder {
        CircleImageView imgAvatar;//头像

        View newFlag;//badge
        BadgeView badgeView;//未读消息数badge

        TextView targetName;//目标名字
        ImageView ivMessageMute;//消息免打扰
        TextView time;//消息时间
        TextView content;//消息内容

        ImageView sending;
        ImageView sendFailure;

        View divider;
        View dividerBig;

        boolean isNotice;

        public ViewHolder(View view) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            newFlag = view.findViewById(R.id.view_new_flag);
            targetName = (TextView) view.findViewById(R.id.tv_target_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);
            sending = (ImageView) view.findViewById(R.id.img_sending);
            sendFailure = (ImageView) view.findViewById(R.id.img_send_failure);
            divider = view.findViewById(R.id.divider);
            dividerBig = view.findViewById(R.id.divider_big);

            badgeView = new BadgeView(imgAvatar.getContext());
            badgeView.setTargetView(imgAvatar);

            ivMessageMute = (ImageView) view.findViewById(R.id.iv_message_mute);
        }

        public void setData(int position, MessageSnapshot conversation) {
            isNotice = false;
            if (!Utils.isNullString(conversation.messageType)) {
                if (conversation.messageType.equals(UserMessageType.NOTICE.getCode())) {
                    isNotice = true;
                }
            }

            //名字
            targetName.setText(conversation.title);
            //内容
            if (Utils.isNullString(conversation.content)) {

                if (isNotice) {
                    //公告栏
                    content.setText(R.string.conversation_no_new);
                } else {
                    content.setText("");
                }

                time.setVisibility(View.GONE);
            } else {
                content.setText(conversation.content);

                time.setVisibility(View.VISIBLE);
            }


            if (mShowUnReadCount) {
                //BadgeView 消息会话内的未读消息数
                if (conversation.unreadCount != 0) {
                    badgeView.setText(conversation.unreadCount > 99 ? "99+" : String.valueOf(conversation.unreadCount));
                } else {
                    badgeView.setHideOnNull(String.valueOf(0));
                }
            } else {
                //会话列表的未读消息数
                newFlag.setVisibility(conversation.unreadCount > 0 ? View.VISIBLE : View.GONE);
            }


            time.setText(MessageUtils.getTime(time.getContext(), conversation.time));

            if (isNotice) {
                //公告栏
                RequestManager.applyPortrait(imgAvatar, conversation.icon);
            } else {

                String host;
                int defaultRes = R.drawable.bg_default_grey;
                if (conversation.key != null) {
                    // The first character of the key tells a user ("U") from a group ("G")
                    host = String.valueOf(conversation.key.charAt(0));
                    if (host.equals("U")) {
                        if (conversation.key.charAt(conversation.key.length() - 1) == '\u0002') {
                            defaultRes = R.mipmap.ic_launcher;
                        } else {
                            defaultRes = R.drawable.default_avatar_person;
                        }
                    } else if (host.equals("G")) {
                        defaultRes = R.drawable.default_avatar_group;
                    }
                }

                RequestManager.applyPortrait(imgAvatar, defaultRes, conversation.icon);
            }

            //发送状态
            switch (conversation.state) {
                case 1: {
                    // sending
                    setVisibility(sending, true);
                    setVisibility(sendFailure, false);
                    break;
                }
                case 2: {
                    // send failed
                    setVisibility(sending, false);
                    setVisibility(sendFailure, true);
                    break;
                }
                case 3: {
                    // sent
                    setVisibility(sending, false);
                    setVisibility(sendFailure, false);
                    break;
                }
                default: {
                    setVisibility(sending, false);
                    setVisibility(sendFailure, false);
                    break;
                }

            }
            //分割线
            setVisibility(divider, (position != mDivideIndex) && (position != getCount() - 1));
            setVisibility(dividerBig, (position == mDivideIndex));

            //消息免打扰
            setVisibility(ivMessageMute, conversation.isMute);
        }

        private void setVisibility(View view, boolean visible) {
            if (null == view) {
                return;
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
