/*
 * Shows a filterable, sortable list of loan products. The list is fetched from the filter endpoint
 * when the view is created, on pull-to-refresh, and when the fragment becomes visible more than 30
 * minutes after the last refresh. Tabs built from the "area" config saved in SpHelper each open a
 * popup. A choice tab stores a parameter group under its tab name in selectedGroups, and
 * mergeSelectedParams flattens these groups and refetches. A rank tab instead re-sorts the last
 * response JSON locally by one numeric field. The title-bar button requests a recommendation with
 * cached parameters, or opens ARActivity when none are cached.
 */
package com.velrirex.daidai.mvp.ui.fragment;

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
import com.velrirex.daidai.bean.ConfBean.ProductSegment.ProductBean;
import com.velrirex.daidai.bean.ConfBean.ProductSegment.ProductBean.RankBean;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.bean.PdHomeBean.DataBeanX.DataBean;
import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.RecommendCallback;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.http.request.RequestBuilder;
import com.velrirex.daidai.mvp.ui.activity.ARActivity;
import com.velrirex.daidai.mvp.ui.activity.FinallyActivity;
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

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.Call;

/**
 * Registered as the SwipeRefreshLayout listener in initView, so a pull gesture calls onRefresh.
 */
public class LoansFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.headtitleplus_backimage)
    ImageView back;

    @BindView(R.id.headtitleplus_titleText)
    TextView title;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.rv_choice)
    RecyclerView rv_choice;

    @BindView(R.id.title_right)
    TextView mTvTitleRight;

    //条件选择的弹框
    PopupWindow choicePopup;
    //排序的弹框
    PopupWindow rankPopup;

    public GridLayoutManager gridLayoutManager;

    /**
     * Reused by every choice tab: labels are cleared and refilled on each tab click.
     */
    List<String> choiceLabels = new ArrayList<>();
    /**
     * Flattened query parameters from all choice tabs; onRefresh resends them so filters survive a
     * pull-to-refresh.
     */
    Map<String, String> selectedParams = new HashMap<String, String>();
    /**
     * Label to parameter group, accumulated across tabs and never cleared, so a label shared by
     * two tabs maps to the group of the tab clicked last.
     */
    Map<String, Map<String, String>> choiceParams = new HashMap<String, Map<String, String>>();

    ProgressDialog progressDialog;

    public static LoansFragment newInstance() {
        return new LoansFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loans_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The first fetch uses no filter parameters, and tabs are built only when a config is parsed;
     * without one the tab bar is hidden.
     */
    void initView() {
        back.setVisibility(View.GONE);
        title.setText("贷款大全");

        //首次使用，先请求列表数据
        fetchList(null);
        srl.setOnRefreshListener(this);

        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText(R.string.accurate_recommend_text);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_accurate_recommend);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to a
        // 15dp square; without bounds the icon would not appear.
        drawable.setBounds(0, 0, AppUtils.dp2px(getActivity(), 15.0F), AppUtils.dp2px(getActivity(), 15.0F));
        mTvTitleRight.setCompoundDrawables(drawable, null, null, null);

        mTvTitleRight.setCompoundDrawablePadding(AppUtils.dp2px(getActivity(), 5.0F));

        config = new Gson().fromJson(SpHelper.getInstance(
                getContext()).getString("area", ""), Config.class);

        if (config != null) {
            if (config.conf.product_segment != null && config.conf.product_segment.product != null
                    && config.conf.product_segment.product.size() > 0) {
                // Each product segment becomes one tab, and its name is the tab text and also the
                // key used in selectedGroups and selectedRankIndex.
                productBeans = config.conf.product_segment.product;
                for (int i = 0; i < productBeans.size(); i++) {
                    rankNames.add(productBeans.get(i).name);
                }
            }
            rv_choice.setVisibility(View.VISIBLE);
            // The span count equals the tab count so all tabs sit in one row; Math.max keeps it at
            // 1 or more when there are no tabs, because GridLayoutManager rejects a span count
            // below 1.
            GridLayoutManager tabLayoutManager = new GridLayoutManager(getActivity(), Math.max(1, rankNames.size()), GridLayoutManager.VERTICAL, false);
            rv_choice.setLayoutManager(tabLayoutManager);
            choiceAdapter = new ProductTabAdapter(rankNames, getActivity());
            choiceAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked tab is highlighted, and its title TextView is passed on so the
                    // popup can write the chosen option back into the tab.
                    TextView name = view.findViewById(R.id.title);
                    ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
                    name.setTextColor(Color.parseColor("#0073cb"));
                    iv_arrow.setImageResource(R.drawable.selected_choose);
                    ProductBean productBean = null;
                    productBean = productBeans.get(position);
                    // A type_name of "choice" opens the filter popup; any other type is treated as
                    // a rank tab.
                    if (productBean.type_name.equals("choice")) {
                        for (int j = 0; j < choiceLabels.size(); j++) {
                            choiceLabels.clear();
                        }
                        for (int i = 0; i < productBean.data.choice.size(); i++) {
                            choiceLabels.add(productBean.data.choice.get(i).show);
                        }
                        // Maps each option's show text to its parameter group, which ChoiceAdapter
                        // looks up by label.
                        for (int i = 0; i < productBean.data.choice.size(); i++) {
                            choiceParams.put(productBean.data.choice.get(i).show, productBean.data.choice.get(i).param);
                        }
                        showChoicePopup(choiceLabels, choiceParams, productBean.name, name);
                    } else {
                        showRankPopup(productBean.name, productBean.data.rank, name);
                    }
                }
            });
            rv_choice.setAdapter(choiceAdapter);
        } else {
            rv_choice.setVisibility(View.GONE);
        }
    }

    /**
     * Tab name to the parameter group chosen in that tab; a missing entry means no choice has been
     * made yet, and a null or empty group is the default choice.
     */
    private Map<String, Map<String, String>> selectedGroups = new HashMap<String, Map<String, String>>();
    /**
     * Tab name to the position of the chosen rank option, used to highlight it when the popup
     * opens again.
     */
    private Map<String, Integer> selectedRankIndex = new HashMap<String, Integer>();
    private ProductTabAdapter choiceAdapter;
    List<String> rankNames = new ArrayList<>();
    List<ProductBean> productBeans = new ArrayList<>();

    /**
     * Shows the rank options of one tab in a 3-column grid inside a focusable popup, dropped below
     * the tab bar with a half-transparent black background (alpha 128 of 255).
     */
    private void showRankPopup(String rankName, List<RankBean> ranges, TextView name) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_money_range, null, false);
        RecyclerView ry_money_range = popupView.findViewById(R.id.ry_money_range);
        ry_money_range.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        RankAdapter adapter = new RankAdapter(ranges, getContext(), rankName, name);
        ry_money_range.setAdapter(adapter);
        rankPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rankPopup.setTouchable(true);
        rankPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the popup handle every touch in its usual way.
                return false;
            }
        });
        rankPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        rankPopup.showAsDropDown(rv_choice, 0, 0);
    }

    /**
     * Shows the refresh spinner until either callback stops it, and always adds the app version
     * and pd_type "dai" to the given filter parameters; params is null on the first load.
     */
    public void fetchList(Map<String, String> params) {
        srl.setRefreshing(true);
        RequestBuilder requestBuilder = HttpClient.get().url(ApiConstants.buildUrl("api/pds/filter"));
        requestBuilder.params(params);
        requestBuilder.addParam("version", AppUtils.getAppVersionName());
        requestBuilder.addParam("pd_type", "dai");
        requestBuilder.build().enqueue(new StringCallback() {
            @Override
            public void onSuccess(String json, int code) {
                srl.setRefreshing(false);
                // The raw response is kept for sortRankData. Sorting starts from it, so a sorted
                // list is not passed through moveHistoryLast.
                responseJson = json;
                PdHomeBean.DataBeanX pdHomeBean = new Gson().fromJson(json, PdHomeBean.DataBeanX.class);
                dataList = pdHomeBean.data;
                // Each fetch replaces the adapter with the server's order, so a rank order chosen
                // earlier is not applied to the new list.
                resultAdapter = new ProductListAdapter(getActivity(), moveHistoryLast(pdHomeBean.data));
                listView.setAdapter(resultAdapter);
            }

            @Override
            public void onError(Call call, String error, int code) {
                srl.setRefreshing(false);
                UiUtils.showToast(error);
            }
        });
    }

    //把下载过的产品移到列表末尾
    public List<DataBean> moveHistoryLast(List<DataBean> products) {
        // Walks the cached download history in order and moves the first product with each history
        // id into dataBeans, then appends them. For example, products [A,B,C] with history [C,A]
        // become [B,C,A]. The passed list itself is changed and returned. Breaking right after
        // remove(j) keeps the index loop valid.
        List<DataBean> dataBeans = new ArrayList<DataBean>();
        List<String> historyList = (List<String>) CacheManager.getInstance().getObject("download_history");
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (products != null && products.size() > 0) {
                    for (int j = 0; j < products.size(); j++) {
                        if (products.get(j).id.equals(historyList.get(i))) {
                            dataBeans.add(products.get(j));
                            products.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            products.add(dataBeans.get(i));
        }
        return products;
    }

    @Override
    public void onRefresh() {
        // The timestamp is taken when the request starts, not when it finishes.
        srl.setRefreshing(true);
        fetchList(selectedParams);
        lastRefreshTime = Calendar.getInstance().getTimeInMillis();
    }

    //距上次刷新超过30分钟时重新刷新
    public void refreshIfStale() {
        // Refreshes when at least 30 * 60 * 1000 = 1,800,000 ms have passed. lastRefreshTime
        // starts at construction, so becoming visible soon after the first load does not fetch
        // again.
        long currentMillis = Calendar.getInstance().getTimeInMillis();
        long timeDiff = currentMillis - lastRefreshTime;
        if (timeDiff >= 30 * 60 * 1000) {
            onRefresh();
        }
    }


    private ProductListAdapter resultAdapter;

    @OnClick({R.id.headtitleplus_backimage, R.id.title_right})
    void onClick(View view) {
        // The back image is hidden in initView, so its case does nothing; the title button logs an
        // analytics event before opening the recommendation.
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                break;
            case R.id.title_right:
                TCAgent.onEvent(getActivity(), "贷款大全-精准推荐");
                openRecommend();
                break;
        }
    }

    public Config config = null;
    String responseJson;

    /**
     * Recommendation parameters come from the CacheManager "params" entry. When present and
     * non-empty, the recommend endpoint is called behind a progress dialog, and on success the
     * RecommentBean is handed to FinallyActivity under the extra "recommen". Without cached
     * parameters, ARActivity is opened instead.
     */
    public void openRecommend () {
        HashMap recommendParams = (HashMap) CacheManager.getInstance().getObject("params");
        if (recommendParams != null && recommendParams.size() > 0) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
            RequestBuilder requestBuilder = HttpClient.get().url(ApiConstants.buildUrl("api/pds/recommend"));
            for (int i = 0; i < recommendParams.size(); i++) {
                requestBuilder.params(recommendParams);
            }
            requestBuilder.addParam("version", AppUtils.getAppVersionName());
            requestBuilder.build().enqueue(new RecommendCallback() {
                @Override
                public void onSuccess(RecommentBean product, int code) {
                    progressDialog.dismiss();
                    Intent intent = new Intent(getActivity(), FinallyActivity.class);
                    intent.putExtra("recommen", product);
                    startActivity(intent);
                }

                @Override
                public void onError(Call call, String error, int code) {
                    progressDialog.dismiss();
                    UiUtils.showToast(error);
                }
            });
        } else {
            startActivity(new Intent(getActivity(), ARActivity.class));
        }
    }

    /**
     * Starts at construction time, which covers the initial fetch made in initView.
     */
    public long lastRefreshTime = Calendar.getInstance().getTimeInMillis();

    /**
     * Fragmentation calls this each time the fragment becomes visible to the user, which is where
     * stale data is reloaded.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        refreshIfStale();
    }

    /**
     * 展示一个条件筛选框
     * @param labels
     * @param params
     * @param key
     * @param name
     */
    public void showChoicePopup(List<String> labels, Map<String, Map<String, String>> params, String key, TextView name) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_money_range, null, false);
        RecyclerView ry_money_range = popupView.findViewById(R.id.ry_money_range);
        ry_money_range.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        ChoiceAdapter adapter = new ChoiceAdapter(labels, params, getContext(), key, name);
        ry_money_range.setAdapter(adapter);
        choicePopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choicePopup.setTouchable(true);
        choicePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        choicePopup.setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        choicePopup.showAsDropDown(rv_choice, 0, 0);
    }

    /**
     * Orders JSON objects ascending by the integer value of field key, and treats a missing or
     * empty value as "0". For example, "5" against "12" gives 5 - 12 = -7, so 5 sorts first. A
     * value that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public class JsonIntComparator implements Comparator {
        String key;

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareValues((JSONObject) lhs, (JSONObject) rhs);
        }

        public JsonIntComparator(String key) {
            this.key = key;
        }

        public int compareValues(JSONObject lhs, JSONObject rhs) {

            String v1 = lhs.getString(key);
            v1 = TextUtils.isEmpty(v1) ? "0" : v1;
            String v2 = rhs.getString(key);
            v2 = TextUtils.isEmpty(v2) ? "0" : v2;
            return Integer.parseInt(v1) - Integer.parseInt(v2);
        }
    }

    private void mergeSelectedParams() {
        // Cleared first so keys of groups reset to default disappear. When two groups share a key,
        // the one iterated later wins, and HashMap iteration order is unspecified.
        selectedParams.clear();
        for (Map.Entry<String, Map<String, String>> group : selectedGroups.entrySet()) {
            Map<String, String> params = group.getValue();
            if (params == null) {
                continue;
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                selectedParams.put(param.getKey(), param.getValue());
            }
        }
        fetchList(selectedParams);
    }

    /**
     * Needs a non-null response with a "data" array. It sorts the array with fastjson, writes it
     * back into responseJson, and reparses it with Gson. Because responseJson is overwritten and
     * Collections.sort is stable, items with equal keys keep the order left by the previous sort.
     */
    public List<DataBean> sortRankData(RankBean range, String json) {
        String rankType = range.key;
        JSONObject jsonObject = JSONObject.parseObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(list, new JsonIntComparator(rankType));
        jsonArray.clear();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.add(list.get(i));
        }
        jsonObject.put("data", jsonArray);
        responseJson = JSONObject.toJSONString(jsonObject);
        Gson gson = new Gson();
        PdHomeBean.DataBeanX pdHomeBean = gson.fromJson(responseJson, PdHomeBean.DataBeanX.class);
        return pdHomeBean.data;
    }

    /**
     * Holds the list from the last fetch, already reordered by moveHistoryLast because that method
     * changes the list it is given.
     */
    private List<PdHomeBean.DataBeanX.DataBean> dataList = new ArrayList<PdHomeBean.DataBeanX.DataBean>();

    /**
     * Binds one cell per choice label and marks the current choice of tab key. Clicking a cell
     * stores that label's group, refetches and closes choicePopup.
     */
    public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

        public List<String> labels;
        public Map<String, Map<String, String>> paramsByLabel;
        public Context context;
        public LayoutInflater inflater;
        public String key;

        /**
         * 选择提示文本的地方
         */
        private TextView selectedView;

        public ChoiceAdapter(List<String> labels, Map<String, Map<String, String>> params, Context context, String key, TextView name) {
            this.labels = labels;
            this.paramsByLabel = params;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.key = key;
            this.selectedView = name;
        }

        @Override
        public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.money_range_item, null);
            return new ChoiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChoiceViewHolder holder, final int position) {
            holder.nameView.setText(labels.get(position));
            //设定默认值
            if (selectedGroups.get(key) == null &&
                    (paramsByLabel.get(labels.get(position)) == null || paramsByLabel.get(labels.get(position)).size() == 0)) {
                selectedView.setText(labels.get(position));
            }
            // Selection is by map identity: the stored group is the same instance taken from
            // paramsByLabel on click. With nothing stored, the label whose group is empty counts
            // as selected.
            if (selectedGroups.get(key) == paramsByLabel.get(labels.get(position)) || (selectedGroups.get(key) == null && paramsByLabel.get(labels.get(position)).size() == 0)) {
                // The cast needs the item layout's background to be a shape drawable; stroke and
                // fill are then set per state.
                GradientDrawable background = (GradientDrawable) holder.nameView.getBackground();
                background.setStroke(1, Color.parseColor("#0073cb")); // set stroke width and stroke
                holder.nameView.setTextColor(Color.parseColor("#0073cb"));
                background.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable background = (GradientDrawable) holder.nameView.getBackground();
                background.setStroke(1, Color.parseColor("#f2f2f2")); // set stroke width and stroke
                holder.nameView.setTextColor(Color.parseColor("#8f8f8f"));
                background.setColor(Color.parseColor("#f2f2f2"));
            }
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event name is the tab name plus the 1-based position, so position 2 in
                    // tab "X" logs "X_3".
                    TCAgent.onEvent(getActivity(), key + "_" + (position + 1));
                    selectedView.setText(labels.get(position));
                    Map<String, String> params = paramsByLabel.get(labels.get(position));
                    // Stored even when null or empty: that returns the tab to its default choice.
                    selectedGroups.put(key, params);
                    mergeSelectedParams();
                    choicePopup.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels == null ? 0 : labels.size();
        }

        class ChoiceViewHolder extends RecyclerView.ViewHolder {

            /**
             * 单个选项
             */
            TextView nameView;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_range_item_name);
            }
        }
    }

    /**
     * Binds one cell per rank option. Clicking one records its index, re-sorts the shown list by
     * that option's key and closes rankPopup.
     */
    public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

        public List<RankBean> ranks;
        public Context context;
        public LayoutInflater inflater;
        public String key;
        private TextView selectedView;

        public RankAdapter(List<RankBean> ranks, Context context, String key, TextView name) {
            this.ranks = ranks;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.key = key;
            this.selectedView = name;
        }

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.money_range_item, null);
            return new RankViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RankViewHolder holder, final int position) {
            holder.nameView.setText(ranks.get(position).name);

            // The null check comes first because comparing the Integer to the int position unboxes
            // it.
            if (selectedRankIndex.get(key) != null && selectedRankIndex.get(key) == position) {
                GradientDrawable background = (GradientDrawable) holder.nameView.getBackground();
                background.setStroke(1, Color.parseColor("#0073cb")); // set stroke width and stroke
                holder.nameView.setTextColor(Color.parseColor("#0073cb"));
                background.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable background = (GradientDrawable) holder.nameView.getBackground();
                background.setStroke(1, Color.parseColor("#f2f2f2")); // set stroke width and stroke
                holder.nameView.setTextColor(Color.parseColor("#8f8f8f"));
                background.setColor(Color.parseColor("#f2f2f2"));
            }

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(getActivity(), key + "_" + (position + 1));
                    selectedView.setText(ranks.get(position).name);
                    holder.nameView.setTextColor(getResources().getColor(R.color.textgray));
                    // Stored before sorting so the popup highlights this option the next time it
                    // opens.
                    selectedRankIndex.put(key, position);
                    // Sorts only a fetched list: responseJson and resultAdapter are only set in
                    // fetchList's success path.
                    if (resultAdapter != null) {
                        resultAdapter.setProducts(sortRankData(ranks.get(position), responseJson));
                    }
                    rankPopup.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return ranks == null ? 0 : ranks.size();
        }

        class RankViewHolder extends RecyclerView.ViewHolder {

            /**
             * 单个选项
             */
            TextView nameView;

            public RankViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_range_item_name);
            }
        }
    }
}
