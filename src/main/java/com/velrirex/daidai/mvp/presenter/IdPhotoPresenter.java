/*
 * Captures a hand-held ID photo with the system camera and uploads it for the identity check.
 * takePhoto has the camera write to a fixed file under the public Pictures directory, exposed
 * through a FileProvider URI on Android N and above. uploadHandHeldId posts an image reference to
 * the idname endpoint behind a loading indicator. On the first rejection it mirrors the saved
 * photo and hands the bytes to OssUploader, and on a later rejection it asks the user to retake
 * the photo. The retryAllowed flag, held per presenter, limits this to one mirrored retry.
 */
package com.velrirex.daidai.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.velrirex.daidai.bean.IdBean;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.IdCallback;
import com.velrirex.daidai.mvp.idname.IdNameModel;
import com.velrirex.daidai.mvp.idname.IdNameModelImpl;
import com.velrirex.daidai.mvp.contract2.ActivityLoadingView;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.BitmapBase64Util;
import com.velrirex.daidai.util.BitmapUtil;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.UiUtils;
import com.umeng.socialize.net.utils.Base64;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class IdPhotoPresenter {


    ActivityLoadingView view;
    IdNameModel model;

    public IdPhotoPresenter(ActivityLoadingView view) {
        this.view = view;
        this.model = new IdNameModelImpl();
    }

    public void takePhoto() {
        File file = null;
        try {
            // The same fixed file is reused for every capture, so each photo overwrites the
            // previous one. The mirrored retry in uploadHandHeldId reads this exact path, so the
            // two must stay in sync. If creation fails, no photo is taken.
            file = createPhotoFile("hello.png");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(view.getActivity(), file));
        // Request code 1 identifies this capture in the host's onActivityResult. Because
        // EXTRA_OUTPUT is set, the full photo lands in the file rather than in the result intent.
        view.getActivity().startActivityForResult(cameraIntent, 1);
    }

    /**
     * Builds Pictures/nbinpic/<fileName> in public external storage, creating the folder and an
     * empty file when they are absent. An existing file is returned as is, and the camera then
     * overwrites it. If the folder cannot be made, createNewFile throws IOException, which
     * takePhoto catches.
     */
    private File createPhotoFile(String fileName) throws IOException {
        String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic";
        File dir = new File(storageDir);
        if (!dir.exists()) dir.mkdirs();
        File myCaptureFile = new File(storageDir, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        return myCaptureFile;
    }

    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), AppUtils.getAppPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Stays true until the first failed upload, then is false for the life of this presenter.
     * Later calls therefore never get another mirrored retry.
     */
    boolean retryAllowed = true;

    public void uploadHandHeldId(String image) {
        // showLoading here is matched by hideLoading at the start of both callbacks.
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The image reference is sent under id_image_in_hand, and the sign that follows is
        // computed from that single field.
        params.put("id_image_in_hand", image);
        params.put("sign", new SignUtil().sign(params));
        HttpClient.post().url(ApiConstants.buildUrl("api/users/idname"))
                .params(params)
                .build()
                .execute(new IdCallback() {
                    @Override
                    public void onError(Call call, String error, int tag) {
                        view.hideLoading();
                        UiUtils.showToast(error);
                    }

                    @Override
                    public void onSuccess(IdBean idBean, int tag) {
                        view.hideLoading();
                        // Only status 1 counts as success; any other value, or an empty reply,
                        // takes the retry path.
                        if (idBean != null && idBean.status == 1) {
                            UiUtils.showToast("手持身份证上传成功");
                            view.getActivity().finish();
                        } else {
                            if (retryAllowed) {
                                retryAllowed = false;
                                // Retry once with the photo mirrored horizontally
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // postScale(-1, 1) flips only the x axis, so createBitmap
                                        // yields a left-right mirror of the photo at the same
                                        // width and height.
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(-1, 1);
                                        // Re-reads the fixed capture file written by takePhoto.
                                        // This runs on a new thread to keep the decode and encode
                                        // of a full photo off the calling thread.
                                        Bitmap photo = BitmapUtil.loadCompressedBitmap(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic/hello.png");
                                        Bitmap mirrored = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                                        // The mirrored bitmap is encoded to a Base64 string and
                                        // then decoded back to raw bytes, which is the form
                                        // uploadImage takes.
                                        String imageString = BitmapBase64Util.encodeBitmap(mirrored);
                                        byte[] imageData = Base64.decodeBase64(imageString);
                                        new OssUploader(view.getActivity(), null).uploadImage(imageData, 2);
                                    }
                                }).start();
                            } else {
                                // This is the second failure, so no further retry is made and the
                                // user is asked to retake the photo.
                                UiUtils.showToast("头像和身份证不清晰,请重拍");
                            }
                        }

                    }
                });
    }


}
