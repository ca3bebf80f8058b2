/*
 * Copies the launching intent's extras into a SurveyActivity when ARouter's inject runs on it:
 * "qualified_survey" goes into qualified and "financeurl" into financeurl.
 */
package com.box.lib_award.view.survey;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the survey page's fields from the launching intent; an absent key keeps the field.
 */
public class SurveyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SurveyActivity substitute = (SurveyActivity)target;
    // The key follows the @Autowired name rather than the field name. A missing bundle or key
    // leaves the field as it was.
    substitute.qualified = substitute.getIntent().getExtras() == null ? substitute.qualified : substitute.getIntent().getExtras().getString("qualified_survey", substitute.qualified);
    substitute.financeurl = substitute.getIntent().getExtras() == null ? substitute.financeurl : substitute.getIntent().getExtras().getString("financeurl", substitute.financeurl);
  }
}
