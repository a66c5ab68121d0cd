/*
 * Walks a newly registered user through the teaser product screen, the four-step profile form of
 * TestInfoActivity, and the review page FailActivity. newUserSignedIn marks the server record as
 * new, stores the user and sets the new_register preference, which FailActivity reads to choose
 * its score band. The helpers share the static opened popup: click records the latest popup right
 * after the click and before the looper runs, and pick turns that popup's wheel. pick therefore
 * has to follow the click that opened a picker. Step changes and screen starts come after server
 * replies, so the tests wait for them with awaitStep and nextScreen.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.BankCardActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreActivity;
import com.velrirex.daidai.mvp.ui.activity.FailActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.TestInfoActivity;
import com.velrirex.daidai.mvp.ui.activity.TestProductActivity;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 17: the new user's teaser, profile steps and review page. */
public class NewUserTest extends AppTestCase {
    /**
     * The same phone signs in and is typed as the mobile number in step 3.
     */
    private static final String PHONE = "13912345678";

    /** A new user as the login leaves one: the session, the stored user and its flags. */
    private JsonObject newUserSignedIn() {
        JsonObject user = signIn(PHONE);
        // The flags are added before store, so the stored user carries them too.
        user.addProperty("new_in", true);
        user.addProperty("new_register", true);
        store(user);
        // The preference is set separately from the stored user; FailActivity's score band depends
        // on it.
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("new_register", true);
        return user;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The popup that the last click opened (the ad of an earlier test's home may show later). */
    private static PopupWindow opened;

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns the open picker's wheel to the given entry and confirms it. */
    private static void pick(int index) {
        View content = opened.getContentView();
        ((NumberPicker) content.findViewById(R.id.widget_picker)).setValue(index);
        content.findViewById(R.id.widget_picker_ok).performClick();
    }

    private static String nextScreen(Activity activity) {
        // Starts follow server replies, so the test waits before taking the intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void awaitStep(TestInfoActivity info, int step) {
        // currentStep is polled because each step advances only after its submission is answered.
        await(() -> info.currentStep == step);
    }

    /** The camera writes its photo where the app asked; the app gets the result and uploads it. */
    private static void takePhoto(TestInfoActivity info, int layout, int image) throws Exception {
        click(info, layout);
        Intent capture = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "download/" + (layout == R.id.layout1 ? 0 : 1) + "hello.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the app has to read the photo from the path it chose.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        // A controller on the drawee view shows the photo has been loaded into it.
        await(() -> ((SimpleDraweeView) info.findViewById(image)).getController() != null);
    }

    @Test
    public void theTeaserPicksAnAmountAndADayAndOpensTheProfileSteps() {
        newUserSignedIn();
        TestProductActivity product = Robolectric.buildActivity(TestProductActivity.class).setup().get();
        assertEquals("借钱快手", text(product, R.id.headtitleplus_titleText));
        View seekBar = ((ViewGroup) product.findViewById(R.id.contentPanel)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A press and release at x equal to the bar's width moves it to its maximum, which shows
        // as 10000元.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth(), 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth(), 10, 0));
        assertEquals("10000元", text(product, R.id.txt_amount));

        click(product, R.id.txt_select_day);
        // Entry 2 of the day wheel shows as 30天.
        pick(2);
        assertEquals("30天", text(product, R.id.txt_select_day));
        click(product, R.id.btn);
        assertEquals(TestInfoActivity.class.getName(), nextScreen(product));
    }

    /** Opens the profile steps and passes the first one, with the job and card options at these places. */
    private TestInfoActivity firstStepDone(int job, int card) {
        TestInfoActivity info = Robolectric.buildActivity(TestInfoActivity.class).setup().get();
        type(info, R.id.user_name, "张三");
        // A valid 18-character ID with an X check digit; the same digits ending in 1 are refused
        // in another test.
        type(info, R.id.user_idcard, "11010519491231002X");
        type(info, R.id.user_qq, "12345678");
        click(info, R.id.layout_job);
        pick(job);
        click(info, R.id.layout_card);
        pick(card);
        click(info, R.id.btn1);
        awaitStep(info, 1);
        return info;
    }

    @Test
    public void theFourProfileStepsAreStoredForTheUserAndEndOnTheReviewPageWithTheProfileDone() throws Exception {
        JsonObject user = newUserSignedIn();
        user.getAsJsonObject("auth").addProperty("identification", 10);
        user.getAsJsonObject("auth").addProperty("number", 10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Job 2 and card option 0 are stored as 学生族 and 有, as asserted below.
        TestInfoActivity info = firstStepDone(2, 0);

        takePhoto(info, R.id.layout1, R.id.iv_idcard);
        takePhoto(info, R.id.layout2, R.id.iv_idcard_b);
        click(info, R.id.btn2);
        awaitStep(info, 2);

        type(info, R.id.et_phone, PHONE);
        type(info, R.id.et_phone_pwd, "123456");
        click(info, R.id.btn3);
        awaitStep(info, 3);

        type(info, R.id.et_bankcard, "6222020200112233445");
        type(info, R.id.et_bankname, "工商银行");
        click(info, R.id.btn4);
        // Submitting the last step leads to the review page.
        assertEquals(FailActivity.class.getName(), nextScreen(info));

        assertEquals("学生族", user.get("job").getAsString());
        assertEquals("有", user.get("credit_card").getAsString());
        assertTrue(user.get("id_image_back").getAsString().endsWith("id_image_back.jpeg"));
        assertEquals("123456", user.get("number_service_password").getAsString());
        assertEquals("工商银行", UserDatabase.getInstance(info).loadUser().bank_name);

        CreditScoreActivity credit = Robolectric.buildActivity(CreditScoreActivity.class).setup().get();
        ListView list = credit.findViewById(R.id.list1);
        await(() -> list.getAdapter() != null);
        // Row 2 of the credit list shows 已提交 once the steps are done, and clicking row 3 opens the
        // bank card screen.
        assertEquals("已提交", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txt_status)).getText().toString());
        list.performItemClick(null, 3, 3);
        assertEquals(BankCardActivity.class.getName(), nextScreen(credit));
    }

    @Test
    public void aPhotoFileThatCannotBeMadeTakesNoPhoto() throws Exception {
        newUserSignedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file named download sits where the app needs a directory, so the photo file
        // cannot be created.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "download").createNewFile());
        TestInfoActivity info = firstStepDone(0, 1);
        click(info, R.id.layout1);
        // The camera is never started when its file cannot be made.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedAndBackGoesOneStepBack() {
        newUserSignedIn();
        TestInfoActivity info = Robolectric.buildActivity(TestInfoActivity.class).setup().get();
        // Checks run in order, so an empty form is refused first for the name.
        click(info, R.id.btn1);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.user_name, "张三");
        // This number ends in 1 where its check digit should be X, so it is refused.
        type(info, R.id.user_idcard, "110105194912310021");
        click(info, R.id.btn1);
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        type(info, R.id.user_idcard, "11010519491231002X");
        type(info, R.id.user_qq, "12345678");
        click(info, R.id.layout_job);
        pick(0);
        click(info, R.id.layout_card);
        pick(1);
        click(info, R.id.btn1);
        awaitStep(info, 1);
        click(info, R.id.btn2);
        // Step 2 refuses to go on without the front ID photo.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        click(info, R.id.headtitleplus_backimage);
        assertEquals(0, info.currentStep);
        // Going back resets currentStep and scrolls the step container cvg to x = 0, the first
        // step.
        assertEquals(0, info.findViewById(R.id.cvg).getScrollX());
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key needs both events, since back is handled on the key up that follows a
        // tracked key down; on step 0 it finishes the form.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(info.isFinishing());
    }

    @Test
    public void theReviewPageShowsTheScoreBandOfTheFlagAndLeadsOn() {
        newUserSignedIn();
        FailActivity review = Robolectric.buildActivity(FailActivity.class).setup().get();
        assertEquals(review.getString(R.string.check_content), text(review, R.id.txt));
        int score = Integer.parseInt(text(review, R.id.txt_pingfen).replace("分", ""));
        // Only the band is asserted, not the exact score: 450 to 499 while new_register is true.
        assertTrue(score >= 450 && score < 500);
        click(review, R.id.btn);
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(TestProductActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP makes going back to the teaser remove screens above it instead of stacking
        // another copy.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SpHelper.getInstance(review).putBoolean("new_register", false);
        FailActivity passed = Robolectric.buildActivity(FailActivity.class).setup().get();
        score = Integer.parseInt(text(passed, R.id.txt_pingfen).replace("分", ""));
        // With new_register false the band moves to 550 to 599, and the button leads to the main
        // screen instead.
        assertTrue(score >= 550 && score < 600);
        click(passed, R.id.btn);
        assertEquals(MainActivity.class.getName(), nextScreen(passed));
    }
}
