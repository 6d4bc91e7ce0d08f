/*
 * Abstract base for one editable section of a form. Subclasses supply the section's view, draft
 * save and restore through a SparseArray, and a validity check. The base keeps a tag code derived
 * from the name and a visibility flag, and passes activity launches to an OnRequest callback.
 */
package com.taltevo.android.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;

public abstract class EditView implements OnRequest.OnRequestListener {

    protected String tagName;
    private int tagCode;
    public int id;
    public boolean visibility = true;

    public EditView(String tagName) {
        // A null name becomes "NO_ID", so getTagName and the hash below never see null.
        this.tagName = tagName == null ? "NO_ID" : tagName;
        // The code is computed once, so later changes to the protected tagName do not change
        // getTagCode.
        this.tagCode = this.tagName.hashCode();
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    public int getTagCode() {
        return tagCode;
    }

    public abstract void useDraft(String tag, SparseArray<String> bundle);

    public abstract void saveDraft(String tag, SparseArray<String> bundle);

    public String getString() {
        return "";
    }

    public abstract boolean checkValid();

    public String getTagName() {
        return tagName;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    protected OnRequest onRequest;

    public void setOnEditViewRequest(OnRequest onRequest) {
        this.onRequest = onRequest;
    }

    /**
     * Sends the launch to the registered OnRequest with this view as the source. Without a
     * listener set, the request is silently dropped.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (onRequest != null) {
            onRequest.onRequest(this, intent, requestCode);
        }
    }

    /**
     * Does nothing by default. Subclasses override it to receive results for requests they started
     * through startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void destroy() {

    }

    public void onInterrupt() {

    }

    /**
     * Null means this section adds no header. The same holds for the footer below.
     */
    public View getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public View getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected void showDialogTip(Context context, String tip) {
        // The dialog has a single dismiss button and no click handler.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(tip).setPositiveButton("我知道了", null).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
