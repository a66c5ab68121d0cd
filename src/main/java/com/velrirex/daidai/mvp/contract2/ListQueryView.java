/*
 * Exposes the paging and filter inputs of a query (page index and size, keyword, category, sort
 * order) and its outcomes: showResult with three strings, or showEmpty and hideEmpty.
 */
package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

/**
 * Interface for views that support paginated search/select queries.
 */
public interface ListQueryView {
    void showResult(String bankName, String bankCard, String loanInfo);
    Activity getActivity();
    int getPageIndex();
    int getPageSize();
    void loadMore();
    void refresh();
    String getKeyword();
    String getCategory();
    String getSortOrder();
    void showEmpty();
    void hideEmpty();
}
