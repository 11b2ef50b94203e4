/*
 * Wraps one private SharedPreferences file. saveAll writes a batch of typed key/value pairs, and
 * the getters read them back with fixed defaults.
 */
package com.telrodex.alpha.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    SharedPreferences prefs;

    public PrefsHelper( Context context, String preferenceName) {
        prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void saveAll(KeyValue...keyValues) {
        SharedPreferences.Editor editor = prefs.edit();
        // Each value is matched by its runtime type, and a value that is null or is not a String,
        // Integer, Long or Boolean is skipped without error. commit runs after every put on the
        // same editor, so each write is flushed synchronously before the next one.
        for(KeyValue keyValue : keyValues) {
            if(keyValue.value instanceof String)
                editor.putString(keyValue.key, keyValue.value.toString()).commit();
            if(keyValue.value instanceof Integer)
                editor.putInt(keyValue.key, Integer.parseInt(keyValue.value.toString())).commit();
            if(keyValue.value instanceof Long)
                editor.putLong(keyValue.key, Long.parseLong(keyValue.value.toString())).commit();
            if(keyValue.value instanceof Boolean)
                editor.putBoolean(keyValue.key, Boolean.parseBoolean(keyValue.value.toString())).commit();

        }

    }

    /**
     * A missing key gives null here, false from getBoolean and -1 from getLong, so a stored -1
     * cannot be told apart from an absent key.
     */
    public String getString(String key){
        return  prefs.getString(key,null);
    }

    public boolean getBoolean(String key){
        return  prefs.getBoolean(key,false);
    }

    public long getLong(String key){
        return  prefs.getLong(key,-1);
    }

    public void remove2(String key) {
        // commit writes the removal synchronously before the method returns.
        prefs.edit().remove(key).commit();

    }

    /**
     * One entry for saveAll; its fields are package-private and read directly by the outer class.
     */
    public static class KeyValue {
        String key;
        Object value;
        public KeyValue(String key, Object value)
        {
            this.key = key;
            this.value = value;
        }
    }
}
