/*
 * Robolectric tests of rules that need no screen, each checked with small hand-built DTOs.
 * Post.wrap turns a PostDTO into content and embed view codes, based on its text, its image
 * attachments, its embedded app id and its media flag. PostCache keeps the rows of each post list
 * under that list's api key, read back through the cache content provider. ScopeFilterView.pick
 * and group work on a flat list of topic filters that are linked by parentId.
 */
package com.taltevo.android.forum;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.vendor.main.view.ScopeFilterView;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.taltevo.rest.ui.forum.MediaDisplayFlag;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the post screens rest on: how a post is laid out, how the post lists are kept, which topic filter the
 * info flow shows and how the scope choice groups them.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    /**
     * Builds a post in forum 4001 with the given number of image attachments, each with its own
     * URL; embeddedAppId may be null, for no embedded app.
     */
    private static PostDTO post(long id, String content, int images, Long embeddedAppId) {
        PostDTO dto = new PostDTO();
        dto.setId(id);
        dto.setForumId(4001L);
        dto.setContent(content);
        List<AttachmentDTO> attachments = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentType("image");
            attachment.setContentUrl("http://127.0.0.1:8060/files/" + i);
            attachments.add(attachment);
        }
        dto.setAttachments(attachments);
        dto.setEmbeddedAppId(embeddedAppId);
        return dto;
    }

    @Test
    public void aPostIsLaidOutByItsTextPicturesAndEmbeddedApp() {
        // Text "hi" with one image gives TXT_IMG, and embedded app 14 gives the POLL embed code.
        Post textAndPicture = Post.wrap(post(1, "hi", 1, 14L));
        assertEquals(PostContentViewType.TXT_IMG.getCode(), textAndPicture.getContentViewType());
        assertEquals(PostEmbedViewType.POLL.getCode(), textAndPicture.getEmbedViewType());
        // Content " " with three images gives IMGS, so text that is only whitespace does not count
        // as text here.
        assertEquals(PostContentViewType.IMGS.getCode(), Post.wrap(post(2, " ", 3, null)).getContentViewType());

        PostDTO hidden = post(3, "hi", 2, null);
        // With the media flag set to NO, the two images are ignored and the layout falls back to
        // plain TXT.
        hidden.setMediaDisplayFlag(MediaDisplayFlag.NO.getCode());
        assertEquals(PostContentViewType.TXT.getCode(), Post.wrap(hidden).getContentViewType());
    }

    @Test
    public void aListsFirstPageReplacesItsCachedPostsAndLaterPagesAddToThem() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Two posts written as list-a's first page, plus one added as a later page, give three
        // rows; list-b's write must not touch list-a.
        PostCache.updateAll(context, "list-a", Arrays.asList(post(11, "a", 0, null), post(12, "b", 1, null)));
        PostCache.incrementUpdate(context, "list-a", Collections.singletonList(post(13, "c", 0, null)));
        PostCache.updateAll(context, "list-b", Collections.singletonList(post(21, "d", 0, null)));
        assertEquals(3, count(context, "list-a"));

        // A new first page for list-a drops all three earlier rows and leaves only post 14, while
        // list-b keeps its one row.
        PostCache.updateAll(context, "list-a", Collections.singletonList(post(14, "e", 0, null)));
        assertEquals(1, count(context, "list-a"));
        assertEquals(1, count(context, "list-b"));
        assertEquals("e", PostCache.getById(context, 14L).getContent());
        // deleteItem takes the forum id first and the post id second; after it, getById finds
        // nothing.
        PostCache.deleteItem(context, 4001L, 14L);
        assertNull(PostCache.getById(context, 14L));
    }

    /**
     * Counts the cached rows of one list by querying the cache provider on the api key column;
     * try-with-resources closes the cursor.
     */
    private static int count(android.content.Context context, String apiKey) {
        try (Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION,
                PostCache.KEY_API_KEY + " = ?", new String[]{apiKey}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Builds a topic filter named "f" plus its id; the leaf and default arguments are stored as
     * byte flags, 1 or 0.
     */
    private static TopicFilterDTO filter(long id, Long parentId, int leaf, int byDefault) {
        TopicFilterDTO dto = new TopicFilterDTO();
        dto.setId(id);
        dto.setParentId(parentId);
        dto.setName("f" + id);
        dto.setLeafFlag((byte) leaf);
        dto.setDefaultFlag((byte) byDefault);
        return dto;
    }

    @Test
    public void theInfoFlowKeepsItsScopeElseTakesTheDefaultLeaf() {
        // Filter 1 is a top-level leaf; 100 is a top-level non-leaf marked default; 101 (default)
        // and 102 are leaves under 100.
        List<TopicFilterDTO> filters = Arrays.asList(filter(1, null, 1, 0), filter(100, null, 0, 1),
                filter(101, 100L, 1, 1), filter(102, 100L, 1, 0));
        // With no current choice, the result is 101, the default leaf; 100 is also default but is
        // not a leaf.
        assertEquals(101L, (long) ScopeFilterView.pick(filters, null).getId());
        // A current choice that is in the list, 102, is kept.
        assertEquals(102L, (long) ScopeFilterView.pick(filters, filter(102, 100L, 1, 0)).getId());
        // A current choice that is not in the list, 999, falls back to the default leaf, 101.
        assertEquals(101L, (long) ScopeFilterView.pick(filters, filter(999, null, 1, 0)).getId());

        // Grouping gives two groups: the lone top-level leaf 1, then parent 100 followed by its
        // children 101 and 102 in list order.
        List<List<TopicFilterDTO>> groups = ScopeFilterView.group(filters);
        assertEquals(2, groups.size());
        assertEquals(1L, (long) groups.get(0).get(0).getId());
        assertEquals(Arrays.asList(100L, 101L, 102L), Arrays.asList(groups.get(1).get(0).getId(), groups.get(1).get(1).getId(),
                groups.get(1).get(2).getId()));
    }
}
