/*
 * Saves a bitmap as a JPEG into an xmky folder on external storage, then registers the file with
 * the media store and the media scanner so it shows in the gallery; returns the compression
 * result, or false on an I/O error.
 */
package com.pq.pqtools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "xmky";
        File appDir = new File(imgPath);
        // If the folder cannot be made, opening the stream below throws and the method returns
        // false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        boolean isSuccess = false;
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 60 on a 0–100 scale; this boolean becomes the return value when nothing
                // throws.
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                // Closed in finally so the stream is released even if compress or flush throws.
                fos.close();
            }
            // insertImage can throw FileNotFoundException, an IOException, so its failure also
            // ends in the catch and returns false.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess;
    }
}
