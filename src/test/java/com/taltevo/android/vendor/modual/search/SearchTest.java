/*
 * Runs the scene search against the stub platform server, which is started once for the whole
 * class. The first test routes to the search screen and waits for the scene's three search types.
 * It then searches "park" across all types, opens the full news list and taps its first hit,
 * checking each request's fields and each started intent along the way. The second test passes
 * five results straight to SearchActivity.groupByType. It checks that hits of the same type end up
 * together and that the groups keep the order in which each type first appears.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static com.taltevo.android.vendor.modual.servicealliance.YellowPageStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void standIn() {
        // Started once before all tests. Each test then sets up its own signed-in state.
        StubServers.start();
    }

    @Test
    public void searchesAllTypesThenMoreOfOneAndOpensAHit() {
        NewsStandIn.start();
        // The search/main route is mapped here so NewsStandIn.route can build an intent for it.
        Router.map("search/main", SearchActivity.class, null, new ExtraTypes());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, NewsStandIn.route("zl://search/main")).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView types = (RecyclerView) root.findViewById(R.id.recycler_category);
        await(() -> types.getAdapter().getItemCount() == 3);
        // The sceneToken comes from the scene that NewsStandIn.start set up.
        assertEquals("scene-3001", PlatformServer.lastCall("/ui/user/listSearchTypesByScene").fields.get("sceneToken"));

        EditText search = (EditText) root.findViewById(R.id.et_search);
        search.setText("park");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) root.findViewById(R.id.lv_result);
        await(() -> results.getAdapter().getCount() == 3);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/user/searchContentsByScene");
        assertEquals("park", call.fields.get("keyword"));
        // A search from the main box sends no content type, so every type is searched. Afterwards
        // the type list is hidden and the results show their type headings.
        assertNull(call.fields.get("searchContentType"));
        assertEquals(View.GONE, types.getVisibility());
        assertNotNull(findText(root, "News"));
        assertNotNull(findText(root, "Posts"));

        // The row at position 1 is drawn fresh with getView. Its more link starts the full list
        // for that row's type, news in this case.
        results.getAdapter().getView(1, null, results).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDetailsListActivity.class.getName(), more.getComponent().getClassName());
        SearchDetailsListActivity details = Robolectric.buildActivity(SearchDetailsListActivity.class, more).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_result);
        // The ListView's adapter also counts footer views, so the count is three hits plus the
        // footers.
        await(() -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount());
        call = PlatformServer.lastCall("/ui/user/searchContentsByScene");
        // This request is limited to the news type and keeps the same keyword.
        assertEquals("news", call.fields.get("searchContentType"));
        assertEquals("park", call.fields.get("keyword"));

        list.performItemClick(null, 0, 0);
        Intent news = shadowOf(details).getNextStartedActivity();
        assertEquals(NewsInDetailActivity.class.getName(), news.getComponent().getClassName());
        // The first hit opens the news detail with its token in the newsToken extra.
        assertEquals("news-5001", news.getStringExtra("newsToken"));
    }

    @Test
    public void groupsTheHitsOfATypeTogetherInTheOrderTheTypesFirstCome() {
        List<SearchResultDto> dtos = new ArrayList<>();
        // The types repeat out of order: news at 0 and 2, topic at 1 and 4, shop at 3.
        for (String type : new String[]{"news", "topic", "news", "shop", "topic"}) {
            SearchResultDto dto = new SearchResultDto();
            dto.setContentType(type);
            dtos.add(dto);
        }
        StringBuilder order = new StringBuilder();
        for (SearchResultDto dto : SearchActivity.groupByType(dtos)) {
            order.append(dto.getContentType()).append(' ');
        }
        // The expected order is the two news, then the two topics, then shop, following first
        // appearance. Each type is followed by a space, including the last.
        assertEquals("news news topic topic shop ", order.toString());
    }
}
