/*
 * Shows the cities from a JSON config read through SpHelper under the key "area", sorted with
 * CityPinyinComparator, beside a side letter bar that scrolls the list to a letter. onCreate sets
 * the layout, binds views, builds the adapter from the stored data and then wires the list and
 * letter bar. Tapping a city looks up its province, posts a LocationEvent on the default EventBus
 * and closes the activity; the back image also closes it.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.ConfBean;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.event.LocationEvent;
import com.velrirex.daidai.util.CityPinyinComparator;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.citypicker.CityListAdapter;
import com.velrirex.daidai.widget.citypicker.ResultListAdapter;
import com.velrirex.daidai.widget.citypicker.SideLetterBar;
import com.velrirex.daidaia.R;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>城市选择列表
 */
public class CityPickerActivity extends BaseActivity {

    public static final String PICKED_CITY_KEY = "picked_city";

    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.listview_all_city)
    ListView mListView;
    private ViewGroup emptyView;
    private SideLetterBar sideLetterBar;

    private CityListAdapter cityAdapter;
    private ResultListAdapter searchAdapter;

    /**
     * Null when the stored string is empty, and in that case cityAdapter stays null too.
     */
    private List<ConfBean.CitiesBean> cities;
    private List<ConfBean.CitiesBean> filteredCities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 调用父类方法
        super.onCreate(savedInstanceState);

        // 设置布局view
        setContentView(R.layout.cp_activity_city_list);
        // Binding must follow setContentView, because the binding looks up required ids in the
        // window and throws when they are absent.
        ButterKnife.bind(this);

        // 加载数据
        loadCities();
        // Runs after loadCities because it hands cityAdapter to the list; when no cities were
        // loaded the adapter is null and the list shows no rows.
        setupViews();
    }

    /**
     * 加载城市列表数据
     */
    private void loadCities() {
        // An empty or missing value skips parsing and leaves cities null.
        String area = SpHelper.getInstance(CityPickerActivity.this).getString("area", "");
        if (!TextUtils.isEmpty(area)) {
            Gson jsonParser = new Gson();
            // Gson parse errors are not caught here, so malformed stored JSON ends onCreate with
            // an exception.
            ConfBean confbean = jsonParser.fromJson(area, Config.class).conf;
            cities = confbean.cities;
        }
        if (cities != null && cities.size() > 0) {

            // 排序源数据
            Collections.sort(cities, new CityPinyinComparator());
            LogUtil.logError("xxxxxsize" + cities.size());

            cityAdapter = new CityListAdapter(CityPickerActivity.this, cities);
            cityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
                @Override
                public void onCityClick(String name) {
                    // Linear search for the first entry whose city equals the tapped name. With
                    // duplicate names the earliest entry in sorted order supplies the province. A
                    // name not in the list posts LocationEvent(null, name, "").
                    String province = "";
                    for (int i = 0; i < cities.size(); i++) {
                        if (name.equals(cities.get(i).city)) {
                            province = cities.get(i).province;
                            break;
                        }
                    }
                    // The pick leaves this screen only as this event; after posting, the activity
                    // closes.
                    EventBus.getDefault().post(new LocationEvent(null, name, province));
                    finish();
                }

                @Override
                public void onLocateClick() {
                }
            });
            searchAdapter = new ResultListAdapter(CityPickerActivity.this, null);
        }
    }

    /**
     * 加载布局view
     */
    private void setupViews() {
        //列表
        mListView.setAdapter(cityAdapter);
        //overlay
        TextView tvOverlay = findViewById(R.id.tv_letter_overlay);

        //侧边字母条
        sideLetterBar = findViewById(R.id.side_letter_bar);
        sideLetterBar.setOverlay(tvOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Jumps the list to the position the adapter reports for the touched letter; with
                // no city list there is nothing to jump to.
                if (cityAdapter == null) {
                    return;
                }
                int position = cityAdapter.getLetterPosition(letter);
                // setSelection moves the list so that the row at this position is shown at the
                // top.
                mListView.setSelection(position);
            }
        });
        //empty view
        emptyView = findViewById(R.id.empty_view);
    }

    /**
     * The view binding calls this through a debounced listener. Only the back image is
     * handled.
     */
    @OnClick(R.id.headtitleplus_backimage)
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
        }
    }
}
