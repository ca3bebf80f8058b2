package com.box.module_pgc.view;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The article screen of feed rows and pushes; it takes the same extras as ArticleDetail and shows
 * the article the same way.
 */
@Route(path = "/pgc/activity/ArticleDetailNew")
public class ArticleDetailActivityNew extends ArticleDetailActivity {
}
