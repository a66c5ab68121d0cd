/*
 * Shows the about screen: it sets the title, fills the version line from the app version name, and
 * closes when the back image is tapped.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

public class AboutWeActivity extends BaseActivity {

    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_we);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        title.setText(R.string.about_us);
        // Example: version name "1.2.0" is passed as "V1.2.0" into the R.string.version format.
        version.setText(getResources().getString(R.string.version, "V" + AppUtils.getAppVersionName()));
    }

    @OnClick(R.id.headtitleplus_backimage)
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
        }
    }
}
