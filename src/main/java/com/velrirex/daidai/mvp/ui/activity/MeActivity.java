/*
 * Shows and edits the profile. onResume asks ProfilePresenter to load it, and showProfile receives
 * the result, so changes made on the nickname, address or info screens appear on return. A picked
 * avatar is re-encoded as JPEG and uploaded on a worker thread; its address comes back as an
 * UploadIdCardEvent and goes to the presenter together with the progress dialog. The profile field
 * holds the last loaded profile and starts empty, which is what taps pass on before the first load
 * finishes.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scrat.app.selectorlibrary.ImageSelector;
import com.velrirex.daidai.bean.Profile;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract2.ProfileView;
import com.velrirex.daidai.mvp.presenter.ProfilePresenter;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.BitmapUtil;
import com.velrirex.daidaia.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The user's profile: avatar, nickname, receiving address and personal info. The avatar is
 * picked from the device, uploaded to OSS, and its address saved to the profile.
 */
public class MeActivity extends BaseActivity implements ProfileView, View.OnClickListener {
    /**
     * The request code under which the image picker's result comes back.
     */
    private static final int REQUEST_AVATAR = 1;
    /** The OSS upload kind of an avatar image. */
    private static final int AVATAR_IMAGE = 3;

    private SimpleDraweeView avatar;
    private TextView nickname;
    private TextView address;
    private Profile profile = new Profile();
    private ProgressDialog progressDialog;
    private ProfilePresenter presenter = new ProfilePresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ((TextView) findViewById(R.id.headtitleplus_titleText)).setText("个人资料");
        avatar = findViewById(R.id.sdv_me_avatar);
        nickname = findViewById(R.id.tv_me_nickname);
        address = findViewById(R.id.tv_me_address);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(this);
        findViewById(R.id.ll_me_avatar).setOnClickListener(this);
        findViewById(R.id.ll_me_nickname).setOnClickListener(this);
        findViewById(R.id.ll_me_address).setOnClickListener(this);
        findViewById(R.id.ll_me_info).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.ll_me_avatar:
                // The picker's result returns to onActivityResult under REQUEST_AVATAR.
                ImageSelector.show(this, REQUEST_AVATAR, 1);
                break;
            case R.id.ll_me_nickname:
                presenter.openNickName(profile.nickname);
                break;
            case R.id.ll_me_address:
                presenter.openAddress(profile);
                break;
            case R.id.ll_me_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK) return;
        List<String> paths = ImageSelector.getImagePaths(data);
        // A selection with no paths does nothing; otherwise only the first path is used.
        if (paths.isEmpty()) return;
        Bitmap bitmap = BitmapUtil.loadCompressedBitmap(paths.get(0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoding as JPEG at quality 90 makes the uploaded bytes JPEG whatever format was
        // picked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] image = out.toByteArray();
        progressDialog.show();
        // The OSS upload blocks, so it runs off the main thread; its event brings the address.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The uploader gets no dialog; the one shown above is handed to uploadAvatar once
                // the address arrives.
                new OssUploader(MeActivity.this, null).uploadImage(image, AVATAR_IMAGE);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploaded(UploadIdCardEvent event) {
        // Every UploadIdCardEvent can reach this subscriber, so only kind 3 is acted on. ID-card
        // sides 0 and 1 and the in-hand kind 2 are ignored.
        if (event.getSide() == AVATAR_IMAGE) {
            presenter.uploadAvatar(event.getUrl(), progressDialog);
        }
    }

    @Override
    public void showProfile(Profile profile) {
        this.profile = profile;
        if (!TextUtils.isEmpty(profile.avatar_url)) {
            avatar.setImageURI(Uri.parse(profile.avatar_url));
            // The Me tab shows the stored user's avatar, so a new one is stored too.
            User user = UserDatabase.getInstance(this).loadUser();
            // Comparing first means the stored user is written only when the address differs, not
            // on every onResume reload.
            if (!profile.avatar_url.equals(user.avatar_url)) {
                user.avatar_url = profile.avatar_url;
                UserDatabase.getInstance(this).saveUser(user);
            }
        }
        nickname.setText(profile.nickname);
        address.setText(joinAddress(profile));
    }

    /**
     * Joins province, city and street with no separator, skipping empty or null parts. For
     * example, "A", null and "B" give "AB", and all empty gives "".
     */
    private static String joinAddress(Profile profile) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{profile.province, profile.city, profile.express_address}) {
            if (!TextUtils.isEmpty(part)) text.append(part);
        }
        return text.toString();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void refreshProfile() {
        // Runs on every onResume, so each return to the screen triggers a new load.
        presenter.loadProfile();
    }
}
