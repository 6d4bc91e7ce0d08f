/*
 * A single shared instance keeps the context, title and a copy of the SceneCheck list set by init,
 * and showDialog shows them as a single-choice list with the checked entry selected. Picking a row
 * closes the dialog. If the row's scene is not null, the scene is saved through SceneHelper as the
 * last one chosen and then made current. Call init before each showDialog, because showDialog
 * clears the stored context.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.model.SceneCheck;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene switcher dialog: the user's scenes, the current one checked; choosing another makes it the current
 * scene and the last scene the user chose.
 */
public class SceneChooseController {
    private static final SceneChooseController INSTANCE = new SceneChooseController();

    private Context mContext;
    private String mTitle;
    private List<SceneCheck> mScenes = new ArrayList<>();
    private AlertDialog mDialog;

    public static SceneChooseController getInstance() {
        return INSTANCE;
    }

    public SceneChooseController init(Context context, String title, List<SceneCheck> scenes) {
        mContext = context;
        mTitle = title;
        // A null list gives an empty one; copying keeps the indexes used by the click handler
        // fixed.
        mScenes = scenes == null ? new ArrayList<SceneCheck>() : new ArrayList<>(scenes);
        return this;
    }

    public void showDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        String[] names = new String[mScenes.size()];
        // With no entry checked, -1 leaves every row unselected. If several are checked, the last
        // one wins, because the loop keeps overwriting.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            SceneDTO scene = mScenes.get(i).getSceneDTO();
            names[i] = scene == null ? "" : (TextUtils.isEmpty(scene.getAliasName()) ? scene.getName() : scene.getAliasName());
            if (mScenes.get(i).isCheck()) {
                checked = i;
            }
        }
        final List<SceneCheck> scenes = mScenes;
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SceneDTO scene = scenes.get(which).getSceneDTO();
                        // A row whose scene is null only closes the dialog.
                        if (scene == null) {
                            return;
                        }
                        SceneHelper.saveLastRelatedSceneChoose(scene);
                        SceneHelper.update(scene);
                    }
                })
                .create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check keeps a late dismiss of an older dialog from clearing a newer
                // one.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        // The context is dropped once the builder holds it.
        mContext = null;
        mDialog.show();
    }
}
