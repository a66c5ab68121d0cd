/*
 * Customer service screen that copies the support WeChat and QQ ids to the clipboard, opens a QQ
 * chat when QQ is installed, and runs a liveness check. The liveness path runs in order: a photo
 * dialog's callback asks for the camera permission, and a granted result starts LivenessActivity.
 * onActivityResult then keeps the returned delta and uploads the images on a worker thread. Each
 * UploadLivenessEvent received on the main thread is signed and posted to the server. The
 * progressDialog and delta fields are shared across these steps, and the EventBus subscription
 * lasts from onCreate to onDestroy.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrirex.daidai.event.UploadLivenessEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.http.request.PostRequest;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.AppSettingsUtil;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.DialogWithPhoto;
import com.velrirex.daidaia.R;
import com.megvii.livenesslib.LivenessActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerServiceActivity extends BaseActivity {
  @BindView(R.id.headtitleplus_backimage)
  ImageView back;
  @BindView(R.id.headtitleplus_titleText)
  TextView title;
  @BindView(R.id.copy_wechat_id)
  TextView copy_wechat_id;
  @BindView(R.id.copy_qq_id)
  TextView copy_qq_id;
  /**
   * Filled from the liveness result and added to the submit parameters; it stays null until a
   * liveness run returns RESULT_OK.
   */
  String delta = null;
  DialogWithPhoto dialogWithPhoto;
  /**
   * Created only when liveness images arrive, so it is null before the first upload; onDestroy
   * checks for that.
   */
  ProgressDialog progressDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qq_activity);
    ButterKnife.bind(this);
    initTitle();
    // Pairs with the unregister in onDestroy, without which the bus would keep a reference to a
    // finished activity.
    EventBus.getDefault().register(this);
  }

  void initTitle() {
    title.setText(R.string.scribe_wechat_qq);
  }

  /**
   * btn_qq and btnlive are listed without bound fields; all five ids reach this one handler.
   */
  @OnClick({R.id.headtitleplus_backimage,R.id.copy_wechat_id, R.id.copy_qq_id,
          R.id.btn_qq, R.id.btnlive})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.headtitleplus_backimage:
        finish();

        break;
      case R.id.btn_qq:
        // Checking first avoids starting a view intent whose scheme no installed app handles,
        // which startActivity would reject with an exception.
        if (isQqInstalled()) {
          openQqChat();
        } else {
          UiUtils.showToast(getResources().getString(R.string.no_qq));
        }

        break;
      case R.id.btnlive:
        // A new dialog is built on each tap, and the camera request starts only from its callback.
        dialogWithPhoto = new DialogWithPhoto(CustomerServiceActivity.this, new DialogWithPhoto.Callback() {
          @Override
          public void btncall() {
            requestCameraPermission();
          }
        });
        dialogWithPhoto.showPopupWindow();

        break;

      case R.id.copy_wechat_id:
        // The support id is a fixed literal; changing the account means editing it here, in the QQ
        // case below, and in openQqChat's link.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText("example_service");
        UiUtils.showToast(getResources().getString(R.string.copy_wechat_success));
        break;
      case R.id.copy_qq_id:
        ClipboardManager cmqq = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmqq.setText("123450000");
        UiUtils.showToast(getResources().getString(R.string.copy_qq_success));
        break;
    }
  }

  public void openQqChat() {
    // The uin in this link must match the id copied in the copy_qq_id case.
    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123450000";
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  void requestCameraPermission() {
    RxPermissions permissionRequester = new RxPermissions(this);
    // requestEach emits one Permission per requested name, so this consumer runs once per request,
    // here for the camera alone.
    permissionRequester.requestEach("android.permission.CAMERA").subscribe(new Consumer<Permission>() {
      @Override
      public void accept(Permission permissionResult) throws Exception {
        // There are three outcomes. When granted is true, liveness starts. When the rationale flag
        // is true, the request is repeated, with no limit as long as it stays true. Any other
        // result sends the user to the settings dialog.
        if (permissionResult.granted) {
          startActivityForResult(new Intent(CustomerServiceActivity.this, LivenessActivity.class), REQUEST_CODE_LIVENESS);
        } else if (permissionResult.shouldShowRequestPermissionRationale) {
          requestCameraPermission();
        } else {
          showPermissionDialog();
        }
      }
    });
  }

  private void showPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.tip);
    builder.setMessage(R.string.permission);
    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        openPermissionSettings();
      }
    });

    // Because the dialog can't be cancelled, only the confirm button closes it, and that button
    // leads to the app settings screen.
    builder.setCancelable(false);
    builder.show();
  }

  private void openPermissionSettings() {
    AppSettingsUtil.openAppSettings(this);
  }

  /**
   * Identifies the liveness result in onActivityResult; any other request code is ignored there.
   */
  public static final int REQUEST_CODE_LIVENESS = 200;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed liveness runs return without touching delta or starting an upload.
    if (requestCode == REQUEST_CODE_LIVENESS && resultCode == RESULT_OK) {
      // 活体成功
      final HashMap imgs = (HashMap) data.getSerializableExtra("imgs");
      delta = data.getStringExtra("delta");

      if (imgs != null) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.uploading));
        // The dialog cannot be cancelled. The uploader is given it, and it is dismissed here on a
        // submit reply or in onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.show();


        // The upload runs on a new thread so it stays off the main thread, while the dialog
        // remains on screen.
        new Thread(new Runnable() {
          @Override
          public void run() {
            OssUploader uploader = new OssUploader(CustomerServiceActivity.this, progressDialog);
            uploader.uploadLivenessImages(imgs);
          }
        }).start();

      }

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UploadLivenessEvent event) {
    event.getParams().put("delta", delta);

    SignUtil signUtil = new SignUtil();
    String sign = signUtil.sign(event.getParams());
    event.getParams().put("sign", sign);

    submitLiveness(event.getParams());
  }

  void submitLiveness(HashMap map) {
    // Posts the signed map as request parameters to the api/users/live path built by ApiConstants.
    PostRequest postRequest = (PostRequest) HttpClient.post().url(ApiConstants.buildUrl("api/users/live"));
    postRequest.params(map).build().execute(new StringCallback() {
      @Override
      public void onSuccess(Object response, int id) {
        String res = (String) response;
        onSubmitSuccess(res, id);
      }

      @Override
      public void onError(Call call, String errorMsg, int id) {
        // Success and error both dismiss the dialog; only the toast text differs.
        progressDialog.dismiss();
        UiUtils.showToast(errorMsg);
      }


      public void onSubmitSuccess(String res, int id) {
        progressDialog.dismiss();
        UiUtils.showToast("success");
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Covers the case where no liveness upload ever created the dialog.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    EventBus.getDefault().unregister(this);
  }

  public boolean isQqInstalled() {
    // Asks the Umeng share SDK whether QQ is installed on the device.
    UMShareAPI umShareAPI = UMShareAPI.get(this);
    return umShareAPI.isInstall(this, SHARE_MEDIA.QQ);
  }
}
