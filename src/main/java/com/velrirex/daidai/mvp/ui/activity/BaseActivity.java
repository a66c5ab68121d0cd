/*
 * Base for the app's screens: sets a translucent status bar with dark icons and enables
 * swipe-to-go-back from the left edge. It reports page start and end to TCAgent analytics on
 * resume and pause. It also adds slide animations to every startActivity and finish that passes
 * through it.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.widget.statusbar.StatusBarUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity基类
 *
 */

public class BaseActivity extends SwipeBackActivity {

    /**
     * 侧滑返回view
     */
    public SwipeBackLayout swipeBackLayout;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before subclasses call setContentView.
        StatusBarUtils.setTranslucent(this);
        //暗黑色模式
        StatusBarUtils.statusBarDarkMode(this, true);

        // 初始化返回后退view
        swipeBackLayout = getSwipeBackLayout();
        // 设置可以滑动的区域
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    /**
     * Shows the screen over the status bar when true, below it when false.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Reports the activity that MyApp gives as current, under this subclass's simple name;
        // onPause ends the same name.
        TCAgent.onPageStart(MyApp.getInstance().getCurrentActivity(), getClass().getSimpleName());
    }

    @Override protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(MyApp.getInstance().getCurrentActivity(), getClass().getSimpleName());
    }

    @Override public void finish() {
        super.finish();
        // overridePendingTransition takes effect only right after finish or startActivity, so each
        // transition call follows its super call.
        applyCloseTransition();//便捷调用动画
    }

    @Override public void startActivity(Intent intent) {
        super.startActivity(intent);
        applyOpenTransition();
    }

    /**
     * Slides the new screen in from the right while this one leaves to the left; the close
     * transition mirrors this.
     */
    protected void applyOpenTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void applyCloseTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
