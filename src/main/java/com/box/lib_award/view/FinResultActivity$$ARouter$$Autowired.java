/*
 * Reads isQualified and financeurl from the activity's launch Intent into its fields, keeping each
 * field's current value when its extra is missing.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the survey result page's fields from the launching intent; an absent key keeps the field.
 */
public class FinResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FinResultActivity substitute = (FinResultActivity)target;
    // getBooleanExtra copes by itself with an intent that has no extras, so only the string below
    // needs the explicit null check on getExtras.
    substitute.isQualified = substitute.getIntent().getBooleanExtra("isQualified", substitute.isQualified);
    substitute.financeurl = substitute.getIntent().getExtras() == null ? substitute.financeurl : substitute.getIntent().getExtras().getString("financeurl", substitute.financeurl);
  }
}
