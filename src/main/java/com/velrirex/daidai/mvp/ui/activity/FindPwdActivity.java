/*
 * Shows two strings from the starting Intent and offers two ways out: the back arrow just
 * finishes, while the other button posts a ResetEvent on the default EventBus before finishing, so
 * a subscriber on the certification screen can restart its flow.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.velrirex.daidai.event.ResetEvent;
import com.velrirex.daidaia.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the carrier's answer to a service-password reset (the message and data message extras of
 * the phone certification screen). Its button sends that screen back to its first step, where the
 * new service password is entered.
 */
public class FindPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        TextView title = findViewById(R.id.headtitleplus_titleText);
        title.setText(R.string.find_pwd_title);
        TextView message = findViewById(R.id.txt_message);
        // A missing extra yields null, which TextView shows as empty text.
        message.setText(getIntent().getStringExtra("message"));
        TextView dataMessage = findViewById(R.id.txt_data_message);
        dataMessage.setText(getIntent().getStringExtra("datamessage"));
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_back_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only subscribers registered at the moment of posting receive it; a plain post is
                // not sticky, so one that registers later misses it.
                EventBus.getDefault().post(new ResetEvent());
                finish();
            }
        });
    }
}
