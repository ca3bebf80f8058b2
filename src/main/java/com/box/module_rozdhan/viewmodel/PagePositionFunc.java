/*
 * Rx map step for the guide popup request. It writes the stored page position into the
 * AwardPopBean of the response entity and returns that same entity, changed in place.
 */
package com.box.module_rozdhan.viewmodel;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardPopBean;

import rx.functions.Func1;

/**
 * 为引导弹窗数据写入所在页面位置
 */
public final class PagePositionFunc implements Func1 {
    public final int pagePosition;

    public PagePositionFunc(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    @Override
    public final Object call(Object obj) {
        int position = this.pagePosition;
        BaseEntity baseEntity = (BaseEntity) obj;
        ((AwardPopBean) baseEntity.getData()).setPagePosition(position);
        return baseEntity;
    }
}
