/*
 * Holds one element to highlight in the guide overlay, together with its shape, its size mode and
 * the optional arrow direction and description. getRadius and getRectF work out the highlight
 * geometry from the view's current size and screen position, so they give useful values only after
 * the view has been laid out.
 */
package com.taltevo.android.vendor.modual.guide;

import android.graphics.RectF;
import android.view.View;

public class ElementBean {
    public static final int TYPE_CIRCLE = 0;//圆形高亮显示
    public static final int TYPE_RECTANGLE = 1;//矩形高亮显示
    public static final int TYPE_OVAL = 2;//椭圆形高亮显示

    public static final int POSITION_TYPE_DEFAULT = 0;//高亮显示部分大小 该元素大小
    public static final int POSITION_TYPE_BIG = 1;//高亮显示部分大小 比元素提大n个像素 20

    private View mElement;//引导元素
    private int mType;//展示类型 圆形、矩形或椭圆形
    private int mPositionType;//高亮显示部分大小类型

    private boolean isNeedIndicate;//是否需要指示器
    private int indicate;//描述指示器位置 可不用
    private String describe;//指示器描述

    public ElementBean(View mElement, int mType,int positionType, boolean isNeedIndicate, int indicate, String describe) {
        this.mElement = mElement;
        this.mType = mType;
        this.mPositionType = positionType;
        this.isNeedIndicate = isNeedIndicate;
        this.indicate = indicate;
        this.describe = describe;
    }

    /**
     * Half of the smaller side, so a 100x60 view gives 30; a null view gives 0.
     */
    public int getRadius() {
        int radius = 0;
        if (mElement != null) {
            final int width = mElement.getWidth();
            final int height = mElement.getHeight();
            radius = Math.min(width, height) / 2;
        }
        return radius;
    }

    /**
     * Uses screen coordinates, and with POSITION_TYPE_BIG each edge grows by 20 px. A 100x40 view
     * at (50,200) yields left 30, top 180, right 170 and bottom 260. A null view gives an empty
     * RectF.
     */
    public RectF getRectF(){
        RectF rectF = new RectF();
        if (mElement == null){
            return  rectF;
        }
        int[] positions = new int[2];
        mElement.getLocationOnScreen(positions);
        if (mPositionType == POSITION_TYPE_BIG){
            rectF.left = positions[0] - 20;
            rectF.top = positions[1] - 20;
            rectF.right = positions[0] + mElement.getWidth() + 20;
            rectF.bottom = positions[1] + mElement.getHeight() + 20;
        }else {
            rectF.left = positions[0];
            rectF.top = positions[1];
            rectF.right = positions[0] + mElement.getWidth();
            rectF.bottom = positions[1] + mElement.getHeight();
        }
        return rectF;
    }

    public int getType() {
        return mType;
    }

    public boolean isNeedIndicate() {
        return isNeedIndicate;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIndicate() {
        return indicate;
    }
}
