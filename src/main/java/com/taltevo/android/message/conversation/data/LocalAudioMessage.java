/*
 * Sends an audio message. setAudio fills an AudioBody from a local file, and execute stores the
 * message locally with that body and then uploads the file. On a successful upload, the body's url
 * and uri are replaced with the uploaded ones and the message is sent out. A failed upload sets
 * the stored message to state 2 and writes it back. onResend repeats the upload for a message
 * already stored, recovering the body from its saved JSON.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.AudioBody;
import com.taltevo.rest.messaging.MessageDTO;

import java.io.File;

public class LocalAudioMessage extends LocalMessage {

    private AudioBody audioBody;

    public LocalAudioMessage(Conversation conversation, MessageSession session) {
        super(conversation, session);
    }

    /**
     * Does nothing unless setAudio was called first. The message is inserted before the upload
     * starts, so it exists locally whatever the upload outcome.
     */
    @Override
    public void execute() {
        if(audioBody != null) {
            MessageDTO messageDTO = createMessageDTO();
            messageDTO.setBodyType(BodyType.AUDIO.getCode());
            messageDTO.setBody(GsonHelper.toJson(audioBody));
            ConversationMessage conversationMessage = insertMessageDTO(messageDTO);
            submit(conversationMessage, audioBody);
        }
    }

    @Override
    public void onResend(ConversationMessage conversationMessage) {
        // The stored json holds a serialized MessageDTO whose body is itself a JSON AudioBody, so
        // it is decoded in two steps.
        MessageDTO messageDTO = GsonHelper.fromJson(conversationMessage.json, MessageDTO.class);
        String body = messageDTO.getBody();
        AudioBody audioBody = GsonHelper.fromJson(body, AudioBody.class);
        submit(conversationMessage, audioBody);
    }

    /**
     * Duration is stored as text, so 15 becomes "15". The format is always audio/m4a, whatever the
     * file. File.length gives 0 for a missing file.
     */
    public LocalAudioMessage setAudio(String audioPath, int duration) {
        audioBody = new AudioBody();
        audioBody.setUrl(audioPath);
        audioBody.setDuration(String.valueOf(duration));
        audioBody.setFormat("audio/m4a");

        File file = new File(audioPath);
        audioBody.setFileSize(file.length());
        audioBody.setFilename(file.getName());
        return this;
    }

    private void submit(final ConversationMessage conversationMessage, final AudioBody src) {
        UploadRequest uploadRequest = new UploadRequest(context, src.getUrl(),
                new UploadRestCallback() {
                    @Override
                    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                        AudioBody dest = src;
                        dest.setUrl(response.getResponse().getUrl());
                        dest.setUri(response.getResponse().getUri());

                        MessageDTO messageDTO = createMessageDTO();
                        messageDTO.setBodyType(BodyType.AUDIO.getCode());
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
        uploadRequest.call();
    }
}
