/*
 * Copies three values from an AdWebFragment's argument Bundle into its fields. Each field keeps
 * its current value when its key is absent.
 */
package com.box.lib_game.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AdWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdWebFragment substitute = (AdWebFragment)target;
    // getArguments is used without a check, so inject needs a fragment whose arguments are set.
    substitute.loadUrl = substitute.getArguments().getString("loadUrl", substitute.loadUrl);
    substitute.flagForm = substitute.getArguments().getInt("flagForm", substitute.flagForm);
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
  }
}
