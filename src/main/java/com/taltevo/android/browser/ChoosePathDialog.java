/*
 * Shows a page namespace's paths as a list dialog and reports either the picked PathConfig or the
 * cancel to the listener, which must be set before show(). Each row is labelled by the config's
 * name, or by its path when it has no name.
 */
package com.taltevo.android.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose where a page namespace that opens in several places should open.
 */
public class ChoosePathDialog {

    public interface OnChoosedListener {
        void onChoosed(PathConfig pathConfig);

        void onCancel();
    }

    private final Context context;
    private final List<PathConfig> configs;
    private OnChoosedListener listener;

    public ChoosePathDialog(Context context, List<PathConfig> configs) {
        this.context = context;
        // A null list becomes empty, so show() opens a dialog with no rows rather than failing.
        this.configs = configs == null ? new ArrayList<PathConfig>() : configs;
    }

    public void setOnChoosedListener(OnChoosedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[configs.size()];
        for (int i = 0; i < names.length; i++) {
            PathConfig config = configs.get(i);
            // names[i] matches configs[i], so the clicked index which picks the same config in
            // onClick.
            names[i] = config.name == null ? config.path : config.name;
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the choice is dropped.
                        if (listener != null) {
                            listener.onChoosed(configs.get(which));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // This fires on back or a touch outside the dialog, not when an item is
                    // picked.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
