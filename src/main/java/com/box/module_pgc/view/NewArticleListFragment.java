package com.box.module_pgc.view;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The article feed of a channel under its newer route; it takes the same extras as ArticleList
 * and shows the same list.
 */
@Route(path = "/pgc/fragment/news/NewArticleList")
public class NewArticleListFragment extends ArticleListFragment {
}
