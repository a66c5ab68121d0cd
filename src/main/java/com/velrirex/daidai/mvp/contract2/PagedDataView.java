package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.PdHomeBean;

/**
 * Interface for views that display paged/filtered data lists.
 */
public interface PagedDataView {
    /**
     * Items are the nested DataBean list from PdHomeBean's DataBeanX.
     */
    void showHomeList(java.util.List<PdHomeBean.DataBeanX.DataBean> beans);
    /**
     * Same item type as showHomeList, plus the ParamsDictBean passed alongside.
     */
    void showFilteredList(java.util.List<PdHomeBean.DataBeanX.DataBean> beans, PdHomeBean.DataBeanX.ParamsDictBean params);
}
