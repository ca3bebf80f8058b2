/*
 * Fills ShowVideoDetailActivity's show field from its launch intent by handing the "show" string
 * extra to ARouter's SerializationService, which parses it into a NewsFeedItem.
 */
package com.box.module_show.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * Parses the short video from ShowVideoDetailActivity's "show" extra (JSON from withObject).
 */
public class ShowVideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject. With none registered, show keeps its old value and
    // only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowVideoDetailActivity substitute = (ShowVideoDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries NewsFeedItem as the full target type into
      // parseObject.
      substitute.show = serializationService.parseObject(substitute.getIntent().getStringExtra("show"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'show' in class 'ShowVideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
