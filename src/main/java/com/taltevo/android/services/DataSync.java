/*
 * Refreshes cached groups, scenes with their organizations, or families from the server, one kind
 * per request. startService sends an intent carrying a type code, and IntentService hands it to
 * onHandleIntent on its own worker thread, which picks one sync method. Each sync method gets its
 * answer through call, which blocks that thread on a Volley future, then converts the DTOs and
 * writes them into the caches. When a call fails or times out it returns null, and the sync method
 * returns before touching any cache, so the old cached data stays.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.family.GetUserOwningFamiliesRequest;
import com.taltevo.android.rest.group.ListUserRelatedGroupsRequest;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListUserRelatedGroupsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Brings the signed-in user's data that other screens and messages rely on up to date from the server, in the
 * background: 1 the groups, 2 the organizations and 3 the scenes (both from the scene list), 4 the families.
 */
public class DataSync extends IntentServiceBase {
    private static final String KEY_TYPE = "key_type";
    private static final int TYPE_GROUPS = 1;
    private static final int TYPE_ORGANIZATIONS = 2;
    private static final int TYPE_SCENES = 3;
    private static final int TYPE_FAMILIES = 4;
    private static final long TIMEOUT_SECONDS = 60;

    /**
     * type should be one of the TYPE_ codes below; any other value still reaches onHandleIntent
     * and is ignored there.
     */
    public static void startService(Context context, int type) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_DATA_SYNC);
        // setPackage keeps the action intent from resolving to a service in another app.
        intent.setPackage(StaticUtils.getPackageName());
        intent.putExtra(KEY_TYPE, type);
        context.startService(intent);
    }

    public DataSync() {
        super(DataSync.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is fetched for a signed-out user.
        if (intent == null || !LocalPreferences.isLoggedIn(this)) {
            return;
        }
        // A missing extra reads as 0, which matches no case.
        switch (intent.getIntExtra(KEY_TYPE, 0)) {
            case TYPE_GROUPS:
                syncGroups();
                break;
            case TYPE_ORGANIZATIONS:
            case TYPE_SCENES:
                syncScenes();
                break;
            case TYPE_FAMILIES:
                syncFamilies();
                break;
            default:
                break;
        }
    }

    private void syncGroups() {
        ListUserRelatedGroupsRestResponse response = call(new ListUserRelatedGroupsRequest(this));
        if (response == null || response.getResponse() == null) {
            return;
        }
        List<Entity> entities = new ArrayList<>();
        for (GroupDTO group : response.getResponse()) {
            // Every group goes into GroupCacheSupport, even one that toEntity turns into null;
            // only non-null entities reach the entity list.
            GroupCacheSupport.update(this, group);
            Entity entity = Entity.toEntity(group);
            if (entity != null) {
                entities.add(entity);
            }
        }
        // An empty answer still calls updateAll, with an empty list.
        EntityCache.updateAll(this, Entity.ENTITY_TYPE_GROUP, entities);
    }

    /**
     * The scene list holds the user's communities, families and organizations; the organizations are kept as entities.
     */
    private void syncScenes() {
        UserListUserRelatedScenesRestResponse response = call(new ListUserRelatedScenesRequest(this));
        if (response == null || response.getResponse() == null) {
            return;
        }
        List<SceneDTO> scenes = response.getResponse();
        // SceneCache gets the whole list, with every entity type, before it is filtered.
        SceneCache.update(this, scenes);
        List<Entity> organizations = new ArrayList<>();
        for (SceneDTO scene : scenes) {
            // Organization and enterprise scenes are both kept, and both end up under the
            // organization code below. Because equals runs on the constant, a scene with a null
            // entity type is simply skipped.
            if (UserCurrentEntityType.ORGANIZATION.getCode().equals(scene.getEntityType())
                    || UserCurrentEntityType.ENTERPRISE.getCode().equals(scene.getEntityType())) {
                // The scene carries its organization as JSON text, which Gson turns into an
                // OrganizationDTO before conversion.
                Entity entity = Entity.toEntity(GsonHelper.fromJson(scene.getEntityContent(), OrganizationDTO.class));
                if (entity != null) {
                    organizations.add(entity);
                }
            }
        }
        EntityCache.updateAll(this, UserCurrentEntityType.ORGANIZATION.getCode(), organizations);
    }

    private void syncFamilies() {
        GetUserOwningFamiliesRestResponse response = call(new GetUserOwningFamiliesRequest(this));
        if (response == null || response.getResponse() == null) {
            return;
        }
        List<Entity> families = new ArrayList<>();
        for (FamilyDTO family : response.getResponse()) {
            Entity entity = Entity.toEntity(family);
            if (entity != null) {
                families.add(entity);
            }
        }
        EntityCache.updateAll(this, UserCurrentEntityType.FAMILY.getCode(), families);
    }

    /**
     * Runs a call on this worker thread and waits for its answer; null when it failed or took too long.
     */
    @SuppressWarnings("unchecked")
    private <T extends RestResponseBase> T call(RestRequestBase request) {
        RequestFuture<RestResponseBase> future = RequestFuture.newFuture();
        // The future is both the success and the error listener, so either outcome completes it
        // and get below returns or throws.
        executeRequest(new GsonRequest<>(request, future, future, false));
        try {
            // Waits at most 60 seconds, and after a timeout any late answer is ignored. The cast
            // is unchecked, so the caller's declared type must match what the request answers.
            return (T) future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Catching the exception cleared the interrupt flag, so it is set again here for the
            // service thread to see.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException | TimeoutException e) {
            return null;
        }
    }
}
