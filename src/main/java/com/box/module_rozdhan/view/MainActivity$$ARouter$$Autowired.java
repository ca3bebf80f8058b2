/*
 * Fills MainActivity's injected fields from the intent that launched it. The two strings come from
 * the extras bundle and keep their current values when there are no extras or a key is missing.
 * openAdItem is parsed from the "splash_ad" string extra, but only when a SerializationService is
 * registered.
 */
package com.box.module_rozdhan.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // getString with a default returns the field's present value when the key is absent, so the
    // field is left as it was.
    substitute.adKey = substitute.getIntent().getExtras() == null ? substitute.adKey : substitute.getIntent().getExtras().getString("ad_key", substitute.adKey);
    substitute.mQRParameter = substitute.getIntent().getExtras() == null ? substitute.mQRParameter : substitute.getIntent().getExtras().getString("qrParameter", substitute.mQRParameter);
    // Enhance base type ,object or unsupport type field.
    if (null != serializationService) {
      // Without a SerializationService, openAdItem keeps its current value and only an error is
      // logged.
      substitute.openAdItem = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'openAdItem' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
