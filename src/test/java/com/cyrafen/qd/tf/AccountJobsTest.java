/*
 * Drives the account screens end to end under Robolectric against a test server. Each test starts
 * the app and reaches a screen through main.signIn or Back, types into and taps views found by
 * resource name, and asserts the toast text, the next started activity and the JavaScript that
 * reached the web view. State a test needs beforehand is posted straight to the server API through
 * serverPost, and stored login data is seeded in the app's default SharedPreferences. Random
 * account names and phone numbers make registrations avoid already-taken names.
 */
package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telrevo.cache.data.SpData;
import com.sun.net.httpserver.HttpServer;
import com.telrevo.service.FloatView;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.account.AutoLoginActivity;
import com.telrevo.ui.account.CustomerServiceCenterActivity;
import com.telrevo.ui.account.ForgetPasswordHaveBindPhoneActivity;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.account.NoticeBindPhoneActivity;
import com.telrevo.ui.account.RealNameAuthentication;
import com.telrevo.ui.account.RegisterActivity;
import com.telrevo.ui.account.RegisterAgreementActivity;
import com.telrevo.ui.account.RegisterByPhoneActivity;
import com.telrevo.ui.account.TryPlayActivity;
import com.telrevo.ui.mine.BindPhoneActivity;
import com.telrevo.utils.DateUtil;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Account jobs (PROJECT.md 2-11): sign-in entry, account login, auto-login, registration, phone
 * registration, try play, forgotten password, WeChat login, real-name check and bind-phone reminder,
 * each from the page's pq.signIn (or Back) to appPlugin.loginResult.
 */
public class AccountJobsTest extends AppTestBase {
    /**
     * Unseeded, so each run draws different names and phone numbers.
     */
    private static final Random RANDOM = new Random();

    /** Back before login opens LoginActivity; the server refuses a wrong password, then the right one logs in. */
    @Test
    public void backBeforeLoginOpensLoginAndAccountLoginReachesThePage() {
        startApp();
        // Here the Back key on the main screen opens LoginActivity, not signIn.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LoginActivity login = next(LoginActivity.class);
        login(login, "player01", "wrong123");
        assertEquals("密码错误", toast());
        // After a refused login the screen stays open and no floating ball may appear yet.
        assertFalse(login.isFinishing());
        assertNull(floatBall());
        login(login, "player01", "abc123");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertLoggedIn("player01");
    }

    /** A server answer that is not JSON ends the login with "网络异常" and closes its loading dialog. */
    @Test
    public void anAnswerThatIsNotJsonEndsTheLoginWithANetworkError() throws Exception {
        // Port 0 lets the system choose a free loopback port. The handler answers every path with
        // status 200 and an HTML body, so the request succeeds but the body is not JSON.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Wi-Fi sign-in</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        try {
            // Points the app at the local page server before it starts.
            System.setProperty("kxyx.server", "http://127.0.0.1:" + portal.getAddress().getPort());
            startApp();
            main.signIn("");
            LoginActivity login = next(LoginActivity.class);
            login(login, "player01", "abc123");
            assertEquals("网络异常", toast());
            // The loading dialog is the most recent dialog, and it must be dismissed even though
            // the answer could not be parsed.
            assertFalse("loading closed", ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        } finally {
            // The finally block stops the server, waiting 0 seconds, even when an assertion fails.
            portal.stop(0);
        }
    }

    /** With auto-login saved, pq.signIn opens AutoLoginActivity, which logs in after 1.5 s. */
    @Test
    public void savedAutoLoginSignsInAfterOneAndAHalfSeconds() {
        // The saved password is the MD5 hash, not the plain text.
        prefs().edit().putBoolean("isAuto", true).putString("account", "player01")
                .putString("pass", MD5Util.getMd5("abc123")).commit();
        startApp();
        main.signIn("");
        AutoLoginActivity auto = next(AutoLoginActivity.class);
        assertEquals("player01", text(auto, "tv_user_name"));
        // At 1400 ms the login has not happened; 200 ms more passes the 1.5 s delay. Together they
        // check that the delay is neither skipped nor much longer.
        idleFor(1400);
        assertFalse("waits 1.5 s", auto.isFinishing());
        idleFor(200);
        assertEquals("登录成功", toast());
        assertTrue(auto.isFinishing());
        assertLoggedIn("player01");
    }

    /** "switch account" stops the pending auto-login; a refused auto-login goes back to LoginActivity. */
    @Test
    public void switchAccountAndRefusedAutoLoginGoBackToLogin() {
        // The stored hash is of a different password, so the server refuses the auto-login.
        prefs().edit().putBoolean("isAuto", true).putString("account", "player01")
                .putString("pass", MD5Util.getMd5("stale-password")).commit();
        startApp();
        main.signIn("");
        AutoLoginActivity auto = next(AutoLoginActivity.class);
        tap(auto, "lly_switch_account");
        next(LoginActivity.class);
        // This idles past the 1.5 s delay; a pending login that had not been cancelled would toast
        // by now.
        idleFor(1600);
        assertNull("no auto-login after switching", toast());

        main.signIn("");
        next(AutoLoginActivity.class);
        idleFor(1600);
        assertEquals("密码错误", toast());
        next(LoginActivity.class);
        // No JavaScript was evaluated, so the page never received a login result.
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
    }

    /** Login rule: a saved account pre-fills its stored MD5 hash, and logging in with that hash succeeds. */
    @Test
    public void savedAccountPrefillsItsHashAndLogsInWithIt() {
        String hash = MD5Util.getMd5("abc123");
        prefs().edit().putString("account", "player01").putString("pass", hash).commit();
        startApp();
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        assertEquals("player01", text(login, "edit_account"));
        // The password field shows the stored hash itself, and tapping login straight away
        // succeeds with it.
        assertEquals(hash, text(login, "edit_password"));
        tap(login, "btn_login");
        assertEquals("登录成功", toast());
        assertLoggedIn("player01");
    }

    /** Input checks of account login, registration and phone registration: each refuses before asking the server. */
    @Test
    public void loginAndRegistrationScreensCheckTheirInput() {
        startApp();
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        check(login, "btn_login", "请输入账户", "edit_account", "", "edit_password", "");
        // Only the account is typed; the password keeps the empty text from the previous check.
        // Each case fixes the last failure and breaks the next rule.
        check(login, "btn_login", "请输入密码", "edit_account", "player01");
        // "ab" is shorter than 6 characters. In the next check, "abc" is a 3-character password.
        check(login, "btn_login", "请输入正确的账号", "edit_account", "ab", "edit_password", "abc123");
        check(login, "btn_login", "请输入正确的密码", "edit_account", "player01", "edit_password", "abc");

        tap(login, "btn_register");
        RegisterActivity register = next(RegisterActivity.class);
        check(register, "btn_register", "请输入用户名", "edit_account", "", "edit_password", "");
        check(register, "btn_register", "请输入密码", "edit_account", "newuser1");
        check(register, "btn_register", "请输入正确的用户名", "edit_account", "ab", "edit_password", "abc123");
        check(register, "btn_register", "请输入正确的密码", "edit_account", "newuser1", "edit_password", "a b");
        // With valid fields and the box unticked, the agreement is the only remaining refusal.
        check(register, "btn_register", "请先阅读并同意《用户注册服务协议》", "edit_password", "abc123");

        tap(register, "tv_register_by_phone");
        RegisterByPhoneActivity phone = next(RegisterByPhoneActivity.class);
        check(phone, "btn_send_verification_code", "请输入手机号");
        // The second digit 2 is outside 3-9.
        check(phone, "btn_send_verification_code", "请输入正确的手机号", "et_phone", "12345678901");
        check(phone, "btn_register", "请输入验证码", "et_phone", "13912345678");
        check(phone, "btn_register", "请输入密码", "et_verification_code", "123456");
        check(phone, "btn_register", "请输入正确的密码", "edit_password", "abc");
        check(phone, "btn_register", "请先阅读并同意《用户注册服务协议》", "edit_password", "abc123");
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
    }

    /** Registration refuses a taken name; the agreement shows the server's text and the fields come back. */
    @Test
    public void registrationShowsTheAgreementRestoresTheFieldsAndLogsIn() {
        String name = freshName();
        startApp();
        main.signIn("");
        tap(next(LoginActivity.class), "btn_register");
        RegisterActivity register = next(RegisterActivity.class);
        tap(register, "cb_user_agreement");
        // The agreement box is already ticked, so the taken name is what refuses.
        check(register, "btn_register", "该用户名已被注册", "edit_account", "player01", "edit_password", "pass123");

        type(register, "edit_account", name);
        tap(register, "tv_user_agreement");
        RegisterAgreementActivity agreement = next(RegisterAgreementActivity.class);
        assertTrue(text(agreement, "tv_content").contains("一、总则"));
        tap(agreement, "img_close");
        // Closing the agreement brings back a register screen holding the earlier input.
        register = next(RegisterActivity.class);
        new Instrumentation().callActivityOnDestroy(agreement); // the closed screen goes after the new one shows
        assertSame(register, BaseActivity.currentActivity);
        assertEquals(name, text(register, "edit_account"));
        assertEquals("pass123", text(register, "edit_password"));
        assertTrue(this.<CheckBox>view(register, "cb_user_agreement").isChecked());
        // The password kept across the agreement screen is removed from preferences once it is
        // restored.
        assertFalse("the kept password is gone once restored", prefs().contains("REGISTER_PASSWORD"));

        tap(register, "btn_register");
        assertEquals("注册成功", toast());
        assertLoggedIn(name);
    }

    /** Phone registration sends a code (the button counts down) and registers with it. */
    @Test
    public void phoneRegistrationSendsACodeCountsDownAndLogsIn() {
        String phone = freshPhone();
        startApp();
        main.signIn("");
        tap(next(LoginActivity.class), "btn_register_by_phone");
        RegisterByPhoneActivity register = next(RegisterByPhoneActivity.class);
        type(register, "et_phone", phone);
        tap(register, "btn_send_verification_code");
        assertEquals("验证码已发送", toast());
        Button send = view(register, "btn_send_verification_code");
        // The button reads as digits followed by the seconds character while the countdown runs.
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+秒"));
        assertFalse(send.isClickable());

        // The server hands out the last code it sent to that phone.
        type(register, "et_verification_code", server.lastCode(phone));
        type(register, "edit_password", "pass123");
        tap(register, "cb_user_agreement");
        tap(register, "btn_register");
        assertEquals("注册成功", toast());
        assertLoggedIn(phone);
    }

    /** Try play shows the server's trial account, saves a screenshot, and "enter game" logs in. */
    @Test
    public void tryPlayShowsTheTrialAccountSavesAScreenshotAndEntersTheGame() {
        startApp();
        main.signIn("");
        tap(next(LoginActivity.class), "btn_try_pay");
        TryPlayActivity play = next(TryPlayActivity.class);
        String account = trialAccount(play);
        // One second lets the screenshot be written before the folder is listed.
        idleFor(1000);
        // The screenshot lands in a "kxyx" folder under external storage.
        String[] shots = new File(Environment.getExternalStorageDirectory(), "kxyx").list();
        assertTrue("screenshot saved", shots != null && shots.length > 0);
        tap(play, "btn_enter_game");
        assertEquals("登录成功，试玩账号密码已截图保存到手机相册", toast());
        assertLoggedIn(account);
    }

    /** "bind phone" on the trial screen binds the trial account to a phone and logs in. */
    @Test
    public void tryPlayBindPhoneBindsTheTrialAccountAndLogsIn() throws Exception {
        String phone = freshPhone();
        startApp();
        main.signIn("");
        tap(next(LoginActivity.class), "btn_try_pay");
        TryPlayActivity play = next(TryPlayActivity.class);
        String account = trialAccount(play);
        tap(play, "btn_bind_phone");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, "activity_bind_phone_ace_phone", phone);
        tap(bind, "activity_bind_phone_btn_send_checkcode");
        assertEquals("验证码已发送", toast());
        type(bind, "activity_bind_phone_et_checkcode", server.lastCode(phone));
        tap(bind, "activity_bind_phone_tv_ok");
        assertEquals("绑定成功", toast());
        assertLoggedIn(account);
        // check_bind answers with the bound phone in data.
        assertEquals(phone, serverPost("public", "check_bind", "username", account).getString("data"));
    }

    /** Forgotten password of a bound account: account dialog, code to the bound phone, new password, login with it. */
    @Test
    public void forgottenPasswordIsResetThroughTheBoundPhone() throws Exception {
        String name = freshName();
        String phone = freshPhone();
        // The account is registered and bound on the server with the MD5 of "old123", so the app
        // finds a bound phone.
        serverPost("public", "register", "username", name, "password", MD5Util.getMd5("old123"));
        serverPost("public", "send_code", "mobile", phone, "code_type", "1");
        serverPost("user", "bind_mobile", "username", name, "password", MD5Util.getMd5("old123"),
                "mobile", phone, "captcha", server.lastCode(phone));
        startApp();
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        tap(login, "tv_forget_password");
        confirmAccount(ShadowDialog.getLatestDialog(), name);
        ForgetPasswordHaveBindPhoneActivity forget = next(ForgetPasswordHaveBindPhoneActivity.class);
        assertEquals(phone, text(forget, "tv_binded_phone"));
        tap(forget, "btn_send_verification_code");
        assertEquals("验证码已发送", toast());
        type(forget, "edit_verification_code", server.lastCode(phone));
        // The mismatch check comes before the reset. The next check retypes only the confirm field
        // to match.
        check(forget, "btn_confirm", "两次输入的密码不一致", "edit_new_password", "new456", "edit_confirm_password", "new457");
        check(forget, "btn_confirm", "密码重置成功", "edit_confirm_password", "new456");

        login = next(LoginActivity.class);
        // After the reset the old password is refused.
        login(login, name, "old123");
        assertEquals("密码错误", toast());
        login(login, name, "new456");
        assertLoggedIn(name);
    }

    /** An unknown account is refused; an account without a phone goes to customer service. */
    @Test
    public void forgottenPasswordOfAnUnboundAccountGoesToCustomerService() throws Exception {
        String name = freshName();
        serverPost("public", "register", "username", name, "password", MD5Util.getMd5("pass123"));
        startApp();
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        tap(login, "tv_forget_password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same dialog is used again, so an unknown account must leave it open.
        confirmAccount(dialog, "nobody_here");
        assertEquals("用户不存在", toast());
        confirmAccount(dialog, name);
        CustomerServiceCenterActivity service = next(CustomerServiceCenterActivity.class);
        assertEquals("400-800-1234", text(service, "tv_customer_service_phone"));
        assertEquals("800012345", text(service, "tv_customer_service_tencent"));
    }

    /** WeChat login asks to install WeChat; once installed it logs in through the server. */
    @Test
    public void wechatLoginNeedsWechatThenLogsInThroughTheServer() {
        startApp();
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        tap(login, "ll_wechat_login");
        assertEquals("您没有安装微信，请先安装！", toast());
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());

        // Registers a package with Robolectric's package manager so the install check sees the app
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app().getPackageManager()).installPackage(wechat);
        tap(login, "ll_wechat_login");
        assertEquals("登录成功", toast());
        assertLoggedIn("wx");
    }

    /** A second-day login without an id card (check on) opens the real-name screen, which checks input and authenticates. */
    @Test
    public void secondDayLoginWithoutIdCardAsksForRealName() throws Exception {
        String name = freshName();
        serverPost("public", "register", "username", name, "password", MD5Util.getMd5("pass123"));
        // A stored first-login date before today makes this a second-day login.
        prefs().edit().putString("DATA", "2000-01-01").commit();
        startApp();
        main.signIn("");
        login(next(LoginActivity.class), name, "pass123");
        assertLoggedIn(name);
        RealNameAuthentication realName = next(RealNameAuthentication.class);
        check(realName, "btn_authentication", "请输入姓名");
        check(realName, "btn_authentication", "请输入身份证号码", "et_name", "张三");
        // 14 digits fail; 18 characters pass.
        check(realName, "btn_authentication", "请输入正确的身份证号码", "et_id_card", "11010119900307");
        check(realName, "btn_authentication", "认证成功", "et_id_card", "110101199003077777");
        assertTrue(realName.isFinishing());
        nextFromTimer(NoticeBindPhoneActivity.class); // then the bind-phone reminder (no phone)
    }

    /** A second-day login with an id card but no phone starts the reminder timer, which opens the bind-phone notice. */
    @Test
    public void secondDayLoginWithoutPhoneRemindsToBindOne() throws Exception {
        String name = freshName();
        String hash = MD5Util.getMd5("pass123");
        serverPost("public", "register", "username", name, "password", hash);
        // The account already has a real name on the server, so only the bind-phone reminder
        // follows.
        serverPost("public", "real_name_authentication", "username", name, "password", hash,
                "real_name", "张三", "identity_no", "110101199003077777");
        prefs().edit().putString("DATA", "2000-01-01").commit();
        startApp();
        main.signIn("");
        login(next(LoginActivity.class), name, "pass123");
        assertLoggedIn(name);
        NoticeBindPhoneActivity notice = nextFromTimer(NoticeBindPhoneActivity.class);
        assertEquals("为了保障账户安全\n建议您绑定手机", text(notice, "dialog_tv_message"));
        tap(notice, "dialog_btn_ok");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // The notice passes this extra so the bind screen knows where it came from.
        assertEquals("BIND_PHONE", bind.getIntent().getStringExtra("NOTICE_BIND_PHONE"));
    }

    /** Second-day rule (SpData): only a stored first-login date other than today counts; the first date is kept. */
    @Test
    public void secondDayLoginMeansAStoredFirstDateOtherThanToday() {
        // SpData reads through SharedPreferencesUtil, which needs the context first.
        SharedPreferencesUtil.initContext(app());
        assertFalse("first login ever", SpData.isSecondDayLogin());
        // Stores today as year-month-day under DATA, since nothing was saved yet.
        SpData.saveLoginTime();
        assertEquals(DateUtil.formatDateByYearMonthDay(System.currentTimeMillis()), prefs().getString("DATA", ""));
        assertFalse("same day", SpData.isSecondDayLogin());
        prefs().edit().putString("DATA", "2000-01-01").commit();
        assertTrue(SpData.isSecondDayLogin());
        // An existing date is kept, so the first-login date does not move.
        SpData.saveLoginTime();
        assertEquals("2000-01-01", prefs().getString("DATA", ""));
    }

    // --- helpers ---

    private SharedPreferences prefs() {
        // This is the default preferences file name, with mode 0 (MODE_PRIVATE).
        return app().getSharedPreferences(app().getPackageName() + "_preferences", 0);
    }

    private void idleFor(long millis) {
        // Moves the paused main looper's clock forward, running the tasks that become due, then
        // lets the screen settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private void login(LoginActivity login, String account, String password) {
        type(login, "edit_account", account);
        type(login, "edit_password", password);
        tap(login, "btn_login");
    }

    /** Types the id/text pairs, taps the button and expects the toast. */
    private void check(Activity activity, String button, String expected, String... fields) {
        // Fields come as id, text pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            type(activity, fields[i], fields[i + 1]);
        }
        tap(activity, button);
        assertEquals(expected, toast());
    }

    /** The forgot-password dialog: types the account and confirms. */
    private void confirmAccount(Dialog dialog, String account) {
        ((EditText) dialog.findViewById(ResourcesHelper.getId(app(), "edit_recharge_amount"))).setText(account);
        // If a resource name were missing, getId would give 0 and the view lookup would come back
        // null.
        tap(dialog.findViewById(ResourcesHelper.getId(app(), "btn_confirm")));
    }

    private String trialAccount(TryPlayActivity play) {
        // The text must consist of exactly "sw" plus 8 digits for the account, a newline, then 8
        // non-space characters for the password.
        Matcher m = Pattern.compile("账号：(sw\\d{8})\n密码：\\S{8}").matcher(text(play, "tv_account"));
        assertTrue(text(play, "tv_account"), m.matches());
        return m.group(1);
    }

    /** Waits for the reminder timer's thread to start the next activity, then opens it. */
    private <T extends Activity> T nextFromTimer(Class<T> type) {
        // The timer runs on its own thread, so idling the main looper cannot advance it; this
        // polls until the start is queued.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        return next(type);
    }

    private FloatView floatBall() {
        // Returns the first FloatView among the views the shadow window manager has added, or null
        // if there is none.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v instanceof FloatView) {
                return (FloatView) v;
            }
        }
        return null;
    }

    /** The page got appPlugin.loginResult with uid "cj655" + user name, and the floating ball shows. */
    private void assertLoggedIn(String username) {
        String js = lastJs();
        // The JavaScript itself is the failure message, so a wrong result shows what was sent.
        assertTrue(js, js != null && js.startsWith("appPlugin.loginResult(") && js.contains("cj655" + username));
        FloatView ball = floatBall();
        assertNotNull("floating ball shown", ball);
        // The static logo view is set once the ball is shown.
        assertNotNull(FloatView.mIvLogo);
    }

    private static String freshName() {
        // The suffix ranges from 100000000 to 999999999, always 9 digits, so a name is 13
        // characters and fits the 6-20 rule.
        return "acct" + (100000000 + RANDOM.nextInt(900000000));
    }

    private static String freshPhone() {
        // 10000000 plus a value below 90000000 gives 8 digits, so the number has 11 digits
        // starting with 139.
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** Prepares server state directly (accounts another device made), as the SDK posts it. */
    private static JSONObject serverPost(String m, String a, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Only values are URL-encoded; the keys are fixed ASCII names.
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api.php?m=" + m + "&a=" + a).openConnection();
        // Enabling output turns the request into a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Any answer whose flag is not "success" fails the test, with the whole answer as the
            // message.
            assertEquals(answer.toString(), "success", answer.optString("flag"));
            return answer;
        }
    }
}
