/*
 * Shows a pull-to-refresh list of loan products fetched from the filter endpoint, with a row of
 * filter tabs built from a config JSON stored in shared preferences. Tapping a tab opens a
 * drop-down popup of either choices or rank options. A chosen choice has its parameter map merged
 * into selectedParams and sent in a new request. A chosen rank option re-sorts the last response
 * JSON locally by a numeric field. lastJson and loanAdapter hold the most recent response and its
 * adapter; they are set only after a load succeeds, and rank sorting works on them. The title-bar
 * button either posts cached parameters to the recommend endpoint or opens ARActivity when none
 * are cached.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velrirex.daidai.bean.ConfBean;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.request.RequestBuilder;
import com.velrirex.daidai.http.callback.RecommendCallback;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.mvp.ui.activity.adapter.ProductListAdapter;
import com.velrirex.daidai.mvp.ui.adapter.NewsAdapter;
import com.velrirex.daidai.mvp.ui.adapter.ProductTabAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LoansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


   @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Replaced by a new instance on every successful load; stays null until the first one, which
     * the rank click checks.
     */
    private ProductListAdapter loanAdapter;


    @BindView(R.id.rv_choice)
    RecyclerView rv_choice;
    /**
     * Display texts of the choice tab last tapped; cleared and refilled on each such tap.
     */
    List<String> selectedChoices = new ArrayList<>();
    /**
     * Merged request parameters of all chosen filters; rebuilt by applyFilters and reused by
     * onRefresh, so a pull-to-refresh keeps the current filters.
     */
    Map<String, String> selectedParams = new HashMap<>();
    /**
     * Maps a choice's display text to its request parameters. It is never cleared, so entries from
     * earlier tabs stay, and a later tab with the same display text overwrites the earlier
     * mapping.
     */
    Map<String, Map<String, String>> choiceParams = new HashMap<>();
    private ProductTabAdapter productTabAdapter;
    public Config config = null;
    public GridLayoutManager choiceLayoutManager;
    /**
     * Set when the activity object is created and again on every onRefresh; refreshIfStale
     * compares against it.
     */
    public long lastRefreshTime = Calendar.getInstance().getTimeInMillis();
    @BindView(R.id.title_right)
    TextView mTvTitleRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        title.setText("贷款大全");
        // The first load carries no filter parameters, only the version and pd_type added in
        // loadFilteredList.
        loadFilteredList(null);
        srl.setOnRefreshListener(this);

        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText(R.string.accurate_recommend_text);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_accurate_recommend);
        drawable.setBounds(0, 0, AppUtils.dp2px(this, 15.0f), AppUtils.dp2px(this, 15.0f));
        mTvTitleRight.setCompoundDrawables(drawable, null, null, null);
        mTvTitleRight.setCompoundDrawablePadding(AppUtils.dp2px(this, 5.0f));

        // The tab row is shown only when the "area" preference parses to a Config; otherwise it is
        // hidden and the list stays unfiltered.
        config = new Gson().fromJson(SpHelper.getInstance(this).getString("area", ""), Config.class);
        if (config != null) {
            // config.conf itself is read without a check, so a parsed Config must have conf set.
            if (config.conf.product_segment != null && config.conf.product_segment.product != null && config.conf.product_segment.product.size() > 0) {
                products = config.conf.product_segment.product;
                for (int i = 0; i < products.size(); i++) {
                    productNames.add(products.get(i).name);
                }
            }
            rv_choice.setVisibility(View.VISIBLE);
            // One column per tab puts all tabs in a single row, e.g. three tabs give three
            // columns; Math.max keeps the span count at least 1 when no tabs were found, since
            // GridLayoutManager rejects smaller spans.
            GridLayoutManager manager = new GridLayoutManager(this, Math.max(1, productNames.size()), LinearLayoutManager.VERTICAL, false);
            rv_choice.setLayoutManager(manager);
            productTabAdapter=new ProductTabAdapter(productNames,this);
            productTabAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    TextView textView = view.findViewById(R.id.title);
                    ImageView arrow = view.findViewById(R.id.iv_arrow);
                    // The tapped tab is highlighted before its popup opens; nothing here resets
                    // the highlight of other tabs.
                    textView.setTextColor(Color.parseColor("#0073cb"));
                    arrow.setImageResource(R.drawable.selected_choose);
                    ConfBean.ProductSegment.ProductBean productBean = products.get(position);
                    // type_name "choice" opens the filter popup; any other type is treated as a
                    // rank tab and reads data.rank.
                    if (productBean.type_name.equals("choice")) {
                        selectedChoices.clear();
                        for (int i = 0; i < productBean.data.choice.size(); i++) {
                            selectedChoices.add(productBean.data.choice.get(i).show);
                        }
                        // Registers each display text's parameter map, which ChoiceAdapter later
                        // looks up and compares by identity.
                        for (int i = 0; i < productBean.data.choice.size(); i++) {
                            choiceParams.put(productBean.data.choice.get(i).show, productBean.data.choice.get(i).param);
                        }
                        showChoicePopup(selectedChoices, choiceParams, productBean.name, textView);
                    } else {
                        showRankPopup(productBean.name, productBean.data.rank, textView);
                    }
                }
            });
            rv_choice.setAdapter(productTabAdapter);
        }else{
            rv_choice.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new popup on each call; rankPopup keeps the latest so the adapter can dismiss it
     * after a pick.
     */
    private void showRankPopup(String productName, List<ConfBean.ProductSegment.ProductBean.RankBean> rankList, TextView textView) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_money_range, null, false);
        RecyclerView recyclerView = v.findViewById(R.id.ry_money_range);
        // Three options per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new RankRangeAdapter(rankList, this, productName, textView));
        // The last argument makes the popup focusable, so it takes input until dismissed.
        rankPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rankPopup.setTouchable(true);
        // Returning false consumes nothing, leaving touches to the popup's normal handling.
        rankPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 0x80000000 is black at alpha 0x80, about half transparent, dimming the screen under the
        // options.
        rankPopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        rankPopup.showAsDropDown(rv_choice, 0, 0);
    }

    List<String> productNames = new ArrayList<>();
    List<ConfBean.ProductSegment.ProductBean> products = new ArrayList<>();

    /**
     * params is null on the initial load and selectedParams afterwards; the refresh spinner is
     * turned off in both the success and the error callback.
     */
    public void loadFilteredList(Map params) {//请求贷款列表数据
        srl.setRefreshing(true);
        RequestBuilder request = HttpClient.get().url(ApiConstants.buildUrl("api/pds/filter"));
        // Caller parameters are applied first, then version and pd_type are added.
        request.params(params);
        request.addParam("version", AppUtils.getAppVersionName());
        request.addParam("pd_type", "dai");
        request.build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                onFilterLoaded((String) response, id);
            }

            @Override
            public void onError(Call call, String errorMsg, int id) {
                srl.setRefreshing(false);
                UiUtils.showToast(errorMsg);
            }

            // Keeps the raw JSON in lastJson for later rank sorts, then builds a new adapter with
            // downloaded products moved to the end.
            public void onFilterLoaded(String response, int id) {
                srl.setRefreshing(false);
                lastJson = response;
                // The data field of PdHomeBean.DataBeanX is the product list that
                // sortDownloadedFirst reorders in place.
                PdHomeBean.DataBeanX homeBean = new Gson().fromJson(response, PdHomeBean.DataBeanX.class);
                loanAdapter = new ProductListAdapter(LoansActivity.this, sortDownloadedFirst(homeBean.data));
                listView.setAdapter(loanAdapter);
            }
        });
    }

    private String lastJson;

    // Products found in the download history are moved to the end of the list.
    public List<PdHomeBean.DataBeanX.DataBean> sortDownloadedFirst(List<PdHomeBean.DataBeanX.DataBean> data) {
        // The download history is a cached list of product ids; a missing or empty list leaves
        // data unchanged.
        List<String> downloadedIds = (List<String>) CacheManager.getInstance().getObject("download_history");
        List<PdHomeBean.DataBeanX.DataBean> downloadedData = new ArrayList<>();

        // Walks the history in order, so moved products end up in history order. Example: data [A,
        // B, C] and history [C, A] gives [B, C, A].
        if (downloadedIds != null && downloadedIds.size() > 0) {
            for (int i = 0; i < downloadedIds.size(); i++) {
                if (data != null && data.size() > 0) {
                    for (int j = 0; j < data.size(); j++) {
                        // Only the first product with a matching id is moved; break ends the inner
                        // scan right after the removal, so the shifted indexes are never used.
                        if (data.get(j).id.equals(downloadedIds.get(i))) {
                            downloadedData.add(data.get(j));
                            data.remove(j);
                            break;
                        }
                    }
                }

            }
        }

        // data is changed and returned rather than copied; if data is null, nothing can have been
        // moved and null is returned.
        for (int i = 0; i < downloadedData.size(); i++) {
            data.add(downloadedData.get(i));
        }
        return data;
    }

    /**
     * Re-sorts the product list ascending by the integer field named by rankBean.key, working on
     * raw JSON so any field name can be used without touching the bean type.
     */
    public List<PdHomeBean.DataBeanX.DataBean> sortByRank(ConfBean.ProductSegment.ProductBean.RankBean rankBean, String json) {
        String sortKey = rankBean.key;
        // json must hold a "data" array, so this needs a prior successful load, which the caller's
        // loanAdapter check ensures.
        JSONObject obj = JSONObject.parseObject(json);
        JSONArray jsonArray = obj.getJSONArray("data");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.getJSONObject(i));
        }
        // Collections.sort is stable, so products with equal keys keep their previous order,
        // including the order left by any earlier rank sort.
        Collections.sort(list, new KeyComparator(sortKey));
        jsonArray.clear();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.add(list.get(i));
        }
        obj.put("data", jsonArray);
        // The sorted JSON replaces lastJson, so the next rank pick starts from this order rather
        // than the server's.
        lastJson = JSONObject.toJSONString(obj);
        // Parsed back with Gson into the same bean type the list adapter already uses.
        return new Gson().fromJson(lastJson, PdHomeBean.DataBeanX.class).data;
    }


    /**
     * Back closes the activity; the right title button logs an analytics event and starts the
     * recommend flow.
     */
    @OnClick({R.id.headtitleplus_backimage, R.id.title_right})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.title_right:
                TCAgent.onEvent(this, "贷款大全-精准推荐");
                goRecommend();
                break;
        }
    }

    private PopupWindow rankPopup;

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        // Reuses the current filter parameters so refreshing does not drop them.
        loadFilteredList(selectedParams);
        lastRefreshTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Reloads only when at least 30 minutes (1000 × 60 × 30 = 1,800,000 ms) have passed since
     * lastRefreshTime.
     */
    public void refreshIfStale() {
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastRefreshTime >= (1000 * 60 * 30)) {
            onRefresh();
        }

    }

    ProgressDialog progressDialog;

    /**
     * With a non-empty cached "params" map, posts it to the recommend endpoint behind a progress
     * dialog and opens FinallyActivity with the result; otherwise opens ARActivity.
     */
    public void goRecommend(){
        HashMap params= (HashMap) CacheManager.getInstance().getObject("params");
        if (params!=null && params.size()>0){
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
            RequestBuilder requestBuilder=HttpClient.get().url(ApiConstants.buildUrl("api/pds/recommend"));
            // Each pass hands the whole map to the builder, once per entry.
            for (int i=0;i<params.size();i++)
                requestBuilder.params(params);
            requestBuilder.addParam(  "version", AppUtils.getAppVersionName());
            requestBuilder.build().execute(new RecommendCallback() {
                @Override
                public void onError(Call call, String errorMsg, int id) {
                    progressDialog.dismiss();
                    UiUtils.showToast(errorMsg);
                }

                @Override
                public void onResponse(RecommentBean recommentBean, int id) {
                    progressDialog.dismiss();
                    // The result bean goes in under the extra key "recommen", which the receiving
                    // activity must read with that exact name.
                    Intent intent=new Intent(LoansActivity.this, FinallyActivity.class);
                    intent.putExtra("recommen", recommentBean);
                    startActivity(intent);
                }
            });
        } else {
            startActivity(new Intent(LoansActivity.this,ARActivity.class));
        }
    }

    /**
     * Lists one tab's rank options; rangeKey is the tab name, used as the key into selectedIndexes
     * and as the analytics event prefix.
     */
    public class RankRangeAdapter extends RecyclerView.Adapter {
        public List<ConfBean.ProductSegment.ProductBean.RankBean> rankList;
        public Context context;
        public LayoutInflater inflater;
        public String rangeKey;
        private TextView titleView;

        public RankRangeAdapter(List<ConfBean.ProductSegment.ProductBean.RankBean> rankList, Context context, String rangeKey, TextView titleView) {
            this.rankList = rankList;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.rangeKey = rangeKey;
            this.titleView = titleView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindRankItem((RankViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return rankList == null ? 0 : rankList.size();
        }

        public RankViewHolder inflateHolder(final ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.money_range_item, null);
            return new RankViewHolder(view);
        }

        public void bindRankItem(final RankViewHolder holder, final int position) {
            holder.nameText.setText(rankList.get(position).name);
            // The option whose position is stored for this tab is drawn outlined in blue on white;
            // all others are grey.
            if (selectedIndexes.get(rangeKey) != null && selectedIndexes.get(rangeKey).intValue() == position) {
                GradientDrawable gradientDrawable = (GradientDrawable) holder.nameText.getBackground();
                gradientDrawable.setStroke(1, Color.parseColor("#0073cb"));
                holder.nameText.setTextColor(Color.parseColor("#0073cb"));
                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable gradientDrawable = (GradientDrawable) holder.nameText.getBackground();
                gradientDrawable.setStroke(1, Color.parseColor("#f2f2f2"));
                holder.nameText.setTextColor(Color.parseColor("#8f8f8f"));
                gradientDrawable.setColor(Color.parseColor("#f2f2f2"));
            }
            holder.nameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Event names are 1-based: the third option of a tab sends rangeKey + "_3".
                    TCAgent.onEvent(LoansActivity.this, rangeKey + "_" + (position+1));
                    titleView.setText(rankList.get(position).name);
                    holder.nameText.setTextColor(getResources().getColor(R.color.textgray));
                    // Remembering the index lets the popup mark this option when the tab is
                    // reopened, since each popup builds a new adapter.
                    selectedIndexes.put(rangeKey, position);
                    // Sorts only a loaded list: lastJson and loanAdapter are set only in
                    // onFilterLoaded.
                    if (loanAdapter != null) {
                        loanAdapter.setProducts(sortByRank(rankList.get(position), lastJson));
                    }
                    rankPopup.dismiss();
                }
            });
        }

        class RankViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;

            public RankViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_range_item_name);
            }
        }
    }

    /**
     * Per tab name, the parameter map of the chosen choice; a null value means the tab is on its
     * default choice.
     */
    private Map<String, Map<String, String>> selectedFilters = new HashMap<>();
    /**
     * Per tab name, the position of the chosen rank option.
     */
    private Map<String, Integer> selectedIndexes = new HashMap<>();

    /**
     * Same popup setup as showRankPopup, but with ChoiceAdapter; choicePopup keeps the latest
     * popup so the adapter can dismiss it.
     */
    public void showChoicePopup(List<String> choices, Map<String, Map<String, String>> choiceParams, String productName, TextView textView) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_money_range, null, false);
        RecyclerView recyclerView = v.findViewById(R.id.ry_money_range);
        choiceLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(choiceLayoutManager);
        recyclerView.setAdapter(new ChoiceAdapter(choices, choiceParams, this, productName, textView));
        choicePopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choicePopup.setTouchable(true);
        choicePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        choicePopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        choicePopup.showAsDropDown(rv_choice, 0, 0);

    }

    PopupWindow choicePopup;

    // Merges the parameters of every selected choice and reloads the list with them.
    private void applyFilters() {
        // Rebuilt from scratch each time, so a tab reset to its default drops its parameters.
        selectedParams.clear();
        // HashMap iteration order is unspecified, so if two tabs set the same key, which value
        // wins is not fixed. Example: {a=1} and {b=2} merge to {a=1, b=2}.
        for (Map.Entry<String, Map<String, String>> filter : selectedFilters.entrySet()) {
            Map<String, String> params = filter.getValue();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    selectedParams.put(param.getKey(), param.getValue());
                }
            }
        }
        loadFilteredList(selectedParams);
    }

    /**
     * Lists one choice tab's options; paramMap is the shared choiceParams, and rangeKey is the tab
     * name keying selectedFilters.
     */
    public class ChoiceAdapter extends RecyclerView.Adapter {
        public List<String> choices;
        public Map<String, Map<String, String>> paramMap;
        public Context context;
        public LayoutInflater inflater;
        public String rangeKey;
        private TextView titleView;

        public ChoiceAdapter(List<String> choices, Map<String, Map<String, String>> paramMap, Context context, String rangeKey, TextView titleView) {
            this.choices = choices;
            this.paramMap = paramMap;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.rangeKey = rangeKey;
            this.titleView = titleView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindChoiceItem((ChoiceViewHolder) holder, position);

        }

        @Override
        public int getItemCount() {
            return choices == null ? 0 : choices.size();
        }

        public ChoiceViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.money_range_item, null);
            return new ChoiceViewHolder(view);
        }

        public void bindChoiceItem(final ChoiceViewHolder holder, final int position) {
            holder.nameText.setText(choices.get(position));
            // With nothing chosen for this tab, the option with no parameters is treated as the
            // default and its text is put on the tab.
            if (selectedFilters.get(rangeKey) == null) {
                if (paramMap.get(choices.get(position)) == null || paramMap.get(choices.get(position)).size() == 0) {
                    titleView.setText(choices.get(position));
                }
            }
            // The match is by reference: selectedFilters holds the very map taken from paramMap on
            // click, so the stored choice is highlighted; with no stored choice, the option whose
            // map is empty is highlighted.
            if (selectedFilters.get(rangeKey) == paramMap.get(choices.get(position)) || (selectedFilters.get(rangeKey) == null && paramMap.get(choices.get(position)).size() == 0)) {
                GradientDrawable gradientDrawable = (GradientDrawable) holder.nameText.getBackground();
                gradientDrawable.setStroke(1, Color.parseColor("#0073cb"));
                holder.nameText.setTextColor(Color.parseColor("#0073cb"));
                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable gradientDrawable = (GradientDrawable) holder.nameText.getBackground();
                gradientDrawable.setStroke(1, Color.parseColor("#f2f2f2"));
                holder.nameText.setTextColor(Color.parseColor("#8f8f8f"));
                gradientDrawable.setColor(Color.parseColor("#f2f2f2"));
            }
            holder.nameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same 1-based event naming as the rank options.
                    TCAgent.onEvent(LoansActivity.this, rangeKey + "_" + (position+1));
                    titleView.setText(choices.get(position));
                    Map<String, String> params = paramMap.get(choices.get(position));
                    // Stored even when null or empty: that returns the tab to its default choice.
                    selectedFilters.put(rangeKey, params);
                    applyFilters();
                    choicePopup.dismiss();
                }
            });
        }

        class ChoiceViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_range_item_name);
            }
        }
    }

    /**
     * Orders JSON objects by one field read as an integer, for sortByRank.
     */
    public class KeyComparator implements Comparator {
        String sortKey;

        public KeyComparator(String key) {
            this.sortKey = key;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByKey((JSONObject) obj1, (JSONObject) obj2);
        }

        public int compareByKey(JSONObject obj1, JSONObject obj2) {
            String k1 = obj1.getString(sortKey);
            // An absent or empty value counts as 0, so such products sort before those with
            // positive values. Example: "" against "5" gives 0 - 5 = -5, putting the empty one
            // first.
            if (TextUtils.isEmpty(k1)) {
                k1 = "0";
            }
            String k2 = obj2.getString(sortKey);
            if (TextUtils.isEmpty(k2)) {
                k2 = "0";
            }
            // Values must be integer strings; anything else makes Integer.parseInt throw
            // NumberFormatException.
            return Integer.parseInt(k1) - Integer.parseInt(k2);
        }
    }
}
