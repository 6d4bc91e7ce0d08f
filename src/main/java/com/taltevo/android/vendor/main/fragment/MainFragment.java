package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.taltevo.android.statistics.ComboWrapper;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's content: a page for each section of the combination, with a bottom navigation when there are
 * several. Tapping the current section again tells its page (e.g. to scroll back to the top); each page keeps the
 * toolbar alpha it last set.
 */
public class MainFragment extends BaseFragment {

    public interface OnCurrentPageListener {
        void onCurrentPageClick();
    }

    private ViewPager mViewPager;
    private final SparseArray<OnCurrentPageListener> mCurrentPageListeners = new SparseArray<>();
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
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).updateToolbarAlpha(mToolbarAlphas.get(position, 0));
                }
            }
        });

        LinearLayout navigation = (LinearLayout) view.findViewById(R.id.main_bottom_navigation);
        final List<ComboType> sections = MainFragmentPagerAdapter.getSections();
        navigation.setVisibility(sections.size() > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < sections.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(sections.get(i).getTitleRes());
            tab.setOnClickListener(v -> {
                StatisticsUtils.logBottomNavigationClick(ComboWrapper.getBottomNavigationIdentifier(sections.get(position)), position);
                if (mViewPager.getCurrentItem() == position) {
                    OnCurrentPageListener listener = mCurrentPageListeners.get(position);
                    if (listener != null) {
                        listener.onCurrentPageClick();
                    }
                } else {
                    mViewPager.setCurrentItem(position, false);
                }
            });
            navigation.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Whether fragment is the page shown now.
     */
    public boolean isCurrentTab(Fragment fragment) {
        List<ComboType> sections = MainFragmentPagerAdapter.getSections();
        int position = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        return fragment != null && position >= 0 && position < sections.size()
                && sections.get(position).getFragmentName().equals(fragment.getClass().getName());
    }

    public void recordAlpha(int position, int alpha) {
        mToolbarAlphas.put(position, alpha);
    }

    public void registOnCurrentPageListener(int position, OnCurrentPageListener listener) {
        mCurrentPageListeners.put(position, listener);
    }
}
