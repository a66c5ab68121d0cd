/*
 * Drives the loan list tab and screen, the preset list, batch download, the questionnaire, the
 * results and the product page against the server's routes, mostly asserting on the product names
 * shown. Helpers build screens and wait for their adapters, pick options from the popup a filter
 * tab opens, and call the recommend endpoint directly. Some tests replace an entry in the server's
 * routes map to delay or fail a call, and always put the original back in finally so the change
 * cannot outlast the test. The download history stored in CacheManager decides which products
 * count as already downloaded.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.http.callback.RecommendCallback;
import com.velrirex.daidai.mvp.ui.activity.ARActivity;
import com.velrirex.daidai.mvp.ui.activity.FinallyActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansCanChoiceActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.fragment.LoansFragment;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.standin.StandInServer;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class LoansTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * buildUrl with an empty path yields the base address; expected product and package URLs are
     * built by appending paths to it.
     */
    private final String host = ApiConstants.buildUrl("");

    /**
     * Rows hold either a product bean or a DeletRecomment wrapping one. Any other item type fails
     * the cast with a ClassCastException.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof PdHomeBean.DataBeanX.DataBean ? ((PdHomeBean.DataBeanX.DataBean) item).name
                    : ((com.velrirex.daidai.bean.DeletRecomment) item).dataBean.name);
        }
        return names;
    }

    /** Taps the tab at this position, then the option of that name in the popup it opens. */
    private void choose(RecyclerView tabs, int tab, String option) {
        HomeTest.row(tabs, tab).performClick();
        // The popup is taken as the latest one the application showed, so it must be the one this
        // tab click just opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.ry_money_range);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            TextView item = HomeTest.row(options, i).findViewById(R.id.tv_range_item_name);
            if (item.getText().toString().equals(option)) {
                item.performClick();
                // Picking an option must also close the popup.
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no row's text equals the option exactly.
        throw new AssertionError("no option " + option);
    }

    /**
     * Opens the preset list as the home's "高通过率" category starts it (AppUtils.handleEventJump
     * puts the event's params and name), with this lowest pass rate.
     */
    private LoansCanChoiceActivity openPreset(String lowestPass) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pd_type", "dai");
        params.put("avg_pass", lowestPass);
        Intent intent = new Intent(app, LoansCanChoiceActivity.class)
                .putExtra(AppUtils.JUMP_PARAMS_KEY, params).putExtra(AppUtils.JUMP_TITLE_KEY, "高通过率");
        LoansCanChoiceActivity preset = Robolectric.buildActivity(LoansCanChoiceActivity.class, intent).setup().get();
        // The adapter is set only once the server's answer arrives, so null means the list is
        // still loading.
        await(() -> ((ListView) preset.findViewById(R.id.listview)).getAdapter() != null);
        return preset;
    }

    /** A click on a ButterKnife-bound view; its debounce re-enables clicks on the main looper. */
    private static void click(View view) {
        view.performClick();
        // Idling runs the posted re-enable now; without it a later click on a bound view in the
        // same test would be dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private RecommentBean recommend(String... answers) {
        AtomicReference<RecommentBean> result = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        // Answers come in key/value pairs, e.g. ("job", "上班族", "amount_bigThanMax", "5000") gives
        // two params. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < answers.length; i += 2) {
            params.put(answers[i], answers[i + 1]);
        }
        // Only onSuccess sets the result, so a failed call leaves it null and the wait below never
        // ends with a bean.
        HttpClient.get().url(ApiConstants.buildUrl("api/pds/recommend")).params(params).build()
                .execute(new RecommendCallback() {
                    @Override
                    public void onSuccess(RecommentBean bean, int id) {
                        result.set(bean);
                    }
                });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theLoansTabFiltersOnTheServerSortsLocallyAndRefreshes() {
        HomeTest.storeConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        LoansFragment loans = main.findFragment(LoansFragment.class);
        ListView list = loans.getView().findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        // All eight products, unfiltered, in the order the server returns them.
        assertEquals("[闪电借, 工薪贷, 老板贷, 卡多多, 芝麻快贷, 自由贷, 小额周转, 公积金贷]", names(list.getAdapter()).toString());
        RecyclerView tabs = loans.getView().findViewById(R.id.rv_choice);
        assertEquals(3, tabs.getAdapter().getItemCount());

        // Tab 1's option is a server-side filter, so the shorter list arrives asynchronously and
        // the wait is on its size.
        choose(tabs, 1, "新品");
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("[卡多多, 芝麻快贷, 小额周转]", names(list.getAdapter()).toString());
        // Sorting is applied locally and synchronously: no wait is needed, and the same three
        // products come back in a new order.
        choose(tabs, 2, "放款最快");
        assertEquals("[小额周转, 芝麻快贷, 卡多多]", names(list.getAdapter()).toString());
        // The amount filter on tab 0 combines with the tab 1 choice, leaving one of the three
        // products.
        choose(tabs, 0, "5万以上");
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("[卡多多]", names(list.getAdapter()).toString());

        ListAdapter before = list.getAdapter();
        // A refresh installs a new adapter. The single remaining product shows that the chosen
        // filters are sent again.
        loans.onRefresh();
        await(() -> list.getAdapter() != before);
        assertEquals("[卡多多]", names(list.getAdapter()).toString());

        // A choice without parameters ("不限") clears its tab's filter.
        choose(tabs, 0, "不限");
        // Clearing tab 0 while the tab 1 choice stays returns the three products from before.
        await(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void theLoansScreenListsTheProductsAndGoesBack() {
        HomeTest.storeConfig();
        LoansActivity loans = Robolectric.buildActivity(LoansActivity.class).setup().get();
        ListView list = loans.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        assertEquals(8, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, here position 1, to read its loan
        // time label.
        TextView loanTime = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_loan_time);
        assertEquals("最快2小时放款", loanTime.getText().toString());
        assertEquals("贷款大全", ((TextView) loans.findViewById(R.id.headtitleplus_titleText)).getText().toString());
        // On this screen tab 1 offers "高通过率", which leaves five of the eight products.
        choose(loans.findViewById(R.id.rv_choice), 1, "高通过率");
        await(() -> list.getAdapter().getCount() == 5);
        // The title bar's back image finishes the screen.
        click(loans.findViewById(R.id.headtitleplus_backimage));
        assertTrue(loans.isFinishing());
    }

    @Test
    public void aPresetListShowsItsTitleAndMovesDownloadedProductsLast() {
        // Product 105 is recorded as downloaded before the list loads, so it must appear last in
        // the expected order.
        CacheManager.getInstance().put("download_history", new ArrayList<>(Arrays.asList("105")));
        // A lowest pass rate of 20 keeps five products; 90 in the next test keeps none.
        LoansCanChoiceActivity preset = openPreset("20");
        ListView list = preset.findViewById(R.id.listview);
        assertEquals("高通过率", ((TextView) preset.findViewById(R.id.headtitleplus_titleText)).getText().toString());
        assertEquals("[闪电借, 工薪贷, 卡多多, 小额周转, 芝麻快贷]", names(list.getAdapter()).toString());
        // With products shown, the empty-list message is hidden.
        assertEquals(View.GONE, preset.findViewById(R.id.txt_no_product).getVisibility());
    }

    @Test
    public void aPresetListWithoutProductsSaysSo() {
        LoansCanChoiceActivity preset = openPreset("90");
        assertEquals(View.VISIBLE, preset.findViewById(R.id.txt_no_product).getVisibility());
    }

    @Test
    public void batchDownloadFetchesEveryShownProductWithNotifications() {
        HomeTest.storeConfig();
        // Granting the storage permission lets the click start downloads instead of the permission
        // dialog tested next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CacheManager.getInstance().put("download_history", new ArrayList<>(Arrays.asList("105")));
        LoansCanChoiceActivity preset = openPreset("20");
        Button download = preset.findViewById(R.id.xxxdownload);
        assertEquals(View.VISIBLE, download.getVisibility());
        click(download);
        File folder = preset.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // One file per shown product, named daidai_<id>.apk, including the already downloaded 105.
        // The five ids match the five products and the five notifications.
        for (String id : new String[]{"101", "102", "104", "105", "107"}) {
            File file = new File(folder, "daidai_" + id + ".apk");
            // Downloads finish in the background, so each file is awaited on its own.
            await(file::exists);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getAllNotifications().size() == 5);
    }

    @Test
    public void batchDownloadWithoutTheStoragePermissionOffersTheSettings() {
        HomeTest.storeConfig();
        LoansCanChoiceActivity preset = openPreset("20");
        // Without the granted permission, the click shows a dialog whose message is the permission
        // string.
        click(preset.findViewById(R.id.xxxdownload));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(preset.getString(R.string.permission), shadowOf(dialog).getMessage().toString());
        // The positive button opens this app's details page in the system settings.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(preset).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void theQuestionnaireEnablesItsButtonOnceEveryConditionIsChosen() {
        ARActivity questions = Robolectric.buildActivity(ARActivity.class).setup().get();
        RadioButton amount2 = questions.findViewById(R.id.rb2);
        // Radio labels are filled from the server's conditions, so empty text means they have not
        // arrived.
        await(() -> amount2.getText().length() > 0);
        assertEquals("3000-5000", amount2.getText().toString());
        assertEquals("5万以上", ((RadioButton) questions.findViewById(R.id.rb6)).getText().toString());
        Button submit = questions.findViewById(R.id.btn_for_me);
        assertFalse(submit.isEnabled());

        // Row 1 of the job list, then amount rb2, then three picks from the shared grid at
        // positions 2, 4 and 7. The button stays disabled until the last pick.
        HomeTest.row(questions.findViewById(R.id.rvjob), 1).performClick();
        amount2.performClick();
        RecyclerView choices = questions.findViewById(R.id.rv);
        for (int position : new int[]{2, 4, 7}) {
            assertFalse(submit.isEnabled());
            HomeTest.row(choices, position).findViewById(R.id.tv_item).performClick();
        }
        assertTrue(submit.isEnabled());
        click(submit);
        // Submitting fetches the recommendation first, so the results screen starts
        // asynchronously.
        await(() -> shadowOf(questions).peekNextStartedActivity() != null);

        HashMap<String, String> answers = new HashMap<>();
        answers.put("job", "上班族");
        // The range 3000-5000 asks for products that lend at least its lower bound.
        answers.put("amount_bigThanMax", "3000");
        answers.put("credit_card", "无信用卡");
        answers.put("zhima", "600分以上");
        answers.put("social_security", "有社保");
        // The answers are cached under "params" as a map equal to the one built here.
        assertEquals(answers, CacheManager.getInstance().getObject("params"));
        Intent results = shadowOf(questions).getNextStartedActivity();
        assertEquals(FinallyActivity.class.getName(), results.getComponent().getClassName());
        // The recommendation travels to FinallyActivity as a Parcelable extra under RECOMMEND_KEY.
        RecommentBean recommended = results.getParcelableExtra(AppUtils.RECOMMEND_KEY);
        List<String> names = new ArrayList<>();
        for (PdHomeBean.DataBeanX.DataBean product : recommended.data) {
            names.add(product.name);
        }
        assertEquals("[芝麻快贷, 闪电借, 工薪贷, 公积金贷, 自由贷]", names.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAmountTappedBeforeTheConditionsArriveIsLeftUnchosen() throws Exception {
        // The route map is changed in place, so the next call to a path uses whatever handler is
        // stored under it.
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) HomeTest.field(server, "routes");
        CountDownLatch answer = new CountDownLatch(1);
        StandInServer.Route conditions = routes.get("api/pds/recommend");
        // The replacement blocks until the latch is released, then answers as the original route
        // would. This lets the test act while the conditions are pending.
        routes.put("api/pds/recommend", call -> {
            answer.await();
            return conditions.handle(call);
        });
        try {
            ARActivity questions = Robolectric.buildActivity(ARActivity.class).setup().get();
            // The user closes the loading dialog and taps an amount while the conditions are on the way.
            ShadowDialog.getLatestDialog().cancel();
            RadioButton amount2 = questions.findViewById(R.id.rb2);
            amount2.performClick();
            answer.countDown();
            await(() -> amount2.getText().length() > 0);
            // An amount tapped before its labels existed must not stay checked; a tap after they
            // arrive checks it.
            assertFalse(amount2.isChecked());
            amount2.performClick();
            assertTrue(amount2.isChecked());
        } finally {
            // Counting down again is harmless at zero. It frees a blocked handler if an assertion
            // failed before the first countdown, before the original route is restored.
            answer.countDown();
            routes.put("api/pds/recommend", conditions);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSortPickedWhileTheListFailedToLoadLeavesTheScreenWorking() {
        HomeTest.storeConfig();
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) HomeTest.field(server, "routes");
        // put returns the previous handler, which is kept so finally can restore it. Every filter
        // call now answers with a 503 error.
        StandInServer.Route filter = routes.put("api/pds/filter", call -> StandInServer.Reply.error(503, "网络不给力"));
        List<View> screens = new ArrayList<>();
        List<SwipeRefreshLayout.OnRefreshListener> refreshes = new ArrayList<>();
        try {
            LoansActivity activity = Robolectric.buildActivity(LoansActivity.class).setup().get();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
            LoansFragment tab = main.findFragment(LoansFragment.class);
            screens.add(activity.getWindow().getDecorView());
            screens.add(tab.getView());
            refreshes.add(activity);
            refreshes.add(tab);
            // The screen and the tab share the same layout ids, so both are driven alike. Waiting
            // until the spinner stops means the failed load has ended before the sort is picked.
            for (View screen : screens) {
                await(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.srl)).isRefreshing());
                choose(screen.findViewById(R.id.rv_choice), 2, "放款最快");
            }
        } finally {
            routes.put("api/pds/filter", filter);
        }
        // With the route restored, a refresh on each screen must again load all eight products.
        // This shows the failed load and the sort left both screens usable.
        for (int i = 0; i < screens.size(); i++) {
            refreshes.get(i).onRefresh();
            ListView list = screens.get(i).findViewById(R.id.listview);
            await(() -> list.getAdapter() != null);
            assertEquals(8, list.getAdapter().getCount());
        }
    }

    @Test
    public void theResultsSumTheFirstThreeAndLeaveOutDownloadedProducts() {
        CacheManager.getInstance().put("download_history", new ArrayList<>(Arrays.asList("105")));
        // Product 105 is marked downloaded, and these three answers go straight to the recommend
        // endpoint.
        RecommentBean recommended = recommend("job", "上班族", "amount_bigThanMax", "5000", "credit_card", "无信用卡");
        FinallyActivity results = Robolectric.buildActivity(FinallyActivity.class,
                new Intent(app, FinallyActivity.class).putExtra(AppUtils.RECOMMEND_KEY, recommended)).setup().get();
        // ring1's text must be the sum over the first three products, ring2's the shown
        // percentage; both are read from the rings' txt field.
        assertEquals("22000", HomeTest.field(results.findViewById(R.id.ring1), "txt"));
        assertEquals("90%", HomeTest.field(results.findViewById(R.id.ring2), "txt"));
        ListView list = results.findViewById(R.id.list);
        // Four names are listed because the downloaded product is left out.
        assertEquals("[闪电借, 工薪贷, 公积金贷, 自由贷]", names(list.getAdapter()).toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_product_item).performClick();
        Intent product = shadowOf(results).getNextStartedActivity();
        // A product row opens the page URL built as host + "pds/page?id=" + id, here 101 for the
        // first row.
        assertEquals(host + "pds/page?id=101", product.getStringExtra(AppUtils.PRODUCT_URL_KEY));
        click(results.findViewById(R.id.toar));
        Intent again = shadowOf(results).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), again.getComponent().getClassName());
        // Going back to the questionnaire marks where it came from with the "from" extra.
        assertEquals("finally", again.getStringExtra("from"));
    }

    @Test
    public void resultsWithoutProductsSaySo() {
        // A student asking for at least 500000 matches no product.
        RecommentBean recommended = recommend("job", "学生", "amount_bigThanMax", "500000");
        FinallyActivity results = Robolectric.buildActivity(FinallyActivity.class,
                new Intent(app, FinallyActivity.class).putExtra(AppUtils.RECOMMEND_KEY, recommended)).setup().get();
        assertEquals(View.VISIBLE, results.findViewById(R.id.txt_no_product).getVisibility());
    }

    @Test
    public void aProductOpensOnItsPageAndBackWalksThePageHistory() {
        HomeTest.storeConfig();
        LoansActivity loans = Robolectric.buildActivity(LoansActivity.class).setup().get();
        ListView list = loans.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        // Position 1 is the second product, whose id 102 appears in the expected URL.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_product_item).performClick();
        Intent opened = shadowOf(loans).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals("工薪贷", ((TextView) page.findViewById(R.id.headtitleplus_titleText)).getText().toString());
        WebView web = page.getWebView();
        assertEquals(host + "pds/page?id=102", shadowOf(web).getLastLoadedUrl());
        // The shadow's history is filled by hand so that going back has a page to return to.
        shadowOf(web).pushEntryToHistory(host + "pds/page?id=102");
        // The page's link to the product's package, as a tap on it loads it.
        web.loadUrl(host + "pds/apk/daidai_102.apk");
        shadowOf(web).pushEntryToHistory(host + "pds/apk/daidai_102.apk");
        // With page history available, the title bar's back goes back to the product page instead
        // of finishing.
        page.findViewById(R.id.headtitleplus_backimage).performClick();
        assertEquals(host + "pds/page?id=102", web.getUrl());
        assertFalse(page.isFinishing());
        // From the product page, the system back finishes the screen.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
