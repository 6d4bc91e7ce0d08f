package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One entry of a flow case in the default case view: getView inflates the entry's view once, bindData shows a
 * key/value pair in it. Each kind of entry (FlowCaseEntityType) has its own subclass.
 */
public abstract class BaseItemView {

    protected Context mContext;
    protected View mView;

    public BaseItemView(Context context) {
        mContext = context;
    }

    /**
     * The layout of this kind of entry.
     */
    protected abstract int getLayoutId();

    public View getView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        }
        return mView;
    }

    public abstract void bindData(KeyValue keyValue);

    /**
     * How an entry's value is shown.
     */
    public enum KeyValueType {
        TEXT, KEY_VALUE, MULTI_LINE, FILE, IMAGE, UNSUPPORT
    }

    /**
     * An entry of a flow case: its key, its value and how it is shown.
     */
    public static class KeyValue {
        private String key;
        private String value;
        private KeyValueType type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public KeyValueType getType() {
            return type;
        }

        public void setType(KeyValueType type) {
            this.type = type;
        }
    }
}
