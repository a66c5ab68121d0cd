/*
 * Uploads the loaded user's image bytes to an OSS bucket and reports each stored object's URL on
 * the default EventBus. The constructor reads the user once. Each upload call builds a fresh
 * client, derives an object key from the user id and a timestamp in seconds, and stores the bytes
 * with a blocking putObject. Signing is a blocking HTTP call to the app server, so callers must
 * stay off the UI thread. Failures post toasts to the UI thread and dismiss the shared progress
 * dialog.
 */
package com.velrirex.daidai.mvp.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.event.UploadLivenessEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OssUploader {
    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static String lastObjectKey = "";
    private OSS ossClient;
    private ProgressDialog progressDialog;
    private final static String bucketName = "example-bucket";
    private Activity activity;
    /**
     * Set once in the constructor; every key builder except buildSocialKey reads user.id, so a
     * null user makes the first upload throw.
     */
    User user;
    Random random = new Random();

    public OssUploader(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        user = UserDatabase.getInstance(activity).loadUser();
    }

    /**
     * Example: user.id 42 at 1000 seconds gives users/42/1000/id_image.jpeg. Each builder also
     * stores its result in lastObjectKey.
     */
    private String buildIdImageKey() {
        lastObjectKey = "users/" + user.id + "/" + toTimestamp(new Date()) + "/" + "id_image.jpeg";
        return lastObjectKey;
    }

    private String buildIdImageBackKey() {
        lastObjectKey = "user/" + user.id + "/" + toTimestamp(new Date()) + "/" + "id_image_back.jpeg";
        return lastObjectKey;
    }

    private String buildBankImageKey() {
        lastObjectKey = "kuaidai/user/" + user.id + "/bank_image/" + toTimestamp(new Date()) + "/" + "bank_image.jpeg";
        return lastObjectKey;
    }

    private String buildIdInHandKey() {
        lastObjectKey = "kuaidai/user/" + user.id + "/id_image_in_hand/" + toTimestamp(new Date()) + "/" + "idCard_in_hand.jpeg";
        return lastObjectKey;
    }

    /**
     * The timestamp comes from the caller, so all images of one liveness batch share a folder.
     * Example: ts 1000 and file image_best give kuaidai/user/42/face/1000/image_best.jpeg.
     */
    private String buildFaceKey(int ts, String file_name) {
        lastObjectKey = "kuaidai/user/" + user.id + "/face/" + ts + "/" + file_name + ".jpeg";
        return lastObjectKey;
    }

    private String buildAvatarKey() {
        lastObjectKey = "kuaidai/user/" + user.id + "/avatar" + toTimestamp(new Date()) + "/avatar.jpeg";
        return lastObjectKey;
    }

    /**
     * nextInt(10000000) returns 0..9999999; adding 10000000 gives 10000000..19999999, so the name
     * always has eight digits. This key does not use user.id.
     */
    private String buildSocialKey() {
        lastObjectKey = "kuaidai/user/sampleuser/social/" + (random.nextInt(10000000)+10000000) + ".jpeg";
        return lastObjectKey;
    }

    /**
     * The signer posts each string to sign to api/conf/oss/sign and returns the response body as
     * the signature. execute() blocks the calling thread until the server answers.
     */
    OSS createOssClient() {
        OSSCredentialProvider ossCredentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                String resp = null;
                RequestBody postBody = RequestBody.create(JSON_MEDIA_TYPE, content);
                Request request = new Request.Builder()
                        .url(ApiConstants.buildUrl("api/conf/oss/sign"))
                        .addHeader("Content-Type", "text/plain")
                        .post(postBody)
                        .build();
                OkHttpClient client = new OkHttpClient();
                try {
                    Response response = client.newCall(request).execute();
                    // A non-2xx reply is closed and rethrown as an IOException so that it takes
                    // the same failure path as a network error.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    resp = response.body().string();
                } catch (final IOException e) {
                    // On any IO failure the dialog is dismissed and a toast is posted to the UI
                    // thread, and resp stays null as the returned signature.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "扫描失败，请重新扫描", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                return resp;
            }
        };
        // The OSS endpoint is a setting (R.string.oss_endpoint).
        return new OSSClient(activity, activity.getString(R.string.oss_endpoint), ossCredentialProvider);
    }

    /**
     * idType selects the key: 0 id_image, 1 id_image_back, 2 idCard_in_hand, 3 avatar, 4 social,
     * and any other value (5 or -1, say) the bank image. On success an UploadIdCardEvent carries
     * the locally built URL, the same bytes and idType.
     */
    public void uploadImage(byte[] data, int idType) {
        ossClient = createOssClient();
        String key;
        if (idType == 0) {
            key = buildIdImageKey();
        } else if (idType == 1) {
            key = buildIdImageBackKey();
        } else if (idType == 2) {
            key = buildIdInHandKey();
        } else if (idType == 3) {
            key = buildAvatarKey();
        } else if (idType == 4) {
            key = buildSocialKey();
        } else {
            key = buildBankImageKey();
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, key, data);
        try {
            ossClient.putObject(put);
            String oss_url = "https://" + bucketName + ".oss.example/" + key;
            UploadIdCardEvent uploadIdCardEvent = new UploadIdCardEvent(oss_url, data, idType);
            EventBus.getDefault().post(uploadIdCardEvent);
        } catch (Exception e) {
            // An exception from putObject skips the event, so subscribers get no message; only the
            // toast reports the failure. The finally block dismisses the dialog in both cases.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showToast("扫描失败，请重新扫描");
                }
            });
        } finally {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Uses the same idType mapping and the same failure and dismiss behaviour as uploadImage.
     * eventName and imageCount are passed through unchecked.
     */
    public void uploadImageWithEvent(byte[] data, int idType, String eventName, int imageCount) {
        ossClient = createOssClient();
        String key;
        if (idType == 0) {
            key = buildIdImageKey();
        } else if (idType == 1) {
            key = buildIdImageBackKey();
        } else if (idType == 2) {
            key = buildIdInHandKey();
        } else if (idType == 3) {
            key = buildAvatarKey();
        } else if (idType == 4) {
            key = buildSocialKey();
        } else {
            key = buildBankImageKey();
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, key, data);
        try {
            ossClient.putObject(put);
            String oss_url = "https://" + bucketName + ".oss.example/" + key;
            UploadIdCardEvent uploadIdCardEvent = new UploadIdCardEvent(oss_url, data, idType);
            // The only difference from uploadImage: the event carries eventName and imageCount.
            uploadIdCardEvent.setEventName(eventName);
            uploadIdCardEvent.setImageCount(imageCount);
            EventBus.getDefault().post(uploadIdCardEvent);
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showToast("扫描失败，请重新扫描");
                }
            });
        } finally {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Converts milliseconds to whole seconds by integer division; for example, getTime 12345678
     * gives 12345. A null date gives 0.
     */
    public static int toTimestamp(Date date) {
        if (date == null) {
            return 0;
        }
        return Integer.valueOf(String.valueOf(date.getTime() / 1000));
    }

    /**
     * Uploads every image of one liveness capture under a single timestamp folder and maps each
     * file name to its URL. Only when all uploads succeed does it post that map together with the
     * image_best bytes.
     */
    public void uploadLivenessImages(HashMap<String, byte[]> images) {
        ossClient = createOssClient();
        Set<String> keys = images.keySet();
        HashMap<String, String> paths = new HashMap<>();
        int now = toTimestamp(new Date());
        byte[] bestImageData = null;
        for (int i = 0; i < images.size(); i++) {
            // Names are taken by position from keySet().toArray(), so the upload order follows the
            // HashMap's iteration order.
            String filename = (String) keys.toArray()[i];
            byte[] imageData = images.get(filename);
            // If no entry is named image_best, bestImageData stays null and the event carries null
            // bytes.
            if (filename.equals("image_best")) {
                bestImageData = imageData;
            }
            String key = buildFaceKey(now, filename);
            String oss_url = "https://" + bucketName + ".oss.example/" + key;

            // The URL is recorded before the upload; a failed upload ends the batch before paths
            // is sent.
            paths.put(filename, oss_url);
            PutObjectRequest put = new PutObjectRequest(bucketName, key, imageData);
            try {
                ossClient.putObject(put);
            } catch (Exception e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // This runs on the caller's worker thread: the toast is shown on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "识别失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
                // Returning here skips the remaining images and the event.
                return;
            }
        }
        // Sent only when every upload succeeded; the dialog is dismissed here only on a failure.
        UploadLivenessEvent livenessEvent = new UploadLivenessEvent(paths, bestImageData);
        EventBus.getDefault().post(livenessEvent);
    }
}
