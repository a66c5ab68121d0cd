/*
 * Shows the credit-score evaluation screen: the user's credit-coin balance, two lists of
 * authorization items, and buttons that open the score result or a coin-store web page. onCreate
 * binds the views and shows the coin count from the locally stored User. Each onResume asks
 * CreditLevelPresenter to load level data, and the LevelView getters expose this screen's views
 * under that contract's roles. showLevel fills both lists from the reply's auth_priority keys and
 * sets hasAuth, which btn_start reads before opening CreditScoreResultActivity. A second-list item
 * opens only once every first-list entry has auth 1 or 10.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.bean.LevelBean;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.mvp.presenter.CreditLevelPresenter;
import com.velrirex.daidai.mvp.contract2.LevelView;
import com.velrirex.daidai.mvp.ui.activity.adapter.AuthItemAdapter;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.MyListView;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * 信用评分档次
 */

public class CreditScoreActivity extends BaseActivity implements LevelView {
    /**
     * Header above the first list; showLevel hides it when priority_1 is missing or empty.
     */
    @BindView(R.id.bbrz)
    TextView bbrz;
    @BindView(R.id.list1)
    MyListView list1;
    @BindView(R.id.btn_change)
    Button btn_change;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    /**
     * Header above the second list; showLevel hides it when priority_2 is missing or empty.
     */
    @BindView(R.id.jfrz)
    TextView jfrz;
    @BindView(R.id.list2)
    MyListView list2;
    /**
     * Exposed as the footer text through getFooterText; nothing in this class writes to it.
     */
    @BindView(R.id.txt_now_credit_gold)
    TextView txt_now_credit_gold;
    @BindView(R.id.progresslayout)
    ProgressLinearLayout progresslayout;
    @BindView(R.id.tv_credit_coin_num)
    TextView mTvCreditCoinNum;
    @BindView(R.id.rl_credit_coin)
    RelativeLayout mRlCreditCoin;
    @BindView(R.id.btn_go_credit_coin_store)
    Button mBtnGoCreditCoinStore;

    /**
     * Created during field initialization with this activity as its LevelView, so it already
     * exists when onResume calls it.
     */
    CreditLevelPresenter presenter = new CreditLevelPresenter(this);
    private User user;
    /**
     * Starts false and is set only by updateAuthState; btn_start goes on to the result screen only
     * while it is true.
     */
    private boolean hasAuth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score);
        // Must come after setContentView so the bound ids exist, and before initData, which writes
        // to title and mTvCreditCoinNum.
        ButterKnife.bind(this);
        initData();
    }

    void initData() {
        title.setText("信用分评测");
        // The count shown from this stored user is replaced whenever showLevel receives a reply
        // that carries a user.
        user = UserDatabase.getInstance(this).loadUser();
        // 展示信用币数量
        showCreditCoinNum(user.credit_coin);
    }

    /**
     * Appends the count and "个" to the label resource and colours only the appended part. For
     * example, with a 5-character label and credit_coin 120, the unit "120个" spans indexes 5 to 9.
     */
    private void showCreditCoinNum(long credit_coin) {
        String creditCoinNum = getString(R.string.credit_score_credit_coin_num);
        String unit = credit_coin + "个";
        SpannableStringBuilder builder = new SpannableStringBuilder(creditCoinNum + unit);
        // The span ends at the builder's end, and EXCLUSIVE_INCLUSIVE means text added at the end
        // would also take the orange colour.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), creditCoinNum.length(), creditCoinNum.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvCreditCoinNum.setText(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rather than once in onCreate refreshes the lists when the user
        // returns from a screen opened here.
        presenter.loadCreditLevel();
    }

    /**
     * All four clickable views share this handler. btn_change and the store button open the same
     * coins page, and only the store button logs an event.
     */
    @OnClick({R.id.btn_change, R.id.headtitleplus_backimage, R.id.btn_start, R.id.btn_go_credit_coin_store})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.btn_start:
                // hasAuth stays false until a showLevel reply has an authorized first-list entry,
                // so a tap before the first reply shows the hint toast.
                if (hasAuth) {
                    TCAgent.onEvent(this, "测信用分");
                    startActivity(new Intent(this, CreditScoreResultActivity.class));
                } else {
                    UiUtils.showToast(getString(R.string.credit_score_at_least_auth_one_hint));
                }
                break;
            case R.id.btn_change: {
                Intent intent = new Intent(this, WebViewActivity.class);
                // The relative path is turned into a full URL by ApiConstants.buildUrl and passed
                // under the "producturl" extra.
                intent.putExtra("producturl", ApiConstants.buildUrl("api/coupons/coins"));
                startActivity(intent);
                break;
            }
            case R.id.btn_go_credit_coin_store: {
                TCAgent.onEvent(this, "信用币商城");
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("producturl", ApiConstants.buildUrl("api/coupons/coins"));
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The LevelView getters map roles onto this layout: list1 is the level list and list2 the
     * history list. bbrz and jfrz are the title and subtitle, btn_start is the action button and
     * txt_now_credit_gold is the footer.
     */
    @Override
    public ListView getLevelList() {
        return list1;
    }

    @Override
    public ListView getHistoryList() {
        return list2;
    }

    @Override
    public TextView getTitleText() {
        return bbrz;
    }

    @Override
    public TextView getSubtitleText() {
        return jfrz;
    }

    @Override
    public Button getActionButton() {
        return btn_start;
    }

    @Override
    public TextView getFooterText() {
        return txt_now_credit_gold;
    }

    @Override
    public ProgressLinearLayout getProgressLayout() {
        return progresslayout;
    }

    /**
     * Expects authx in the same order as priority_1, and at least priority_1.size() entries long;
     * otherwise subList throws IndexOutOfBoundsException. The coin count of the reply's user is
     * refreshed even when auth_priority is null.
     */
    @Override
    public void showLevel(final LevelBean levelBean) {
        // 刷新信用币显示
        if (levelBean.user != null) {
            // When the reply has no user, the count from initData stays on screen.
            showCreditCoinNum(levelBean.user.credit_coin);
        }
        if (levelBean.auth_priority == null) return;
        // The first list is built only from a non-empty priority_1. hasAuth is derived from the
        // first priority_1.size() authx entries.
        if (levelBean.auth_priority.priority_1 != null && levelBean.auth_priority.priority_1.size() > 0) {
            //更新授权状态
            updateAuthState(levelBean.authx.subList(0, levelBean.auth_priority.priority_1.size()));
            list1.setAdapter(new AuthItemAdapter(levelBean.auth_priority.priority_1, levelBean, this));
            list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items are keyed by type strings. Each lookup below takes the first authx
                    // entry whose type equals the tapped key.
                    String selected = levelBean.auth_priority.priority_1.get(position);
                    //统计点击事件
                    for (LevelBean.AuthX auth : levelBean.authx) {
                        if (selected.equals(auth.type)) {
                            TCAgent.onEvent(CreditScoreActivity.this, auth.name);
                            break;
                        }
                    }
                    //第一个
                    if (position == 0) {
                        // The first item never depends on earlier ones, so its event_action is
                        // opened directly without checking its auth value.
                        for (LevelBean.AuthX auth : levelBean.authx) {
                            if (selected.equals(auth.type)) {
                                AppUtils.handleEventJump(CreditScoreActivity.this, auth.event_action, null);
                                break;
                            }
                        }
                        return;
                    }
                    //前面
                    List<LevelBean.AuthX> front = levelBean.authx.subList(0, position);
                    StringBuilder noAuthName = new StringBuilder();
                    for (int i = 0; i < front.size(); i++) {
                        LevelBean.AuthX authX = front.get(i);
                        // An entry counts as done only when auth is 1 or 10. Each unfinished name
                        // is appended followed by "、".
                        if (authX.auth != 1 && authX.auth != 10) {
                            noAuthName.append(authX.name).append("、");
                        }
                    }
                    String str = noAuthName.toString();
                    if (TextUtils.isEmpty(str)) { //都已认证
                        for (LevelBean.AuthX auth : levelBean.authx) {
                            // Even when all earlier items are done, a tapped entry whose own auth
                            // is 10 does not jump anywhere.
                            if (selected.equals(auth.type)&&auth.auth!=10) {
                                AppUtils.handleEventJump(CreditScoreActivity.this, auth.event_action, null);
                                break;
                            }
                        }
                    } else { //认证不完全
                        if (str.contains("、")) {
                            // Drops the trailing separator, so "A、B、" becomes "A、B" before it is
                            // added to the hint.
                            int i = str.lastIndexOf("、");
                            str = str.substring(0, i);
                        }
                        UiUtils.showToast(getString(R.string.credit_score_please_complete_hint) + str);
                    }
                }
            });
        } else {
            bbrz.setVisibility(View.GONE);
        }
        if (levelBean.auth_priority.priority_2 != null && levelBean.auth_priority.priority_2.size() > 0) {
            // authFinished is true only when every priority_1 entry has auth 1 or 10; the adapter
            // receives it to show the second list's state.
            // A missing priority_1 counts as an empty one.
            List<LevelBean.AuthX> place = levelBean.authx.subList(0, levelBean.auth_priority.priority_1 == null ? 0 : levelBean.auth_priority.priority_1.size());
            boolean authFinished = true;
            for (int i = 0; i < place.size(); i++) {
                LevelBean.AuthX authX = place.get(i);
                if (authX.auth != 1 && authX.auth != 10) {
                    authFinished = false;
                    break;
                }
            }
            // The four-argument adapter receives authFinished, which the three-argument call for
            // list1 does not pass.
            list2.setAdapter(new AuthItemAdapter(levelBean.auth_priority.priority_2, levelBean, this, authFinished));
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //先判断第一个列表有没选
                    boolean authFinished = true;
                    // Second-list taps do nothing at all when there is no first list, even though
                    // the items are shown.
                    if (levelBean.auth_priority.priority_1 == null || levelBean.auth_priority.priority_1.size() <= 0)
                        return;
                    String selected = levelBean.auth_priority.priority_2.get(position);
                    //统计点击事件
                    for (LevelBean.AuthX auth : levelBean.authx) {
                        if (selected.equals(auth.type)) {
                            TCAgent.onEvent(CreditScoreActivity.this, auth.name);
                            break;
                        }
                    }
                    // authFinished is worked out again from levelBean at tap time, with the same
                    // auth 1 or 10 rule used when the adapter was built.
                    List<LevelBean.AuthX> place = levelBean.authx.subList(0, levelBean.auth_priority.priority_1.size());
                    for (int i = 0; i < place.size(); i++) {
                        LevelBean.AuthX authX = place.get(i);
                        if (authX.auth != 1 && authX.auth != 10) {
                            authFinished = false;
                            break;
                        }
                    }
                    if (authFinished) {
                        for (LevelBean.AuthX auth : levelBean.authx) {
                            // As in the first list, a matching entry with auth 10 is skipped, so
                            // nothing opens.
                            if (selected.equals(auth.type)&&auth.auth!=10) {
                                AppUtils.handleEventJump(CreditScoreActivity.this, auth.event_action, null);
                                break;
                            }
                        }
                    } else {
                        UiUtils.showToast(getString(R.string.credit_score_choice_auth_hint));
                    }
                }
            });
        } else {
            jfrz.setVisibility(View.GONE);
        }
    }

    /**
     * Sets hasAuth when any given entry has auth 1 or 10. It never clears the flag, so a true
     * value carries over to later replies.
     */
    private void updateAuthState(List<LevelBean.AuthX> subList) {
        for (int i = 0; i < subList.size(); i++) {
            LevelBean.AuthX authX = subList.get(i);
            if (authX.auth == 1 || authX.auth == 10) {
                hasAuth=true;
            }
        }
    }
}
