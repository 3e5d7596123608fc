/*
 * Stand-in for the game's sign-in and billing server (the SDK server of HttpConstants), for runs
 * and tests: not the real service, a small HTTP server on 127.0.0.1. Requests reach it through the
 * "kxyx.server" property; it routes on the query's m and a, reads the form body and answers
 * {"flag","info","data","count"} as MyHttpUtils reads them. Accounts, sent codes (printed on
 * System.out), orders and read states live in memory; the content comes from
 * sdk-server-data.json beside this class. Orders paid by Alipay, WeChat or UnionPay stay unpaid
 * (status "0") unless a test calls markPaid.
 */
package com.telrevo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SdkServer {

    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JSONObject content;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Random random = new Random();
    private int orderCount;

    private static class Account {
        String username, password, nickname, mobile, idCard = "";
        BigDecimal coin = BigDecimal.ZERO, backCoin = BigDecimal.ZERO;
        JSONArray coupons = new JSONArray();
        Set<String> usedCoupons = new HashSet<>(), readMessages = new HashSet<>(), claimedCards = new HashSet<>();
    }

    private static class Order {
        String sn, username, totalFee, payWay, createTime, discountId, status = "0";
    }

    /** A refused request: answered as flag "fail" with the message as info. */
    private static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    private SdkServer(int port) throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("sdk-server-data.json")) {
            if (in == null) {
                throw new IOException("sdk-server-data.json is not on the class path");
            }
            content = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray list = content.getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.getJSONObject(i);
                Account acc = newAccount(a.getString("username"), md5(a.getString("password")),
                        a.getString("nickname"), a.optString("mobile"));
                acc.idCard = a.optString("identityno");
                acc.coin = new BigDecimal(a.optString("coin", "0"));
                acc.backCoin = new BigDecimal(a.optString("back_coin", "0"));
                acc.coupons = a.optJSONArray("coupons") != null ? a.getJSONArray("coupons") : new JSONArray();
                JSONArray paid = a.optJSONArray("orders");
                for (int j = 0; paid != null && j < paid.length(); j++) {
                    JSONObject o = paid.getJSONObject(j);
                    Order order = addOrder(acc, o.getString("money"), o.getString("pay_bank_name"), "",
                            o.getString("create_time"));
                    order.status = "1";
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                SdkServer.this.handle(exchange);
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static SdkServer start(int port) {
        try {
            return new SdkServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        SdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[SdkServer] listening on " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: the order is paid (status "1"); its coupon, if any, counts as used. */
    public synchronized void markPaid(String orderSn) {
        Order o = orders.get(orderSn);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderSn);
        }
        o.status = "1";
        if (!o.discountId.isEmpty()) {
            accounts.get(o.username).usedCoupons.add(o.discountId);
        }
    }

    /** The code last sent to this phone, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            if (ex.getRequestURI().getPath().startsWith("/h5pay")) {
                reply(ex, "text/html", payPage(p.get("order_sn")));
                return;
            }
            JSONObject answer;
            try {
                answer = route(p.get("m") + "/" + p.get("a"), p);
            } catch (Fail f) {
                answer = new JSONObject().put("flag", "fail").put("info", f.getMessage());
            }
            reply(ex, "application/json", answer.toString());
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            reply(ex, "application/json", "{\"flag\":\"fail\",\"info\":\"服务器错误\"}");
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject route(String route, Map<String, String> p) throws Fail, JSONException {
        switch (route) {
            case "public/get_init_info":
                return ok("ok", new JSONObject().put("is_certification", content.optString("is_certification", "0")));
            case "public/game_active_log":
            case "select/first_load":
            case "public/active":
            case "public/register_report_log":
                return ok("ok", null);
            case "public/agreement":
                return ok("ok", new JSONObject().put("content", content.getString("agreement")));
            case "public/contact":
                return ok("ok", content.getJSONObject("contact"));
            case "public/login":
                return login(p);
            case "public/register": {
                String name = need(p, "username");
                failIf(find(name) != null, "该用户名已被注册");
                return ok("注册成功", user(newAccount(name, need(p, "password"), name, "")));
            }
            case "public/send_code":
                return sendCode(p);
            case "public/progenitor": {
                String mobile = need(p, "mobile");
                failIf(find(mobile) != null, "该手机号已被注册");
                checkCode(mobile, p);
                Account acc = newAccount(mobile, need(p, "password"), mobile, mobile);
                return ok("注册成功", user(acc).put("mobilephone", mobile));
            }
            case "public/new_try_play": {
                String name;
                do {
                    name = "sw" + (10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(name));
                String password = randomText(8);
                return ok("试玩账号已创建", user(newAccount(name, md5(password), name, "")).put("password", password));
            }
            case "public/check_bind": {
                Account acc = find(need(p, "username"));
                failIf(acc == null, "用户不存在");
                failIf(acc.mobile.isEmpty(), "该用户未绑定手机");
                return ok("已绑定手机", acc.mobile);
            }
            case "public/reset_pwd": {
                String mobile = need(p, "mobile");
                checkCode(mobile, p);
                Account acc = byMobile(mobile);
                failIf(acc == null, "该手机号未绑定账号");
                acc.password = need(p, "password");
                return ok("密码重置成功", null);
            }
            case "user/bind_mobile":
            case "user/try_play_bind":
                return bindMobile(p);
            case "user/modify_pwd": {
                Account acc = auth(p);
                failIf(!acc.password.equals(p.get("old_pwd")), "原密码错误");
                String newPwd = need(p, "new_pwd");
                failIf(!newPwd.equals(p.get("re_pwd")), "两次输入的密码不一致");
                acc.password = newPwd;
                return ok("密码修改成功", null);
            }
            case "public/real_name_authentication": {
                Account acc = auth(p);
                need(p, "real_name");
                String id = need(p, "identity_no");
                failIf(!id.matches("\\d{15}|\\d{17}[\\dXx]"), "身份证号码格式错误");
                acc.idCard = id;
                return ok("认证成功", null);
            }
            case "public/getUserInfo": {
                Account acc = auth(p);
                int unread = 0;
                JSONArray messages = content.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    if (!acc.readMessages.contains(messages.getJSONObject(i).getString("message_id"))) {
                        unread++;
                    }
                }
                return ok("ok", new JSONObject().put("username", acc.username).put("nickname", acc.nickname)
                        .put("head_img", "").put("mobile", acc.mobile.isEmpty() ? "null" : acc.mobile)
                        .put("back_coin", text(acc.backCoin)).put("coin", text(acc.coin))
                        .put("message", String.valueOf(unread)));
            }
            case "user/im":
                return messageList(auth(p), p);
            case "user/im_detail": {
                Account acc = auth(p);
                JSONObject m = byId(content.getJSONArray("messages"), "message_id", p.get("message_id"));
                failIf(m == null, "消息不存在");
                acc.readMessages.add(m.getString("message_id"));
                return ok("ok", new JSONObject(m.toString()).put("is_read", "1"));
            }
            case "public/news": {
                JSONArray notices = content.getJSONArray("notices"), data = new JSONArray();
                for (int i = 0; i < notices.length(); i++) {
                    JSONObject n = notices.getJSONObject(i);
                    data.put(new JSONObject().put("id", n.getString("id")).put("title", n.getString("title"))
                            .put("add_time", n.optString("add_time")));
                }
                failIf(data.length() == 0, "暂无公告");
                return ok("ok", data);
            }
            case "public/sdk_news_detail": {
                JSONObject n = byId(content.getJSONArray("notices"), "id", p.get("id"));
                failIf(n == null, "公告不存在");
                return ok("ok", n);
            }
            case "user/gamecard_list":
                return giftBagList(auth(p), p);
            case "user/get_gamecard": {
                Account acc = auth(p);
                JSONObject bag = byId(content.getJSONArray("gift_bags"), "card_id", p.get("card_id"));
                failIf(bag == null, "礼包不存在");
                failIf(!acc.claimedCards.add(bag.getString("card_id")), "已领取");
                return ok("领取成功，卡号：" + cardNo(acc, bag), null);
            }
            case "user/order":
                return orderList(auth(p), p);
            case "player/upgrade":
            case "player/chat_info":
                // same rule as MyHttpUtils.postWithCJ655: a missing level counts as the text "null"
                failIf(!md5(p.get("server_id") + p.get("role_id") + p.get("level") + SIGN_SALT).equals(p.get("sign")), "签名错误");
                return ok("上报成功", null);
            case "pay/doalipay": {
                Order o = newOrder(auth(p), p, "支付宝");
                // Unlike a real Alipay order string, whose sign is an RSA signature over its
                // fields, the sign here is only an MD5 of the order number.
                String orderInfo = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.sn
                        + "&total_amount=" + o.totalFee + "&subject=" + encode(p.get("goods")) + "&sign=" + md5(o.sn);
                return ok("下单成功", new JSONObject().put("out_trade_no", o.sn).put("android_params", orderInfo));
            }
            case "pay/weixingw":
            case "pay/getkuaijie_url": {
                Order o = newOrder(auth(p), p, route.equals("pay/weixingw") ? "微信" : "银联");
                return ok("下单成功", new JSONObject().put("out_trade_no", o.sn)
                        .put("android_params", baseUrl() + "/h5pay?order_sn=" + o.sn));
            }
            case "pay/weixin_app": {
                Order o = newOrder(auth(p), p, "微信");
                String nonce = randomText(16), time = String.valueOf(System.currentTimeMillis() / 1000);
                // WeChat Pay computes the sign over these fields together with the merchant key;
                // here it is only an MD5 of order number, nonce and timestamp, uppercased.
                return ok("下单成功", new JSONObject().put("appid", content.getString("wechat_app_id"))
                        .put("partnerid", "1900000109").put("prepayid", "wx" + o.sn).put("package", "Sign=WXPay")
                        .put("noncestr", nonce).put("timestamp", time)
                        .put("sign", md5(o.sn + nonce + time).toUpperCase()).put("ordersn", o.sn));
            }
            case "pay/doConvert": {
                Account acc = auth(p);
                BigDecimal fee = fee(p);
                failIf(acc.coin.compareTo(fee) < 0, "平台币余额不足");
                acc.coin = acc.coin.subtract(fee);
                newOrder(acc, p, "平台币").status = "1";
                return ok("支付成功", null);
            }
            case "user/user_coupon":
                return couponList(auth(p), fee(p));
            case "pay/doConvertLQ": {
                Account acc = auth(p);
                BigDecimal fee = fee(p);
                JSONObject c = byId(acc.coupons, "discount_id", p.get("discount_id"));
                failIf(c == null, "优惠券不存在");
                failIf(acc.usedCoupons.contains(c.getString("discount_id")), "优惠券已使用");
                failIf(fee.compareTo(new BigDecimal(c.getString("min_money"))) < 0, "订单金额未达到优惠券使用条件");
                failIf(fee.compareTo(new BigDecimal(c.getString("dec_coin"))) > 0, "优惠券不足以抵扣订单金额");
                acc.usedCoupons.add(c.getString("discount_id"));
                newOrder(acc, p, "代金券").status = "1";
                return ok("支付成功", null);
            }
            case "user/get_order_status": {
                Account acc = auth(p);
                Order o = orders.get(p.get("order_sn"));
                failIf(o == null || !o.username.equals(acc.username), "订单不存在");
                return ok("ok", new JSONObject().put("status", o.status).put("total_fee", o.totalFee)
                        .put("order_sn", o.sn).put("create_time", o.createTime));
            }
            default:
                System.out.println("[SdkServer] unknown endpoint " + route);
                throw new Fail("未知接口 " + route);
        }
    }

    private JSONObject login(Map<String, String> p) throws Fail, JSONException {
        String isRegister = "0";
        Account acc;
        if ("wx".equals(p.get("reg_type"))) {
            String unionid = need(p, "platform_unionid");
            acc = accounts.get(unionid);
            if (acc == null) {
                String nickname = p.get("platform_nickname");
                acc = newAccount(unionid, String.valueOf(p.get("password")),
                        nickname == null || nickname.isEmpty() ? unionid : nickname, "");
                isRegister = "1";
            }
        } else {
            acc = find(need(p, "username"));
            failIf(acc == null, "用户不存在");
            failIf(!acc.password.equals(p.get("password")), "密码错误");
        }
        return ok("登录成功", user(acc).put("is_register", isRegister));
    }

    private JSONObject sendCode(Map<String, String> p) throws Fail, JSONException {
        String mobile = need(p, "mobile");
        failIf(!mobile.matches("1[3-9]\\d{9}"), "手机号格式错误");
        failIf("3".equals(p.get("code_type")) && find(mobile) != null, "该手机号已被注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[SdkServer] code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject bindMobile(Map<String, String> p) throws Fail, JSONException {
        Account acc = auth(p);
        String mobile = need(p, "mobile");
        failIf(!acc.mobile.isEmpty(), "该账号已绑定手机");
        failIf(find(mobile) != null, "该手机号已被绑定");
        checkCode(mobile, p);
        acc.mobile = mobile;
        String cardNo = content.optString("bind_card_prefix", "BD") + randomText(10).toUpperCase();
        return ok("绑定成功", new JSONObject().put("card_no", cardNo));
    }

    private JSONObject messageList(Account acc, Map<String, String> p) throws Fail, JSONException {
        JSONArray messages = content.getJSONArray("messages"), data = new JSONArray();
        failIf(messages.length() == 0, "暂无消息");
        int from = (page(p) - 1) * PAGE_SIZE;
        for (int i = from; i < messages.length() && i < from + PAGE_SIZE; i++) {
            JSONObject m = messages.getJSONObject(i);
            String id = m.getString("message_id");
            data.put(new JSONObject().put("message_id", id).put("title", m.getString("title"))
                    .put("send_time", m.getString("send_time")).put("is_read", acc.readMessages.contains(id) ? "1" : "0"));
        }
        return ok("ok", data).put("count", String.valueOf(messages.length()));
    }

    private JSONObject orderList(Account acc, Map<String, String> p) throws Fail, JSONException {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.username.equals(acc.username) && o.status.equals("1")) {
                paid.add(0, o);
            }
        }
        failIf(paid.isEmpty(), "暂无充值记录");
        JSONArray data = new JSONArray();
        int from = (page(p) - 1) * PAGE_SIZE;
        for (int i = from; i < paid.size() && i < from + PAGE_SIZE; i++) {
            Order o = paid.get(i);
            data.put(new JSONObject().put("username", o.username).put("pay_bank_name", o.payWay)
                    .put("money", new BigDecimal(o.totalFee)).put("create_time", o.createTime).put("order_sn", o.sn));
        }
        return ok("ok", data).put("count", String.valueOf(paid.size()));
    }

    private JSONObject giftBagList(Account acc, Map<String, String> p) throws Fail, JSONException {
        JSONArray bags = content.getJSONArray("gift_bags"), data = new JSONArray();
        failIf(bags.length() == 0, "暂无礼包");
        for (int i = 0; i < bags.length(); i++) {
            JSONObject b = bags.getJSONObject(i);
            data.put(new JSONObject().put("card_id", b.getString("card_id")).put("card_no", cardNo(acc, b))
                    .put("card_type_id", b.optString("card_type_id")).put("game_id", String.valueOf(p.get("game_id")))
                    .put("game_name", b.optString("game_name")).put("name", b.getString("name"))
                    .put("pic_url", b.optString("pic_url")).put("type_desc", b.optString("type_desc")));
        }
        return ok("ok", data).put("count", String.valueOf(bags.length()));
    }

    private JSONObject couponList(Account acc, BigDecimal fee) throws Fail, JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < acc.coupons.length(); i++) {
            JSONObject c = acc.coupons.getJSONObject(i);
            if (acc.usedCoupons.contains(c.getString("discount_id"))
                    || fee.compareTo(new BigDecimal(c.getString("min_money"))) < 0) {
                continue;
            }
            data.put(new JSONObject().put("discount_id", c.getString("discount_id"))
                    .put("discount_info", c.getString("discount_info")).put("reason", c.optString("reason"))
                    .put("dec_coin", c.getInt("dec_coin")).put("discount", c.optDouble("discount", 0))
                    .put("start_time", c.optString("start_time")).put("end_time", c.optString("end_time"))
                    .put("after_money", fee.subtract(new BigDecimal(c.getString("dec_coin"))).max(BigDecimal.ZERO)
                            .setScale(0, RoundingMode.CEILING).intValue())
                    .put("availability", "1").put("type", c.optString("type", "1")));
        }
        failIf(data.length() == 0, "暂无可用优惠券");
        return ok("ok", data).put("count", data.length());
    }

    private String payPage(String orderSn) {
        Order o;
        synchronized (this) {
            o = orderSn == null ? null : orders.get(orderSn);
        }
        String text = o == null ? "返回应用" : "订单 " + o.sn + "，金额 " + o.totalFee + " 元，" + o.payWay
                + "，状态：" + (o.status.equals("1") ? "已支付" : "待支付");
        return "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台（模拟）</h3><p>" + text
                + "</p><p><a href=\"/h5pay/xmrk.abc123\">取消支付</a></p><p><a href=\"/h5pay/xmrk.abc456\">支付完成，返回</a></p></body></html>";
    }

    // --- accounts, orders and small helpers ---

    private Account newAccount(String username, String password, String nickname, String mobile) {
        Account acc = new Account();
        acc.username = username;
        acc.password = password;
        acc.nickname = nickname;
        acc.mobile = mobile;
        accounts.put(username, acc);
        return acc;
    }

    /** By user name, else by bound phone. */
    private Account find(String name) {
        Account acc = accounts.get(name);
        return acc != null ? acc : byMobile(name);
    }

    private Account byMobile(String mobile) {
        for (Account acc : accounts.values()) {
            if (!acc.mobile.isEmpty() && acc.mobile.equals(mobile)) {
                return acc;
            }
        }
        return null;
    }

    /** The account of a postWithToken request (username + md5 password). */
    private Account auth(Map<String, String> p) throws Fail {
        Account acc = accounts.get(p.get("username"));
        failIf(acc == null || !acc.password.equals(p.get("password")), "账号或密码错误，请重新登录");
        return acc;
    }

    private void checkCode(String mobile, Map<String, String> p) throws Fail {
        String captcha = p.get("captcha");
        failIf(captcha == null || !captcha.equals(codes.get(mobile)), "验证码错误");
    }

    private JSONObject user(Account acc) throws JSONException {
        return new JSONObject().put("username", acc.username).put("nickname", acc.nickname).put("head_img", "")
                .put("mobile", acc.mobile).put("identityno", acc.idCard);
    }

    private Order newOrder(Account acc, Map<String, String> p, String payWay) throws Fail {
        fee(p);
        String discountId = p.get("discount_id");
        return addOrder(acc, p.get("total_fee"), payWay, discountId == null ? "" : discountId,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private Order addOrder(Account acc, String totalFee, String payWay, String discountId, String createTime) {
        Order o = new Order();
        o.sn = "SDK" + createTime.replaceAll("\\D", "") + String.format("%04d", ++orderCount);
        o.username = acc.username;
        o.totalFee = totalFee;
        o.payWay = payWay;
        o.discountId = discountId;
        o.createTime = createTime;
        orders.put(o.sn, o);
        return o;
    }

    private static BigDecimal fee(Map<String, String> p) throws Fail {
        try {
            BigDecimal fee = new BigDecimal(need(p, "total_fee"));
            failIf(fee.signum() <= 0, "金额错误");
            return fee;
        } catch (NumberFormatException e) {
            throw new Fail("金额错误");
        }
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.get("pageno")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static void failIf(boolean refused, String message) throws Fail {
        if (refused) {
            throw new Fail(message);
        }
    }

    private static String need(Map<String, String> p, String key) throws Fail {
        String value = p.get(key);
        failIf(value == null || value.isEmpty(), "缺少参数 " + key);
        return value;
    }

    private static JSONObject byId(JSONArray list, String key, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(String info, Object data) throws JSONException {
        JSONObject answer = new JSONObject().put("flag", "success").put("info", info);
        return data == null ? answer : answer.put("data", data);
    }

    /** The gift card a user gets for a bag: fixed per user, so the list can show it before claiming. */
    private static String cardNo(Account acc, JSONObject bag) throws JSONException {
        return bag.optString("card_prefix") + md5(acc.username + bag.getString("card_id")).substring(0, 10).toUpperCase();
    }

    private static String text(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private String randomText(int length) {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
