/*
 * Keeps one BeautyData settings object and persists it in a private SharedPreferences file as a
 * Java-serialized, Base64-encoded string. The constructor loads at once. If nothing can be read,
 * load builds and initializes a fresh BeautyData and writes it back, then replaces skinType and
 * skinBeauty with what TaopaiOrangeConfig returns for the stored values. getBeautyData hands out
 * that same instance, so callers change it in place and call save to persist it. The static
 * saveObject and loadObject pair takes any value, file and key.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.inject.Inject;

public class BeautyDataStore {
    /**
     * When this static hook is non-null, each method here passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private BeautyData beautyData;
    /**
     * It is public and not final, so a new name only affects later load or save calls; the
     * constructor has already loaded from the default file.
     */
    public String prefsFileName = "beautyfile";
    public static final String BEAUTY_KEY = "beautydata";
    private Context context;

    @Inject
    public BeautyDataStore(Context context) {
        this.context = context;
        load();
    }

    public void load() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // loadObject yields null whenever reading or deserializing fails, and that sends control
        // into the default branch below.
        beautyData = loadObject(context, prefsFileName, BEAUTY_KEY);
        if (beautyData == null) {
            beautyData = new BeautyData();
            beautyData.init();
            // Writing the defaults back lets the next load find a stored object instead of
            // rebuilding one.
            saveObject(context, beautyData, prefsFileName, BEAUTY_KEY);
        }
        // The config getters receive the stored values and run on every load. Their results are
        // kept only in memory until save is called.
        beautyData.skinType = TaopaiOrangeConfig.getBeautyWhiten(beautyData.skinType);
        beautyData.skinBeauty = TaopaiOrangeConfig.getBeautyBuffing(beautyData.skinBeauty);
    }

    public BeautyData getBeautyData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyData) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/beautysdk/BeautyData;", new Object[]{this});
        }
        return beautyData;
    }

    /**
     * Returns a new, initialized ShapeData on each call; it is neither kept in this store nor
     * persisted.
     */
    public ShapeData createShapeData(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ShapeData) ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/beautysdk/ShapeData;", new Object[]{this});
        }
        ShapeData shapeData = new ShapeData();
        shapeData.init();
        return shapeData;
    }

    public void save() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (beautyData != null) {
            saveObject(context, beautyData, prefsFileName, BEAUTY_KEY);
        }
    }

    /**
     * Serializes data with ObjectOutputStream into a byte array, Base64-encodes it and stores the
     * text under key. An IOException, such as a non-serializable value, is only printed, and then
     * nothing is stored. The preferences come from the application context, so the caller's
     * context is not held.
     */
    public static <T> void saveObject(Context context, T data, String file, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{context, data, file, key});
            return;
        }
        final SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            String beautyBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, beautyBase64);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a following loadObject in the same process sees the new value.
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reverses saveObject. It returns null when reading fails or the stored class cannot be found.
     * The cast to T is unchecked, so a type mismatch only surfaces where the caller uses the
     * result.
     */
    public static <T> T loadObject(Context context, String file, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;",
                    new Object[]{context, file, key});
        }
        final SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
        String beautyBase64 = sharedPreferences.getString(key, "");
        byte[] base64Bytes = Base64.decode(beautyBase64, Base64.DEFAULT);
        T data = null;
        ObjectInputStream ois = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ois = new ObjectInputStream(bais);
            data = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
