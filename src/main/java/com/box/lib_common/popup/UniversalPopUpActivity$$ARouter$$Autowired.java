/*
 * Copies the launching intent's extras into UniversalPopUpActivity's five String fields, each
 * under a key spelled like its field; the activity's ARouter inject call runs it. With no extras,
 * or a missing key, a field keeps the value it already has.
 */
package com.box.lib_common.popup;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UniversalPopUpActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UniversalPopUpActivity substitute = (UniversalPopUpActivity)target;
    // Sets the activity's field directly, which needs the fields public; the current value is
    // passed to getString as its default.
    substitute.imgUrl = substitute.getIntent().getExtras() == null ? substitute.imgUrl : substitute.getIntent().getExtras().getString("imgUrl", substitute.imgUrl);
    substitute.jumpUrl = substitute.getIntent().getExtras() == null ? substitute.jumpUrl : substitute.getIntent().getExtras().getString("jumpUrl", substitute.jumpUrl);
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.bgcolor = substitute.getIntent().getExtras() == null ? substitute.bgcolor : substitute.getIntent().getExtras().getString("bgcolor", substitute.bgcolor);
  }
}
