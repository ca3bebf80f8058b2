/*
 * Copies launch-intent extras into a RozDhanNewLoginAwardActivity. location and loginType are read
 * directly, with each field's current value as the default. loginStatus is parsed from a string
 * extra through ARouter's SerializationService, which is looked up again on every inject call.
 */
package com.box.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.LoginStatus;

public class RozDhanNewLoginAwardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RozDhanNewLoginAwardActivity substitute = (RozDhanNewLoginAwardActivity)target;
    // getExtras() is checked first because Bundle.getString needs a Bundle; with no extras the
    // field keeps its existing value.
    substitute.location = substitute.getIntent().getExtras() == null ? substitute.location : substitute.getIntent().getExtras().getString("location", substitute.location);
    // Without a registered service, loginStatus stays unchanged.
    if (null != serializationService) {
      substitute.loginStatus = serializationService.parseObject(substitute.getIntent().getStringExtra("loginStatus"), new TypeWrapper<LoginStatus>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'loginStatus' in class 'RozDhanNewLoginAwardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.loginType = substitute.getIntent().getIntExtra("loginType", substitute.loginType);
  }
}
