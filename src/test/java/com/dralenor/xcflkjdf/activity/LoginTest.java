/*
 * Exercises the login and registration screens against TestServer: field checks and their
 * messages, rejected and accepted credentials, a taken user name, the register and agreement
 * links, and the rules CacheUtils applies to configs and login data. login reuses one
 * LoginActivity across calls in a test. idle waits until the latest dialog is hidden, which is how
 * a finished request shows.
 */
package com.dralenor.xcflkjdf.activity;

import static com.dralenor.ftnet.CacheUtils.*;
import static com.dralenor.ftnet.constants.FeatureEnum.MAP_VR;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dralenor.ftnet.common.vo.LoginVO;
import com.dralenor.xcflkjdf.TestServer;
import com.dralenor.xcflkjdf.databinding.ActivityLoginBinding;
import com.dralenor.xcflkjdf.event.LoginSucceedEvent;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    LoginActivity a;
    ActivityLoginBinding b;
    /**
     * Set by the EventBus subscriber below once a LoginSucceedEvent is posted while this test is
     * registered.
     */
    boolean got;

    @Subscribe public void on(LoginSucceedEvent e) { got = true; }

    void login(String name, String pwd, boolean ok) {
        // The activity and its view binding are made on the first call only, so later calls type
        // into the same screen.
        if (a == null) {
            a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            b = ActivityLoginBinding.bind(a.getWindow().getDecorView());
        }
        b.etUsername.setText(name);
        b.etPassword.setText(pwd);
        b.cbProtocol.setChecked(ok);
        b.btnLogin.performClick();
    }

    void idle() throws Exception {
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    RegisterActivity register(String name) throws Exception {
        var r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        r.etUsername.setText(name);
        r.etPassword.setText("abc123");
        r.btnRegister.performClick();
        idle();
        return r;
    }

    @Test
    public void registerRefusesATakenName() throws Exception {
        TestServer.start();
        // The first registration finishes the screen; the second with the same name keeps it open.
        assertTrue(register("reg3").isFinishing());
        assertEquals("注册成功", getTextOfLatestToast());
        assertFalse(register("reg3").isFinishing());
        assertEquals("用户名已被注册", getTextOfLatestToast());
    }

    @Test
    public void loginAndLinks() throws Exception {
        TestServer.start();
        register("log2");
        EventBus.getDefault().register(this);
        // A wrong password leaves the user logged out.
        login("log2", "abc999", true);
        idle();
        assertEquals("用户名或密码错误", getTextOfLatestToast());
        assertFalse(isLogin());
        login("log2", "abc123", true);
        idle();
        EventBus.getDefault().unregister(this);
        // Success finishes the screen, posts the event, stores the password and gives a plain
        // account no MAP_VR feature.
        assertTrue(a.isFinishing() && got && isLogin() && !canUse(MAP_VR)
                && getUserPassword().getPassword().equals("abc123"));
        var s = shadowOf(a);
        b.tvRegister.performClick();
        assertEquals(RegisterActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        // The agreement checkbox text carries two clickable spans, user agreement first and
        // privacy policy second, each opening ProtocolActivity; the check reads its title plus the
        // first two characters of its text.
        var links = ((Spanned) b.cbProtocol.getText()).getSpans(0, 99, ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(b.cbProtocol);
            var p = Robolectric.buildActivity(ProtocolActivity.class, s.getNextStartedActivity()).setup().get();
            assertEquals(i == 0 ? "用户协议欢迎" : "隐私政策我们", p.getTitle() + "" + ((TextView) p.findViewById(android.R.id.text1)).getText().subSequence(0, 2));
        }
    }

    @Test
    public void loginRules() {
        String p = "请输入6-16位的密码";
        // Each row holds name, password and expected toast: an empty name, 5- and 17-character
        // passwords outside 6 to 16, a password with a non-alphanumeric character, and valid input
        // with the agreement unchecked.
        for (String[] c : new String[][] {{"", "abc123", "请输入3-11位的用户名"}, {"abc", "abc12", p},
                {"abc", "abcdefgh123456789", p}, {"abc", "abc!123", "密码只能输入字母和数字"}, {"abc", "abc123", "请先勾选同意用户协议和隐私政策"}}) {
            login(c[0], c[1], false);
            assertEquals(c[2], getTextOfLatestToast());
        }
        // No dialog appears in any of the refused cases.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cacheRules() {
        setConfigs(Map.of(NEED_PAY, "1"));
        assertTrue(isNeedPay());
        setConfigs(Map.of(NEED_PAY, "0"));
        assertFalse(isNeedPay());
        setConfigs(Map.of());
        // With no NEED_PAY entry the value cannot be parsed as a number.
        assertThrows(NumberFormatException.class, () -> isNeedPay());
        setUserNamePassword("abc", "abc123");
        // The features list in the login data is what enables MAP_VR.
        setLoginData(new Gson().fromJson("{token:'t',features:['MAP_VR']}", LoginVO.class));
        assertTrue(canUse(MAP_VR));
        // Logging out clears both the login and its features and empties the stored password.
        exitLogin();
        assertFalse(isLogin() || canUse(MAP_VR));
        assertEquals("", getUserPassword().getPassword());
    }
}
