package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.manager.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet of a page (title, description, link): copy the link, or hand it to another app through the
 * system's share chooser. When a channel is named, only that channel is offered. The outcome goes out as the local
 * broadcast EH_LOCAL_ACTION_WX_SHARE with the dialog's id ("share_id_key"), the channel ("key_channel") and the
 * status ("share_status_key": 0 shared, -3 cancelled), which the web page's share call waits for.
 */
public class ShareDialog extends BottomDialog {
    public static final String CHANNEL_COPY_LINK = "copyLink";
    public static final String CHANNEL_SYSTEM = "system";

    private static final int ID_COPY_LINK = 1;
    private static final int ID_SYSTEM = 2;

    private static final int STATUS_SHARED = 0;
    private static final int STATUS_CANCELLED = -3;

    /**
     * @param id       told back with the outcome (0: nobody waits for it)
     * @param channel  the only channel to offer (CHANNEL_COPY_LINK or CHANNEL_SYSTEM), or empty for all
     * @param img      the page's picture; the channels here share text, so it goes nowhere
     * @param copyLink whether the copy-link channel is offered
     */
    public ShareDialog(final Context context, final int id, String channel, final String title, final String desc,
                       final String link, String img, boolean copyLink) {
        super(context, items(context, channel, link, copyLink), item -> {
            if (item.id == ID_COPY_LINK) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(title, link));
                    ToastManager.show(context, R.string.share_link_copied);
                }
                notifyResult(context, id, CHANNEL_COPY_LINK, STATUS_SHARED);
            } else if (item.id == ID_SYSTEM) {
                shareBySystem(context, title, desc, link);
                notifyResult(context, id, CHANNEL_SYSTEM, STATUS_SHARED);
            } else {
                notifyResult(context, id, null, STATUS_CANCELLED);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyResult(context, id, null, STATUS_CANCELLED);
            }
        });
    }

    /**
     * As the eight-argument form; the further switch names no channel that this sheet has.
     */
    public ShareDialog(Context context, int id, String channel, String title, String desc, String link, String img,
                       boolean copyLink, boolean other) {
        this(context, id, channel, title, desc, link, img, copyLink);
    }

    /**
     * As the eight-argument form; the further switches name no channel that this sheet has.
     */
    public ShareDialog(Context context, int id, String channel, String title, String desc, String link, String img,
                       boolean copyLink, boolean other, boolean another) {
        this(context, id, channel, title, desc, link, img, copyLink);
    }

    private static List<BottomDialogItem> items(Context context, String channel, String link, boolean copyLink) {
        List<BottomDialogItem> items = new ArrayList<>();
        boolean all = TextUtils.isEmpty(channel);
        if (copyLink && !TextUtils.isEmpty(link) && (all || CHANNEL_COPY_LINK.equals(channel))) {
            items.add(new BottomDialogItem(ID_COPY_LINK, context.getString(R.string.share_copy_link)));
        }
        if (all || CHANNEL_SYSTEM.equals(channel)) {
            items.add(new BottomDialogItem(ID_SYSTEM, context.getString(R.string.share_system)));
        }
        return items;
    }

    private static void shareBySystem(Context context, String title, String desc, String link) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, desc, link}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_chooser_title));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static void notifyResult(Context context, int id, String channel, int status) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WX_SHARE);
        intent.putExtra("share_id_key", id);
        intent.putExtra("key_channel", channel);
        intent.putExtra("share_status_key", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
