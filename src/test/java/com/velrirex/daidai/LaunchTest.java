/*
 * Checks where the launch screen sends the user. With no signed-in user it starts the login
 * screen; after signIn it starts the main screen, whose bottom bar must show five tab titles in a
 * fixed order. launch builds LaunchActivity, waits until it has started another activity, and
 * returns that intent. collectTexts walks the bar's view tree to gather its labels.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LaunchTest extends AppTestCase {

    private Intent launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The next screen is started asynchronously. peek waits without consuming the intent, so
        // the get that follows still returns it.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void withNoUserTheAppOpensTheLoginScreen() {
        assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserReachesTheMainScreenWithTheConfiguredTabs() {
        signIn("13800000001");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building the main screen from the very intent the launch screen started gives it the
        // same extras it would get in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        List<String> titles = new ArrayList<>();
        collectTexts(bar, titles);
        assertEquals("[首页, 贷款, 资讯, 社区, 我的]", titles.toString());
    }

    /**
     * Depth-first in child order, so the titles come out in layout order. Every TextView,
     * including subclasses such as Button, adds its text. Views that are neither TextViews nor
     * groups are skipped.
     */
    private static void collectTexts(ViewGroup group, List<String> into) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                into.add(((TextView) group.getChildAt(i)).getText().toString());
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collectTexts((ViewGroup) group.getChildAt(i), into);
            }
        }
    }
}
