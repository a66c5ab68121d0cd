/*
 * Runs each download on its own new Thread. enqueue checks the network and assigns an id. download
 * streams the body from the shared OkHttp client into a file and drives the notification. The id
 * doubles as the notification id and as the PendingIntent request code. A failure is printed and
 * ends the notification without posting an event.
 */
package com.velrirex.daidai.http.download.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.velrirex.daidai.event.DownloadCompleteEvent;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads files into the app's download folder on a worker thread, with a progress
 * notification when the request asks for one (tapped when done, it opens the file), and posts a DownloadCompleteEvent when a file has
 * arrived. Over a mobile network it downloads only when that is allowed.
 */
public class DownloadManager {
    private static final String CHANNEL_ID = "download";
    private static DownloadManager instance;
    /**
     * false by default, so downloads over a mobile network are refused until setAllowMobile(true)
     * is called.
     */
    private boolean allowMobile;
    /**
     * Incremented on every enqueue, so each download gets its own notification.
     */
    private int nextId = 1;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Returns this so the call can be chained before enqueue.
     */
    public DownloadManager setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
        return this;
    }

    public void enqueue(final DownloadRequest request) {
        // Checked on the caller's thread at enqueue time. A later change of network does not stop
        // a download that is already running.
        if (!allowMobile && isMobileNetwork(request.context)) {
            LogUtil.logError("download skipped on a mobile network: " + request.url);
            return;
        }
        final int id = nextId++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request, id);
            }
        }).start();
    }

    private void download(DownloadRequest request, int id) {
        NotificationManager notifications = (NotificationManager) request.context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = null;
        if (request.notificationVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels are required from Android O on. This call runs for every download with
                // the same channel id.
                notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID, request.title, NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(request.context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(request.title)
                    .setContentText(request.description)
                    .setProgress(100, 0, true);
            notifications.notify(id, notification.build());
        }
        File dir = request.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = Uri.parse(request.url).getLastPathSegment();
        // A URL path with no last segment is saved as "download", and a second download with the
        // same name overwrites the file.
        File file = new File(dir, name == null ? "download" : name);
        try {
            // execute blocks until the response arrives, which is why download runs off the
            // caller's thread.
            Response response = HttpClient.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(request.url).build()).execute();
            if (!response.isSuccessful()) {
                // Any non-2xx status falls through to the catch below, which removes the
                // notification.
                throw new IOException("HTTP " + response.code());
            }
            MediaType mediaType = response.body().contentType();
            // Parameters are dropped, so "text/plain; charset=utf-8" becomes "text/plain", the
            // form the viewer intent receives.
            String type = mediaType == null ? null : mediaType.type() + "/" + mediaType.subtype();
            // This is -1 when the server sends no length. The total > 0 check then leaves the bar
            // indeterminate and avoids dividing by zero.
            long total = response.body().contentLength();
            long done = 0;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (notification != null && total > 0) {
                    // This is long arithmetic: for example, 4096 of 16384 bytes gives 409600 /
                    // 16384 = 25 percent. It runs after every buffer read.
                    notification.setProgress(100, (int) (done * 100 / total), false);
                    notifications.notify(id, notification.build());
                }
            }
            out.close();
            response.close();
            if (notification != null) {
                // A tap opens the file, as the system download manager's finished notification does.
                Intent view = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(request.context, AppUtils.getAppPackageName() + ".fileprovider", file), type)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                notification.setContentIntent(PendingIntent.getActivity(request.context, id, view, 0));
                // setProgress(0, 0, false) removes the bar, and the done icon marks the finished
                // state.
                notifications.notify(id, notification.setProgress(0, 0, false).setSmallIcon(android.R.drawable.stat_sys_download_done).build());
            }
            // Posted from the worker thread, so each subscriber's thread mode decides where the
            // event is handled.
            EventBus.getDefault().post(new DownloadCompleteEvent(file.getAbsolutePath()));
        } catch (Exception e) {
            // No DownloadCompleteEvent is posted on failure.
            e.printStackTrace();
            if (notification != null) {
                notifications.cancel(id);
            }
        }
    }

    private static boolean isMobileNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not mobile, so enqueue goes
        // ahead.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
