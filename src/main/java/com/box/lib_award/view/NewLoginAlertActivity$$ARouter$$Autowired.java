/*
 * Copies the imgUrl, cancelText and confirmText extras of the launch Intent into the
 * NewLoginAlertActivity fields of the same names on inject.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the login guide's picture and button texts from the launching intent; an absent key
 * keeps the field.
 */
public class NewLoginAlertActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewLoginAlertActivity substitute = (NewLoginAlertActivity)target;
    // getExtras is read again and null-checked for each field. When it is null, or a key is
    // absent, the field keeps its earlier value, which is null on a fresh activity, and a null
    // label then shows as empty text.
    substitute.imgUrl = substitute.getIntent().getExtras() == null ? substitute.imgUrl : substitute.getIntent().getExtras().getString("imgUrl", substitute.imgUrl);
    substitute.cancelText = substitute.getIntent().getExtras() == null ? substitute.cancelText : substitute.getIntent().getExtras().getString("cancelText", substitute.cancelText);
    substitute.confirmText = substitute.getIntent().getExtras() == null ? substitute.confirmText : substitute.getIntent().getExtras().getString("confirmText", substitute.confirmText);
  }
}
