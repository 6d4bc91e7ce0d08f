/*
 * Handles clicks for IndexOfContactFragment, arriving through MildClickListener's onMildClick. A
 * tap on R.id.title clears focus, hides the soft keyboard, and builds the SectionSelectView and
 * its PopupWindow on first use. It then toggles the selector: it collapses the selector if it is
 * expanded, otherwise calls access$1700 when access$1600 is null, and otherwise expands it. A tap
 * on R.id.layout_apartment opens ApartmentListFragment only when access$1000 allows it.
 */
package com.taltevo.android.vendor.main.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.contacts.neighbors.ApartmentListFragment;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;

class IndexOfContactFragment$3 extends MildClickListener {

    final IndexOfContactFragment owner;

    IndexOfContactFragment$3(IndexOfContactFragment indexOfContactFragment) {
        super();
        this.owner = indexOfContactFragment;
    }

    @Override
    public void onMildClick(View view) {
        int id = view.getId();
        switch (id) {
        	case R.id.title: {
        		IndexOfContactFragment.access$500(this.owner).clearFocus();
        		// When access$1100 returns true the title click is ignored entirely, before the
        		// keyboard is touched or the popup is built.
        		if (IndexOfContactFragment.access$1100(this.owner)) {
        			return;
        		}
        		// getSystemService can return null, and in that case the keyboard-hiding step is
        		// skipped.
        		InputMethodManager inputMethodManager = (InputMethodManager) IndexOfContactFragment.access$1200(this.owner).getSystemService("input_method");
        		if (inputMethodManager == null) {
        		} else {
        			inputMethodManager.hideSoftInputFromWindow(IndexOfContactFragment.access$1200(this.owner).getWindow().getDecorView().getWindowToken(), 0);
        		}
        		// The section selector and its popup are built on first use
        		if (IndexOfContactFragment.access$600(this.owner) != null) {
        		} else {
        			IndexOfContactFragment indexOfContactFragment = this.owner;
        			AppCompatActivity appCompatActivity = IndexOfContactFragment.access$1200(this.owner);
        			IndexOfContactFragment.access$602(indexOfContactFragment, new SectionSelectView<>(appCompatActivity));
        			IndexOfContactFragment.access$600(this.owner).setRefreshSectionListener(IndexOfContactFragment.access$1300(this.owner));
        			AppCompatActivity appCompatActivity2 = IndexOfContactFragment.access$1200(this.owner);
        			RelativeLayout relativeLayout = new RelativeLayout(appCompatActivity2);
        			int width = StaticUtils.getDisplayWidth();
        			// The height fills the screen below the status bar and action bar; for
        			// example, a 1920-pixel display with a 72-pixel status bar and a 168-pixel
        			// action bar gives 1680.
        			int height = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(this.owner.getActivity()) - this.owner.getSupportActionBar().getHeight();
        			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        			relativeLayout.setLayoutParams(layoutParams);
        			relativeLayout.addView(IndexOfContactFragment.access$600(this.owner).getRecyclerView());
        			IndexOfContactFragment indexOfContactFragment2 = this.owner;
        			int popupWidth = StaticUtils.getDisplayWidth();
        			int popupHeight = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(this.owner.getActivity()) - this.owner.getSupportActionBar().getHeight();
        			// The last argument makes the popup focusable; with setOutsideTouchable(true),
        			// a touch outside it dismisses the popup, which runs the dismiss listener set
        			// below.
        			PopupWindow popupWindow = new PopupWindow(relativeLayout, popupWidth, popupHeight, true);
        			IndexOfContactFragment.access$1402(indexOfContactFragment2, popupWindow);
        			IndexOfContactFragment.access$1400(this.owner).setTouchable(true);
        			IndexOfContactFragment.access$1400(this.owner).setOutsideTouchable(true);
        			// A background drawable, here the fully transparent color 0, is set because on
        			// older Android versions a PopupWindow without one ignores outside touches and
        			// back presses.
        			ColorDrawable colorDrawable = new ColorDrawable(0);
        			IndexOfContactFragment.access$1400(this.owner).setBackgroundDrawable(colorDrawable);
        			IndexOfContactFragment.access$1400(this.owner).setOnDismissListener(new IndexOfContactFragment$3$1(this));
        			// The container fills the whole popup behind the recycler view, so its
        			// half-transparent color and its collapse-on-click listener cover whatever
        			// area the list leaves uncovered.
        			relativeLayout.setBackgroundColor(this.owner.getResources().getColor(R.color.bg_half_transparent));
        			relativeLayout.setOnClickListener(new IndexOfContactFragment$3$2(this));
        			IndexOfContactFragment indexOfContactFragment3 = this.owner;
        			String string;
        			// If access$1500 returns null, an empty path is passed to access$000;
        			// otherwise the getPath() result is passed.
        			if (IndexOfContactFragment.access$1500(this.owner) == null) {
        				string = "";
        			} else {
        				string = IndexOfContactFragment.access$1500(this.owner).getPath();
        			}
        			IndexOfContactFragment.access$000(indexOfContactFragment3, string);
        		}
        		// After the first-use setup the selector always exists, so this toggle runs on
        		// every title tap that was not ignored.
        		boolean bl = IndexOfContactFragment.access$600(this.owner).isExpand();
        		if (bl) {
        			this.owner.collapse();
        			break;
        		}
        		// When access$1600 is null, access$1700 runs in place of expand().
        		if (IndexOfContactFragment.access$1600(this.owner) == null) {
        			IndexOfContactFragment.access$1700(this.owner);
        			break;
        		}
        		this.owner.expand();
        		break;
        	}
            case R.id.layout_apartment: {
                // When access$1000 returns false the apartment click does nothing.
                if (!IndexOfContactFragment.access$1000(this.owner)) {
                    break;
                }
                ApartmentListFragment.actionActivity(this.owner.getActivity());
                break;
            }
            default: {
                break;
            }
        }
    }
}
