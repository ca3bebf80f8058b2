package com.box.module_pgc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.channel.ChannelItem;

import java.util.List;

/**
 * Parses the two channel lists from ChannelSelectActivity's intent extras (JSON from
 * withObject); without a SerializationService the fields stay as they are.
 */
public class ChannelSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelSelectActivity substitute = (ChannelSelectActivity)target;
    if (null != serializationService) {
      substitute.mMyChannels = serializationService.parseObject(substitute.getIntent().getStringExtra("my_channel"), new TypeWrapper<List<ChannelItem>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mMyChannels' in class 'ChannelSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.mOtherChannels = serializationService.parseObject(substitute.getIntent().getStringExtra("other_channel"), new TypeWrapper<List<ChannelItem>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mOtherChannels' in class 'ChannelSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
