/*
 * Holds a SceneDTO together with a boolean check flag. Both are plain getter and setter values
 * with no checks, and they start as null and false.
 */
package com.taltevo.android.sdk.widget.dialog.model;

import com.taltevo.rest.ui.user.SceneDTO;

public class SceneCheck {
    private SceneDTO sceneDTO;
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public SceneDTO getSceneDTO() {
        return sceneDTO;
    }

    public void setSceneDTO(SceneDTO sceneDTO) {
        this.sceneDTO = sceneDTO;
    }
}
