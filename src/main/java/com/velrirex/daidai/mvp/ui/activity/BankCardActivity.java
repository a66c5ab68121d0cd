/*
 * Collects a user's bank card details (bank name, reserved phone and card number), prefills them
 * from the server, and posts them back signed. initViews loads the stored card and attaches text
 * watchers. The skip flags let the server prefill pass the watchers unrecorded, while later edits
 * go through a Handler into userActions. Once the camera permission is granted, a card can be
 * scanned; the scan result fills the number and starts an image upload, whose URL later arrives
 * through onEvent as bankImage. Leaving by the back arrow or the back key first posts the recorded
 * actions, then finishes.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.bean.UserAction;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.BankCallback;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.BitmapBase64Util;
import com.velrirex.daidai.util.PhoneUtils;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.ValidationUtils;
import com.velrirex.daidai.widget.SelectDateNumberPickerPopupWindow;
import com.velrirex.daidai.widget.basepopup.DialogPopupNoTitle;
import com.velrirex.daidaia.R;
import com.megvii.demo.BankCardScanActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on a result tagged
     * with it that also carries RESULT_OK.
     */
    public static final int REQUEST_BANK_SCAN = 888;
    private static final int REQUEST_PERMISSION_CODE = 111;

    @BindView(R.id.headtitleplus_titleText) TextView title;
    @BindView(R.id.headtitleplus_backimage) ImageView ivBack;

    @BindView(R.id.txt_bank_name) TextView txt_bank_name;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.txt_card_num) TextView txt_card_num;//显示的卡号
    @BindView(R.id.et_card_num) EditText et_card_num;//编辑状态的卡号
    @BindView(R.id.btn_submit) Button btnSubmit;

    @BindView(R.id.loading_layout_cameraBtn)
    Button loading_layout_cameraBtn;

    @BindView(R.id.layout_txt) View layout_txt;
    @BindView(R.id.layout_et) View layout_et;

    User.BankBean bankInfo;
    User.BankBean bankDraft;
    String draftBankName = null;
    String draftCardNumber = null;
    /**
     * Read from preferences in initViews, default false. When true, loadBankInfo shows the
     * read-only number layout, whose tap starts a scan, instead of the editable field.
     */
    boolean needBankImage;

    DialogPopupNoTitle confirmDialog;

    /**
     * URL of the uploaded card image, set only by onEvent; submitBankCard sends it as bank_image
     * when it is non-empty.
     */
    String bankImage;
    ProgressDialog progressDialog;

    /**
     * Each skip flag is set just before a programmatic setText and cleared by the next
     * afterTextChanged of that field, so one server-supplied value is not logged as a user action.
     */
    boolean skipBankNameWatch = false;//为了第一次设置bankinfo过程中不记录文本变化里面开户行
    boolean skipPhoneWatch = false;
    boolean skipCardWatch = false;

    private SelectDateNumberPickerPopupWindow bankPicker;

    String enteredText;
    UserAction currentAction;
    /**
     * UserAction records in arrival order, posted by uploadActionsAndFinish; actionCount always
     * equals its size, so add(actionCount, ...) appends.
     */
    private ArrayList userActions = new ArrayList();
    int actionCount = 0;
    /**
     * Created along with the activity, so its messages are handled on the main thread, one at a
     * time and in order.
     */
    UserActionHandler actionHandler = new UserActionHandler();

    /**
     * Turns each queued text change into a UserAction: msg.what 1, 2 or 3 picks the bank, phone or
     * card action name, and the Bundle's "data" string is the field text at the moment of the
     * change.
     */
    class UserActionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // enteredText and currentAction are overwritten by every message; only userActions
            // keeps the history.
            enteredText = msg.getData().getString("data");

            currentAction = new UserAction();
            currentAction.value = enteredText;
            currentAction.timestamp = System.currentTimeMillis();
            // Any other what leaves action null; recordInputAction is only ever called with 1 to
            // 3.
            switch (msg.what) {
                case 1:
                    currentAction.action = "bank_bank";
                    break;
                case 2:
                    currentAction.action = "bank_phone";
                    break;
                case 3:
                    currentAction.action = "bank_card";
                    break;
            }
            // Example: with two actions already recorded, actionCount is 2, so the new one goes to
            // index 2, the end of the list.
            userActions.add(actionCount, currentAction);
            actionCount++;
        }
    }


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent is not delivered once the screen is
        // gone.
        EventBus.getDefault().register(this);//注意注销

        setContentView(R.layout.activity_bank_card);
        // Binding must follow setContentView, since the ids are looked up in the inflated layout;
        // initViews then relies on the bound fields.
        ButterKnife.bind(this);

        initViews();
    }

    void initViews() {

        needBankImage = SpHelper.getInstance(this).getBoolean("need_bank_image", false);

        title.setText("银行卡认证");
        // The picker's banks: those of banks.txt, the table the card number is checked against.
        CacheManager.getInstance().put(AppUtils.BANK_LIST_KEY, AppUtils.getBankNames(this));

        // The request is asynchronous, so the watchers added next are already in place when its
        // response calls setText; that is what the skip flags rely on.
        loadBankInfo();

        addInputWatchers();
    }

    @OnClick({
            R.id.headtitleplus_backimage, R.id.cameraBtn, R.id.loading_layout_cameraBtn, R.id.layout_txt,

            R.id.layoutbank, R.id.btn_submit
    })
    void onclick(View v) {
        // The read-only number row and both camera buttons all lead to the permission request; the
        // back arrow uploads the recorded actions before leaving.
        switch (v.getId()) {

            case R.id.headtitleplus_backimage:
                uploadActionsAndFinish();
                break;

            case R.id.layout_txt:
            case R.id.cameraBtn:
            case R.id.loading_layout_cameraBtn:
                requestCameraPermission();
                break;
            case R.id.layoutbank:

                showBankPicker();
                break;
            case R.id.btn_submit:
                validateAndSubmit();
                break;
        }
    }

    void requestCameraPermission() {
        // requestEach emits one Permission for each requested permission, here only CAMERA.
        new RxPermissions(this).requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission result) throws Exception {
                if (result.granted) {
                    startBankCardScan();
                } else if (result.shouldShowRequestPermissionRationale) {
                    requestCameraPermission();
                } else {//已被拒绝，需要到系统设置页面手动打开
                    showPermissionDeniedDialog();
                }

            }
        });
    } // end requestCameraPermission

    void startBankCardScan() {
        Intent intent = new Intent(BankCardActivity.this, BankCardScanActivity.class);
        // Extras read by the scan screen; its result, carrying filePath and bankNum, comes back to
        // onActivityResult under REQUEST_BANK_SCAN.
        intent.putExtra("key_isdebuge", false);
        intent.putExtra("key_isallcard", true);
        startActivityForResult(intent, REQUEST_BANK_SCAN);
    }

    void showBankPicker() {
        // Hides the soft keyboard first, so it does not cover the picker shown at the bottom.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The picker appears only when the cached "banklist" is a non-empty list; otherwise the
        // tap does nothing.
        if (CacheManager.getInstance().getObject("banklist") != null
                && ((List) CacheManager.getInstance().getObject("banklist")).size() > 0) {

            List<String> list = (List<String>) CacheManager.getInstance().getObject("banklist");
            String[] banks = list.toArray(new String[list.size()]);

            bankPicker =
                    new SelectDateNumberPickerPopupWindow(this, banks, "取消", "确定", new SelectDateNumberPickerPopupWindow
                            .OnAreaSelectedListener() {
                        // Puts area.other into the bank name field; that fires the bank name
                        // watcher, which logs a bank_bank action.
                        @Override public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea area) {
                            if (area != null) {
                                txt_bank_name.setText(area.other);
                            }
                            bankPicker.dismiss();
                        }

                        @Override public void onCancel() {
                            bankPicker.dismiss();
                        }
                    }, true, false);
            // A new popup is built on each tap and shown at the bottom of layoutMain.
            bankPicker.showAtLocation((View) findViewById(R.id.layoutMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    void loadBankInfo() {
        // GETs the saved card; BankCallback hands over either a parsed User.BankBean or an error
        // message, which is shown as a toast.
        HttpClient.get().url(ApiConstants.buildUrl("api/users/bank")).build().execute(new BankCallback() {
            @Override public void onError(Call call, String responseMsg, int errorCode) {
                UiUtils.showToast(responseMsg);
            }

            @Override public void onResponse(User.BankBean bankBean, int id) {
                bankInfo = bankBean;

                // Each field is filled only when the server sent a value for it, and its skip flag
                // is set just before, so the watcher ignores this one change.
                if (!TextUtils.isEmpty(bankBean.bank)) {
                    skipBankNameWatch = true;
                    txt_bank_name.setText(bankBean.bank);
                }

                if (!TextUtils.isEmpty(bankBean.phone)) {
                    skipPhoneWatch = true;
                    et_phone.setText(bankBean.phone);
                }

                if (!TextUtils.isEmpty(bankBean.card)) {
                    skipCardWatch = true;
                    et_card_num.setText(bankBean.card);
                    // Both the editable field and the read-only text get the card, since either
                    // layout may be the visible one.
                    txt_card_num.setText(bankBean.card);
                }

                if (needBankImage) {//强制扫描
                    layout_txt.setVisibility(View.VISIBLE);
                    layout_et.setVisibility(View.GONE);
                } else {
                    layout_txt.setVisibility(View.GONE);
                    layout_et.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void validateAndSubmit() {
        // The checks run in order and stop at the first failure with its own toast: bank name,
        // phone, card validity, then length.
        if (TextUtils.isEmpty(txt_bank_name.getText().toString().trim())) {
            UiUtils.showToast("开户行不能为空");
        } else if (!PhoneUtils.isValidPhone(et_phone.getText().toString().trim())) {
            UiUtils.showToast("预留手机号不正确");
        } else if (!ValidationUtils.isValidBankCard(et_card_num.getText().toString().trim())) {
            UiUtils.showToast("银行卡号不正确");
        } else if (et_card_num.length() < 8) {
            UiUtils.showToast("银行卡号不正确");
        } else {
            // Example: card "6222021234567890" gives prefix6 "622202" and prefix8 "62220212".
            String prefix6 = et_card_num.getText().toString().trim().substring(0, 6);
            String prefix8 = et_card_num.getText().toString().trim().substring(0, 8);
            // When the bank name does not match the prefixes, the user must confirm: the left
            // button "是" submits anyway, and the right button "否" only closes the dialog.
            if (!AppUtils.isBankMatched(this, txt_bank_name.getText().toString().trim(), prefix6, prefix8)) {
                confirmDialog = new DialogPopupNoTitle(this, "请检查卡号和开户行是否正确", "是", "否",
                        new DialogPopupNoTitle.DialogCallback() {
                            @Override public void leftClicked() {
                                confirmDialog.dismiss();
                                submitBankCard();
                            }

                            @Override public void rightClicked() {
                                confirmDialog.dismiss();
                            }
                        });
                confirmDialog.showPopupWindow();
            } else {
                submitBankCard();
            }
        }
    }

    void submitBankCard() {

        TCAgent.onEvent(this, "t_bank_submit");

        HashMap<String, String> params = new HashMap<>();
        params.put("bank", txt_bank_name.getText().toString().trim());
        params.put("phone", et_phone.getText().toString().trim());
        params.put("card", et_card_num.getText().toString().trim());
        if (!TextUtils.isEmpty(bankImage)) {
            params.put("bank_image", bankImage);
        }

        // The signature covers every field put so far, bank_image included when present, so "sign"
        // must be added last.
        SignUtil signUtil = new SignUtil();
        params.put("sign", signUtil.sign(params));

        HttpClient.post().url(ApiConstants.buildUrl("api/users/bank")).params(params).build()
                .execute(new BankCallback() {
            @Override public void onError(Call call, String responseMsg, int errorCode) {
                UiUtils.showToast(responseMsg);
                TCAgent.onEvent(BankCardActivity.this, "银行卡认证-认证失败");
            }

            @Override public void onResponse(User.BankBean bankBean, int id) {

                // Success is judged by a non-empty card in the reply, not merely by a non-error
                // response; an empty card means the three fields did not match.
                if (!TextUtils.isEmpty(bankBean.card)) {
                    TCAgent.onEvent(BankCardActivity.this, "银行卡认证-认证成功");
                    // Closes the screen with BaseActivity's slide-out animation.
                    finish();
                } else {
                    UiUtils.showToast("开户行、预留手机号、卡号不匹配，请检查后重试");
                    TCAgent.onEvent(BankCardActivity.this, "银行卡认证-认证失败");
                }
            }
        });
    }

    /**
     * super also reports a page start under the class name; this adds the fixed page name, which
     * onDestroy ends.
     */
    @Override protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "BindBankCardActivity");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(this, "BindBankCardActivity");
    }

    void addInputWatchers() {
        // All three watchers share one shape: afterTextChanged either consumes its skip flag or
        // logs the text with code 1 for bank, 2 for phone or 3 for card.
        txt_bank_name.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (skipBankNameWatch) {
                    skipBankNameWatch = false;
                } else {
                    recordInputAction(1, s);
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (skipPhoneWatch) {
                    skipPhoneWatch = false;
                } else {
                    recordInputAction(2, s);
                }
            }
        });

        et_card_num.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (skipCardWatch) {
                    skipCardWatch = false;
                } else {
                    recordInputAction(3, s);
                }
            }
        });
    }

    /**
     * Coalesces fast typing: a still-queued message with the same code is dropped before the new
     * one is sent, so a burst handled in one pass keeps only the latest text. For example, typing
     * "62" quickly may log just "62" rather than "6" and then "62".
     */
    void recordInputAction(int textQualifier, Editable s) {

        actionHandler.removeMessages(textQualifier);

        Message msg = new Message();
        msg.what = textQualifier;
        Bundle b = new Bundle();
        // String.valueOf captures the text now, while the Editable itself keeps changing.
        b.putString("data", String.valueOf(s));
        msg.setData(b);
        actionHandler.sendMessage(msg);
    }

    void uploadActionsAndFinish() {
        // With nothing recorded, the screen leaves at once without sending a request.
        if (userActions == null || userActions.size() == 0) {
            finish();
            return;
        }

        HashMap params = new HashMap<>();
        params.put("actions", userActions);

        // finish runs in both callbacks, so the screen closes whether or not the upload succeeds,
        // but only after the reply arrives.
        HttpClient.post().url(ApiConstants.buildUrl("api/users/user_action")).params(params).build()
                .execute(new StringCallback() {
            @Override public void onError(Call call, String error, int id) {
                finish();
            }

            @Override public void onResponse(String response, int id) {
                finish();
            }
        });
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up and returns true, so the default back handling does not also finish
        // the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            uploadActionsAndFinish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Delivered on the main thread; if several events arrive, the latest URL wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(UploadIdCardEvent event) {
        bankImage = event.getUrl();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_BANK_SCAN && resultCode == Activity.RESULT_OK) {
            layout_txt.setVisibility(View.GONE);
            layout_et.setVisibility(View.VISIBLE);

            String filePath = data.getStringExtra("filePath");
            String bankNum = data.getStringExtra("bankNum");
            String confidence = data.getStringExtra("confidence");

            // Keeps only the digits 0-9: "6222 0212 3456" becomes "622202123456", and a null or
            // empty bankNum gives "".
            String pureNumber = "";
            if (bankNum == null || "".equals(bankNum)) {
                pureNumber = "";
            } else {
                for (int i = 0; i < bankNum.length(); i++) {
                    if (bankNum.charAt(i) < '0' || bankNum.charAt(i) > '9') continue;
                    pureNumber += "" + bankNum.charAt(i);
                }
            }
            // Unlike the server prefill, this setText is logged as a bank_card action by the
            // watcher.
            et_card_num.setText(pureNumber);
            et_card_num.requestFocus();

            // The dialog cannot be cancelled and is handed to OssUploader together with the
            // activity.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("银行卡识别中，请稍后");
            progressDialog.setCancelable(false);
            progressDialog.show();

            OssUploader uploader = new OssUploader(BankCardActivity.this, progressDialog);
            // Reads the scanned file as a bitmap, Base64-encodes it, then decodes it back to bytes
            // for the upload; an idType outside 0-4 files it under the bank-image key.
            byte[] decoded = Base64.decodeBase64(BitmapBase64Util.encodeBitmap(BitmapFactory.decodeFile(filePath)));
            uploader.uploadImage(decoded, 5);
        }
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("当前应用需要访问您的相机。\n\n"
                + "可点击\"设置\"-\"权限\"-打开所需权限。\n\n"
                + "最后点击两次后退按钮，即可返回。");
        dialogBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });

        // Not cancellable, so the dialog stays until the user taps 设置.
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        // Opens the general system settings screen, not this app's own page; the dialog text tells
        // the user the path to the permissions.
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }
}
