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
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    ////按默认值的类型取值
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    ////列表存为json，同时记下元素类名，取出时还原成该类的ArrayList
    public static <T> void setDataList(String tag, List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(tag, new Gson().toJson(list));
        editor.putString(tag + "_class", list.isEmpty() ? null : list.get(0).getClass().getName());
        editor.apply();
    }

    ////没有存过或存的是空列表时返回空的ArrayList
    @SuppressWarnings("unchecked")
    public static <T> List<T> getDataList(String tag) {
        String json = getSp().getString(tag, null);
        String className = getSp().getString(tag + "_class", null);
        if (json == null || className == null) {
            return new ArrayList<>();
        }
        try {
            Class<?> cls = Class.forName(className);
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
