/*
 * Wraps Glide loading of local files and network images into an ImageView, each with a placeholder
 * from generateDisplayDrawable.
 */
package com.telrevo.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telrevo.http.HttpConstants;

/**
 * 图片加载库Glide的封装
 */
public class GlideUtil {

    /**
     * @param path 本地图片路径
     */
    public static void displayLocalImage(Context context, String path, ImageView imageView,
                                         int defaultImgId) {
        if (path != null && !path.startsWith("file://")) {
            path = "file://" + path;
        }
        Glide.with(context).load(path).dontAnimate()// 加载本地的图片，不需要动画效果
                .placeholder(generateDisplayDrawable(context, defaultImgId)).into(imageView);
    }

    /**
     * @param url 网络图片url
     */
    public static void displayNetImage(Context context, String url, ImageView imageView,
                                       int defaultImgId) {
        if (!TextUtils.isEmpty(url)) {
            // A relative URL is joined to HttpConstants.URL with its "/api.php?" part removed. Any
            // value that starts with http, including https, is kept as given.
            if (!url.startsWith("http")) {
                url = HttpConstants.URL.replace("/api.php?", "") + url;
            }
        }
        try {
            Glide.with(context).load(url).dontAnimate()// 加载网络图片不需要动画效果
                    .placeholder(generateDisplayDrawable(context, defaultImgId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Drawable generateDisplayDrawable(Context context, int imgId) {
        // A resource id of 0 means no placeholder image, so a white ColorDrawable is used instead.
        if (imgId == 0) {
            return new ColorDrawable(Color.WHITE);
        } else {
            return context.getResources().getDrawable(imgId);
        }
    }

}
