package com.box.lib_award.helper;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;

import rx.functions.Func1;

/**
 * Hands each entity to JsPreloader together with the captured context and passes it on unchanged.
 */
public final class ContextEntityFunc implements Func1<BaseEntity, BaseEntity> {

  public final Context context;

  public ContextEntityFunc(Context context) {

    this.context = context;
  }

  @Override
  public BaseEntity call(BaseEntity entity) {
    JsPreloader.cacheJsFiles(context,entity);
    return entity;
  }
}
