/*
 * Exercises the screens behind the floating ball's menu and MainActivity's page bridge as a
 * signed-in player. fromMenu opens a screen from the ball's menu, and tap and type drive it.
 * Results are read through toast(), text(), list row counts, the clipboard and the latest alert
 * dialog. They are checked against the server's data for the seeded account player01 or for a
 * fresh account made by newAccount(). Some tests call serverPost to read the server's state
 * directly and compare it with what a screen shows. The server is static and shared, so orders and
 * bindings made by one test stay visible to later tests in the same run.
 */
package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.adapter.RechargeRecordAdaper;
import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.service.FloatView;
import com.telrevo.ui.account.CustomerServiceCenterActivity;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.gift.MyGiftBagActivity;
import com.telrevo.ui.mine.BindPhoneActivity;
import com.telrevo.ui.mine.BindPhoneSuccessActivity;
import com.telrevo.ui.mine.MessageDetailActivity;
import com.telrevo.ui.mine.MessageListActivity;
import com.telrevo.ui.mine.ModifyPwdActivity;
import com.telrevo.ui.mine.RechargeRecordActivity;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.ui.notice.NoticeActivity;
import com.telrevo.ui.pay.GameRechargeActivity;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.widget.HorizontalListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Player services reached from the floating ball's menu and the page bridge. */
public class PlayerServicesTest extends PlayerTestBase {

    /**
     * Each call opens the ball's menu entry again and returns a new UserCenterActivity. Tapping an
     * entry finishes the center, so a finished one cannot be reused.
     */
    private UserCenterActivity userCenter() {
        return fromMenu("float_rl_mine", UserCenterActivity.class);
    }

    private static String clipboard(Activity activity) {
        // Reads the text of the first item of the primary clip, which is where the copy buttons
        // put the card number.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The copy dialog's message, then its OK button tapped. */
    private String confirmCopyDialog() {
        // Takes the latest alert dialog Robolectric recorded, so this must run right after the
        // action that shows the copy dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(id("dialog_tv_message"))).getText().toString();
        // The tap waits and settles the looper, so the dialog has been dismissed before isShowing
        // is checked.
        tap(dialog.findViewById(id("dialog_btn_ok")));
        assertFalse(dialog.isShowing());
        return message;
    }

    /** The user center shows the account and opens each of its screens. */
    @Test
    public void userCenterShowsTheAccountAndOpensEachSubScreen() throws Exception {
        startApp();
        signInAs("player01", PASSWORD);
        // Reads the same account's info straight from the server, so the coin balance and unread
        // count are compared with live values instead of fixed numbers.
        JSONObject info = new JSONObject(serverPost("m=public&a=getUserInfo",
                "username=player01&password=" + MD5Util.getMd5(PASSWORD))).getJSONObject("data");
        UserCenterActivity center = userCenter();
        assertEquals("玩家01", text(center, "activity_user_tv_user_name"));
        assertEquals("50", text(center, "activity_user_tv_vouchers_value"));
        assertEquals(info.getString("coin"), text(center, "activity_user_tv_platform_value"));
        assertEquals("no phone bound", "", text(center, "activity_user_tv_phone"));
        // The red dot is hidden only when the server reports "0" for the account's messages.
        assertEquals(info.getString("message").equals("0") ? View.INVISIBLE : View.VISIBLE,
                view(center, "activity_user_iv_red_point").getVisibility());

        String[] entries = {"activity_user_iv_message", "rl_recharge_record", "activity_user_rl_bind",
                "activity_user_rl_pwd", "ll_recharge"};
        Class<?>[] screens = {MessageListActivity.class, RechargeRecordActivity.class, BindPhoneActivity.class,
                ModifyPwdActivity.class, GameRechargeActivity.class};
        // entries[i] and screens[i] are paired by index. Each tap must finish the center and start
        // its screen, so the center is reopened before every entry after the first.
        for (int i = 0; i < entries.length; i++) {
            if (i > 0) {
                center = userCenter();
            }
            tap(center, entries[i]);
            assertTrue(center.isFinishing());
            next(screens[i].asSubclass(Activity.class));
        }
    }

    /** Messages in pages of 10, the end of the list, refresh, and a detail that marks the message read. */
    @Test
    public void messagesPageRefreshAndOpenAsRead() {
        startApp();
        signInAs(newAccount(), PASSWORD);
        tap(userCenter(), "activity_user_iv_message");
        MessageListActivity messages = next(MessageListActivity.class);
        ListView list = view(messages, "activity_message_lv");
        // The first page shows 10 rows. The fresh account has 12 messages, so scrolling to the
        // bottom appends the remaining 2.
        assertEquals(10, rows(list));
        scrollToBottom(list);
        assertEquals("the second page is appended", 12, rows(list));
        // The reset makes sure the end-of-data toast read next comes from this second scroll to
        // the bottom.
        ShadowToast.reset();
        scrollToBottom(list);
        assertEquals("数据已加载完", toast());
        assertEquals(12, rows(list));
        pullToRefresh(list);
        // A refresh drops the appended page and shows page 1 again, so 10 rows rather than 12 or
        // 22.
        assertEquals("a refresh reloads page 1 alone", 10, rows(list));

        tap(list.getChildAt(0));
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("欢迎来到游戏", text(detail, "tv_title"));
        assertEquals("欢迎加入，祝您游戏愉快！", text(detail, "activity_message_detail_tv_content"));
        tap(detail, "btn_title_left");
        list = view(next(MessageListActivity.class), "activity_message_lv");
        // Opening row 0 marked that message read on the server, and the list reopened after going
        // back reflects it. Row 1 was never opened, so it is still unread.
        assertEquals("read", View.INVISIBLE, list.getChildAt(0).findViewById(id("item_message_iv_unread")).getVisibility());
        assertEquals("unread", View.VISIBLE, list.getChildAt(1).findViewById(id("item_message_iv_unread")).getVisibility());
    }

    /** player01's paid orders, a second page on scrolling, refresh without doubling. */
    @Test
    public void rechargeRecordsPageAndRefresh() {
        startApp();
        signInAs("player01", PASSWORD);
        tap(userCenter(), "rl_recharge_record");
        RechargeRecordActivity records = next(RechargeRecordActivity.class);
        ListView list = view(records, "activity_recharge_record_lv");
        assertEquals(10, rows(list));
        // The amount column is a number with two decimals followed by the yuan unit, for example
        // "6.00元".
        assertTrue(((TextView) list.getChildAt(0).findViewById(id("item_recharge_record_tv_money"))).getText()
                .toString().matches("\\d+\\.\\d\\d元"));
        scrollToBottom(list);
        int all = rows(list);
        // The count is a range because the shared server also keeps orders that other tests paid
        // as player01. The upper bound of 20 is two pages of 10.
        assertTrue("12 seeded paid orders, at most two pages: " + all, all >= 12 && all <= 20);
        Set<String> orders = new HashSet<>();
        // The list's adapter is wrapped in a HeaderViewListAdapter, which holds its header and
        // footer views, so it is unwrapped to reach the order records.
        RechargeRecordAdaper adapter = (RechargeRecordAdaper) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (RechargeRecordBean.DataBean order : adapter.getmData()) {
            orders.add(order.getOrder_sn());
        }
        // A set of order numbers the same size as the row count shows that the second page
        // repeated no order from the first.
        assertEquals("no order twice", all, orders.size());
        pullToRefresh(list);
        assertEquals(10, rows(list));
    }

    /** Code with countdown, bind, the gift-card screen and its copy; the center then shows the phone. */
    @Test
    public void bindPhoneGivesAGiftCardToCopy() {
        startApp();
        signInAs(newAccount(), PASSWORD);
        tap(userCenter(), "activity_user_rl_bind");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // Builds an 11-digit number from "139" and 8 zero-padded digits of nanoTime modulo
        // 100000000. A remainder of 42 gives 13900000042, so each run is likely to bind a number
        // not yet used.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        type(bind, "activity_bind_phone_ace_phone", phone);
        tap(bind, "activity_bind_phone_btn_send_checkcode");
        assertEquals("验证码已发送", toast());
        TextView send = view(bind, "activity_bind_phone_btn_send_checkcode");
        // The countdown starts at 60 and may already have ticked once by the time the text is
        // read, so both 60 and 59 seconds are accepted.
        assertTrue(send.getText().toString().matches("(60|59)秒"));
        assertFalse(send.isClickable());
        // Advancing the main looper's clock by 61 seconds runs the whole countdown without real
        // waiting, after which the button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        // The verification code is read from the server, which records the last code sent to each
        // phone number.
        type(bind, "activity_bind_phone_et_checkcode", server.lastCode(phone));
        tap(bind, "activity_bind_phone_tv_ok");
        BindPhoneSuccessActivity success = next(BindPhoneSuccessActivity.class);
        String card = text(success, "tv_gift_card_no");
        // The gift card number is "BD" followed by 10 word characters; the message on failure
        // shows the actual card.
        assertTrue(card, card.matches("BD\\w{10}"));
        tap(success, "tv_copy");
        assertEquals(card, clipboard(success));
        assertEquals("已复制到粘贴板", toast());
        assertEquals("复制成功，请到游戏中领取", confirmCopyDialog());

        // A newly opened user center shows the bound number inside parentheses after its label.
        assertEquals("(已绑定手机" + phone + ")", text(userCenter(), "activity_user_tv_phone"));
    }

    /** Bind phone: input checks and the server's refusals keep the screen open. */
    @Test
    public void bindPhoneRefusesBadInput() {
        startApp();
        signInAs(newAccount(), PASSWORD);
        tap(userCenter(), "activity_user_rl_bind");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        tap(bind, "activity_bind_phone_tv_ok");
        assertEquals("请输入手机号", toast());
        type(bind, "activity_bind_phone_ace_phone", "12345");
        tap(bind, "activity_bind_phone_btn_send_checkcode");
        assertEquals("请输入正确的手机号", toast());
        // This is a valid-format number that no code was sent to, so the code 000000 typed next is
        // refused as wrong.
        type(bind, "activity_bind_phone_ace_phone", String.format("138%08d", System.nanoTime() % 100000000L));
        tap(bind, "activity_bind_phone_tv_ok");
        assertEquals("请输入验证码", toast());
        type(bind, "activity_bind_phone_et_checkcode", "000000");
        tap(bind, "activity_bind_phone_tv_ok");
        assertEquals("no code sent to it", "验证码错误", toast());
        type(bind, "activity_bind_phone_ace_phone", "13800138000");
        tap(bind, "activity_bind_phone_tv_ok");
        assertEquals("player02's phone", "该手机号已被绑定", toast());
        // Every refusal above leaves the bind screen open for another try.
        assertFalse(bind.isFinishing());
    }

    /** The new password works at the next login, the old one no longer does. */
    @Test
    public void modifiedPasswordIsTheOneThatLogsIn() {
        String account = newAccount();
        startApp();
        signInAs(account, PASSWORD);
        tap(userCenter(), "activity_user_rl_pwd");
        ModifyPwdActivity modify = next(ModifyPwdActivity.class);
        type(modify, "activity_change_pwd_et_old", PASSWORD);
        type(modify, "activity_change_pwd_et_new", "xyz789");
        type(modify, "activity_change_pwd_et_check", "xyz789");
        tap(modify, "activity_change_pwd_btn_ok");
        assertEquals("密码修改成功", toast());
        assertTrue(modify.isFinishing());
        next(UserCenterActivity.class);

        // signInAs still uses the old password and returns the LoginActivity, which stays open
        // after the refusal.
        LoginActivity login = signInAs(account, PASSWORD);
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        // The same login screen is tried again with the new password, and this time it succeeds
        // and closes.
        type(login, "edit_password", "xyz789");
        tap(login, "btn_login");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
    }

    /** Modify password: empty and short fields, a wrong old password and a mismatch are refused. */
    @Test
    public void modifyPasswordChecksItsInput() {
        startApp();
        signInAs(newAccount(), PASSWORD);
        tap(userCenter(), "activity_user_rl_pwd");
        ModifyPwdActivity modify = next(ModifyPwdActivity.class);
        // Each row holds old, new and confirm passwords plus the expected toast. Each row breaks
        // one rule and satisfies the rest, so each toast pins down one check.
        String[][] cases = {
                {"", "xyz789", "xyz789", "请输入原密码"},
                {PASSWORD, "", "xyz789", "请输入新密码"},
                {PASSWORD, "xyz789", "", "请输入确认密码"},
                {PASSWORD, "xyz", "xyz", "密码长度不足6位或存在非法字符"},
                {"wrong99", "xyz789", "xyz789", "原密码错误"},
                {PASSWORD, "xyz789", "xyz788", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(modify, "activity_change_pwd_et_old", c[0]);
            type(modify, "activity_change_pwd_et_new", c[1]);
            type(modify, "activity_change_pwd_et_check", c[2]);
            tap(modify, "activity_change_pwd_btn_ok");
            assertEquals(c[3], toast());
        }
        // After every refused attempt the modify screen is still open.
        assertFalse(modify.isFinishing());
    }

    /** The notices of the ball's menu, each shown as HTML. */
    @Test
    public void noticesListAndShowTheirHtml() {
        startApp();
        signInAs("player01", PASSWORD);
        NoticeActivity notices = fromMenu("float_rl_recharge", NoticeActivity.class);
        HorizontalListView list = view(notices, "lv_notice");
        // The server returns three notices, and child 1 is the second one in the list.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("维护公告", ((TextView) list.getChildAt(1).findViewById(id("item_notice_tv_title"))).getText().toString());
        WebView web = view(notices, "web_view");
        // Opening the screen loads the first notice's HTML into the web view with
        // loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>开服公告</h3>"));
        // Clicking row 1 loads that notice's HTML into the same web view; settle lets the load run
        // before it is read.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        assertEquals("<h3>维护公告</h3><p>5月9日 06:00-08:00 停服维护，维护后发放补偿。</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** Claiming a gift bag copies its card once; a second claim is refused; refresh keeps 3 rows. */
    @Test
    public void giftBagClaimCopiesTheCardOnce() {
        startApp();
        signInAs(newAccount(), PASSWORD);
        MyGiftBagActivity bags = fromMenu("float_rl_giftbag", MyGiftBagActivity.class);
        ListView list = view(bags, "activity_my_gift_bag_lv");
        assertEquals(3, rows(list));
        View row = list.getChildAt(0);
        // The row shows the card number behind a label prefix, while the clipboard receives only
        // the bare number.
        String shown = ((TextView) row.findViewById(id("item_gift_bag_tv_card_no"))).getText().toString();
        tap(row.findViewById(id("item_gift_bag_btn_get")));
        assertEquals(shown, "卡号：" + clipboard(bags));
        assertEquals("复制成功，请到游戏中领取", confirmCopyDialog());
        // A second claim on the same row copies nothing and shows the already-claimed toast.
        tap(row.findViewById(id("item_gift_bag_btn_get")));
        assertEquals("已领取", toast());
        pullToRefresh(list);
        // A refresh reloads the list from the start, so it still shows 3 rows rather than 6.
        assertEquals(3, rows(list));
    }

    /** Customer service shows the contacts, dials the phone and opens a QQ chat. */
    @Test
    public void customerServiceDialsAndOpensQq() {
        startApp();
        signInAs("player01", PASSWORD);
        CustomerServiceCenterActivity service = fromMenu("float_rl_custom_serve", CustomerServiceCenterActivity.class);
        assertEquals("400-800-1234", text(service, "tv_customer_service_phone"));
        assertEquals("800012345", text(service, "tv_customer_service_tencent"));
        tap(service, "lly_phone");
        Intent dial = shadowOf(app()).getNextStartedActivity(); // the latest start
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        tap(service, "lly_tencent");
        // The lly_tencent row opens a chat URI built from the contact number shown on the screen.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /** Logout from the user center reloads the page, hides the ball and turns auto-login off. */
    @Test
    public void logoutReloadsThePageHidesTheBallAndEndsAutoLogin() {
        startApp();
        // An empty signIn argument opens LoginActivity for the player to type an account.
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        type(login, "edit_account", "player01");
        type(login, "edit_password", PASSWORD);
        // Tapping the checkbox turns auto-login on, and the assertion checks that the login stored
        // it.
        tap(login, "cb_auto_login");
        tap(login, "btn_login");
        assertTrue((Boolean) SharedPreferencesUtil.get("isAuto", false));
        FloatView shown = ball();
        // The reload count is taken before logout, so the test can show that the exit adds exactly
        // one reload.
        int reloads = shadowOf(webView()).getReloadInvocations();

        tap(userCenter(), "activity_user_tv_exit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Logout takes effect only after btn_sure is tapped in the confirm dialog.
        tap(dialog.findViewById(id("btn_sure")));
        assertEquals("the page is reloaded", reloads + 1, shadowOf(webView()).getReloadInvocations());
        assertFalse("ball hidden", shown.isAttachedToWindow());
        assertFalse((Boolean) SharedPreferencesUtil.get("isAuto", true));
        // Because auto-login was turned off, signing in after logout opens the login screen again
        // instead of logging in by itself.
        main.signIn("");
        next(LoginActivity.class);
    }

    /** The page's showTip and showLog, and changeStatus into the page. */
    @Test
    public void pageBridgeShowsTipsLogsAndPausesThePage() {
        startApp();
        main.showTip("活动开始");
        assertEquals("活动开始", toast());
        main.showLog("关卡3通关");
        boolean logged = false;
        // Robolectric's ShadowLog collects log output. The tag must match "log>>> " exactly,
        // including its trailing space.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("log>>> ")) {
            logged |= item.msg.equals("关卡3通关");
        }
        assertTrue(logged);
        // changeStatus passes the status to the page as a quoted string argument of
        // appPlugin.pause.
        main.changeStatus(2);
        assertEquals("appPlugin.pause('2')", lastJs());
    }
}
