/*
 * Holds the string keys used in message metadata, such as popup, jump target, sender name, mail
 * subject, voice reminder and user include or exclude entries.
 */
package com.taltevo.rest.messaging;

public interface MessageMetaConstant {
    /**
     * 委托第三方发送的消息是否弹窗的标志。
     */
    String POPUP_FLAG = "popup-flag";

    /**
     * 会话信息界面底部列表点击后跳转的路径
     */
    String META_OBJECT = "meta-object";
    /**
     * 跳转的路径类型。
     */
    String META_OBJECT_TYPE = "meta-object-type";

    /**
     * 委托第三方发送消息, 如有通话请求的呼叫者姓名
     */
    String SENDER_NAME = "sender-name";
    /**
     * 委托第三方发送邮件, 邮件的主题
     */
    String MESSAGE_SUBJECT = "message-subject";
    /**
     * 消息调用n易通对方提醒语音
     */
    String VOICE_REMIND = "voice-remind";

    /**
     * 跳转类型, 现在用于会话信息的跳转
     */
    String JUMP_TYPE = "jumpType";
    /**
     * 跳转对象的信息, JSON 字符串
     */
    String JUMP_OBJECT = "jumpObj";

    /**
     * 指定要排除/包含的用户ID的信息
     */
    String INCLUDE = "include";
    /**
     * Key for the user IDs to leave out, paired with INCLUDE above.
     */
    String EXCLUDE = "exclude";
}
