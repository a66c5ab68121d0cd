/*
 * Lets a caller pass a LevelBean to showLevel and otherwise reach the screen's widgets directly:
 * two lists, three text views, an action button and a progress layout, plus the Activity.
 */
package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrirex.daidai.bean.LevelBean;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Interface for views that display level information (LevelBean).
 */
public interface LevelView {
    void showLevel(LevelBean levelBean);
    Activity getActivity();
    ListView getLevelList();
    ListView getHistoryList();
    TextView getTitleText();
    TextView getSubtitleText();
    Button getActionButton();
    TextView getFooterText();
    ProgressLinearLayout getProgressLayout();
}
