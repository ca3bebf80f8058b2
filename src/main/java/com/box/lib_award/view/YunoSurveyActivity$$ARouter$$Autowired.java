package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the Yuno survey page's rate from the launching intent; an absent key keeps the field.
 */
public class YunoSurveyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YunoSurveyActivity substitute = (YunoSurveyActivity)target;
    substitute.rate = substitute.getIntent().getExtras() == null ? substitute.rate : substitute.getIntent().getExtras().getString("rate", substitute.rate);
  }
}
