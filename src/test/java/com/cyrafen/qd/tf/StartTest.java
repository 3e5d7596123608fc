/*
 * Checks two start paths. The first builds MainActivity and checks the permissions it asks for. It
 * sees the SDK start a screen of its own, grants the request, then checks the loaded page, the
 * init answer and the page's JavaScript bridge, and draws the window into a PNG. The second packs
 * a config.properties holding only ChannelId into a zip, points a fresh SDK instance at it through
 * a wrapped context, and expects a toast asking for GameId.
 */
package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.telrevo.KxyxSDK;
import com.telrevo.constant.MyConstants;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The start (README): MainActivity launches and asks for its permissions, the game page loads
 * once the player answers, and the SDK's init is answered by the server stand-in. Writes
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startLoadsTheGamePageAndInitsTheSdk() throws Exception {
        // setup() takes the activity to resumed and visible, so its permission request is expected
        // to be recorded by then.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals("MainActivity asks for phone and storage", Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        settle();
        boolean ownScreen = false;
        // This drains every queued started activity. The flag is set if any of them is the
        // permission library's PermissionActivity.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            ownScreen |= new ComponentName(app(), PermissionActivity.class).equals(started.getComponent());
        }
        assertTrue("the SDK asks for the phone on a screen of its own", ownScreen);
        // The content view is still empty, which shows the page is only added once the request is
        // answered.
        assertEquals("no page before the player answers", 0,
                ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        grant(asked);
        String url = shadowOf(webView()).getLastLoadedUrl();
        assertEquals("file:///android_asset/tjny/index.html", url);
        assertTrue("init answered with the real-name flag", MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION);
        // This is an identity check: the object registered as pq must be the activity itself, so
        // the page's pq calls land on MainActivity.
        assertTrue(shadowOf(webView()).getJavascriptInterface("pq") == main);

        View screen = main.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view, and the class's NATIVE graphics mode
        // lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: MainActivity running, page " + url + " loaded, SDK init answered by "
                + server.baseUrl() + " (real-name check on), screen " + screen.getWidth() + "x"
                + screen.getHeight() + " written to " + png.getAbsolutePath());
    }

    /** Start: a config.properties without GameId asks for it in a toast, and init goes on. */
    @Test
    public void aConfigWithoutGameIdAsksForIt() throws Exception {
        File apk = new File("target/no-game-id.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.properties"));
            zip.write("ChannelId=1\n".getBytes(StandardCharsets.UTF_8));
        }
        // AssetManager's no-argument constructor and addAssetPath are hidden from the public API,
        // hence reflection. The zip's assets folder becomes this manager's asset root.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        Field instance = KxyxSDK.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // This clears the singleton so getInstance builds a new SDK whose init reads this config
        // instead of state left by earlier tests.
        instance.set(null, null); // a fresh process
        // All other calls go to the application; only the assets come from the zip.
        KxyxSDK.getInstance().init(new ContextWrapper(app()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        assertTrue(ShadowToast.showedToast("请前往配置文件填写GameId"));
    }
}
