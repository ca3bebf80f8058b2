/*
 * Copies the qrParameter extra of the launch Intent into MoneyByWalkingActivity.mQRParameter when
 * inject runs.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the walking page's qrParameter from the launching intent; an absent key keeps the field.
 */
public class MoneyByWalkingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MoneyByWalkingActivity substitute = (MoneyByWalkingActivity)target;
    // getExtras is checked first because the Bundle may be absent. An intent without extras, or
    // extras without the key, leaves mQRParameter at its previous value, which is null on a fresh
    // activity.
    substitute.mQRParameter = substitute.getIntent().getExtras() == null ? substitute.mQRParameter : substitute.getIntent().getExtras().getString("qrParameter", substitute.mQRParameter);
  }
}
