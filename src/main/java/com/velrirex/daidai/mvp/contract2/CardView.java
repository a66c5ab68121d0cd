package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.CardBean;

/**
 * Interface for views that display card data.
 */
public interface CardView {
    /**
     * showCount takes a plain int, separate from the list passed to showCards.
     */
    void showCards(java.util.List<CardBean.DataBean> beans);
    void showCount(int count);
    void showEmpty();
    void hideEmpty();
}
