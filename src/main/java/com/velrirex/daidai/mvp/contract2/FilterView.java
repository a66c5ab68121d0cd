package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.PdHomeBean;

/**
 * Interface for views that display filtered data results.
 */
public interface FilterView {
    /**
     * Same item list and ParamsDictBean pair as PagedDataView.showFilteredList.
     */
    void showFilterResult(java.util.List<PdHomeBean.DataBeanX.DataBean> beans, PdHomeBean.DataBeanX.ParamsDictBean params);
}
