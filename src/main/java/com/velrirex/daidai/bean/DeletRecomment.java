/*
 * Pairs a product item from PdHomeBean with a checked flag. The constructor sets both public
 * fields, and isCheck can be changed afterwards.
 */
package com.velrirex.daidai.bean;

/**
 * One recommended product in the result list, with whether the user keeps it checked.
 */
public class DeletRecomment {

    public boolean isCheck;
    public PdHomeBean.DataBeanX.DataBean dataBean;

    public DeletRecomment(boolean isCheck, PdHomeBean.DataBeanX.DataBean dataBean) {
        this.isCheck = isCheck;
        this.dataBean = dataBean;
    }
}
