/*
 * Builds its own menu button in init and adds it after the inflated children, so the button ends
 * the vertical column with the action buttons stacked above it. mOpened is the single open or
 * closed state: open and close change it only when it differs, then call showActions, which fades
 * every child except the menu button in or out and rotates the menu button. Once inflation
 * finishes, the menu starts closed with its actions hidden and no animation. Tapping the menu
 * button toggles it, and close is public for callers.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A floating menu button that opens the action buttons declared inside it in the layout (shown above it) and
 * closes them again. With {@link #setClosedOnTouchOutside(boolean)} a touch beside the open buttons closes them.
 */
public class FloatingActionMenu extends LinearLayout {
    /**
     * Length of each fade and rotation, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 200;

    private FloatingActionButton mMenuButton;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        super(context);
        init();
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        mMenuButton = new FloatingActionButton(getContext());
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        // Taps always animate.
        mMenuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added here, not in init, so it comes after the children declared in XML and the bottom
        // gravity puts it last. A menu built in code without inflation never gets this call.
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showActions(false, false);
    }

    private void toggle(boolean animate) {
        if (mOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void open(boolean animate) {
        if (mOpened) {
            return;
        }
        mOpened = true;
        showActions(true, animate);
    }

    public void close(boolean animate) {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        showActions(false, animate);
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    private void showActions(boolean show, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == mMenuButton) {
                continue;
            }
            // Stops a fade still running from the previous open or close before the new state is
            // applied.
            child.animate().cancel();
            if (show) {
                child.setVisibility(VISIBLE);
                // An animated opening starts the child transparent so that it fades in.
                child.setAlpha(animate ? 0f : 1f);
                if (animate) {
                    child.animate().alpha(1f).setDuration(ANIMATION_DURATION);
                }
            } else if (animate) {
                // The child stays visible while it fades and is set to GONE only when the fade
                // ends.
                child.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(() -> child.setVisibility(GONE));
            } else {
                child.setVisibility(GONE);
            }
        }
        // The menu button turns 45 degrees while open and back to 0 when closed.
        float rotation = show ? 45f : 0f;
        if (animate) {
            mMenuButton.animate().rotation(rotation).setDuration(ANIMATION_DURATION);
        } else {
            mMenuButton.setRotation(rotation);
        }
    }

    /**
     * A touch that reaches the menu itself missed its buttons: it closes an open menu when asked to.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by touches no child took. While open with the option set, the whole gesture
        // is consumed so its ACTION_UP arrives here, and the menu closes on that UP.
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
