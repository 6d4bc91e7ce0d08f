/*
 * Offers two items, call and copy, on a BottomDialog, and acts on the chosen item's id in one
 * shared listener. The appended cancel item matches neither id, so choosing it only closes the
 * sheet.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.support.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet a phone number in a text opens: call it (in the dialer) or copy it.
 */
public class PhoneDialog extends BottomDialog {
    private static final int ID_CALL = 0;
    private static final int ID_COPY = 1;

    public PhoneDialog(final Context context, final String phone) {
        super(context, items(context, phone), item -> {
            // ID_CALL is 0 and ID_COPY is 1, and neither equals BottomDialog.ID_CANCEL (65536), so
            // the cancel row falls through both branches.
            if (item.id == ID_CALL) {
                DeviceUtils.call(context, phone);
            } else if (item.id == ID_COPY) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied and no toast is shown.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(phone, phone));
                    ToastManager.show(context, R.string.phone_dialog_copied);
                }
            }
        });
    }

    private static List<BottomDialogItem> items(Context context, String phone) {
        List<BottomDialogItem> items = new ArrayList<>();
        // The call row's title puts the number in through the string resource's format argument.
        items.add(new BottomDialogItem(ID_CALL, context.getString(R.string.phone_dialog_call, phone)));
        items.add(new BottomDialogItem(ID_COPY, context.getString(R.string.phone_dialog_copy)));
        return items;
    }
}
