/*
 * Checks the static scene state in SceneHelper: how reset chooses the current scene from a list,
 * and how the scene switcher dialog changes it. The state is static, so the first test relies on
 * starting with no scene set.
 */
package com.taltevo.android.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.sdk.widget.dialog.SceneChooseController;
import com.taltevo.android.sdk.widget.dialog.model.SceneCheck;
import com.taltevo.rest.ui.user.SceneDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SceneHelperTest {

    /**
     * Each scene's name is its token, so the tokens identify scenes in the asserts.
     */
    private static SceneDTO scene(String token, String type, String content) {
        SceneDTO scene = new SceneDTO();
        scene.setSceneToken(token);
        scene.setSceneType(type);
        scene.setName(token);
        scene.setEntityContent(content);
        return scene;
    }

    @Test
    public void resetKeepsAListedSceneAndOtherwiseTakesTheFirst() {
        assertFalse(SceneHelper.isValid());
        SceneDTO park = scene("scene-2001", "default", "{\"id\":2001}");
        SceneDTO company = scene("scene-3001", "pm_admin", "{\"id\":3001}");

        // No scene is current yet, so reset takes the first one listed, scene-2001.
        SceneHelper.reset(Arrays.asList(park, company));
        assertEquals("scene-2001", SceneHelper.getToken());

        SceneHelper.update(company);
        // update made scene-3001 current, and reset with a list that still contains it keeps it
        // instead of taking the first.
        SceneHelper.reset(Arrays.asList(park, company));
        assertEquals("scene-3001", SceneHelper.getToken());
        // The scene's type is pm_admin, which makes isPmAdmin true here.
        assertTrue(SceneHelper.isPmAdmin());

        // The current scene-3001 is not in this list, so reset falls back to the list's only
        // entry.
        SceneHelper.reset(Arrays.asList(scene("scene-2002", "default", "{\"id\":2002}")));
        assertEquals("scene-2002", SceneHelper.getToken());

        // A null list leaves no valid scene.
        SceneHelper.reset(null);
        assertFalse(SceneHelper.isValid());
    }

    @Test
    public void sceneSwitcherMakesTheChosenSceneCurrentAndLastChosen() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SceneCheck park = new SceneCheck();
        park.setSceneDTO(scene("scene-2001", "default", "{\"id\":2001}"));
        // Park starts checked, so clicking position 1 picks the unchecked company scene.
        park.setCheck(true);
        SceneCheck company = new SceneCheck();
        company.setSceneDTO(scene("scene-3001", "pm_admin", "{\"id\":3001}"));

        SceneChooseController.getInstance().init(activity, "switch", new ArrayList<>(Arrays.asList(park, company))).showDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);

        // The one click both sets the current token and records the scene as the last one chosen.
        assertEquals("scene-3001", SceneHelper.getToken());
        assertEquals("scene-3001", SceneHelper.lastRelatedSceneChoose().getSceneToken());
    }
}
