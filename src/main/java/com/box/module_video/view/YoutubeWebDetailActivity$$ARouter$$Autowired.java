/*
 * Fills YoutubeWebDetailActivity's video field from the intent's "video" extra when ARouter.inject
 * runs, parsing that JSON string into a NewsFeedItem with the app's SerializationService.
 */
package com.box.module_video.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * Parses the item from YoutubeWebDetailActivity's "video" extra (JSON from withObject).
 */
public class YoutubeWebDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YoutubeWebDetailActivity substitute = (YoutubeWebDetailActivity)target;
    // Without a SerializationService, video stays null and only an error is logged; the activity
    // then queries nothing and its web view stays blank.
    if (null != serializationService) {
      substitute.video = serializationService.parseObject(substitute.getIntent().getStringExtra("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'video' in class 'YoutubeWebDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
