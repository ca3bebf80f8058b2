/*
 * Fills AdWebActivity's adBean from the "splash_ad" string extra, which the SerializationService
 * found through ARouter parses into a RozAdBean. With no such service the field keeps its value
 * and only an error is logged.
 */
package com.box.lib_mkit_advertise.views;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

public class AdWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdWebActivity substitute = (AdWebActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full RozAdBean type to parseObject at run
      // time.
      substitute.adBean = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'adBean' in class 'AdWebActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
