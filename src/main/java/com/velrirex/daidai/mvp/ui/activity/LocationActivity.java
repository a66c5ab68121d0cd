/*
 * Shows the city list layout and binds its list view and wave side bar with ButterKnife. It also
 * registers an index-selection listener on the side bar, whose body is empty, so choosing a letter
 * changes nothing on the list.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.velrirex.daidaia.R;

public class LocationActivity extends BaseActivity {
    @BindView(R.id.lv_cities)
    public ListView lv_cities;
    @BindView(R.id.side_bar)
    public WaveSideBar waveSideBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {

            }
        });
    }
}
