/*
 * Covers the Me tab and the screens it leads to: profile, nickname, address and personal-info
 * editors, settings and about, invite and share, help, and the coin and red-bag web pages.
 * openMeTab runs the launch screen into MainActivity and selects tab 4. Most checks then click a
 * view, drain the main looper and read the class or extras of the next started intent. Tests that
 * need a session call signIn or signInAndStore first. Edits are checked both on the server's user
 * JsonObject and in the local UserDatabase, and the test instance itself subscribes to EventBus to
 * count NickNameEvents.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrirex.daidai.event.NickNameEvent;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.AboutWeActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreActivity;
import com.velrirex.daidai.mvp.ui.activity.CustomerServiceActivity;
import com.velrirex.daidai.mvp.ui.activity.EveryDayTaskActivity;
import com.velrirex.daidai.mvp.ui.activity.InviteActivity;
import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.MeActivity;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidai.mvp.ui.activity.NickNameActivity;
import com.velrirex.daidai.mvp.ui.activity.ReceiveAddressActivity;
import com.velrirex.daidai.mvp.ui.activity.SettingActivity;
import com.velrirex.daidai.mvp.ui.activity.UserInfoActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.fragment.MeFragment;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeTest extends AppTestCase {

    /** Starts the app as the signed-in user does and switches to the Me tab. */
    private ActivityController<MainActivity> openMeTab() {
        // This does not sign in; callers that need a session must sign in before calling it.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup();
        // Position 4 of the bottom bar is the Me tab.
        selectTab(main.get(), 4);
        return main;
    }

    private static void selectTab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(position).performClick();
        // Fragment transactions commit on the main looper, so the looper is drained before the
        // tab's views are read.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The looper is drained after every click, so work the click posts has run before the test
        // reads the result.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes and removes the oldest queued started intent, so consecutive calls see consecutive
        // starts. If nothing was started, or the intent has no component, this throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps a menu tile of the Me tab. */
    private static void tapTile(MainActivity main, int position) {
        RecyclerView menu = main.findViewById(R.id.rv_me_menu);
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so only
        // tiles the RecyclerView has bound can be tapped this way.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The PackageInfo carries only the package name, which is enough for the shadow package
        // manager to report that package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getText is null when nothing has been copied, so this throws rather than returning an
        // empty string.
        return clipboard.getText().toString();
    }

    /** Picks a platform in the share stand-in's chooser and returns what it shared. */
    private static String pickInChooser(String platform) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is found by its label; if the label is missing, indexOf gives -1 and that index
        // is clicked.
        shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf(platform));
        idle();
        return lastShare();
    }

    /** What the share stand-in last shared, as it logs it. */
    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Reads the newest entry logged under the ShareAction tag; with no entries, logs.get(-1)
        // throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void theMeTabShowsTheStoredUserAndItsEntriesOpenTheirScreens() {
        // signIn returns the record the server answers from, as later checks on it show; these
        // values are added before the tab opens so that its fetch returns them.
        JsonObject user = signIn("13800000001");
        user.addProperty("credit_coin", 120);
        user.addProperty("credit_score", 480);
        ActivityController<MainActivity> controller = openMeTab();
        MainActivity main = controller.get();

        // The phone is masked as the first three digits, four asterisks and the last four:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(main, R.id.txtphone));
        assertEquals("信用币 120", text(main, R.id.txt_sign));
        assertEquals("480", text(main, R.id.tv_credit_score));

        click(main, R.id.headtitleplus_nextParentLayout);
        assertEquals(SettingActivity.class.getName(), started(main));
        // started consumes each intent, so every assertion sees only the start caused by the click
        // just before it.
        click(main, R.id.layoutme);
        assertEquals(MeActivity.class.getName(), started(main));
        // Tiles 0 to 3 and 5 are checked here; tile 4 is the invite share and tile 6 the WeChat
        // follow, both tested separately.
        tapTile(main, 0);
        assertEquals(CreditScoreActivity.class.getName(), started(main));
        tapTile(main, 1);
        // The coin store and red-bag tiles start a page whose producturl extra is the API URL
        // built by ApiConstants.buildUrl.
        assertEquals(ApiConstants.buildUrl("api/coupons/coins"), shadowOf(main).getNextStartedActivity().getStringExtra("producturl"));
        tapTile(main, 2);
        assertEquals(EveryDayTaskActivity.class.getName(), started(main));
        tapTile(main, 3);
        assertEquals(ApiConstants.buildUrl("api/users/redbags"), shadowOf(main).getNextStartedActivity().getStringExtra("producturl"));
        tapTile(main, 5);
        assertEquals(CustomerServiceActivity.class.getName(), started(main));

        // Once the screen is gone, the tab no longer takes events.
        MeFragment me = main.findFragment(MeFragment.class);
        // The other tabs' answers are in before it closes, as they are for a user who looked.
        await(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        controller.pause().stop().destroy();
        // After destroy the fragment must be unregistered from the default EventBus, so later
        // posts cannot reach the detached tab.
        assertFalse(EventBus.getDefault().isRegistered(me));
    }

    @Test
    public void withNoStoredUserTheEntriesOpenTheLoginScreen() {
        signIn("13800000002");
        MainActivity main = openMeTab().get();
        // Clearing the local user and switching away and back makes the tab read the database
        // again while the session is still signed in.
        UserDatabase.getInstance(main).clearAll();
        selectTab(main, 0);
        selectTab(main, 4);

        // With no stored user, the phone field is empty rather than masked.
        assertEquals("", text(main, R.id.txtphone));
        click(main, R.id.layoutme);
        // The profile header and the tiles both send a user with no stored user to the login
        // screen instead of their own screens.
        assertEquals(NewLoginActivity.class.getName(), started(main));
        tapTile(main, 0);
        assertEquals(NewLoginActivity.class.getName(), started(main));
    }

    @Test
    public void settingsOpensAboutWithTheVersion() {
        signInAndStore("13800000003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_setting_about);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutWeActivity.class.getName(), about.getComponent().getClassName());

        AboutWeActivity page = Robolectric.buildActivity(AboutWeActivity.class, about).setup().get();
        // The about page shows the app's version name prefixed with V.
        assertEquals("当前版本：V" + AppUtils.getAppVersionName(), text(page, R.id.version));
    }

    @Test
    public void theProfileLoadsAndAPickedAvatarIsUploadedAndSaved() throws Exception {
        JsonObject user = signInAndStore("13800000004");
        // These fields are set on the server record before the profile starts, so its load returns
        // them.
        user.addProperty("nickname", "小贷");
        user.addProperty("province", "浙江省");
        user.addProperty("city", "杭州市");
        MeActivity profile = Robolectric.buildActivity(MeActivity.class).setup().get();
        await(() -> text(profile, R.id.tv_me_nickname).equals("小贷"));
        // Province and city are joined with no separator.
        assertEquals("浙江省杭州市", text(profile, R.id.tv_me_address));

        click(profile, R.id.ll_me_avatar);
        // The request is kept as a for-result start, and receiveResult needs that intent to match
        // the reply to its request code.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File image = new File(profile.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40 by 40 PNG is written, because the upload reads the file at the returned
            // path.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        // The picked images come back as a string list under image_paths; only the first and only
        // path is given.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_paths", paths));

        await(() -> "上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String avatar = user.get("avatar_url").getAsString();
        // The server stores the avatar under a .jpeg name although a PNG was picked; the message
        // argument shows the actual URL if this fails.
        assertTrue(avatar, avatar.endsWith("/avatar.jpeg"));
        assertEquals(avatar, UserDatabase.getInstance(profile).loadUser().avatar_url);
    }

    @Test
    public void withNoSessionTheProfileToastsTheServersMessage() {
        // Without a session, the server's reply message is shown as the toast.
        Robolectric.buildActivity(MeActivity.class).setup();
        await(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test.
     */
    private final ArrayList<NickNameEvent> nickNameEvents = new ArrayList<>();

    @Subscribe
    public void onNickName(NickNameEvent event) {
        nickNameEvents.add(event);
    }

    @Test
    public void theNicknameEditorSavesTheNameOrAsksForOne() {
        JsonObject user = signInAndStore("13800000005");
        MeActivity profile = Robolectric.buildActivity(MeActivity.class).setup().get();
        // A user with no nickname is shown the phone number as the nickname.
        await(() -> text(profile, R.id.tv_me_nickname).equals("13800000005"));
        click(profile, R.id.ll_me_nickname);
        NickNameActivity editor = Robolectric.buildActivity(NickNameActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("13800000005", text(editor, R.id.et_nick_name));

        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("");
        // An empty name is refused with a toast and nothing is saved.
        click(editor, R.id.title_right);
        assertEquals("请输入昵称信息!", ShadowToast.getTextOfLatestToast());

        // The test is registered only around the save, so the count covers just that event.
        // Unregistering in finally keeps a failed wait from leaving this instance on the shared
        // default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            ((EditText) editor.findViewById(R.id.et_nick_name)).setText("阿贷");
            click(editor, R.id.title_right);
            // The editor finishes once the save has been confirmed, so waiting for that makes the
            // toast and the stored values below final.
            await(editor::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("昵称设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("阿贷", user.get("nickname").getAsString());
        assertEquals("阿贷", UserDatabase.getInstance(editor).loadUser().nickname);
        // Exactly one NickNameEvent is posted per successful save.
        assertEquals(1, nickNameEvents.size());
    }

    @Test
    public void theAddressEditorSavesTheAddressOfTheProfile() {
        JsonObject user = signInAndStore("13800000006");
        user.addProperty("province", "浙江省");
        MeActivity profile = Robolectric.buildActivity(MeActivity.class).setup().get();
        await(() -> text(profile, R.id.tv_me_address).equals("浙江省"));
        click(profile, R.id.ll_me_address);
        ReceiveAddressActivity editor = Robolectric.buildActivity(ReceiveAddressActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // The province loaded into the profile is prefilled in the editor.
        assertEquals("浙江省", text(editor, R.id.et_address_province));

        ((EditText) editor.findViewById(R.id.et_address_city)).setText("杭州市");
        ((EditText) editor.findViewById(R.id.et_address_detail)).setText("西湖区文三路1号");
        click(editor, R.id.btn_address_save);
        await(editor::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("杭州市", user.get("city").getAsString());
        // The detail line is saved on the server under express_address.
        assertEquals("西湖区文三路1号", user.get("express_address").getAsString());
    }

    @Test
    public void thePersonalInfoPickersShowThePickedValue() {
        signInAndStore("13800000007");
        MeActivity profile = Robolectric.buildActivity(MeActivity.class).setup().get();
        click(profile, R.id.ll_me_info);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("13800000007", text(info, R.id.phone));

        // Taken before the looper runs on: an earlier test's home may still show its ad.
        info.findViewById(R.id.viewage).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.widget_picker)).setValue(1);
        picker.getContentView().findViewById(R.id.widget_picker_ok).performClick();
        assertEquals("26-35岁", text(info, R.id.txtage));
        // Confirming the choice also closes the picker.
        assertFalse(picker.isShowing());
    }

    @Test
    public void aLoanShortcutOffersTheLoansScreen() {
        signIn("13800000008");
        MainActivity main = openMeTab().get();
        click(main, R.id.tv_repayment);
        Dialog hint = ShadowDialog.getLatestDialog();
        // A user with no loans gets this hint dialog instead of a repayment screen.
        assertEquals("您还没有借款记录", ((TextView) hint.findViewById(R.id.widget_dialog_content)).getText().toString());
        hint.findViewById(R.id.widget_dialog_left).performClick();
        // The left button opens the loans screen and closes the hint.
        assertEquals(LoansActivity.class.getName(), started(main));
        assertFalse(hint.isShowing());
    }

    @Test
    public void invitingFriendsSharesTheConfiguredLinkAndReportsTheShare() {
        JsonObject user = signIn("13800000009");
        // The invite code is set on the server record before the tab loads, so the share link can
        // carry it.
        user.addProperty("invite_code", "AB12");
        MainActivity main = openMeTab().get();
        // Coming back to the tab does not add the invite code again.
        selectTab(main, 0);
        selectTab(main, 4);
        tapTile(main, 4);

        // Choosing the 新浪微博 label shares to the platform logged as SINA.
        String shared = pickInChooser("新浪微博");
        JsonObject configured = server.catalogue.getAsJsonObject("share_url");
        String host = main.getString(R.string.host);
        // The message is the title, the configured link with {host} replaced and &invite_code=AB12
        // appended exactly once, then the configured image URL, separated by spaces.
        assertEquals("share to SINA: 最火借钱神器 " + configured.get("link").getAsString().replace("{host}", host) + "&invite_code=AB12 "
                + configured.get("image").getAsString().replace("{host}", host), shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share is reported to the server asynchronously; the record then has a shared field
        // and 50 credit coins.
        await(() -> user.has("shared"));
        assertEquals(50, user.get("credit_coin").getAsInt());
    }

    @Test
    public void theInvitePageToastsForAMissingPlatformAndSharesToAnInstalledOne() {
        signInAndStore("13800000010");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The invite page's own share opens a popup chooser, unlike the Me tab's dialog chooser.
        click(invite, R.id.btn_invite_now);
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());

        chooser.getContentView().findViewById(R.id.iv_share_qq).performClick();
        assertEquals("未安装QQ,请先安装QQ,再进行分享", ShadowToast.getTextOfLatestToast());
        // A missing platform only toasts and leaves the chooser open so that another can be
        // picked.
        assertTrue(chooser.isShowing());

        installApp("com.tencent.mm");
        chooser.getContentView().findViewById(R.id.iv_share_wechat).performClick();
        assertFalse(chooser.isShowing());
        // Once the WeChat package is installed, the share goes through and the chooser closes.
        assertTrue(lastShare().startsWith("share to WEIXIN"));
    }

    @Test
    public void helpAndFeedbackCopiesTheIdsAndOpensQqChatWhenInstalled() {
        signInAndStore("13800000011");
        CustomerServiceActivity help = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        click(help, R.id.copy_wechat_id);
        assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());
        // Each button copies its id to the clipboard and confirms with a toast.
        assertEquals("example_service", clipboard());
        click(help, R.id.copy_qq_id);
        assertEquals("QQ号已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("123450000", clipboard());

        click(help, R.id.btn_qq);
        // Without the QQ package the chat is not opened.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        installApp("com.tencent.mobileqq");
        click(help, R.id.btn_qq);
        // With QQ installed, the chat is started through an mqqwpa URI whose uin is the copied QQ
        // number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123450000", shadowOf(help).getNextStartedActivity().getDataString());
    }

    @Test
    public void followingTheWeChatAccountCopiesItThenOpensWeChatOrToasts() {
        signIn("13800000012");
        MainActivity main = openMeTab().get();
        // With activity checking on, an intent that no registered activity resolves is not started
        // silently, so the first tap ends on the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapTile(main, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        // The account id is copied before the app tries to open WeChat, so it is copied even when
        // WeChat is missing.
        assertEquals("example_account", clipboard());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN and LAUNCHER filter makes the added component findable as the package's launcher
        // activity, which the second tap then starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        tapTile(main, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        assertEquals(weChat, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void theRedPocketAndCoinStorePagesLoad() {
        signInAndStore("13800000013");
        // Both web pages must load exactly the URL passed in producturl.
        for (String path : new String[]{"api/users/redbags", "api/coupons/coins"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("producturl", ApiConstants.buildUrl(path));
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(ApiConstants.buildUrl(path), shadowOf(page.getWebView()).getLastLoadedUrl());
        }
    }
}
