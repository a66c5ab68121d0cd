package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.CardBean;

/**
 * Interface for views that display card data.
 */
public interface CardView {
    /**
     * showFilterPopup takes the index of a filter tab, separate from the list passed to showCards.
     */
    void showCards(java.util.List<CardBean.DataBean> beans);
    void showFilterPopup(int index);
    void showLoading();
    void hideLoading();
}
