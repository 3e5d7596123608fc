/*
 * Saves a 40x30 red bitmap through ImgUtils with the started MainActivity as context, then checks
 * three results of that one call: a single non-empty .jpg in the xmky folder of external storage,
 * a media-scanner broadcast that names that file's path, and a MediaStore insert whose display
 * name matches that file's name.
 */
package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import com.pq.pqtools.ImgUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/** The game saves a picture to the gallery through ImgUtils. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobTest extends AppTestBase {

    @Test
    public void savedImageIsWrittenUnderXmkyAndAddedToTheGallery() {
        startApp();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        assertTrue(ImgUtils.saveImageToGallery(main, bitmap));

        File[] files = new File(Environment.getExternalStorageDirectory(), "xmky").listFiles();
        // Exactly one file must be present, so a file already in the xmky folder before this save
        // would fail the count.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg") && files[0].length() > 0);
        // Only the last recorded broadcast is read, so the scan intent has to be the most recent
        // broadcast sent during the save.
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(files[0].getAbsolutePath(), scan.getData().getPath());
        // Reads the first insert recorded on this activity's content resolver, which must be the
        // gallery entry for the saved file.
        ShadowContentResolver.InsertStatement insert = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(files[0].getName(), insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }
}
