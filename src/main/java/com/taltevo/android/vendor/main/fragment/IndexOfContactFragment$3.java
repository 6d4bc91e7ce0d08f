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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Handles clicks on the title and the apartment layout. Any other view id is ignored.
 */
class IndexOfContactFragment$3 extends MildClickListener {

    private static transient boolean[] $jacocoData = null;
    final IndexOfContactFragment owner;

    IndexOfContactFragment$3(IndexOfContactFragment indexOfContactFragment) {
        super();
        boolean[] zArray = $jacocoInit();
        this.owner = indexOfContactFragment;
        zArray[0] = true;
    }

    @Override
    public void onMildClick(View view) {
        boolean[] zArray = $jacocoInit();
        int id = view.getId();
        switch (id) {
        	case R.id.title: {
        		// Focus is cleared first, so this happens even when access$1100 returns true and
        		// the handler returns early.
        		IndexOfContactFragment.access$500(this.owner).clearFocus();
        		zArray[5] = true;
        		if (IndexOfContactFragment.access$1100(this.owner)) {
        			zArray[6] = true;
        			return;
        		}
        		// getSystemService can return null. In that case the keyboard is left as is and
        		// the handler carries on.
        		InputMethodManager inputMethodManager = (InputMethodManager) IndexOfContactFragment.access$1200(this.owner).getSystemService("input_method");
        		if (inputMethodManager == null) {
        			zArray[7] = true;
        		} else {
        			zArray[8] = true;
        			inputMethodManager.hideSoftInputFromWindow(IndexOfContactFragment.access$1200(this.owner).getWindow().getDecorView().getWindowToken(), 0);
        			zArray[9] = true;
        		}
        		// The section selector and its popup are built on first use
        		if (IndexOfContactFragment.access$600(this.owner) != null) {
        			zArray[10] = true;
        		} else {
        			zArray[11] = true;
        			IndexOfContactFragment indexOfContactFragment = this.owner;
        			AppCompatActivity appCompatActivity = IndexOfContactFragment.access$1200(this.owner);
        			// The new view is stored before setRefreshSectionListener and getRecyclerView
        			// read it back through access$600, so this order must hold.
        			IndexOfContactFragment.access$602(indexOfContactFragment, new SectionSelectView<>(appCompatActivity));
        			zArray[12] = true;
        			IndexOfContactFragment.access$600(this.owner).setRefreshSectionListener(IndexOfContactFragment.access$1300(this.owner));
        			zArray[13] = true;
        			AppCompatActivity appCompatActivity2 = IndexOfContactFragment.access$1200(this.owner);
        			RelativeLayout relativeLayout = new RelativeLayout(appCompatActivity2);
        			zArray[14] = true;
        			int width = StaticUtils.getDisplayWidth();
        			zArray[15] = true;
        			// The layout fills the screen below the status bar and action bar. For
        			// example, a 1920 px display with a 72 px status bar and a 168 px action bar
        			// gives 1680 px. A null action bar would throw here.
        			int height = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(this.owner.getActivity()) - this.owner.getSupportActionBar().getHeight();
        			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        			zArray[16] = true;
        			relativeLayout.setLayoutParams(layoutParams);
        			zArray[17] = true;
        			relativeLayout.addView(IndexOfContactFragment.access$600(this.owner).getRecyclerView());
        			zArray[18] = true;
        			IndexOfContactFragment indexOfContactFragment2 = this.owner;
        			int popupWidth = StaticUtils.getDisplayWidth();
        			zArray[19] = true;
        			int popupHeight = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(this.owner.getActivity()) - this.owner.getSupportActionBar().getHeight();
        			// The last argument makes the popup focusable, so it takes touch and key input
        			// while shown.
        			PopupWindow popupWindow = new PopupWindow(relativeLayout, popupWidth, popupHeight, true);
        			zArray[20] = true;
        			IndexOfContactFragment.access$1402(indexOfContactFragment2, popupWindow);
        			zArray[21] = true;
        			IndexOfContactFragment.access$1400(this.owner).setTouchable(true);
        			zArray[22] = true;
        			IndexOfContactFragment.access$1400(this.owner).setOutsideTouchable(true);
        			zArray[23] = true;
        			// Colour 0 keeps the popup background fully transparent. The visible tint
        			// comes from bg_half_transparent on the layout.
        			ColorDrawable colorDrawable = new ColorDrawable(0);
        			IndexOfContactFragment.access$1400(this.owner).setBackgroundDrawable(colorDrawable);
        			zArray[24] = true;
        			IndexOfContactFragment.access$1400(this.owner).setOnDismissListener(new IndexOfContactFragment$3$1(this));
        			zArray[25] = true;
        			relativeLayout.setBackgroundColor(this.owner.getResources().getColor(R.color.bg_half_transparent));
        			zArray[26] = true;
        			relativeLayout.setOnClickListener(new IndexOfContactFragment$3$2(this));
        			zArray[27] = true;
        			IndexOfContactFragment indexOfContactFragment3 = this.owner;
        			String string;
        			// A null from access$1500 passes an empty path to access$000 instead of
        			// calling getPath() on null.
        			if (IndexOfContactFragment.access$1500(this.owner) == null) {
        				string = "";
        				zArray[28] = true;
        			} else {
        				string = IndexOfContactFragment.access$1500(this.owner).getPath();
        				zArray[29] = true;
        			}
        			IndexOfContactFragment.access$000(indexOfContactFragment3, string);
        			zArray[30] = true;
        		}
        		// Acts as a toggle: an expanded selector collapses. Otherwise it either expands or
        		// calls access$1700.
        		boolean bl = IndexOfContactFragment.access$600(this.owner).isExpand();
        		if (bl) {
        			zArray[31] = true;
        			this.owner.collapse();
        			zArray[32] = true;
        			break;
        		}
        		// When access$1600 is null, access$1700 runs instead of expand().
        		if (IndexOfContactFragment.access$1600(this.owner) == null) {
        			zArray[33] = true;
        			IndexOfContactFragment.access$1700(this.owner);
        			zArray[34] = true;
        			break;
        		}
        		this.owner.expand();
        		zArray[35] = true;
        		break;
        	}
            case R.id.layout_apartment: {
                // The apartment list opens only when access$1000 returns true. Otherwise the click
                // does nothing.
                if (!IndexOfContactFragment.access$1000(this.owner)) {
                    zArray[2] = true;
                    break;
                }
                zArray[3] = true;
                ApartmentListFragment.actionActivity(this.owner.getActivity());
                zArray[4] = true;
                break;
            }
            default: {
                zArray[1] = true;
                break;
            }
        }

        zArray[36] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(-3319722577845734533L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$3", 37);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
