/*
 * Wraps one private preferences file reached through App.getContext, storing strings directly and
 * lists as Gson JSON plus the element class name needed to rebuild them.
 */
package com.lanlazo.fazhicunmerchant.http.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.App;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences存储，登录信息也存在这里，clear()即退出登录
 */
public class SPUtil {

    private static final String FILE_NAME = "fazhicun_merchant";

    private static SharedPreferences getSp() {
        // Fetched on every call; App.onCreate must have run so the context is not null.
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    ////调用处存取的都是字符串
    public static void put(String key, String value) {
        // apply writes in the background and returns at once.
        getSp().edit().putString(key, value).apply();
    }

    public static Object get(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    ////列表存为json，同时记下元素类名，取出时还原成该类的ArrayList
    public static <T> void setDataList(String tag, List<T> list) {
        getSp().edit()
                .putString(tag, new Gson().toJson(list))
                .putString(tag + "_class", list.isEmpty() ? null : list.get(0).getClass().getName())
                .apply();
    }

    ////没有存过或存的是空列表时返回空的ArrayList
    @SuppressWarnings("unchecked")
    public static <T> List<T> getDataList(String tag) {
        String className = getSp().getString(tag + "_class", null);
        if (className == null) {
            return new ArrayList<>();
        }
        String json = getSp().getString(tag, null);
        try {
            Class<?> cls = Class.forName(className);
            // The parameterized type makes Gson build elements of the stored class rather than
            // generic maps.
            return (List<T>) new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void clear() {
        getSp().edit().clear().apply();
    }
}
