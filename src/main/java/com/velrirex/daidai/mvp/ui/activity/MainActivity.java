/*
 * Hosts the app's bottom-tab screen. onCreate binds views, may ask for location permission, builds
 * the tab fragments and then the tab bar, in that order, because initTabs reads the fragments that
 * initFragments sets. Tabs come from a JSON config stored under "area" in SpHelper, or from five
 * fixed tabs when that config lists none. Tab selection and the back key share the fragments list
 * and the community and home fragments. The back key steps through web history first and needs two
 * presses within three seconds to go to the home screen.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrirex.daidai.bean.ConfBean;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.mvp.ui.fragment.BrowserFragment;
import com.velrirex.daidai.mvp.ui.fragment.InformationFragment;
import com.velrirex.daidai.mvp.ui.fragment.LoansFragment;
import com.velrirex.daidai.mvp.ui.fragment.MeFragment;
import com.velrirex.daidai.mvp.ui.fragment.NewHomeFragment;
import com.velrirex.daidai.mvp.ui.fragment.SocialWebFragment;
import com.velrirex.daidai.util.TrackGPS;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.LocationResolver;
import com.velrirex.daidai.util.AppSettingsUtil;
import com.velrirex.daidai.util.LicenseInitializer;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.TabEntity;
import com.velrirex.daidai.widget.statusbar.StatusBarUtils;
import com.velrirex.daidai.widget.tab.CommonTabLayout;
import com.velrirex.daidai.widget.tab.listener.CustomTabEntity;
import com.velrirex.daidai.widget.tab.listener.OnTabSelectListener;
import com.velrirex.daidaia.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends SupportActivity {

    /**
     * Null until ButterKnife.bind runs in onCreate, so initFragments and initTabs must come after
     * that call.
     */
    @BindView(R.id.bottom_bar) public CommonTabLayout bootomBar;
    /**
     * Holds the root fragments in tab order. A selected tab's position is used directly as its
     * index here, and initTabs clears and refills the list.
     */
    public List<SupportFragment> fragments = new ArrayList<>();

    /**
     * Read from the "nativeconfig" extra in onCreate and replaced by each new intent in
     * onNewIntent.
     */
    public Config.NativeConfigBean nativeConfig;

    private static final int REQUEST_CODE = 233;

    /**
     * Set by initFragments and used by onResume, onKeyUp and onActivityResult.
     */
    public SocialWebFragment communityFragment;

    /**
     * Stay 0 until updateLocation gets a reading; a 0 value is never written to SpHelper.
     */
    public double longitude;
    public double latitude;

    /**
     * The location lookup of updateLocation; its updates are removed when this screen is destroyed.
     */
    private TrackGPS gps;

    private NewHomeFragment homeFragment;
    private LoansFragment loansFragment;
    private InformationFragment newsFragment;
    private MeFragment meFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.statusBarDarkMode(this, true);
        setContentView(R.layout.new_main_activity);
        ButterKnife.bind(this);

        new LicenseInitializer(this, AppUtils.getUtdid(this)).init();

        nativeConfig = getIntent().getParcelableExtra("nativeconfig");

        // The "location_success" preference defaults to true, so the permission is requested on
        // first launch and skipped only once it is stored as false.
        if(SpHelper.getInstance(this).getBoolean("location_success", true)){
            requestLocationPermission();
        }

        // Must run before initTabs, which adds these fragment fields to the tab list and calls
        // getClass on them.
        initFragments();

        initTabs();

        // The contains check keeps this activity in the shared FINISHED_ACTIVITIES list at most
        // once.
        if(!AppUtils.FINISHED_ACTIVITIES.contains(this)){
            AppUtils.FINISHED_ACTIVITIES.add(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
                    super.onSaveInstanceState(outState);
                    // Removing the support library's saved fragment state means a recreated
                    // activity restores none of the old fragments. findFragment then finds
                    // nothing, and initFragments builds a fresh set.
                    if(outState != null){
                        outState.remove("android:support:fragments");
                    }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the shared DEBUG_FLAG is set, every resume brings the community fragment and tab 3
        // to the front. onKeyUp clears the flag once the community web view has no history left.
        if(AppUtils.DEBUG_FLAG){
            showHideFragment(communityFragment);
            bootomBar.setCurrentTab(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gps is created only after location permission is granted, so it can still be null here.
        if(gps != null){
            gps.stopLocationUpdates();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every one-argument startActivity from this screen slides in from the right, including
        // the home-screen intent sent by the back key.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void finish() {
        // Uses the mirror of the startActivity animation, so leaving slides back out to the right.
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nativeConfig = intent.getParcelableExtra("nativeconfig");
    }

    /**
     * 请求位置权限
     */
    void requestLocationPermission(){
        // Both location permissions are requested together. The callback gets true only if all are
        // granted; otherwise the settings dialog is shown.
        new RxPermissions(this).request(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
                .subscribe((granted) -> {
                    if(granted){
                        updateLocation();
                    }else{
                        showLocationPermissionDialog();
                    }
                });
    }

    /**
     * 更新地理位置
     */
    void updateLocation(){
        // Each call replaces any earlier TrackGPS, so onDestroy stops updates only on the latest
        // one.
        gps = new TrackGPS(this);
        if(gps.isLocationAvailable()){
            longitude = gps.getLongitude();
            latitude = gps.getLatitude();

            // A 0 coordinate counts as no reading. For example, longitude 0 and latitude 31.2
            // store only the latitude and skip the city lookup.
            if(longitude != 0){
                SpHelper.getInstance(this).putString("longitude", longitude + "");
            }

            if(latitude != 0){
                SpHelper.getInstance(this).putString("latitude", latitude + "");
            }

            if(longitude != 0 && latitude != 0){
                LocationResolver.requestCityByLocation(longitude, latitude);
            }
        }else{
            // With no location available, TrackGPS shows its own dialog and nothing is stored.
            gps.showGpsDialog();
        }
    }

    /**
     * 显示位置权限对话框
     */
    private void showLocationPermissionDialog(){
        // The dialog can't be dismissed by back or an outside touch, and its only button opens the
        // app settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用需要获取地理位置权限。\n\n可点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettingsUtil.openAppSettings(MainActivity.this);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    void initFragments(){
        // NewHomeFragment stands for the whole set. If the fragment manager has none, all five
        // fragments are created fresh; otherwise the existing instances are looked up by class.
        if(findFragment(NewHomeFragment.class) == null){
            homeFragment = NewHomeFragment.newInstance();
            loansFragment = LoansFragment.newInstance();
            newsFragment = InformationFragment.newInstance();
            communityFragment = SocialWebFragment.newInstance();
            communityFragment.setTabLayout(bootomBar);
            meFragment = MeFragment.newInstance();

            homeFragment.setTabs(bootomBar, communityFragment);
        }else{
            // Fields already set on this instance are kept rather than looked up again.
            if(homeFragment == null){
                homeFragment = findFragment(NewHomeFragment.class);
                loansFragment = findFragment(LoansFragment.class);
                newsFragment = findFragment(InformationFragment.class);
                communityFragment = findFragment(SocialWebFragment.class);
                meFragment = findFragment(MeFragment.class);
            }
        }
    }

    private void initTabs(){

        // Clearing first means the list holds only the fragments added in this run.
        fragments.clear();

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // 无区域配置内容时不尝试解析
        String area = SpHelper.getInstance(this).getString("area", "");
        if(area != null && !TextUtils.isEmpty(area)){

            List<TabEntity> items = new ArrayList<>();

            // The stored JSON is parsed into Config, and conf.tabbar.Android decides the tabs.
            Config config = new Gson().fromJson(area, Config.class);
            if(config.conf.tabbar != null && config.conf.tabbar.Android != null && config.conf.tabbar.Android.size() > 0){
                // Tab order follows the configured list. Each item keyed home, loan, news, bbs, me
                // or web adds one tab entity; other keys add nothing. Its fragment is added only
                // when no fragment tagged with that class name exists yet.
                for(ConfBean.TabbarBean.AndroidBean item : config.conf.tabbar.Android){
                    if(item.key.equals("home")){
                        tabEntities.add(new TabEntity(item.name, item.icon_select, item.icon_unselect));
                        if(getSupportFragmentManager().findFragmentByTag(homeFragment.getClass().getName()) == null){
                            fragments.add(homeFragment);
                        }
                    }
                    if(item.key.equals("loan")){
                        tabEntities.add(new TabEntity(item.name, item.icon_select, item.icon_unselect));
                        if(getSupportFragmentManager().findFragmentByTag(loansFragment.getClass().getName()) == null){
                            fragments.add(loansFragment);
                        }
                    }
                    if(item.key.equals("news")){
                        tabEntities.add(new TabEntity(item.name, item.icon_select, item.icon_unselect));
                        if(getSupportFragmentManager().findFragmentByTag(newsFragment.getClass().getName()) == null){
                            fragments.add(newsFragment);
                        }
                    }
                    if(item.key.equals("bbs")){
                        tabEntities.add(new TabEntity(item.name, item.icon_select, item.icon_unselect));
                        if(getSupportFragmentManager().findFragmentByTag(communityFragment.getClass().getName()) == null){
                            fragments.add(communityFragment);
                        }
                    }
                    if(item.key.equals("me")){
                        tabEntities.add(new TabEntity(item.name, item.icon_select, item.icon_unselect));
                        if(getSupportFragmentManager().findFragmentByTag(meFragment.getClass().getName()) == null){
                            fragments.add(meFragment);
                        }
                    }
                    if(item.key.equals("web")){
                        tabEntities.add(new TabEntity(item.name, item.icon_select, item.icon_unselect));
                        if(getSupportFragmentManager().findFragmentByTag(BrowserFragment.class.getName()) == null){
                            // Each web item gets a new BrowserFragment set to the item's url.
                            BrowserFragment webFragment = BrowserFragment.newInstance();
                            webFragment.setUrl(item.url);
                            fragments.add(webFragment);

                        }
                    }
                }

                SupportFragment[] rootFragments = new SupportFragment[fragments.size()];
                for(int i = 0; i < fragments.size(); i ++){
                    rootFragments[i] = fragments.get(i);
                }

                // All collected fragments go into frag_frame at once, with index 0 shown first.
                loadMultipleRootFragment(R.id.frag_frame, 0, rootFragments);
            }else{
                // 如果无数据，添加默认数据
                fragments.add(homeFragment);
                fragments.add(loansFragment);
                fragments.add(newsFragment);
                fragments.add(communityFragment);
                fragments.add(meFragment);

                // The fallback titles and icon URLs follow the same order as the five fragments
                // added above.
                tabEntities.add(new TabEntity("首页", "https://assets.example/configs/tab/android/app_assets_index_home_2.png", "https://assets.example/configs/tab/android/app_assets_index_home_1.png"));
                tabEntities.add(new TabEntity("贷款大全", "https://assets.example/configs/tab/android/app_assets_index_loan_2.png", "https://assets.example/configs/tab/android/app_assets_index_loan_1.png"));
                tabEntities.add(new TabEntity("资讯", "https://assets.example/configs/tab/android/zixun_icon_or.png", "https://assets.example/configs/tab/android/zixun_icon.png"));
                tabEntities.add(new TabEntity("社区", "https://assets.example/configs/tab/android/app_assets_index_practica_2.png", "https://assets.example/configs/tab/android/app_assets_index_practica_1.png"));
                tabEntities.add(new TabEntity("我", "https://assets.example/configs/tab/android/app_assets_index_mine_2.png", "https://assets.example/configs/tab/android/app_assets_index_mine_1.png"));

                SupportFragment[] rootFragments = new SupportFragment[fragments.size()];
                for(int i = 0; i < fragments.size(); i ++){
                    rootFragments[i] = fragments.get(i);
                }

                loadMultipleRootFragment(R.id.frag_frame, 0, rootFragments);
            }

        }

        // When "area" is empty this gets an empty list, since only the config branch fills
        // tabEntities.
        bootomBar.setTabData(tabEntities);

        bootomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 to 7 each show fragments.get(position) and hide the others; higher
                // positions do nothing. For example, tab 3 picks the fourth entry, which is the
                // community fragment in the fallback order.
                switch (position) {
                    case 0:
                        showHideFragment(fragments.get(position));
                        break;
                    case 1:
                        showHideFragment(fragments.get(position));
                        break;
                    case 2:
                        showHideFragment(fragments.get(position));
                        break;

                    case 3:
                        showHideFragment(fragments.get(position));
                        break;

                    case 4:
                        showHideFragment(fragments.get(position));
                        break;

                    case 5:
                        showHideFragment(fragments.get(position));
                        break;

                    case 6:
                        showHideFragment(fragments.get(position));
                        break;
                    case 7:
                        showHideFragment(fragments.get(position));
                        break;

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Set by the first back press and reset to false by startBackPressTimer's Timer thread after
     * 3000 ms. It is volatile because that other thread writes it.
     */
    private volatile boolean backPressedOnce = false;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The community fragment's visible flag decides which web view the back key steps
            // through; otherwise the home fragment's webView is used.
            if(communityFragment.getVisibleFlag() == 1){
                if(communityFragment.getWebView().canGoBack()){
                    communityFragment.getWebView().goBack();
                }else{
                    // With DEBUG_FLAG set, the first back press with no web history opens
                    // EveryDayTaskActivity and clears the flag, instead of starting the two-press
                    // exit.
                    if(AppUtils.DEBUG_FLAG){
                        this.startActivity(new Intent(this, EveryDayTaskActivity.class));
                        AppUtils.DEBUG_FLAG = false;
                    }else{
                        if(backPressedOnce){
                            // A second press within three seconds sends the user to the home
                            // screen rather than finishing this activity, and resets the flag for
                            // next time.
                            Intent home= new Intent(Intent.ACTION_MAIN);
                            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            home.addCategory(Intent.CATEGORY_HOME);
                            this.startActivity(home);
                            backPressedOnce = false;
                        }else{
                            UiUtils.showToast("再次点击后退，退出应用");
                            startBackPressTimer();
                        }
                    }
                }
            }else{
                if(homeFragment.webView.canGoBack()){
                    homeFragment.webView.goBack();
                }else{
                    if(backPressedOnce){
                        Intent home= new Intent(Intent.ACTION_MAIN);
                        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        home.addCategory(Intent.CATEGORY_HOME);
                        this.startActivity(home);
                        backPressedOnce = false;
                    }else{
                        UiUtils.showToast("再次点击后退，退出应用");
                        startBackPressTimer();
                    }
                }
            }
            // Consuming the back key here keeps the default back handling from finishing the
            // activity.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 启动后退定时器
     */
    private void startBackPressTimer(){
        // The flag is set before the timer is scheduled, so a press that comes right after already
        // counts as the second one.
        backPressedOnce = true;

        // The reset runs on the Timer's own thread after 3000 ms, and a new Timer is created for
        // every first press; it ends its thread once the reset is done.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                backPressedOnce = false;
                timer.cancel();
            }
        }, 3000);
    }

    /**
     * 显示底部Bar
     */
    public void showBottomBar(){
        bootomBar.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar(){
        bootomBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded. Request codes 20 and 2 go to the community
        // fragment and any other code goes to UMShareAPI; super runs in every case.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 20 || requestCode == 2){
                communityFragment.onActivityResult(requestCode, resultCode, data);
            }else{
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
