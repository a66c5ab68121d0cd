package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.PdHomeBean;

/**
 * Interface for views that display a list of PdHome item beans.
 */
public interface ItemsView {
    /**
     * Takes the same DataBean item type used by PagedDataView and FilterView.
     */
    void showItems(java.util.List<PdHomeBean.DataBeanX.DataBean> beans);
}
