/*
 * Sets up a support ActionBar with a custom layout that holds either a tappable title or a
 * SearchView, and switches between the two with openSearch and closeSearch. The constructor finds
 * the views first and then attaches listeners to them, so that order must stay. The search text
 * field is disabled until openSearch enables it. Typing is forwarded to the keyword listener only
 * while one is set and the searchable flag is true. A title click goes to the title listener, and
 * if that listener returns false the title's arrow drawable is removed.
 */
package com.taltevo.android.contacts.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

public class ContactsActionBar {

    private static final String TAG = ContactsActionBar.class.getSimpleName();

    private Activity mActivity;

    private ActionBar mActionBar;

    private RelativeLayout mRlTitleContainer;

    private TextView mTvTitle;

    private SearchView mSvSearchView;

    private EditText mEtSearchKeyword;

    private View mCustomView;

    private boolean mIsSearchable;

    private OnKeywordChangeListener mOnKeywordChangeListener;

    public ContactsActionBar(Activity activity, ActionBar actionBar) {
        this(activity, actionBar, false);
    }

    /**
     * initViews must run before initListener, because the listeners are attached to the title
     * container and search field that initViews looks up.
     */
    public ContactsActionBar(Activity activity, ActionBar actionBar, boolean isSearchable) {
        this.mActivity = activity;
        this.mActionBar = actionBar;
        this.mIsSearchable = isSearchable;
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(true);
        // The custom view has to be set before getCustomView is read, or findViewById below
        // returns null and every later view call fails.
        mActionBar.setCustomView(R.layout.view_contacts_actionbar);

        mCustomView = mActionBar.getCustomView();
        mSvSearchView = findViewById(R.id.sv_searchview);
        // Expanding and then collapsing the SearchView leaves it in a known collapsed state with
        // the default hint and no focus, so no keyboard opens on start.
        mSvSearchView.setIconified(false);
        mSvSearchView.setQueryHint("搜索");
        mSvSearchView.clearFocus();
        mSvSearchView.onActionViewCollapsed();

        // search_src_text is the SearchView's own inner EditText, so the TextWatcher below sees
        // every change to the query.
        mEtSearchKeyword = mSvSearchView.findViewById(R.id.search_src_text);
        mEtSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchKeyword.setTextSize(16);
        mEtSearchKeyword.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_008));
        // Kept disabled while search is closed; openSearch enables it and closeSearch disables it
        // again.
        mEtSearchKeyword.setEnabled(false);

        mRlTitleContainer = findViewById(R.id.relative_title_container);
        mTvTitle = findViewById(R.id.tv_title);
    }

    private void initListener() {
        mRlTitleContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // With no title listener a click does nothing at all, so the arrow stays as it is.
                if (mOnTitleClickListener == null) {
                    return;
                }
                // A true result means the listener handled the click itself; false makes the title
                // fall back to showing no arrow.
                if (mOnTitleClickListener.onTitleClick()) {
                    return;
                }
                nonewardArrow();
            }
        });
        mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (mOnKeywordChangeListener == null) {
                    return;
                }
                // The flag is read on every callback, so setSearchable(false) stops forwarding at
                // once, even while the search view is open.
                if (!mIsSearchable) {
                    return;
                }
                mOnKeywordChangeListener.beforeKeywordChanged(charSequence, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (mOnKeywordChangeListener == null) {
                    return;
                }
                if (!mIsSearchable) {
                    return;
                }
                mOnKeywordChangeListener.onKeywordChanged(charSequence, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mOnKeywordChangeListener == null) {
                    return;
                }
                if (!mIsSearchable) {
                    return;
                }
                mOnKeywordChangeListener.afterKeywordChanged(editable);
            }
        });
    }

    private void initData() {

    }

    // Looks up a view inside the action bar's custom view, if there is one.
    private <T extends View> T findViewById(int id) {
        if (mCustomView == null) {
            return null;
        }
        return (T) mCustomView.findViewById(id);
    }

    /**
     * Does nothing when not searchable, so the title stays visible and the field stays disabled.
     */
    public void openSearch() {
        if (!mIsSearchable) {
            return;
        }
        mRlTitleContainer.setVisibility(View.GONE);
        mSvSearchView.setVisibility(View.VISIBLE);
        mEtSearchKeyword.setEnabled(true);
        mSvSearchView.onActionViewExpanded();
    }

    /**
     * Unlike openSearch this ignores the searchable flag, so it can always bring the title back.
     */
    public void closeSearch() {
        mSvSearchView.clearFocus();
        mSvSearchView.onActionViewCollapsed();
        mEtSearchKeyword.setEnabled(false);
        mSvSearchView.setVisibility(View.GONE);
        mRlTitleContainer.setVisibility(View.VISIBLE);
    }

    public void setTitle(@NonNull String title) {
        mTvTitle.setText(title);
    }

    public void setQueryHint(String hint) {
        mSvSearchView.setQueryHint(hint);
    }

    /**
     * setCompoundDrawables does not size the drawable, so the bounds are set from its minimum size
     * first or it would draw nothing; the 5 passed to dpToPixel is the gap between text and arrow.
     */
    public void upwardArrow() {
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_unfold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
        mTvTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }

    public void downwardArrow() {
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_fold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
        mTvTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }

    /**
     * Removes whatever arrow upwardArrow or downwardArrow put on the right of the title and resets
     * the gap to zero.
     */
    public void nonewardArrow() {
        mTvTitle.setCompoundDrawables(null, null, null, null);
        mTvTitle.setCompoundDrawablePadding(0);
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }

    /**
     * setText fires the TextWatcher, so while searchable a set listener gets all three keyword
     * callbacks for this change too.
     */
    public void setKeyword(String keyword) {
        mEtSearchKeyword.setText(keyword);
    }

    public void setSearchable(boolean searchable) {
        this.mIsSearchable = searchable;
    }

    public boolean isSearchable() {
        return mIsSearchable;
    }

    OnTitleClickListener mOnTitleClickListener;

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.mOnTitleClickListener = listener;
    }

    /**
     * Returning true tells the action bar the click was handled; false lets it clear the title
     * arrow.
     */
    public interface OnTitleClickListener {

        boolean onTitleClick();

    }

    public void setOnKeywordChangeLisetener(OnKeywordChangeListener listener) {
        this.mOnKeywordChangeListener = listener;
    }

    /**
     * Receives the TextWatcher callbacks of the search field unchanged, with the same arguments.
     */
    public interface OnKeywordChangeListener {

        void beforeKeywordChanged(CharSequence charSequence, int start, int count, int after);

        void onKeywordChanged(CharSequence charSequence, int start, int before, int count);

        void afterKeywordChanged(Editable editable);

    }

}
