package com.velrirex.daidai.mvp.contract2;

import com.velrirex.daidai.bean.PdHomeBean;

/**
 * Interface for views that display the full result of section data (items + params + sections).
 */
public interface SectionView {
    /**
     * Same as FilterView's result, plus a list of BbsSectionBean sections.
     */
    void showFullResult(java.util.List<PdHomeBean.DataBeanX.DataBean> beans, PdHomeBean.DataBeanX.ParamsDictBean params, java.util.List<PdHomeBean.BbsSectionBean> sections);
}
