/*
 * Gives each test a fresh state. It starts the server on the host's port and clears it, then
 * resets by reflection the static singletons that would otherwise carry over between tests: the
 * user database, the FileProvider root cache and the default EventBus. The helpers drive the app's
 * real HTTP client. signIn registers a user and plays a login so the session cookie lands in the
 * jar, store saves the user on the device, and await pumps the main looper until a callback has
 * done its part.
 */
package com.velrirex.daidai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.standin.StandInServer;
import com.velrirex.daidaia.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: MyApp is the application, the stand-in server runs on the port of
 * R.string.host with no user, and each test starts with a new user database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getString(R.string.host));
        // The reset runs before every test, so data left by an earlier test does not carry over.
        server.reset();
        // The database singleton outlives a test's application; each test gets its own.
        Field instance = UserDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the field nulled, the next getInstance builds a database for the current
        // application.
        instance.set(null, null);
        UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        // As on a device, the public picture folders lie in the external storage that the
        // FileProvider serves; the provider's roots, kept from an earlier test, are read again.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Screens of an earlier test stay subscribed to the default bus: each test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance nulled, EventBus.getDefault builds a new bus on its next call.
        bus.set(null, null);
    }

    /** Lets posted work finish, such as ButterKnife turning clicks back on after a click. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the app in as a user the server knows (an existing user, not a new one), the way a
     * login leaves it: with the server's session cookie in the app's cookie jar.
     */
    protected JsonObject signIn(String number) {
        JsonObject user = server.newUser(number);
        user.addProperty("new_in", false);
        user.addProperty("new_register", false);
        // The reply logs this call in as the user. The cookie sent with that reply is what the jar
        // keeps.
        server.route("test/session", call -> StandInServer.Reply.json(new JsonObject()).login(call, user));
        final AtomicBoolean done = new AtomicBoolean();
        HttpClient.post().url(ApiConstants.buildUrl("test/session")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(String response, int id) {
                done.set(true);
            }
        });
        // Blocks until onSuccess has run, so the cookie is in the jar before signIn returns.
        await(done::get);
        return user;
    }

    /** Signs in and keeps the user on the device, as a login leaves it. */
    protected JsonObject signInAndStore(String number) {
        JsonObject user = signIn(number);
        store(user);
        return user;
    }

    /** Keeps the user on the device, as a login does. */
    protected static void store(JsonObject user) {
        // The JSON is mapped with Gson onto the app's User bean, so its keys must match User's
        // serialized names.
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(user, User.class));
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    protected static void await(BooleanSupplier condition) {
        // A ten-second deadline from the first check. With each round idling and then sleeping 10
        // ms, about a thousand rounds fit before fail.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Each round runs the callbacks posted so far. Without this, results posted to the
            // main looper would never arrive and every wait would time out.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
