/*
 * Shows the account page. On view creation it binds views, sets up the header and a three-column
 * menu grid, and reads share link data from a stored JSON "area" config. Each time the page
 * becomes visible it reloads the stored user and fills in the phone, avatar, coin and score text.
 * It also appends the user's invite code to the share link and hands the share link, image and
 * text to MePresenter. Taps on rows and menu tiles log an analytics event and then call a
 * presenter method, open a web view or activity, or show a dialog, while an EventBus subscription
 * closes the download dialog when a download finishes.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.event.DownloadCompleteEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract2.ActivityProvider;
import com.velrirex.daidai.mvp.presenter.MePresenter;
import com.velrirex.daidai.mvp.ui.activity.CustomerServiceActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansActivity;
import com.velrirex.daidai.mvp.ui.activity.adapter.MenuAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.DownloadDialog;
import com.velrirex.daidai.widget.dialog.DefaultHintDialog;
import com.velrirex.daidai.widget.dialog.MeJumpToWXTipDialog;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own ActivityProvider for MePresenter and as the menu adapter's click listener, so
 * both presenter calls and tile taps come back to this instance.
 */
public class MeFragment extends SupportFragment implements ActivityProvider, MenuAdapter.OnMenuClickListener {

    AlertDialog.Builder alertBuilder;

    @BindView(R.id.headtitleplus_backimage)
    ImageView back;

    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.layoutme)
    View layoutme;
    @BindView(R.id.headimg)
    SimpleDraweeView headimg;
    @BindView(R.id.txt_sign)
    TextView txt_sign;
    @BindView(R.id.txtphone)
    TextView txtphone;
    @BindView(R.id.txttest)
    TextView txttest;
    @BindView(R.id.sdv1)
    SimpleDraweeView sdv1;
    @BindView(R.id.sdv2)
    SimpleDraweeView sdv2;
    @BindView(R.id.iv_creatdit_money)
    SimpleDraweeView iv_creatdit_money;
    @BindView(R.id.tv_credit_score)
    TextView tv_credit_score;
    @BindView(R.id.tv_loan_flow)
    TextView tv_loan_flow;
    @BindView(R.id.tv_repayment)
    TextView tv_repayment;
    @BindView(R.id.tv_all_loans)
    TextView tv_all_loans;
    @BindView(R.id.tv_credit_score_get_coin)
    TextView tv_credit_score_get_coin;

    @BindView(R.id.rv_me_menu)
    RecyclerView rv_me_menu;

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Parallel lists: the title and icon at the same index make one menu tile, and that index is
     * the position passed to onItemClick.
     */
    private List<String> menuTitles;
    private List<Integer> menuIcons;

    /**
     * Reloaded by refreshUserInfo each time the page becomes visible; null when no user with a
     * number is stored, and passed as is to the presenter methods.
     */
    User user;

    private String channelName = AppUtils.getMarketChannel(getActivity());
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, because initView touches the bound views.
        View view = inflater.inflate(R.layout.me_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Empty default skips parsing, so the share fields keep their "" starting values; those
        // fields are set by their initializers at construction, even though they are declared
        // further down, so they already hold "" here.
        String areaJson = SpHelper.getInstance(getActivity()).
                getString("area", "");
        if (areaJson != null && !TextUtils.isEmpty(areaJson)){
            Config  config = new Gson().fromJson(areaJson, Config.class);
            shareUrl = config.share_url.link;
            // Only a non-null image replaces the default, so a config with no image leaves
            // shareImageUrl as "".
            if(config.share_url.image != null){
                shareImageUrl = config.share_url.image;
            }
        }
        return view;
    }

    void initView() {

        // The guard stops a second onCreateView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        back.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        title.setText("我的");
        iv_creatdit_money.setVisibility(View.VISIBLE);
        titleRight.setTextColor(Color.YELLOW);
        iv_creatdit_money.setImageResource(R.drawable.icon_setting);
        initMenuList();
    }


    private void initMenuList() {
        fillMenuData();
        // Three columns, so the seven tiles fill rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        rv_me_menu.setLayoutManager(manager);
        MenuAdapter menuAdapter = new MenuAdapter(menuTitles, menuIcons, getActivity());
        menuAdapter.setListener(this);
        rv_me_menu.setAdapter(menuAdapter);
    }

    private void fillMenuData() {
        menuTitles = new ArrayList<>();
        menuIcons = new ArrayList<>();
        // The add order fixes each tile's position, and onItemClick switches on positions 0 to 6,
        // so reordering here means changing both places.
        menuTitles.add(getString(R.string.me_loan_measure));
        menuTitles.add(getString(R.string.me_credit_coins_store));
        menuTitles.add(getString(R.string.me_pending_task));
        menuTitles.add(getString(R.string.me_red_pocket));
        menuTitles.add(getString(R.string.me_invite_friends));
        menuTitles.add(getString(R.string.me_help_and_feedback));
        menuTitles.add(getString(R.string.me_wx));
        menuIcons.add(R.drawable.icon_loan_measure);
        menuIcons.add(R.drawable.icon_credit_coins_store);
        menuIcons.add(R.drawable.icon_pending_task);
        menuIcons.add(R.drawable.icon_me_red_pocket);
        menuIcons.add(R.drawable.icon_invite_friends);
        menuIcons.add(R.drawable.icon_help_and_feedback);
        menuIcons.add(R.drawable.icon_me_wx);
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ends the analytics page timer that onSupportVisible starts under the same page name.
        TCAgent.onPageEnd(getActivity(), "我的");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TCAgent.onPageStart(getActivity(), "我的");
        // refreshUserInfo runs first because it may set shareContent and add the invite code to
        // shareUrl, which init then receives.
        refreshUserInfo();
        presenter.init(this, shareUrl, shareImageUrl, shareContent);
    }

    private void refreshUserInfo() {
        user = UserDatabase
                .getInstance(getActivity())
                .loadUser();
        // loadUser gives a blank User when none is stored; without a number it counts as no user.
        if (user != null && TextUtils.isEmpty(user.number)) user = null;
        if (user != null && !TextUtils.isEmpty(user.number)) {
            txtphone.setText(AppUtils.maskPhoneNumber(user.number));
        }else{
            txtphone.setText("");
        }
        if(user != null && !TextUtils.isEmpty(user.avatar_url)){
            headimg.setImageURI(Uri.parse(user.avatar_url));
        }else{
            headimg.setImageDrawable(getResources().getDrawable(R.drawable.head));
        }
        if(user != null){
            txt_sign.setText(String.format(getString(R.string.me_head_sign_text), user.credit_coin));
        }
        if(user != null && !TextUtils.isEmpty(user.share_content)){
            shareContent = user.share_content;
        }
        // The contains check stops the code being added again on every visible; e.g. shareUrl
        // "?a=1" with invite_code "AB12" becomes "?a=1&invite_code=AB12" once and then stays that
        // way.
        if(user != null && !TextUtils.isEmpty(user.invite_code) && (shareUrl == null || !shareUrl.contains("&invite_code="))){
            shareUrl += "&invite_code=" + user.invite_code;
        }
        // Score and coin hint are set only for a known user; with no user they keep whatever they
        // showed before.
        if(user != null){
            tv_credit_score.setText(""+user.credit_score);
            String coinHint = String.format(getString(R.string.me_credit_score_get_coin), "500");
            SpannableStringBuilder builder = new SpannableStringBuilder(coinHint);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_orange));
            // Colors characters 2 to 4 (the end index is exclusive), which covers the three digits
            // of "500" only when the formatted hint has exactly two characters before the
            // placeholder.
            builder.setSpan(colorSpan, 2, 2 + "500".length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            tv_credit_score_get_coin.setText(builder);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events are received for the fragment's whole
        // life and not only while it is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.layoutme, R.id.txt_sign, R.id.tv_loan_flow, R.id.tv_repayment, R.id.tv_all_loans,R.id.rl_credit_score,
            R.id.layout_e_du, R.id.headtitleplus_nextParentLayout
            })
    public void onClick(View view) {
        // Built up front but used only by the txt_sign case.
        Intent intent = new Intent(getActivity(), com.velrirex.daidai.mvp.ui.activity.WebViewActivity.class);
        switch (view.getId()) {
            case R.id.headtitleplus_nextParentLayout:
                presenter.openSettings();
                break;
            // The quota row, the credit-score row and menu tile 0 all go through
            // presenter.openCreditScore.
            case R.id.layout_e_du:
                presenter.openCreditScore(user);
                break;
            case R.id.layoutme:
                presenter.openProfile(user);
                break;
            case R.id.rl_credit_score:
                TCAgent.onEvent(getActivity(), "账户-待领取");
                presenter.openCreditScore(user);
                break;
            // All three loan rows show the same hint dialog; its button leads to LoansActivity.
            case R.id.tv_loan_flow:
                TCAgent.onEvent(getActivity(), "账户-待完成借款");
                showNotLoanDialog();
                break;

            case R.id.tv_repayment:
                TCAgent.onEvent(getActivity(), "账户-待还款");
                showNotLoanDialog();
                break;

            case R.id.tv_all_loans:
                TCAgent.onEvent(getActivity(), "账户-所有借款");
                showNotLoanDialog();
                break;
            case R.id.txt_sign:
                TCAgent.onEvent(getActivity(), "账户-签到");
                // Opens the same coins page as menu tile 1.
                intent.putExtra("producturl", ApiConstants.buildUrl("api/coupons/coins"));
                getActivity().startActivity(intent);
                break;
        }
    }

    private DefaultHintDialog hintDialog;
    void showNotLoanDialog(){
        // A new dialog is built on every call, and the field holds the latest one so its button
        // listener can dismiss it.
        hintDialog = new DefaultHintDialog(getActivity());
        hintDialog.setHintText(getString(R.string.me_not_loan_hint));
        hintDialog.setButtonText(getString(R.string.me_not_loan_dialog_button));
        hintDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoansActivity.class));
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
    }

    private DownloadDialog downloadDialog;

    /**
     * Delivered on the main thread so the dialog can be dismissed there; the null check covers the
     * case where no download dialog exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleteEvent(DownloadCompleteEvent event) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }
    MePresenter presenter = new MePresenter(this);
    String shareUrl = "";
    String shareImageUrl = "";
    String shareContent = "";
    private String extraParam = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the result to the share SDK before super, so its share callbacks see results from
        // activities it started.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Positions follow the add order in fillMenuData; an unknown position does nothing.
        switch (position){
            case 0:
                TCAgent.onEvent(getActivity(), "账户-额度评测");
                presenter.openCreditScore(user);
                break;
            case 1:
                TCAgent.onEvent(getActivity(), "账户-信用币商城");
                Intent intent = new Intent(getActivity(), com.velrirex.daidai.mvp.ui.activity.WebViewActivity.class);
                intent.putExtra("producturl", ApiConstants.buildUrl("api/coupons/coins"));
                getActivity().startActivity(intent);
                break;
            case 2:
                TCAgent.onEvent(getActivity(), "账户-待办任务");
                presenter.openDailyTasks(user);
                break;
            case 3:
                TCAgent.onEvent(getContext(), "账户-我的红包");
                presenter.openRedPockets(user);
                break;
            case 4:
                TCAgent.onEvent(getActivity(), "账户-邀请好友");
                presenter.inviteFriends();
                break;
            case 5:
                TCAgent.onEvent(getActivity(), "账户-帮助反馈");
                getActivity().startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case 6:
                showWxTipDialog();
                break;
        }
    }

    private MeJumpToWXTipDialog wxTipDialog;

    private void showWxTipDialog() {

        // Built once and reused; the listeners are attached only on that first build.
        if (wxTipDialog == null) {
            wxTipDialog = new MeJumpToWXTipDialog(getActivity());
            wxTipDialog.setButtonEnsureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeFragment.this.jumpToWeChat();
                    wxTipDialog.dismiss();
                }
            });
            wxTipDialog.setButtonCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wxTipDialog.dismiss();
                }
            });
        }
        // Set before each show so the back key and outside taps cannot close it; only the two
        // buttons dismiss it.
        wxTipDialog.setCancelable(false);
        wxTipDialog.show();
    }

    private void jumpToWeChat() {
        //复制微信号到剪贴板，再打开微信
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.
                CLIPBOARD_SERVICE);
        // Copies the fixed account text before launching, so it stays on the clipboard even when
        // the launch fails.
        cm.setText("example_account");
        UiUtils.showToast(getString(R.string.me_wx_clipboard_hint));
        try {
            // Targets the launcher activity of the app named in the component below, and NEW_TASK
            // starts it in its own task; if that package is not installed, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com" +
                    ".tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UiUtils.showToast("未安装微信");
        }
    }
}
