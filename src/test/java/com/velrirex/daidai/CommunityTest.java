/*
 * Exercises the forum shown under the main screen's community tab, and the JavaScript bridge
 * registered on its WebView. openCommunity signs in, follows the launch screen into the main
 * screen and taps the tab. It also fills the shared fields main and webView, so every test calls
 * it first. Bridge methods are then called as page script would call them, through fromPage.
 * fromPage runs each call off the main thread and then drains the main looper, so dialogs, started
 * activities and view changes are finished before the assertions. The upload tests write real PNG
 * files, let the bridge pick or capture them, and read back the addresses the app returns to the
 * page.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velrirex.daidai.mvp.contract.JsBridge;
import com.velrirex.daidai.mvp.ui.activity.EveryDayTaskActivity;
import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.standin.OssRoutes;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidaia.R;
import com.scrat.app.selectorlibrary.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class CommunityTest extends AppTestCase {
    /**
     * Set by openCommunity and read by imagesGivenToPage and the tests, so both stay null until it
     * has run.
     */
    private MainActivity main;
    private WebView webView;

    /** Signs in, starts the app and taps the community tab: the forum page and its bridge. */
    private JsBridge openCommunity() {
        signIn("13800000011");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launch screen hands over to the main screen asynchronously. Waiting until it has
        // queued an intent keeps the next call from returning null.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        // The main screen is built from the exact intent the launch screen started, so it receives
        // the same extras a real hand-off carries.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        // Discards the intent the main screen queued while starting, so later
        // getNextStartedActivity calls return only intents the test itself caused.
        shadowOf(main).getNextStartedActivity();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        webView = main.communityFragment.getWebView();
        // Looks up the bridge under the same name the page script uses to reach it.
        return (JsBridge) shadowOf(webView).getJavascriptInterface("jsInterface");
    }

    /**
     * Calls the bridge as the page does: on the WebView's own thread, not the main one. An
     * exception left uncaught there, which ends the app on a device, fails the test.
     */
    private static <T> T fromPage(Supplier<T> call) {
        // The result and the failure cross from the worker thread in these holders. The join below
        // makes their contents visible here.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread page = new Thread(() -> result.set(call.get()), "JavaBridge");
        // Without this handler an exception on the worker would only be printed and the test would
        // still pass. Capturing it lets the check after join turn it into a failure.
        page.setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        page.start();
        try {
            page.join();
        } catch (InterruptedException e) {
            // After an interrupt the outcome of the call is unknown, so the test stops instead of
            // asserting on partial state.
            throw new IllegalStateException(e);
        }
        if (crash.get() != null) {
            throw new AssertionError(crash.get());
        }
        // Runs the main-thread tasks the bridge call posted, such as dialogs, visibility changes
        // and activity starts, so the caller's assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    /**
     * Writes a real 40x30 PNG under the public Pictures folder, so the image selector lists it and
     * an upload has bytes to send. The name may contain a folder, as in "social/take_photo.png",
     * and mkdirs creates it.
     */
    private static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The addresses the page got through window.getString. */
    private String[] imagesGivenToPage() {
        // The app returns the addresses by loading javascript:window.getString('<json>'). This
        // method waits until that call is the last load and then parses the JSON.
        String prefix = "javascript:window.getString('";
        // String.valueOf turns a null URL into the text "null", so the poll never throws before
        // the first load.
        await(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(prefix));
        String url = shadowOf(webView).getLastLoadedUrl();
        // Cutting the prefix and the last two characters, the closing "')", leaves a JSON array of
        // strings that Gson reads into a String[].
        return new Gson().fromJson(url.substring(prefix.length(), url.length() - 2), String[].class);
    }

    private static void assertUploaded(String address) {
        // Removing the bucket's public prefix leaves the object key.
        String key = address.substring("https://example-bucket.oss.example/".length());
        assertTrue(key.startsWith("kuaidai/user/sampleuser/social/"));
        // The key must end some stored key rather than equal it, which allows the store to keep
        // keys with an extra leading part.
        assertTrue(OssRoutes.objects.keySet().stream().anyMatch(stored -> stored.endsWith(key)));
    }

    @Test
    public void theCommunityTabLoadsTheForumAndBackWalksItsHistory() {
        openCommunity();
        // The forum address is the host resource plus this path; exact equality shows nothing else
        // was appended.
        String forum = main.getString(R.string.host) + "api/bbs/shequ";
        assertEquals(forum, shadowOf(webView).getLastLoadedUrl());

        // The WebView has no engine here: the test records the pages it would have shown.
        shadowOf(webView).pushEntryToHistory(forum);
        // Each post link on the same host is loaded into the same WebView rather than handed off.
        // It is then pushed to the recorded history, so the history ends as forum, post 1, post 2.
        for (int post = 1; post <= 2; post++) {
            String url = forum + "#/Details/?data=" + post + "&showheader=false";
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            shadowOf(webView).pushEntryToHistory(url);
        }
        // A link to another site opens in the browser, not in this page with its bridge.
        String post = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://forum.example/post/1");
        // The WebView keeps the last post, and the external address goes into a VIEW intent
        // instead.
        assertEquals(post, shadowOf(webView).getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://forum.example/post/1", browser.getDataString());
        // Back with the back key, then the key at the first page.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Two back presses step from post 2 to post 1 and then to the forum, one goBack each.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        // At the first page there is nothing left to go back to, so the count stays at 2. Instead
        // the toast asks for another back press to leave the app.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        assertEquals("再次点击后退，退出应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPicturesAreUploadedAndTheirAddressesGivenToThePage() throws Exception {
        // Both pictures exist before the screen opens, so the selector lists them as rows 0 and 1.
        picture("a.png");
        picture("b.png");
        JsBridge bridge = openCommunity();
        fromPage(() -> {
            bridge.GetAlbumImage();
            return null;
        });
        // GetAlbumImage started the selector for a result. The test takes that request to answer
        // it itself.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The selector is built from the app's own request, so it runs with whatever options the
        // app put in it.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ListView pictures = findList(selector.getWindow().getDecorView());
        // Selects the first two rows; each position also serves as the row id.
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 1);
        findButton(selector.getWindow().getDecorView(), "确定").performClick();
        // Returns the selector's result to the main screen as the system would, which starts the
        // uploads of both files.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        String[] images = imagesGivenToPage();
        assertEquals(2, images.length);
        assertUploaded(images[0]);
        assertUploaded(images[1]);
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a Button whose text equals the label exactly; it returns the first
     * match or null.
     */
    private static View findButton(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCameraPhotoIsUploadedAndItsAddressGivenToThePage() throws Exception {
        // Both permissions are granted up front, so UseCamera goes straight to the capture intent
        // instead of the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        JsBridge bridge = openCommunity();
        fromPage(() -> {
            bridge.UseCamera();
            return null;
        });
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output is a content URI from the app's FileProvider, and its authority must match
        // the one that provider declares.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.velrirex.daidaia.fileprovider", output.getAuthority());

        // No camera app runs here, so the test writes the photo at the path the app reads, before
        // reporting success.
        picture("social/take_photo.png");
        // The result data is null because a capture with EXTRA_OUTPUT leaves the photo in the
        // output file, not in the returned intent.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        String[] images = imagesGivenToPage();
        assertEquals(1, images.length);
        assertUploaded(images[0]);
    }

    @Test
    public void withoutStorageForThePhotoTheCameraStaysClosed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        JsBridge bridge = openCommunity();
        // Storage where the photo's folder cannot be made: a file already has its name.
        picture("social");
        // assertSame proves that UseCamera started nothing. fromPage would already have failed if
        // the call had thrown.
        Intent before = shadowOf(main).peekNextStartedActivity();
        fromPage(() -> {
            bridge.UseCamera();
            return null;
        });
        assertSame(before, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void withoutCameraPermissionTheDialogOpensTheSettings() {
        // No permission is granted in this test, so UseCamera must ask instead of capturing.
        JsBridge bridge = openCommunity();
        fromPage(() -> {
            bridge.UseCamera();
            return null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button leads to the app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.velrirex.daidaia", settings.getDataString());
    }

    @Test
    public void sharingFromThePageOffersThePlatformsAndSharesTheLink() {
        JsBridge bridge = openCommunity();
        // Clearing the log makes entry 0 under the "ShareAction" tag the one this share wrote.
        ShadowLog.clear();
        fromPage(() -> {
            bridge.ShareWithH5("贷贷社区", "来贷贷社区看看", "http://forum.example/post/1");
            return null;
        });
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(chooser).getTitle().toString());
        // The chooser offers four platforms, and item 2 is picked.
        assertEquals(4, shadowOf(chooser).getItems().length);
        shadowOf(chooser).clickOnItem(2);
        // The logged message carries the link followed by the title, separated by a space.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("http://forum.example/post/1 贷贷社区"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void thePageHelpersAnswerAndAct() {
        JsBridge bridge = openCommunity();
        // With the zh-rCN qualifier the bridge reports only the language part, "zh".
        assertEquals("zh", fromPage(bridge::GetLanguage));
        String session = fromPage(bridge::GetSession);
        // The cookie handed to the page starts with the session name and leaves out the httponly
        // attribute.
        assertTrue(session, session.startsWith("session=") && !session.contains("httponly"));

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "7");
        params.put("ts", "1515030780");
        // The page sends ts as a JSON number, but the expected signature is built from the string
        // "1515030780". So SignForJS must turn each value into its text before signing.
        assertEquals(new SignUtil().sign(params), fromPage(() -> bridge.SignForJS("{\"uid\":\"7\",\"ts\":1515030780}")));

        View bar = main.findViewById(R.id.bottom_bar);
        // HideLayout and ShowLayout toggle the bottom bar between GONE and VISIBLE.
        fromPage(() -> {
            bridge.HideLayout();
            return null;
        });
        assertEquals(View.GONE, bar.getVisibility());
        fromPage(() -> {
            bridge.ShowLayout();
            return null;
        });
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Without the location permission GetGPSAuth returns an empty string and shows the notice
        // dialog.
        assertEquals("", fromPage(bridge::GetGPSAuth));
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS);
        // Once the permissions are granted, each check returns true and each Get call returns "OK"
        // without a dialog.
        assertTrue(fromPage(bridge::HaveGPSAuth));
        assertEquals("OK", fromPage(bridge::GetGPSAuth));
        assertTrue(fromPage(bridge::HaveContactAuth));
        assertEquals("OK", fromPage(bridge::GetContactAuth));

        fromPage(() -> {
            bridge.OpenEveryDayTask();
            return null;
        });
        assertEquals(EveryDayTaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
