/*
 * Builds a full-screen guide overlay on top of an Activity's decor view. Callers queue ElementBean
 * entries with addHighLightView; show() then hands the list to GuideView, adds an arrow image and
 * optional description text for each entry that asks for one, and attaches the overlay. remove()
 * detaches it, calls GuideView.recycler() and drops the reference, so one instance is attached at
 * most once. The optional OnGuideChangedListener is told after attaching and after detaching, and
 * the builder methods return this for chaining.
 */
package com.taltevo.android.vendor.modual.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideIndicate {
    //指示器方向
    public static final int INDICATE_DIRECTION_NONE = 0;
    public static final int INDICATE_DIRECTION_LEFT_TOP = 1;
    public static final int INDICATE_DIRECTION_RIGHT_TOP = 2;
    public static final int INDICATE_DIRECTION_LEFT_BOTTOM = 3;
    public static final int INDICATE_DIRECTION_RIGHT_BOTTOM = 4;
    public static final int CENTER = 0;

    //父容器
    private FrameLayout mParentView;
    //引导层
    private GuideView mGuideView;
    private Context mContext;
    private Activity mActivity;
    //透明区域集合
    private List<ElementBean> mHoleList;
    //任意点击
    private boolean mEveryWhereTouchable = true;
    private OnGuideChangedListener mOnGuideChangedListener;

    public GuideIndicate(Context context) {
        init(context);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here;
     * the overlay is later added to the window's decor view, cast to FrameLayout.
     */
    private GuideIndicate init(Context context){
        mContext = context;
        mActivity = (Activity)mContext;
        mParentView = (FrameLayout) mActivity.getWindow().getDecorView();
        mGuideView = new GuideView(mActivity);
        mHoleList = new ArrayList<>();

        return this;
    }

    /**
     * add one highlightView
     * @param elementBean
     * @return
     */
    public GuideIndicate addHighLightView(ElementBean elementBean){
        // Entries are only stored here; their arrows and texts are built later in show(), in
        // insertion order.
        mHoleList.add(elementBean);
        return  this;
    }

    /**
     * add one indicate imageView on top if guideView
     * @return
     */
    public GuideIndicate addIndicateImg(ElementBean bean){
        // Converts the element's screen rectangle to overlay coordinates by shifting top and
        // bottom up by the status-bar height, matching the top padding show() puts on mGuideView
        // before it calls this.
        RectF rectF = bean.getRectF();
        final int viewLeft = (int)rectF.left;
        final int viewTop = (int)rectF.top - DensityUtils.getStatusBarHeight(mActivity);
        final int viewRight = (int)rectF.right;
        final int viewBottom = (int)rectF.bottom - DensityUtils.getStatusBarHeight(mActivity);
        // LEFT_TOP and RIGHT_TOP place the arrow below the element, while LEFT_BOTTOM and the
        // final branch place it above. Any other value, including INDICATE_DIRECTION_NONE, falls
        // into the last branch.
        int direction = bean.getIndicate();
        final String describe = bean.getDescribe();

        // Sizes are given in dp and converted to pixels; textTextSize stays a plain number passed
        // to setTextSize, which reads it as sp.
        final int textWidth = DensityUtils.dip2px(mContext,200);
        final int textTextSize = 16;
        final int textGap = DensityUtils.dip2px(mContext,25);
        final int indicateWidth = DensityUtils.dip2px(mContext,40);
        final int indicateHeight = DensityUtils.dip2px(mContext,86);
        ImageView appendView = new ImageView(mActivity);
        if (direction == INDICATE_DIRECTION_LEFT_TOP) {
            final int indicateLeftEmpty = DensityUtils.dip2px(mContext,10);
            // The arrow starts 10 dp right of the element and hangs from its bottom edge.
            final int indicateLeft = viewRight + indicateLeftEmpty;
            final int indicateTop = viewBottom;
            // Centres the 200 dp text box under the arrow: arrow left plus half the arrow width
            // minus half the text width. At density 1 with viewRight 300 this gives 310 + 20 - 100
            // = 230.
            final int textLeft = viewRight + indicateLeftEmpty + indicateWidth/2 - textWidth/2;
            // Text starts 2 dp below the arrow's bottom.
            final int textTop = viewBottom + indicateHeight+ DensityUtils.dip2px(mContext, 2);
            appendView.setImageResource(R.drawable.uikit_guide_arrow_top_left_corner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicateWidth,indicateHeight);
            params.setMargins(indicateLeft, indicateTop, 0, 0);
            appendView.setLayoutParams(params);
            mGuideView.addView(appendView, params);
            // An empty or null description adds only the arrow.
            if (TextUtils.isEmpty(describe)) {
            } else {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(textLeft, textTop, 0, 0);
                textView.setLayoutParams(textParams);
                textView.setId(mGuideView.getChildCount() + 1);
                textView.setText(describe);
                textView.setTextSize(textTextSize);
                textView.setTextColor(Color.WHITE);
                mGuideView.addView(textView,textParams);
            }
        } else if(direction == INDICATE_DIRECTION_RIGHT_TOP){
            final int indicateLeftEmpty = DensityUtils.dip2px(mContext,10);
            // Mirror of the case above: the arrow's right edge ends 10 dp left of the element.
            final int indicateLeft = viewLeft - indicateWidth - indicateLeftEmpty;
            final int indicateTop = viewBottom;
            final int textLeft = viewLeft - indicateWidth - indicateLeftEmpty + indicateWidth/2 - textWidth/2;
            final int textTop = viewBottom + indicateHeight+ DensityUtils.dip2px(mContext, 2);
            appendView.setImageResource(R.drawable.uikit_guide_arrow_top_right_corner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicateWidth,indicateHeight);
            params.setMargins(indicateLeft, indicateTop, 0, 0);
            appendView.setLayoutParams(params);
            mGuideView.addView(appendView, params);
            if (TextUtils.isEmpty(describe)) {
            } else {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(textLeft, textTop, 0, 0);
                textView.setLayoutParams(textParams);
                //防止id重复
                textView.setId(mGuideView.getChildCount() + 1);
                textView.setText(describe);
                textView.setTextSize(textTextSize);
                textView.setTextColor(Color.WHITE);
                mGuideView.addView(textView,textParams);
            }
        }else if(direction == INDICATE_DIRECTION_LEFT_BOTTOM){
            final int indicateLeftEmpty = DensityUtils.dip2px(mContext,10);
            final int indicateLeft = viewRight + indicateLeftEmpty;
            // The arrow's bottom meets the element's top edge.
            final int indicateTop = viewTop - indicateHeight;
            final int textLeft = viewRight + indicateLeftEmpty + indicateWidth/2 - textWidth/2;
            // The text box top is placed textGap (25 dp) above the arrow's top; at density 1 with
            // viewTop 400 the arrow top is 314 and the text top is 289.
            final int textTop = viewTop - indicateHeight - textGap;
            appendView.setImageResource(R.drawable.uikit_guide_arrow_lower_left_corner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicateWidth,indicateHeight);
            params.setMargins(indicateLeft, indicateTop, 0, 0);
            appendView.setLayoutParams(params);
            mGuideView.addView(appendView, params);

            if (TextUtils.isEmpty(describe)) {
            } else {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(textLeft, textTop, 0, 0);
                textView.setLayoutParams(textParams);
                textView.setId(mGuideView.getChildCount() + 1);
                textView.setText(describe);
                textView.setTextSize(textTextSize);
                textView.setTextColor(Color.WHITE);
                mGuideView.addView(textView,textParams);
            }
        }else{
            final int indicateLeftEmpty = DensityUtils.dip2px(mContext,10);
            final int indicateLeft = viewLeft - indicateWidth - indicateLeftEmpty;
            final int indicateTop = viewTop - indicateHeight;
            final int textLeft = viewLeft - indicateWidth - indicateLeftEmpty + indicateWidth/2 - textWidth/2;
            final int textTop = viewTop - indicateHeight - textGap;
            // Only this branch also centres the text horizontally inside its 200 dp box.
            appendView.setImageResource(R.drawable.uikit_guide_arrow_lower_right_corner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicateWidth,indicateHeight);
            params.setMargins(indicateLeft, indicateTop, 0, 0);
            appendView.setLayoutParams(params);
            mGuideView.addView(appendView, params);

            if (TextUtils.isEmpty(describe)) {
            } else {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(textLeft, textTop, 0, 0);
                textView.setLayoutParams(textParams);
                textView.setText(describe);
                textView.setTextSize(textTextSize);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setId(mGuideView.getChildCount() + 1);//防id重复
                mGuideView.addView(textView,textParams);
            }
        }
        return this;
    }

    public void show() {
        // Returning when the overlay already has a parent keeps repeated calls from adding it
        // twice. After remove() the field is null, so the same instance cannot show again.
        if (null == mGuideView || mGuideView.getParent() != null) {
            return;
        }
        int statusBarHeight = DensityUtils.getStatusBarHeight(mActivity);
        /**
         * mGuideView 全频蒙层
         */
        mGuideView.setPadding(0, statusBarHeight, 0,0);
        mGuideView.setDate(mHoleList);
        // Indicators are built only here, after the padding is set, and only for entries whose
        // isNeedIndicate() is true.
        for (int i = 0; i < mHoleList.size(); i++) {
            ElementBean viewBean = mHoleList.get(i);
            if (viewBean.isNeedIndicate()){
                addIndicateImg(viewBean);
            }
        }
        mParentView.addView(mGuideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // onShowed fires only after the overlay has been attached.
        if (mOnGuideChangedListener == null) {
        } else {
            mOnGuideChangedListener.onShowed();
        }
        //如果设置任意点击 则每次任意点击都结束本次引导
        if (!mEveryWhereTouchable){
            return;
        }
        mGuideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch of any kind removes the overlay; returning false lets
                // GuideView's own onTouchEvent still receive the event.
                remove();
                return false;
            }
        });
    }

    /**
     * Does nothing unless the overlay is attached. Otherwise it recycles GuideView, detaches it,
     * nulls the field and only then notifies onRemoved, so onRemoved fires at most once per
     * instance.
     */
    public void remove(){
        if (null == mGuideView || mGuideView.getParent() == null) {
            return;
        }
        mGuideView.recycler();
        ((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
        mGuideView = null;

        if (mOnGuideChangedListener == null) {
        } else {
            mOnGuideChangedListener.onRemoved();
        }
    }

    /**
     * 设置高亮区域外是否任意点击都结束本次引导
     * @param everyWhereTouchable
     */
    public GuideIndicate setEveryWhereTouchable(boolean everyWhereTouchable) {
        // Must be set before show(), which reads the flag once when deciding whether to install
        // the touch listener.
        mEveryWhereTouchable = everyWhereTouchable;
        return this;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        // Must also be set before show() for onShowed to be delivered.
        mOnGuideChangedListener = onGuideChangedListener;
    }

    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }
}
