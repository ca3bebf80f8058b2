/*
 * Wraps one app-wide SharedPreferences file, named by Constants.APP_NAME, behind static getters
 * and savers for primitives, strings and Serializable objects. Every public method first goes
 * through getSp, which opens the file on its first call and caches it in the static field, so the
 * Context passed in later calls is only used while nothing is cached yet. Objects are stored by
 * Java-serializing them and Base64-encoding the bytes into a string entry, and are read back by
 * reversing those steps. Writes use apply, so in-memory values change at once while the disk write
 * is queued; saveAll also runs its batch on a separate thread.
 */
package com.box.lib_apidata.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.box.lib_apidata.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedPrefUtil {

    /**
     * Cached preferences handle used by every method; it is null until the first getSp call, and
     * the later assignments in each method store getSp's return, which is this same cached
     * instance.
     */
    private static SharedPreferences sp;

    /**
     * Removes every entry in the file, objects stored through saveObject included; because apply
     * is used, later reads in this process see the empty file straight away.
     */
    public static synchronized void clear(Context context) {
        sp = getSp(context);
        sp.edit().clear().apply();
    }

    /**
     * 请及时释放IO流
     */
    private static synchronized Object get(Context context, String key) throws IOException, ClassNotFoundException {
        // Reads the Base64 text through getString with an empty default, so a missing key and an
        // empty entry both return null before any decoding is tried.
        String base64 = getString(context, key, "");
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Reverses put: Base64 text back to bytes, then ObjectInputStream rebuilds the object;
        // malformed text or an unknown class throws, which getObject turns into null.
        byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);

        Object result = ois.readObject();
        bais.close();
        ois.close();
        return result;
    }

    public static synchronized boolean getBoolean(Context context, String key, boolean defValue) {
        sp = getSp(context);
        return sp.getBoolean(key, defValue);
    }

    public static synchronized float getFloat(Context context, String key, float defValue) {
        sp = getSp(context);
        return sp.getFloat(key, defValue);
    }

    public static synchronized int getInt(Context context, String key, int defValue) {
        sp = getSp(context);
        return sp.getInt(key, defValue);
    }

    public static synchronized long getLong(Context context, String key, long defValue) {
        sp = getSp(context);
        return sp.getLong(key, defValue);
    }

    /**
     * The cast to T is unchecked, so a stored object of another type is not caught here but fails
     * with ClassCastException where the caller assigns it; any exception from get is logged and
     * gives null, so null covers missing, empty and unreadable entries alike.
     */
    public static synchronized <T extends Serializable> T getObject(Context context, String key) {
        try {
            return (T) get(context, key);
        } catch (Exception e) {
            Log.e("SharedPrefUtil", "getObject error");
            return null;
        }
    }

    /**
     * Opens the file in private mode with the multi-process flag on first use; since all these
     * methods lock the same class monitor, the open happens once.
     */
    private static synchronized SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        }
        return sp;
    }
    public static synchronized String getString(Context context, String key, String defValue) {
        sp = getSp(context);
        String value =sp.getString(key, defValue);
        return value;
    }

    /**
     * 请及时释放IO流
     */
    private static synchronized void put(Context context, String key, Object object) throws IOException {
        // A null object leaves any existing entry for the key as it is rather than removing it.
        if (object == null) return;

        // 序列化对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // writeObject needs the whole object graph to be Serializable, otherwise
        // NotSerializableException propagates to saveObject, which only logs it.
        oos.writeObject(object);

        // 对象转换为字符串
        String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        // The encoded text is written through putString, so it shares the key space with plain
        // strings and getString on the same key returns the Base64 text.
        putString(context, key, base64);
    }
    public static synchronized void putString(Context context, String key, String value) {
        sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 异步保存
     * @param context
     * @param values
     */
    public static synchronized void saveAll(Context context, HashMap<String,Object> values){
        // The caller returns at once and the map is read later on the worker thread, so the map
        // must not be changed after the call.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
         threadPool.submit(new Runnable() {
            @Override
            public void run() {
                sp = getSp(context);
                SharedPreferences.Editor edit = sp.edit();
                // A null or empty map writes nothing; the executor is still shut down below.
                if(!(values == null || values.isEmpty())) {
                    for( String key: values.keySet()){
                        // Only Integer, Boolean, Long, String and Float values are written; any
                        // other type, Double or a null value included, is skipped. Each value goes
                        // through toString and is parsed back, e.g. Integer 5 becomes "5" and then
                        // putInt writes 5.
                        if(values.get(key) instanceof Integer){
                            edit.putInt(key,Integer.parseInt(values.get(key).toString()));
                        } else if(values.get(key) instanceof Boolean){
                            edit.putBoolean(key,Boolean.parseBoolean(values.get(key).toString()));
                        } else if(values.get(key) instanceof Long){
                            edit.putLong(key,Long.parseLong(values.get(key).toString()));
                        } else if(values.get(key) instanceof String){
                            edit.putString(key,values.get(key).toString());
                        } else if(values.get(key) instanceof Float){
                            edit.putFloat(key,Float.parseFloat(values.get(key).toString()));
                        }
                    }
                    // All accepted keys are committed together in one apply.
                    edit.apply();
                }
                // The single-use executor is shut down from inside its own task once the writes
                // are queued.
                threadPool.shutdownNow();
            }
        });

    }

    /**
     * Each save* method writes one key with its own apply, so a read right after sees the new
     * value in this process.
     */
    public static synchronized void saveBoolean(Context context, String key, boolean value) {
        sp = getSp(context);
        sp.edit().putBoolean(key, value).apply();
    }

    public static synchronized void saveFloat(Context context, String key, float value) {
        sp = getSp(context);
        sp.edit().putFloat(key, value).apply();
    }

    public static synchronized void saveInt(Context context, String key, int value) {
        sp = getSp(context);
        sp.edit().putInt(key, value).apply();
    }

    public static synchronized void saveLong(Context context, String key, long value) {
        sp = getSp(context);
        sp.edit().putLong(key, value).apply();
    }

    public static synchronized <T extends Serializable> void saveObject(Context context, String key, T t) {
        try {
            put(context, key, t);
        } catch (Exception e) {
            Log.e("SharedPrefUtil", "saveObject error");
        }
    }


    public static synchronized void saveString(Context context, String key, String value) {
        sp = getSp(context);
        sp.edit().putString(key, value).apply();
    }
}
