package com.cyrafen.qd.tf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrevo.stub.SdkServer;
import com.telrevo.utils.ResourcesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Runs the app as a user does: MainActivity under Robolectric against the SDK server stand-in,
 * the permission request answered, then screens driven by taps and typed text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SdkServer server;
    protected MainActivity main;

    @Before
    public void startServer() {
        if (server == null) {
            server = SdkServer.start(0);
        }
        System.setProperty("kxyx.server", server.baseUrl());
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches MainActivity and answers its own permission request by granting it. */
    protected MainActivity startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grant(shadowOf(main).getLastRequestedPermission());
        return main;
    }

    /** The player grants MainActivity's permission request. */
    protected void grant(ShadowActivity.PermissionsRequest request) {
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** The game page's web view (the activity's content once the permission is answered). */
    protected WebView webView() {
        return (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Last JavaScript the shell ran in the page. */
    protected String lastJs() {
        settle();
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    /** Runs the main looper until no request is in flight and nothing is queued. */
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0
                    && OkHttpUtils.getClient().dispatcher().queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
            }
            if (System.currentTimeMillis() > end) {
                fail("requests did not finish");
            }
            sleep(5);
        }
    }

    protected void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next started activity of the given class, skipping other starts. */
    protected <T extends Activity> T next(Class<T> type) {
        settle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                return activity;
            }
        }
        fail("not started: " + type.getSimpleName());
        return null;
    }

    protected <V extends View> V view(Activity activity, String idName) {
        V view = activity.findViewById(ResourcesHelper.getId(activity, idName));
        assertNotNull(idName, view);
        return view;
    }

    protected String text(Activity activity, String idName) {
        return this.<TextView>view(activity, idName).getText().toString();
    }

    protected void type(Activity activity, String idName, String text) {
        this.<TextView>view(activity, idName).setText(text);
    }

    protected void tap(Activity activity, String idName) {
        tap(view(activity, idName));
    }

    protected void tap(View view) {
        sleep(600); // BaseActivity drops a second tap on the same view within 500 ms
        ShadowToast.reset(); // a toast check reads the toasts of this tap alone
        view.performClick();
        settle();
    }

    protected String toast() {
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
