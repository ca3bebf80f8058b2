/*
 * Copies intent extras into the location, loginStatus and loginType fields of the activity passed
 * to inject. When an extra is missing, the field keeps the value it already held. loginStatus
 * arrives as a string and becomes an object only through the SerializationService looked up via
 * ARouter.
 */
package com.box.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.LoginStatus;

public class HappyBoxLoginAwardActivtiy$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HappyBoxLoginAwardActivtiy substitute = (HappyBoxLoginAwardActivtiy)target;
    // getExtras() can be null when the intent carries no extras, so the lookup is skipped and
    // location keeps its value.
    substitute.location = substitute.getIntent().getExtras() == null ? substitute.location : substitute.getIntent().getExtras().getString("location", substitute.location);
    if (null != serializationService) {
      substitute.loginStatus = serializationService.parseObject(substitute.getIntent().getStringExtra("loginStatus"), new TypeWrapper<LoginStatus>(){}.getType());
    } else {
      // With no serialization service, loginStatus is left unchanged and only an error is logged.
      Log.e("ARouter::", "You want automatic inject the field 'loginStatus' in class 'HappyBoxLoginAwardActivtiy' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.loginType = substitute.getIntent().getIntExtra("loginType", substitute.loginType);
  }
}
