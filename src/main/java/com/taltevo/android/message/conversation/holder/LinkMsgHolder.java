/*
 * Fills the content container of a link row from either a RichLinkDTO or an InnerLinkBody, and
 * handles taps for rich links only.
 */
package com.taltevo.android.message.conversation.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.InnerLinkBody;

/**
 * Renders a link message: a rich link (title, cover and summary; a tap opens its url) or an in-app
 * link (its title).
 */
public class LinkMsgHolder extends OperableMsgHolder {

    /**
     * Kept as the container's tag so the link views are inflated and looked up only once per
     * container.
     */
    private static class ViewHolder {
        TextView title;
        ImageView cover;
        TextView content;
    }

    public LinkMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup layout) {
        ViewHolder holder = (ViewHolder) layout.getTag();
        if (holder == null) {
            View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.conversation_msg_holder_item_link, layout, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.message_item_link_title);
            holder.cover = (ImageView) view.findViewById(R.id.message_item_link_cover);
            holder.content = (TextView) view.findViewById(R.id.message_item_link_content);
            layout.addView(view);
            layout.setTag(holder);
        }
        // Any body that is not a RichLinkDTO is taken to be an InnerLinkBody.
        if (generalMsg.body instanceof RichLinkDTO) {
            RichLinkDTO link = (RichLinkDTO) generalMsg.body;
            holder.title.setText(link.getTitle());
            holder.content.setText(link.getContent());
            // An empty summary hides its line rather than leaving a blank gap.
            holder.content.setVisibility(TextUtils.isEmpty(link.getContent()) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(link.getCoverUrl())) {
                holder.cover.setVisibility(View.GONE);
            } else {
                // Set visible again because a reused container may have hidden the cover for an
                // earlier row.
                holder.cover.setVisibility(View.VISIBLE);
                Glide.with(getContext().getApplicationContext()).load(link.getCoverUrl()).into(holder.cover);
            }
        } else {
            // An in-app link shows only its title, so both the summary and the cover are hidden in
            // case a recycled container still shows them from a rich link.
            holder.title.setText(((InnerLinkBody) generalMsg.body).getTitle());
            holder.content.setVisibility(View.GONE);
            holder.cover.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup layout) {
        // Taps on an in-app link, and on a rich link without an action url, do nothing.
        if (generalMsg.body instanceof RichLinkDTO) {
            String url = ((RichLinkDTO) generalMsg.body).getActionUrl();
            if (!TextUtils.isEmpty(url)) {
                UrlHandler.redirect(getContext(), url);
            }
        }
    }
}
