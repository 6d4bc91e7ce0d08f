package com.taltevo.android.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.manager.SharedPreferenceManager;

/**
 * Status bar notifications of new messages: a {@link Model} describes one and posts it; notifications are
 * cancelled by id (on opening the app or signing out).
 */
public class NotificationUtils {
    private static final String CHANNEL_MESSAGE = "message";
    private static final String CHANNEL_VOICE_REMIND = "voice_remind";

    /**
     * One notification: its id (a later one with the same id replaces it), texts, the intent its tap opens, and
     * soundChannel, the message's voice-remind meta, set when the sender asks for an audible reminder.
     */
    public static class Model {
        public int id;
        public String title;
        public String content;
        public PendingIntent action;
        public String soundChannel;

        /**
         * Posts the notification. Sound and vibration follow the user's notification settings; a voice-remind
         * message always plays the message sound, on a channel of its own.
         */
        public void sendOut(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            boolean voiceRemind = !TextUtils.isEmpty(soundChannel);
            boolean soundOn = voiceRemind || SharedPreferenceManager.getNotificationVoice(context);
            boolean vibrateOn = SharedPreferenceManager.getNotificationVibraton(context);
            String channelId = voiceRemind ? CHANNEL_VOICE_REMIND
                    : CHANNEL_MESSAGE + (soundOn ? "_sound" : "_silent") + (vibrateOn ? "_vibrate" : "");
            Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.message_notify);
            if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                if (voiceRemind) {
                    channel.setSound(sound, null);
                } else {
                    channel.setSound(soundOn ? sound : null, null);
                    channel.enableVibration(vibrateOn);
                    if (vibrateOn) {
                        channel.setVibrationPattern(new long[]{0, 200});
                    }
                }
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(content)
                    .setContentIntent(action)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());
            if (soundOn) {
                builder.setSound(sound);
            }
            if (vibrateOn) {
                builder.setVibrate(new long[]{0, 200});
            }
            manager.notify(id, builder.build());
        }
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
