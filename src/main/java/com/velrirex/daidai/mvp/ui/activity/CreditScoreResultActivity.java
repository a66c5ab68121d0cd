/*
 * Shows the credit-score test result from the locally stored User: a description picked by score
 * range, a dial set from the credit level, and a share button. initResultView runs once from
 * onCreate. It reads the share link and preview image from the saved "area" config JSON, appends
 * the user's invite code, and builds the share title from the score. The share button opens the
 * share panel for four platforms, and a successful share is reported through SyncPresenter and
 * logged per platform. Back and retry both just close the screen.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.mvp.presenter.SyncPresenter;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.OldCreditSesameView;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Random;

/**
 * 测信用分
 */

public class CreditScoreResultActivity extends BaseActivity {
    @BindView(R.id.headtitleplus_main)
    RelativeLayout headtitleplus_main;

    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.txt_result)
    TextView txt_result;
    @BindView(R.id.btn_show)
    Button btn_show;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.oldview)
    OldCreditSesameView oldview;
    /**
     * Share title built from the score in initResultView; onclick falls back to a fixed title when
     * it is empty.
     */
    private String shareContent;
    User.CreditLevelDataBean creditLevelData;
    private Random random = new Random();
    /**
     * Taken from the config's share_url.link, with the invite code appended when the user has one.
     */
    private String shareUrl;
    /**
     * When left empty, onclick uses the bundled icon as the thumbnail instead.
     */
    private String shareImage;//分享的预览图
    private SyncPresenter sharePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score_result);
        ButterKnife.bind(this);
        // Must exist before any share completes, because onResult calls reportShared on it.
        sharePresenter=new SyncPresenter();
        initResultView();
    }

    void initResultView() {
        // The "area" preference holds JSON for a Config object. The empty default skips parsing,
        // which leaves shareUrl and shareImage unset.
        String areaJson = SpHelper.getInstance(this).getString("area", "");
        if (null != areaJson && !TextUtils.isEmpty(areaJson)) {
            Config config = new Gson().fromJson(areaJson, Config.class);
            shareUrl = config.share_url.link;
            // A null image leaves shareImage as it was, so the share falls back to the bundled
            // icon.
            if (config.share_url.image != null) {
                shareImage = config.share_url.image;
            }
        }
        title.setText("信用分测评结果");
        headtitleplus_main.setBackgroundColor(getResources().getColor(R.color.transparent));
        User user = UserDatabase.getInstance(this).loadUser();
        // The invite code is joined as in the Me tab: link "…?a=1" and code "AB12" give
        // "…?a=1&invite_code=AB12".
        if (shareUrl != null && user != null && !TextUtils.isEmpty(user.invite_code)) {
            shareUrl = shareUrl + "&invite_code=" + user.invite_code;
        }
        // Falls back to an empty string when there is no level data. No switch case matches it, so
        // setSesameValues is not called.
        String level = user.credit_level_data != null && user.credit_level_data.level != null ? user.credit_level_data.level : "";
        int score = user.credit_score;

        // Score ranges: below 550 gives the low text, 550 to 649 the middle text, and 650 or more
        // the detailed text. A score of 600 therefore shows the middle description.
        if (score < 550) {
            txt_result.setText(R.string.credit_score_result_description_low);
        } else if (score >= 550 && score < 650) {
            txt_result.setText(R.string.credit_score_result_description_middle);
        } else {
            String prefix = getString(R.string.credit_score_result_description_prefix);
            // The credit amount is turned into a string and formatted into the resource text.
            String description = String.format(getString(R.string.credit_score_result_description_one), user.credit_amount + "");
            SpannableStringBuilder sb = new SpannableStringBuilder(description);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.end_round_orange));
            // Colours from the end of the prefix text up to the last full-width comma. For a
            // 6-character prefix and a comma at index 14, characters 6 to 13 are coloured. The
            // description must start with the prefix and contain "，" for the range to be valid.
            sb.setSpan(span, prefix.length(), description.lastIndexOf("，"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txt_result.setText(sb);
        }
        // The share title always contains the score, so shareContent is non-empty after this line.
        shareContent = String.format(getString(R.string.credit_score_result_share_content), score + "");

        // Each known level string gives the first argument of setSesameValues, from 20 for "AAA"
        // down to 1 for "D". Any other level leaves the dial as laid out.
        switch (level) {
            case "AAA":
                oldview.setSesameValues(20, score);
                break;
            case "AA":
                oldview.setSesameValues(18, score);
                break;
            case "A":
                oldview.setSesameValues(15, score);
                break;
            case "BBB":
                oldview.setSesameValues(12, score);
                break;
            case "BB":
                oldview.setSesameValues(9, score);
                break;
            case "B":
                oldview.setSesameValues(6, score);
                break;
            case "C":
                oldview.setSesameValues(3, score);
                break;
            case "D":
                oldview.setSesameValues(1, score);
                break;
        }
    }

    @OnClick({R.id.btn_retry, R.id.headtitleplus_backimage, R.id.btn_show})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            // Retry does the same as back: it closes this screen and returns to the one that
            // opened it.
            case R.id.btn_retry:
                finish();
                break;
            case R.id.btn_show:
                // The web card links to shareUrl with a fixed description. Its title and thumbnail
                // come from the values prepared in initResultView.
                UMWeb umWeb = new UMWeb(shareUrl);
                umWeb.setDescription("贷款，信用卡，理财，应有尽有");
                if (TextUtils.isEmpty(shareContent)) {
                    umWeb.setTitle("最火借钱神器");
                } else {
                    umWeb.setTitle(shareContent);
                }
                //分享预览图
                UMImage image;
                if (TextUtils.isEmpty(shareImage)) {
                    image = new UMImage(this, R.mipmap.icon_yuan);
                } else {
                    image = new UMImage(this, shareImage);
                }
                // The thumbnail is compressed by scaling before it is attached to the card.
                image.compressStyle = UMImage.CompressStyle.SCALE;
                umWeb.setThumb(image);
                // The panel offers Weibo, QQ, WeChat and SMS. open() shows it, and the callback
                // reports the outcome of whichever platform the user picks.
                new ShareAction(this).withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                UiUtils.showToast(getString(R.string.share_success_toast_text));
                                // Only a successful share triggers sharePresenter.reportShared and a
                                // per-platform event; cancel and error only show a toast.
                                sharePresenter.reportShared();
                                // Each check names its platform in the event, and a single share
                                // matches at most one of them.
                                if (share_media == SHARE_MEDIA.SINA) {
                                    TCAgent.onEvent(CreditScoreResultActivity.this, "微博分享成功");
                                }
                                if (share_media == SHARE_MEDIA.QQ) {
                                    TCAgent.onEvent(CreditScoreResultActivity.this, "QQ分享成功");
                                }
                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                    TCAgent.onEvent(CreditScoreResultActivity.this, "微信分享成功");
                                }
                                if (share_media == SHARE_MEDIA.SMS) {
                                    TCAgent.onEvent(CreditScoreResultActivity.this, "短信分享成功");
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                UiUtils.showToast(getString(R.string.share_fail_toast_text));
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                UiUtils.showToast(getString(R.string.share_cancel_toast_text));
                            }
                        }).open();
                break;
        }
    }

}
