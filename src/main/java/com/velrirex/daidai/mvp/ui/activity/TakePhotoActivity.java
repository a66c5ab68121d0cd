/*
 * Takes a hand-held ID photo in two hops. The presenter launches the camera, and onActivityResult
 * reads the picture from a fixed file under the public Pictures folder and uploads it from a
 * worker thread. The upload's UploadIdCardEvent, filtered to the in-hand kind, shows the image and
 * passes its address to the presenter. The presenter's loading callbacks reuse the same dialog.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.mvp.contract2.ActivityLoadingView;
import com.velrirex.daidai.mvp.presenter.IdPhotoPresenter;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.BitmapUtil;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hand-held ID photo: the camera photo (IdPhotoPresenter.takePhoto) is uploaded as an
 * in-hand image, and each in-hand upload, the presenter's mirrored retry included, is posted to
 * api/users/idname through IdPhotoPresenter.uploadHandHeldId.
 */
public class TakePhotoActivity extends BaseActivity implements ActivityLoadingView {

    /** The camera request code and in-hand upload type that IdPhotoPresenter uses. */
    private static final int REQUEST_CAMERA = 1;
    private static final int ID_IN_HAND = 2;

    SimpleDraweeView ivPhoto;
    ProgressDialog progressDialog;
    IdPhotoPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        TextView title = findViewById(R.id.headtitleplus_titleText);
        title.setText("手持身份证");
        ivPhoto = findViewById(R.id.iv_photo);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.setCancelable(false);
        presenter = new IdPhotoPresenter(this);
        // Registered before any upload can start, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.takePhoto();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or another request returns without reading the file, so nothing is
        // uploaded.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        // The photo is read from this fixed path rather than from the result data, so takePhoto
        // and this path must refer to the same file.
        final Bitmap photo = BitmapUtil.loadCompressedBitmap(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic/hello.png");
        // A missing or undecodable file gives null, which asks for a retake without showing the
        // dialog.
        if (photo == null) {
            UiUtils.showToast("头像和身份证不清晰,请重拍");
            return;
        }
        progressDialog.show();
        // The upload is a blocking network call; its address comes back as an UploadIdCardEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Compression runs on the worker thread as well; quality 100 is the highest JPEG
                // setting.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, output);
                new OssUploader(TakePhotoActivity.this, progressDialog).uploadImage(output.toByteArray(), ID_IN_HAND);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadIdCardEvent event) {
        // Only kind 2 is handled, so ID-card sides 0 and 1 or the avatar's 3 that reach this
        // subscriber are ignored.
        if (event.getSide() == ID_IN_HAND) {
            ivPhoto.setImageURI(Uri.parse(event.getUrl()));
            presenter.uploadHandHeldId(event.getUrl());
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog still up mid-upload from outliving the destroyed window.
        progressDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
