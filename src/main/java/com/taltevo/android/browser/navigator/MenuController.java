/*
 * Builds the activity's options menu from one of two lists of menu entries and reports item clicks
 * by local broadcast. configMenus and replaceMenus each fill one list, empty the other and ask the
 * activity to rebuild its menu. createOptionsMenu then reads whichever list is non-empty. It
 * resolves each icon from a built-in icon code or, failing that, loads a remote image
 * asynchronously through Glide. Scaled bitmaps made for those icons are kept until onDestroy
 * recycles them.
 */
package com.taltevo.android.browser.navigator;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuController {

    private Activity mActivity;
    private int mDefaultGroupId = 0;
    private int mCustomGroupId = 1;
    /**
     * Square icon size in pixels, from 32 dp, used when scaling downloaded images.
     */
    int drawableSize = DensityUtils.dip2px(TaltevoApp.getContext(), 32);
    private List<MenuConfig> mMenuConfigs;
    private List<MenuConfig> mOverflowMenuConfigs;
    /**
     * Chooses between alphaImage and image, and between the two built-in resources, when icons are
     * set.
     */
    private boolean mIsToolbarTransparent = false;
    /**
     * Holds only the scaled copies made in loadMenuIcon, so onDestroy can recycle them.
     */
    ArrayList<BitmapDrawable> mBitmapDrawables;

    public MenuController(Activity activity) {
        mMenuConfigs = new ArrayList<>();
        mOverflowMenuConfigs = new ArrayList<>();
        mBitmapDrawables = new ArrayList<BitmapDrawable>();
        this.mActivity = activity;
    }

    public void setToolbarTransparent(boolean toolbarTransparent) {
        this.mIsToolbarTransparent = toolbarTransparent;
    }

    /**
     * 窗口菜单
     */
    public void configMenus(List<MenuConfig> menuConfigs) {
        // A null list leaves both lists and the current menu unchanged.
        if (menuConfigs == null) {
            return;
        }
        mMenuConfigs.clear();
        // A copy of the caller's list is kept. Clearing mMenuConfigs lets createOptionsMenu
        // reach the overflow branch. A later replaceMenus clears only this copy.
        this.mOverflowMenuConfigs = new ArrayList<>(menuConfigs);
        // Asks the activity to rebuild its options menu so the new list takes effect.
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 覆盖/替换菜单
     */
    public void replaceMenus(List<MenuConfig> overflowMenuConfigs) {
        // A null list leaves both lists and the current menu unchanged.
        if (overflowMenuConfigs == null) {
            return;
        }

        mOverflowMenuConfigs.clear();
        // A copy is kept, so a later configMenus clears only the copy.
        this.mMenuConfigs = new ArrayList<>(overflowMenuConfigs);
        mActivity.invalidateOptionsMenu();
    }

    private void addDefaultMenu(Menu menu) {

    }

    /**
     * create menu.
     */
    public boolean createOptionsMenu(Menu menu) {

        // This list takes priority: when it has entries, the other list is never shown, even if it
        // is non-empty.
        if(mMenuConfigs != null && mMenuConfigs.size() > 0) {
            int index = 0;
            for (MenuConfig config : mMenuConfigs) {
                // The item id is the entry's position in the list, for example 0, 1, 2. That id is
                // the index later broadcast on click.
                MenuItem menuItem = menu.add(mCustomGroupId, index++, 0, config.title)
                        .setOnMenuItemClickListener(mMenuItemClickListener);
                // Items show in the toolbar when space allows; overflow-branch items set no such
                // flag and stay in the overflow menu.
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                MenuDefaultIcon menuDefaultIcon = MenuDefaultIcon.fromMenuCode(config.image);

                if (menuDefaultIcon != null) {
                    // Prefers the transparent-toolbar resource unless it is 0. For example, with
                    // alpha resource 0 it falls back to the default resource.
                    int resId = menuDefaultIcon.getResIdForAlphaToolbar() == 0
                            ? menuDefaultIcon.getResId() : menuDefaultIcon.getResIdForAlphaToolbar();

                    // On an opaque toolbar the default resource is always used, overriding the
                    // choice above.
                    if (!mIsToolbarTransparent) {
                        resId = menuDefaultIcon.getResId();
                    }
                    menuItem.setIcon(ContextCompat.getDrawable(mActivity, resId));
                } else {
                    // A code not matching a built-in icon is treated as an image URL.
                    loadMenuIcon(menuItem, mIsToolbarTransparent ? config.alphaImage : config.image);
                }
            }

            // Returning here skips the overflow branch entirely.
            return true;
        }

        if(mOverflowMenuConfigs != null && mOverflowMenuConfigs.size() > 0) {
            int index = 0;
            for (MenuConfig config : mOverflowMenuConfigs) {
                MenuItem menuItem = menu.add(mCustomGroupId, index++, 0, config.title)
                        .setOnMenuItemClickListener(mMenuItemClickListener);

                OverflowMenuDefaultIcon overflowMenuDefaultIcon = OverflowMenuDefaultIcon.fromOverflowMenuCode(config.image);
                if(overflowMenuDefaultIcon == null) {
                    loadMenuIcon(menuItem, config.image);
                } else {
                    // A matched code with no resource, that is 0 or less, still falls back to
                    // loading config.image as a URL.
                    if(overflowMenuDefaultIcon.getResId() > 0) {
                        menuItem.setIcon(ContextCompat.getDrawable(mActivity, overflowMenuDefaultIcon.getResId()));
                    } else {
                        loadMenuIcon(menuItem, config.image);
                    }

                }
            }
            addDefaultMenu(menu);
            return true;
        }

        // Both lists empty or null: returns false, so the menu is not shown.
        return false;
    }

    public void onMenuOpened(Menu menu) {
        ToolBarUtils.setOptionalIconsVisible(menu);
    }

    private void loadMenuIcon(final MenuItem menuItem, String url) {
        // Empty or null URLs leave the item without an icon.
        if(Utils.isNullString(url)) {
            return;
        }

        Glide.with(TaltevoApp.getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(null == resource) {
                            return;
                        }

                        if(resource.isRecycled()) {
                            return;
                        }

                        // Scales to drawableSize × drawableSize regardless of the source's aspect
                        // ratio.
                        Bitmap b = Bitmap.createScaledBitmap(resource, drawableSize, drawableSize, true);
                        if(null == b) {
                            return;
                        }

                        if(b.isRecycled()) {
                            return;
                        }

                        Resources res = TaltevoApp.getContext().getResources();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(res, b);
                        menuItem.setIcon(bitmapDrawable);

                        // createScaledBitmap may return the source itself when no resize is
                        // needed. Only true copies are tracked, so onDestroy does not recycle the
                        // bitmap handed over by Glide.
                        if (b != resource) {
                            mBitmapDrawables.add(bitmapDrawable);
                        }
                    }
                });
    }

    /**
     * 销毁时，逐个移出并回收菜单图标的 bitmap
     */
    public void onDestroy() {
        // Removes each tracked drawable before recycling its bitmap, leaving the list empty
        // afterwards.
        while(!mBitmapDrawables.isEmpty()) {
            mBitmapDrawables.remove(0).getBitmap().recycle();
        }
    }

    private MenuItem.OnMenuItemClickListener mMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // Items added by createOptionsMenu use group 1, so they take the broadcast branch.
            if(menuItem.getGroupId() == mDefaultGroupId) {
                ToastManager.show(mActivity, "默认菜单点击事件回调...");
            } else {
                // Sends the clicked item's id as "index", matching its position in the active
                // list.
                Intent it = new Intent("com.taltevo.android.oa.localaction.webview_menu_click");
                it.putExtra("index", menuItem.getItemId());
                LocalBroadcastManager.getInstance(TaltevoApp.getContext()).sendBroadcast(it);
            }

            // Returning true marks the click as handled.
            return true;
        }
    };

}
