/*
 * Base for one contact row in a list: a subclass inflates its layout into mView and may find an
 * optional section header and divider, then bindView is called for each contact shown. The row
 * keeps the bound contact, a free-form tag, and a choose controller that every row of the same
 * list shares. setSection and setDividerVisibility skip silently when the layout has no such view,
 * so subclasses need not provide a header or divider.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.module.Contact;

public abstract class BaseView {
    private static final String TAG = BaseView.class.getSimpleName();
    protected Context mContext;

    protected View mView;
    protected TextView mTvSection;
    protected View divider;
    //tag with something(maybe it can be something:
    // the shortcut view to this object.)
    protected Object mTag = null;
    //整个contact列表需要公用的一个操作类
    protected BaseChooseController mChooseController;
    //当前contact
    protected Contact mContact;

    public BaseView(Context context) {
        mContext = context;
    }

    /**
     * Only stores the contact; subclasses call this first and then fill their own views.
     */
    public void bindView(Contact contact) {
        mContact = contact;
    }

    /**
     * No-op here; a subclass that binds from a cursor must override it.
     */
    public void bindView(Cursor cursor) {

    }

    public View getView() {
        return mView;
    }

    public BaseChooseController getChooseController() {
        return mChooseController;
    }

    public void setChooseController(BaseChooseController chooseController) {
        mChooseController = chooseController;
    }

    public Contact getContact() {
        return mContact;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * A null string hides the header with GONE, so it takes no space; any other value, including
     * an empty string, shows it.
     */
    public void setSection(String string) {
        if (mTvSection == null) {
            return;
        }
        if (string == null) {
            mTvSection.setVisibility(View.GONE);
        } else {
            mTvSection.setText(string);
            mTvSection.setVisibility(View.VISIBLE);
        }
    }

    public void setDividerVisibility(int visibility) {
        if (divider == null) {
            return;
        }
        divider.setVisibility(visibility);
    }
}
