/*
 * Singleton front end that gathers highlight entries into one lazily created GuideIndicate, shows
 * it, and then records through SharedPreferenceManager that the first-run guide has been shown.
 * checkShow combines that record with GuideConst.maskFlag to decide whether to show the guide.
 */
package com.taltevo.android.vendor.modual.guide;

import android.content.Context;
import android.view.View;

import com.taltevo.android.manager.SharedPreferenceManager;

public class GuideIndicateManager {

    private static GuideIndicateManager instance;
    private GuideIndicate mGuideIndicate;

    /**
     * 上下文
     */
    private static Context mContext;

    private GuideIndicateManager(){}

    /**
     * Each call replaces the shared static context even when the instance already exists, so later
     * calls use the latest context. That context must be an Activity by the time a GuideIndicate
     * is created.
     */
    public static GuideIndicateManager getInstance(Context context) {
        if(instance == null){
            instance = new GuideIndicateManager();
        }
        mContext = context;
        return instance;
    }

    /**
     *
     * @param view
     * @param type
     * @param positionType
     * @param isAddIndicate
     * @param direction
     * @param content
     * @return
     */
     public  GuideIndicateManager addView(View view,int type,int positionType,boolean isAddIndicate,int direction,String content){
        // A GuideIndicate is created on the first addView after construction or after destroy(),
        // using the context current at that time.
        if (mGuideIndicate == null){
            mGuideIndicate = new GuideIndicate(mContext);
        }
        ElementBean bean = new ElementBean(view,type,positionType,isAddIndicate,direction,content);
        mGuideIndicate.addHighLightView(bean);
        return this;
    }

    public void show(){
        if (null == mGuideIndicate){
            return;
        }
        mGuideIndicate.show();
        /**
         * 设置本地保存已进入首次引导
         */
        SharedPreferenceManager.saveGuideConfig(mContext,true);
    }

    public void showWithListener(GuideIndicate.OnGuideChangedListener listener){
        // Requires an earlier addView, otherwise mGuideIndicate is null here.
        mGuideIndicate.setOnGuideChangedListener(listener);
        show();
    }

    /**
     * 本地判断是否设置首次引导
     * @return
     */
    private boolean isShowed(){
        return SharedPreferenceManager.getGuideConfig(mContext);
    }

    /**
     * 判断是否需要显示首次引导
     * @return
     */
    public boolean checkShow(Context context){
        // Returns true only when maskFlag is 0 and getGuideConfig returns false; for example,
        // maskFlag 1 returns false without reading preferences.
        if (GuideConst.maskFlag != 0){
            return false;
        }
        if (SharedPreferenceManager.getGuideConfig(context)){
            return false;
        }
        //需要显示首次引导
        return true;
    }

    public void destroy(){
        if (null == mGuideIndicate){
            return;
        }
        // Drops the reference without calling remove(), so an overlay already on screen stays
        // attached.
        mGuideIndicate = null;
    }
}
