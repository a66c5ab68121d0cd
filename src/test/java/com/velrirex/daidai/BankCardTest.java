/*
 * Drives the bank-card and credit-authorisation screens as a user would, against the test server.
 * Fields are typed and clicked through the real views, popups and dialogs are read from
 * Robolectric's shadows, and results are checked both on screen and in the server's JSON record
 * for the user. The card tests cover the stored card, picking a bank, validation toasts, the
 * mismatch confirmation, leaving with changes, and a scanned card whose image is uploaded. The
 * authorisation tests open the screen twice as the list does, run the SDK's screen, and check a
 * forged result and an already authorised user.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditAuthActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.megvii.demo.BankCardScanActivity;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.BankCardActivity;
import com.velrirex.daidai.mvp.ui.activity.zmxy.ZMXYActivity;
import com.velrirex.daidai.standin.OssRoutes;
import com.velrirex.daidai.widget.basepopup.DialogPopupNoTitle;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class BankCardTest extends AppTestCase {
    /**
     * A number these tests submit as valid for the bank picked with it. The same digits with a
     * different last digit are refused in the validation test.
     */
    static final String ICBC_CARD = "6222021234567890128";

    /** Opens the screen as the credit-score list does, or with the intent given. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the activity visible, so its views exist when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private BankCardActivity openBankCard() {
        BankCardActivity activity = open(BankCardActivity.class, new Intent());
        // The input area turning visible marks that the screen has loaded. Tests act only after
        // that.
        await(() -> activity.findViewById(R.id.layout_et).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as a toast or a dialog, before the next
        // assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickBank(Activity activity, String bank) {
        // Taken before the looper runs on: an earlier test's home may still show its ad.
        activity.findViewById(R.id.layoutbank).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker wheel = picker.getContentView().findViewById(R.id.widget_picker);
        // The bank is looked up among the wheel's displayed labels, so tests name a bank rather
        // than an index.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(bank));
        picker.getContentView().findViewById(R.id.widget_picker_ok).performClick();
        // Confirming is expected to close the picker as well as apply the choice.
        assertFalse(picker.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theStoredCardIsShownAndAMatchingCardOfThePickedBankIsCertified() {
        // The returned object is the server's own record for the user. Fields added here show up
        // in the server's replies, and the server's updates show up here.
        JsonObject user = signInAndStore("13800000001");
        JsonObject bank = new JsonObject();
        bank.addProperty("bank", "中国农业银行");
        bank.addProperty("phone", "13800000001");
        bank.addProperty("card", "6228481234567890128");
        // The bank is added after store, so the device copy has none. The screen must show it from
        // the server's reply.
        user.add("bank", bank);
        BankCardActivity activity = openBankCard();
        assertEquals("中国农业银行", text(activity, R.id.txt_bank_name));
        assertEquals("6228481234567890128", text(activity, R.id.et_card_num));

        pickBank(activity, "中国工商银行");
        assertEquals("中国工商银行", text(activity, R.id.txt_bank_name));
        type(activity, R.id.et_card_num, ICBC_CARD);
        click(activity, R.id.btn_submit);
        // The screen finishing marks the server's acceptance. The record then holds the new number
        // and an auth value of 10 for the bank.
        await(activity::isFinishing);
        assertEquals(ICBC_CARD, user.getAsJsonObject("bank").get("card").getAsString());
        assertEquals(10, user.getAsJsonObject("auth").get("bank").getAsInt());
    }

    @Test
    public void leavingPostsWhatTheUserChanged() {
        JsonObject user = signInAndStore("13800000001");
        BankCardActivity activity = openBankCard();
        pickBank(activity, "招商银行");
        type(activity, R.id.et_phone, "13900000009");
        click(activity, R.id.headtitleplus_backimage);
        await(activity::isFinishing);
        // Leaving records one action per changed field, in the order changed. The server keeps
        // them in the record's user_actions array.
        assertEquals("[bank_bank=招商银行, bank_phone=13900000009]", actions(user));
    }

    /**
     * Formats each action as action=value, so a whole list compares as one string.
     */
    private static String actions(JsonObject user) {
        List<String> actions = new ArrayList<>();
        user.getAsJsonArray("user_actions").forEach(action -> actions.add(
                action.getAsJsonObject().get("action").getAsString() + "=" + action.getAsJsonObject().get("value").getAsString()));
        return actions.toString();
    }

    @Test
    public void emptyOrWrongFieldsAreToastedAndAMismatchIsConfirmedThenRefused() {
        signInAndStore("13800000001");
        BankCardActivity activity = openBankCard();
        // On an empty form the bank check fires first. Each later submit fixes one field, so the
        // next rule's toast shows.
        click(activity, R.id.btn_submit);
        assertEquals("开户行不能为空", ShadowToast.getTextOfLatestToast());
        pickBank(activity, "招商银行");
        type(activity, R.id.et_phone, "12345");
        click(activity, R.id.btn_submit);
        assertEquals("预留手机号不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "13800000001");
        // Differs from ICBC_CARD only in its last digit, and is refused with the wrong-number
        // toast.
        type(activity, R.id.et_card_num, "6222021234567890127");
        click(activity, R.id.btn_submit);
        assertEquals("银行卡号不正确", ShadowToast.getTextOfLatestToast());

        // An ICBC card under China Merchants Bank: the screen asks, then the server refuses it.
        type(activity, R.id.et_card_num, ICBC_CARD);
        click(activity, R.id.btn_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogPopupNoTitle);
        assertEquals("请检查卡号和开户行是否正确", text(confirm.findViewById(R.id.widget_dialog_content)));
        // The right button only closes the dialog. After a second submit, the left button sends
        // the card anyway, and the server refuses it.
        confirm.findViewById(R.id.widget_dialog_right).performClick();
        assertFalse(confirm.isShowing());
        click(activity, R.id.btn_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        await(() -> "开户行、预留手机号、卡号不匹配，请检查后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the refusal the screen stays open and the server's record has gained no bank.
        assertFalse(server.users.get("13800000001").has("bank"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aScannedCardFillsTheNumberAndItsImageIsUploadedWithTheCard() throws Exception {
        JsonObject user = signInAndStore("13800000001");
        BankCardActivity activity = openBankCard();
        click(activity, R.id.loading_layout_cameraBtn);
        // Without the camera permission, the button first shows an explanation whose positive
        // button opens the system settings.
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the permission is granted, the same button starts the scanner and waits for its
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity, R.id.loading_layout_cameraBtn);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BankCardScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // What a licensed scanner returns: the card's picture and the number it read.
        File picture = new File(activity.getCacheDir(), "bankcard.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 320 by 200 PNG serves as the scanned picture; only its path and its upload
            // are checked.
            ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("filePath", picture.getPath()).putExtra("bankNum", "6222 0212 3456 7890 128").putExtra("confidence", "0.98"));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog closing marks that the result, upload included, has been handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ICBC_CARD, text(activity, R.id.et_card_num));
        // The key of the first uploaded object; its path must contain the bank_image folder.
        String key = OssRoutes.objects.keySet().iterator().next();
        assertTrue(key, key.contains("/bank_image/"));

        pickBank(activity, "中国工商银行");
        type(activity, R.id.et_phone, "13800000001");
        click(activity, R.id.btn_submit);
        await(activity::isFinishing);
        // The card saved on submit ends with the uploaded key from its first slash on. For
        // example, a/bank_image/x.png gives /bank_image/x.png.
        assertTrue(user.getAsJsonObject("bank").get("bank_image").getAsString().endsWith(key.substring(key.indexOf('/'))));
    }

    /** Opens the Sesame-credit item as the credit-score list does: the screen fetches its request and opens again with it. */
    private ZMXYActivity openZhima() {
        ZMXYActivity fromList = open(ZMXYActivity.class, new Intent());
        // The first instance fetches the request, starts the screen again with it and finishes.
        // The test then builds the screen from that started intent.
        await(() -> shadowOf(fromList).peekNextStartedActivity() != null);
        assertTrue(fromList.isFinishing());
        return open(ZMXYActivity.class, shadowOf(fromList).getNextStartedActivity());
    }

    /** The Zhima SDK's screen, run as the user agrees; its result goes back to the screen. */
    private void authorise(ZMXYActivity activity, boolean tampered) {
        click(activity, R.id.btn_zmxy);
        ShadowActivity.IntentForResult sdk = shadowOf(activity).getNextStartedActivityForResult();
        // The SDK screen is built from the exact intent the screen started, so it carries the
        // request the server issued.
        CreditAuthActivity auth = open(CreditAuthActivity.class, sdk.intent);
        // Its layout: the text, then the agree button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        Intent result = shadowOf(auth).getResultIntent();
        if (tampered) {
            // Overwriting sign makes the result fail the server's check while every other extra
            // stays as the SDK returned it.
            result.putExtra("sign", "forged");
        }
        // Hands the SDK's own result code and intent to the screen, as the platform would on
        // return.
        shadowOf(activity).receiveResult(sdk.intent, shadowOf(auth).getResultCode(), result);
    }

    @Test
    public void sesameCreditIsAuthorisedThroughTheSdkWithTheServersRequest() {
        JsonObject user = signInAndStore("13800000001");
        // A name and an identification number on the record count as identity done. Without them
        // the screen refuses, as the next test shows.
        user.addProperty("name", "张伟");
        user.addProperty("identification", "110101199008251233");
        ZMXYActivity activity = openZhima();
        authorise(activity, false);
        await(activity::isFinishing);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, user.getAsJsonObject("auth").get("zhima").getAsInt());
    }

    @Test
    public void aForgedResultIsRefusedAndAnAuthorisedUserSeesOnlyTheMessage() {
        JsonObject user = signInAndStore("13800000001");
        // With no identity data on the record, the screen toasts and closes itself.
        ZMXYActivity unidentified = open(ZMXYActivity.class, new Intent());
        await(() -> "请先完成身份认证".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unidentified.isFinishing());

        user.addProperty("name", "张伟");
        user.addProperty("identification", "110101199008251233");
        ZMXYActivity activity = openZhima();
        authorise(activity, true);
        await(() -> "您的账户暂时无法授权芝麻信用，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        User authorised = new Gson().fromJson(user, User.class);
        authorised.auth.zhima = 10;
        // Clearing first leaves the authorised copy as the only stored user.
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).saveUser(authorised);
        ZMXYActivity done = open(ZMXYActivity.class, new Intent());
        // For an authorised user the message view shows, the button is gone, and the screen stays
        // open.
        assertEquals(View.VISIBLE, done.findViewById(R.id.txt).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_zmxy).getVisibility());
        assertFalse(done.isFinishing());
    }
}
