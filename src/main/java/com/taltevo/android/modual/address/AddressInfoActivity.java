/*
 * Chooses which address screen to show from the user's cached organization and family entities,
 * and switches it when the entity cache changes. onCreate places the first fragment through
 * setAddressStatus. onPostCreate registers a ChangeNotifier on the entity cache URI and starts a
 * data sync, so later cache changes reach onContentDirty, which runs setAddressStatus again.
 * getAddressStatus turns entity counts and family membership activity into an AddressStatus, and
 * the switch maps that status to a fragment class. onDestroy unregisters the observer.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.fragment.WhyNeedAddressExplainFragment;
import com.taltevo.android.services.DataSync;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

public class AddressInfoActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener {

    private static final String TAG = AddressInfoActivity.class.getSimpleName();
    /**
     * Holds the fragment last placed in the content area; each status change replaces it.
     */
    private Fragment fragment;
    private ChangeNotifier mObserver;
    public static final String KEY_ADDRESS_STATUS = "address_status";

    public static void actionActivity(Context context){
        Intent intent = new Intent(context, AddressInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAddressStatus();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The value register() returns is kept so onDestroy can unregister it.
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.ENTITY, this).register();
        // The sync starts after the observer is registered, so any entity change it writes can
        // reach onContentDirty.
        DataSync.startService(this, 4);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before onPostCreate ran, and clearing the
        // field prevents a second unregister.
        if (null != mObserver) {
            mObserver.unregister();
            mObserver = null;
        }
        super.onDestroy();
    }

    public void setAddressStatus() {
        AddressStatus status = getAddressStatus(this);
        String tag = "";
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        switch (status) {
            case NONE: {
                tag = WhyNeedAddressExplainFragment.class.getName();
                break;
            }
            case WAITING_FOR_APPROVAL:
            case PRIMARY:
            case MULTI:
                tag = AllAddressFragment.class.getName();
                break;
            default: {
                finish();
                break;
            }
        }
        // The fragment is created by reflection from its class name. The same name is used as its
        // tag, so at most one fragment per class is tagged.
        fragment = Fragment.instantiate(this, tag);
        // The fragment replaces whatever is in android.R.id.content, so this activity needs no
        // layout of its own.
        transaction.replace(android.R.id.content, fragment, tag);
        // commitAllowingStateLoss lets a swap triggered by a cache change after
        // onSaveInstanceState go through, where commit() would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    public void addAddress() {
        AddressEditorActivity.claim(this);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Notifications that arrive while the activity is finishing are ignored, so no fragment is
        // swapped into a closing screen.
        if (isFinishing())
            return;

        // Only an exact match with the entity cache URI triggers a refresh.
        if (!uri.equals(CacheProvider.CacheUri.ENTITY))
            return;

        setAddressStatus();
    }

    /**
     * Worked cases: o=0, f=0 gives NONE; o=2, f=0 gives PRIMARY; f=1 gives PRIMARY when that
     * member is active and WAITING_FOR_APPROVAL otherwise; f=3 with one active gives MULTI and
     * with none active gives WAITING_FOR_APPROVAL. Once f is at least 1, the organization count no
     * longer matters.
     */
    private AddressStatus getAddressStatus(Context context) {
        List<Entity> organizationEntities = EntityCache.getByEntityType(context, UserCurrentEntityType.ORGANIZATION.getCode());
        List<Entity> familyEntities = EntityCache.getByEntityType(context, UserCurrentEntityType.FAMILY.getCode());

        ELog.d(TAG, "--getAddressStatus()-- ORGANIZATION = " + organizationEntities + "; FAMILY = " + familyEntities);
        int o = organizationEntities.size();
        int f = familyEntities.size();

        if (0 == f && 0 == o) {
            ELog.d(TAG, "--getAddressStatus() = NONE");
            return AddressStatus.NONE;
        }

        if (0 == f && o > 0)
            return AddressStatus.PRIMARY;

        if (1 == f) {
            Entity entity = familyEntities.get(0);
            if (EntityHelper.isMemberActive(entity))
                return AddressStatus.PRIMARY;
            else
                return AddressStatus.WAITING_FOR_APPROVAL;
        } else {
            // The first active family membership decides MULTI; the loop stops there.
            for (Entity entity : familyEntities) {
                if (EntityHelper.isMemberActive(entity))
                    return AddressStatus.MULTI;
            }
            return AddressStatus.WAITING_FOR_APPROVAL;
        }

    }
}
