package com.taltevo.android.router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The types of a route's query parameters (a parameter not named here is a string) and the renaming of parameters
 * into bundle keys (transfer: url key to bundle key).
 */
public class ExtraTypes {
    public static final int STRING = 0;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BOOL = 3;
    public static final int BYTE = 4;

    private Set<String> intExtra = new HashSet<>();
    private Set<String> longExtra = new HashSet<>();
    private Set<String> booleanExtra = new HashSet<>();
    private Set<String> byteExtra = new HashSet<>();
    private Map<String, String> transfer;

    public void setIntExtra(String[] keys) {
        intExtra.addAll(Arrays.asList(keys));
    }

    public void setLongExtra(String[] keys) {
        longExtra.addAll(Arrays.asList(keys));
    }

    public void setBooleanExtra(String[] keys) {
        booleanExtra.addAll(Arrays.asList(keys));
    }

    public void setByteExtra(String[] keys) {
        byteExtra.addAll(Arrays.asList(keys));
    }

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public int getType(String key) {
        if (intExtra.contains(key)) {
            return INT;
        }
        if (longExtra.contains(key)) {
            return LONG;
        }
        if (booleanExtra.contains(key)) {
            return BOOL;
        }
        if (byteExtra.contains(key)) {
            return BYTE;
        }
        return STRING;
    }

    /**
     * The bundle key for a url parameter.
     */
    public String transfer(String key) {
        String to = transfer == null ? null : transfer.get(key);
        return to == null ? key : to;
    }
}
