/*
 * Shows one launchpad layout in a LaunchPadLayoutView, set up from the layout name and item
 * location in the fragment's arguments. generateBundle builds those arguments. actionActivity adds
 * a display name and opens the page through FragmentLaunch, while newInstance attaches a given
 * bundle for embedding. Once the view exists, the layout view gets the arguments, the private
 * RequestHandler and this fragment as its layout listener, and TaltevoApp context changes make it
 * update. Layout callbacks show or hide the empty/failed text and rebuild the options menu, which
 * the layout view fills.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * A launchpad page: the layout of its layout name and item location (LaunchPadLayoutView), with the layout's menu in
 * the options menu. Opened on its own by the launcher/navigation route, or as a tab of an association's home. A scene
 * change loads the layout again for the new scene.
 */
public class LaunchpadFragment extends BaseFragment implements LaunchPadLayoutController.OnLayoutListener,
        TaltevoApp.OnContextChangedListener {
    /**
     * Argument keys written by generateBundle and read back in onViewCreated; both sides must use
     * the same names or the layout view receives nulls.
     */
    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String KEY_ITEM_LOCATION = "itemLocation";

    private LaunchPadLayoutView mLaunchPadLayoutView;
    private TextView mTvEmpty;
    /**
     * Set by requestForResult; only the latest requester is kept, and onActivityResult passes it
     * every result whatever its request code.
     */
    private RequestHandler.OnRequestForResultListener mOnRequestForResultListener;

    public static void actionActivity(Context context, String title, String layoutName, String itemLocation) {
        Bundle bundle = generateBundle(layoutName, itemLocation);
        // Only actionActivity adds the title; bundles from generateBundle passed to newInstance
        // carry just the two layout keys.
        bundle.putString("displayName", title);
        FragmentLaunch.launch(context, LaunchpadFragment.class.getName(), bundle);
    }

    public static Bundle generateBundle(String layoutName, String itemLocation) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LAYOUT_NAME, layoutName);
        bundle.putString(KEY_ITEM_LOCATION, itemLocation);
        return bundle;
    }

    public static LaunchpadFragment newInstance(Bundle args) {
        LaunchpadFragment fragment = new LaunchpadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the layout view's menu items never
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launchpad, container, false);
        mLaunchPadLayoutView = (LaunchPadLayoutView) view.findViewById(R.id.launchpad_layout_view);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty bundle, so both getString calls yield null instead of
        // failing on a null bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mLaunchPadLayoutView.initLaunchPadLayoutView(getActivity(), args.getString(KEY_LAYOUT_NAME),
                args.getString(KEY_ITEM_LOCATION), mRequestHandler, this);
        // From here on, context changes reach onContextChanged, which calls update() while a
        // layout view exists.
        TaltevoApp.bindContext(this);
    }

    @Override
    public void onContextChanged() {
        if (mLaunchPadLayoutView != null) {
            mLaunchPadLayoutView.update();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The layout view adds the menu items; before the layout has loaded there may be none,
        // which is why onLayoutFinished invalidates the menu.
        mLaunchPadLayoutView.loadOptionMenus(menu);
    }

    @Override
    public void onDestroyView() {
        // The layout view is torn down before the base class destroys the view it lives in.
        mLaunchPadLayoutView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onLayoutStart() {
    }

    @Override
    public void onLayoutEmpty() {
        showEmpty(R.string.load_empty_data);
    }

    @Override
    public void onLayoutFinished() {
        // After a successful load the empty text is hidden, and the menu is invalidated so
        // onCreateOptionsMenu runs again and loadOptionMenus sees the loaded layout; getActivity()
        // is null once the fragment has detached.
        mTvEmpty.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onLayoutChanged() {
        // A changed layout is loaded again through the same path a context change uses.
        mLaunchPadLayoutView.update();
    }

    @Override
    public void onLayoutFailed() {
        showEmpty(R.string.load_data_fail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOnRequestForResultListener != null) {
            mOnRequestForResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showEmpty(int textRes) {
        // A callback can arrive after the page is finishing or before the view exists; the text is
        // then left alone.
        if (isFinishing() || mTvEmpty == null) {
            return;
        }
        mTvEmpty.setText(textRes);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the widgets' calls as this page's requests, so they end with it.
     */
    private final RequestHandler mRequestHandler = new RequestHandler(null) {
        // Widget requests go through the fragment's own executeRequest, not a separate queue.
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            // A null request is ignored instead of cancelled.
            if (request != null) {
                request.cancel();
            }
        }

        @Override
        public void progressShow() {
            showProgress();
        }

        @Override
        public void progressHide() {
            hideProgress();
        }

        @Override
        public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            // The listener is stored before the activity starts so the result arriving in
            // onActivityResult can be forwarded to it.
            mOnRequestForResultListener = listener;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }
    };
}
