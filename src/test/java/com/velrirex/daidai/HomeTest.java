/*
 * Tests the home tab of the main screen. The tab is built from the server's home description as
 * ten module fragments, each in its own frame inside one container, followed by a footer text.
 * open stores the init configuration, builds MainActivity from the given intent and finds the home
 * fragment and its container. openHome also waits for all eleven children. storeConfig, row and
 * field are static, so other tests can use them. Tests that swap a server route through reflection
 * restore it in finally, so later tests see the normal answers.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract.JsBridge;
import com.velrirex.daidai.mvp.ui.activity.ARActivity;
import com.velrirex.daidai.mvp.ui.activity.CardActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditCardRecommendActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreActivity;
import com.velrirex.daidai.mvp.ui.activity.FinallyActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansCanChoiceActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.fragment.ActivityBannerFragment;
import com.velrirex.daidai.mvp.ui.fragment.BannerFragment;
import com.velrirex.daidai.mvp.ui.fragment.CategoryCardFragment;
import com.velrirex.daidai.mvp.ui.fragment.CategoryDaiFragment;
import com.velrirex.daidai.mvp.ui.fragment.CreditCardFragment;
import com.velrirex.daidai.mvp.ui.fragment.CreditScoreFragment;
import com.velrirex.daidai.mvp.ui.fragment.EntranceFragment;
import com.velrirex.daidai.mvp.ui.fragment.LoanFragment;
import com.velrirex.daidai.mvp.ui.fragment.NewHomeFragment;
import com.velrirex.daidai.mvp.ui.fragment.NewsBannerFragment;
import com.velrirex.daidai.mvp.ui.fragment.SocialListFragment;
import com.velrirex.daidai.mvp.ui.fragment.SocialWebFragment;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.standin.StandInServer;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeTest extends AppTestCase {
    /**
     * The host with an empty path; assertOpens prepends it to the expected page.
     */
    private final String host = ApiConstants.buildUrl("");
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NewHomeFragment home;
    private LinearLayout modules;

    /** Stores the server's configuration where LaunchActivity keeps it (pref "area"). */
    static void storeConfig() {
        // Posts the app version to the init address, saves the raw answer under the "area"
        // preference, and blocks in await until the callback has run.
        AtomicBoolean done = new AtomicBoolean();
        HttpClient.post().url(ApiConstants.buildUrl("api/conf/init")).addParam("version", AppUtils.getAppVersionName())
                .build().execute(new StringCallback() {
                    @Override
                    public void onSuccess(String config, int id) {
                        SpHelper.getInstance(RuntimeEnvironment.getApplication()).putString("area", config);
                        done.set(true);
                    }
                });
        await(done::get);
    }

    /** Opens the main screen (on the home tab) as this intent starts it. */
    private void open(Intent intent) {
        storeConfig();
        // setup takes the screen through create, start and resume, so the home fragment and its
        // view exist right after.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        home = main.findFragment(NewHomeFragment.class);
        modules = home.getView().findViewById(R.id.ll_container);
    }

    /** Opens the home and waits for its modules and the end of loading. */
    private void openHome() {
        open(null);
        awaitModules(null);
    }

    /** Waits until the modules (10 and the footer) are shown again, in frames other than this one. */
    private void awaitModules(View oldFirst) {
        // A rebuild replaces every frame, so a first child other than oldFirst tells a new build
        // from the old one still shown. A null oldFirst accepts any first child.
        await(() -> modules.getChildCount() == 11 && modules.getChildAt(0) != oldFirst);
        // The extra 200 ms lets delayed main-thread tasks run, such as hiding the loading view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The module fragment shown in the frame at this position. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T module(int position) {
        // Each frame's view id is the container id its module was added under, so the child
        // fragment manager returns that module.
        return (T) home.getChildFragmentManager().findFragmentById(modules.getChildAt(position).getId());
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, String page, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A null page means the intent must carry no product URL at all.
        assertEquals(page == null ? null : host + page, started.getStringExtra(AppUtils.PRODUCT_URL_KEY));
    }

    /** The row at this position, once the list is laid out. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout. Measuring at an exact 1080 width
        // and laying out 1080 by 2000 creates the first rows. A position outside the laid-out rows
        // has no holder, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class of owner, not its superclasses.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theHomeShowsOneModulePerEntryThenTheFooter() {
        openHome();
        List<String> kinds = new ArrayList<>();
        // Modules 0 to 9 come in the server's order, and child 10 is the footer text.
        for (int i = 0; i < 10; i++) {
            kinds.add(module(i).getClass().getSimpleName());
        }
        assertEquals("[BannerFragment, EntranceFragment, NewsBannerFragment, CreditScoreFragment, LoanFragment, "
                + "CategoryDaiFragment, ActivityBannerFragment, CreditCardFragment, CategoryCardFragment, SocialListFragment]",
                kinds.toString());
        assertEquals(main.getString(R.string.foot_text), ((TextView) modules.getChildAt(10)).getText().toString());
        // The home answer is cached under "PdHomeBean", so it can be shown before the next load.
        assertTrue(SpHelper.getInstance(main).getString("PdHomeBean", "").contains("\"热门贷款\""));
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void eachModuleShowsItsDataAndOpensItsTarget() {
        openHome();
        BannerFragment banner = module(0);
        ((ViewGroup) banner.banner.getChildAt(0)).getChildAt(0).performClick();
        assertOpens(WebViewActivity.class, "pds/page?id=105", next());

        EntranceFragment entrance = module(1);
        assertEquals(4, entrance.entranceRecycler.getAdapter().getItemCount());
        // Entrance row 3 opens the product list with its title and no product URL.
        row(entrance.entranceRecycler, 3).performClick();
        Intent newProducts = next();
        assertOpens(LoansCanChoiceActivity.class, null, newProducts);
        assertEquals("新品专区", newProducts.getStringExtra(AppUtils.JUMP_TITLE_KEY));

        NewsBannerFragment news = module(2);
        // Each news page shows its title and opens its own page.
        assertEquals("卡多多上线，有信用卡最高借10万", ((TextView) news.pageViews.get(0).findViewById(R.id.vptxt)).getText().toString());
        news.pageViews.get(0).performClick();
        assertOpens(WebViewActivity.class, "pds/page?id=104", next());

        LoanFragment loans = module(4);
        assertEquals("热门贷款", loans.loanSectionTitle.getText().toString());
        assertEquals(3, loans.listView.getAdapter().getCount());
        View firstLoan = loans.listView.getAdapter().getView(0, null, loans.listView);
        assertEquals("最快10分钟放款", ((TextView) firstLoan.findViewById(R.id.tv_loan_time)).getText().toString());
        // A loan row opens its product page and passes the product name along. The "more" layout
        // opens the full loan list.
        firstLoan.findViewById(R.id.layout_product_item).performClick();
        Intent product = next();
        assertOpens(WebViewActivity.class, "pds/page?id=101", product);
        assertEquals("闪电借", product.getStringExtra(AppUtils.PRODUCT_NAME_KEY));
        loans.moreLayout.performClick();
        assertOpens(LoansActivity.class, null, next());

        CategoryDaiFragment categories = module(5);
        row(categories.categoryRecycler, 0).findViewById(R.id.ll_loan1).performClick();
        Intent category = next();
        assertOpens(LoansCanChoiceActivity.class, null, category);
        // A category row passes its filter as a map of strings, here "amount_lessThanMin" set to
        // "3000".
        assertEquals("3000", ((HashMap<?, ?>) category.getSerializableExtra(AppUtils.JUMP_PARAMS_KEY)).get("amount_lessThanMin"));

        ActivityBannerFragment activities = module(6);
        activities.secondImage.performClick();
        assertOpens(WebViewActivity.class, "pds/page?id=108", next());

        CreditCardFragment cards = module(7);
        assertEquals(2, cards.cardRecycler.getAdapter().getItemCount());
        cards.cardTitleLayout.performClick();
        assertOpens(CreditCardRecommendActivity.class, null, next());
        row(cards.cardRecycler, 1).performClick();
        assertEquals("交通银行", next().getStringExtra(AppUtils.JUMP_TITLE_KEY));

        CategoryCardFragment cardCategories = module(8);
        row(cardCategories.cardRecycler, 0).performClick();
        assertOpens(CardActivity.class, null, next());

        SocialListFragment social = module(9);
        ListView posts = social.socialList;
        // A post opens the forum detail address, built from the forum path and the post's data
        // value.
        posts.performItemClick(posts.getAdapter().getView(1, null, posts), 1, 1);
        assertOpens(WebViewActivity.class, "api/bbs/shequ#/Details/?data=p2&showheader=false", next());
        // The top view of the community module switches to the community tab. The tab's fragment
        // shows, home hides and the tab title takes the accent color.
        social.topView.performClick();
        assertTrue(main.findFragment(SocialWebFragment.class).isVisible());
        assertTrue(home.isHidden());
        TextView communityTab = ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).findViewById(R.id.widget_tab_title);
        assertEquals(main.getResources().getColor(R.color.widget_accent), communityTab.getCurrentTextColor());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewsModuleWithoutNewsIsHidden() {
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) field(server, "routes");
        // Map.put returns the replaced route, which is kept for restoring. The new route serves
        // the recorded home data with the calling host filled in, minus the news module's data.
        StandInServer.Route homeRoute = routes.put("api/pds/home", call -> {
            JsonObject page = JsonParser.parseString(server.data("pds_home").toString().replace("{host}", call.host)).getAsJsonObject();
            for (JsonElement module : page.getAsJsonArray("UI")) {
                if (module.getAsJsonObject().get("type_name").getAsString().equals("news")) {
                    module.getAsJsonObject().remove("data");
                }
            }
            return StandInServer.Reply.json(page);
        });
        try {
            openHome();
        } finally {
            // The route is restored right after the home has loaded, since no later request in
            // this test needs the changed answer.
            routes.put("api/pds/home", homeRoute);
        }
        NewsBannerFragment news = module(2);
        // A news module with no data hides its notice layout instead of showing empty pages.
        assertEquals(View.GONE, news.noticeLayout.getVisibility());
    }

    @Test
    public void theNewsModuleStopsTurningItsPagesWhenTheScreenIsDestroyed() throws InterruptedException {
        openHome();
        NewsBannerFragment news = module(2);
        controller.pause().stop().destroy();
        // The short sleep and the drain let pending work finish before the wait.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The pages turn every three seconds.
        Thread.sleep(3500);
        // After destroy, no message with what 1 may remain queued, so the pages no longer turn.
        assertFalse(news.handler.hasMessages(1));
    }

    @Test
    public void theCreditScoreModuleShowsTheLoanStateOnceTheUserHasAnAmount() {
        openHome();
        CreditScoreFragment normal = module(3);
        // A user without an amount sees the first layout, whose button opens the credit score
        // screen.
        assertEquals(View.VISIBLE, normal.ll_1.getVisibility());
        normal.CreditScoreBtn.performClick();
        assertOpens(CreditScoreActivity.class, null, next());

        User user = new User();
        user.id = "1";
        user.credit_amount = 5000;
        user.new_in = false;
        user.new_register = false;
        // A saved user with an amount, who is neither new nor newly registered, switches the
        // module to its loan layout after a refresh.
        UserDatabase.getInstance(main).saveUser(user);
        View oldFirst = modules.getChildAt(0);
        home.onRefresh();
        awaitModules(oldFirst);
        CreditScoreFragment loan = module(3);
        assertEquals(View.VISIBLE, loan.ll_3.getVisibility());
        // The layout shows the stored amount as plain digits.
        assertEquals("5000", loan.tv_show_quote.getText().toString());
        loan.CreditScoreBtn.performClick();
        assertOpens(LoansActivity.class, null, next());
    }

    @Test
    public void pullingOrComingBackAfterThirtyMinutesRebuildsTheModules() {
        openHome();
        ViewGroup tabs = main.findViewById(R.id.bottom_bar);
        View first = modules.getChildAt(0);
        home.onRefresh();
        // A pull shows the loading view at once, and the modules are rebuilt afterwards.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_loading).getVisibility());
        awaitModules(first);

        first = modules.getChildAt(0);
        // Leaving and returning within 30 minutes keeps the same module views.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        assertSame(first, modules.getChildAt(0));

        // Moving the last refresh back by 30 * 60 * 1000 = 1,800,000 ms makes the next return
        // count as 30 minutes later, which rebuilds the modules.
        home.lastRefreshTime -= 30 * 60 * 1000L;
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        awaitModules(first);
    }

    @Test
    public void theHomeIsAWebPageWhenTheConfigSaysSo() {
        Config.NativeConfigBean web = new Config.NativeConfigBean();
        // With conf true the home shows the configured link in its WebView in place of the native
        // layout.
        web.conf = true;
        web.link = host + "pds/page?id=105";
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(AppUtils.NATIVE_CONFIG_KEY, web));
        assertEquals(View.GONE, home.getView().findViewById(R.id.coordinatorLayout).getVisibility());
        WebView page = home.webView;
        assertEquals(web.link, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(web.link);
        ProgressBar progress = home.getView().findViewById(R.id.progressBar);
        // The progress bar follows the page's progress and hides at 100.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        page.loadUrl(host + "pds/page?id=101");
        shadowOf(page).pushEntryToHistory(host + "pds/page?id=101");
        // Back goes back inside the home's WebView first, to the configured link.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(web.link, page.getUrl());
        // In web mode no module is ever built.
        assertEquals(0, modules.getChildCount());
    }

    @Test
    public void theAdOpensItsProductAndClosingItOffersTheNotificationSettings() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off, so closing the ad leads to the offer to open the notification
        // settings.
        shadowOf(notifications).setNotificationsEnabled(false);
        openHome();
        // The ad is asked for three seconds after the home first shows (a home of an earlier
        // test may still answer: only this screen's popup counts).
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext() == main);
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the ad image dismisses the popup and opens the ad's product page.
        ad.getContentView().findViewById(R.id.sdv).performClick();
        assertTrue(!ad.isShowing());
        assertOpens(WebViewActivity.class, "pds/page?id=104", next());

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The left button of the offer opens the app's details page in the system settings.
        offer.findViewById(R.id.widget_dialog_left).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dailySignInOpensTheCoinPageWithThePageBridge() {
        JsonObject user = signIn("13800000021");
        openHome();
        home.getView().findViewById(R.id.backtxt).performClick();
        Intent coins = next();
        assertOpens(WebViewActivity.class, "api/coupons/coins", coins);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, coins).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(page.getWebView()).getJavascriptInterface("jsInterface");
        // The server's sessions map links each session id to a phone number. The id of this user
        // is the one the bridge must report.
        String session = ((Map<String, String>) field(server, "sessions")).entrySet().stream()
                .filter(entry -> entry.getValue().equals(user.get("number").getAsString())).findFirst().get().getKey();
        assertTrue(bridge.GetSession().startsWith("session=" + session + ";"));
        // Without the location permission the page gets no "OK" and the user the way to the settings.
        AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", bridge.GetGPSAuth());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings != earlier && settings.isShowing());
        assertEquals("提示", shadowOf(settings).getTitle().toString());
        // A link from this page to another site opens in the browser.
        shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "http://forum.example/post/1");
        // The coin page, too, sends links to other sites to the browser.
        assertEquals("http://forum.example/post/1", shadowOf(page).getNextStartedActivity().getDataString());

        shadowOf(page.getWebView()).pushEntryToHistory(host + "api/coupons/coins");
        shadowOf(page.getWebView()).pushEntryToHistory(host + "api/coupons/coins#/rules");
        // The first back press goes back inside the recorded history of two pages and leaves the
        // screen open. The second, at the first page, finishes the screen.
        bridge.onBackPressed();
        assertEquals(1, shadowOf(page.getWebView()).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        bridge.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theRecommendButtonUsesTheStoredAnswersOrOpensTheQuestionnaire() {
        openHome();
        View button = home.getView().findViewById(R.id.fab_edit_task_done);
        button.performClick();
        // With no stored answers the button opens the questionnaire.
        assertOpens(ARActivity.class, null, next());

        HashMap<String, String> answers = new HashMap<>();
        answers.put("job", "企业主");
        answers.put("amount_bigThanMax", "50000");
        // Answers cached under "params" are sent instead, and the button opens the results once
        // the server answers.
        CacheManager.getInstance().put("params", answers);
        button.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent results = next();
        assertEquals(FinallyActivity.class.getName(), results.getComponent().getClassName());
        RecommentBean recommended = results.getParcelableExtra(AppUtils.RECOMMEND_KEY);
        assertEquals(3, recommended.data.size());
        assertEquals("卡多多", recommended.data.get(0).name);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aHomeThatCannotLoadShowsTheServersMessageAndEndsTheLoading() {
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) field(server, "routes");
        // The home request fails with status 503 and a message from the server.
        StandInServer.Route homeRoute = routes.put("api/pds/home", call -> StandInServer.Reply.error(503, "首页维护中"));
        try {
            open(null);
            await(() -> "首页维护中".equals(ShadowToast.getTextOfLatestToast()));
            // The extra 200 ms lets the loading view's delayed hiding run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(View.GONE, home.getView().findViewById(R.id.ll_loading).getVisibility());
            // No module was built from the failed answer.
            assertEquals(0, modules.getChildCount());
        } finally {
            routes.put("api/pds/home", homeRoute);
        }
    }
}
