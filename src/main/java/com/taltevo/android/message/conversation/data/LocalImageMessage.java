/*
 * Sends an image message from a local file path. execute runs on the app thread pool, where it
 * builds an ImageBody from the file's size and name and from its decoded dimensions and MIME type.
 * It then inserts the message locally and starts a compressed upload. When the upload completes,
 * the body's uri and url are replaced with the uploaded ones and the message is sent out; on
 * failure, the stored message gets state 2 and is written back. onResend repeats the upload from a
 * stored message's JSON.
 */
package com.taltevo.android.message.conversation.data;

import android.graphics.BitmapFactory;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.ImageBody;
import com.taltevo.rest.messaging.MessageDTO;

import java.io.File;

public class LocalImageMessage extends LocalMessage {

    private String imagePath;

    public LocalImageMessage(Conversation conversation, MessageSession session) {
        super(conversation, session);
    }

    public LocalImageMessage setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    @Override
    public void execute() {
        // Nothing is queued unless setImagePath was called first. The file reading, bitmap
        // decoding, insert and upload start all happen inside the pool job, off the calling
        // thread.
        if(this.imagePath != null) {

            TaltevoApp.getThreadPool().submit(new ThreadPool.Job(){

                @Override
                public Object run(ThreadPool.JobContext jc) {
                    ImageBody imageBody = new ImageBody();
                    imageBody.setUrl(imagePath);

                    File file = new File(imagePath);
                    imageBody.setFileSize(file.length());
                    imageBody.setFilename(file.getName());

                    // If decodeOptions returns null, width, height and format stay unset, and the
                    // message is still inserted and uploaded.
                    BitmapFactory.Options options = ImageUtils.decodeOptions(imagePath);
                    if(options != null) {
                        imageBody.setWidth(options.outWidth);
                        imageBody.setHeight(options.outHeight);
                        imageBody.setFormat(options.outMimeType);
                    }

                    MessageDTO messageDTO = createMessageDTO();
                    messageDTO.setBodyType(BodyType.IMAGE.getCode());
                    messageDTO.setBody(GsonHelper.toJson(imageBody));
                    ConversationMessage conversationMessage = insertMessageDTO(messageDTO);
                    submit(conversationMessage, imageBody);
                    return null;
                }
            });
        }
    }

    @Override
    public void onResend(ConversationMessage conversationMessage) {
        MessageDTO messageDTO = GsonHelper.fromJson(conversationMessage.json, MessageDTO.class);
        String body = messageDTO.getBody();
        ImageBody imageBody = GsonHelper.fromJson(body, ImageBody.class);
        submit(conversationMessage, imageBody);
    }

    private void submit(final ConversationMessage conversationMessage, final ImageBody src) {
        UploadRequest uploadRequest = new UploadRequest(context, src.getUrl(),
                new UploadRestCallback() {
                    @Override
                    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                        // dest is not a copy but another reference to src. After a successful
                        // upload, src itself carries the remote uri and url in place of the local
                        // path.
                        ImageBody dest = src;
                        dest.setUri(response.getResponse().getUri());
                        dest.setUrl(response.getResponse().getUrl());

                        MessageDTO messageDTO = createMessageDTO();
                        messageDTO.setBodyType(BodyType.IMAGE.getCode());
                        messageDTO.setBody(GsonHelper.toJson(dest));
                        sendOut(conversationMessage, messageDTO);
                    }

                    @Override
                    public void onUploadFailed(UploadRequest request, String error) {
                        // mark the message as failed to send
                        conversationMessage.state = 2;
                        update2DB(conversationMessage);
                    }
                });
        // Unlike the audio upload, this request asks for compression.
        uploadRequest.setNeedCompress(true);
        uploadRequest.call();
    }
}
