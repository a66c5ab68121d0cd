/*
 * Tests the update flow that the launch screen starts when the server's catalogue lists an update.
 * launchWithUpdate sets that entry's version, force flag and link before LaunchActivity is built,
 * then waits for the first dialog. The tests press its left button to accept or its right button
 * to decline. They then check the progress dialog, the notifications, the file written to the
 * app's downloads folder and the install intent. Two more tests run DownloadManager directly
 * against MeFragment's progress dialog, and check that opening the app from a link is logged as an
 * event.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.velrirex.daidai.http.download.core.DownloadManager;
import com.velrirex.daidai.http.download.core.DownloadRequest;
import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidai.mvp.ui.fragment.MeFragment;
import com.velrirex.daidai.widget.DownloadDialog;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

public class UpdateTest extends AppTestCase {

    private LaunchActivity launchWithUpdate(boolean force, String link) {
        // The catalogue is changed before the activity is built, because setup() starts the launch
        // screen at once and the next line only waits for the resulting dialog.
        server.catalogue.getAsJsonObject("update").addProperty("version", "9.0.0");
        server.catalogue.getAsJsonObject("update").addProperty("force", force);
        server.catalogue.getAsJsonObject("update").addProperty("link", link);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        return launch;
    }

    private File downloaded() {
        // The file the download writes; both download tests check it against it.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "daidai.apk");
    }

    @Test
    public void aForcedUpdateDownloadsThePackageWithItsNotification() {
        launchWithUpdate(true, "{host}static/daidai.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.widget_dialog_left).performClick();

        // Accepting a forced update replaces the prompt with a ProgressDialog the user cannot
        // cancel.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(shadowOf(progress).isCancelable());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait ends once a notification has a content intent, which the finished download's
        // notification carries.
        await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(done -> done.contentIntent != null));
        assertTrue(downloaded().length() > 0);
        // Only one notification is left, so the finished one took the place of any progress
        // notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void anOptionalUpdateDownloadsThePackageAndItsFinishedNotificationOpensIt() throws Exception {
        launchWithUpdate(false, "{host}static/daidai.apk");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(done -> done.contentIntent != null));
        // The intent saved in the notification's PendingIntent, which is what a tap would send.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("application/vnd.android.package-archive", tap.getType());
        // The read grant lets the app that opens the package read it through the content URI.
        assertTrue((tap.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI leads to a file of the same size as the downloaded one.
        assertEquals(downloaded().length(), RuntimeEnvironment.getApplication().getContentResolver()
                .openFileDescriptor(tap.getData(), "r").getStatSize());
    }

    @Test
    public void anUpdateWithNoLinkSaysSo() {
        // An empty link gives a toast instead of a download.
        launchWithUpdate(true, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.downloadurlunable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void declaringAnOptionalUpdateGoesOnToTheLoginScreen() {
        LaunchActivity launch = launchWithUpdate(false, "{host}static/daidai.apk");
        // No user is signed in, so declining goes on to the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_right).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedDownloadReachesTheMeTab() throws Exception {
        signIn("13800000002");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        MeFragment me = main.findFragment(MeFragment.class);
        DownloadDialog progress = new DownloadDialog(main);
        progress.show();
        // MeFragment's private downloadDialog field is set by reflection so that this is the
        // dialog the fragment closes when the download ends.
        Field field = MeFragment.class.getDeclaredField("downloadDialog");
        field.setAccessible(true);
        field.set(me, progress);

        DownloadManager.getInstance().setAllowMobile(true).enqueue(new DownloadRequest.Builder(main)
                .setTitle("贷贷").setUrl(main.getString(R.string.host) + "static/daidai.apk").build());
        // Success is seen only through the dialog being closed.
        await(() -> !progress.isShowing());
    }

    @Test
    public void theOpeningLinkIsCounted() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jqks://app.example/open"));
        Robolectric.buildActivity(LaunchActivity.class, link).setup();
        // The launch from a link must log the event under the TCAgent tag.
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.equals("event 网页打开")));
    }
}
