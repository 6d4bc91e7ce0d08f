/*
 * Stores and reads text drafts through a content provider, matching rows by the hash codes of a
 * main key and a sub key while keeping the key strings alongside. Writes replace what was there:
 * save and saveMap delete matching rows first and then insert only non-empty text, so saving empty
 * text clears a draft. Reads use the same hashes: get returns one sub key's content, getMap
 * collects every sub key under a main key, and hasDraft counts them.
 */
package com.taltevo.android.cache.draft;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Arrays;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;

/**
 * 草稿
 *
 */
public class Draft {

	public Draft() {

	}

	private static final Uri URL_DRAFT = CacheProvider.CacheUri.CONTENT_DRAFT;/* URI:草稿*/

	/**
	 * 创建草稿
	 *
	 * @param mainKey 主键
	 * @param subKey  子键
	 * @param text    草稿内容
	 */
	public static void save(Context context, String mainKey, String subKey, String text) {
		// A null sub key is stored and looked up as the empty string, so get with null finds what
		// save with null wrote.
		subKey = subKey != null ? subKey : "";

		// Deleting first makes save a replace, and running it before the empty check means empty
		// or null text just removes the existing draft.
		del(context, mainKey, subKey);
		if (TextUtils.isEmpty(text)) {
			return;
		}

		ContentValues values = new ContentValues();
		// Keys are matched by String.hashCode, e.g. "a" gives 97, which is the value the selection
		// arguments later compare against.
		values.put("cache_main_key", mainKey.hashCode());
		values.put("cache_sub_key", subKey.hashCode());
		values.put("cache_main_key_text", mainKey);
		values.put("cache_sub_key_text", subKey);
		values.put("cache_content", text);
		context.getContentResolver().insert(URL_DRAFT, values);
	}

	/**
	 * 删除草稿
	 */
	public static void del(Context context, String mainKey, String subKey) {
		// The two hash codes, as decimal strings, fill the two placeholders of SELECTION.
		context.getContentResolver().delete(URL_DRAFT,
				SELECTION,
				new String[]{String.valueOf(mainKey.hashCode()), String.valueOf(subKey.hashCode())});
	}

	/**
	 * 删除草稿
	 */
	public static void del(Context context, String mainKey) {
		// Removes the rows for every sub key under this main key.
		context.getContentResolver().delete(URL_DRAFT,
				"cache_main_key=" + mainKey.hashCode(),
				null);
	}


	/**
	 * 判断是否有草稿
	 */
	public static boolean hasDraft(Context context, String mainKey) {
		boolean hasDraft = false;

		Cursor c = context.getContentResolver().query(URL_DRAFT,
				QUERY_COUNT_PROJECTION,
				"cache_main_key=" + mainKey.hashCode(),
				null,
				null);

		// A null cursor or no row leaves the result false; count(*) yields one row.
		if (c != null && c.moveToFirst()) {
			hasDraft = c.getInt(0) > 0;
		}
		Utils.close(c);

		return hasDraft;
	}


	/**
	 * 获取草稿
	 *
	 * @return 草稿内容
	 */
	public static String get(Context context, String mainKey, String subKey) {
		String text = null;
		subKey = subKey != null ? subKey : "";
		Cursor c = context.getContentResolver().query(URL_DRAFT,
				QUERY_PROJECTION,
				SELECTION,
				new String[]{String.valueOf(mainKey.hashCode()), String.valueOf(subKey.hashCode())},
				null);

		if (c != null && c.moveToFirst()) {
			// Column 1 is cache_content in QUERY_PROJECTION; with no match the result stays null.
			text = c.getString(1);
		}
		Utils.close(c);

		return text;
	}

	/**
	 * Keys the result by the stored cache_sub_key int: for rows from save that is
	 * subKey.hashCode(), for rows from saveMap it is the map key itself. An empty array is
	 * returned when nothing matches.
	 */
	public static SparseArray<String> getMap(Context context, String mainKey) {
		SparseArray<String> map = new SparseArray<>();

		Cursor c = context.getContentResolver().query(URL_DRAFT,
				QUERY_PROJECTION,
				"cache_main_key=" + mainKey.hashCode(),
				null,
				null);

		if (c != null) {
			while (c.moveToNext()) {
				map.put(c.getInt(0), c.getString(1));
			}
		}
		Utils.close(c);

		return map;
	}

	/**
	 * Replaces all drafts under mainKey, using each map key directly as cache_sub_key and storing
	 * no sub key text.
	 */
	public static void saveMap(Context context, String mainKey, SparseArray<String> map) {
		ContentValues[] array;
		del(context, mainKey);
		if (map == null || map.size() == 0) {
			return;
		}

		// The array is sized for all entries, but empty texts are skipped, so copyOf trims it to
		// count, e.g. three entries with one empty gives two rows.
		array = new ContentValues[map.size()];
		int count = 0;
		for (int i = 0, size = map.size(); i < size; i++) {
			String text = map.valueAt(i);
			if (TextUtils.isEmpty(text)) {
				continue;
			}

			ContentValues values = new ContentValues();
			values.put("cache_main_key", mainKey.hashCode());
			values.put("cache_main_key_text", mainKey);
			values.put("cache_sub_key", map.keyAt(i));
			values.put("cache_content", map.valueAt(i));
			array[count++] = values;
		}
		context.getContentResolver().bulkInsert(URL_DRAFT, Arrays.copyOf(array, count));
	}


	private static final String SELECTION = "cache_main_key=? AND cache_sub_key=?";

	private static final String[] QUERY_PROJECTION = new String[]{
			"cache_sub_key",
			"cache_content"
	};

	private static final String[] QUERY_COUNT_PROJECTION = new String[]{
			"count(*)"
	};

}
