/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (the map SDK is a renderer and is not served): a
 * plain FrameLayout that holds a BaiduMap and hands a tap (touch down and up) to it. It draws no map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BaiduMap getMap() {
        return mMap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMap.performTap(event.getX(), event.getY(), getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
        return true;
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void onDestroy() {
        mMap.clear();
    }
}
