/*
 * Stores and reads typed values in one private SharedPreferences file named after the package,
 * reached through a static context that initContext must set first. save and get choose the typed
 * accessor from the value's runtime class. save writes with commit, while remove and clear go
 * through the nested SharedPreferencesCompat, which calls apply found by reflection and falls back
 * to commit.
 */
package com.telrevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 保存本地数据 SharedPreferences
 */
public class SharedPreferencesUtil {
    private static Context sContext;

    public static void initContext(Context context) {
        SharedPreferencesUtil.sContext = context;
    }

    /**
     * 存储
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types, such as Double, are stored as their toString text and come back only as
            // a String. A null value throws at this line.
            editor.putString(key, value.toString());
        }

        // commit blocks until the write is done, so a get straight after it sees the new value.
        editor.commit();
    }

    /**
     * 获取保存的数据
     */
    public static Object get(String key, Object defValue) {

        SharedPreferences sp = sContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);

        //defValue为为默认值，如果当前获取不到数据就返回它
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }

        // A null default, or one of another type such as Double, returns null without reading.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        SharedPreferences sp = sContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences sp = sContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    @SuppressWarnings("unused")
    public static boolean contains(String key) {
        SharedPreferences sp = sContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    @SuppressWarnings("unused")
    public static Map<String, ?> getAll() {
        SharedPreferences sp = sContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        return sp.getAll();

    }

    /**
     * 得到SharedPreferences文件名称
     */
    private static String getSpName() {
        // This is the name the platform uses for the package's default preferences file, so both
        // share the same stored values.
        return sContext.getPackageName() + "_preferences";
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the class loads, and null if Editor has no apply method.
         */
        private static final Method sApplyMethod = findApply();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApply() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates memory at once and writes to disk in the background. If the
                    // reflective call fails, the code falls through to commit.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

}
