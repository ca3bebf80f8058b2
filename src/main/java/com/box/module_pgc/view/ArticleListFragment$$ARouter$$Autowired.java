package com.box.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the fields from the fragment's arguments (NewArticleListFragment inherits them). Each key
 * that is absent keeps the field's current value.
 */
public class ArticleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleListFragment substitute = (ArticleListFragment)target;
    substitute.cid = substitute.getArguments().getString("cid", substitute.cid);
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad", substitute.forceLoad);
    substitute.cval = substitute.getArguments().getString("cval", substitute.cval);
  }
}
