package com.cyrafen.qd.tf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.telrevo.service.FloatView;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.ResourcesHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Signing in, the floating ball and its menu, lists: what the ball and player-service tests share. */
abstract class PlayerTestBase extends AppTestBase {
    static final String PASSWORD = "abc123";
    private static int accounts;

    /** Test setup: a new account (password abc123) straight on the server stand-in. */
    static String newAccount() {
        String name = String.format("pb%08d%d", System.currentTimeMillis() % 100000000L, ++accounts);
        serverPost("m=public&a=register", "username=" + name + "&password=" + MD5Util.getMd5(PASSWORD));
        return name;
    }

    /** Test setup: a request to the server stand-in, as the SDK would send it. */
    static String serverPost(String route, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api.php?" + route).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The page's pq.signIn, then account and password typed on LoginActivity and btn_login tapped. */
    LoginActivity signInAs(String account, String password) {
        main.signIn("");
        LoginActivity login = next(LoginActivity.class);
        type(login, "edit_account", account);
        type(login, "edit_password", password);
        tap(login, "btn_login");
        return login;
    }

    int id(String idName) {
        return ResourcesHelper.getId(main, idName);
    }

    FloatView ball() {
        return (FloatView) FloatView.mIvLogo.getParent().getParent();
    }

    /** The ball's window position. */
    WindowManager.LayoutParams ballAt() {
        return (WindowManager.LayoutParams) ball().getLayoutParams();
    }

    /** The ball's window on screen, placed from its layout params by their gravity as a device does. */
    Rect ballOnScreen() {
        WindowManager.LayoutParams at = ballAt();
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        Rect frame = new Rect();
        Gravity.apply(at.gravity, ball().getWidth(), ball().getHeight(),
                new Rect(0, 0, screen.widthPixels, screen.heightPixels), at.x, at.y, frame);
        return frame;
    }

    /** A finger at (rawX, rawY) on screen on the ball's logo, which sees it relative to the window. */
    void touchBall(int action, float rawX, float rawY) {
        Rect window = ballOnScreen();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        event.setLocation(rawX - window.left, rawY - window.top);
        FloatView.mIvLogo.dispatchTouchEvent(event);
        event.recycle(); // as the framework does after dispatch
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the ball's centre, moves the finger to (toX, toY) and lifts it there. */
    void dragBall(float toX, float toY) {
        Rect window = ballOnScreen();
        touchBall(MotionEvent.ACTION_DOWN, window.left + 24, window.top + 24);
        touchBall(MotionEvent.ACTION_MOVE, toX, toY);
        touchBall(MotionEvent.ACTION_UP, toX, toY);
    }

    void tapBall() {
        Rect window = ballOnScreen();
        touchBall(MotionEvent.ACTION_DOWN, window.left + 10, window.top + 10);
        touchBall(MotionEvent.ACTION_UP, window.left + 10, window.top + 10);
    }

    View ballView(String idName) {
        return ball().findViewById(id(idName));
    }

    /** Taps the ball to open its menu, then the menu item, and opens the screen it starts. */
    <T extends Activity> T fromMenu(String item, Class<T> screen) {
        tapBall();
        ballView(item).performClick();
        return next(screen);
    }

    /** Resource name of the image an ImageView shows. */
    String imageOf(ImageView view) {
        return main.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end as a finger would, so the footer shows. */
    void scrollToBottom(ListView list) {
        for (int i = 0; i < 6; i++) {
            list.scrollListBy(300);
        }
        settle();
    }

    /** Scrolls to the top, then pulls the refresh layout down by 190 px. */
    void pullToRefresh(ListView list) {
        for (int i = 0; i < 6; i++) {
            list.scrollListBy(-300);
        }
        View layout = (View) list.getParent();
        int[] ys = {10, 60, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], 50, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 3, MotionEvent.ACTION_UP, 50, 200, 0));
        settle();
    }
}
