/*
 * Checks start-up against the test server. The application must wire the HTTP client to the cookie
 * store and open the user database. A config request sent after sign-in must be parsed and
 * delivered on the main thread with the signed-in user. An unknown path must reach onError on the
 * main thread with the server's message.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.http.callback.ConfigParser;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.http.cookie.CookieStore;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class AppStartTest extends AppTestCase {

    @Test
    public void myAppSetsUpTheClientItsCookieJarAndTheUserDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(HttpClient.getInstance().getOkHttpClient().cookieJar() instanceof CookieStore);
        assertTrue(UserDatabase.database.isOpen());
    }

    @Test
    public void configIsParsedAndTheSessionCookieGoesBackToTheServer() {
        // Signing in first puts the session cookie in the jar. The config's user number then
        // matching this number shows the cookie went back with the request.
        signIn("13800000000");

        final AtomicReference<Config> config = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1.0.0");
        HttpClient.post().url(ApiConstants.buildUrl("api/conf/init")).params(params).build().enqueue(new ConfigParser() {
            @Override
            public void onSuccess(Config response, int id) {
                // The thread is recorded here and asserted after await, so the check runs on the
                // test's own thread.
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                config.set(response);
            }
        });
        // await idles the main looper, which lets a callback posted to the main thread run.
        await(() -> config.get() != null);
        assertTrue(onMain.get());
        assertEquals(5, config.get().conf.tabbar.Android.size());
        assertEquals("13800000000", config.get().user.number);
        assertNull(config.get().update.version);
    }

    @Test
    public void aServerErrorReachesOnErrorOnTheMainThread() {
        final AtomicReference<String> error = new AtomicReference<>();
        HttpClient.get().url(ApiConstants.buildUrl("api/no/such/path")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, String message, int id) {
                // A call off the main thread stores a different string, so the equality check
                // below fails instead of timing out.
                error.set(Looper.myLooper() == Looper.getMainLooper() ? message : "off the main thread");
            }
        });
        await(() -> error.get() != null);
        assertEquals("没有这个接口: api/no/such/path", error.get());
    }
}
