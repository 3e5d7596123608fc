package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrevo.constant.MyConstants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): MainActivity launches, the permission request is answered, the game page
 * loads, and the SDK's init is answered by the server stand-in. Writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startLoadsTheGamePageAndInitsTheSdk() throws Exception {
        startApp();
        String url = shadowOf(webView()).getLastLoadedUrl();
        assertEquals("file:///android_asset/tjny/index.html", url);
        assertTrue("init answered with the real-name flag", MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION);
        assertTrue(shadowOf(webView()).getJavascriptInterface("pq") == main);

        View screen = main.getWindow().getDecorView();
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
}
