/*
 * Shows a product list fetched from the "api/pds/filter" endpoint using the launching intent's
 * jump_params, with products found in the cached download history moved to the end. Pulling to
 * refresh calls loadProducts again. The batch download button is shown only when the cached "area"
 * config turns it on. Tapping it asks for storage write permission and then queues one download
 * per listed product. pdHome is shared state: onResponse sets it and the download click reads it.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.request.RequestBuilder;
import com.velrirex.daidai.http.callback.PdHomeCallback;
import com.velrirex.daidai.http.download.core.DownloadManager;
import com.velrirex.daidai.http.download.core.DownloadRequest;
import com.velrirex.daidai.mvp.ui.activity.adapter.ProductListAdapter;
import com.velrirex.daidai.util.AppSettingsUtil;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LoansCanChoiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private PopupWindow popupWindow;
    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.xxxdownload)
    Button batchDownloadButton;
    /**
     * Defaults to false, so the button stays hidden unless the "area" JSON parses and its
     * batch_download.show is true.
     */
    boolean batchDownloadEnabled;
    @BindView(R.id.txt_no_product)
    TextView txt_no_product;
    // request params
    HashMap jumpParams;
    String jumpTitle;

    private PdHomeBean.DataBeanX pdHome;
    private ProductListAdapter adapter;

    List<PdHomeBean.DataBeanX.DataBean> downloadedItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans_can_choice);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        // An empty default means no stored config; parsing is skipped and batchDownloadEnabled
        // keeps its false default.
        String areaJson = SpHelper.getInstance(this).getString("area", "");
        if (!TextUtils.isEmpty(areaJson)) {
            Gson parser = new Gson();
            Config config = parser.fromJson(areaJson, Config.class);
            if (config != null && config.batch_download != null) {
                batchDownloadEnabled = config.batch_download.show;
            }
        }
        if (batchDownloadEnabled) batchDownloadButton.setVisibility(View.VISIBLE);
        else batchDownloadButton.setVisibility(View.GONE);

        // The intent must carry extras: jump_params, cast to a HashMap and sent as request params,
        // and jump_title, shown as the header text.
        Bundle extras = getIntent().getExtras();
        jumpParams = (HashMap) extras.get("jump_params");
        jumpTitle = (String) extras.get("jump_title");
        loadProducts();
        title.setText(jumpTitle);
        srl.setOnRefreshListener(this);
    }


    /**
     * A new dialog is stored here on each load; the callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    ProgressDialog progressDialog;

    /**
     * Shows a wait dialog, sends jumpParams plus the app version name to the filter endpoint, and
     * in either callback stops the swipe spinner. On success it reorders the result and replaces
     * the list adapter. It runs from initViews and from every pull to refresh.
     */
    public void loadProducts() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.pls_wait));
        progressDialog.show();
        RequestBuilder builder = HttpClient.get();
        builder.url(ApiConstants.buildUrl("api/pds/filter"));
        builder.params(jumpParams);
        builder.addParam("version", AppUtils.getAppVersionName());
        builder.build().execute(new PdHomeCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                progressDialog.dismiss();
                srl.setRefreshing(false);
                progressDialog.dismiss();
                UiUtils.showToast(msg);
            }

            @Override
            public void onResponse(PdHomeBean.DataBeanX result, int code) {
                progressDialog.dismiss();
                // The response's data list is reordered in place below, so pdHome.data ends up in
                // the same order as the list on screen.
                pdHome = result;
                srl.setRefreshing(false);
                // An empty result still reaches the adapter code below, so the list is cleared
                // while the no-product text shows.
                if(result.data.size()<=0){
                    txt_no_product.setVisibility(View.VISIBLE);
                }else {
                    txt_no_product.setVisibility(View.GONE);
                }

                // products already in the download history
                downloadedItems = new ArrayList<>();
                // The cache entry holds product id strings; if it is missing or empty, no
                // reordering happens.
                List<String> ids = (List<String>) CacheManager.getInstance().getObject("download_history");
                if (ids != null && ids.size() > 0) {
                    // Example: data [A,B,C] and history [B] give downloadedItems [B] and data
                    // [A,C], and the loop after this one makes it [A,C,B].
                    for (int i = 0; i < result.data.size(); i++) {
                        for (int j = 0; j < ids.size(); j++) {
                            if (result.data != null && result.data.size() > 0 && result.data.get(i).id.equals(ids.get(j))) {
                                downloadedItems.add(result.data.get(i));
                                result.data.remove(i);
                                // Removing shifts the next product into index i, so stepping back
                                // keeps it from being skipped; break stops matching ids against a
                                // product already removed.
                                i--;
                                break;
                            }
                        }
                    }

                }
                // move to the end.
                for (int i = 0; i < downloadedItems.size(); i++) {
                    result.data.add(downloadedItems.get(i));
                }

                // A new adapter is built for each load instead of updating the old one.
                adapter = new ProductListAdapter(LoansCanChoiceActivity.this, result.data);
                listView.setAdapter(adapter);
            }
        });
    }

    @OnClick(R.id.headtitleplus_backimage)
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadProducts();
    }

    @OnClick(R.id.xxxdownload)
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.xxxdownload: {
                // The shown list, downloaded products last; nothing to download before it loads.
                if (pdHome != null) downloadItems(pdHome.data);
                break;
            }
        }
    }

    /**
     * Each call makes a new RxPermissions request for WRITE_EXTERNAL_STORAGE; the items are handed
     * on unchanged to startDownloads once access is granted.
     */
    public void downloadItems(final List<PdHomeBean.DataBeanX.DataBean> items) {

        // If result.granted is set, downloads start. If
        // result.shouldShowRequestPermissionRationale is set, downloadItems runs again with the
        // same items. Otherwise the settings dialog is shown.
        new RxPermissions(this).requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission result) throws Exception {
                if (result.granted) {
                    startDownloads(items);
                } else if (result.shouldShowRequestPermissionRationale) {
                    downloadItems(items);
                } else {
                    // show dialog
                    showPermissionDialog();
                }
            }
        });

    }

    /**
     * The dialog cannot be closed with back or an outside tap; its only button leads to the app's
     * settings screen.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.permission);
        builder.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        AppSettingsUtil.openAppSettings(this);
    }


    /**
     * Each item becomes one request with a visible notification, titled with its name, described
     * by its desc and fetched from its link. setAllowMobile(true) is applied to the shared manager
     * before every enqueue.
     */
    public void startDownloads(List<PdHomeBean.DataBeanX.DataBean> items) {
        // enqueue a download for every item
        for (int i = 0; i < items.size(); i++) {
            DownloadRequest request = new DownloadRequest.Builder(this)
                    .setTitle(items.get(i).name)
                    .setDescription(items.get(i).desc)
                    .setUrl(items.get(i).link)
                    .setNotificationVisible(true)
                    .build();
            DownloadManager.getInstance().setAllowMobile(true)
                    .enqueue(request);
        }
    }


}
