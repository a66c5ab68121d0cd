/*
 * Collects recommendation criteria into selectedParams and submits them to the recommend endpoint.
 * The criteria are one job, one amount range from six radio buttons, and one value per
 * server-provided choice group. loadRecommend must succeed first: it fills amountRanges, paramKeys
 * and requiredCount, builds both grids, and restores earlier picks from SpHelper. Every selection
 * handler writes into selectedParams and enables btnForMe only when the map's size equals
 * requiredCount. submitRecommend saves the picks for the next visit, stores selectedParams in
 * CacheManager, sends the request and opens FinallyActivity with the response.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.request.RequestBuilder;
import com.velrirex.daidai.http.callback.RecommendCallback;
import com.velrirex.daidai.mvp.ui.activity.adapter.ChoiceListAdapter;
import com.velrirex.daidai.mvp.ui.activity.adapter.JobAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.CountFormatter;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.MyItemDecoration;
import com.velrirex.daidai.widget.MyRadioGroup;
import com.velrirex.daidai.widget.SelectDateNumberPickerPopupWindow;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 精准推荐条件
 */

public class ARActivity extends BaseActivity {

    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    /**
     * Holds rb1 to rb6, whose checked ids map in order to amountRanges indexes 0 to 5.
     */
    @BindView(R.id.myradiogroup)
    MyRadioGroup myradiogroup;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.rb6)
    RadioButton rb6;
    /**
     * Job grid, laid out in loadRecommend with one column per job choice.
     */
    @BindView(R.id.rvjob)
    RecyclerView rvjob;
    /**
     * Grid of choice groups, four columns wide, where group titles take a whole row.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Anchor view for the amount picker popup.
     */
    @BindView(R.id.layoutmain)
    RelativeLayout layoutmain;

    /**
     * Submit button, re-enabled or disabled after every selection by comparing
     * selectedParams.size() with requiredCount.
     */
    @BindView(R.id.btn_for_me)
    Button btnForMe;

    private JobAdapter jobAdapter;
    private ChoiceListAdapter choiceAdapter;

    /**
     * Kept in a field so the popup's own listener can dismiss it; replaced on every
     * showAmountPicker call.
     */
    SelectDateNumberPickerPopupWindow amountPicker;

    /**
     * Replaced by each request, and each request's callbacks dismiss whichever dialog is current
     * at that moment.
     */
    private ProgressDialog progressDialog;

    //金额的取值范围，用"-"分割
    private String selectedAmount;
    /**
     * Number of distinct keys selectedParams must hold before submitting; 0 until loadRecommend's
     * response arrives.
     */
    private int requiredCount;

    /**
     * View id of the checked amount radio button, saved as "amount_checked_id" and replayed with
     * myradiogroup.check on the next load.
     */
    private int amountCheckedId;
    /**
     * Position of the picked job in the job choice list, saved as "job_checked_id" and used to
     * preselect the job on the next load.
     */
    private int jobCheckedId;

    // 金额
    private List<String> amountRanges = new ArrayList<>();
    /**
     * Index 0 holds the job's param key, followed by one key per choice_list entry in server
     * order.
     */
    private List<String> paramKeys = new ArrayList<>();
    private String selectedJob;

    /**
     * Request parameters keyed by server param names; the amount adds only one key because the
     * other bound key is removed before each put.
     */
    private HashMap selectedParams = new HashMap();
    /**
     * Holds only choice and picker values; submitRecommend writes each entry to SpHelper under its
     * param key so loadRecommend can read it back.
     */
    private HashMap extraParams = new HashMap();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
        ButterKnife.bind(this);
        // When opened with "from" equal to "finally", this activity is registered so a later
        // successful submit can close it along with the other registered screens.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("finally")) {
            AppUtils.FINISHED_ACTIVITIES.add(this);
        }
        initViews();
    }

    @OnClick({R.id.headtitleplus_backimage, R.id.btn_for_me})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_for_me:
                TCAgent.onEvent(this, "查看推荐结果");
                submitRecommend();
                break;
            case R.id.headtitleplus_backimage:
                finish();
                break;
        }
    }

    /**
     * The amount listener reads amountRanges, which loadRecommend fills asynchronously. A check
     * before the response arrives is ignored.
     */
    void initViews() {
        TCAgent.onPageStart(this, "精准推荐条件");
        title.setText(R.string.current_recommand);

        // The request is asynchronous, so its callback runs after the listener below is
        // registered; the restored amount check replayed in onSuccess therefore reaches this
        // listener.
        loadRecommend();

        myradiogroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // -1 means no button is checked, which leaves the amount parameter untouched, as
                // does a check made before the ranges have arrived.
                if (checkedId != -1 && !amountRanges.isEmpty()) {
                    // If checkedId matches none of the six buttons, selectedAmount keeps its
                    // earlier value and that value is applied again.
                    if (rb1.getId() == checkedId) {
                        selectedAmount = amountRanges.get(0);
                        amountCheckedId = rb1.getId();
                    } else if (rb2.getId() == checkedId) {
                        selectedAmount = amountRanges.get(1);
                        amountCheckedId = rb2.getId();
                    } else if (rb3.getId() == checkedId) {
                        selectedAmount = amountRanges.get(2);
                        amountCheckedId = rb3.getId();
                    } else if (rb4.getId() == checkedId) {
                        selectedAmount = amountRanges.get(3);
                        amountCheckedId = rb4.getId();
                    } else if (rb5.getId() == checkedId) {
                        selectedAmount = amountRanges.get(4);
                        amountCheckedId = rb5.getId();
                    } else if (rb6.getId() == checkedId) {
                        selectedAmount = amountRanges.get(5);
                        amountCheckedId = rb6.getId();
                    }

                    if (!TextUtils.isEmpty(selectedAmount)) {
                        String[] separated = selectedAmount.split("-");
                        // Both bound keys are cleared first, so switching ranges never leaves an
                        // upper and a lower bound together.
                        if (selectedParams.get("amount_bigThanMax") != null) {
                            selectedParams.remove("amount_bigThanMax");
                        }
                        if (selectedParams.get("amount_lessThanMin") != null) {
                            selectedParams.remove("amount_lessThanMin");
                        }
                            // "0-5000" gives amount_lessThanMin=5000. "5000-10000" gives
                            // amount_bigThanMax=5000. A single value such as "20000" (the last,
                            // open-ended range) gives amount_bigThanMax=20000.
                            if (separated.length == 2) {
                                if (separated[0].equals("0")) {
                                    selectedParams.put("amount_lessThanMin", separated[1]);
                                } else {
                                    selectedParams.put("amount_bigThanMax", separated[0]);
                                }
                            } else {
                                selectedParams.put("amount_bigThanMax", separated[0]);
                        }
                        // Example: with two choice groups requiredCount is 4, so the button
                        // enables once the job, the amount and both choices are present.
                        if (selectedParams.size() == requiredCount)
                            btnForMe.setEnabled(true);
                        else
                            btnForMe.setEnabled(false);
                    }
                }
            }
        });
    }

    public void loadRecommend() {
        // Shows a blocking wait dialog, then fetches the option lists with only the app version as
        // a parameter.
        progressDialog = new ProgressDialog(ARActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.pls_wait));
        progressDialog.show();
        HttpClient.get().url(ApiConstants.buildUrl("api/pds/recommend"))
                .addParam("version", AppUtils.getAppVersionName())
                .build()
                .execute(new RecommendCallback() {
                    @Override
                    public void onFailure(Call call, String msg, int errorId) {
                        progressDialog.dismiss();
                        UiUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(final RecommentBean response, int id) {
                        progressDialog.dismiss();
                        // A response without accurate_recommend shows a toast and closes the
                        // screen.
                        if (response.accurate_recommend != null) {
                            paramKeys.add(response.accurate_recommend.job.param);
                            for (int i = 0; i < response.accurate_recommend.choice_list.size(); i++) {
                                paramKeys.add(response.accurate_recommend.choice_list.get(i).param);
                            }
                            // Needs at least six amount entries. Entries 0 to 4 become "min-max"
                            // strings, for example min 5000 and max 10000 give "5000-10000"; entry
                            // 5 keeps only its min and stands for the open-ended top range.
                            amountRanges.add(response.accurate_recommend.amount.get(0).amount_min + "-" + response.accurate_recommend.amount.get(0).amount_max);
                            amountRanges.add(response.accurate_recommend.amount.get(1).amount_min + "-" + response.accurate_recommend.amount.get(1).amount_max);
                            amountRanges.add(response.accurate_recommend.amount.get(2).amount_min + "-" + response.accurate_recommend.amount.get(2).amount_max);
                            amountRanges.add(response.accurate_recommend.amount.get(3).amount_min + "-" + response.accurate_recommend.amount.get(3).amount_max);
                            amountRanges.add(response.accurate_recommend.amount.get(4).amount_min + "-" + response.accurate_recommend.amount.get(4).amount_max);
                            amountRanges.add(response.accurate_recommend.amount.get(5).amount_min + "");

                            // Button labels use CountFormatter, while amountRanges keeps the raw
                            // numbers that are sent to the server.
                            rb1.setText(CountFormatter.formatCount(response.accurate_recommend.amount.get(0).amount_min) + "-" + CountFormatter.formatCount(response.accurate_recommend.amount.get(0).amount_max));
                            rb2.setText(CountFormatter.formatCount(response.accurate_recommend.amount.get(1).amount_min) + "-" + CountFormatter.formatCount(response.accurate_recommend.amount.get(1).amount_max));
                            rb3.setText(CountFormatter.formatCount(response.accurate_recommend.amount.get(2).amount_min) + "-" + CountFormatter.formatCount(response.accurate_recommend.amount.get(2).amount_max));
                            rb4.setText(CountFormatter.formatCount(response.accurate_recommend.amount.get(3).amount_min) + "-" + CountFormatter.formatCount(response.accurate_recommend.amount.get(3).amount_max));
                            rb5.setText(CountFormatter.formatCount(response.accurate_recommend.amount.get(4).amount_min) + "-" + CountFormatter.formatCount(response.accurate_recommend.amount.get(4).amount_max));
                            rb6.setText(CountFormatter.formatCount(response.accurate_recommend.amount.get(5).amount_min) + getResources().getString(R.string.that_is_all));

                            // Span count equals the number of job choices, which puts every job on
                            // one row.
                            GridLayoutManager manager = new GridLayoutManager(ARActivity.this, response.accurate_recommend.job.choice.size());
                            rvjob.setLayoutManager(manager);
                            // A saved position restores the job highlight, jobCheckedId and the
                            // job parameter taken from the choice at that position.
                            int jobId = SpHelper.getInstance(ARActivity.this).getInt("job_checked_id", -1);
                            jobAdapter = new JobAdapter(ARActivity.this, response.accurate_recommend.job.choice);
                            if (jobId != -1) {
                                jobAdapter.setSelectedPosition(jobId);
                                jobCheckedId = jobId;
                                selectedParams.put(paramKeys.get(0), response.accurate_recommend.job.choice.get(jobId));
                                if (selectedParams.size() == requiredCount)
                                    btnForMe.setEnabled(true);
                                else
                                    btnForMe.setEnabled(false);
                            }
                            jobAdapter.setListener(new JobAdapter.OnJobClickListener() {
                                @Override
                                public void onItemClick(View view, String name, int position) {
                                    // The clicked name overwrites the job parameter under
                                    // paramKeys.get(0), so only one job is ever selected.
                                    selectedJob = name;
                                    selectedParams.put(paramKeys.get(0), selectedJob);
                                    jobCheckedId = position;
                                    if (selectedParams.size() == requiredCount)
                                        btnForMe.setEnabled(true);
                                    else
                                        btnForMe.setEnabled(false);
                                }
                            });
                            rvjob.setAdapter(jobAdapter);

                            // job + amount + every choice item
                            requiredCount = response.accurate_recommend.choice_list.size() + 2;

                            // Four columns, vertical, not reversed; the lookup below widens group
                            // titles.
                            final GridLayoutManager rvManager = new GridLayoutManager(ARActivity.this, 4, GridLayoutManager.VERTICAL, false);
                            rv.setLayoutManager(rvManager);
                            rvManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Group titles span the full row of 4 columns; every other
                                    // item takes one cell.
                                    return rv.getAdapter().getItemViewType(position) == ChoiceListAdapter.GROUP_TYPE ? rvManager.getSpanCount() : 1;
                                }
                            });

                            // One saved string per choice group in choice_list order, "" when
                            // nothing was stored, passed to the adapter together with the groups.
                            List<String> savedChoices = new ArrayList<>();
                            for (int i = 0; i < response.accurate_recommend.choice_list.size(); i++) {
                                savedChoices.add(SpHelper.getInstance(ARActivity.this).getString(response.accurate_recommend.choice_list.get(i).param, ""));
                            }
                            choiceAdapter = new ChoiceListAdapter(ARActivity.this, response.accurate_recommend.choice_list, savedChoices);

                            // Only the first group's saved value decides whether restoring
                            // happens; when it is non-empty, every group's saved value is put,
                            // even an empty one.
                            if (!TextUtils.isEmpty(savedChoices.get(0))) {
                                for (int i = 0; i < savedChoices.size(); i++) {
                                    ARActivity.this.selectedParams.put(response.accurate_recommend.choice_list.get(i).param, SpHelper.getInstance(ARActivity.this).getString(response.accurate_recommend.choice_list.get(i).param, ""));
                                }
                                if (ARActivity.this.selectedParams.size() == requiredCount)
                                    btnForMe.setEnabled(true);
                                else
                                    btnForMe.setEnabled(false);
                            }
                            choiceAdapter.setOnChoiceClickListener(new ChoiceListAdapter.OnChoiceClickListener() {
                                @Override
                                public void onChoiceClick(View view, TextView textView, String param) {
                                    // param is the choice's param key. It is also recorded in
                                    // extraParams so it gets persisted on submit.
                                    ARActivity.this.selectedParams.put(param, textView.getText().toString());
                                    // The same value also goes into extraParams so the next visit
                                    // can restore it.
                                    extraParams.put(param, textView.getText().toString());
                                    if (ARActivity.this.selectedParams.size() == requiredCount)
                                        btnForMe.setEnabled(true);
                                    else
                                        btnForMe.setEnabled(false);
                                }
                            });
                            rv.setAdapter(choiceAdapter);
                            rv.addItemDecoration(new MyItemDecoration());

                            // The default -1 reaches the amount listener, which ignores it; a
                            // saved view id re-runs the range selection as if the user had tapped
                            // it.
                            int checkedId = SpHelper.getInstance(ARActivity.this).getInt("amount_checked_id", -1);
                            myradiogroup.check(checkedId);
                        } else {
                            UiUtils.showToast(getResources().getString(R.string.pls_wait_new_product));
                            ARActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Saves the picks before the request starts, so they are kept even if the request fails.
     */
    public void submitRecommend() {
        SpHelper.getInstance(this).putInt("amount_checked_id", amountCheckedId);
        SpHelper.getInstance(this).putInt("job_checked_id", jobCheckedId);
        // Stores selectedParams in the shared cache under "params".
        CacheManager.getInstance().put("params", selectedParams);
        // extraParams is a raw map, so its entries are cast to String pairs for putString.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) extraParams.entrySet()) {
            SpHelper.getInstance(this).putString(entry.getKey(), entry.getValue());
        }

        progressDialog = new ProgressDialog(ARActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.pls_wait));
        progressDialog.show();
        // Same endpoint as loadRecommend, now sent with the selected criteria plus version and the
        // fixed product_type "贷款".
        RequestBuilder builder = HttpClient.get().url(ApiConstants.buildUrl("api/pds/recommend"));
        for (int i = 0; i < requiredCount; i++) {
            builder.params(selectedParams);
        }
        builder.addParam("version", AppUtils.getAppVersionName());
        builder.addParam("product_type", "贷款");
        builder.build()
                .execute(new RecommendCallback() {
                    @Override
                    public void onFailure(Call call, String msg, int errorId) {
                        progressDialog.dismiss();
                        UiUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(RecommentBean response, int id) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(ARActivity.this, FinallyActivity.class);
                        // The whole response goes to FinallyActivity under the extra "recommen".
                        intent.putExtra("recommen", response);
                        startActivity(intent);
                        finish();
                        // When this screen was opened from "finally", every registered activity
                        // except MainActivity is finished, which also closes the earlier screens
                        // of that flow.
                        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("finally")) {
                            for (int i = 0; i < AppUtils.FINISHED_ACTIVITIES.size(); i++) {
                                if (!(AppUtils.FINISHED_ACTIVITIES.get(i) instanceof MainActivity)) {
                                    AppUtils.FINISHED_ACTIVITIES.get(i).finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens a bottom popup listing itemList; a confirmed pick is shown in amountView and stored in
     * both maps under paramKey.
     */
    void showAmountPicker(List<String> itemList, final TextView amountView, final String paramKey) {
        amountPicker = new SelectDateNumberPickerPopupWindow(
                ARActivity.this,
                itemList.toArray(new String[itemList.size()]),
                "取消", "确定", new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {

            @Override
            public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea result) {
                // A null result skips the update but still dismisses the popup, and so does
                // cancel.
                if (result != null) {
                    amountView.setText(result.other + "");
                    selectedParams.put(paramKey, result.other);
                    extraParams.put(paramKey, result.other);
                    if (selectedParams.size() == requiredCount)
                        btnForMe.setEnabled(true);
                    else
                        btnForMe.setEnabled(false);
                }
                amountPicker.dismiss();
            }

            @Override
            public void onCancel() {
                amountPicker.dismiss();
            }
        }, false, true);
        amountPicker.showAtLocation(layoutmain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing that initViews started with onPageStart.
        TCAgent.onPageEnd(this, "精准推荐条件");
    }
}
