/*
 * Shows the items as rows built in code when the dialog is created. The constructor copies the
 * caller's list and appends the cancel item, and onCreate turns each item into a centred text row
 * in the layout's container, styled by its ItemStyle. Every row except a hint gets a
 * MildClickListener that closes the sheet and then tells the listener. The window sits at the
 * bottom of the screen at full width, with a height that fits the rows.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An action sheet at the bottom of the screen: the given items, then a cancel item of id {@link #ID_CANCEL}.
 * Choosing an item closes the sheet and tells the listener which one it was (the cancel item too).
 */
public class BottomDialog extends Dialog {
    /** The id of the cancel item that closes every sheet. */
    public static final int ID_CANCEL = 65536;

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }

    private final List<BottomDialogItem> mItems;
    private final OnBottomDialogClickListener mListener;

    public BottomDialog(Context context, List<BottomDialogItem> items, OnBottomDialogClickListener listener) {
        super(context);
        // Copying keeps the appended cancel item out of the caller's list; a null list throws
        // here.
        mItems = new ArrayList<>(items);
        // The cancel item always comes last, with the platform's cancel text and the normal style.
        mItems.add(new BottomDialogItem(ID_CANCEL, context.getString(android.R.string.cancel)));
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_bottom_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Size and gravity are set on the window after setContentView: full width, and a
            // height that wraps the rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.bottom_dialog_items);
        float density = getContext().getResources().getDisplayMetrics().density;
        for (final BottomDialogItem item : mItems) {
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER);
            // The minimum row height is 50 dp in pixels, and the cast truncates: at density 2.0
            // that is 100 px, and at 1.5 it is 75 px.
            row.setMinHeight((int) (50 * density));
            // Hint rows use 13 sp text; all other rows use 16 sp.
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getStyle() == BottomDialogItem.ItemStyle.STYLE_HINT ? 13 : 16);
            if (item.getStyle() == BottomDialogItem.ItemStyle.STYLE_RED) {
                row.setTextColor(Color.RED);
            } else if (item.getStyle() == BottomDialogItem.ItemStyle.STYLE_HINT) {
                row.setTextColor(Color.GRAY);
            } else {
                row.setTextColor(Color.BLACK);
            }
            // Hint rows get no click listener, so tapping one neither closes the sheet nor reaches
            // the listener.
            if (item.getStyle() != BottomDialogItem.ItemStyle.STYLE_HINT) {
                row.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // The sheet is dismissed before the listener runs, so anything the
                        // listener opens comes up after this sheet starts closing.
                        dismiss();
                        if (mListener != null) {
                            mListener.onClick(item);
                        }
                    }
                });
            }
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
