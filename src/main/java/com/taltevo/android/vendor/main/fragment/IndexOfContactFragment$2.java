package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

import java.util.List;
import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Reads cached contacts and posts the result, or an empty map, through the object returned by
 * access$900.
 */
class IndexOfContactFragment$2 extends WeakAsyncTask<Object, Object, Object, Object> {

    private static transient boolean[] $jacocoData = null;
    final IndexOfContactFragment owner;
    final boolean isMemberActive;

    IndexOfContactFragment$2(IndexOfContactFragment indexOfContactFragment , Object object ) {
        super(object);
        boolean[] zArray = $jacocoInit();
        this.owner = indexOfContactFragment;
        zArray[0] = true;
        // Active state is read once at construction, so a change after the task is created does
        // not affect this run.
        this.isMemberActive = EntityHelper.isCurrentMemberActive();
        zArray[1] = true;
    }

    @Override
    protected Object doInBackground(Object target, Object... params) {
        boolean[] zArray = $jacocoInit();
        if (this.isMemberActive) {
            IndexOfContactFragment indexOfContactFragment = this.owner;
            // The fragment's monitor is held while the cache is read and the result posted. Any
            // other block synchronized on the fragment waits until both are done.
            synchronized (indexOfContactFragment) {
                zArray[2] = true;
                Map<String, List<Contact>> contacts = ContactCache.getDataMap(this.owner.getActivity(), IndexOfContactFragment.access$700(this.owner));
                zArray[3] = true;
                // The map is wrapped in a Runnable and posted rather than applied here.
                IndexOfContactFragment.access$900(this.owner).post(new IndexOfContactFragment$2$1(this, contacts));
            }
            zArray[5] = true;
        } else {
            // Members that are not active get an empty contact list
            IndexOfContactFragment.access$900(this.owner).post(new IndexOfContactFragment$2$2(this));
            zArray[6] = true;
        }
        zArray[7] = true;
        return null;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(-4622550339313805366L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$2", 8);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
