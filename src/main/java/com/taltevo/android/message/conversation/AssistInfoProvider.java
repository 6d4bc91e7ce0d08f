package com.taltevo.android.message.conversation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.AssistInfoBuilder;

/**
 * Keeps the assist information of message sessions (names, avatars, mute flags...) as tag
 * key/value pairs per session in table_assist_info.
 */
public class AssistInfoProvider {
    private final Context context;

    public AssistInfoProvider(Context context) {
        this.context = context;
    }

    private static String shortKey(String sessionIdentifier, String tagKey) {
        return sessionIdentifier + "#" + tagKey;
    }

    /**
     * Stores the pair for the session. Only the values are read from assistInfo, so the caller may
     * reuse it for the next pair.
     *
     * @return whether the stored value changed
     */
    public synchronized boolean saveInfo(AssistInfo assistInfo) {
        if (assistInfo == null || assistInfo.sessionIdentifier == null || assistInfo.tagKey == null) {
            return false;
        }
        String shortKey = shortKey(assistInfo.sessionIdentifier, assistInfo.tagKey);
        ContentResolver resolver = context.getContentResolver();
        AssistInfo stored = query(AssistInfoBuilder.KEY_SHORT_KEY + "=?", new String[]{shortKey});
        if (stored != null && TextUtils.equals(stored.tagValue, assistInfo.tagValue)) {
            return false;
        }

        AssistInfo row = new AssistInfo();
        row.shortKey = shortKey;
        row.sessionIdentifier = assistInfo.sessionIdentifier;
        row.tagKey = assistInfo.tagKey;
        row.tagValue = assistInfo.tagValue;
        if (stored == null) {
            resolver.insert(CacheProvider.CacheUri.ASSIST_INFO, AssistInfoBuilder.toContentValues(row));
        } else {
            resolver.update(CacheProvider.CacheUri.ASSIST_INFO, AssistInfoBuilder.toContentValues(row),
                    AssistInfoBuilder.KEY_SHORT_KEY + "=?", new String[]{shortKey});
        }
        return true;
    }

    /**
     * The value stored for the session, or null.
     */
    public synchronized String getInfoValue(String sessionIdentifier, String tagKey) {
        AssistInfo stored = query(AssistInfoBuilder.KEY_SHORT_KEY + "=?", new String[]{shortKey(sessionIdentifier, tagKey)});
        return stored == null ? null : stored.tagValue;
    }

    /**
     * The value stored for the session, else the latest value stored for the same tag in any
     * session (a user's name is the same in every session), else null.
     */
    public synchronized String getMostAppropriateInfo(String sessionIdentifier, String tagKey) {
        String value = getInfoValue(sessionIdentifier, tagKey);
        if (value != null) {
            return value;
        }
        AssistInfo any = query(AssistInfoBuilder.KEY_TAG_KEY + "=? AND " + AssistInfoBuilder.KEY_TAG_VALUE + " IS NOT NULL",
                new String[]{tagKey});
        return any == null ? null : any.tagValue;
    }

    private AssistInfo query(String selection, String[] selectionArgs) {
        AssistInfo assistInfo = null;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.ASSIST_INFO,
                AssistInfoBuilder.PROJECTION, selection, selectionArgs, AssistInfoBuilder.KEY_ID + " DESC");
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            assistInfo = AssistInfoBuilder.build(cursor);
        }
        cursor.close();
        return assistInfo;
    }
}
