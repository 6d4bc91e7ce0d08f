/*
 * Builds the main screen: a ViewPager of sections from MainFragmentPagerAdapter and a bottom bar
 * with one equal-width text tab per section, hidden unless there is more than one. Pages report
 * back by position: they register an OnCurrentPageListener for repeat taps on their tab and record
 * their toolbar alpha, which is handed to MainActivity.updateToolbarAlpha whenever that page is
 * selected. Inside MainActivity the toolbar's navigation button opens the drawers, and for a
 * signed-in user whose guide check passes, the drawer is opened at once and a guide is added over
 * the scene layout.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.statistics.ComboWrapper;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.modual.guide.ElementBean;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.vendor.modual.guide.GuideIndicate;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;

import java.util.List;

/**
 * The main screen's content: a page for each section of the combination, with a bottom navigation when there are
 * several. Tapping the current section again tells its page (e.g. to scroll back to the top); each page keeps the
 * toolbar alpha it last set. The toolbar's button opens the drawer; the first signed-in start shows the guide over
 * the drawer's scene title, once.
 */
public class MainFragment extends BaseFragment {

    /**
     * Implemented by a page that reacts when its own, already selected tab is tapped again.
     */
    public interface OnCurrentPageListener {
        void onCurrentPageClick();
    }

    private ViewPager mViewPager;
    /**
     * Keyed by pager position; registering again for the same position replaces the earlier
     * listener.
     */
    private final SparseArray<OnCurrentPageListener> mCurrentPageListeners = new SparseArray<>();
    /**
     * Toolbar alpha per pager position; a position never recorded reads as 0 on selection.
     */
    private final SparseIntArray mToolbarAlphas = new SparseIntArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.main_pager);
        mViewPager.setAdapter(new MainFragmentPagerAdapter(getContext(), getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The instanceof test also fails when the fragment is detached and getActivity()
                // is null.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).updateToolbarAlpha(mToolbarAlphas.get(position, 0));
                }
            }
        });

        LinearLayout navigation = (LinearLayout) view.findViewById(R.id.main_bottom_navigation);
        final List<ComboType> sections = MainFragmentPagerAdapter.getSections();
        // With one section the bar is hidden, though its single tab is still built below.
        navigation.setVisibility(sections.size() > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < sections.size(); i++) {
            // Captured per tab so each click handler knows its own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(sections.get(i).getTitleRes());
            tab.setOnClickListener(v -> {
                // Every tap is logged, including taps on the tab already shown.
                StatisticsUtils.logBottomNavigationClick(ComboWrapper.getBottomNavigationIdentifier(sections.get(position)), position);
                // A tap on the current tab goes to that page's listener; e.g. with page 1 shown,
                // tapping tab 1 calls listener 1, while tapping tab 0 jumps there without a smooth
                // scroll.
                if (mViewPager.getCurrentItem() == position) {
                    OnCurrentPageListener listener = mCurrentPageListeners.get(position);
                    if (listener != null) {
                        listener.onCurrentPageClick();
                    }
                } else {
                    mViewPager.setCurrentItem(position, false);
                }
            });
            // Width 0 with weight 1 shares the bar evenly, e.g. four sections each get a quarter.
            navigation.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        if (getActivity() instanceof MainActivity) {
            final MainActivity main = (MainActivity) getActivity();
            Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_navigationview_avatar);
            toolbar.setNavigationOnClickListener(v -> main.openNavigationDrawers());
            final GuideIndicateManager guide = GuideIndicateManager.getInstance(main);
            // The guide is considered only for a signed-in user, and only when
            // GuideIndicateManager's check allows it.
            if (LocalPreferences.isLoggedIn(main) && guide.checkShow(main)) {
                guide.destroy(); // the guide of an earlier main screen (an earlier sign-in) is not shown again
                ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
                // Posted so the guide is added on a later main-thread pass, after this setup
                // returns and the drawer has been opened without animation.
                view.post(() -> guide.addView(main.findViewById(R.id.layout_scene), ElementBean.TYPE_RECTANGLE,
                        ElementBean.POSITION_TYPE_BIG, true, GuideIndicate.INDICATE_DIRECTION_LEFT_TOP, GuideConst.guideHeadTitle).show());
            }
        }
    }

    /**
     * Whether fragment is the page shown now.
     */
    public boolean isCurrentTab(Fragment fragment) {
        // Matches by class name, so any fragment of the current section's fragment class counts as
        // current.
        List<ComboType> sections = MainFragmentPagerAdapter.getSections();
        // Before the pager exists the position is -1 and the result is false; e.g. with three
        // sections, current item 2 and a fragment of the third section's class, it is true.
        int position = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        return fragment != null && position >= 0 && position < sections.size()
                && sections.get(position).getFragmentName().equals(fragment.getClass().getName());
    }

    public void recordAlpha(int position, int alpha) {
        // Only stored here; the value reaches the toolbar the next time this position is selected.
        mToolbarAlphas.put(position, alpha);
    }

    public void registOnCurrentPageListener(int position, OnCurrentPageListener listener) {
        mCurrentPageListeners.put(position, listener);
    }
}
