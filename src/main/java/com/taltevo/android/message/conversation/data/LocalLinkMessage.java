/*
 * Builds and sends a rich-link chat message. setLink fills a RichLinkDTO. execute then, on the app
 * thread pool, stores the message locally as a LINK body and hands it to submit. submit replaces
 * null title, content and action URL with empty strings and sends through the base class's
 * sendOut. onResend rebuilds the link from the stored message JSON and reuses submit, so resends
 * get the same null handling.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.MessageDTO;

public class LocalLinkMessage extends LocalMessage {

    private static final String TAG = "LocalLinkMessage";

    private RichLinkDTO mRichLinkDTO;
    private boolean mNetworkLink;

    public LocalLinkMessage(Conversation conversation, MessageSession messageSession) {
        super(conversation, messageSession);
    }

    /**
     * 分享链接
     */
    public LocalLinkMessage setLink(String title, String coverUrl, String content, String actionUrl) {
        // Each call replaces any earlier link, and it must run before execute, because the
        // background job serializes whatever mRichLinkDTO holds at that time.
        mRichLinkDTO = new RichLinkDTO();
        mRichLinkDTO.setTitle(title);
        mRichLinkDTO.setCoverUrl(coverUrl);
        mRichLinkDTO.setContent(content);
        mRichLinkDTO.setActionUrl(actionUrl);
        return this;
    }

    @Override
    public void execute() {
        // The database insert and the network send both happen inside the pooled job, off the
        // caller's thread.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {

                MessageDTO messageDTO = createMessageDTO();
                messageDTO.setBodyType(BodyType.LINK.getCode());
                // The stored body is serialized before submit replaces null fields, so the saved
                // row keeps the link exactly as it was set.
                messageDTO.setBody(GsonHelper.toJson(mRichLinkDTO));
                ConversationMessage item = insertMessageDTO(messageDTO);
                submit(item, mRichLinkDTO);
                return null;
            }
        });
    }

    @Override
    public void onResend(ConversationMessage item){
        // item.json holds the whole stored MessageDTO, and its body is the link's own JSON, so the
        // link is parsed in two steps.
        MessageDTO messageDTO = GsonHelper.fromJson(item.json, MessageDTO.class);
        RichLinkDTO linkDTO = GsonHelper.fromJson(messageDTO.getBody(), RichLinkDTO.class);
        submit(item, linkDTO);
    }

    private void submit(final ConversationMessage item, RichLinkDTO dto) {
        // A fresh DTO gives the send a new create time and the session's current participants,
        // instead of those in the stored copy.
        MessageDTO messageDTO = createMessageDTO();
        messageDTO.setBodyType(BodyType.LINK.getCode());
        // For example, a null title is sent as "" while a non-null title is kept as it is.
        dto.setTitle(dto.getTitle()==null ? "" : dto.getTitle());
        dto.setContent(dto.getContent()==null ? "" : dto.getContent());
        dto.setActionUrl(dto.getActionUrl()==null ? "" : dto.getActionUrl());
        messageDTO.setBody(GsonHelper.toJson(dto));
        sendOut(item, messageDTO);
    }

}
