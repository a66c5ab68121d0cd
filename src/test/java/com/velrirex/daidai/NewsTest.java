/*
 * Drives the news tab of the main screen under Robolectric. Each test signs in, lets the launch
 * screen hand over to MainActivity, and taps the bottom bar's third entry. Helpers then find a
 * segment's FirstPagerFragment among NewsTabFragment's child fragments and lay its RecyclerView
 * out at a fixed size so its rows exist to read. They can also tap the last row or send a
 * pull-down gesture. The tests check the server's segment tabs, paging until no news is left, the
 * retry of a failed page, opening an article, and the toast for an unknown segment.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.fragment.InformationFragment;
import com.velrirex.daidai.mvp.ui.fragment.NewsTabFragment;
import com.velrirex.daidai.mvp.ui.fragment.childpager.FirstPagerFragment;
import com.velrirex.daidai.standin.StandInServer;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.refreshview.XRefreshView;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NewsTest extends AppTestCase {

    /** Signs in, starts the app and taps the news tab of the main screen. */
    private MainActivity openNewsTab() {
        // Signing in first is what the wait below relies on: the launch screen must start another
        // activity, and that intent is used to build MainActivity.
        signIn("13800000010");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Index 2 is the third child of the bar, so this depends on the order of the bar's
        // children.
        bar.getChildAt(2).performClick();
        return main;
    }

    private static NewsTabFragment newsTab(MainActivity main) {
        // The fragment is looked up by its class name as tag; if it is not there, the cast passes
        // null and the next line throws.
        InformationFragment news = (InformationFragment) main.getSupportFragmentManager()
                .findFragmentByTag(InformationFragment.class.getName());
        return news.findChildFragment(NewsTabFragment.class);
    }

    /** The page of the segment with this index, once the tab has made it. */
    private static FirstPagerFragment page(MainActivity main, int index) {
        // The list lives outside the lambda so that a match found on one poll is still there after
        // await returns; polling stops at the first non-empty result, so get(0) is the first page
        // with that index.
        List<FirstPagerFragment> pages = new ArrayList<>();
        await(() -> {
            // Each poll runs 20 ms of main-looper work, so the tab's adapter can create its pages
            // and their loads can deliver between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : newsTab(main).getChildFragmentManager().getFragments()) {
                // The segment is matched through the "index" argument; a FirstPagerFragment made
                // without arguments would throw here.
                if (fragment instanceof FirstPagerFragment && fragment.getArguments().getInt("index") == index) {
                    pages.add((FirstPagerFragment) fragment);
                }
            }
            return !pages.isEmpty();
        });
        return pages.get(0);
    }

    /** The news titles the page's list shows (the banner row and the load-more row left out). */
    private static List<String> titles(Fragment page) {
        // The list is laid out afresh on every call so that its children match the adapter's
        // current data before they are read.
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_test_rv);
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view are skipped, so five news rows plus a banner row and a
            // footer row yield five titles.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static void layOut(View view) {
        // Exactly 480 px wide and up to 20000 px tall, so the viewport is tall enough for every
        // row of a few pages to be created, not only the first screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    private static View lastRow(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_test_rv);
        layOut(list);
        // The last child is the load-more row that the tests tap to ask for the next page; on an
        // empty list getChildAt(-1) gives null.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Drags the list down by a long way and lets go, as a user pulls to refresh. */
    private static void pullDown(Fragment page) {
        View refresh = page.getView().findViewById(R.id.xrefreshview);
        // Every event uses the same down and event time, so only the distance moved tells the view
        // how far it was pulled.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves to y = 150, 300, …, 900: six steps, 800 px below the touch-down point at y = 100.
        for (int y = 150; y <= 900; y += 150) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void theNewsTabHasOneTabPerSegmentFromTheServer() {
        MainActivity main = openNewsTab();
        TabLayout tabs = main.findViewById(R.id.tab);
        // The server answers with three segments, and the tabs follow its order.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("热点", tabs.getTabAt(0).getText().toString());
        assertEquals("贷款", tabs.getTabAt(1).getText().toString());
        assertEquals("信用卡", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void aSegmentPageShowsItsBannerAndNewsAndLoadsPagesUntilNoneAreLeft() {
        FirstPagerFragment page = page(openNewsTab(), 0);
        List<String> first = Arrays.asList("12月财新服务业PMI为53.9 创2014年8月以来最高增速", "央行同存备案新规出台 今年银行发行额度缩水成定局",
                "个人征信报告新版上线 逾期记录保留五年", "多家银行下调房贷利率 首套房贷款更容易", "消费金融公司规模扩大 年轻人借贷需理性");
        // The first page of segment 0 holds exactly these five titles in this order.
        await(() -> first.equals(titles(page)));
        View banner = page.getView().findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        lastRow(page).performClick();
        // Page two adds two items, so five become seven.
        await(() -> titles(page).size() == 7);
        assertEquals("年终奖如何理财 专家给出三点建议", titles(page).get(6));
        XRefreshView refresh = page.getView().findViewById(R.id.xrefreshview);
        // A third load brings nothing, so the view reports completion and the footer shows the
        // "load complete" text.
        lastRow(page).performClick();
        await(refresh::hasLoadCompleted);
        assertEquals(7, titles(page).size());
        assertEquals(main(page).getString(R.string.widget_load_more_complete),
                ((TextView) lastRow(page).findViewById(R.id.widget_refresh_text)).getText().toString());

        pullDown(page);
        // A pull-to-refresh clears the completed flag and puts back the first page, and paging
        // starts over, so the next tap again gives seven titles.
        await(() -> !refresh.hasLoadCompleted() && first.equals(titles(page)));
        lastRow(page).performClick();
        await(() -> titles(page).size() == 7);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPageThatFailsToLoadIsAskedForAgainByTheNextLoadMore() {
        FirstPagerFragment page = page(openNewsTab(), 0);
        await(() -> titles(page).size() == 5);
        // The server's route table is swapped for one answering 503 with a message. Map.put
        // returns the old route, and the finally block restores it so later steps get real pages.
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) HomeTest.field(server, "routes");
        StandInServer.Route news = routes.put("api/news/home", call -> StandInServer.Reply.error(503, "网络不给力"));
        try {
            lastRow(page).performClick();
            // The error body's message reaches the user as a toast.
            await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            routes.put("api/news/home", news);
        }
        // Once the route is restored, the next tap yields the seventh title again, so the failed
        // request did not advance the page counter.
        lastRow(page).performClick();
        await(() -> titles(page).size() == 7);
        assertEquals("年终奖如何理财 专家给出三点建议", titles(page).get(6));
    }

    private static FragmentActivity main(Fragment page) {
        return page.getActivity();
    }

    @Test
    public void aNewsItemOpensItsPage() {
        MainActivity main = openNewsTab();
        FirstPagerFragment page = page(main, 1);
        // Segment 1 holds three news items.
        await(() -> titles(page).size() == 3);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_test_rv);
        // Child 2 counts every row, including any banner row; the expected URL and name below pin
        // which item that is.
        list.getChildAt(2).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.example/article/9", article.getStringExtra(AppUtils.PRODUCT_URL_KEY));
        assertEquals("贷款被拒的五个常见原因", article.getStringExtra(AppUtils.PRODUCT_NAME_KEY));
    }

    @Test
    public void aServerErrorShowsItsMessage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page is hosted alone with index 9, which no segment has; commitNow creates its view
        // and starts its load at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FirstPagerFragment.newInstance(9)).commitNow();
        await(() -> "没有这个栏目".equals(ShadowToast.getTextOfLatestToast()));
    }
}
