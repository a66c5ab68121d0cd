/*
 * Shows the home screen in one of two modes, chosen once in onLazyInitView from the hosting
 * MainActivity's nativeConfig. In web mode it hides the native layout and loads nativeConfig.link
 * in an embedded WebView. In native mode it asks HomePresenter for the home data and, three
 * seconds later from a background thread, for an ad. The presenter answers through the AdView
 * callbacks: showModules mounts each returned fragment in its own new frame, showContent swaps the
 * loading view out, and showAd opens a full-screen popup. The lastRefreshTime field is shared by
 * onRefresh, onResume and onSupportVisible. EventBus location events update the city label, store
 * it and post it to the user profile endpoint.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.AdBean;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.LocationBean;
import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.event.LocationEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.LocationCallback;
import com.velrirex.daidai.http.callback.RecommendCallback;
import com.velrirex.daidai.http.request.RequestBuilder;
import com.velrirex.daidai.mvp.contract2.AdView;
import com.velrirex.daidai.mvp.presenter.HomePresenter;
import com.velrirex.daidai.mvp.ui.activity.ARActivity;
import com.velrirex.daidai.mvp.ui.activity.CityPickerActivity;
import com.velrirex.daidai.mvp.ui.activity.FinallyActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.activity.adapter.ProductListAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.WebHistoryClient;
import com.velrirex.daidai.widget.BannerView;
import com.velrirex.daidai.widget.DialogWithPhotoTwoBtn;
import com.velrirex.daidai.widget.tab.CommonTabLayout;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener, AdView {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    private ProductListAdapter presenterAdapter;
    @BindView(R.id.fab_edit_task_done)
    FloatingActionButton fabEditTaskDone;

    @BindView(R.id.backtxt)
    TextView backtxt;
    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleright;

    @BindView(R.id.ll_container)
    LinearLayout ll_dynamic_module;
    @BindView(R.id.grayline)
    View grayline;
    /**
     * Holds the latest ad popup so the close icon and image click handlers can dismiss it; each
     * showAdPopup call replaces it.
     */
    private PopupWindow adPopup;
    @BindView(R.id.iv_notice)
    SimpleDraweeView iv_notice;

    /**
     * Both stay null until setTabs is called, and showModules hands whatever they hold to a
     * SocialListFragment.
     */
    public CommonTabLayout tabLayout;
    public SocialWebFragment socialWebFragment;

    /**
     * Must run before showModules so that SocialListFragment items receive this tab layout and
     * web fragment.
     */
    public void setTabs(CommonTabLayout tabLayout,SocialWebFragment socialWebFragment){
        this.tabLayout=tabLayout;
        this.socialWebFragment=socialWebFragment;
    }

    @BindView(R.id.convenientBanner)
    ConvenientBanner mBanner;

    @BindView(R.id.vp)
    BannerView newsBanner;

    @BindView(R.id.rv)
    RecyclerView rvCategory;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.weblayout)
    View weblayout;
    /**
     * Built at field initialisation with this fragment as its AdView, before any view is bound.
     * Its callbacks touch bound views, so loads are only requested from onLazyInitView, which runs
     * after onCreateView.
     */
    private HomePresenter presenter = new HomePresenter(this);

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    /**
     * Created fresh by loadRecommend only when cached params exist, and dismissed by both the
     * error and success callbacks.
     */
    ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);
        // Fills every @BindView field from the inflated layout; setupViews reads those fields, so
        // binding must come first.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }
    /**
     * Set only when the ad popup is dismissed while notifications are off; onResume dismisses it,
     * so coming back from system settings closes the prompt.
     */
    DialogWithPhotoTwoBtn photoDialog;

    void setupViews() {
        // setupViews runs on every onCreateView, and EventBus throws if the same subscriber
        // registers twice, so registration is guarded. The only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        back.setVisibility(View.GONE);
        title.setText("首页");
        titleright.setVisibility(View.VISIBLE);

        // A fixed starting city; onLocationEvent replaces it once a location arrives.
        titleright.setText("上海");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_location_on_black_24dp);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleright.setCompoundDrawables(drawable, null, null, null);

        backtxt.setVisibility(View.VISIBLE);
        backtxt.setText(getString(R.string.sign_text));
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CityPickerActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        backtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the check-in tap with TCAgent, then opens the coins page in WebViewActivity
                // through the "producturl" extra.
                TCAgent.onEvent(getActivity(), "首页签到");
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("producturl", ApiConstants.buildUrl("api/coupons/coins"));
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Each visit records a page start under "首页", matching the page end in onSupportInvisible(),
     * and reloads once the data is 30 minutes old.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 页面开始
        TCAgent.onPageStart(getActivity(), "首页");
        refreshIfExpired();
    }
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TCAgent.onPageEnd(getActivity(), "首页");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException. A
        // null nativeConfig, or one with conf false, takes the native branch.
        MainActivity activity = (MainActivity)  getActivity();
        Config.NativeConfigBean nativeConfig=activity.nativeConfig;
        if(nativeConfig!=null&& nativeConfig.conf){
            coordinatorLayout.setVisibility(View.GONE);
            weblayout.setVisibility(View.VISIBLE);
            loadWebPage(nativeConfig.link);
        }else {
            coordinatorLayout.setVisibility(View.VISIBLE);
            weblayout.setVisibility(View.GONE);
            presenter.loadHome();
            // The sleep runs off the main thread so the UI is not blocked, which also means
            // presenter.loadAd() is called from this background thread.
            new Thread(new Runnable() {// 3秒后通知 presenter
                @Override
                public void run() {
                    try {
                        // An interrupt is only logged; loadAd() still runs, just earlier than
                        // 3000 ms.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    presenter.loadAd();
                }
            }).start();
            // geng新数据
            refreshLayout.setOnRefreshListener(this);
            //首页推荐
            fabEditTaskDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(getActivity(), "首页-推荐浮窗");
                    loadRecommend();
                }
            });
        }

    }


    /**
     * Swaps content for the loading view and drops every dynamic module; showContent later swaps the
     * views back. Resetting the timestamp postpones the next automatic refresh by 30 minutes.
     */
    @Override
    public void onRefresh() {
        llLoading.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        ll_dynamic_module.removeAllViews();
        presenter.loadHome();
        lastRefreshTime= Calendar.getInstance().getTimeInMillis();
    }


    /**
     * Starts at construction time, so the first automatic reload comes 30 minutes after the
     * fragment is created. The limit is 1000 * 60 * 30 = 1,800,000 ms, which fits in int
     * arithmetic: at 29:59 elapsed nothing happens, and at 30:00 onRefresh runs and resets this
     * value.
     */
    public long lastRefreshTime = Calendar.getInstance().getTimeInMillis();
    public void refreshIfExpired() {
        if (Calendar.getInstance().getTimeInMillis() - lastRefreshTime >= 1000 * 60 * 30 ) {
            onRefresh();
        }
    }
    @Override
    public void onResume() {
        // Also called from onSupportVisible. Whichever call fires first resets lastRefreshTime, so
        // the second sees a fresh timestamp and does not reload again.
        refreshIfExpired();//如果超过半小时 就刷新
        super.onResume();
       // Closes the notification prompt after the user returns from the settings screen opened by
       // its ok button.
       if(photoDialog!=null) photoDialog.dismiss();
    }

    @Override
    public Activity getAdActivity() {
        return getActivity();
    }

    @Override
    public void showContent() {
        // The Handler binds to the calling thread's Looper, so the view updates run on that thread
        // after 200 ms. The short delay keeps the loading view on screen briefly before the
        // content shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                llLoading.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    @Override
    public void showAd(AdBean adBean) {
        // A null ad shows nothing, and showAdPopup also does nothing when ad_product is null.
        if(adBean!=null){
            showAdPopup(adBean);
        }
    }
    @Override
    public void showModules(List<SupportFragment> list) {
        // Each module is appended in list order, so the list order is the vertical order on
        // screen. onRefresh clears the container first, so repeated loads do not stack duplicates.
        for (int i = 0; i < list.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            ll_dynamic_module.addView(frameLayout);
            // Each frame needs its own ID before it is passed to loadRootFragment. A list item matching
            // none of the checks below still leaves an empty frame behind.
            final int newContainerId = generateViewId();
            frameLayout.setId(newContainerId);
            if (list.get(i) instanceof ActivityBannerFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if (list.get(i) instanceof LoanFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if (list.get(i) instanceof CreditCardFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if (list.get(i) instanceof SocialListFragment) {
                SocialListFragment fragment=(SocialListFragment) list.get(i);
                fragment.setTabs(tabLayout,socialWebFragment);
                loadRootFragment(newContainerId, fragment);
            }
            if (list.get(i) instanceof BannerFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if (list.get(i) instanceof NewsBannerFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if (list.get(i) instanceof EntranceFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if (list.get(i) instanceof CategoryDaiFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }

            if (list.get(i) instanceof CategoryCardFragment) {
                loadRootFragment(newContainerId, list.get(i));
            }
            if(list.get(i) instanceof CreditScoreFragment){
                loadRootFragment(newContainerId,list.get(i));
            }

        }
        //要在这里添加foot
        ll_dynamic_module.addView(LayoutInflater.from(getActivity()).inflate(R.layout.foot_bar, null));
    }
    public void showAdPopup(AdBean adBean) {//处理首页弹窗
        // The popup fills the screen, and the fourth constructor argument makes it focusable so it
        // takes key events such as back. Setting a background drawable lets outside touches and
        // back dismiss it, and the 0x80000000 ARGB colour dims the page with half-transparent
        // black.
        if(adBean.ad_product!=null){
            //代码创建
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_ad, null);
            adPopup = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
            adPopup.setTouchable(true);
            adPopup.setOutsideTouchable(true);
            ColorDrawable colorDrawable = new ColorDrawable(0x80000000);
            adPopup.setBackgroundDrawable(colorDrawable);
            // Every dismissal, whether from the close icon, an ad click, an outside touch or back,
            // comes through here. So the notification prompt can appear after any of them whenever
            // the app's notifications are disabled.
            adPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TCAgent.onEvent(getActivity(), "关闭弹窗");
                    if(!NotificationManagerCompat.from(MyApp.getInstance()).areNotificationsEnabled()){
                      // Kept in a field so cancel() and onResume can dismiss it later.
                      photoDialog =  new DialogWithPhotoTwoBtn(getActivity(), new DialogWithPhotoTwoBtn.Callback() {
                        @Override
                        public void ok() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                // On GINGERBREAD and later this opens the system app-details
                                // screen for this package, addressed with a package: URI.
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                            }
                            startActivity(intent);
                        }
                        @Override
                        public void cancel() {
                            photoDialog.dismiss();
                        }
                        });
                        photoDialog.showPopupWindow();
                    }
                }
            });

            view.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {//关闭弹窗
                @Override
                public void onClick(View v) {
                    adPopup.dismiss();
                }
            });

            SimpleDraweeView iv_ad=view.findViewById(R.id.sdv);
            iv_ad.setImageURI(Uri.parse(adBean.ad_product.image));

            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(getActivity(), "点击弹窗");

                    // Dismissing first fires the dismiss listener above, which logs the close and
                    // may show the notification prompt, and only then does the jump run with the
                    // ad's event_action.
                    adPopup.dismiss();
                    AppUtils.handleEventJump(getActivity(), adBean.ad_product.event_action,null);
                }
            });
            // The anchor only supplies the window token; with MATCH_PARENT in both directions the
            // popup covers the whole window.
            adPopup.showAtLocation(refreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    private void startActivityByName(String qualifiedName) {
        if (!TextUtils.isEmpty(qualifiedName)) {
            try {
                Class clazz = Class.forName(qualifiedName);
                startActivity(new Intent(getActivity(), clazz));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    public void loadRecommend( ) {
        // Reads a map cached under "params". If it is missing or empty, the user goes to
        // ARActivity instead of a recommendation request; a cached object that is not a HashMap
        // throws ClassCastException.
        HashMap<String,String> data= ((HashMap<String, String>)CacheManager.getInstance().getObject("params"));
        if(data!=null&&data.size()>0){

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
            RequestBuilder rb = HttpClient.get().url(ApiConstants.buildUrl("api/pds/recommend"));
            for(int i=0;i<data.size();i++){
                rb.params(data);
            }
            // The app version name is sent alongside the cached parameters.
            rb.addParam("version",AppUtils.getAppVersionName());
            rb.build().execute(new RecommendCallback() {
                @Override
                public void onError(Call call, String message, int code) {
                    // The dialog is dismissed on both outcomes before the toast or the navigation,
                    // so it never stays on screen after a response.
                    progressDialog.dismiss();
                    UiUtils.showToast(message);
                }
                @Override
                public void onSuccess(RecommentBean product, int code) {
                    progressDialog.dismiss();
                    Intent intent = new Intent(getActivity(), FinallyActivity.class);
                    // The result travels to FinallyActivity as the "recommen" extra, so
                    // RecommentBean must be Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("recommen",product);
                    getActivity().startActivity(intent);
                }
            });
        }else{
            Intent intent = new Intent(getActivity(), ARActivity.class);
            getActivity().startActivity(intent);
        }
    }
    void loadWebPage(String link){
        LogUtil.logError("---------1"+link);
        WebSettings settings = webView.getSettings();
        // Pages loaded here may run JavaScript, use DOM storage and open windows from script, and
        // zooming uses the built-in controls.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // 支持Dom Storage
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // 多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 图片自动加载
        settings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebHistoryClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of passing it to
                // another app.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar mirrors load progress and hides only when progress reaches exactly 100.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(link);
    }

    /**
     * Shared by all instances and threads. Values stay between 1 and 0x00ffffff, which keeps them
     * clear of aapt resource IDs, whose high byte is nonzero.
     */
    private static final AtomicInteger sViewIdGenerator = new AtomicInteger(1);  //生成的viewId从1到0xffffff ,到0xffffff后从1开始
    /**
     * Returns the value from before the increment, so the first IDs are 1, 2, 3 and so on. The
     * compareAndSet loop retries whenever another thread changed the counter in between, so two
     * callers never get the same value in one cycle. Example: when the counter holds 0x00ffffff,
     * newValue becomes 0x01000000, which is over the limit, so it is stored as 1 and 0x00ffffff is
     * returned.
     */
    public static int generateViewId() {
        while (true) {
            final int result = sViewIdGenerator.get();
            int newValue = result + 1;
            if (newValue > 0x00ffffff)
                newValue = 1; // Roll over to 1, not 0.
            if (sViewIdGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in setupViews; after this the fragment gets no more
        // location events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        titleright.setVisibility(View.VISIBLE);
        String cityStr=event.getCity();
        // Falls back to the province only when the city is empty and the province is not. For
        // example, an empty city with a province shows the province, while the stored "localcity"
        // and the posted "city" still use the raw city value.
        if(TextUtils.isEmpty(event.getCity())&&!TextUtils.isEmpty(event.getProvince())){
            cityStr=event.getProvince();
        }
        titleright.setText(cityStr);
        SpHelper.getInstance(getActivity()).putString("localcity",event.getCity());
        HttpClient.post().url(ApiConstants.buildUrl("api/users/profile"))
                .addParam("city", event.getCity())
                .addParam("province", event.getProvince())
                .build().execute(new LocationCallback() {
            @Override
            public void onError(Call call, String message, int code) {
                // A failed profile update only shows the server's message and leaves the label
                // already set above unchanged.
                UiUtils.showToast(message);
            }

            @Override
            public void onSuccess(LocationBean location, int code) {
                SpHelper.getInstance(getActivity()).putBoolean("location_success",false);
            }
        });
    }
}
