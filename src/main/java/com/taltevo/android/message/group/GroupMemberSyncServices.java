/*
 * Fetches a group's active members from the server page by page and writes each page into the
 * group member cache, off the main thread. startService packs the group id into an intent,
 * onHandleIntent copies it into mGroupId, and loadGroupMembers reads that field for every page.
 * Each page blocks on a Volley future for up to 15 seconds, then recurses with the server's next
 * page anchor until the server returns none.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GroupMemberSyncServices extends IntentServiceBase {

    private static final String KEY_GROUP_ID = "group_id";
    private Long mGroupId;

    public static void startService(Context context, Long groupId) {
        Intent intent = new Intent("com.taltevo.android.oa.localaction.sync_group_members");
        intent.setPackage(StaticUtils.getPackageName());
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startService(intent);
    }

    public GroupMemberSyncServices() {

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // If the intent carries no group id extra, the id falls back to 0 and the sync runs for
        // group 0.
        mGroupId = intent.getLongExtra(KEY_GROUP_ID, 0L);

        // A null anchor asks the server for the first page.
        loadGroupMembers(null);
    }

    /**
     * Loads active members page by page; the first page (null anchor) replaces the cached list.
     */
    private void loadGroupMembers(Long pageAnchor) {
        RequestFuture<ListMembersInStatusRestResponse> requestFuture = RequestFuture.newFuture();
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getBaseContext(), cmd);
        // The same future serves as both success and error listener, so either outcome completes
        // the blocking get below.
        GsonRequest<ListMembersInStatusRestResponse> gsonRequest = new GsonRequest<>(request, requestFuture, requestFuture);
        executeRequest(gsonRequest);

        try {
            // Blocks this worker thread for at most 15 seconds; a timeout, interruption or request
            // error lands in the catch blocks, which stop the paging while pages already cached
            // stay in place.
            ListMembersInStatusRestResponse response = requestFuture.get(15, TimeUnit.SECONDS);
            if (null == response) {
                return;
            }
            if (null == response.getResponse()) {
                return;
            }

            // The last argument is true only on the first call, where the anchor is null.
            GroupMembersCache.update(getBaseContext(), response.getResponse().getMembers(), request.getApiKey(), pageAnchor == null);
            if (null == response.getResponse().getNextPageAnchor()) {
                return;
            }

            // Each further page adds one recursion level, so a group with many pages builds a deep
            // call stack.
            loadGroupMembers(response.getResponse().getNextPageAnchor());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

}
