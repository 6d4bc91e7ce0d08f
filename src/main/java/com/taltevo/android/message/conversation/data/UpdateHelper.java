/*
 * Callers pass each field's old and new value through update and assign the returned new value
 * back; isUpdated then reports whether any pair differed, and it stays true once set because
 * nothing resets it.
 */
package com.taltevo.android.message.conversation.data;

import android.text.TextUtils;

/**
 * Merges new field values into an object and remembers whether any of them differed.
 */
public class UpdateHelper {
    private boolean updated;

    public int update(int original, int update) {
        if (original != update) {
            updated = true;
        }
        return update;
    }

    public long update(long original, long update) {
        if (original != update) {
            updated = true;
        }
        return update;
    }

    public boolean update(boolean original, boolean update) {
        if (original != update) {
            updated = true;
        }
        return update;
    }

    public String update(String original, String update) {
        // TextUtils.equals counts two nulls as equal, but null against "" as a change.
        if (!TextUtils.equals(original, update)) {
            updated = true;
        }
        return update;
    }

    public boolean isUpdated() {
        return updated;
    }
}
