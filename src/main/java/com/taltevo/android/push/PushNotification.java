/*
 * Turns an incoming message with action metadata into a system notification, through one instance
 * that holds the application context and an id counter. sendNotification returns without showing
 * anything when the metadata is missing or actionType does not parse as a byte. Each message shown
 * takes the next id from 1000 upward, so earlier notifications are not replaced.
 */
package com.taltevo.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.ActionDispatcherActivity;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.messaging.MessageMetaConstant;

import java.util.Map;

/**
 * Shows a message that carries an action (meta actionType and actionData) as a system
 * notification; tapping it runs the action through ActionDispatcherActivity.
 */
public class PushNotification {
    private static final String TAG = PushNotification.class.getSimpleName();
    /** Notification ids of action messages count up from here; id 1 is the conversation one. */
    private static final int FIRST_ID = 1000;
    private static PushNotification sInstance;

    private final Context context;
    private int nextId = FIRST_ID;

    private PushNotification(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so only one instance is ever created; contexts passed on later calls are
     * ignored.
     */
    public static synchronized PushNotification getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            // Falls back to the given context only when it has no application context.
            sInstance = new PushNotification(app == null ? context : app);
        }
        return sInstance;
    }

    public synchronized void sendNotification(MessageDTO messageDTO) {
        Map<String, String> meta = messageDTO.getMeta();
        if (meta == null) {
            return;
        }
        byte actionType;
        try {
            // A missing actionType reaches parseByte as null. That case and out-of-range text such
            // as "300" both throw NumberFormatException and end the method here.
            actionType = Byte.parseByte(meta.get("actionType"));
        } catch (NumberFormatException e) {
            ELog.w(TAG, "unknown actionType " + meta.get("actionType"));
            return;
        }

        NotificationUtils.Model model = new NotificationUtils.Model();
        // The method is synchronized, so two messages never take the same id.
        model.id = nextId++;
        String subject = meta.get(MessageMetaConstant.MESSAGE_SUBJECT);
        // A missing or empty subject falls back to the app's label.
        model.title = TextUtils.isEmpty(subject) ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() : subject;
        model.content = messageDTO.getBody();
        model.soundChannel = meta.get(MessageMetaConstant.VOICE_REMIND);

        Intent intent = ActionDispatcherActivity.getIntent(context, actionType, meta.get("actionData"));
        // The activity is started from a notification outside any activity's task, so it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the id as the request code keeps each notification's PendingIntent distinct, so
        // one tap does not run another message's action.
        model.action = PendingIntent.getActivity(context, model.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        model.sendOut(context);
    }
}
