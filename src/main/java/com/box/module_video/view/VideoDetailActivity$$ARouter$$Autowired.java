/*
 * Fills VideoDetailActivity's mVideo from the intent's "video" extra when ARouter.inject runs,
 * parsing that JSON string back into a NewsFeedItem with the app's SerializationService.
 */
package com.box.module_video.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * Parses the video item from VideoDetailActivity's "video" extra (JSON from withObject).
 */
public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    // Without a SerializationService, mVideo is left unset and only an error is logged; the
    // activity then sees null and shows its failure text.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the generic type NewsFeedItem through to the
      // parser.
      substitute.mVideo = serializationService.parseObject(substitute.getIntent().getStringExtra("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mVideo' in class 'VideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
