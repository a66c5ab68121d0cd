/*
 * Drives the identity screens end to end under Robolectric: the ID card scan screen, the hand-held
 * photo screen and the customer service screen with its face check and contact buttons. Each test
 * signs a user in with signInAndStore, opens a screen with an empty intent, hands it the results a
 * scanner or camera would return, then idles the main looper and awaits the network work before
 * reading toasts, views, OssRoutes.objects and server.users. The helpers keep one order: click,
 * take the next started activity for result, receiveResult, then wait for the progress dialog to
 * close. Two tests swap one server route through reflection on its private routes map and put the
 * saved route back in finally, so later tests get the usual replies.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.livenesslib.LivenessActivity;
import com.velrirex.daidai.mvp.ui.activity.CustomerServiceActivity;
import com.velrirex.daidai.mvp.ui.activity.IdCardScanActivity;
import com.velrirex.daidai.mvp.ui.activity.TakePhotoActivity;
import com.velrirex.daidai.standin.OssRoutes;
import com.velrirex.daidai.standin.StandInServer;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Uses signInAndStore, await and the server field from AppTestCase, and expects OssRoutes.objects
 * to hold nothing when a test starts, since the cancel and outage checks assert it is empty.
 */
public class IdCardTest extends AppTestCase {

    /** Opens the screen as the credit-score list or the Me tab does (no extras). */
    private <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so the screen's
        // onCreate work, such as loading the stored ID, has already begun when the caller gets it.
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    /** A PNG picture of the given size, in a colour of its own. */
    private static byte[] picture(int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Each pixel is rgb plus its column, so no column matches the next; a width of 320
                // gives values from rgb to rgb + 319, and pictures made with different rgb values
                // differ.
                image.setRGB(x, y, rgb + x);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The tests pair a 60 by 40 picture with the unclear-photo refusal and a 400 by 300 one
        // with acceptance, so the size passed in chooses the outcome.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so dialogs and started activities are
        // in place before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the ID screen and waits for the stored ID it loads, which ends its progress dialog. */
    private IdCardScanActivity openIdCardScan() {
        IdCardScanActivity activity = open(IdCardScanActivity.class);
        // Relies on the progress dialog being the latest dialog when the screen opens; the wait
        // ends once the stored ID load hides it.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Hands the screen what a licensed scanner returns for the scan it started, and waits for the upload. */
    private static void scanned(Activity activity, int layout, Intent result) {
        click(activity, layout);
        // Each call takes the next queued start in order, so every click that starts a scan needs
        // exactly one read here, or a later read would return an earlier scan.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IDCardScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Sending the result against the scan's own intent lets the shadow match it to the request
        // code the screen used.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken after idling, once the upload has shown it, and the wait checks that
        // saved object, so a newer dialog cannot end the wait early.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bothSidesAreScannedUploadedRecognisedAndTheDetailsSubmitted() throws Exception {
        // The phone number is also the key for server.users, read back after the submit.
        signInAndStore("13800000001");
        IdCardScanActivity activity = openIdCardScan();
        // Run from the screen, the unlicensed scanner cancels: nothing is uploaded.
        click(activity, R.id.layout1);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Building the scanner for real lets it run with the scan intent; its result code and
        // intent are passed back unchanged, so the screen handles a genuine cancel.
        Activity scanner = Robolectric.buildActivity(IDCardScanActivity.class, scan.intent).setup().get();
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(OssRoutes.objects.isEmpty());

        scanned(activity, R.id.layout1, new Intent().putExtra("idcardImg", picture(320, 200, 0x3366aa)));
        scanned(activity, R.id.layout2, new Intent().putExtra("idcardImg", picture(320, 200, 0xaa6633)));
        // The two sides use different colours, so each upload is its own object and the count is
        // 2.
        assertEquals(2, OssRoutes.objects.size());
        // The same button first asks for recognition, which shows layout3 with the read fields;
        // the later press at the address step submits them.
        click(activity, R.id.btn);
        await(() -> activity.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
        assertEquals("身份认证成功", ShadowToast.getTextOfLatestToast());
        String name = text(activity, R.id.et_name);
        String number = text(activity, R.id.et_idnumber);
        // 18 characters is the length of a mainland resident ID number.
        assertEquals(18, number.length());

        ((EditText) activity.findViewById(R.id.et_address)).setText("北京市东城区示例路1号");
        click(activity, R.id.btn);
        await(activity::isFinishing);
        JsonObject user = server.users.get("13800000001");
        assertEquals(number, user.get("identification").getAsString());
        assertEquals(10, user.getAsJsonObject("auth").get("identification").getAsInt());

        // A reopened screen waits for layout3 rather than for a dialog, showing that the submitted
        // name and typed address are loaded back into the form.
        IdCardScanActivity again = open(IdCardScanActivity.class);
        await(() -> again.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
        assertEquals(name, text(again, R.id.et_name));
        assertEquals("北京市东城区示例路1号", text(again, R.id.et_address));
    }

    @Test
    public void anUnreadableScanAndAWrongIdNumberAreRefusedWithTheirToasts() throws Exception {
        signInAndStore("13800000001");
        IdCardScanActivity activity = openIdCardScan();
        // These bytes are not an image, so recognition fails with its toast and layout3 stays
        // gone.
        scanned(activity, R.id.layout1, new Intent().putExtra("idcardImg", "blurred".getBytes()));
        scanned(activity, R.id.layout2, new Intent().putExtra("idcardImg", picture(320, 200, 0xaa6633)));
        click(activity, R.id.btn);
        await(() -> "身份证识别失败，请保持身份证整洁并重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.layout3).getVisibility());

        // Only side one is scanned again; side two from before is kept, and recognition now
        // succeeds.
        scanned(activity, R.id.layout1, new Intent().putExtra("idcardImg", picture(320, 200, 0x3366aa)));
        click(activity, R.id.btn);
        await(() -> activity.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_idnumber)).setText("110101199008251234");
        click(activity, R.id.btn);
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /** Takes the photo as the camera app would: writes it where the screen asked, then answers. */
    private TakePhotoActivity photographed(int width, int height) throws Exception {
        TakePhotoActivity activity = open(TakePhotoActivity.class);
        click(activity, R.id.btn_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file must be the one the screen gave the camera; writing it before receiveResult
        // means the screen finds the new picture when RESULT_OK arrives.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nbinpic/hello.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture(width, height, 0x557799));
        }
        // No data intent is passed, so the screen can only reach the photo through the file it
        // asked for.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return activity;
    }

    @Test
    public void aHandHeldPhotoIsUploadedAndAccepted() throws Exception {
        signInAndStore("13800000001");
        TakePhotoActivity activity = photographed(400, 300);
        await(activity::isFinishing);
        assertEquals("手持身份证上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.users.get("13800000001").getAsJsonObject("auth").get("id_image_in_hand").getAsInt());
    }

    @Test
    public void anUnclearHandHeldPhotoIsRetriedMirroredThenRetaken() throws Exception {
        signInAndStore("13800000001");
        TakePhotoActivity activity = photographed(60, 40);
        // The first refusal is silent: the mirrored photo is uploaded and refused too.
        await(() -> "头像和身份证不清晰,请重拍".equals(ShadowToast.getTextOfLatestToast()));
        // A count of exactly one shows that neither the first refusal nor any success produced a
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The auth object gains no id_image_in_hand, so a refused photo records nothing.
        assertFalse(server.users.get("13800000001").getAsJsonObject("auth").has("id_image_in_hand"));
    }

    @Test
    public void aPhotoFileThatCannotBeMadeTakesNoPhotoAndAnEmptyReplyAsksForAnother() throws Exception {
        signInAndStore("13800000001");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nbinpic");
        // A plain file named nbinpic sits where the picture folder must go, so the photo file
        // cannot be made and no camera is started.
        assertTrue(folder.createNewFile());
        TakePhotoActivity activity = open(TakePhotoActivity.class);
        click(activity, R.id.btn_take_photo);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Removing the blocking file lets the next screen make the folder that photographed writes
        // into.
        assertTrue(folder.delete());

        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        // The current idname route is saved from the private map so the finally block can restore
        // it.
        StandInServer.Route idname = ((Map<String, StandInServer.Route>) field.get(server)).get("api/users/idname");
        // A reply with an empty body is expected to bring the same retake toast as a refusal and
        // leave the screen open.
        server.route("api/users/idname", call -> StandInServer.Reply.text(""));
        try {
            TakePhotoActivity again = photographed(400, 300);
            await(() -> "头像和身份证不清晰,请重拍".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
        } finally {
            // Restoring in finally keeps the usual route for later tests even when the wait fails.
            server.route("api/users/idname", idname);
        }
    }

    private static void startLiveness(CustomerServiceActivity activity) {
        click(activity, R.id.btnlive);
        // btnlive opens a dialog whose left button starts the face check; the looper is idled so
        // the permission alert or the started check is in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFaceCheckAsksForTheCameraThenItsImagesAreUploadedAndPosted() throws Exception {
        signInAndStore("13800000001");
        CustomerServiceActivity activity = open(CustomerServiceActivity.class);
        startLiveness(activity);
        // Without camera permission the screen shows an alert with the permission text; its
        // positive button opens the app's details settings.
        assertEquals(activity.getString(R.string.permission), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With the permission granted, the same steps now start LivenessActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startLiveness(activity);
        ShadowActivity.IntentForResult liveness = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LivenessActivity.class.getName(), liveness.intent.getComponent().getClassName());
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", picture(200, 200, 0x224466));
        images.put("image_env", picture(200, 200, 0x446622));
        // The screen reads the images map under imgs and the delta string; its two images become
        // the two stored objects counted below.
        shadowOf(activity).receiveResult(liveness.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgs", images).putExtra("delta", "delta-of-the-check"));
        await(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, OssRoutes.objects.size());
        assertEquals(1, server.users.get("13800000001").getAsJsonObject("auth").get("live").getAsInt());
    }

    @Test
    public void theWeChatAndQqIdsAreCopiedAndQqChatOpensWhenInstalled() {
        signInAndStore("13800000001");
        CustomerServiceActivity activity = open(CustomerServiceActivity.class);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        click(activity, R.id.copy_wechat_id);
        assertEquals("example_service", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.copy_wechat_success), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.copy_qq_id);
        // The copied IDs are fixed values the screen puts on the clipboard; the chat link below
        // uses the same number.
        assertEquals("123450000", clipboard.getText().toString());
        click(activity, R.id.btn_qq);
        // With no package of that name installed, the screen only toasts no_qq and opens nothing.
        assertEquals(activity.getString(R.string.no_qq), ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with that name is enough for the screen to open the chat link.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        click(activity, R.id.btn_qq);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123450000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedUploadsShowTheirToasts() throws Exception {
        signInAndStore("13800000001");
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        StandInServer.Route sign = ((Map<String, StandInServer.Route>) field.get(server)).get("api/conf/oss/sign");
        // With signing refused, every upload fails: the scan shows its rescan toast and the face
        // check shows its failure toast.
        server.route("api/conf/oss/sign", call -> StandInServer.Reply.error(503, "签名服务暂不可用"));
        // Declared outside the try so the same screen can retry the check after the route is
        // restored.
        CustomerServiceActivity activity;
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", picture(200, 200, 0x224466));
        try {
            IdCardScanActivity scan = openIdCardScan();
            scanned(scan, R.id.layout1, new Intent().putExtra("idcardImg", picture(320, 200, 0x3366aa)));
            await(() -> "扫描失败，请重新扫描".equals(ShadowToast.getTextOfLatestToast()));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity = open(CustomerServiceActivity.class);
            startLiveness(activity);
            ShadowActivity.IntentForResult liveness = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(liveness.intent, Activity.RESULT_OK,
                    new Intent().putExtra("imgs", images).putExtra("delta", "delta-of-the-check"));
            // showedToast searches every toast shown, so the wait holds even if another toast
            // follows this one.
            await(() -> ShadowToast.showedToast("识别失败，请稍后重试"));
        } finally {
            server.route("api/conf/oss/sign", sign);
        }
        // Nothing was stored while signing was refused.
        assertTrue(OssRoutes.objects.isEmpty());

        // Images that were not stored are not handed in; the check taken again is.
        startLiveness(activity);
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgs", images).putExtra("delta", "delta-of-the-check"));
        await(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        // The incomplete-upload toast never appears, so the images that failed earlier do not
        // block the retried check.
        assertFalse(ShadowToast.showedToast("人脸图片未上传完整"));
    }
}
