/*
 * Drives the main screen through Robolectric the way a signed-in user reaches it. Each test signs
 * a user in, runs the launch screen until it starts the next activity, and builds MainActivity
 * from that intent. It then checks the home title city, the tab bar, the location prompts, the
 * back key and a server-configured web tab against the server state of the base class. Location
 * providers, fixes and permissions must be set on the shadows before startMain is called, because
 * the screen reads them while it is being set up.
 */
package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrirex.daidai.mvp.ui.activity.CityPickerActivity;
import com.velrirex.daidai.mvp.ui.activity.LaunchActivity;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.fragment.BrowserFragment;
import com.velrirex.daidai.mvp.ui.fragment.MeFragment;
import com.velrirex.daidai.mvp.ui.fragment.NewHomeFragment;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestCase {

    /** Starts the app as a signed-in user does, with location allowed unless told otherwise. */
    private MainActivity openMain(boolean allowLocation) {
        // The controller is dropped here, so tests that use this cannot pause or destroy the
        // screen later; the location test calls startMain directly for that reason.
        return startMain(allowLocation).get();
    }

    private ActivityController<MainActivity> startMain(boolean allowLocation) {
        // Permissions are only ever granted here, never revoked, so with false the screen starts
        // without the two location permissions this grants.
        if (allowLocation) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        signIn("13800000003");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launch screen starts its next activity asynchronously, so the test waits for it.
        // peek leaves the intent queued so that getNextStartedActivity on the next line can take
        // it.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        // Building from the launch screen's own intent keeps any extras it put on it. setup runs
        // the whole start-up lifecycle through resume, so the fragments exist once this returns.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
    }

    private static TextView homeCity(MainActivity main) {
        // The home fragment must already have its view, or getView returns null and this throws.
        return main.findFragment(NewHomeFragment.class).getView().findViewById(R.id.title_right);
    }

    @Test
    public void theDeviceLocationBecomesTheHomeCityAndTheProfileCity() {
        // The fix is simulated before the screen starts, so the location request made during setup
        // can be answered from it; the test expects these coordinates to give the city 杭州 and the
        // province 浙江省.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.2);
        here.setLatitude(30.3);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        locations.simulateLocation(here);
        ActivityController<MainActivity> screen = startMain(true);
        MainActivity main = screen.get();
        await(() -> "杭州".equals(homeCity(main).getText().toString()));
        SpHelper prefs = SpHelper.getInstance(main);
        assertEquals("浙江省", prefs.getString("province", ""));
        // location_success is read with a default of true, so the wait ends only once the app has
        // explicitly stored false under that key.
        await(() -> !prefs.getBoolean("location_success", true));
        // The city also reaches the server's record of the signed-in user, not only the local
        // preferences.
        assertEquals("杭州", server.users.get("13800000003").get("city").getAsString());

        // The location updates asked for end when the screen closes.
        assertFalse(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // The other tabs' answers are in before it closes, as they are for a user who looked.
        await(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Draining the main looper lets callbacks posted by those finished calls run before the
        // screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        // Both providers are checked, so the screen must remove its network request as well as its
        // GPS request when it is destroyed.
        assertTrue(locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void aCityPickedFromTheHomeTitleSetsTheTitleAndTheProfile() {
        // Without the location permission, the city comes only from the picker in this test.
        MainActivity main = openMain(false);
        homeCity(main).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The picker is built from the very intent main started, so any extras main added reach
        // it.
        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class, picker).setup().get();
        ListView list = cities.findViewById(R.id.listview_all_city);
        // Sorted by pinyin: anqing (安庆) comes first.
        list.getAdapter().getView(0, null, list).findViewById(R.id.widget_city_name).performClick();
        await(() -> "安庆".equals(homeCity(main).getText().toString()));
        await(() -> server.users.get("13800000003").has("city"));
        // The province is stored as 安徽, without the 省 suffix that the location path stores for
        // 浙江省.
        assertEquals("安徽", server.users.get("13800000003").get("province").getAsString());
    }

    @Test
    public void withNoStoredCitiesTheLetterBarLeavesTheEmptyList() {
        // Built with no intent and nothing prepared for it, the picker's city list gets no
        // adapter.
        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        View letters = cities.findViewById(R.id.side_letter_bar);
        long now = SystemClock.uptimeMillis();
        // The obtain arguments are downTime, eventTime, action, x, y and metaState, so this is a
        // single press at (5, 5) near the bar's top-left corner with no matching up event.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The adapter is still null after the touch, so the letter bar's handling must cope with a
        // list that has none.
        assertNull(((ListView) cities.findViewById(R.id.listview_all_city)).getAdapter());
    }

    @Test
    public void tappingATabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = openMain(true);
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Child index equals tab position, and index 4 is the Me tab, so a change in tab order
        // breaks this test.
        bar.getChildAt(4).performClick();
        assertFalse(main.findFragment(MeFragment.class).isHidden());
        assertTrue(main.findFragment(NewHomeFragment.class).isHidden());
    }

    @Test
    public void aRefusedLocationPermissionLeadsToTheAppSettings() {
        MainActivity main = openMain(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that is not cancelable cannot be dismissed with back or an outside touch, so
        // the only way out is its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The positive button opens this app's details page in system settings, where the
        // permission can be granted.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void withTheLocationProvidersOffTheGpsAlertShows() {
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both providers off, the alert shows even though the location permissions are
        // granted.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        openMain(true);
        // The alert is a custom dialog, so its title is read from widget_dialog_title rather than
        // through AlertDialog.
        assertEquals("GPS定位没有打开", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.widget_dialog_title)).getText().toString());
    }

    @Test
    public void backTwiceSendsTheAppHome() {
        MainActivity main = openMain(true);
        // One ACTION_UP event is reused for both presses, and onKeyUp is called directly, so no
        // key dispatch or down event is involved.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击后退，退出应用", ShadowToast.getTextOfLatestToast());
        // Both calls run without the clock advancing, so the second press falls inside any time
        // window the screen keeps between presses.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        Intent home = shadowOf(main).getNextStartedActivity();
        // Instead of finishing, the second press starts the launcher home.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aWebTabOpensItsPage() {
        JsonObject web = new JsonObject();
        web.addProperty("key", "web");
        web.addProperty("name", "活动");
        web.addProperty("url", "{host}static/web.html");
        // The entry is added to the server catalogue before the screen starts, because the tab bar
        // is built from the catalogue during setup. Its {host} placeholder is replaced by
        // R.string.host, as the last assertion shows.
        server.catalogue.getAsJsonObject("tabbar").getAsJsonArray("Android").add(web);
        MainActivity main = openMain(true);
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // The default tabs take children 0 to 4, so the appended web tab is child 5.
        bar.getChildAt(5).performClick();
        BrowserFragment browser = main.findFragment(BrowserFragment.class);
        // The browser's webView field is read directly; its last loaded URL is the host followed
        // by static/web.html.
        assertEquals(main.getString(R.string.host) + "static/web.html", shadowOf(browser.webView).getLastLoadedUrl());
    }
}
