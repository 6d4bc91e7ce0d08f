package com.taltevo.android.editor.helper;

import com.taltevo.android.editor.EditNumberInput;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One name of a form's number pool (DataPool): either a number field (DATA) or the rows of a repeated sub form,
 * each row a SubData of number fields (SUB_DATA).
 */
public class Data {

    public enum DataType {
        DATA, SUB_DATA
    }

    private final DataType mDataType;
    private EditNumberInput mEditNumberInput;
    private final Map<String, SubData> mSubDataMap = new HashMap<>();

    public Data(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public void setEditNumberInput(EditNumberInput input) {
        mEditNumberInput = input;
    }

    public EditNumberInput getEditNumberInput() {
        return mEditNumberInput;
    }

    public SubData getSubData(String key) {
        return mSubDataMap.get(key);
    }

    public void putSubData(String key, SubData subData) {
        mSubDataMap.put(key, subData);
    }

    /**
     * The rows by their index ("0", "1", ...); the live map.
     */
    public Map<String, SubData> getSubDataMap() {
        return mSubDataMap;
    }

    /**
     * The number field's value (0 when it has none or is no number field).
     */
    public BigDecimal getValue() {
        if (mDataType != DataType.DATA || mEditNumberInput == null) {
            return new BigDecimal(0);
        }
        return mEditNumberInput.getValue();
    }

    /**
     * The value named key changed: the fields computed from it compute again.
     */
    public void notifyChange(String key) {
        if (mDataType == DataType.DATA) {
            if (mEditNumberInput != null) {
                mEditNumberInput.notifyChange(key);
            }
            return;
        }
        for (SubData subData : mSubDataMap.values()) {
            if (subData != null) {
                subData.notifyChange(key);
            }
        }
    }
}
