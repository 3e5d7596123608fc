/*
 * Drives the pay flow as the page would. order() builds the order JSON, main.toPay receives it,
 * and next() opens the PayActivity it starts. Each test then taps a pay button and checks the
 * toast, whether the screen finishes, and the last JavaScript run in the page. Refused orders are
 * checked before any PayActivity opens. A result arrives in one of three ways: directly after the
 * tap, through an activity result, or when the screen is paused and resumed after the server has
 * marked the order paid. The user center's recharge screen is driven the same way.
 */
package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telrevo.constant.MyConstants;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.ui.pay.GameRechargeActivity;
import com.telrevo.ui.pay.PayActivity;
import com.telrevo.ui.pay.UnionPayActivity;
import com.telrevo.ui.pay.WechatPayActivity;
import com.telrevo.utils.MD5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's pq.toPay through KxyxSDK's checks into PayActivity and each of its
 * pay ways; recharge from the user center.
 */
public class PayJobsTest extends PlayerTestBase {
    /**
     * This is the exact script the page receives after a successful payment: the result JSON
     * {"code":1,"msg":""} quoted as a JavaScript string literal and passed to appPlugin.payResult.
     * Tests compare lastJs() to it character for character, so any change in quoting or spacing
     * fails them.
     */
    private static final String PAID_JS = "appPlugin.payResult(" + JSONObject.quote("{\"code\":1,\"msg\":\"\"}") + ")";

    /** The order as the page's pay() sends it. */
    private static JSONObject order(String amount) throws Exception {
        // game_order_sn takes System.nanoTime(), so each call produces a new order number while
        // every other field stays fixed. A test then blanks a single field with put() to reach one
        // check.
        return new JSONObject().put("amount", amount).put("goods", "60钻石").put("goods_desc", "60钻石")
                .put("game_order_sn", "G" + System.nanoTime()).put("game_api_url", "https://game.example/notify")
                .put("game_server_id", "1").put("game_zone", "一区").put("role_id", "cj655player01")
                .put("role_name", "玩家").put("ext", "h5");
    }

    /**
     * Calls the bridge method directly instead of through page JavaScript, then requires that
     * PayActivity was started; next() fails the test if it was not.
     */
    private PayActivity toPay(JSONObject order) {
        main.toPay(order.toString());
        return next(PayActivity.class);
    }

    /** The user comes back to the screen (from the browser or the WeChat pay screen). */
    private static void comeBackTo(Activity activity) {
        // To the activity, a pause followed by a resume looks like the user returning from another
        // screen. The tests expect the payment-state check and its toast after this pair of calls.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
    }

    private static String orderSn(String payUrl) {
        // Returns everything after the first "order_sn=" marker, which is 9 characters long. For
        // example, "/h5pay?order_sn=AB12" gives "AB12".
        return payUrl.substring(payUrl.indexOf("order_sn=") + 9);
    }

    /** KxyxSDK's checks: login first, then the amount and each required field, each with its toast. */
    @Test
    public void payChecksRefuseBadOrdersBeforeThePayScreen() throws Exception {
        startApp();
        // No login has happened yet, so even a valid 6-yuan order is refused with the login
        // prompt.
        main.toPay(order("6").toString());
        assertEquals("请先登录", toast());
        signInAs("player01", PASSWORD);
        // Each row holds a field, a bad value and the expected toast. The amount is tried both as
        // "0" and as empty; every other required field is tried only as empty.
        String[][] cases = {{"amount", "0", "请重新检查充值金额"}, {"amount", "", "请重新检查充值金额"},
                {"game_order_sn", "", "请输入游戏支付订单号"}, {"game_api_url", "", "请输入支付结果异步通知url"},
                {"game_server_id", "", "请输入区服id"}, {"game_zone", "", "请输入区服名称"},
                {"role_id", "", "请输入角色id"}, {"role_name", "", "请输入角色名"}, {"ext", "", "请输入扩展参数"}};
        for (String[] c : cases) {
            // Without this reset, a case that showed no toast would still pass, because toast()
            // would return the previous case's toast.
            ShadowToast.reset();
            main.toPay(order("6").put(c[0], c[1]).toString());
            assertEquals(c[0] + "=" + c[1], c[2], toast());
        }
        // Drains every remaining started intent and requires that none targets PayActivity, so
        // none of the refused orders reached the pay screen.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(PayActivity.class.getName()));
        }
    }

    /**
     * Alipay (stand-in unpaid: the handler's check says 待付款), WeChat app (the order's app id
     * registered), UnionPay (result back to the check: 待付款), WeChat H5 paid in the browser: back
     * in the game the check says 支付成功 and the screen closes.
     */
    @Test
    public void alipayWechatAndUnionPayCreateOrdersAndCheckTheirState() throws Exception {
        startApp();
        signInAs("player01", PASSWORD);
        PayActivity pay = toPay(order("1"));
        assertEquals("商品：60钻石", text(pay, "tv_pay_goods"));
        // An order amount of "1" is shown as a whole number followed by the yuan unit.
        assertEquals("金额：1 元", text(pay, "tv_pay_amount"));
        assertTrue(text(pay, "tv_pay_balance").startsWith("平台币余额："));

        tap(pay, "btn_pay_alipay");
        // The state check after the btn_pay_alipay tap answers later, so the test polls until the
        // pending-payment toast appears.
        idleUntil(() -> "待付款".equals(toast()));

        // Clearing the id first shows that the tap itself set it from the order's pay data.
        MyConstants.WECHAT_APP_ID = "";
        tap(pay, "btn_pay_native_wechat");
        assertEquals("wx5d1c0a7e3b9f2468", MyConstants.WECHAT_APP_ID);

        tap(pay, "btn_pay_union");
        // The btn_pay_union screen is started for a result. The test builds that activity from the
        // captured intent and later hands its result back to PayActivity with receiveResult.
        ShadowActivity.IntentForResult forResult = shadowOf(pay).getNextStartedActivityForResult();
        UnionPayActivity union = Robolectric.buildActivity(UnionPayActivity.class, forResult.intent).setup().get();
        WebView web = view(union, "web_union");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/h5pay?order_sn="));
        // Simulates the page navigating to the server's /h5pay/ result address, which the web
        // client handles by finishing the screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/h5pay/xmrk.abc456");
        assertTrue(union.isFinishing());
        shadowOf(pay).receiveResult(forResult.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        assertEquals("待付款", toast());
        // A pending result leaves PayActivity open so the player can choose another way to pay.
        assertFalse(pay.isFinishing());

        tap(pay, "btn_pay_wechat");
        WechatPayActivity wechat = next(WechatPayActivity.class);
        String url = wechat.getIntent().getStringExtra("WECHAT_PAY_URL");
        // Besides WechatPayActivity, the tap starts a view intent carrying the same pay URL, and
        // it is the next started activity.
        assertEquals(url, shadowOf(app()).getNextStartedActivity().getDataString());
        // The order is marked paid on the server before the user returns, so the check run on
        // resume finds it paid.
        server.markPaid(orderSn(url));
        web = view(wechat, "wv_wechat_pay");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/h5pay/xmrk.abc456");
        assertTrue(wechat.isFinishing());
        comeBackTo(pay);
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
    }

    /** Platform coins: the server takes the amount, the screen closes and the page gets payResult. */
    @Test
    public void platformCoinPayReachesThePageAndLowersTheBalance() throws Exception {
        startApp();
        signInAs("player01", PASSWORD);
        PayActivity pay = toPay(order("1"));
        int coins = Integer.parseInt(text(pay, "tv_pay_balance").replaceAll("^平台币余额：(\\d+)　.*$", "$1"));
        tap(pay, "btn_pay_platform");
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals(PAID_JS, lastJs());
        // Opening a new PayActivity reads the balance again, and it must be exactly one coin lower
        // after the 1-yuan order.
        assertTrue(text(toPay(order("1")), "tv_pay_balance").startsWith("平台币余额：" + (coins - 1) + "　"));
    }

    /** A fresh account has no coins: the server's refusal shows, the screen stays, the page hears nothing. */
    @Test
    public void platformCoinPayWithoutCoinsShowsTheServersRefusal() throws Exception {
        startApp();
        signInAs(newAccount(), PASSWORD);
        // The page's last script before paying is saved so the test can show that a refused
        // payment adds no payResult call.
        String js = lastJs();
        PayActivity pay = toPay(order("1"));
        assertEquals("平台币余额：0　返利币：0", text(pay, "tv_pay_balance"));
        tap(pay, "btn_pay_platform");
        assertEquals("平台币余额不足", toast());
        assertFalse(pay.isFinishing());
        assertEquals(js, lastJs());
    }

    /**
     * Coupons from the server; one that leaves money to pay (rounded up to whole yuan) is refused by the
     * screen and by the server, one that covers the order pays it.
     */
    @Test
    public void cashCouponCoveringTheAmountPaysTheOrder() throws Exception {
        startApp();
        signInAs("player01", PASSWORD);
        PayActivity pay = toPay(order("30"));
        LinearLayout coupons = view(pay, "ll_pay_coupons");
        // For a 30-yuan order the server offers two coupons.
        assertEquals(2, coupons.getChildCount());
        tap(pay, "btn_pay_coupon");
        assertEquals("请先选择优惠券", toast());
        // Child 1 is the coupon that takes 5 off a purchase of 30, so 25 yuan is left to pay.
        tap(coupons.getChildAt(1));
        assertEquals("已选：满30减5（抵扣 5 元，实付 25 元）", text(pay, "tv_pay_coupon"));
        tap(pay, "btn_pay_close");
        assertTrue(pay.isFinishing());

        // A 6-yuan coupon on a 6.5-yuan order leaves 0.5, which the screen shows rounded up to 1
        // yuan. The screen refuses the coupon payment, and the direct server call below is refused
        // with its own message.
        pay = toPay(order("6.5"));
        tap(this.<LinearLayout>view(pay, "ll_pay_coupons").getChildAt(0));
        assertEquals("已选：6元代金券（抵扣 6 元，实付 1 元）", text(pay, "tv_pay_coupon"));
        tap(pay, "btn_pay_coupon");
        assertEquals("该优惠券不能全额抵扣，请选择其他支付方式", toast());
        assertTrue(serverPost("m=pay&a=doConvertLQ", "username=player01&password=" + MD5Util.getMd5(PASSWORD)
                + "&discount_id=101&total_fee=6.5").contains("优惠券不足以抵扣订单金额"));
        tap(pay, "btn_pay_close");

        pay = toPay(order("6"));
        coupons = view(pay, "ll_pay_coupons");
        // At exactly 6 yuan a single coupon is listed. It covers the full amount, so the coupon
        // payment succeeds and the page receives payResult.
        assertEquals(1, coupons.getChildCount());
        tap(coupons.getChildAt(0));
        tap(pay, "btn_pay_coupon");
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals(PAID_JS, lastJs());
    }

    /** Ball menu, user center, recharge: the amount check, then orders by the short overloads. */
    @Test
    public void userCenterRechargeChecksTheAmountAndCreatesOrders() {
        startApp();
        signInAs("player01", PASSWORD);
        tap(fromMenu("float_rl_mine", UserCenterActivity.class), "ll_recharge");
        GameRechargeActivity recharge = next(GameRechargeActivity.class);
        // Empty, zero and non-numeric amounts each give the same toast and create no order.
        for (String amount : new String[]{"", "0", "abc"}) {
            type(recharge, "et_recharge_amount", amount);
            tap(recharge, "btn_recharge_alipay");
            assertEquals("请输入正确的充值金额", toast());
        }
        type(recharge, "et_recharge_amount", "1");
        tap(recharge, "btn_recharge_alipay");
        idleUntil(() -> "待付款".equals(toast()));
        tap(recharge, "btn_recharge_wechat");
        // Recharging through btn_recharge_wechat opens WechatPayActivity with a pay URL on the
        // test server, whose order number orderSn() extracts.
        String url = next(WechatPayActivity.class).getIntent().getStringExtra("WECHAT_PAY_URL");
        assertTrue(url.startsWith(server.baseUrl() + "/h5pay?order_sn="));
        server.markPaid(orderSn(url));
        comeBackTo(recharge);
        assertEquals("支付成功", toast());
        assertTrue(recharge.isFinishing());
        // After a successful recharge the recharge screen finishes and starts the user center
        // again; next() fails if it did not.
        next(UserCenterActivity.class);
    }
}
