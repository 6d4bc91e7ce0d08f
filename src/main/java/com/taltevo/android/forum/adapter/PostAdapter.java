/*
 * Lists posts from a cursor, turning each row into a Post through PostCache.build. Each content
 * view type has its own view type, so newView creates a row's content renderer once and recycled
 * rows keep a renderer of the right kind, while bindView refills the header fields and counts and
 * hands the Post to that renderer. targetDisplay and community apply to every row alike.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostContentViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.forum.PostDTO;

/**
 * The rows of a post list read from PostCache: the creator, time, subject, the post's content in its list renderer
 * (one view type per content view type), and the like and comment counts. getItem gives the row's Post.
 */
public class PostAdapter extends CursorAdapter {
    private final Activity activity;
    private final PostHandler handler;
    private final ListView listView;
    /**
     * Starts true; noTargetDisplay stores the inverse of its argument.
     */
    private boolean targetDisplay = true;
    /**
     * One string shown on every row, not read from each post.
     */
    private String community;

    public PostAdapter(Activity activity, PostHandler handler, ListView listView) {
        // Starts with no cursor and no flags, so the list is empty until a cursor is given.
        super(activity, null, 0);
        this.activity = activity;
        this.handler = handler;
        this.listView = listView;
    }

    /**
     * Whether the row leaves out the community the post was sent to.
     */
    public void noTargetDisplay(boolean noTarget) {
        // The argument is inverted; notifyDataSetChanged rebinds the visible rows with the new
        // setting.
        this.targetDisplay = !noTarget;
        notifyDataSetChanged();
    }

    public void setCommunity(String community) {
        this.community = community;
        notifyDataSetChanged();
    }

    @Override
    public Post getItem(int position) {
        Cursor cursor = (Cursor) super.getItem(position);
        // Builds a new Post from the row on each call; a null cursor gives null.
        return cursor == null ? null : PostCache.build(cursor);
    }

    @Override
    public int getViewTypeCount() {
        // The count equals the number of enum constants and getItemViewType returns an ordinal, so
        // each type stays within 0 to count - 1.
        return PostContentViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) super.getItem(position);
        // The code is stored as a byte in the KEY_CONTENT_VIEW_TYPE column; an unknown code falls
        // back to UNSUPPORT.
        PostContentViewType type = PostContentViewType.fromCode((byte) cursor.getInt(cursor.getColumnIndex(PostCache.KEY_CONTENT_VIEW_TYPE)));
        return (type == null ? PostContentViewType.UNSUPPORT : type).ordinal();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_post, parent, false);
        ViewHolder holder = new ViewHolder(view);
        Post post = PostCache.build(cursor);
        // The renderer depends on the row's view type and is made only here; it can be null, in
        // which case the content area stays empty and bindView skips it.
        holder.contentView = PostView.newContentView(activity, handler, post.getContentViewType(), PostView.IN_LIST);
        if (holder.contentView != null) {
            holder.layoutContent.addView(holder.contentView.getView());
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        Post post = PostCache.build(cursor);
        PostDTO dto = post.getPostDTO();
        RequestManager.applyPortrait(holder.imgAvatar, R.drawable.default_avatar_person, dto.getCreatorAvatarUrl());
        holder.tvName.setText(dto.getCreatorNickName());
        // A post without a create time shows an empty time.
        holder.tvTime.setText(dto.getCreateTime() == null ? "" : DateUtils.formatTime(dto.getCreateTime().getTime(), activity));
        holder.tvSubject.setText(dto.getSubject());
        // The subject line is hidden when the subject is empty, so rows without one take no space
        // for it.
        holder.tvSubject.setVisibility(TextUtils.isEmpty(dto.getSubject()) ? View.GONE : View.VISIBLE);
        holder.tvTarget.setText(community);
        // The community is shown only when display is on and the community is non-empty.
        holder.tvTarget.setVisibility(targetDisplay && !TextUtils.isEmpty(community) ? View.VISIBLE : View.GONE);
        // Null counts are shown as 0.
        holder.tvLikeCount.setText(String.valueOf(dto.getLikeCount() == null ? 0 : dto.getLikeCount()));
        holder.tvCommentCount.setText(String.valueOf(dto.getChildCount() == null ? 0 : dto.getChildCount()));
        if (holder.contentView != null) {
            holder.contentView.bindData(post);
        }
    }

    /**
     * Caches a row's views; contentView is set in newView and kept while the row is recycled
     * within its view type.
     */
    private static class ViewHolder {
        final CircleImageView imgAvatar;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvSubject;
        final TextView tvTarget;
        final TextView tvLikeCount;
        final TextView tvCommentCount;
        final FrameLayout layoutContent;
        PostView contentView;

        ViewHolder(View view) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_display_name);
            tvTime = (TextView) view.findViewById(R.id.tv_display_time);
            tvSubject = (TextView) view.findViewById(R.id.tv_post_subject);
            tvTarget = (TextView) view.findViewById(R.id.tv_post_target);
            tvLikeCount = (TextView) view.findViewById(R.id.tv_like_count);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
            layoutContent = (FrameLayout) view.findViewById(R.id.layout_content);
        }
    }
}
