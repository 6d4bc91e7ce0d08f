/*
 * Shows an image message's picture inside the content container that OperableMsgHolder supplies,
 * and opens the full-screen viewer when it is tapped.
 */
package com.taltevo.android.message.conversation.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.rest.messaging.ImageBody;

/**
 * Renders an image message (the uploaded picture, or the local file of one sent from this device);
 * a tap shows it full screen.
 */
public class ImageMsgHolder extends OperableMsgHolder {

    public ImageMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup layout) {
        // The ImageView is inflated once per container and kept as its tag, so a reused container
        // finds it there instead of adding a second one.
        ImageView imageView = (ImageView) layout.getTag();
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(layout.getContext()).inflate(R.layout.conversation_msg_holder_item_image, layout, false);
            layout.addView(imageView);
            layout.setTag(imageView);
        }
        // The body must be an ImageBody; any other body type would fail this cast.
        String url = ((ImageBody) generalMsg.body).getUrl();
        if (TextUtils.isEmpty(url)) {
            // An empty url still goes through Glide, so that a request left over from a recycled
            // row is replaced and cannot load an older picture into this view; the grey
            // placeholder is then shown.
            Glide.with(getContext().getApplicationContext()).load((String) null).placeholder(R.drawable.bg_default_grey).into(imageView);
            imageView.setImageResource(R.drawable.bg_default_grey);
            return;
        }
        // Glide takes both an http url and a local path.
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(R.drawable.bg_default_grey).into(imageView);
    }

    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup layout) {
        String url = ((ImageBody) generalMsg.body).getUrl();
        // With no url, a tap does nothing.
        if (!TextUtils.isEmpty(url)) {
            ImageViewerActivity.activeActivity(getContext(), url);
        }
    }
}
