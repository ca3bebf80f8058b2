/*
 * Run through ARouter's inject, it reads the "news" extra, a JSON string, and parses it into a
 * NewsFeedItem for the activity's news field.
 */
package com.box.module_pgc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * Copies the article screen's intent extras into its fields (ArticleDetailActivityNew inherits
 * them): the item it opens with, from the JSON of withObject.
 */
public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailActivity substitute = (ArticleDetailActivity)target;
    if (null != serializationService) {
      substitute.news = serializationService.parseObject(substitute.getIntent().getStringExtra("news"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'news' in class 'ArticleDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
