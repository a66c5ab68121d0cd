/*
 * Lets the invite screen share a text link to QQ, WeChat, Sina Weibo or SMS through the Umeng
 * share SDK. shareView inflates a full-screen popup of platform icons. Each icon calls shareTo,
 * which runs a ShareAction with this object as its listener, and then dismisses the popup. The SDK
 * reports back through the UMShareListener methods here: start and result are logged with the
 * platform name, and an error goes on to showShareError. The share API and inflater are created
 * once from the activity and reused by every popup.
 */
package com.velrirex.daidai.mvp.presenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velrirex.daidai.mvp.contract.Marker;
import com.velrirex.daidai.mvp.contract2.ShareView;
import com.velrirex.daidai.mvp.ui.activity.InviteActivity;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class InviteSharePresenter implements Marker, ShareView, UMShareListener {

    /**
     * All three fields are public and are set once in the constructor from the same activity.
     */
    public InviteActivity activity;
    public UMShareAPI shareApi;
    public LayoutInflater inflater;


    public InviteSharePresenter(InviteActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        shareApi = UMShareAPI.get(activity);
    }

    @Override
    public void copyLink(String linkText) {
    }

    @Override
    public void shareTo(String linkText, SHARE_MEDIA platform) {

        // Only text is attached. setCallback(this) routes the SDK's start, result, error and
        // cancel calls to this class's listener methods.
        new ShareAction(activity).withText(linkText).setPlatform(platform).setCallback(this).share();
    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Logged through logError with the platform's toString after a fixed prefix; onResult logs
        // the same way.
        LogUtil.logError("xxxxxxx------" + share_media.toString());

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtil.logError("xxxxxxx------" + share_media.toString());

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Only the throwable's message is passed on, and that message may be null.
        showShareError(throwable.getMessage());
    }


    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void showShareError(String message) {

    }

    // Shows a full-screen popup to pick the platform the link is shared to
    @Override
    public void shareView(View anchor, final String linkText) {

        // Inflating with a null parent ignores the root's layout params, so the popup's size is
        // set explicitly below to fill the screen.
        View contentView = inflater.inflate(R.layout.invite_choose_platform, null);

        ImageView qq = contentView.findViewById(R.id.iv_share_qq);
        ImageView wechat = contentView.findViewById(R.id.iv_share_wechat);
        ImageView sina = contentView.findViewById(R.id.iv_share_sina);
        ImageView msg = contentView.findViewById(R.id.iv_share_sms);
        Button cancel = contentView.findViewById(R.id.btn_cancel_share);

        // The true argument makes the popup focusable, so it takes key input while shown.
        final PopupWindow confirm = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        confirm.setTouchable(true);
        confirm.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own views as normal.
                return false;
            }
        });
        // A transparent background, so the popup's own layout decides what is visible.
        confirm.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping off, the popup window may extend past the screen edges.
        confirm.setClippingEnabled(false);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app is missing, the toast shows and the popup stays open so another
                // platform can be picked. The WeChat and Sina branches below behave the same way.
                if (!shareApi.isInstall(activity, SHARE_MEDIA.QQ)) {
                    UiUtils.showToast("未安装QQ,请先安装QQ,再进行分享");
                } else {
                    // Platform info and an OAuth check are requested first. shareTo runs right
                    // after both calls return, and neither listener's result feeds into it.
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });

                    shareApi.doOauthVerify(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                    shareTo(linkText, SHARE_MEDIA.QQ);
                    // The popup closes only after the share has been started, and only on the
                    // installed path.
                    confirm.dismiss();
                }

            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    UiUtils.showToast("未安装微信,请先安装微信,再进行分享");
                } else {
                    shareTo(linkText, SHARE_MEDIA.WEIXIN);
                    confirm.dismiss();
                }
            }
        });

        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shareApi.isInstall(activity, SHARE_MEDIA.SINA)) {
                    UiUtils.showToast("未安装新浪微博,请先安装新浪微博,再进行分享");
                } else {
                    shareTo(linkText, SHARE_MEDIA.SINA);
                    confirm.dismiss();
                }
            }
        });

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS has no install check, so a tap always starts the share and closes the popup.
                shareTo(linkText, SHARE_MEDIA.SMS);
                confirm.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
            }
        });
        // Shown in the anchor's window at Gravity.BOTTOM with zero offsets; the anchor only
        // identifies the window to attach to.
        confirm.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
