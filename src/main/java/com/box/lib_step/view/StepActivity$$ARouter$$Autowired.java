/*
 * Runs when StepActivity hands itself to ARouter's inject.
 */
package com.box.lib_step.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills StepActivity's qrParameter from the launching intent; an absent key keeps the field.
 */
public class StepActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StepActivity substitute = (StepActivity)target;
    // getExtras() is null when the intent has no extras, so that case is tested first. Otherwise
    // getString's default argument returns the current mQRParameter for a missing key.
    substitute.mQRParameter = substitute.getIntent().getExtras() == null ? substitute.mQRParameter : substitute.getIntent().getExtras().getString("qrParameter", substitute.mQRParameter);
  }
}
