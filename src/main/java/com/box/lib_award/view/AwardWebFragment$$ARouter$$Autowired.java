/*
 * Copies routing arguments into AwardWebFragment fields each time inject runs. Plain values come
 * straight from the arguments Bundle, with the field's current value as the fallback. The object
 * field is parsed by the router's SerializationService, which is looked up again on every call.
 */
package com.box.lib_award.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the earn tab's fields from the fragment's arguments; an absent key keeps the field. The
 * arguments bundle must be set before inject.
 */
public class AwardWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AwardWebFragment substitute = (AwardWebFragment)target;
    substitute.flagForm = substitute.getArguments().getInt("flagForm", substitute.flagForm);
    // With no SerializationService registered, object keeps its value and only an error is logged.
    // With one registered, a missing "object" key reaches parseObject as a null string.
    if (null != serializationService) {
      substitute.object = serializationService.parseObject(substitute.getArguments().getString("object"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'object' in class 'AwardWebFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.location = substitute.getArguments().getString("location", substitute.location);
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
  }
}
