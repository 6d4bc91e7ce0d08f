/*
 * Runnable posted by IndexOfContactFragment$2 for members who are not active; if the fragment is
 * still added, it passes a new empty map to IndexOfContactFragment.access$800.
 */
package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.HashMap;
import java.util.List;

class IndexOfContactFragment$2$2
implements Runnable {

    final IndexOfContactFragment$2 outer;

    IndexOfContactFragment$2$2(IndexOfContactFragment$2 indexOfContactFragment$2) {
        super();
        this.outer = indexOfContactFragment$2;
    }

    @Override
    public void run() {
        if (!this.outer.owner.isAdded()) {
        } else {
            IndexOfContactFragment.access$800(this.outer.owner, new HashMap<String, List<Contact>>());
        }
    }
}
