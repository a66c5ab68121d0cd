package com.velrirex.daidai.mvp.contract2;

import android.content.Context;

import com.velrirex.daidai.bean.EveryDayTaskBean;

/**
 * Interface for views that display daily task data and show loading states.
 */
public interface TaskView {
    /**
     * Same showLoading/hideLoading pair as ActivityLoadingView, but exposes a Context instead.
     */
    void showLoading();
    void showTaskList(EveryDayTaskBean data);
    void hideLoading();
    Context getContext();
}
