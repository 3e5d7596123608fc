/*
 * Facade singleton through which a host game starts the SDK, logs in, pays, reports role progress
 * and shuts down. init sets up every utility with the given Context and reads GameId, ChannelId
 * and eight keys from a properties file once. It hands those keys to the analytics and sharing
 * helpers, then runs a network init whose result reaches the registered init listener. login and
 * the pay overloads send no requests themselves: they check stored preferences and arguments, then
 * start LoginActivity, AutoLoginActivity or PayActivity with the data as extras. The shared state
 * is the stored Context, the config values and the "isLogin" preference, so init must run before
 * login, pay or reportUpgrade.
 */
package com.telrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrevo.bean.InitBean;
import com.telrevo.bean.PayStateBean;
import com.telrevo.bean.ReportBean;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConfig;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.InitModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.model.ReportModel;
import com.telrevo.model.StatisticModel;
import com.telrevo.ui.account.AutoLoginActivity;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.pay.PayActivity;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.DpAndPx;
import com.telrevo.utils.ImageUtils;
import com.telrevo.utils.LoadConfigUtil;
import com.telrevo.utils.ScreenUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.floatwindow.FloatHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.log.KLog;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.utils.msa.MSAHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.utils.umeng.UmThreePlatformAuthManager;
import com.telrevo.utils.umeng.UmengHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class KxyxSDK {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile KxyxSDK sInstance;

    /**
     * Filled from the properties file by initLocalConfig. A missing property leaves null here
     * rather than the empty default, and a non-empty GameId makes later init calls skip rereading
     * the file.
     */
    private String mGameId = "";
    private String mChannelId = "";
    /**
     * Raw keys from the properties file. init passes keys 1 to 3 to initThreePlatform, 4 to
     * ReYunHelper, 6 and 7 to KuaiShouHelper, and 5 and 8 to ByteDanceHelper; getKey5 and getKey8
     * also expose those last two.
     */
    private String mKey1 = "";
    private String mKey2 = "";
    private String mKey3 = "";
    private String mKey4 = "";
    private String mKey5 = "";
    private String mKey6 = "";
    private String mKey7 = "";
    private String mKey8 = "";

    /**
     * Context given to init. initThreePlatform and exitSdk read it back through getContext, so it
     * is null until init runs.
     */
    private Context mContext;
    /**
     * Created in init. reportUpgrade and reportChatLog dereference it, so calling them before init
     * throws NullPointerException.
     */
    private ReportModel mReportModel;
    public static String sPayWay = "alipay";
    public List<Activity> mList = new ArrayList<>();

    /**
     * Listeners set by the host. Of these, this class itself only calls mOnInitListener, from the
     * InitModel callback in init.
     */
    public onInitListener mOnInitListener;
    public onLoginListener mOnLoginListener;
    public onPayListener mOnPayListener;
    public onLogoutListener mOnLogoutListener;
    public onUpgradeListener mOnUpgradeListener;
    public onChatLogListener mOnChatLogListener;

    private KxyxSDK() {
    }

    /**
     * The unsynchronized first test keeps later calls lock-free. The second test inside the lock
     * stops two threads that both saw null from building two instances.
     */
    public static KxyxSDK getInstance() {
        if (sInstance == null) {
            synchronized (KxyxSDK.class) {
                if (sInstance == null) {
                    sInstance = new KxyxSDK();
                }
            }
        }

        return sInstance;
    }

    /**
     * Fixed version string that does not depend on init.
     */
    public String getVersion() {
        return "1.0.2";
    }

    /**
     * 设置初始化回调
     */
    public void setOnInitListener(onInitListener onInitListener) {
        // Set this before init so the listener is in place when the network response comes back.
        this.mOnInitListener = onInitListener;
    }

    public void setOnLoginListener(onLoginListener onLoginListener) {
        this.mOnLoginListener = onLoginListener;
    }

    public void setOnPayListener(onPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
    }

    public void setOnLogoutListener(onLogoutListener onLogoutListener) {
        this.mOnLogoutListener = onLogoutListener;
    }

    public void setOnUpgradeListener(onUpgradeListener onUpgradeListener) {
        this.mOnUpgradeListener = onUpgradeListener;
    }

    public void setOnChatLogListener(onChatLogListener onChatLogListener) {
        this.mOnChatLogListener = onChatLogListener;
    }


    /**
     * 初始化SDK
     */
    public KxyxSDK init(Context context) {
        // Order matters: the context and utilities must be ready before preferences, toasts and
        // config reading below use them. initLocalConfig must also fill the keys before they are
        // handed to the helpers.
        mContext = context;
        initAllUtils(context);
        initLocalConfig();
        mReportModel = new ReportModel();
        new ReportEventModel().report(1);
        // Every init clears the stored login flag, so pay refuses to start until something saves
        // isLogin as true again.
        SharedPreferencesUtil.save("isLogin", false);
        initThreePlatform(mKey1, mKey2, mKey3);
        initReYun(context, mKey4);
        KuaiShouHelper.init(context, mKey6, mKey7);
        KuaiShouHelper.onPageResume(context);
        ByteDanceHelper.init(context, mKey5, mKey8);
        // Neither permission callback does anything, so the later steps of init do not depend on
        // whether READ_PHONE_STATE is granted.
        checkPermission(context);
        new StatisticModel().statisticLaunch();

        // The network init answers through a callback. On success it reports event code 2 and sets
        // the real-name flag from the response; on failure it reports code 3. In both cases the
        // init listener is told only if one is set when the response arrives.
        new InitModel().init(new ValueCallBack<InitBean>() {
            @Override
            public void onSuccess(InitBean data) {
                new ReportEventModel().report(2);
                // Only the exact string "1" turns certification on. null, "0" or any other value
                // turns it off, so a true left by an earlier init is cleared.
                if (TextUtils.equals("1", data.getIs_certification())) {
                    MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION = true;
                } else {
                    MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION = false;
                }
                if (null != mOnInitListener) {
                    mOnInitListener.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                new ReportEventModel().report(3);
                if (null != mOnInitListener) {
                    mOnInitListener.onFail(msg);
                }
            }
        });

        // Returns the singleton so calls can be chained off init.
        return sInstance;
    }

    /**
     * 初始化各种工具类
     */
    private void initAllUtils(Context context) {
        SharedPreferencesUtil.initContext(context);
        ToastUtil.initContext(context);
        ImageUtils.initContext(context);
        DeviceIdUtil.initContext(context);
        ScreenUtil.initContext(context);
        LoadConfigUtil.initContext(context);
        DpAndPx.initContext(context);
        // This runs inside initAllUtils, so the HTTP setup comes before the ReportEventModel and
        // InitModel calls that init makes afterwards.
        new HttpConfig().initHttp();//网络
        KLog.init(true);
        ChangeFolatViewUnreadStateModel.initContext(context);
        MSAHelper.init(context);
    }

    /**
     * 获取配置文件中的各种信息
     */
    private void initLocalConfig() {
        // Config is read only once per process: after GameId is set, repeated init calls keep the
        // values already loaded.
        if (!TextUtils.isEmpty(mGameId)) {
            return;
        }
        Properties p = LoadConfigUtil.readProperties();//加载配置文件
        // Any exception while reading, including one from a null Properties, is logged, and the
        // keys read before it are kept. The finally block then warns by toast whenever GameId is
        // still empty or null.
        try {
            mGameId = p.getProperty("GameId");
            mChannelId = p.getProperty("ChannelId");

            mKey1 = p.getProperty("Key1");
            mKey2 = p.getProperty("Key2");
            mKey3 = p.getProperty("Key3");
            mKey4 = p.getProperty("Key4");
            mKey5 = p.getProperty("Key5");
            mKey6 = p.getProperty("Key6");
            mKey7 = p.getProperty("Key7");
            mKey8 = p.getProperty("Key8");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("getProperty-eror", e.toString());
        } finally {
            if (TextUtils.isEmpty(mGameId)) {
                ToastUtil.show("请前往配置文件填写GameId");
            }
        }
    }

    /**
     * 初始化热云
     */
    private void initReYun(Context context, String key) {
        ReYunHelper.init(context, key);
    }

    /**
     * 登录
     */
    public void login(Context context) {
        // Chooses the screen from saved preferences: auto-login happens only when isAuto is true
        // and both the saved account and password are non-empty. For example, isAuto true with an
        // empty pass still opens LoginActivity.
        new ReportEventModel().report(4);
        Boolean isAuto = (Boolean) SharedPreferencesUtil.get("isAuto", false);
        String account = (String) SharedPreferencesUtil.get("account", "");
        String pass = (String) SharedPreferencesUtil.get("pass", "");
        if (!isAuto) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        context.startActivity(new Intent(context, AutoLoginActivity.class));
    }

    /**
     * 支付
     */
    public void pay(Context context, String orderAmount, String orderTitle, String orderDesc, String gameOrderSn,
                    String gameApiUrl, String gameServerId, String gameZone, String roleId,
                    String roleName) {

        // Checks run in this order and stop at the first failure, which shows one toast and starts
        // nothing. orderTitle and orderDesc are not checked and may be empty or null.
        if (!((Boolean) SharedPreferencesUtil.get("isLogin", false))) {
            ToastUtil.show("请先登录");
            return;
        }

        // The empty test comes first so Float.valueOf never sees an empty string. "0" or "-5" is
        // refused, while "0.01" passes and is forwarded as the original string, not the parsed
        // value.
        if (TextUtils.isEmpty(orderAmount) || Float.valueOf(orderAmount) <= 0) {
            ToastUtil.show("请重新检查充值金额");
            return;
        }

        if (TextUtils.isEmpty(gameOrderSn)) {
            ToastUtil.show("请输入游戏支付订单号");
            return;
        }

        if (TextUtils.isEmpty(gameApiUrl)) {
            ToastUtil.show("请输入支付结果异步通知url");
            return;
        }
        if (TextUtils.isEmpty(gameServerId)) {
            ToastUtil.show("请输入区服id");
            return;
        }

        if (TextUtils.isEmpty(gameZone)) {
            ToastUtil.show("请输入区服名称");
            return;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtil.show("请输入角色id");
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            ToastUtil.show("请输入角色名");
            return;
        }

        // PayActivity receives every argument under fixed extra keys, with PAY_CHANNEL always "1".
        // This overload also sends goods and goods_desc.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("amount", orderAmount)
                .putExtra("goods", orderTitle)
                .putExtra("goods_desc", orderDesc)
                .putExtra("game_order_sn", gameOrderSn)
                .putExtra("game_api_url", gameApiUrl)
                .putExtra("PAY_CHANNEL", "1")
                .putExtra("game_server_id", gameServerId)
                .putExtra("game_zone", gameZone)
                .putExtra("role_id", roleId)
                .putExtra("role_name", roleName);

        context.startActivity(intent);
    }

    /**
     * The parameters are keys 1 to 3 from config. The weixin setup runs only when
     * MyConstants.SILAS_ID equals the fixed id shown; otherwise only UmengHelper.init runs, with
     * the first key.
     */
    private void initThreePlatform(String wxAppId, String xwqAppId, String xwqAppKey) {
        // Reads the context through the singleton, which init stored in its first step before
        // calling this method.
        UmengHelper.init(sInstance.getContext(), wxAppId);
        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            UmThreePlatformAuthManager.setWeixin(sInstance.getContext(), wxAppId, xwqAppId, xwqAppKey);
        }
    }

    /**
     * 游戏上传数据
     */
    public void reportUpgrade(String server_id, String server_name, String roleId, String roleName, String level, String ext) {
        try {
            // Level "1" is treated as role creation and sends the role name and id. Any other
            // level is parsed as a number and sent as an upgrade, so "12" sends 12 to both
            // helpers.
            if (!TextUtils.equals("1", level)) {
                ByteDanceHelper.onEventUpdateLevel(Integer.decode(level));//头条等级事件上报
                KuaiShouHelper.onGameUpgradeRole(Integer.valueOf(level));
            } else {
                ByteDanceHelper.onEventCreateGameRole(roleName);//头条创建角色事件上报
                KuaiShouHelper.onGameCreateRole(roleId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Runs whether or not the helper events above were sent. A non-numeric level such as "max"
        // skips them through the caught NumberFormatException but is still reported here as the
        // raw string.
        mReportModel.reportUpgrade(server_id, server_name, roleId, roleName, level, ext);
    }


    /**
     * SDK退出时调用
     */
    public void exitSdk() {
        // releaseAllResourse logs out and clears the flags first. The remaining calls shut down
        // the analytics helpers, and KuaiShouHelper.onPagePause pairs with the onPageResume call
        // made in init.
        releaseAllResourse();
        ReYunHelper.exitSdk();
        ByteDanceHelper.setUserUniqueID(null);//头条退出
        KuaiShouHelper.onPagePause(getContext());//快手暂停
        UmengHelper.exitGame();
    }

    /**
     * Public, so it also serves as a plain logout. Clearing isLogin and isAuto means the next
     * login shows the manual LoginActivity.
     */
    public void releaseAllResourse() {
        LoginHelper.getInstance().logout();
        SharedPreferencesUtil.save("isLogin", false);
        SharedPreferencesUtil.save("isAuto", false);
        // Until IS_NOTICED is set, each release adds the seconds since
        // NoticeBindPhoneModel.sStartTime to the stored TIME total. For example, a stored TIME of
        // 120 and a start 300 seconds ago store 420.
        if (!(Boolean) SharedPreferencesUtil.get("IS_NOTICED", false)) {
            int old = (int) SharedPreferencesUtil.get("TIME", 0);
            int current = (int) (System.currentTimeMillis() / 1000) - NoticeBindPhoneModel.sStartTime;
            SharedPreferencesUtil.save("TIME", old + current);
        }
        ByteDanceHelper.setUserUniqueID(null);//头条注销
        UmengHelper.onProfileSignOff();
    }

    /**
     * Hides the floating view. The context argument is not used.
     */
    public void onPause(Context context) {
        FloatHelper.getInstance().hide();
    }

    /**
     * Shows the floating view in the given context and is the counterpart of onPause.
     */
    public void onResume(Context context) {
        FloatHelper.getInstance().show(context);
    }

    /**
     * 申请读取手机状态权限
     */
    private void checkPermission(Context context) {
        // Requests READ_PHONE_STATE at runtime. Both outcome callbacks are empty, so a denial
        // changes nothing in this class.
        AndPermission.with(context).runtime().permission(new String[]{"android.permission.READ_PHONE_STATE"}).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
            }
        }).start();
    }

/**
 * 支付接口
 **/

    /**
     * 支付
     */
    public void pay(Context context, String orderAmount, String gameOrderSn,
                    String gameApiUrl, String gameServerId, String gameZone, String roleId,
                    String roleName) {

        // Same checks in the same order as the first overload. This form takes no title or
        // description, so PayActivity gets no goods or goods_desc extras.
        if (!((Boolean) SharedPreferencesUtil.get("isLogin", false))) {
            ToastUtil.show("请先登录");
            return;
        }

        if (TextUtils.isEmpty(orderAmount) || Float.valueOf(orderAmount) <= 0) {
            ToastUtil.show("请重新检查充值金额");
            return;
        }

        if (TextUtils.isEmpty(gameOrderSn)) {
            ToastUtil.show("请输入游戏支付订单号");
            return;
        }

        if (TextUtils.isEmpty(gameApiUrl)) {
            ToastUtil.show("请输入支付结果异步通知url");
            return;
        }
        if (TextUtils.isEmpty(gameServerId)) {
            ToastUtil.show("请输入区服id");
            return;
        }

        if (TextUtils.isEmpty(gameZone)) {
            ToastUtil.show("请输入区服名称");
            return;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtil.show("请输入角色id");
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            ToastUtil.show("请输入角色名");
            return;
        }

        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("amount", orderAmount)
                .putExtra("game_order_sn", gameOrderSn)
                .putExtra("game_api_url", gameApiUrl)
                .putExtra("PAY_CHANNEL", "1")
                .putExtra("game_server_id", gameServerId)
                .putExtra("game_zone", gameZone)
                .putExtra("role_id", roleId)
                .putExtra("role_name", roleName);

        context.startActivity(intent);
    }

    /**
     * 支付
     */
    public void pay(Context context, String orderAmount, String gameOrderSn,
                    String gameApiUrl, String gameServerId, String gameZone, String roleId,
                    String roleName, String ext) {

        // Same checks as the overload above plus a required non-empty ext. The ext check runs
        // last, and the value is forwarded under the ext extra.
        if (!((Boolean) SharedPreferencesUtil.get("isLogin", false))) {
            ToastUtil.show("请先登录");
            return;
        }

        if (TextUtils.isEmpty(orderAmount) || Float.valueOf(orderAmount) <= 0) {
            ToastUtil.show("请重新检查充值金额");
            return;
        }

        if (TextUtils.isEmpty(gameOrderSn)) {
            ToastUtil.show("请输入游戏支付订单号");
            return;
        }

        if (TextUtils.isEmpty(gameApiUrl)) {
            ToastUtil.show("请输入支付结果异步通知url");
            return;
        }
        if (TextUtils.isEmpty(gameServerId)) {
            ToastUtil.show("请输入区服id");
            return;
        }

        if (TextUtils.isEmpty(gameZone)) {
            ToastUtil.show("请输入区服名称");
            return;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtil.show("请输入角色id");
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            ToastUtil.show("请输入角色名");
            return;
        }
        if (TextUtils.isEmpty(ext)) {
            ToastUtil.show("请输入扩展参数");
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("amount", orderAmount)
                .putExtra("game_order_sn", gameOrderSn)
                .putExtra("game_api_url", gameApiUrl)
                .putExtra("PAY_CHANNEL", "1")
                .putExtra("game_server_id", gameServerId)
                .putExtra("game_zone", gameZone)
                .putExtra("role_id", roleId)
                .putExtra("role_name", roleName)
                .putExtra("ext", ext);

        context.startActivity(intent);
    }

    /**
     * Fullest form: it takes a title and description like the first overload plus the required
     * ext. Title and description stay unchecked.
     */
    public void pay(Context context, String orderAmount, String orderTitle, String orderDesc, String gameOrderSn,
                    String gameApiUrl, String gameServerId, String gameZone, String roleId,
                    String roleName, String ext) {

        if (!((Boolean) SharedPreferencesUtil.get("isLogin", false))) {
            ToastUtil.show("请先登录");
            return;
        }

        if (TextUtils.isEmpty(orderAmount) || Float.valueOf(orderAmount) <= 0) {
            ToastUtil.show("请重新检查充值金额");
            return;
        }

        if (TextUtils.isEmpty(gameOrderSn)) {
            ToastUtil.show("请输入游戏支付订单号");
            return;
        }

        if (TextUtils.isEmpty(gameApiUrl)) {
            ToastUtil.show("请输入支付结果异步通知url");
            return;
        }
        if (TextUtils.isEmpty(gameServerId)) {
            ToastUtil.show("请输入区服id");
            return;
        }

        if (TextUtils.isEmpty(gameZone)) {
            ToastUtil.show("请输入区服名称");
            return;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtil.show("请输入角色id");
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            ToastUtil.show("请输入角色名");
            return;
        }
        if (TextUtils.isEmpty(ext)) {
            ToastUtil.show("请输入扩展参数");
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("amount", orderAmount)
                .putExtra("goods", orderTitle)
                .putExtra("goods_desc", orderDesc)
                .putExtra("game_order_sn", gameOrderSn)
                .putExtra("game_api_url", gameApiUrl)
                .putExtra("PAY_CHANNEL", "1")
                .putExtra("game_server_id", gameServerId)
                .putExtra("game_zone", gameZone)
                .putExtra("role_id", roleId)
                .putExtra("role_name", roleName)
                .putExtra("ext", ext);

        context.startActivity(intent);
    }


/**
 * deprecated接口
 **/

    @Deprecated
    public void reportCreateRole(String server_id, String server_name, String roleId, String roleName, String level, String ext) {
    }

    /**
     * Still forwards to mReportModel, so it needs init first. The deprecated reportCreateRole
     * above does nothing at all.
     */
    @Deprecated
    public void reportChatLog(String server_id, String server_name, String roleId, String roleName, String ymd, String his, String msg, String votes) {
        mReportModel.reportChatLog(server_id, server_name, roleId, roleName, ymd, his, msg, votes);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        // Returns null until init has run.
        return mContext;
    }

    /**
     * GameId from config: empty before init, and null if the property is absent.
     */
    public String getGameId() {
        return mGameId;
    }

    public String getChannelId() {
        return mChannelId;
    }


    /**
     * Receives the result of the network step in init. onFail gets the message passed by
     * InitModel.
     */
    public interface onInitListener {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Stored by setOnLoginListener; nothing in this class calls it.
     */
    public interface onLoginListener {
        void onSuccess(UserInfoBean userInfoBean);

        void onFail(String msg);
    }

    public interface onUpgradeListener {
        void onSuccess(ReportBean response);

        void onFail(String msg);
    }

    public interface onChatLogListener {
        void onSuccess(ReportBean response);

        void onFail(String msg);
    }

    /**
     * onLogoutListener and onPayListener are likewise only stored here, for use outside this
     * class.
     */
    public interface onLogoutListener {
        void onResponse();
    }

    public interface onPayListener {
        void onResponse(PayStateBean data);
    }

    /**
     * Returns key 5 as read by initLocalConfig, the same value init hands to ByteDanceHelper.init.
     * It is empty before init.
     */
    public String getKey5() {
        return mKey5;
    }

    /**
     * Returns key 8, the second value init passes to ByteDanceHelper.init, with the same
     * empty-before-init rule as getKey5.
     */
    public String getKey8() {
        return mKey8;
    }
}
