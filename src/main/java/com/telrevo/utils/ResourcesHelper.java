/*
 * Turns resource names into ids of the given type (layout, id, drawable, anim) in the app's own
 * package, so callers can refer to resources by string.
 */
package com.telrevo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源
 */
public class ResourcesHelper {

    private ResourcesHelper() {
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Android's getIdentifier returns 0 when nothing has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static Drawable getDrawable(Context context, String name) {
        // If the name is unknown, the id is 0 and getDrawable throws Resources.NotFoundException
        // rather than returning null.
        return context.getResources().getDrawable(getDrawableId(context, name));
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }
}
