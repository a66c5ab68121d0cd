/*
 * Shows the day's task list. TaskSharePresenter loads tasks on every onResume and calls back
 * through the TaskView methods. showLoading and hideLoading toggle a non-cancelable progress
 * dialog, and showTaskList builds a TaskAdapter from the loaded data. Share results come back
 * through onActivityResult and are handed to the Umeng share SDK.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.EveryDayTaskBean;
import com.velrirex.daidai.mvp.contract2.TaskView;
import com.velrirex.daidai.mvp.presenter.TaskSharePresenter;
import com.velrirex.daidai.mvp.ui.activity.adapter.TaskAdapter;
import com.velrirex.daidaia.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: each day's task page
 */
public class EveryDayTaskActivity extends BaseActivity implements View.OnClickListener, TaskView {

  @BindView(R.id.headtitleplus_backimage)
  public ImageView back_image;
  @BindView(R.id.headtitleplus_titleText)
  public TextView tv_title;
  @BindView(R.id.lv_task)
  public ListView lv_task;
  public TaskAdapter taskAdapter;
  public List<EveryDayTaskBean.DataBean> taskList;
  public Config config;
  private TaskSharePresenter presenter;
  private ProgressDialog progressDialog;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_every_day_task);
    // The presenter is created with this activity as its TaskView; loading starts only in
    // onResume, after bind and the dialog are ready.
    presenter = new TaskSharePresenter(this);
    ButterKnife.bind(this);
    initViews();
    // The dialog must exist before onResume, because showLoading shows it without a null check.
    initProgressDialog();
  }

  private void initViews() {
    taskList = new ArrayList<>();

    tv_title.setText("赚信用币");
    back_image.setOnClickListener(this);
  }

  private void initProgressDialog() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("请稍后...");
    progressDialog.setCancelable(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.headtitleplus_backimage:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on each resume refreshes the list on return from another screen, such as after a
    // share.
    presenter.loadTasks();
  }

  /**
   * 分享回调调用的方法
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwards the result to the share SDK first so that its share callbacks fire.
    UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void showLoading() {
    progressDialog.show();
  }

  @Override
  public void hideLoading() {
    progressDialog.dismiss();
  }

  @Override
  public void showTaskList(EveryDayTaskBean everyDayTaskBean) {
    // A new adapter is built on each load, replacing the previous one; it also receives the
    // presenter and the response's auth value.
    taskAdapter = new TaskAdapter(this, everyDayTaskBean.data, presenter, everyDayTaskBean.auth);
    lv_task.setAdapter(taskAdapter);
  }

  @Override
  public Context getContext() {
    // Lets the presenter obtain a Context through the TaskView interface.
    return this;
  }

}
