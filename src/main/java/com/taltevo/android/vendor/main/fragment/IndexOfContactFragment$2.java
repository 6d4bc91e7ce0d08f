/*
 * Background task that loads the fragment's contact map and delivers it by posting a Runnable to
 * the object returned by access$900. The constructor reads EntityHelper.isCurrentMemberActive()
 * once, so doInBackground uses the member state from when the task was created. Active members get
 * the map from ContactCache.getDataMap, delivered by IndexOfContactFragment$2$1; other members get
 * an empty map, delivered by IndexOfContactFragment$2$2.
 */
package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

import java.util.List;
import java.util.Map;

class IndexOfContactFragment$2 extends WeakAsyncTask<Object, Object, Object, Object> {

    final IndexOfContactFragment owner;
    final boolean isMemberActive;

    IndexOfContactFragment$2(IndexOfContactFragment indexOfContactFragment , Object object ) {
        super(object);
        this.owner = indexOfContactFragment;
        this.isMemberActive = EntityHelper.isCurrentMemberActive();
    }

    @Override
    protected Object doInBackground(Object target, Object... params) {
        if (this.isMemberActive) {
            IndexOfContactFragment indexOfContactFragment = this.owner;
            // Locking on the fragment makes this load and post exclusive with any other code that
            // synchronizes on the same fragment.
            synchronized (indexOfContactFragment) {
                Map<String, List<Contact>> contacts = ContactCache.getDataMap(this.owner.getActivity(), IndexOfContactFragment.access$700(this.owner));
                IndexOfContactFragment.access$900(this.owner).post(new IndexOfContactFragment$2$1(this, contacts));
            }
        } else {
            // Members that are not active get an empty contact list
            IndexOfContactFragment.access$900(this.owner).post(new IndexOfContactFragment$2$2(this));
        }
        // Always returns null; the results reach the fragment only through the posted Runnables.
        return null;
    }
}
