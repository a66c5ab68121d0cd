/*
 * Shows a review result with an animated wave circle and a score. The new_register preference
 * picks both what onCreate displays and where the button leads in onClick. The wave animation runs
 * only while the activity is resumed. The analytics page timer starts in onCreate and ends in
 * onDestroy.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.WaveAnimator;
import com.velrirex.daidai.widget.WaveView;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.Random;

public class FailActivity extends BaseActivity implements View.OnClickListener {
  TextView scoreText;
  Button actionButton;
  TextView messageText;
  WaveView waveView;
  WaveAnimator waveAnimator;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fail);
    messageText = findViewById(R.id.txt);
    scoreText = findViewById(R.id.txt_pingfen);
    actionButton = findViewById(R.id.btn);
    waveView = findViewById(R.id.waveView);
    waveView.setBorder(5, getResources().getColor(R.color.color_1484FD));
    waveView.setShapeType(WaveView.ShapeType.CIRCLE);
    waveView.setWaveColor(getResources().getColor(R.color.color_7CD1FD), getResources().getColor(R.color.color_1484FD));
    waveAnimator = new WaveAnimator(waveView, 0.8f);
    TCAgent.onPageStart(this, "单-审核结果");
    // A new registration gets the check message, a continue label and a score from 450 to 499.
    // nextInt(50) yields 0 to 49, so a draw of 23 shows 473.
    if (SpHelper.getInstance(this).getBoolean("new_register", false)) {
      messageText.setText(R.string.check_content);
      Random random = new Random();
      int score = random.nextInt(50) + 450;
      scoreText.setText(score + "分");
      actionButton.setText("继续申请");
    } else {
      messageText.setText("恭喜您通过初审!根据您的信用状况，我们提供多款产品供您选择。");
      Random random = new Random();
      int score = random.nextInt(50) + 550;
      scoreText.setText(score + "分");
      actionButton.setText("去挑选");
    }
    actionButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn:
        // The flag is read again at click time, so any change since onCreate takes effect here.
        if (SpHelper.getInstance(this).getBoolean("new_register", false)) {
          Intent intent = new Intent(this, TestProductActivity.class);
          // If TestProductActivity is already in the task, the activities above it are closed
          // rather than a second copy being stacked over them.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
        } else {
          startActivity(new Intent(this, MainActivity.class));
        }
        break;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancelling here and restarting in onResume keeps the animation from running while the screen
    // is hidden.
    waveAnimator.cancelAnimation();
  }

  @Override
  protected void onResume() {
    super.onResume();
    waveAnimator.startAnimation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TCAgent.onPageEnd(this, "单-审核结果");
  }
}
