/*
 * Hosts an HTML page from the app's assets in a PqWebview and bridges it to KxyxUtil. onCreate
 * hands the notifier to KxyxUtil.init, then builds the WebView at once if permissions pass, or
 * else after the permission result. The page calls this activity's JavascriptInterface methods,
 * and the notifier's callbacks answer by calling appPlugin functions in the page. The isLogin
 * flag, set by those callbacks, decides what Back does.
 */
package com.cyrafen.qd.tf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.telrevo.bean.PayStateBean;
import com.telrevo.bean.UserInfoBean;
import com.pq.kxyx.KxyxActivity;
import com.pq.kxyx.KxyxNotifier;
import com.pq.kxyx.KxyxUtil;
import com.pq.pqtools.FullScreenUtil;
import com.pq.pqtools.PqWebview;

import org.json.JSONObject;

public class MainActivity extends KxyxActivity {
	private PqWebview webView = null;
	
	/**
	 * Set by the first createWebview call; until then signIn does nothing, and later createWebview
	 * calls return early.
	 */
	private boolean isInit = false;
	private boolean isLogin = false;

	private KxyxNotifier notifier = new KxyxNotifier(){
		
		@Override
		public void initSuccess() {
		}

		@Override
		public void loginSuccess(UserInfoBean user) {
			isLogin = true;
			try {
				JSONObject data = new JSONObject();
				data.put("code", 1);
				data.put("msg", "success");
				data.put("uid", user.getUsername());
				
				// pass the JSON text as a properly escaped JS string literal
				callJs("appPlugin.loginResult(" + JSONObject.quote(data.toString()) + ")");
			} catch (Exception e) {
				showLog("登录结果参数生成失败！");
			}
		}

		@Override
		public void signOut() {
			isLogin = false;
			// Reloading the page lets it start again in a logged-out state.
			webView.reload();
		}

		@Override
		public void paySuccess(PayStateBean pay) {
			try {
				JSONObject data = new JSONObject();
				data.put("code", 1);
				data.put("msg", pay.getMsg());
				
				callJs("appPlugin.payResult(" + JSONObject.quote(data.toString()) + ")");
			} catch (Exception e) {
				showLog("支付结果参数生成失败！");
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		KxyxUtil.init(this, notifier);
		
		if(KxyxUtil.checkPermissions())
		{
			createWebview();
		}
		else
		{
			KxyxUtil.requestPermissions();
		}
		
		FullScreenUtil.autoFullScreen(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Before login, Back starts sign-in instead of leaving; returning true consumes the
			// key.
			if(!isLogin)
			{
				if(!isLogin)
				{
					signIn("");
				}
				return true;
			}
			else
			{
				// After login, Back opens the home screen rather than finishing this activity, so
				// it stays alive.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				//我们以FLAG_ACTIVITY_CLEAR_TOP的方式启动Intent.
				startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startMain.addCategory(Intent.CATEGORY_HOME);
				this.startActivity(startMain);
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/////////////////////暂停///////////////////
	public void changeStatus(int status) {
		// The status goes inside single quotes, so status 1 reaches the page as the string '1'.
		webView.callJs("appPlugin.pause('"+ status + "')");
	}
	
	
	@JavascriptInterface
	public void signIn(String data) {
		if(!isInit)
		{
			return;
		}
		showLog("登录");
		KxyxUtil.signIn();
	}

	@JavascriptInterface
	public void report(String json) {
		showLog("上报角色信息：" + json);
		KxyxUtil.report(json);
	}

	@JavascriptInterface
	public void toPay(String json) {
		showLog("支付：" + json);
		KxyxUtil.pay(json);
	}
	
	/////////////////////////////////// 工具 //////////////////////////////

	public void callJs(String js) {
		webView.callJs(js);
	}

	@JavascriptInterface
	public void showLog(String msg) {
		Log.d("log>>> ", msg);
	}

	@JavascriptInterface
	public void showTip(String msg) {
		Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
		showLog(msg);
	}

	// onResume()中横屏时取消屏幕方向锁定
	@Override
	public void onResume() {
		// Lifts a landscape lock when the activity resumes, leaving the orientation unspecified.
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onResume();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		// The WebView is built whatever grantResults hold, so the page loads even if permissions
		// are denied.
		createWebview();
	}
	
	private void createWebview()
	{
		if(isInit)
		{
			return;
		}
		isInit = true;
		showLog("create webview");
		
		webView = new PqWebview(this);
		// The activity is registered under "pq" before the page loads.
		webView.regFunc(MainActivity.this, "pq");

		// load
		webView.loadUrl("file:///android_asset/tjny/index.html");
	}
}
