/*
 * Drives ID-card certification in steps that share the images map and layout3's visibility. A tap
 * on layout1 or layout2 asks the presenter to start a scan, onActivityResult uploads the returned
 * bytes on a worker thread, and onEvent records each uploaded address. With both sides recorded,
 * btn sends them for recognition. Once a result shows in layout3, the same button submits the
 * edited fields instead. EventBus registration in onCreate pairs with unregistration in onDestroy.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.IdBean;
import com.velrirex.daidai.bean.IdCardInfoBean;
import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.mvp.contract2.IdCardView;
import com.velrirex.daidai.mvp.presenter.IdCardPresenter;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ID-card certification. Each side is scanned with the Megvii scanner and uploaded; both uploads
 * go to api/users/idname for recognition, and the recognised (or stored) name, number and address
 * show in layout3, from where btn submits them.
 */
public class IdCardScanActivity extends BaseActivity implements IdCardView {

    /** Request codes of the front and back scans, handed to the presenter through the view. */
    static final int REQUEST_SCAN_FRONT = 100;
    static final int REQUEST_SCAN_BACK = 101;

    @BindView(R.id.headtitleplus_backimage)
    ImageView ivBack;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.iv_idcard)
    SimpleDraweeView ivIdcard;
    @BindView(R.id.iv_idcard_b)
    SimpleDraweeView ivIdcardb;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.layout2)
    View layout2;
    @BindView(R.id.layout3)
    View layout3;

    /**
     * These are looked up after ButterKnife.bind rather than bound, so they exist only once
     * onCreate has run.
     */
    EditText etName;
    EditText etIdNumber;
    EditText etAddress;
    ProgressDialog progressDialog;
    IdCardPresenter presenter;
    /** The uploaded image addresses under "idimage" (front) and "idimageback" (back). */
    HashMap<String, String> images = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_scan);
        ButterKnife.bind(this);
        title.setText("身份认证");
        etName = findViewById(R.id.et_name);
        etIdNumber = findViewById(R.id.et_idnumber);
        etAddress = findViewById(R.id.et_address);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(false);
        EventBus.getDefault().register(this);
        presenter = new IdCardPresenter(this);
        presenter.loadIdInfo();
    }

    @OnClick({R.id.headtitleplus_backimage, R.id.layout1, R.id.layout2, R.id.btn})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.layout1:
                // 0 selects the front and 1 the back, matching the side numbers used in
                // onActivityResult and onEvent.
                presenter.startScan(0);
                break;
            case R.id.layout2:
                presenter.startScan(1);
                break;
            case R.id.btn:
                // The button follows layout3: while recognised fields show, it submits them;
                // otherwise it needs both image keys. For example, after only a front scan
                // images.size() is 1, so the toast asks for both sides.
                if (layout3.getVisibility() == View.VISIBLE) {
                    presenter.submitIdInfo(etName.getText().toString().trim(), etIdNumber.getText().toString().trim(),
                            etAddress.getText().toString().trim(), null);
                } else if (images.size() == 2) {
                    presenter.uploadIdImages(images);
                } else {
                    UiUtils.showToast("请先扫描身份证正反面");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, missing data and results of other requests return here, so a stray
        // result never starts an upload.
        if (resultCode != RESULT_OK || data == null
                || (requestCode != REQUEST_SCAN_FRONT && requestCode != REQUEST_SCAN_BACK)) {
            return;
        }
        // Turns the request code into the side number the upload carries: REQUEST_SCAN_BACK (101)
        // gives 1 and REQUEST_SCAN_FRONT gives 0.
        final int side = requestCode == REQUEST_SCAN_FRONT ? 0 : 1;
        final byte[] image = data.getByteArrayExtra("idcardImg");
        if (image == null) {
            return;
        }
        progressDialog.show();
        // The upload is a blocking network call; its address comes back as an UploadIdCardEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The side travels with the upload and comes back in the event, so onEvent knows
                // which map key and image view to fill.
                new OssUploader(IdCardScanActivity.this, progressDialog).uploadImage(image, side);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadIdCardEvent event) {
        // Every registered subscriber can receive each UploadIdCardEvent, so other kinds, such as
        // the avatar's 3 or the in-hand 2, return before layout3 is touched.
        if (event.getSide() == 0) {
            // Rescanning a side overwrites its key, so images holds at most two entries and size()
            // == 2 means both sides were uploaded.
            images.put("idimage", event.getUrl());
            ivIdcard.setImageURI(Uri.parse(event.getUrl()));
        } else if (event.getSide() == 1) {
            images.put("idimageback", event.getUrl());
            ivIdcardb.setImageURI(Uri.parse(event.getUrl()));
        } else {
            return;
        }
        // A new scan is recognised again before its details are submitted.
        layout3.setVisibility(View.GONE);
    }

    @Override
    public void showIdResult(IdBean idBean, HashMap filePaths) {
        etName.setText(idBean.name);
        etIdNumber.setText(idBean.identification);
        layout3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIdCardInfo(IdCardInfoBean cardInfo) {
        // Stored info fills the form only when it has a name; otherwise layout3 keeps its state
        // and the user must scan.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.name)) {
            etName.setText(cardInfo.name);
            etIdNumber.setText(cardInfo.identification);
            etAddress.setText(cardInfo.address);
            layout3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getFrontScanRequestCode() {
        return REQUEST_SCAN_FRONT;
    }

    @Override
    public int getBackScanRequestCode() {
        return REQUEST_SCAN_BACK;
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * The scans were not recognised: nothing is shown to submit until both sides are scanned again.
     */
    @Override
    public void onIdNotRecognised() {
        layout3.setVisibility(View.GONE);
    }

    /**
     * The presenter calls this once the name and number were accepted, which ends the screen.
     */
    @Override
    public void onIdSubmitted() {
        finish();
    }

    /**
     * The presenter calls this when submitting the name and number failed; the form stays for
     * another try.
     */
    @Override
    public void onIdSubmitFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog still showing mid-upload from outliving the closed
        // window.
        progressDialog.dismiss();
        // Unregistering stops events from upload threads reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
