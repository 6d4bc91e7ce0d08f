package com.taltevo.android.vendor.modual.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SceneChooseTest {

    @Test
    public void listsCommunitiesByIndexAndMakesTheChosenEnterpriseTheScene() {
        StandIn.start();
        SceneChooseActivity activity = Robolectric.buildActivity(SceneChooseActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The adapter fills from the stub's answer, so the test waits until all three rows are
        // present.
        StandIn.await(() -> list.getAdapter().getCount() == 3);
        CommunityContact first = (CommunityContact) list.getAdapter().getItem(0);
        assertEquals("Alpha Tower", first.getName());
        // The section is the index letter: A for Alpha Tower.
        assertEquals("A", first.getSection());

        list.performItemClick(null, 1, 1);
        // The choice dialog is awaited until it is the latest dialog and is showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the dialog's row 1 sets the scene to scene-3002 and finishes the picker.
        dialog.getListView().performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals("scene-3002", SceneHelper.getToken());
    }

    @Test
    public void searchFindsACommunityByItsShownNameAndReturnsItsScene() {
        StandIn.start();
        SceneChooseActivity choose = Robolectric.buildActivity(SceneChooseActivity.class).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.listView);
        StandIn.await(() -> list.getAdapter().getCount() == 3);

        choose.findViewById(R.id.layout_search).performClick();
        Intent searchIntent = shadowOf(choose).getNextStartedActivity();
        // The search screen is built from the intent the picker started, so any extras the picker
        // put in it reach the screen.
        SearchCommunityActivity search = Robolectric.buildActivity(SearchCommunityActivity.class, searchIntent).setup().get();
        EditText query = (EditText) search.findViewById(R.id.search_src_text);
        query.setText("Tower");
        query.requestFocus();
        // The shadow is told the query field has focus, so the activity's current focus is that
        // field when the search action fires.
        shadowOf(search).setCurrentFocus(query);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) search.findViewById(R.id.listView);
        // Of the three communities, only one matches "Tower" by its shown name.
        StandIn.await(() -> results.getAdapter().getCount() == 1);

        results.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The chosen scene comes back as a JSON string extra named sceneDTO, which Gson parses.
        SceneDTO scene = GsonHelper.fromJson(shadowOf(search).getResultIntent().getStringExtra("sceneDTO"), SceneDTO.class);
        assertEquals("community-2003", scene.getSceneToken());
    }
}
