/*
 * A single shared instance holds the context, title, a copy of the scenes and the listener, all
 * set by init, and showDialog uses them. showDialog closes any dialog still showing, builds the
 * row labels and shows a new AlertDialog. Call init before every showDialog, because showDialog
 * clears the stored context and listener. The current dialog stays in a field until it is
 * dismissed or its window detaches.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the enterprise scenes of a community (by alias, else name); the one tapped goes to the listener.
 */
public class EnterpriseChooseController {

    public interface OnChooseListener {
        void onChoose(SceneDTO sceneDTO);
    }

    private static final EnterpriseChooseController INSTANCE = new EnterpriseChooseController();

    private Context mContext;
    private String mTitle;
    private List<SceneDTO> mScenes = new ArrayList<>();
    private OnChooseListener mListener;
    private AlertDialog mDialog;

    public static EnterpriseChooseController getInstance() {
        return INSTANCE;
    }

    public EnterpriseChooseController init(Context context, String title, List<SceneDTO> scenes, OnChooseListener listener) {
        mContext = context;
        mTitle = title;
        // A null list gives an empty one; otherwise the list is copied, so later changes to the
        // caller's list can't shift the indexes the click handler uses.
        mScenes = scenes == null ? new ArrayList<SceneDTO>() : new ArrayList<>(scenes);
        mListener = listener;
        return this;
    }

    public void showDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        String[] names = new String[mScenes.size()];
        for (int i = 0; i < names.length; i++) {
            SceneDTO scene = mScenes.get(i);
            // A null scene shows an empty label, and a scene with an empty alias shows its name.
            names[i] = scene == null ? "" : (TextUtils.isEmpty(scene.getAliasName()) ? scene.getName() : scene.getAliasName());
        }
        // Copied into finals so the click still uses this init's scenes and listener after the
        // fields are cleared or replaced by a later init.
        final List<SceneDTO> scenes = mScenes;
        final OnChooseListener listener = mListener;
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onChoose(scenes.get(which));
                        }
                    }
                })
                .create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismiss of an older dialog from clearing the
                // field that now holds a newer one.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        // Drops the stored context and listener once the dialog has been built from them.
        mContext = null;
        mListener = null;
        final AlertDialog shown = mDialog;
        shown.show();
        shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mDialog == shown) {
                    mDialog = null;
                }
            }
        });
    }
}
