/*
 * Routes a forum post to the screen that shows its detail, and passes on the default and feedback
 * forum ids from EntityHelper. gotoDetail does nothing when the post, its forum id or its id is
 * null. Embedded app 3 opens the activity detail screen, and embedded app 21 opens the web detail
 * screen when its link's content type is "create". Every other post, including a link whose JSON
 * fails to parse, falls through to the standard post detail screen.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostWebDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.link.LinkDTO;

public class ForumHelper {
    private static final String TAG = ForumHelper.class.getName();

    public static long getDefaultForumId() {
        return EntityHelper.getDefaultForumId();
    }

    public static long getFeedbackForumId() {
        return EntityHelper.getFeedbackForumId();
    }


    public static void gotoDetail(Activity activity, PostDTO postDTO) {
        if (postDTO == null) {
            return;
        }

        if (postDTO.getForumId() == null) {
            return;
        }

        if (postDTO.getId() == null) {
            return;
        }
        Long embeddedAppId = postDTO.getEmbeddedAppId();
        if (embeddedAppId != null) {
            // App 3 hands the raw embedded JSON to the activity detail screen without parsing it
            // here.
            if (embeddedAppId == 3L) {
                // 活动
                ActivityDetailActivity.actionActivity(activity, postDTO.getEmbeddedJson());
                return;
            }else if (embeddedAppId == 21L) {
                try {
                    // Any exception thrown in this block, from parsing or from reading the parsed
                    // result, is printed and control falls through to the standard detail screen
                    // below.
                    LinkDTO linkDTO = GsonHelper.fromJson(postDTO.getEmbeddedJson(), LinkDTO.class);
                    if(!Utils.isNullString(linkDTO.getContentType())
                            && linkDTO.getContentType().equals("create")){
                        PostWebDetailActivity.actionActivity(activity, postDTO.getForumId(), postDTO.getId());
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        PostDetailActivity.actionActivity(activity, postDTO.getForumId(), postDTO.getId());
    }

}
