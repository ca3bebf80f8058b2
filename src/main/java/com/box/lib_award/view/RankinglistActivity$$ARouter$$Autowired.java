/*
 * Copies the todaySteps, rankPercent and rankyourself extras from the launch Intent into
 * RankinglistActivity on inject.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the ranking page's fields from the launching intent; an absent key keeps the field.
 */
public class RankinglistActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankinglistActivity substitute = (RankinglistActivity)target;
    // All three are read with getString, so a caller must put them as strings. The same null check
    // on getExtras guards each line, and an absent extra leaves the field unchanged, which is null
    // on a fresh activity and shows as -- on screen.
    substitute.todaySteps = substitute.getIntent().getExtras() == null ? substitute.todaySteps : substitute.getIntent().getExtras().getString("todaySteps", substitute.todaySteps);
    substitute.rankPercent = substitute.getIntent().getExtras() == null ? substitute.rankPercent : substitute.getIntent().getExtras().getString("rankPercent", substitute.rankPercent);
    substitute.rankyourself = substitute.getIntent().getExtras() == null ? substitute.rankyourself : substitute.getIntent().getExtras().getString("rankyourself", substitute.rankyourself);
  }
}
