package com.taltevo.android.vendor.modual.newsflash;

import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;

/**
 * The news flashes of a category (route park-service/newsflash, with categoryId and displayName): the scene's news
 * of that category, listed as NewsListActivity lists them (/ui/news/listNewsByScene).
 */
public class NewsFlashListActivity extends NewsListActivity {
}
