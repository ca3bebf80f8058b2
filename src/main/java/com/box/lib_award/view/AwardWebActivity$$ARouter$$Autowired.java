/*
 * Copies launch-intent extras into the web page's fields, keeping each field's current value when
 * its key is absent. The string fields are read only when the extras bundle exists, and the int
 * fields read from the intent directly.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the award web page's fields from the launching intent; an absent key keeps the field.
 */
public class AwardWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AwardWebActivity substitute = (AwardWebActivity)target;
    // With no extras bundle at all, each string field keeps its current value instead of failing
    // on null.
    substitute.mAwardUrl = substitute.getIntent().getExtras() == null ? substitute.mAwardUrl : substitute.getIntent().getExtras().getString("mAwardUrl", substitute.mAwardUrl);
    substitute.mPageName = substitute.getIntent().getExtras() == null ? substitute.mPageName : substitute.getIntent().getExtras().getString("mPageName", substitute.mPageName);
    substitute.flagForm = substitute.getIntent().getExtras() == null ? substitute.flagForm : substitute.getIntent().getExtras().getString("flagForm", substitute.flagForm);
    // getIntExtra already falls back to the given default, so the int fields need no bundle check.
    substitute.ptype = substitute.getIntent().getIntExtra("ptype", substitute.ptype);
    substitute.atype = substitute.getIntent().getIntExtra("atype", substitute.atype);
    // The extra key is "qrParameter", not the field's name.
    substitute.mQRParameter = substitute.getIntent().getExtras() == null ? substitute.mQRParameter : substitute.getIntent().getExtras().getString("qrParameter", substitute.mQRParameter);
  }
}
