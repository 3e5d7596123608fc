/*
 * Loads images into ImageViews through Glide, using a static context that initContext must set
 * first. loadImage shows a centre-cropped image and loadCircleImage a circular one. Both look up a
 * loading drawable by name and use it as the placeholder and the error image, with a built-in
 * gallery icon if the lookup throws.
 */
package com.telrevo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 显示图片
 */

public class ImageUtils {

    private static Context sContext;

    public static void initContext(Context context) {
        ImageUtils.sContext = context;
    }

    /**
     * 加载普通图片
     *
     * @param url
     * @param imageView
     */
    public static void loadImage(String url, ImageView imageView) {
        int identify;
        try {
            // The drawable is resolved by name at run time, so a missing resource shows up here as
            // an exception and not at build time.
            identify = ResourcesHelper.getDrawableId(sContext, "kxyx_ic_loading_default");
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
                Log.e("ImageUtil", "getIdentify-error" + e1.toString());
                identify = android.R.drawable.ic_menu_gallery;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Glide-error", "" + e.toString());
                return;
            }
        }
        try {
            // The same id is shown while loading and again if loading fails. Errors thrown while
            // building the request are logged, not rethrown.
            Glide.with(sContext).load(url).placeholder(identify).error(identify).crossFade().centerCrop().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Glide-error", "" + e.toString());
        }
    }

    /**
     * 加载圆形图片
     *
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(String url, ImageView imageView) {
        int identify;
        try {
            identify = ResourcesHelper.getDrawableId(sContext, "kxyx_ic_loading_default");
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
                Log.e("ImageUtil", "getIdentify-error" + e1.toString());
                identify = android.R.drawable.ic_menu_gallery;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Glide-error", "" + e.toString());
                return;
            }
        }

        try {
            // Differs from loadImage only in applying GlideCircleTransform instead of centerCrop.
            Glide.with(sContext).load(url).placeholder(identify).error(identify).crossFade().transform(new GlideCircleTransform(sContext)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Glide-error", "" + e.toString());
        }
    }
}
