package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

/**
 * The layout's top bar. It is not drawn in the layout: the controller keeps it for the screen's options menu, whose
 * entries come from the group's instance config ("menus": name, actionType, actionData); choosing one runs its action
 * through DispatchingController.
 */
public class ActionBar extends LaunchPadBaseView {
    private List<MenuConfig> mMenus;

    public ActionBar(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        return new View(mContext);
    }

    @Override
    public void bindView() {
        // The menus are a list in the config, which getInstanceConfig's flat copy doesn't keep: the config is read
        // through its JSON.
        ActionBarConfig config = mLayoutGroup == null || mLayoutGroup.getInstanceConfig() == null ? null
                : GsonHelper.fromJson(GsonHelper.toJson(mLayoutGroup.getInstanceConfig()), ActionBarConfig.class);
        mMenus = config == null ? null : config.menus;
        mContext.supportInvalidateOptionsMenu();
        updateStatus(Status.LOAD_FINISHED);
    }

    /**
     * Adds the configured menu entries, shown in the bar when there is room.
     */
    public void loadOptionMenus(Menu menu) {
        if (menu == null || mMenus == null) {
            return;
        }
        for (final MenuConfig config : mMenus) {
            if (config == null || config.name == null) {
                continue;
            }
            MenuItem item = menu.add(config.name);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (config.actionType != null) {
                        DispatchingController.forward(mContext, config.actionType, config.name, config.actionData);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The bar's instance config.
     */
    private static class ActionBarConfig {
        List<MenuConfig> menus;
    }

    /**
     * One entry of the bar's menu.
     */
    private static class MenuConfig {
        String name;
        Byte actionType;
        String actionData;
    }
}
