/*
 * Walks the carrier certification screen through its steps under Robolectric. open() signs a user
 * in, can give it a name and ID number, sets the stored phone-auth state, saves it on the device
 * and starts CertificationPhoneActivity. The tests type into fields and click through the numbered
 * layouts. They answer each step with the SMS and image codes CertificationRoutes kept for that
 * number. Results are read from visible layouts, toasts, dialogs, started intents and the server's
 * users map. The phone number chosen decides which path the screen takes: the SMS step alone,
 * image then SMS, both together, or the error step.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.CertificationPhoneActivity;
import com.velrirex.daidai.mvp.ui.activity.FindPwdActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.standin.CertificationRoutes;
import com.velrirex.daidai.widget.DialogPopupNoTitleOneBtn;
import com.velrirex.daidai.widget.DialogPopupOnebtn;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PhoneCertificationTest extends AppTestCase {
    /**
     * The same value is given to the user in open() and typed into the ID-number step of the
     * password reset, so the two must match.
     */
    static final String ID_NUMBER = "110101199008251233";

    /** Signs the user in, stores it on the device, and opens the screen as the credit-score list does. */
    private CertificationPhoneActivity open(String number, boolean identified, int phoneAuth) {
        // signIn returns the user's JSON, which is changed here before it becomes the stored User.
        JsonObject user = signIn(number);
        if (identified) {
            user.addProperty("name", "张伟");
            user.addProperty("identification", ID_NUMBER);
        }
        User local = new Gson().fromJson(user, User.class);
        // The stored auth state comes from the argument, not from the server; 10 is the value the
        // server holds once the number is certified.
        local.auth.number = phoneAuth;
        // The screen reads this stored user. Tests that open a second user call clearAll first, so
        // the new user is the one it finds.
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).saveUser(local);
        return Robolectric.buildActivity(CertificationPhoneActivity.class, new Intent()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife lets the next click through once the main looper has run after this one. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void submitPassword(Activity activity, String password) {
        type(activity, R.id.pwd1, password);
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        click(activity, R.id.btn_next1);
    }

    /** The SMS step is open once its automatic resend has answered. */
    private static void awaitSmsStep(Activity activity, int layout, int resend) {
        // A disabled resend button means its countdown has started, so the first code request has
        // been answered.
        await(() -> shown(activity, layout) && !activity.findViewById(resend).isEnabled());
    }

    @Test
    public void aMobileNumberIsCertifiedWithTheSmsCode() {
        CertificationPhoneActivity activity = open("13800000001", true, 0);
        submitPassword(activity, "123456");
        // The mobile path goes straight from the password to the SMS step in layout3.
        awaitSmsStep(activity, R.id.layout3, R.id.btn_get_sms);

        // The code is read only now because the server records it when the SMS step asks for it,
        // and a resend replaces it.
        type(activity, R.id.pwd3, CertificationRoutes.smsCodes.get("13800000001"));
        click(activity, R.id.btn_next3);
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogPopupNoTitleOneBtn);
        assertEquals(activity.getString(R.string.phone_auth_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_content)).getText().toString());
        // Closing the success dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        assertTrue(activity.isFinishing());
        // The server has marked the number as certified.
        assertEquals(10, server.users.get("13800000001").getAsJsonObject("auth").get("number").getAsInt());
    }

    @Test
    public void aUnicomNumberPassesTheImageCodeThenTheSmsCodeAndTheCollectedDataIsQueried() {
        CertificationPhoneActivity activity = open("13000000002", true, 0);
        submitPassword(activity, "123456");
        // The Unicom path shows an image-code step in layout2 before the SMS step.
        await(() -> shown(activity, R.id.layout2));
        type(activity, R.id.pwd2, CertificationRoutes.imageCodes.get("13000000002"));
        click(activity, R.id.btn_next2);
        awaitSmsStep(activity, R.id.layout3, R.id.btn_get_sms);

        type(activity, R.id.pwd3, CertificationRoutes.smsCodes.get("13000000002"));
        click(activity, R.id.btn_next3);
        // "Collecting" (100): the screen asks again after 5 s, gets 2007 and queries the result.
        await(activity::isFinishing);
        // On this path success is reported by a toast instead of the dialog.
        assertEquals(activity.getString(R.string.phone_auth_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.users.get("13000000002").getAsJsonObject("auth").get("number").getAsInt());
    }

    @Test
    public void aWrongSmsCodeInTheSmsAndImageStepSendsTheUserBackToTheFirstStep() {
        CertificationPhoneActivity activity = open("13300000003", true, 0);
        submitPassword(activity, "123456");
        // This number gets layout4, which asks for the image code and the SMS code together and
        // has its own resend button.
        awaitSmsStep(activity, R.id.layout4, R.id.btn_get_sms_xx);

        type(activity, R.id.pwd_img, CertificationRoutes.imageCodes.get("13300000003"));
        type(activity, R.id.pwd_sms, "000000");
        click(activity, R.id.btn_next4);
        // A wrong SMS code returns to the first step and clears the typed service password.
        await(() -> shown(activity, R.id.layout1));
        assertEquals("短信验证码错误，请重新认证", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.pwd1)).getText().toString());
    }

    @Test
    public void aCertifiedNumberShowsTheLabelAndAnAlreadyCertifiedOneIsNotSubmittedAgain() {
        CertificationPhoneActivity certified = open("13800000001", true, 10);
        // A locally certified number shows the "already certified" label and hides the password
        // step.
        assertEquals(certified.getString(R.string.already_auth), ((TextView) certified.findViewById(R.id.phone)).getText().toString());
        assertFalse(shown(certified, R.id.layout1));

        // The device does not know yet what the server does.
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        CertificationPhoneActivity activity = open("13800000005", true, 0);
        // The server now holds the certified state while the device still holds 0, so only the
        // submission can find out.
        server.users.get("13800000005").getAsJsonObject("auth").addProperty("number", 10);
        submitPassword(activity, "123456");
        await(activity::isFinishing);
        // The server's answer ends the flow with the "already submitted" toast and closes the
        // screen.
        assertEquals(activity.getString(R.string.already_submit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNumberOfNoKnownCarrierEndsOnTheErrorStep() {
        CertificationPhoneActivity activity = open("17000000004", true, 0);
        submitPassword(activity, "123456");
        // A number of no known carrier shows the error layout and hides the phone-number row.
        await(() -> shown(activity, R.id.layout_xxx));
        assertFalse(shown(activity, R.id.layoutphonenum));
    }

    @Test
    public void theCarrierHelpSlidesDialsOpensTheWebsiteAndExplains() {
        CertificationPhoneActivity activity = open("13800000001", true, 0);
        click(activity, R.id.yidong);
        // Choosing a carrier scrolls the help pager by exactly one screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.findViewById(R.id.cvg).getScrollX());

        click(activity, R.id.phone_btn_yd);
        // The button only opens the dialer with the number; it does not place the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        click(activity, R.id.web_btn_dx);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The website opens inside the app's WebViewActivity, with the address in the "producturl"
        // extra.
        assertEquals("http://www.189.cn", web.getStringExtra("producturl"));

        click(activity, R.id.iv_q);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPopupOnebtn);
        assertEquals("手机认证说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        // The dialog's left button closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theServicePasswordIsResetThroughCaptchaSmsPasswordAndIdNumber() {
        CertificationPhoneActivity activity = open("13800000001", true, 0);
        click(activity, R.id.btn_get_pwd);
        await(() -> shown(activity, R.id.layout_pwd_pic));
        assertEquals("请输入图片中的验证码", ((EditText) activity.findViewById(R.id.et_pwd_pic)).getHint().toString());
        // Submitting with no image code shows a toast and stays on the same step.
        click(activity, R.id.btn_pwd_pic);
        await(() -> "请输入图片验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity, R.id.layout_pwd_pic));

        // The reset runs image code, then SMS code, then new password, then ID number. Each wait
        // needs the step before it to have been answered.
        type(activity, R.id.et_pwd_pic, CertificationRoutes.imageCodes.get("13800000001"));
        click(activity, R.id.btn_pwd_pic);
        await(() -> shown(activity, R.id.layout_pwd_phone));
        type(activity, R.id.et_pwd_phone, CertificationRoutes.smsCodes.get("13800000001"));
        click(activity, R.id.btn_pwd_phone);
        await(() -> shown(activity, R.id.layout_pwd_pwd));
        type(activity, R.id.et_pwd_pwd, "654321");
        click(activity, R.id.btn_pwd_pwd);
        await(() -> shown(activity, R.id.layout_pwd_idcard));
        type(activity, R.id.et_pwd_idcard, ID_NUMBER);
        click(activity, R.id.btn_pwd_idcard);
        // peek leaves the intent queued for getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent found = shadowOf(activity).getNextStartedActivity();
        assertEquals("服务密码重置成功", found.getStringExtra("message"));
        // The server has stored the new service password.
        assertEquals("654321", server.users.get("13800000001").get("number_service_password").getAsString());
        // FindPwdActivity is built from that intent and shows its "datamessage" extra.
        FindPwdActivity result = Robolectric.buildActivity(FindPwdActivity.class, found).setup().get();
        assertEquals(found.getStringExtra("datamessage"), ((TextView) result.findViewById(R.id.txt_data_message)).getText().toString());
        click(result, R.id.btn_back_auth);
        // Going back from the result screen leaves the certification screen on its first step.
        assertTrue(shown(activity, R.id.layout1));
    }

    @Test
    public void theAgreementTheIdentityAndTheServicePasswordAreChecked() {
        // This user has no name or ID number.
        CertificationPhoneActivity unidentified = open("13800000001", false, 0);
        type(unidentified, R.id.pwd1, "123456");
        // A typed password alone does not enable the button; the agreement box must be checked
        // too.
        assertFalse(unidentified.findViewById(R.id.btn_next1).isEnabled());
        ((CheckBox) unidentified.findViewById(R.id.cb)).setChecked(true);
        assertTrue(unidentified.findViewById(R.id.btn_next1).isEnabled());
        click(unidentified, R.id.btn_next1);
        await(() -> "请先完成身份认证".equals(ShadowToast.getTextOfLatestToast()));

        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        CertificationPhoneActivity activity = open("13800000006", true, 0);
        // The server's service password differs from the one typed below, so the submission is
        // refused, the first step stays shown and the field is cleared.
        server.users.get("13800000006").addProperty("number_service_password", "654321");
        submitPassword(activity, "123456");
        await(() -> "服务密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity, R.id.layout1));
        assertEquals("", ((EditText) activity.findViewById(R.id.pwd1)).getText().toString());
    }

    @Test
    public void theSmsCodeCanBeAskedForAgainAfterAMinute() {
        CertificationPhoneActivity activity = open("13800000001", true, 0);
        submitPassword(activity, "123456");
        awaitSmsStep(activity, R.id.layout3, R.id.btn_get_sms);
        String first = CertificationRoutes.smsCodes.get("13800000001");

        // Sixty seconds of main-looper time runs out the resend countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.findViewById(R.id.btn_get_sms).isEnabled());
        click(activity, R.id.btn_get_sms);
        await(() -> !activity.findViewById(R.id.btn_get_sms).isEnabled());
        // A resend makes the server issue and record a new code.
        assertFalse(first.equals(CertificationRoutes.smsCodes.get("13800000001")));
    }
}
