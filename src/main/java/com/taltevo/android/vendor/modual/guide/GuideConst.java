/*
 * Mutable static state shared by the guide code; of these fields, the shown code reads only
 * maskFlag, in GuideIndicateManager.checkShow.
 */
package com.taltevo.android.vendor.modual.guide;

import com.taltevo.rest.namespace.MaskDTO;

import java.util.List;

public class GuideConst {
    public static boolean judgeShow = false;

    public static List<MaskDTO> pmMasks = null;

    public static boolean isFirstEnter;

    /**已经进入蒙版：
     0：已进入，1：未进入*/
    public  static int maskFlag = 1;

    /**
     * 引导title 通用
     */
    public  static String guideHeadTitle = "自由切换使用场景";
}
