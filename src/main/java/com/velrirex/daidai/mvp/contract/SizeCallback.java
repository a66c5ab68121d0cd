/*
 * Declares loadNews, which takes a segment index and a page index.
 */
package com.velrirex.daidai.mvp.contract;

public interface SizeCallback {
    void loadNews(int segmentIndex, int pageIndex);
}
