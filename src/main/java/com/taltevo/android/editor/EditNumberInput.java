package com.taltevo.android.editor;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.helper.Calculator;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.manager.ToastManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled number field of a form. Its value sits in the form's number pool (named poolName, see DataPool) under its
 * name, or, in row `position` of a repeated sub form, under "subForm.name.position"; a change tells the pool. A
 * default value that is a formula ("${a}+${b}", SUM(...)) makes the field computed (read-only): it computes again
 * whenever a value it names changes. A required field left empty, or a value that is no number, is refused.
 */
public class EditNumberInput extends EditView {
    private final String mTag;
    private final String mName;
    private final String mTitle;
    private final String mHint;
    private final String mPoolName;
    private String mText;
    private boolean mRequired;
    private int mPosition = -1;
    private String mParentTagName;
    private int mTextNumLimit;
    private String mFormula;
    private final List<String> mSubscribes = new ArrayList<>();

    private View mView;
    private EditText mEditText;

    public EditNumberInput(int id, String tag, String name, String title, String hint, String content, boolean required, String poolName) {
        super(name);
        this.id = id;
        mTag = tag;
        mName = name;
        mTitle = title;
        mHint = hint;
        mText = content;
        mRequired = required;
        mPoolName = poolName;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_text_input, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mEditText = (EditText) mView.findViewById(R.id.edit_text);
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            mEditText.setHint(mHint);
            mEditText.setText(mText);
            applyLimit();
            applyFormula();
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mText = s.toString();
                    DataPoolHelper.notifyChange(mPoolName, getRefKey());
                }
            });
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    /**
     * The row of the repeated sub form this field is in.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Puts the field in the form's number pool; parentTagName names the repeated sub form it is in (null: none).
     */
    public void addToPool(String parentTagName) {
        mParentTagName = parentTagName;
        String key = TextUtils.isEmpty(parentTagName) ? mName : parentTagName + "." + mName + "." + Math.max(mPosition, 0);
        DataPoolHelper.putData(mPoolName, key, this);
    }

    /**
     * The name formulas give this field (without its row).
     */
    private String getRefKey() {
        return TextUtils.isEmpty(mParentTagName) ? mName : mParentTagName + "." + mName;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getTag() {
        return mTag;
    }

    public void setRequire(boolean required) {
        mRequired = required;
    }

    public void setText(String text) {
        mText = text;
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    /**
     * A number the field starts with, or a formula it is computed by.
     */
    public void setDefaultValue(String defaultValue) {
        if (TextUtils.isEmpty(defaultValue)) {
            return;
        }
        if (defaultValue.contains("$")) {
            mFormula = defaultValue;
            mSubscribes.clear();
            mSubscribes.addAll(new Calculator(mPoolName).subscribe(defaultValue));
            applyFormula();
            compute();
        } else if (TextUtils.isEmpty(mText)) {
            setText(defaultValue);
        }
    }

    private void applyFormula() {
        if (mEditText != null && mFormula != null) {
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(false);
        }
    }

    public void setTextNumLimit(int limit) {
        mTextNumLimit = limit;
        applyLimit();
    }

    private void applyLimit() {
        if (mEditText != null && mTextNumLimit > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextNumLimit)});
        }
    }

    /**
     * A value named key changed: a computed field that names it computes again.
     */
    public void notifyChange(String key) {
        if (mFormula == null || key == null || key.equals(getRefKey())) {
            return;
        }
        for (String subscribe : mSubscribes) {
            if (key.equals(subscribe)) {
                compute();
                return;
            }
        }
    }

    private void compute() {
        Calculator calculator = new Calculator(mPoolName);
        String expression = mPosition >= 0 && !TextUtils.isEmpty(mParentTagName)
                ? calculator.motifyFormulaPosition(mFormula, mPosition) : mFormula;
        BigDecimal value = calculator.eval(expression);
        setText(value.stripTrailingZeros().toPlainString());
    }

    /**
     * The field's number; 0 when it is empty or no number.
     */
    public BigDecimal getValue() {
        try {
            return new BigDecimal(getString());
        } catch (NumberFormatException e) {
            return new BigDecimal(0);
        }
    }

    @Override
    public String getString() {
        String text = mEditText == null ? mText : mEditText.getText().toString();
        return text == null ? "" : text.trim();
    }

    @Override
    public boolean checkValid() {
        String text = getString();
        String tip = null;
        if (TextUtils.isEmpty(text)) {
            if (mRequired) {
                tip = TaltevoApp.getContext().getString(R.string.editor_input_required, mTitle == null ? "" : mTitle);
            }
        } else {
            try {
                new BigDecimal(text);
            } catch (NumberFormatException e) {
                tip = TaltevoApp.getContext().getString(R.string.editor_input_number, mTitle == null ? "" : mTitle);
            }
        }
        if (tip != null) {
            if (mEditText != null) {
                mEditText.setError(tip);
            }
            ToastManager.showToastShort(TaltevoApp.getContext(), tip);
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
