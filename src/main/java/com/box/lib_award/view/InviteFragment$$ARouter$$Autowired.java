package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the invite tab's fields from the fragment's arguments; an absent key keeps the field. The
 * arguments bundle must be set before inject.
 */
public class InviteFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteFragment substitute = (InviteFragment)target;
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
    substitute.mPageName = substitute.getArguments().getString("mPageName", substitute.mPageName);
    substitute.flagForm = substitute.getArguments().getString("flagForm", substitute.flagForm);
    substitute.mAwardUrl = substitute.getArguments().getString("mAwardUrl", substitute.mAwardUrl);
  }
}
