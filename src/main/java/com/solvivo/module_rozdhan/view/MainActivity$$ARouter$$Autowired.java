/*
 * Fills a MainActivity's route fields from its launching Intent when ARouter's inject reaches this
 * class. The two string extras are copied as they are. The splash_ad extra is a string that is
 * parsed into a RozAdBean by whatever SerializationService ARouter resolves.
 */
package com.solvivo.module_rozdhan.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.adKey = substitute.getIntent().getStringExtra("ad_key");
    substitute.mQRParameter = substitute.getIntent().getStringExtra("qrParameter");
    // With no SerializationService registered, openAdItem keeps its earlier value, which is null
    // for a new activity, and only an error is logged.
    if (null != serializationService) {
      substitute.openAdItem = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'openAdItem' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
