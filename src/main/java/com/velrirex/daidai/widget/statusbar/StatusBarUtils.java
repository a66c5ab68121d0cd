/*
 * Sets how an activity's status bar looks: setTranslucent makes the bar transparent and
 * statusBarDarkMode switches its icons between dark and light. Each call leaves the window
 * unchanged on platform levels below its check.
 */
package com.velrirex.daidai.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of the screens.
 */
public class StatusBarUtils {

    /**
     * Makes the status bar transparent, so the window background shows through it. The content
     * still starts below the status bar.
     */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS would lay the system's own scrim over the bar.
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            // So both flags change before the colour is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * dark true draws the status bar icons and text dark, for a light background.
     */
    public static void statusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The current flags are read and one bit is flipped, so other system UI flags set
            // elsewhere survive. For example, flags 0x400 with dark true become 0x2400, and back
            // to 0x400 with dark false.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
