/*
 * Sets up app-wide services once per process. At start it tracks activities, initialises Fresco
 * and opens the user database. It then builds one OkHttpClient with header and logging
 * interceptors, 30-second timeouts, a cookie jar and, when the bundled certificate loads, a custom
 * TLS socket factory, and hands that client to HttpClient. After that it configures TCAgent
 * analytics, the disk cache, push registration and the sharing SDK. attachBaseContext runs before
 * onCreate and installs MultiDex first, and getInstance and getCurrentActivity expose the
 * application object and the activity last reported by the lifecycle callbacks.
 */
package com.velrirex.daidai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.cache.FileUtils;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.cookie.CookieStore;
import com.velrirex.daidai.http.cookie.cache.PersistentCookieStore;
import com.velrirex.daidai.http.cookie.persistence.CookieSharedPrefs;
import com.velrirex.daidai.http.interceptor.HeaderInterceptor;
import com.velrirex.daidai.http.interceptor.LoggingInterceptor;
import com.velrirex.daidai.http.ssl.SslUtils;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApp extends Application {
    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static MyApp instance;
    public static boolean debug = false;
    /**
     * Written by every lifecycle callback except onActivitySaveInstanceState, so it holds the
     * activity of the most recent event, whatever that event was.
     */
    private Activity currentActivity = null;

    public static MyApp getInstance() {
        return instance;
    }

    CookieStore cookieJar;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, because later steps such as the FileUtils.getCacheFile
        // call read the application back through getInstance.
        instance = this;
        // Registered before any activity exists, so the first activity's onActivityCreated is
        // already caught.
        registerActivityCallbacks();
        Fresco.initialize(this);
        UserDatabase.getInstance(this);
        String channel = AppUtils.getMarketChannel(this);
        SslUtils.SslConfig sslConfig = null;
        cookieJar = new CookieStore(new PersistentCookieStore(),new CookieSharedPrefs(this));
        try {
            // An IOException only prints its trace and leaves sslConfig null.
            sslConfig = SslUtils.load(getAssets().open("xclient.p12"), null, "YOUR_P12_PASSWORD");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Application interceptors run in the order they are added, so LoggingInterceptor sees
        // each request after HeaderInterceptor has changed it; both timeouts are 30000 ms, that is
        // 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar);
        // Without a readable client certificate the client keeps the system's TLS setup.
        if (sslConfig != null) {
            builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        }
        OkHttpClient client = builder.build();


        // Done only after build(), so the stored client already carries the cookie jar and any
        // certificate setup.
        HttpClient.setClient(client);

        TCAgent.LOG_ON = false;
        TCAgent.init(this, getResources().getString(R.string.talkingdata_key), channel);
        TCAgent.setReportUncaughtExceptions(true);
        File cachePath = FileUtils.getCacheFile(getInstance(), "");
        CacheManager.getInstance().init(cachePath);
        LogUtil.logError("xxxxxxx" + getPackageName());

        PushAgent pushAgent = PushAgent.getInstance(this);
        // The outcome arrives through this callback, which only logs the device token on success,
        // or the error code and detail on failure.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.logError("--------" + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDetail) {
                LogUtil.logError("-------" + errorCode);
                LogUtil.logError("-------" + errorDetail);
            }
        });
        MiPushRegistar.register(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        UMShareAPI.get(getApplicationContext());
        Config.DEBUG = false;
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com");
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate uses them.
        MultiDex.install(this);
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }
        });
    }

    /**
     * Null until the first activity is created; because stopped and destroyed events also write
     * the field, the activity returned may already be stopped or destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
