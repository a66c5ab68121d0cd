/*
 * Shows an invite screen that binds its header and invite views and creates an
 * InviteSharePresenter tied to the activity. The presenter first receives inviteCode through
 * copyLink. A tap on the invite button then passes the ll_invite layout and inviteUrl to the
 * presenter's shareView, and the back image acts as system back. Activity results are forwarded to
 * the sharing SDK so that share flows it starts can report back.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrirex.daidai.mvp.presenter.InviteSharePresenter;
import com.velrirex.daidaia.R;
import com.umeng.socialize.UMShareAPI;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.headtitleplus_backimage)
    public ImageView iv_back;
    @BindView(R.id.headtitleplus_titleText)
    public TextView tv_title;
    @BindView(R.id.btn_invite_now)
    public TextView btn_invite;
    @BindView(R.id.ll_invite)
    public LinearLayout ll_invite;
    public InviteSharePresenter presenter;
    public String inviteUrl = "xxxx";
    public String inviteCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must come before the presenter and initViews, because initViews sets listeners
        // and text on the bound fields and would hit null views otherwise.
        ButterKnife.bind(this);
        presenter = new InviteSharePresenter(this);
        initViews();
    }

    private void initViews() {
        btn_invite.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_title.setText("邀请好友");
        presenter.copyLink(inviteCode);
        btn_invite.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both bound views share this listener, so the view id decides the action; clicks from
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_invite_now:
                presenter.shareView(ll_invite, inviteUrl);
                break;
            case R.id.headtitleplus_backimage:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of any activity it launched for a share or login; without
        // this call its callbacks would not complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
