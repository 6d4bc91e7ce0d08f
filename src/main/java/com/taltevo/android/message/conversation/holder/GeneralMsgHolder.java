/*
 * Renders one chat message row for a list adapter, handling the parts every message type shares
 * and leaving the message body to subclasses. render casts the item to GeneralMsg and inflates a
 * left or right layout on first use through initConvertView, which stores a ViewHolder as the view
 * tag. It then refreshes the send-status icons, avatar and sender name, and finally calls
 * renderContent. Listeners are attached once per inflated view and read the holder's current
 * generalMsg, so on each reuse they act on whichever message was bound last. Subclasses can call
 * showOperationDialog to offer a list of OperationItem choices titled with the conversation title.
 */
package com.taltevo.android.message.conversation.holder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.List;

public abstract class GeneralMsgHolder extends MessagePackageHolder {

    /**
     * Controls both whether render writes the sender name and whether initConvertView attaches the
     * name click listener; nothing in this class changes it from true.
     */
    private boolean displayUserName = true;

    MessageSessionType mMessageSessionType;

    public GeneralMsgHolder(Conversation conversation) {
        super(conversation);

        // Read once at construction; the portrait click uses it to decide whether group-specific
        // navigation applies.
        mMessageSessionType = conversation.getConfig().messageSession.getSessionType();
    }

    /**
     * 根据资源Id返回String
     */
    protected String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * 需要子类实现的消息内容渲染方法
     * @param generalMsg 消息包装类
     * @param layout 消息内容布局容器
     */
    protected abstract void renderContent(GeneralMsg generalMsg, ViewGroup layout);

    /**
     * 消息点击事件
     * @param generalMsg 消息包装类
     * @param layout 消息内容布局容器
     */
    protected abstract void onContentClick(GeneralMsg generalMsg, ViewGroup layout);

    /**
     * 消息长按事件
     * @param generalMsg 消息包装类
     * @param layout 消息内容布局容器
     */
    protected abstract boolean onContentLongClick(GeneralMsg generalMsg, ViewGroup layout);

    /**
     * 点击消息重发
     * @param generalMsg 消息包装类
     */
    protected abstract void onRetryClicked(GeneralMsg generalMsg);

    /**
     * 通用消息渲染
     * @param item 需要渲染的数据
     * @param convertView 重用视图（可为空）
     * @param parent 父视图（必须非空）
     */
    @Override
    public View render(Object item, View convertView, ViewGroup parent) {
        // The item must be a GeneralMsg, otherwise the cast throws ClassCastException.
        GeneralMsg generalMsg = (GeneralMsg) item;
        // Only a null convertView causes inflation; a reused view keeps the left or right layout
        // chosen when it was first inflated.
        if (null == convertView) {
            convertView = initConvertView(generalMsg, parent);
        }
        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        // Rebinding the message here is what makes the listeners created in initConvertView act on
        // the row's current message.
        viewHolder.generalMsg = generalMsg;

        // Remote messages never show the progress or resend icons, whatever their state.
        if (generalMsg.isRemote) {
            setVisibility(viewHolder.progress, false);
            setVisibility(viewHolder.resend, false);
        } else {
            // State 1 shows only the progress icon, state 2 shows only the resend icon, and 3 or
            // any other value hides both.
            switch (generalMsg.state) {
                case 1:
                    setVisibility(viewHolder.progress, true);
                    setVisibility(viewHolder.resend, false);
                    break;
                case 3:
                    setVisibility(viewHolder.progress, false);
                    setVisibility(viewHolder.resend, false);
                    break;
                case 2:
                    setVisibility(viewHolder.progress, false);
                    setVisibility(viewHolder.resend, true);
                    break;
                default:
                    setVisibility(viewHolder.progress, false);
                    setVisibility(viewHolder.resend, false);
                    break;
            }
        }

        //初始化用户头像和用户名
        final Long senderUid = generalMsg.messageDTO.getSenderUid();
        String uri = conversation.getUserAvatar(senderUid);
        if (2L == senderUid){ // uid为2且头像为空时使用应用图标
            if (Utils.isNullString(uri)){
                viewHolder.portrait.setImageResource(R.mipmap.ic_launcher);
            }else{
                RequestManager.applyPortrait(viewHolder.portrait, R.color.bg_transparent, R.drawable.default_avatar_person, uri);
            }
        }else{
            // Every sender except uid 2 with an empty avatar goes through applyPortrait, with a
            // transparent placeholder and the default person avatar as fallback.
            RequestManager.applyPortrait(viewHolder.portrait, R.color.bg_transparent, R.drawable.default_avatar_person, uri);
        }
        if(displayUserName) {
            viewHolder.userName.setText(conversation.getUserName(generalMsg.messageDTO.getSenderUid().longValue()));
        }else{
            // Clearing is needed because recycled views would otherwise keep the previous sender's
            // name.
            viewHolder.userName.setText("");
        }
        // Body rendering runs last, after the shared parts of the holder are bound.
        renderContent(generalMsg, viewHolder.contentLayout);
        return convertView;
    }

    /**
     * 修改view容器的VISIBLE属性
     * @param visible 是否显示
     */
    private void setVisibility(View view, boolean visible) {
        // Views absent from the inflated layout are null and skipped; GONE also removes them from
        // layout spacing.
        if (null != view) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化消息视图
     */
    private View initConvertView(GeneralMsg generalMsg, ViewGroup parent) {
        final ViewHolder viewHolder = new ViewHolder();
        View view;
        // Messages with myself set use the right-hand layout; all others use the left-hand one.
        if (generalMsg.myself) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_right, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_left, parent, false);
        }
        //在adapter复用的情况下记录view对应的数据
        view.setTag(viewHolder);

        //后面的点击、长按事件全部依靠这两个字段
        viewHolder.contentLayout = (ViewGroup)view.findViewById(R.id.message_item_content_parent);
        viewHolder.portrait = (CircleImageView)view.findViewById(R.id.message_item_in_portrait);
        viewHolder.progress = (ImageView)view.findViewById(R.id.message_item_content_progress);
        viewHolder.resend = (ImageView)view.findViewById(R.id.message_item_user_sendstatus);
        // The resend view may be absent from a layout, so its listener is attached only when it is
        // found.
        if (null != viewHolder.resend) {
            viewHolder.resend.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    onRetryClicked(viewHolder.generalMsg);
                }
            });
        }

        viewHolder.contentLayout.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onContentClick(viewHolder.generalMsg, viewHolder.contentLayout);
            }
        });

        viewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onContentLongClick(viewHolder.generalMsg, viewHolder.contentLayout);
            }
        });

        // Navigation order: a null uid does nothing, and the current user's uid opens the profile
        // editor. In a group session whose cached group has the ENTERPRISE discriminator, it opens
        // the organization contact info. Every other case falls through to UserInfoActivity.
        viewHolder.portrait.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                Long uid = viewHolder.generalMsg.messageDTO.getSenderUid();
                if (uid == null) {
                    return;
                }
                if (uid == LocalPreferences.getUid(getContext())) {
                    MyProfileEditorActivity.actionActivity(getContext());
                    return;
                }

                if(mMessageSessionType == null){
                    // do nothing
                }else if(mMessageSessionType == MessageSessionType.GROUP_SESSION){
                    // The group id is parsed from the channel token of the first participant; a
                    // non-numeric token makes Long.valueOf throw NumberFormatException.
                    long groupId = Long.valueOf(((MessageChannel) conversation.getConfig().messageSession.getParticipants().get(0)).getChannelToken());
                    GroupDTO groupDto = GroupCacheSupport.getByGroupId(getContext(), groupId);
                    if(groupDto == null){
                        // do nothing
                    }else{
                        GroupDiscriminator mGroupDiscriminator = GroupDiscriminator.fromCode(groupDto.getDiscriminator());
                        if (mGroupDiscriminator == null) {
                            // do nothing
                        } else if (mGroupDiscriminator == GroupDiscriminator.ENTERPRISE) {
                            String watermarkText = "";
                            AssistInfoProvider assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
                            String key = conversation.getConfig().messageSession.getSessionIdentifier();
                            // The lookup key combines a fixed prefix with the current user's uid,
                            // so uid 1001 gives "group/organization/userinfo/1001", looked up
                            // under this session's identifier.
                            String assistKey = "group/organization/userinfo/" + LocalPreferences.getUid(TaltevoApp.getContext());
                            String sceneContactV2 = assistInfoProvider.getInfoValue(key, assistKey);
                            // When nothing is stored the watermark stays an empty string;
                            // otherwise the stored JSON is parsed into SceneContactV2DTO and
                            // turned into watermark text.
                            if(!Utils.isNullString(sceneContactV2)){
                                SceneContactV2DTO sceneContactV2DTO = GsonHelper.fromJson(sceneContactV2, SceneContactV2DTO.class);
                                watermarkText = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                            }
                            ContactInfoFragment.newInstanceByOrganizationUser(getContext(), uid, groupDto.getOrgId(),watermarkText);
                            return;
                        }
                    }
                }
                // Reached for non-group sessions, a missing group cache entry, an unknown
                // discriminator or a non-enterprise group.
                UserInfoActivity.actionActivity(getContext(), uid);
            }
        });

        viewHolder.userName = (TextView)view.findViewById(R.id.message_item_user_name);
        if(displayUserName) {
            // Tapping the name passes the sender uid and display name to the conversation's
            // operation listener, and does nothing when no listener is set.
            viewHolder.userName.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    Long uid = viewHolder.generalMsg.messageDTO.getSenderUid();
                    if (conversation.getOnOperationListener() != null) {
                        conversation.getOnOperationListener().onApplyUser(uid, conversation.getUserName(uid));
                    }
                }
            });
        }
        return view;
    }

    /**
     * Shows the operations as a list dialog; the adapter receives the same items in the same
     * order, so the clicked index which maps straight back into operations.
     */
    protected void showOperationDialog(final List<OperationItem> operations, final OnOperationSelectedListener listener) {
        ArrayAdapter<OperationItem> operationAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1);
        operationAdapter.addAll(operations);
        new AlertDialog.Builder(getContext())
                .setTitle(conversation.getTitle())
                .setAdapter(operationAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.OnOperationSelected(operations.get(which));
                    }
                })
                .create()
                .show();
    }

    /**
     * Callback that receives the OperationItem chosen in showOperationDialog.
     */
    interface OnOperationSelectedListener {
        void OnOperationSelected(OperationItem item);
    }

    /**
     * One dialog entry: text is what the list shows, and operationId lets the subclass tell which
     * action was picked.
     */
    static class OperationItem {
        String text; // 需要显示的信息
        int operationId; // 用于标识是什么操作

        public OperationItem(String text, int operationId) {
            this.text = text;
            this.operationId = operationId;
        }

        @Override
        public String toString() {
            // ArrayAdapter fills text1 from toString, so returning text is what makes each row
            // readable.
            return text;
        }
    }

    /**
     * 消息渲染的通用ViewHolder
     */
    private static class ViewHolder {
        //对应数据
        GeneralMsg generalMsg;
        //点击、长按事件
        ViewGroup contentLayout;
        //对应头像
        CircleImageView portrait;
        //对应昵称
        TextView userName;
        //对应发送进度条
        ImageView progress;
        //对应发送失败图标
        ImageView resend;
    }

}
