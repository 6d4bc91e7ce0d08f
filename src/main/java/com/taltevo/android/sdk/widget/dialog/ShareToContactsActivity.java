/*
 * Shows the names of the share targets passed in and lets the user confirm or cancel. Callers
 * start it through one of the two actionActivityForResult helpers, which put the list under the
 * key that onCreate reads back and that the result also uses, so caller and activity agree on the
 * key. ShareContact is the Serializable entry carried in that list.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Asks to confirm sharing to the chosen contacts or groups (the extra named by this class's name, a list of
 * ShareContact): confirming returns RESULT_OK with the same list, cancelling returns RESULT_CANCELED.
 */
public class ShareToContactsActivity extends BaseFragmentActivity {

    /**
     * One target of a share: a contact (a user) or a group.
     */
    public static class ShareContact implements Serializable {
        /**
         * Kept fixed so that lists serialized into an Intent read back as this same class.
         */
        private static final long serialVersionUID = 1L;
        /**
         * type holds one of these two values; the constructor does not check it.
         */
        public static final byte TYPE_USER = 1;
        public static final byte TYPE_GROUP = 2;

        private byte type;
        private Long id;
        private String name;

        public ShareContact(byte type, Long id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
        }

        public byte getType() {
            return type;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private ArrayList<ShareContact> mContacts;

    /**
     * Started from the fragment, so the result comes back to that fragment's onActivityResult.
     */
    public static void actionActivityForResult(Fragment fragment, ArrayList<ShareContact> contacts, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ShareToContactsActivity.class);
        intent.putExtra(ShareToContactsActivity.class.getName(), contacts);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Activity activity, ArrayList<ShareContact> contacts, int requestCode) {
        Intent intent = new Intent(activity, ShareToContactsActivity.class);
        intent.putExtra(ShareToContactsActivity.class.getName(), contacts);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_contacts);
        // Unchecked cast: the extra is expected to be the ArrayList put by
        // actionActivityForResult. A missing extra gives null, which is replaced by an empty list
        // so the loop and the button state below still work.
        mContacts = (ArrayList<ShareContact>) getIntent().getSerializableExtra(ShareToContactsActivity.class.getName());
        if (mContacts == null) {
            mContacts = new ArrayList<>();
        }
        StringBuilder names = new StringBuilder();
        for (ShareContact contact : mContacts) {
            // Null entries and entries without a name are left out of the text but stay in the
            // list that is returned.
            if (contact == null || TextUtils.isEmpty(contact.getName())) {
                continue;
            }
            // The separator goes before every name but the first: entries "A", null, "B" show as
            // "A、B".
            names.append(names.length() == 0 ? "" : "、").append(contact.getName());
        }
        ((TextView) findViewById(R.id.tv_share_targets)).setText(getString(R.string.share_to_contacts, names.toString()));
        findViewById(R.id.btn_share_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        View confirm = findViewById(R.id.btn_share_confirm);
        // With nothing to share only cancel works; a list holding only unnamed entries still
        // enables confirm.
        confirm.setEnabled(!mContacts.isEmpty());
        confirm.setOnClickListener(v -> {
            // The result carries the same list object read from the intent, under the same key.
            setResult(RESULT_OK, new Intent().putExtra(ShareToContactsActivity.class.getName(), mContacts));
            finish();
        });
    }
}
