/*
 * Shows a trial-play account. It takes user-info JSON from the intent, hands it to the presenter
 * for parsing and displays the account text. About one second after start, once storage permission
 * is granted, it captures the window as a JPEG in a "kxyx" folder on external storage and asks the
 * media scanner to index it. "Enter game" reports an event, picks its toast from whether the
 * capture was saved, and hands login to the presenter. "Bind phone" forwards the account, password
 * and JSON to BindPhoneActivity.
 */
package com.telrevo.ui.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.presenter.TryPlayPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.mine.BindPhoneActivity;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.view.ITryPlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description: 试玩
 */
public class TryPlayActivity extends BaseActivity<TryPlayPresenter> implements ITryPlayView {

    private ImageView mIvClose;
    private TextView mTvAccount;
    private Button mBtnEnterGame;
    private Button mBtnBindPhone;

    private String mJson;
    /**
     * The field is static, so it keeps the result of the most recent save across instances of this
     * screen. It is assigned only in saveImageToGallery.
     */
    private static boolean sIsSavePictureSuccess;
    /**
     * This request code is matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST = 33;


    @Override
    protected String getLayout() {
        return "kxyx_acticity_try_play";
    }

    @Override
    protected TryPlayPresenter initPresenter() {
        return new TryPlayPresenter(this);
    }

    @Override
    protected void initView() {
        mTvAccount = (TextView) findViewById("tv_account");
        mBtnEnterGame = (Button) findViewById("btn_enter_game");
        mBtnBindPhone = (Button) findViewById("btn_bind_phone");
        mIvClose = (ImageView) findViewById("iv_close");

        mIvClose.setOnClickListener(this);
        mBtnEnterGame.setOnClickListener(this);
        mBtnBindPhone.setOnClickListener(this);

        Intent intent = getIntent();
        // The extra is handled only if present; it is parsed first, then the presenter fills in
        // account and password.
        if (intent != null && intent.getStringExtra("INTENT_JSON_USER_INFO") != null) {
            mJson = intent.getStringExtra("INTENT_JSON_USER_INFO");
            mPresenter.analysisData(mJson);

            mPresenter.setAccountAndPassword();
        }
        // With permission already granted, the capture is delayed 1,000 ms. Otherwise permission
        // is requested and the capture waits for the grant in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //延迟一下截屏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //截屏
                    getScreenShotBmp();
                }
            }, 1000);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
        }

    }


    @Override
    public void itemClick(View v) {
        if (v == mIvClose) {
            goToLoginActivity();
        } else if (v == mBtnEnterGame) {
            //【自定义事件上报】点击登录
            new ReportEventModel().report(15);
            // If the user taps before the delayed capture has saved, the flag is still unset, so
            // only "登录成功" is shown.
            if (sIsSavePictureSuccess)
                showToast("登录成功，试玩账号密码已截图保存到手机相册");
            else
                showToast("登录成功");
            mPresenter.loginSuccess();
        } else if (v == mBtnBindPhone) {
            finish();
            transitionBack();
            // Account, password, the original JSON and the "TRY_PLAY_BIND_PHONE" marker are all
            // forwarded, so the bind screen can complete the same trial login.
            startActivity(new Intent(this, BindPhoneActivity.class).putExtra("INTENT_ACCOUNT", mPresenter.getAccount()).putExtra("INTENT_PASSWORD", mPresenter.getPassword()).putExtra("INTENT_JSON_USER_INFO", mJson).putExtra("NOTICE_BIND_PHONE", "TRY_PLAY_BIND_PHONE"));
            transitionGo();
        }
    }

    /**
     * 获取截屏
     */
    private Bitmap getScreenShotBmp() {

        View view = getWindow().getDecorView();
        // The cached bitmap is copied with createBitmap before the cache is disabled, because
        // disabling it releases the cached bitmap. The copy covers the full decor view, status bar
        // included.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();

        int statusBarHeight = getStatusBarHeight(view);
        int height = drawingCache.getHeight();
        Bitmap screenshot = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight());
        view.setDrawingCacheEnabled(false);
        saveImageToGallery(this, screenshot);
        return screenshot;
    }

    private int getStatusBarHeight(View view) {
        // The top edge of the visible display frame is where the window content starts below the
        // status bar.
        Rect outRect = new Rect();
        view.getWindowVisibleDisplayFrame(outRect);
        return outRect.top;

    }

    /**
     * The file goes to <external storage>/kxyx/<current millis>.jpg at JPEG quality 60, and mkdir
     * creates only that last folder. The method returns the compress result, or false on
     * IOException. An exception from opening the file leaves the static flag unchanged.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "kxyx";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                sIsSavePictureSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);

                fos.flush();
            } finally {
                // The finally block closes the stream even if compress or flush throws.
                fos.close();
            }

            // 通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast makes the saved file show up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return sIsSavePictureSuccess;
    }


    @Override
    public void calculateTime() {
        new NoticeBindPhoneModel().calculateTime();
    }

    @Override
    public void startCalculateUnreadMessage() {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void startFloatView() {
        // Login is handed to LoginHelper.
        LoginHelper.getInstance().login();
    }

    @Override
    public void goToLoginActivity() {
        finish();
        transitionBack();
        startActivity(new Intent(this, LoginActivity.class));
        transitionGo();
    }

    @Override
    public void setAccountAndPassword(String text) {
        mTvAccount.setText(text);
    }

    /**
     * 跳转实名认证页
     */
    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResult[]) {
        // Only this screen's request code is handled. If permission is denied, no capture is taken
        // and the saved flag is not changed.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                //申请被允许
                if (grantResult.length > 0
                        && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //截屏
                            getScreenShotBmp();
                        }
                    }, 1000);
                }
            }
            break;
        }
    }
}
