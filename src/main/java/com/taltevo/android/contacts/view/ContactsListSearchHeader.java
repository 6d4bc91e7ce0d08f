/*
 * Inflates a list header holding a search bar, once, on the first getView call, and forwards taps
 * on the bar to a click listener. getView must run before setSearchHint, hide, show or isShow,
 * since the container and text views are only found then. hide and show change only the search
 * container, not the root view, so the header itself keeps its place in the list.
 */
package com.taltevo.android.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

public class ContactsListSearchHeader {

    private static final String TAG = ContactsListSearchHeader.class.getSimpleName();

    private View mView;

    private Context mContext;

    private LinearLayout mLlSearchContainer;

    private TextView mTvSearchStart;

    public ContactsListSearchHeader(Context context) {
        this.mContext = context;
    }

    public View getView() {
        if (this.mView == null) {
            this.mView = LayoutInflater.from(mContext).inflate(R.layout.list_header_contacts_search, null);
            mLlSearchContainer = this.mView.findViewById(R.id.linear_search_container);
            mTvSearchStart = this.mView.findViewById(R.id.tv_search);
            // The listener field is read at click time, so setOnSearchBarClickListener works
            // whether it is called before or after getView.
            mLlSearchContainer.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    if (mOnSearchBarClickListener == null) {
                        return;
                    }
                    mOnSearchBarClickListener.onSearchBarClick(view);
                }
            });
        }
        return mView;
    }

    public void setSearchHint(String hint) {
        mTvSearchStart.setHint(hint);
    }

    /**
     * GONE rather than INVISIBLE, so the container takes no space while hidden.
     */
    public void hide() {
        mLlSearchContainer.setVisibility(View.GONE);
    }

    public void show() {
        mLlSearchContainer.setVisibility(View.VISIBLE);
    }

    /**
     * True only while the container is VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    public boolean isShow() {
        return mLlSearchContainer.getVisibility() == View.VISIBLE;
    }

    OnSearchBarClickListener mOnSearchBarClickListener;

    public void setOnSearchBarClickListener(OnSearchBarClickListener onSearchBarClickListener) {
        this.mOnSearchBarClickListener = onSearchBarClickListener;
    }

    public interface OnSearchBarClickListener {

        public void onSearchBarClick(View view);

    }
}
