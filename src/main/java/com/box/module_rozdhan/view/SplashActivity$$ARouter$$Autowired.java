/*
 * Turns the "pushData" intent extra, a serialized string, into a PushData on SplashActivity
 * through a SerializationService that ARouter looks up. ARouter.inject(this) in
 * SplashActivity.onCreate runs it.
 */
package com.box.module_rozdhan.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.PushData;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    // The service is looked up again on each inject call. Without one, pushData keeps its prior
    // value and only an error is logged.
    if (null != serializationService) {
      substitute.pushData = serializationService.parseObject(substitute.getIntent().getStringExtra("pushData"), new TypeWrapper<PushData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pushData' in class 'SplashActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
