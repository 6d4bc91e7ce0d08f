/*
 * Inflates a footer view holding a contact count, once, on the first getView call. getView must
 * run before setCountText or setCount, because the count TextView is only found during that
 * inflation.
 */
package com.taltevo.android.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

public class ContactsListCountFooter {

    private static final String TAG = ContactsListCountFooter.class.getSimpleName();

    private View mView;

    private Context mContext;

    private TextView mTvContactsCount;

    public ContactsListCountFooter(Context context) {
        this.mContext = context;
    }

    public View getView() {
        if (this.mView == null) {
            this.mView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_contacts_count, null);
            mTvContactsCount = this.mView.findViewById(R.id.contacts_count);
        }
        return mView;
    }

    public void setCountText(String text) {
        mTvContactsCount.setText(text);
    }

    /**
     * The count goes to the total_count string resource as its format argument, and the result is
     * shown as the text.
     */
    public void setCount(long count) {
        String text = mContext.getString(R.string.total_count, count);
        setCountText(text);
    }
}
