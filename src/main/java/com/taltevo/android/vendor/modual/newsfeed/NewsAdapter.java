/*
 * Turns rows of a news cache cursor into list rows. Each bind rebuilds a News from the cursor's
 * current row. It then fills the cover, title, abstract, publish time, like and comment counts,
 * and a pinned marker. The adapter starts with no cursor and shows nothing until its owner swaps
 * one in with changeCursor.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.rest.widget.TimeWidgetStyle;

/**
 * The rows of a news list over NewsCache rows (a cursor with NewsCache.PROJECTION): cover, title, abstract, publish
 * time, likes and comments. getItem gives the row's News.
 */
public class NewsAdapter extends CursorAdapter {
    private TimeWidgetStyle mTimeWidgetStyle;

    public NewsAdapter(Context context, ListView listView) {
        // The cursor starts as null. Flags 0 turn off auto-requery and the content observer, so
        // the owner must supply each new cursor.
        super(context, null, 0);
    }

    /**
     * The time label style a launchpad widget asks for; the rows show the publish time as posts do.
     */
    public void setmTimeWidgetStyle(TimeWidgetStyle timeWidgetStyle) {
        mTimeWidgetStyle = timeWidgetStyle;
    }

    @Override
    public News getItem(int position) {
        // super.getItem returns the cursor already moved to this position, so build reads this row
        // and no other.
        Cursor cursor = (Cursor) super.getItem(position);
        return NewsCache.build(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_news, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Views are recycled, so each optional view below has its visibility set on every bind
        // rather than left at the layout default.
        News news = NewsCache.build(cursor);
        NetworkImageView cover = (NetworkImageView) view.findViewById(R.id.img_cover);
        // A null or empty uri hides the cover, so the row keeps no image from an earlier item.
        if (TextUtils.isEmpty(news.coverUri)) {
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
            RequestManager.applyPortrait(cover, news.coverUri);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(news.title);
        TextView tvAbstract = (TextView) view.findViewById(R.id.tv_abstract);
        tvAbstract.setText(news.contentAbstract);
        // An empty abstract is hidden instead of leaving a blank line in the row.
        tvAbstract.setVisibility(TextUtils.isEmpty(news.contentAbstract) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_time)).setText(TimeUtils.format4Post(news.publishTime));
        ((TextView) view.findViewById(R.id.tv_like)).setText(context.getString(R.string.news_like_count, news.likeCount));
        ((TextView) view.findViewById(R.id.tv_comment)).setText(context.getString(R.string.news_comment_count, news.childCount));
        // The marker shows only for items flagged top and is hidden on all others.
        view.findViewById(R.id.tv_top).setVisibility(news.top ? View.VISIBLE : View.GONE);
    }
}
