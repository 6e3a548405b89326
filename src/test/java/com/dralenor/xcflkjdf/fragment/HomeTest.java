/*
 * Tests the home screen inside MainActivity: locating the user on the map, the zoom limits tied to
 * the VIP feature, the buttons that open other screens, and the drawer with its account actions.
 * start builds the activity with or without first-visit state and granted permissions, fix feeds a
 * GPS location to the shadow location manager, and idle runs the main looper forward. state
 * condenses the map into type, zoom, camera latitude and location latitude, so a test can compare
 * it as one string.
 */
package com.dralenor.xcflkjdf.fragment;

import static com.dralenor.xcflkjdf.util.PermissionUtil.PERMISSIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.*;
import com.blankj.utilcode.util.SPUtils;
import com.dralenor.ftnet.*;
import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.xcflkjdf.*;
import com.dralenor.xcflkjdf.activity.*;
import com.dralenor.xcflkjdf.base.MyApplication;
import com.dralenor.xcflkjdf.event.LoginSucceedEvent;
import com.dralenor.xcflkjdf.util.http.ApiClient;
import com.laojiukeji.ditu.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService("location"));
    Activity a;
    HomeFragment f;
    BaiduMap map;

    void start(boolean first, boolean granted) {
        MyApplication.getContext().initSdk();
        // Clearing IS_FIRST_IN_MAIN makes this a later visit; only homeMap keeps the first-visit
        // path.
        if (!first) SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
        if (granted) shadowOf(app).grantPermissions(PERMISSIONS);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HomeFragment is a platform fragment placed in the activity's content view.
        f = (HomeFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        map = ((MapView) a.findViewById(R.id.map)).getMap();
        idle(0);
    }

    void fix(double lat, double lon) {
        var l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        lm.simulateLocation(l);
    }

    void idle(int s) {
        // Runs the main-looper work due within s seconds; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    void click(int id, int times) {
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
    }

    String text(int id) {
        return "" + ((TextView) a.findViewById(id)).getText();
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    String opened() {
        var in = next();
        // Drops the 31-character prefix com.dralenor.xcflkjdf.activity. and the word Activity,
        // then appends the type extra, so VistaActivity with type 2 gives Vista2.
        return in.getComponent().getClassName().substring(31).replace("Activity", "") + in.getIntExtra("type", 0);
    }

    void allow() {
        // The started intent is the permission request; the all-zero result array means every
        // permission was granted, since PERMISSION_GRANTED is 0.
        assertTrue(next().getAction().endsWith("PERMISSIONS"));
        shadowOf(app).grantPermissions(PERMISSIONS);
        f.onRequestPermissionsResult(9001, PERMISSIONS, new int[2]);
    }

    void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    String state() {
        var c = map.getMapStatus();
        var d = map.getLocationData();
        // With no location data only type and zoom appear, for example 2:12.0 after a failed fix.
        return map.getMapType() + ":" + c.zoom + (d == null ? "" : " " + c.target.latitude + " " + d.latitude);
    }

    void login(String name, boolean vip) throws Exception {
        var u = new RegisterUserDto(name, "abc123");
        var api = ApiClient.getApi();
        api.register(u).execute();
        // For a VIP the server grants MAP_VR before the login, so the login data carries the
        // feature.
        if (vip) TestServer.start().grant(name, "MAP_VR");
        CacheUtils.setUserNamePassword(name, "abc123");
        CacheUtils.setLoginData(api.login(u).execute().body().getData());
        // Posting the event makes the screen refresh for the new account.
        EventBus.getDefault().post(new LoginSucceedEvent());
    }

    @Test
    public void homeMap() {
        // GPS is off and permissions are missing, so the first visit asks to turn location on.
        lm.setProviderEnabled("gps", false);
        fix(30.5, 114.3);
        start(true, false);
        assertEquals("1.0.0", text(R.id.tvVersion));
        confirm();
        assertTrue(next().getAction().endsWith("LOCATION_SOURCE_SETTINGS"));
        lm.setProviderEnabled("gps", true);
        // Returning from the settings screen leads to the permission request.
        f.onActivityResult(2002, 0, null);
        allow();
        idle(0);
        // Once located, the map is type 2 at zoom 14, centred on the fix.
        assertEquals("2:14.0 30.5 30.5", state());
        assertEquals("30.5 114.3", MyApplication.currentPoi.getLatitude() + " " + app.getSharedPreferences("spUtils", 0).getString("longitude", ""));
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(10));
        fix(31, 115);
        // A new fix after 60 s moves the location to 31 but not the camera, which keeps zoom 10
        // and latitude 30.5.
        idle(60);
        assertEquals("2:10.0 30.5 31.0", state());
        click(R.id.btnLocation, 1);
        assertEquals("2:14.0 31.0 31.0", state());
        var fm = a.getFragmentManager(); // the view made anew locates again
        fm.beginTransaction().detach(f).commitNow();
        fix(32, 116);
        fm.beginTransaction().attach(f).commitNow();
        idle(0);
        assertEquals(32, ((MapView) a.findViewById(R.id.map)).getMap().getLocationData().latitude, 0);
    }

    @Test
    public void failedFixZoomBoundsAndVrGate() throws Exception {
        // A 0,0 fix counts as no position: a toast shows, and the map has zoom 12 and no location
        // data.
        fix(0, 0);
        start(false, true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("无法获取到位置信息"));
        assertEquals("2:12.0", state());
        fix(30.5, 114.3);
        idle(60);
        TestServer.start();
        CacheUtils.setConfigs(ApiClient.getApi().configs(new BaseDto()).execute().body().getData());
        click(R.id.ivZoomIn, 9); // 19 -> 15 twice
        assertEquals("2:15.0 30.5 30.5", state());
        // Exactly one loading dialog was shown while a plain user zoomed in.
        assertEquals("LoadingDialog1", ShadowDialog.getLatestDialog().getClass().getSimpleName() + ShadowDialog.getShownDialogs().size());
        login("vip9", true);
        click(R.id.ivZoomIn, 6);
        // Six more clicks take a VIP from 15 to 21; the log count is taken before one more zoom-in
        // and 18 zoom-outs.
        int logs = ShadowLog.getLogsForTag("LogUtils").size();
        click(R.id.ivZoomIn, 1);
        assertEquals("2:21.0 30.5 30.5", state());
        click(R.id.ivZoomOut, 18);
        assertEquals("2:4.0 30.5 30.5", state());
        // Those 19 clicks add 17 log lines, as many as the one-level steps from 21 down to 4.
        assertEquals(logs + 17, ShadowLog.getLogsForTag("LogUtils").size());
    }

    @Test
    public void buttons() {
        start(false, false);
        String seen = "";
        // Scenic, VR and vista all open VistaActivity, with types 2, 0 and 1.
        for (int id : new int[]{R.id.scenic, R.id.vr, R.id.vista}) {
            click(id, 1);
            seen += opened();
        }
        click(R.id.search, 1);
        // Search needs the permissions before SearchActivity opens.
        allow();
        assertEquals("Vista2Vista0Vista1Search0", seen + opened());
        // The me button toggles the exit row between shown and hidden.
        click(R.id.me, 1);
        assertTrue(a.findViewById(R.id.llExit).isShown());
        click(R.id.me, 1);
        assertFalse(a.findViewById(R.id.llExit).isShown());
    }

    @Test
    public void drawer() throws Exception {
        TestServer.start();
        start(false, true);
        assertEquals("未登录普通用户", text(R.id.tvUserName) + text(R.id.tvUserType));
        // Tapping the name while logged out opens LoginActivity.
        click(R.id.tvUserName, 1);
        String seen = opened();
        for (int r : new int[]{R.id.llFeedback, R.id.llAbout, R.id.llShare, R.id.llPrivacy, R.id.llUserAgreement}) {
            click(r, 1);
            seen += opened();
        }
        assertEquals("Login0Gywm0AboutMe0Share0Protocol2Protocol1", seen);
        // Exit and account deletion need a login and show no confirmation without one.
        for (int r : new int[]{R.id.llExit, R.id.llDeleteAccount}) {
            click(r, 1);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login("user6", false);
        assertEquals("user6普通用户", text(R.id.tvUserName) + text(R.id.tvUserType));
        click(R.id.llExit, 1);
        confirm();
        assertEquals("未登录", text(R.id.tvUserName));
        login("user6", true);
        assertEquals("VIP用户", text(R.id.tvUserType));
        click(R.id.llDeleteAccount, 1);
        confirm();
        // Deletion goes through the server, so the test waits until the login is cleared.
        TestServer.await(() -> !CacheUtils.isLogin());
        assertEquals("未登录", text(R.id.tvUserName));
        // The deleted account can no longer log in; the server answers code 400.
        assertEquals(400, ApiClient.getApi().login(new RegisterUserDto("user6", "abc123")).execute().body().getCode());
    }

    @Test
    public void leafScreens() {
        String seen = "";
        int i = 0;
        for (Class<?> k : new Class<?>[]{VistaActivity.class, VistaActivity.class, VistaActivity.class, SearchActivity.class,
                GywmActivity.class, ShareActivity.class, AboutMeActivity.class}) {
            // The type extra is i before its increment, so the seven screens get 0 to 6.
            Activity leaf = Robolectric.buildActivity((Class<Activity>) k, new Intent(app, k).putExtra("type", i++)).setup().get();
            var t = ((TextView) leaf.findViewById(android.R.id.text1)).getText();
            // After the increment i is 7 for the last screen, so only the about screen's text is
            // kept whole, version line included.
            seen += leaf.getTitle() + ":" + (i < 7 ? t.subSequence(0, 2) : t) + ";";
        }
        assertEquals("VR全景:拖动;街景:沿街;景区:浏览;搜索:输入;意见反馈:如有;分享:把地;关于我们:地图导航\n版本 1.0.0;", seen);
    }
}
