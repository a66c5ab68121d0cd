package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.CardBean;
import com.velrirex.daidai.bean.PdHomeBean;

/**
 * Interface for views that display both home card data and home page data.
 */
public interface HomeView {
    /**
     * The token is read from the view; showCard and showHome take whole beans.
     */
    String getToken();
    void showCard(CardBean cardBean);
    void showHome(PdHomeBean pdHomeBean);
    void hideLoading();
    void refresh();
}
