package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

/**
 * Choice of one contact: choosing a contact drops the one chosen before.
 */
public class SingleChooseController extends BaseChooseController {

    @Override
    public void check(Contact contact) {
        if (keyOf(contact) == null) {
            return;
        }
        mChoosenMap.clear();
        super.check(contact);
    }
}
