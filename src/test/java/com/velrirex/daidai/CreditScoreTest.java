/*
 * Tests the credit screens: the two certification lists and the order their items must be done in,
 * the score test and its result text, the level page, daily tasks and red pockets. Each test signs
 * in through signInWith and opens a screen with Robolectric. It then waits for the list adapters,
 * which are set only once the server has answered. The signed-in user is a JsonObject that the
 * tests change later, and the next screen to load sees the change. This lets one test move a user
 * between states. click and tapRow drain the main looper, so started activities, toasts and
 * dialogs can be checked right after.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.BankCardActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreResultActivity;
import com.velrirex.daidai.mvp.ui.activity.EveryDayTaskActivity;
import com.velrirex.daidai.mvp.ui.activity.GiftActivity;
import com.velrirex.daidai.mvp.ui.activity.IdCardScanActivity;
import com.velrirex.daidai.mvp.ui.activity.LevelActivity;
import com.velrirex.daidai.mvp.ui.activity.TestInfoActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.activity.zmxy.ZMXYActivity;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.standin.StandInServer;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CreditScoreTest extends AppTestCase {

    /**
     * Runs every task queued on the main looper now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started activity, so two calls in a row see two different starts.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Signs in a user with these certification states, kept on the device as a login leaves it. */
    private JsonObject signInWith(String number, String... certified) {
        JsonObject user = signIn(number);
        for (String type : certified) {
            // Each named type gets the value 10 in the user's auth map. The first test shows 10
            // listed as certified and 1 as submitted.
            user.getAsJsonObject("auth").addProperty(type, 10);
        }
        store(user);
        return user;
    }

    /** The given text of each row of a list, as the list shows it. */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so the rows
            // never share a recycled view.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    private static void tapRow(ListView list, int position) {
        // The position also serves as the row id.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Picks a platform in the share stand-in's chooser. */
    private static void pickInChooser(String platform) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The platform is found by its label, so the test does not depend on the order of the
        // chooser's items.
        shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf(platform));
        idle();
    }

    private static CreditScoreActivity openCreditScore() {
        CreditScoreActivity screen = Robolectric.buildActivity(CreditScoreActivity.class).setup().get();
        // list1 gets its adapter only when the credit data arrives, so callers can read both lists
        // once this returns.
        await(() -> ((ListView) screen.findViewById(R.id.list1)).getAdapter() != null);
        return screen;
    }

    @Test
    public void theCreditScoreScreenShowsCoinsAndTheCertificationsWithTheirStates() {
        // number is 10, so certified, and identification is 1, so submitted. The remaining three
        // rows have no entry and show the to-do label.
        JsonObject user = signInWith("13900000001", "number");
        user.getAsJsonObject("auth").addProperty("identification", 1);
        user.addProperty("credit_coin", 300);
        CreditScoreActivity screen = openCreditScore();

        // The coin label embeds the user's credit_coin value, here 300.
        assertEquals("我的信用币：300个", text(screen.getWindow().getDecorView(), R.id.tv_credit_coin_num));
        ListView first = screen.findViewById(R.id.list1);
        ListView second = screen.findViewById(R.id.list2);
        assertEquals(Arrays.asList("身份认证", "手机认证", "个人信息", "银行卡认证", "手持身份证"), rows(first, R.id.txt));
        assertEquals(Arrays.asList("已提交", "已认证", "去完成", "去完成", "去完成"), rows(first, R.id.txt_status));
        assertEquals(Arrays.asList("芝麻信用"), rows(second, R.id.txt));
        assertEquals(Arrays.asList("去完成"), rows(second, R.id.txt_status));

        // Row 2, the personal information item, has nothing required before it and opens its form.
        tapRow(first, 2);
        assertEquals(TestInfoActivity.class.getName(), started(screen));
    }

    @Test
    public void aCertificationWaitsForTheOnesBeforeIt() {
        JsonObject user = signInWith("13900000002", "number");
        CreditScoreActivity screen = openCreditScore();
        ListView first = screen.findViewById(R.id.list1);
        ListView second = screen.findViewById(R.id.list2);

        // Row 0, identity, has no prerequisite and opens the ID scan.
        tapRow(first, 0);
        assertEquals(IdCardScanActivity.class.getName(), started(screen));
        // Row 3, the bank card, names every unmet earlier item, joined with "、". Here both
        // identity and personal information are still missing.
        tapRow(first, 3);
        assertEquals("请先完成：身份认证、个人信息", ShadowToast.getTextOfLatestToast());
        // The second-list item refuses to open while the first list is incomplete.
        tapRow(second, 0);
        assertEquals("请选择要认证的项目", ShadowToast.getTextOfLatestToast());

        // The submitted state, 1, is enough to satisfy an item's prerequisite. After a reload the
        // second-list item opens its screen.
        for (String type : new String[]{"identification", "profile", "bank", "id_image_in_hand"}) {
            user.getAsJsonObject("auth").addProperty(type, 1);
        }
        screen = openCreditScore();
        tapRow((ListView) screen.findViewById(R.id.list2), 0);
        assertEquals(ZMXYActivity.class.getName(), started(screen));
    }

    @Test
    public void withACertificationTheTestShowsTheScoreBandAndSharingItIsReported() {
        JsonObject user = signInWith("13900000003", "number");
        CreditScoreActivity screen = openCreditScore();
        // One certification is enough to start the test, which opens the result page with an
        // intent.
        click(screen, R.id.btn_start);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreditScoreResultActivity.class.getName(), result.getComponent().getClassName());

        CreditScoreResultActivity page = Robolectric.buildActivity(CreditScoreResultActivity.class, result).setup().get();
        // With only one certification the result shows the lowest band, a hint that more
        // certifications raise the score.
        assertEquals("您的信用还有提升空间，完成更多认证可以提高分数", text(page.getWindow().getDecorView(), R.id.txt_result));
        click(page, R.id.btn_show);
        pickInChooser("短信");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The server records the share on the same user object, and the report is asynchronous,
        // hence the wait.
        await(() -> user.has("shared"));
    }

    @Test
    public void withNoCertificationTheTestAsksForOne() {
        signInWith("13900000004");
        CreditScoreActivity screen = openCreditScore();
        click(screen, R.id.btn_start);
        assertEquals("请至少完成一项认证", ShadowToast.getTextOfLatestToast());
        // Without any certification nothing is started, only the toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theScoreBandAndTheStoredLevelFollowTheCertificationsDone() {
        JsonObject user = signInWith("13900000005", "number", "identification", "profile", "bank");
        JsonObject profile = new JsonObject();
        // The profile carries the user's id, as a stored profile does.
        profile.add("_id", user.get("id"));
        profile.addProperty("company", "甲公司");
        user.add("profile", profile);
        // Opening the credit screen stores the user with its computed level. With four
        // certifications that level is "BBB".
        openCreditScore();
        assertEquals("BBB", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).loadUser().credit_level_data.level);
        // Built without an intent, the result page reads the level stored on the device, so
        // openCreditScore must run first.
        CreditScoreResultActivity page = Robolectric.buildActivity(CreditScoreResultActivity.class).setup().get();
        assertEquals("您的信用良好，继续保持", text(page.getWindow().getDecorView(), R.id.txt_result));

        user.getAsJsonObject("auth").addProperty("id_image_in_hand", 10);
        user.getAsJsonObject("auth").addProperty("zhima", 10);
        // The user has changed the profile in the meantime: the stored one is the new one.
        profile.addProperty("company", "乙公司");
        // Reloading with six certifications stores "AA" and replaces the stored profile with the
        // server's current one.
        openCreditScore();
        assertEquals("AA", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).loadUser().credit_level_data.level);
        assertEquals("乙公司", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).loadUser().profile.company);
        page = Robolectric.buildActivity(CreditScoreResultActivity.class).setup().get();
        // At "AA" the result names an amount the user can borrow instead of a band description.
        assertEquals("恭喜！您的预估可借额度为6000元，快去申请吧", text(page.getWindow().getDecorView(), R.id.txt_result));
    }

    @Test
    public void theCreditLevelPageShowsTheBannersAndBothLists() {
        signInWith("13900000006", "number");
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        ListView first = level.findViewById(R.id.list1);
        // The level page loads its own data, so the test waits for its adapter too.
        await(() -> first.getAdapter() != null);
        assertEquals(5, first.getAdapter().getCount());
        assertEquals(Arrays.asList("芝麻信用"), rows((ListView) level.findViewById(R.id.list2), R.id.txt));

        // The first banner opens the coin page in the web screen, and the second opens the daily
        // tasks.
        click(level, R.id.sdv1);
        Intent banner = shadowOf(level).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(ApiConstants.buildUrl("api/coupons/coins"), banner.getStringExtra("producturl"));
        click(level, R.id.sdv2);
        assertEquals(EveryDayTaskActivity.class.getName(), started(level));
    }

    @Test
    public void aLevelWithoutAUserOrAFirstListStillShowsTheSecondList() throws Exception {
        signInWith("13900000010");
        // The server's routes map is private, so it is read through reflection and the original
        // level route is kept for restoring.
        StandInServer.Route level = ((Map<String, StandInServer.Route>) HomeTest.field(server, "routes")).get("api/users/credit_level");
        JsonObject zhima = new JsonObject();
        zhima.addProperty("type", "zhima");
        zhima.addProperty("image", ApiConstants.buildUrl("static/auth_zhima.png"));
        zhima.addProperty("name", "芝麻信用");
        // The replacement answer has no user and only the second list's priority, so both screens
        // must fill list2 from authx alone.
        server.route("api/users/credit_level", call -> StandInServer.Reply.text(
                "{\"auth_priority\": {\"priority_2\": [\"zhima\"]}, \"authx\": [" + zhima + "]}"));
        try {
            CreditScoreActivity screen = Robolectric.buildActivity(CreditScoreActivity.class).setup().get();
            ListView second = screen.findViewById(R.id.list2);
            await(() -> second.getAdapter() != null);
            assertEquals(Arrays.asList("芝麻信用"), rows(second, R.id.txt));

            LevelActivity page = Robolectric.buildActivity(LevelActivity.class).setup().get();
            ListView history = page.findViewById(R.id.list2);
            await(() -> history.getAdapter() != null);
            assertEquals(Arrays.asList("芝麻信用"), rows(history, R.id.txt));
        } finally {
            // Restores the original route even when an assertion fails, so later tests get normal
            // data.
            server.route("api/users/credit_level", level);
        }
    }

    @Test
    public void aFailedLevelLoadShowsTheMessageAndThePageAgain() {
        // Nobody is signed in, so the level request fails with the login message.
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The dashboard stays visible after the failure instead of the page going blank.
        assertTrue(level.findViewById(R.id.dashboardview).isShown());
    }

    private static EveryDayTaskActivity openTasks() {
        EveryDayTaskActivity tasks = Robolectric.buildActivity(EveryDayTaskActivity.class).setup().get();
        await(() -> tasks.lv_task.getAdapter() != null);
        return tasks;
    }

    private static Button taskButton(EveryDayTaskActivity tasks, int position) {
        // Builds a fresh row for this position, so the button shows the adapter's current state.
        return tasks.lv_task.getAdapter().getView(position, null, tasks.lv_task).findViewById(R.id.btn_finish);
    }

    @Test
    public void theDailyTasksShowTheirStatesAndASharedTaskIsDoneAfterSharing() {
        JsonObject user = signInWith("13900000007", "bank");
        EveryDayTaskActivity tasks = openTasks();
        assertEquals(Arrays.asList("每日签到", "分享给好友", "邀请好友", "授权通讯录", "开启定位", "银行卡认证"), rows(tasks.lv_task, R.id.tv_task_title));
        // Only the bank card task, certified for this user, starts as done.
        assertEquals(Arrays.asList("去完成", "去完成", "去完成", "去完成", "去完成", "已完成"), rows(tasks.lv_task, R.id.btn_finish));

        taskButton(tasks, 1).performClick();
        pickInChooser("微信");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The task flips to done only after the server has recorded the share. The server also
        // credits the user object, which ends at 50 coins.
        await(() -> "已完成".equals(rows(tasks.lv_task, R.id.btn_finish).get(1)));
        assertEquals(50, user.get("credit_coin").getAsInt());
    }

    @Test
    public void theDeviceTasksFollowTheirPermissionsAndTheOthersOpenTheirPages() {
        signInWith("13900000008");
        EveryDayTaskActivity tasks = openTasks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Button contacts = taskButton(tasks, 3);
        // With the contacts permission already granted, a click marks the task done at once and
        // disables it.
        contacts.performClick();
        assertEquals("已完成", contacts.getText().toString());
        assertFalse(contacts.isEnabled());
        Button location = taskButton(tasks, 4);
        // Without the location permission the task reports the missing permission and stays to do.
        location.performClick();
        assertEquals("未获得权限，请在设置中打开", ShadowToast.getTextOfLatestToast());
        assertEquals("去完成", location.getText().toString());

        // Task 0 opens the coin page in the web screen, and task 5 opens the bank card screen.
        taskButton(tasks, 0).performClick();
        Intent sign = shadowOf(tasks).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(ApiConstants.buildUrl("api/coupons/coins"), sign.getStringExtra("producturl"));
        taskButton(tasks, 5).performClick();
        assertEquals(BankCardActivity.class.getName(), started(tasks));
    }

    @Test
    public void theRedPocketsShowAsAListOrTheEmptyView() {
        JsonObject user = signInWith("13900000009");
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // A user without certifications gets no pockets, so the empty view shows and the list is
        // hidden.
        await(() -> gift.findViewById(R.id.rl_red_pocket_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gift.findViewById(R.id.lv_red_pocket).getVisibility());

        // A certified phone number gives one pocket, and the list replaces the empty view.
        user.getAsJsonObject("auth").addProperty("number", 10);
        GiftActivity withPocket = Robolectric.buildActivity(GiftActivity.class).setup().get();
        ListView list = withPocket.findViewById(R.id.lv_red_pocket);
        await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("手机认证红包"), rows(list, R.id.name));
        assertEquals(View.GONE, withPocket.findViewById(R.id.rl_red_pocket_empty).getVisibility());
    }
}
