/*
 * Handles the actions of the "me" page: opening profile, credit score, red pockets, daily tasks,
 * gifts, customer service and settings, and sharing the app link. Actions tied to an account take
 * a User, and a null user is sent to the login screen instead. Sharing depends on init having
 * stored the fragment, the share API and the link, title and image. The presenter is itself the
 * UMShareListener, so each share's start, result, error and cancel come back here. A successful
 * share is also reported to the server and logged as an analytics event.
 */
package com.velrirex.daidai.mvp.presenter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;

import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.mvp.contract.UserView;
import com.velrirex.daidai.mvp.contract2.ActivityProvider;
import com.velrirex.daidai.mvp.ui.activity.CustomerServiceActivity;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreActivity;
import com.velrirex.daidai.mvp.ui.activity.EveryDayTaskActivity;
import com.velrirex.daidai.mvp.ui.activity.GiftActivity;
import com.velrirex.daidai.mvp.ui.activity.MeActivity;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidai.mvp.ui.activity.SettingActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.fragment.MeFragment;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;

public class MePresenter implements UserView, UMShareListener {

    /**
     * Source of the host activity for starting every screen and for shareTo. The share callbacks
     * use fragment's context for their toasts instead.
     */
    private ActivityProvider view;

    /**
     * The link shared by inviteFriends; init replaces it only when given a non-empty url.
     */
    public String shareUrl = "Hello World";
    /**
     * Title and image stay empty until init, which stores either the given value or the "default"
     * marker.
     */
    public String shareTitle = "";
    public String shareImage = "";

    public MePresenter(ActivityProvider view) {
        this.view = view;
    }

    public UMShareAPI shareApi;
    public LayoutInflater inflater;
    public MeFragment fragment;
    /**
     * Must run before inviteFriends or any share callback, because both read fragment. url,
     * image and title must be non-null, since equals is called on each. An empty url keeps the
     * current shareUrl. An empty image or title is stored as the "default" marker, which
     * inviteFriends turns into the bundled icon or fixed title.
     */
    public void init(MeFragment fragment,String url, String image, String title){
        shareApi = UMShareAPI.get(fragment.getActivity());
        inflater = LayoutInflater.from(fragment.getActivity());
        if(!url.equals("")){
            shareUrl = url;
        }
        shareImage =  image.equals("") ?  "default" : image;
        shareTitle =  title.equals("") ?  "default" : title;
        // The config asks for authorization whenever user info is fetched. It is applied through
        // UMShareAPI.get for the fragment's activity before any share starts.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(fragment.getActivity()).setShareConfig(config);
        this.fragment = fragment;
    }
    @Override
    public void openProfile(User user) {
        if(user == null){
            openLogin();
            return;
        }

        // Adds the host to AppUtils.PENDING_ACTIVITIES before opening the profile, as openSettings
        // also does; the other open methods do not record it.
        AppUtils.PENDING_ACTIVITIES.add(view.getHostActivity());
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), MeActivity.class));
    }

    @Override
    public void openCreditScore(User user) {
        if(user == null){
            openLogin();
            return;
        }
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), CreditScoreActivity.class));
    }

    @Override
    public void openRedPockets(User user) {
        if(user == null){
            openLogin();
            return;
        }
        Intent intent =  new Intent(view.getHostActivity(), WebViewActivity.class);
        // The red-pocket page is a web page: the redbags endpoint URL goes to WebViewActivity as
        // the producturl extra.
        intent.putExtra("producturl", ApiConstants.buildUrl("api/users/redbags"));
        view.getHostActivity().startActivity(intent);
    }

    @Override
    public void inviteFriends() {


        // Builds a web share of shareUrl with a fixed description. The "default" marker set by
        // init picks the fixed title and the bundled icon. Any other title is used as given, and
        // any other image value is loaded as a URL.
        UMWeb web = new UMWeb(shareUrl);
        web.setDescription("贷款，信用卡，理财，应有尽有");
        if (shareTitle.equals("default"))
        {
            web.setTitle("最火借钱神器");//标题
        }
        else
        {
            web.setTitle(shareTitle);//标题
        }

        UMImage image ;
        if (shareImage.equals("default"))
        {
            image = new UMImage(fragment.getActivity(), R.mipmap.icon_yuan);//资源文件
        }

        else
        {
            image = new UMImage(fragment.getActivity(), shareImage);//网络图片
        }

        // SCALE compression shrinks the thumbnail by scaling its size before it is attached to the
        // share.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(image);  //缩略图
        // The share panel offers only SINA and SMS. The outcome on the chosen platform comes back
        // to this presenter's listener methods.
        new ShareAction(fragment.getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.SMS)
                .setCallback(MePresenter.this)
                .open();
    }

    @Override
    public void openGifts() {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), GiftActivity.class));
    }

    @Override
    public void openCustomerService() {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), CustomerServiceActivity.class));
    }

    @Override
    public void openSettings() {
        // Recorded like openProfile does, so logging out from the settings screen finishes it too.
        AppUtils.PENDING_ACTIVITIES.add(view.getHostActivity());
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SettingActivity.class));
    }

    @Override
    public void openDailyTasks(User newUser) {
        if(newUser == null){
            openLogin();
            return;
        }
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), EveryDayTaskActivity.class));
    }

    /**
     * Only opens the login screen; the action that was requested is not kept, so the user must
     * start it again after logging in.
     */
    void openLogin() {

        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), NewLoginActivity.class));
    }

    /**
     * Shares straight to one platform, with no panel. For QQ the content is treated as a link and
     * wrapped in a UMWeb; every other platform gets it as plain text. Both paths report to this
     * presenter as listener, so fragment must already be set by init even here.
     */
    public void shareTo(String content, SHARE_MEDIA platform)
    {

        if (platform == SHARE_MEDIA.QQ) {
            UMWeb web = new UMWeb(content);
            new ShareAction(view.getHostActivity())
                    .withMedia(web)
                    .setPlatform(platform)
                    .setCallback(this)
                    .share();
        }
        else
        {
            new ShareAction(view.getHostActivity())
                    .withText(content)
                    .setPlatform(platform)
                    .setCallback(this)
                    .share();
        }


    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Only logs the platform name.
        Log.i("umengsocial",share_media.name());
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Any successful share, whether from the panel or from shareTo, shows the toast and calls
        // reportShared. It then logs an event for Sina, QQ, WeChat or SMS, comparing platforms by
        // enum name. Other platforms get no event.
        UiUtils.showToast(fragment.getContext().getString(R.string.share_success_toast_text));
        reportShared();
        Log.i("umengsocial",share_media.name());
        if(share_media.name().equals(SHARE_MEDIA.SINA.name())){
            TCAgent.onEvent(view.getHostActivity(), "微博分享成功");
        }
        if(share_media.name().equals(SHARE_MEDIA.QQ.name())){
            TCAgent.onEvent(view.getHostActivity(), "QQ分享成功");
        }
        if(share_media.name().equals(SHARE_MEDIA.WEIXIN.name())){
            TCAgent.onEvent(view.getHostActivity(), "微信分享成功");
        }
        if(share_media.name().equals(SHARE_MEDIA.SMS.name())){
            TCAgent.onEvent(view.getHostActivity(), "短信分享成功");
        }
    }

    /**
     * A fire-and-forget POST to the shared endpoint, sent with no params or sign. Both outcomes
     * are ignored, and onReported is an empty hook.
     */
    static void reportShared() {
        HttpClient.post().url(ApiConstants.buildUrl("api/users/shared"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        onReported(response, id);
                    }

                    @Override
                    public void onError(Call call, String message, int id) {

                    }

                    public void onReported(String response, int id) {

                    }
                });
    }


    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Logs the throwable's message and shows the failure toast. Nothing is reported to the
        // server.
        Log.i("umengsocial", "错误:"+throwable.getMessage());
        UiUtils.showToast(fragment.getContext().getString(R.string.share_fail_toast_text));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // A cancel shows its own toast and, like an error, is not reported to the server.
        Log.i("umengsocial",share_media.name());
        UiUtils.showToast(fragment.getContext().getString(R.string.share_cancel_toast_text));
    }

}
