/*
 * Shows one of several contact-list views inside a fragment and picks which one from a contacts
 * type stored in the launch arguments. The static launchers build those arguments with buildBundle
 * and start the fragment through FragmentLaunch. onCreateView reads the arguments and pads the
 * layout when the fragment is an index page. onViewCreated then builds the action bar wrapper and
 * the chosen view, and registers for cache changes. After that, menu, back, activity-result,
 * network, context and content events are passed to that one view. Network listening follows
 * onResume and onPause, while the cache observer follows the view's lifetime.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.type.ContactsType;
import com.taltevo.android.contacts.type.ContactsView;
import com.taltevo.android.contacts.type.EnterpriseContactsView;
import com.taltevo.android.contacts.type.MessageContactsView;
import com.taltevo.android.contacts.type.NewSessionContactsView;
import com.taltevo.android.contacts.type.SingleChooseContactsView;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;

/**
 * Each of the three listener callbacks, like the menu and back hooks, hands its event to
 * mContactsView without handling it here.
 */
public class NewContactsFragment extends BaseFragment implements NetHelper.NetStateListener, TaltevoApp.OnContextChangedListener, ChangeNotifier.ContentListener {

    private final static String TAG = NewContactsFragment.class.getSimpleName();

    /**
     * Stored as a byte; the launchers here write 0 for the enterprise and new-session lists and 1
     * for the message and single-choose lists.
     */
    public static final String KEY_IS_SIGNEDUP = "key_is_signed";
    public static final String KEY_ORGANIZATION_ID = "key_organization_id";
    public static final String KEY_ORGANIZATION = "key_organization";//组织名
    public static final String KEY_SCENE = "key_scene";
    public static final String KEY_CONTACT_TYPE = "key_contact_type";

    /**
     * When true, the layout is padded below the bars and the action bar's home, title and custom
     * parts are hidden.
     */
    public static final String KEY_INDEX = "key_index";

    private FragmentActivity mActivity;
    private ContactsView mContactsView;
    private ViewGroup mContainer;

    private ContactsActionBar mContactsActionBar;
    /**
     * True only between onResume and onPause; onContentDirty drops notifications while it is
     * false.
     */
    private boolean mIsResume;
    private Bundle mBundle;
    /**
     * Never null after parseArgument, which falls back to ENTERPRISE.
     */
    private ContactsType mContactType;
    private ChangeNotifier mNotifier;

    private boolean mIsIndex;


    public static Fragment newInstance() {
        Fragment fragment = new NewContactsFragment();
        return fragment;
    }

    /**
     * Routed launches keep the caller's bundle but default KEY_INDEX to false, so the page is not
     * an index page unless asked; args must be non-null because containsKey is called on it.
     */
    @Router(value = "enterprise/contact")
    public static void actionActivity(Context context, Bundle args) {
        if (!args.containsKey(KEY_INDEX))
            args.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    public static void actionEnterpriseContacts(Context context,
                                                @Nullable Boolean index,
                                                @Nullable Long organizationId,
                                                @Nullable String scene,
                                                @Nullable String organization) {
        // Null index or organization id are left out of the bundle, so parseArgument reads the
        // index as false.
        Bundle args = buildBundle((byte)0, index, organizationId, scene, organization, ContactsType.ENTERPRISE);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    public static void actionNewSessionContacts(Context context) {
        Bundle args = buildBundle((byte)0, false, null, null, null, ContactsType.NEW_SESSION);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    public static void actionMesssageContacts(Context context,
                                                @Nullable Long organizationId,
                                                @Nullable String scene) {
        // The message list is launched with the signed-up flag 1 and is never an index page.
        Bundle args = buildBundle((byte)1, false, organizationId, scene, null, ContactsType.MESSAGE);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    public static void actionSingleChooseContacts(Activity activity, int requestCode) {
        // Started for a result under requestCode through the given activity rather than a plain
        // context.
        Bundle args = buildBundle((byte)1, false, null, null, null, ContactsType.CONTACTS_SINGLE_CHOOSE);
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), args, requestCode);
    }

    /**
     * Null byte, boolean and long values are omitted so readers get their defaults, scene and
     * organization are always put (possibly as null), and a null type becomes ENTERPRISE. For
     * example, actionNewSessionContacts yields is_signed 0, index false, null scene and
     * organization, type NEW_SESSION and no organization id.
     */
    public static Bundle buildBundle(@Nullable Byte isSignedup,
                                     @Nullable Boolean index,
                                     @Nullable Long organizationId,
                                     @Nullable String scene,
                                     @Nullable String organization,
                                     @Nullable ContactsType contactType) {
        Bundle args = new Bundle();
        if (isSignedup != null)
            args.putByte(KEY_IS_SIGNEDUP, isSignedup);
        if (index != null)
            args.putBoolean(KEY_INDEX, index);
        if (organizationId != null)
            args.putLong(KEY_ORGANIZATION_ID, organizationId);
        args.putString(KEY_SCENE, scene);
        args.putString(KEY_ORGANIZATION, organization);
        if (contactType == null)
            contactType = ContactsType.ENTERPRISE;
        args.putSerializable(KEY_CONTACT_TYPE, contactType);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mActivity = getActivity();

        // Must run before the padding check, since it sets mIsIndex.
        parseArgument();

        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_new_contacts, null);
        if (mIsIndex) {
            // On KitKat and newer the top padding is status bar plus action bar height, for
            // example 25 + 48 = 73 px. Older versions pad by the action bar alone and skip the
            // padding when there is no action bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
                int actionBarHeight = getSupportActionBar().getHeight();
                view.setPadding(0, statusBarHeight + actionBarHeight, 0, 0);
            }else {
                if (getSupportActionBar() != null) {
                    int actionBarHeight = getSupportActionBar().getHeight();
                    view.setPadding(0, actionBarHeight, 0, 0);
                }
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews creates mContactsView before initListener registers the callbacks that forward
        // to it.
        initViews();
        initListener();
        initData();
    }

    /**
     * With no arguments the type is ENTERPRISE and mIsIndex stays false; a missing or null type in
     * the bundle also becomes ENTERPRISE.
     */
    private void parseArgument() {
        mBundle = getArguments();
        if (mBundle == null) {
            mContactType = ContactsType.ENTERPRISE;
            return ;
        }

        mIsIndex = mBundle.getBoolean(KEY_INDEX, false);
        mContactType = (ContactsType) mBundle.getSerializable(KEY_CONTACT_TYPE);
        mContactType = mContactType == null ? ContactsType.ENTERPRISE : mContactType;
    }

    private void initViews() {
        mContactsActionBar = new ContactsActionBar(mActivity, getSupportActionBar());

        mContainer = (ViewGroup) findViewById(R.id.container);

        // Every view gets the same activity, action bar wrapper and argument bundle. ENTERPRISE
        // turns search on, MESSAGE turns it off, and the other types leave the searchable setting
        // untouched.
        switch (mContactType) {
            case ENTERPRISE: {
                mContactsView = new EnterpriseContactsView(mActivity, mContactsActionBar, mBundle);
                mContactsActionBar.setSearchable(true);
                break;
            }
            case MESSAGE: {
                mContactsView = new MessageContactsView(mActivity, mContactsActionBar, mBundle);
                mContactsActionBar.setSearchable(false);
                break;
            }
            case NEW_SESSION: {
                mContactsView = new NewSessionContactsView(mActivity, mContactsActionBar, mBundle);
                break;
            }
            case CHOOSE:
                break;
            case CONTACTS_SINGLE_CHOOSE: {
                mContactsView = new SingleChooseContactsView(mActivity, mContactsActionBar, mBundle);
                break;
            }
            default:break;
        }
        mContainer.addView(mContactsView.getView());

        // Only as an index page are the action bar's up arrow, title, home and custom views
        // switched off.
        if (mIsIndex) {
            ActionBar bar = mContactsActionBar.getSupportActionBar();
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowCustomEnabled(false);
        }
    }

    private void initListener() {
        // Registers this fragment for context changes and watches the CONTACT cache URI.
        // register() returns the notifier, which onDestroyView unregisters.
        TaltevoApp.bindContext(this);
        mNotifier = new ChangeNotifier(mActivity, new Uri[] {CacheProvider.CacheUri.CONTACT}, this).register();
    }

    private void initData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mContactsView.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The view gets the first chance at a menu item; super runs only when the view reports it
        // unhandled.
        boolean ret;
        ret = mContactsView.onOptionsItemSelected(item);
        if (!ret) {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public boolean onBackPressed() {
        // Whether back is consumed is decided entirely by the view.
        return mContactsView.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view sees the result before the base class does.
        mContactsView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initListener, so cache changes stop reaching a view that
        // is gone.
        if (null != mNotifier) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Network state reaches the view only while the fragment is resumed; the matching removal
        // happens in onPause.
        TaltevoApp.getNetHelper().addWeakListener(this);
        mIsResume = true;
    }

    @Override
    public void onPause() {
        // Cleared first so content notifications are ignored from the start of the pause.
        mIsResume = false;
        TaltevoApp.getNetHelper().removeWeakListener(this);
        super.onPause();
    }

    @Override
    public void onStateChange(boolean connected) {
        mContactsView.onStateChange(connected);
    }

    @Override
    public void onContextChanged() {
        mContactsView.onContextChanged();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Changes that arrive while paused are dropped, not queued, and onResume does not replay
        // them.
        if (!mIsResume)
            return;
        mContactsView.onContentDirty(uri);
    }
}
