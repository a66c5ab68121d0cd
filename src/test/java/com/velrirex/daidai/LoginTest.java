/*
 * Exercises login by SMS code and by password, registration, password reset, setting a password
 * and logout through the real screens. Each test checks the next started activity and what the
 * server and local stores hold. The server prints its SMS texts to standard output, so each test
 * replaces System.out with a stream that copies every byte both to the original output and to
 * serverLog, and restores it afterwards. requestCode searches that log for the newest six-digit
 * code sent to a number. existingUser creates server accounts that are not new, optionally with a
 * password.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.ForgetPwdActivity;
import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidai.mvp.ui.activity.RegistActivity;
import com.velrirex.daidai.mvp.ui.activity.SettingActivity;
import com.velrirex.daidai.mvp.ui.activity.TestProductActivity;
import com.velrirex.daidai.standin.UserRoutes;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidai.widget.TimerButton;
import com.velrirex.daidaia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 5: login, registration, passwords and logout, against the stand-in server. */
public class LoginTest extends AppTestCase {
    private static final String PHONE = "13912345678";
    /**
     * Written and read only under its own lock, since printing and log() may run on different
     * threads.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;

    /** The server "sends" its SMS to its log; the test reads them there, as the user would. */
    @Before
    public void readServerLog() {
        stdout = System.out;
        // Autoflush is on. Each byte goes to the original output first, then into the buffer.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                synchronized (serverLog) {
                    serverLog.write(b);
                }
            }
        }, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    private String log() {
        synchronized (serverLog) {
            // A snapshot of everything printed so far, decoded as UTF-8.
            return new String(serverLog.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the code button and reads the code from the SMS once the app has its answer. */
    private String requestCode(Activity activity, int button, String number) {
        click(activity, button);
        // The toast shows the app got the server's reply, by which time the SMS line is already in
        // the log.
        awaitToast(activity.getString(R.string.virfycode_send));
        // \D* skips any non-digits after the colon, then exactly six digits are captured. For "SMS
        // to 13912345678: code 123456" the result is 123456. The loop keeps the last match, so a
        // repeated request yields the newest code, and null if none was sent.
        Matcher m = Pattern.compile("SMS to " + number + ": \\D*(\\d{6})").matcher(log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Starts the app as a user does; with no session it opens the login screen. */
    private NewLoginActivity openLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Uses the intent the launch screen started, so the login screen opens as in the app's own
        // flow.
        return Robolectric.buildActivity(NewLoginActivity.class, next(launch)).setup().get();
    }

    private static Intent next(Activity activity) {
        // Screens start the next activity after server replies, so the intent is awaited before it
        // is taken.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject existingUser(String number, String password) {
        JsonObject user = server.newUser(number);
        // Clearing both flags makes the account an existing user, who goes to the main screen
        // rather than the new-user screen.
        user.addProperty("new_in", false);
        user.addProperty("new_register", false);
        if (password != null) {
            // Passwords are kept per user object in UserRoutes.passwords; null leaves the account
            // without one.
            UserRoutes.passwords.put(user, password);
        }
        return user;
    }

    @Test
    public void aValidPhoneGetsAnSmsCodeAndTheButtonCountsDown() {
        NewLoginActivity login = openLogin();
        TimerButton button = login.findViewById(R.id.login_sms_timerbtn);
        // Seven digits keep the code button disabled; the full eleven-digit number enables it.
        type(login, R.id.et_login_phone_sms, "1391234");
        assertFalse(button.isEnabled());
        type(login, R.id.et_login_phone_sms, PHONE);
        assertTrue(button.isEnabled());

        assertNotNull(requestCode(login, R.id.login_sms_timerbtn, PHONE));
        // After sending, the button is disabled and shows a countdown instead of the get-code
        // label.
        assertFalse(button.isEnabled());
        assertNotEquals(login.getString(R.string.get_code), button.getText().toString());
    }

    @Test
    public void anSmsLoginSavesTheUserAndItsHistoryAndOpensTheMainScreen() {
        JsonObject user = existingUser(PHONE, null);
        // "p1" on the server's registered list must reach the local download history after login.
        user.getAsJsonArray("registered_list").add("p1");
        NewLoginActivity login = openLogin();
        type(login, R.id.et_login_phone_sms, PHONE);
        type(login, R.id.et_login_sms, requestCode(login, R.id.login_sms_timerbtn, PHONE));
        click(login, R.id.btn_login_sms);

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(PHONE, UserDatabase.getInstance(login).loadUser().number);
        assertFalse(SpHelper.getInstance(login).getBoolean("new_in", true));
        assertEquals("[p1]", String.valueOf(CacheManager.getInstance().getObject("download_history")));
    }

    @Test
    public void aPasswordLoginOpensTheMainScreenAndAWrongOrShortPasswordIsRefused() {
        existingUser(PHONE, "secret88");
        NewLoginActivity login = openLogin();
        type(login, R.id.et_login_phone_pwd, PHONE);
        // Five characters are refused locally as too short, before the server is asked.
        type(login, R.id.et_login_pwd, "12345");
        click(login, R.id.btn_login_pwd);
        awaitToast(login.getString(R.string.useful_password));
        // A wrong password reaches the server and its error is shown as a toast.
        type(login, R.id.et_login_pwd, "secret99");
        click(login, R.id.btn_login_pwd);
        awaitToast("手机号或密码错误");

        type(login, R.id.et_login_pwd, "secret88");
        click(login, R.id.btn_login_pwd);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void theModeButtonsSlideBetweenThePanelsAndMoveTheFocus() {
        NewLoginActivity login = openLogin();
        CustomViewGroup panels = login.findViewById(R.id.custom_view_group);
        click(login, R.id.pwd_login);
        // The password panel sits one panel width to the right, so switching scrolls by exactly
        // getWidth, and back to 0 for SMS.
        assertEquals(panels.getWidth(), panels.getScrollX());
        assertTrue(login.findViewById(R.id.et_login_phone_pwd).isFocused());
        click(login, R.id.sms_login);
        assertEquals(0, panels.getScrollX());
        assertTrue(login.findViewById(R.id.et_login_phone_sms).isFocused());
    }

    @Test
    public void theRegisterLinkMakesANewAccountWithTheInviteCode() {
        NewLoginActivity login = openLogin();
        click(login, R.id.txt_new_register_sms);
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next(login)).setup().get();
        type(regist, R.id.et_phone, PHONE);
        type(regist, R.id.et_code, requestCode(regist, R.id.btn_get_code, PHONE));
        type(regist, R.id.et_password, "secret88");
        type(regist, R.id.et_invite_code, "INV42");
        click(regist, R.id.btn_submit);

        // A newly registered user is sent to the new-user screen, not the main screen.
        assertEquals(TestProductActivity.class.getName(), nextScreen(regist));
        JsonObject user = server.users.get(PHONE);
        // The invite code is stored on the server account as invited_by.
        assertEquals("INV42", user.get("invited_by").getAsString());
        assertEquals("secret88", UserRoutes.passwords.get(user));
        // Registration sets new_in to true locally.
        assertTrue(SpHelper.getInstance(regist).getBoolean("new_in", false));
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        existingUser(PHONE, "oldpass1");
        NewLoginActivity login = openLogin();
        click(login, R.id.txt_forget_pwd);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(login)).setup().get();
        type(forget, R.id.et_phone, PHONE);
        type(forget, R.id.et_code, requestCode(forget, R.id.btn_get_code, PHONE));
        type(forget, R.id.et_password, "newpass2");
        click(forget, R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), nextScreen(forget));
        // nextScreen has already waited, so the success toast can be read directly.
        assertEquals(forget.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());

        // Opened directly rather than through launch, with the new password.
        NewLoginActivity again = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(again, R.id.et_login_phone_pwd, PHONE);
        type(again, R.id.et_login_pwd, "newpass2");
        click(again, R.id.btn_login_pwd);
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void withoutAStartUpConfigTheLoginFetchesItFirst() {
        // Opened without the start-up init (it failed): the login runs api/conf/init first.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.et_login_phone_sms, PHONE);
        type(login, R.id.et_login_sms, requestCode(login, R.id.login_sms_timerbtn, PHONE));
        click(login, R.id.btn_login_sms);

        // The number has no account, so the SMS login registers it and opens the new-user screen.
        assertEquals(TestProductActivity.class.getName(), nextScreen(login));
        String log = log();
        // The server log's order of paths shows the config request ran before the register
        // request.
        assertTrue(log.indexOf("/api/conf/init") < log.indexOf("/api/users/register"));
        // A non-empty stored area shows that the fetched config was saved.
        assertFalse(SpHelper.getInstance(login).getString("area", "").isEmpty());
    }

    @Test
    public void aSignedInUserSetsAPasswordInTheSettings() {
        // signIn returns the server's user object, used below to read its stored password.
        JsonObject user = signIn(PHONE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        type(settings, R.id.et_setting_password, "mypass66");
        click(settings, R.id.btn_setting_password);
        awaitToast("密码设置成功");
        assertEquals("mypass66", UserRoutes.passwords.get(user));
    }

    @Test
    public void loggingOutClearsTheSessionAndTheUserAndOpensTheLoginScreen() {
        signInAndStore(PHONE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.btn_setting_logout);
        // Logging out asks for confirmation; the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(NewLoginActivity.class.getName(), nextScreen(settings));
        // The local user record is left without a number.
        assertNull(UserDatabase.getInstance(settings).loadUser().number);
        // The server no longer knows the app: the start-up config comes without a user.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(NewLoginActivity.class.getName(), nextScreen(launch));
    }

    @Test
    public void anInvalidPhoneOrAShortCodeIsNotSentAndAUsedCodeIsRefused() {
        existingUser(PHONE, null);
        NewLoginActivity login = openLogin();
        // A number starting with 2 is refused as invalid before any code is requested.
        type(login, R.id.et_login_phone_sms, "2391234567");
        type(login, R.id.et_login_sms, "123456");
        click(login, R.id.btn_login_sms);
        awaitToast(login.getString(R.string.input_right_phone_number));

        type(login, R.id.et_login_phone_sms, PHONE);
        String code = requestCode(login, R.id.login_sms_timerbtn, PHONE);
        // Dropping the first digit leaves five, which is refused locally for its length.
        type(login, R.id.et_login_sms, code.substring(1));
        click(login, R.id.btn_login_sms);
        awaitToast("验证码必须为6位");
        type(login, R.id.et_login_sms, code);
        click(login, R.id.btn_login_sms);
        assertEquals(MainActivity.class.getName(), nextScreen(login));

        // A code works only once: the same code on a fresh login screen is rejected by the server.
        NewLoginActivity again = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(again, R.id.et_login_phone_sms, PHONE);
        type(again, R.id.et_login_sms, code);
        click(again, R.id.btn_login_sms);
        awaitToast("验证码错误或已失效");
    }

    @Test
    public void theInviteCodeIsSentAlsoWhenTheRegistrationFetchesTheConfigFirst() {
        // Opened without launch, so registration fetches the config first, and the invite code
        // must still reach the server.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.et_phone, PHONE);
        type(regist, R.id.et_code, requestCode(regist, R.id.btn_get_code, PHONE));
        type(regist, R.id.et_password, "secret88");
        type(regist, R.id.et_invite_code, "INV42");
        click(regist, R.id.btn_submit);
        assertEquals(TestProductActivity.class.getName(), nextScreen(regist));
        assertEquals("INV42", server.users.get(PHONE).get("invited_by").getAsString());
    }

    @Test
    public void anExistingUserLoggingInAfterANewUserLoggedOutReachesTheMainScreen() {
        existingUser("13800000002", "secret88");
        NewLoginActivity login = openLogin();
        // PHONE has no account, so this SMS login registers it and opens the new-user screen.
        type(login, R.id.et_login_phone_sms, PHONE);
        type(login, R.id.et_login_sms, requestCode(login, R.id.login_sms_timerbtn, PHONE));
        click(login, R.id.btn_login_sms);
        assertEquals(TestProductActivity.class.getName(), nextScreen(login));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.btn_setting_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After logout, the login screen the settings started is used for a password login to the
        // other, existing account, which must reach the main screen.
        NewLoginActivity again = Robolectric.buildActivity(NewLoginActivity.class, next(settings)).setup().get();
        type(again, R.id.et_login_phone_pwd, "13800000002");
        type(again, R.id.et_login_pwd, "secret88");
        click(again, R.id.btn_login_pwd);
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }
}
