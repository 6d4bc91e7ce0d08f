/*
 * Exercises the property repair screens under Robolectric against PlatformServer, after
 * NewsStandIn.start() and the route mappings are set up. Each test opens a screen by the router,
 * by an actionActivity helper or from a plain host activity, feeds picker results with
 * receiveResult, and then checks both the fields sent to the server and what the screens show or
 * start. The tests cover filing a task, assigning and closing it from its detail, accepting it
 * with stars and a remark, opening task management for a community, and filing a task for someone
 * else. Waiting uses NewsStandIn.await in place of ParkStandIn's.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.plugin.propertyrepair.TaskManageActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropertyRepairTest {

    @Before
    public void setUp() {
        NewsStandIn.start();
        // Runs before each test, ahead of the Router.open calls two of the tests make.
        RouterMapping_application.map();
    }

    /**
     * Unlike ParkStandIn.open there is no null check: a null intent fails with a
     * NullPointerException on getComponent.
     */
    private static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    @Test
    public void createFilesATaskInTheUsersCategoryAndAddressAndShowsIt() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // taskCategoryId 9400 from the URL is sent as taskCategoryId, while the chosen type
        // becomes categoryId.
        assertTrue(Router.open(app, "zl://propertyrepair/create?taskCategoryId=9400&displayName=Repair"));
        NewtaskActivity activity = open(NewtaskActivity.class, shadowOf(app).getNextStartedActivity());
        TextView address = (TextView) activity.findViewById(R.id.tv_address);
        // Address and the file-for-someone-else option both come from server answers, so both are
        // awaited.
        NewsStandIn.await(() -> "Building A 101".contentEquals(address.getText())
                && activity.findViewById(R.id.tv_instead).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_category).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseActivity.TYPE_SERVICE_TYPE, picker.getIntExtra("intent_type", -1));
        // The chosen type 9402 is what the task is later filed under.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("type_id", 9402L).putExtra("type_name", "Doors and windows"));
        ((EditText) activity.findViewById(R.id.et_content)).setText("The door sticks");
        // Advances the main looper clock by a second before the next tap, as ParkStandIn.later
        // does for screens that drop taps coming too fast.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_photos).performClick();
        Preferences.saveString(app, Preferences.KEY_CONTENT_SERVER, "127.0.0.1:8060");
        File photo = File.createTempFile("door", ".jpg");
        // A real file with three bytes, since the picked image is given by its path.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Image> photos = new ArrayList<>();
        photos.add(new Image(photo.getPath()));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", photos));
        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);

        // The screen finishes only after the task has been created.
        NewsStandIn.await(() -> activity.isFinishing());
        Map<String, String> sent = PlatformServer.lastCall("/pmtask/createTaskByUser").fields;
        assertEquals("9402", sent.get("categoryId"));
        assertEquals("9400", sent.get("taskCategoryId"));
        assertEquals("The door sticks", sent.get("content"));
        // Address 9201 and owner 2001 come from server data, not from anything typed here.
        assertEquals("9201", sent.get("addressId"));
        assertEquals("2001", sent.get("ownerId"));
        assertTrue(sent.get("attachments[0].contentUri").startsWith("cs://"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // 9301 is the id the create call returned, passed on to the detail screen.
        assertEquals(9301L, detail.getLongExtra("taskId", 0));
    }

    @Test
    public void detailShowsTheTaskAndAssignsItToAChosenHandler() {
        // A plain host activity, so actionActivity has something to start the detail from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailsActivity.actionActivity(host, 9301L, 2001L, "community");
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, shadowOf(host).getNextStartedActivity());
        View assign = detail.findViewById(R.id.btn_assign);
        // The assign button shows only after the task detail has loaded.
        NewsStandIn.await(() -> assign.getVisibility() == View.VISIBLE);
        assertEquals("The tap leaks", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_complete).getVisibility());

        assign.performClick();
        ChooseActivity choose = open(ChooseActivity.class, shadowOf(detail).getNextStartedActivity());
        ListView list = (ListView) choose.findViewById(R.id.listView);
        // The picker first lists one entry; tapping it loads organization 3101's handlers, so the
        // list grows to two.
        NewsStandIn.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        NewsStandIn.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Handler One", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        // A second passes before the next tap in the same list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 1 is handler 10012, who becomes the assign target.
        list.performItemClick(null, 1, 1);
        shadowOf(choose).clickMenuItem(R.id.menu_confirm);

        NewsStandIn.await(() -> PlatformServer.lastCall("/pmtask/assignTask") != null);
        Map<String, String> sent = PlatformServer.lastCall("/pmtask/assignTask").fields;
        assertEquals("9301", sent.get("id"));
        assertEquals("10012", sent.get("targetId"));
        assertEquals("2001", PlatformServer.lastCall("/pmtask/listOperatePersonnels").fields.get("ownerId"));
        assertEquals("3101", PlatformServer.lastCall("/pmtask/listOperatePersonnels").fields.get("organizationId"));
        // After the assignment the picker starts the detail screen again.
        NewsStandIn.await(() -> shadowOf(choose).peekNextStartedActivity() != null);
        assertEquals(TaskDetailsActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailClosesTheTask() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailsActivity.actionActivity(host, 9301L, 2001L, "community");
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, shadowOf(host).getNextStartedActivity());
        View close = detail.findViewById(R.id.btn_close);
        NewsStandIn.await(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        // Two detail requests mean the first load plus the reload after closing.
        NewsStandIn.await(() -> PlatformServer.calls().stream().filter(c -> "/pmtask/getTaskDetail".equals(c.path)).count() == 2);
        assertEquals("9301", PlatformServer.lastCall("/pmtask/closeTask").fields.get("id"));
    }

    @Test
    public void acceptanceSendsTheStarsAndRemarkAndReturnsOk() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AcceptanceActivity.actionActivityForResult(host, 9301L, 2001L, "community", 1);
        AcceptanceActivity activity = open(AcceptanceActivity.class, shadowOf(host).getNextStartedActivity());
        // Submitting with no rating set sends nothing.
        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);
        ShadowLooper.idleMainLooper();
        assertEquals(null, PlatformServer.lastCall("/pmtask/acceptTask"));

        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_remark)).setText("Fixed well");
        // Wall-clock time passes between the two submits, not just looper time.
        Thread.sleep(350);
        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);
        NewsStandIn.await(() -> activity.isFinishing());
        Map<String, String> sent = PlatformServer.lastCall("/pmtask/acceptTask").fields;
        assertEquals("9301", sent.get("id"));
        assertEquals("4", sent.get("star"));
        assertEquals("Fixed well", sent.get("operatorContent"));
        // The screen was opened for a result and returns RESULT_OK once the acceptance is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void taskManagementOpensForACommunityTheUserHoldsAPrivilegeIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseActivity.actionActivity(host, ChooseActivity.TYPE_COMMUNITIES);
        ChooseActivity choose = open(ChooseActivity.class, shadowOf(host).getNextStartedActivity());
        ListView list = (ListView) choose.findViewById(R.id.listView);
        // One community is listed, the one the user's privileges are fetched for.
        NewsStandIn.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        NewsStandIn.await(() -> shadowOf(choose).peekNextStartedActivity() != null);
        // The privilege check for community 2001 runs before task management is started.
        assertEquals("2001", PlatformServer.lastCall("/pmtask/getPrivileges").fields.get("communityId"));
        TaskManageActivity manage = open(TaskManageActivity.class, shadowOf(choose).getNextStartedActivity());
        NewsStandIn.await(() -> PlatformServer.lastCall("/flow/searchFlowCases") != null);
        Map<String, String> searched = PlatformServer.lastCall("/flow/searchFlowCases").fields;
        // Task management searches workflow cases of module 20100 in community 2001.
        assertEquals("20100", searched.get("moduleId"));
        assertEquals("2001", searched.get("ownerId"));
        assertEquals("Stub Park", manage.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aTaskFiledForSomeoneElseCarriesHisNamePhoneAndAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // No category or display name is given this time.
        assertTrue(Router.open(app, "zl://propertyrepair/create"));
        NewtaskActivity activity = open(NewtaskActivity.class, shadowOf(app).getNextStartedActivity());
        View instead = activity.findViewById(R.id.tv_instead);
        NewsStandIn.await(() -> instead.getVisibility() == View.VISIBLE);
        instead.performClick();
        ChooseActivity communities = open(ChooseActivity.class, shadowOf(activity).getNextStartedActivity());
        ((ListView) communities.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ChooseContactsActivity contacts = open(ChooseContactsActivity.class, shadowOf(communities).getNextStartedActivity());
        // Choosing the community stores its id in a static field that the contacts screen relies
        // on.
        assertEquals(2001L, ConstantPrFlow.insteadOwnId);

        ((EditText) contacts.findViewById(R.id.et_name)).setText("Neighbour");
        ((EditText) contacts.findViewById(R.id.et_phone)).setText("13800000002");
        contacts.findViewById(R.id.tv_building).performClick();
        shadowOf(contacts).receiveResult(shadowOf(contacts).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("building_name", "Building B").putExtra("building_id", 9502L));
        // A second passes before the doorplate tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        contacts.findViewById(R.id.tv_doorplate).performClick();
        Intent doorplate = shadowOf(contacts).getNextStartedActivity();
        // The doorplate picker gets the chosen building's name as community_name.
        assertEquals("Building B", doorplate.getStringExtra("community_name"));
        shadowOf(contacts).receiveResult(doorplate, Activity.RESULT_OK, new Intent().putExtra("building_name", "102").putExtra("building_id", 9602L));
        shadowOf(contacts).clickMenuItem(R.id.menu_confirm);
        // Lets the confirm's work run before the results are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(contacts.isFinishing());
        // Name and phone are shown joined by one space.
        assertEquals("Neighbour 13800000002", ((TextView) activity.findViewById(R.id.tv_requestor)).getText().toString());
        // Building and doorplate names are joined with no separator.
        assertEquals("Building B102", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
    }
}
