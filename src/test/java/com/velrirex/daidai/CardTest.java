/*
 * Tests the credit-card list screens against the catalogue the test server serves. The list is
 * reached as the app reaches it: the launch screen loads the config holding the filter tabs, then
 * an event jump names the list screen, its title and its product type. Rows are read by laying out
 * the ListView at a fixed size and collecting card names. Popup choices are clicked by finding a
 * TextView with the label. The tests cover row content, refresh, each filter, tabs without
 * choices, the empty-result reset, a list opened without params, and clicks on items and offer
 * lines.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velrirex.daidai.bean.EventActionBean;
import com.velrirex.daidai.mvp.ui.activity.CardActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditCardRecommendActivity;
import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.MySwipeRefreshLayout;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CardTest extends AppTestCase {

    /** Starts the app (which stores the config with the filter tabs), then jumps to the card list. */
    private CardActivity openCardList() {
        // The launch screen's start-up stores the config. Its next started activity marks that
        // this start-up has finished.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> shadowOf(launch).getNextStartedActivity() != null);
        // The jump goes through the same Gson mapping as one from the server. Its android part
        // names the class, the title and a pd_type parameter.
        EventActionBean jump = new Gson().fromJson("{\"link_detail\":true,\"android\":{\"class_name\":\""
                + CardActivity.class.getName() + "\",\"name\":\"特色信用卡\",\"params\":{\"pd_type\":\"creditCard\"}}}",
                EventActionBean.class);
        AppUtils.handleEventJump(launch, jump, null);
        // Robolectric only records the started intent, so the list screen is built here from that
        // recorded intent.
        return show(CardActivity.class, shadowOf(launch).getNextStartedActivity());
    }

    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits for the first rows, so every test starts with the first answer on screen.
        await(() -> rows(activity).size() > 0);
        return activity;
    }

    /** The card names the list shows, once its answer has come. */
    private static List<String> rows(Activity activity) {
        MySwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        List<String> names = new ArrayList<>();
        ListView list = activity.findViewById(R.id.cardlist);
        // While refreshing, rows may be stale, so an empty list is returned and waiting callers
        // keep polling.
        if (refresh != null && refresh.isRefreshing()) {
            return names;
        }
        // A ListView creates its row views only during layout, so it is laid out before the rows
        // are read.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_card_name));
        }
        return names;
    }

    private static void layOut(View view) {
        // Exactly 480 px wide and up to 4000 px tall, so every row of these lists can get a view.
        // A shorter height would leave later rows without views, and rows would miss them.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the choice with this label in an open filter popup. */
    private static void choose(android.widget.PopupWindow popup, String label) {
        View content = popup.getContentView();
        // Laying out the popup first makes list-based content create its item views before the
        // search.
        layOut(content);
        View choice = find(content, label);
        choice.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the label, or null.
     * choose then fails with a NullPointerException.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void awaitRows(Activity activity, String... names) {
        // Compares exact names in exact order. Polling repeats until the shown rows match or await
        // times out.
        await(() -> java.util.Arrays.asList(names).equals(rows(activity)));
    }

    @Test
    public void aJumpOpensTheCardListUnderItsTitleWithHotMarksAndPullToRefresh() {
        CardActivity cards = openCardList();
        assertEquals("特色信用卡", ((TextView) cards.findViewById(R.id.headtitleplus_titleText)).getText().toString());
        // Eight rows for the creditCard type. The hot mark follows each card: it shows on the
        // third row and is gone on the fourth.
        assertEquals(8, rows(cards).size());
        ListView list = cards.findViewById(R.id.cardlist);
        View first = list.getChildAt(0);
        assertEquals("招商银行 YOUNG卡", text(first, R.id.tv_card_name));
        assertEquals("首刷送50元影票", text(first, R.id.tv_card_desc1));
        assertEquals("每周三餐饮5折", text(first, R.id.tv_card_desc2));
        assertEquals("普卡", text(first, R.id.tv_card_grade1));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_hot).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.iv_hot).getVisibility());

        // onRefresh is called directly instead of by a swipe. The indicator turns on at once and
        // off when the new answer has arrived.
        cards.onRefresh();
        MySwipeRefreshLayout refresh = cards.findViewById(R.id.refresh_layout);
        assertEquals(true, refresh.isRefreshing());
        await(() -> !refresh.isRefreshing());
        assertEquals(8, rows(cards).size());
    }

    @Test
    public void theFilterTabsFromTheConfigNarrowTheListAndResetWidensIt() {
        CardActivity cards = openCardList();
        assertEquals("等级", ((TextView) cards.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("银行", ((TextView) cards.findViewById(R.id.tv_org)).getText().toString());

        cards.findViewById(R.id.ll_level).performClick();
        choose(cards.levelPopup, "金卡");
        awaitRows(cards, "光大银行 小黄鸭卡", "广发银行 车主卡", "中信银行 高铁卡");
        assertEquals("金卡", ((TextView) cards.findViewById(R.id.tv_level)).getText().toString());
        // After a pick, the tab shows the chosen label in the dark text colour 0xFF333333.
        assertEquals(0xFF333333, ((TextView) cards.findViewById(R.id.tv_level)).getCurrentTextColor());

        cards.findViewById(R.id.ll_org).performClick();
        choose(cards.orgPopup, "中信银行");
        awaitRows(cards, "中信银行 高铁卡");
        cards.findViewById(R.id.ll_org).performClick();
        // The all entry drops the bank filter while the level pick stays, so the three level
        // matches come back.
        choose(cards.orgPopup, "全部");
        awaitRows(cards, "光大银行 小黄鸭卡", "广发银行 车主卡", "中信银行 高铁卡");

        // The "more" sections apply on commit; a multi-choice section matches any of its picks.
        cards.findViewById(R.id.ll_more).performClick();
        choose(cards.morePopup, "旅行");
        choose(cards.morePopup, "车主");
        assertEquals(3, rows(cards).size());
        choose(cards.morePopup, "确定");
        awaitRows(cards, "广发银行 车主卡", "中信银行 高铁卡");
        cards.findViewById(R.id.ll_more).performClick();
        // A pick in another section narrows the list further: sections combine with each other,
        // here leaving one card.
        choose(cards.morePopup, "免年费");
        choose(cards.morePopup, "确定");
        awaitRows(cards, "中信银行 高铁卡");

        cards.findViewById(R.id.ll_more).performClick();
        // Reset clears every section of the popup. After commit only the level filter applies
        // again.
        choose(cards.morePopup, "重置");
        choose(cards.morePopup, "确定");
        awaitRows(cards, "光大银行 小黄鸭卡", "广发银行 车主卡", "中信银行 高铁卡");
    }

    @Test
    public void aFilterTabWithoutChoicesOpensAnEmptyPopup() {
        // The first tab (等级) and a "more" section (年费) come without choices.
        for (JsonElement tab : server.catalogue.getAsJsonObject("creditCard_segment").getAsJsonArray("creditCard")) {
            String name = tab.getAsJsonObject().get("name").getAsString();
            if (name.equals("等级") || name.equals("年费")) {
                // The choice arrays are removed from the served data before the app loads its
                // config, so the screen receives tabs with no options.
                tab.getAsJsonObject().getAsJsonObject("data").remove("choice");
            }
        }
        CardActivity cards = openCardList();
        cards.findViewById(R.id.ll_level).performClick();
        View level = cards.levelPopup.getContentView();
        layOut(level);
        // With no choices the level popup still opens, and its list holds no rows.
        assertEquals(0, ((RecyclerView) level.findViewById(R.id.ry_level_drop)).getChildCount());
        cards.levelPopup.dismiss();

        cards.findViewById(R.id.ll_more).performClick();
        View more = cards.morePopup.getContentView();
        layOut(more);
        // The section without choices still appears, second in the container, and the other
        // sections stay usable.
        assertEquals("年费", text(((ViewGroup) more.findViewById(R.id.ll_container)).getChildAt(1), R.id.tv_title));
        choose(cards.morePopup, "旅行");
        choose(cards.morePopup, "确定");
        // The remaining section still filters: its single pick gives three cards.
        awaitRows(cards, "招商银行 经典白金卡", "中信银行 i白金卡", "中信银行 高铁卡");
    }

    @Test
    public void anEmptyFilteredListOffersToClearTheFiltersAndReload() {
        CardActivity cards = openCardList();
        cards.findViewById(R.id.ll_level).performClick();
        choose(cards.levelPopup, "白金卡");
        awaitRows(cards, "招商银行 经典白金卡", "中信银行 i白金卡");
        cards.findViewById(R.id.ll_org).performClick();
        // The level and bank picks together match nothing. This shows the empty tip with its
        // filter text.
        choose(cards.orgPopup, "广发银行");
        View empty = cards.findViewById(R.id.tv_empty_tip);
        await(() -> empty.isShown());
        assertEquals(cards.getString(R.string.credit_card_list_empty_filter_text), ((TextView) empty).getText().toString());

        TextView clear = cards.findViewById(R.id.btn_empty);
        assertEquals(cards.getString(R.string.credit_card_list_empty_filter_button_text), clear.getText().toString());
        // The button drops all filters and reloads: all eight rows return and both tabs show their
        // titles again.
        clear.performClick();
        await(() -> rows(cards).size() == 8);
        assertEquals("等级", ((TextView) cards.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("银行", ((TextView) cards.findViewById(R.id.tv_org)).getText().toString());
    }

    @Test
    public void withoutJumpParamsTheListShowsEveryCardUnderTheDefaultTitle() {
        // An intent with no extras carries no title and no pd_type. The default title and all
        // eight cards appear.
        CardActivity cards = show(CardActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CardActivity.class));
        assertEquals(cards.getString(R.string.credit_card_applicate), ((TextView) cards.findViewById(R.id.headtitleplus_titleText)).getText().toString());
        assertEquals(8, rows(cards).size());
    }

    @Test
    public void aCardOrItsOfferLineOpensItsPage() {
        CardActivity cards = openCardList();
        ListView list = cards.findViewById(R.id.cardlist);
        // The item click opens the web screen with this card's apply URL. The first offer line
        // then opens its own offer URL.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent page = shadowOf(cards).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://card.example/apply/102", page.getStringExtra(AppUtils.PRODUCT_URL_KEY));

        list.getChildAt(1).findViewById(R.id.tv_card_desc1).performClick();
        assertEquals("https://card.example/offers/102", shadowOf(cards).getNextStartedActivity().getStringExtra(AppUtils.PRODUCT_URL_KEY));
        list.getChildAt(1).findViewById(R.id.tv_card_desc2).performClick();
        // Clicking the second description line starts no activity here.
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    @Test
    public void theRecommendationScreenListsTheCardsAndOpensOne() {
        CreditCardRecommendActivity recommend = show(CreditCardRecommendActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreditCardRecommendActivity.class));
        assertEquals(8, rows(recommend).size());
        ListView list = recommend.findViewById(R.id.cardlist);
        // The recommendation screen uses the same list and row ids, so rows works on it too. Its
        // fourth item opens that card's apply URL.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals("https://card.example/apply/104", shadowOf(recommend).getNextStartedActivity().getStringExtra(AppUtils.PRODUCT_URL_KEY));
    }
}
