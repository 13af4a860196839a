package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 获取支持类
 */
public class PreferenceHelper {

    /**
     * Holds one instance per name, created on first request and never removed, and is guarded by
     * the class lock.
     */
    private static Map<String, SharedPreferences> preferencesCache;

    /**
     * 通过 preferences 名称获取 SharedPreferences
     *
     * @param context 上下文环境
     * @param preferenceName preferences 名称
     * @return 名为 [preferencesName] 的 preferences
     */
    public synchronized static SharedPreferences getPreferences(Context context, String preferenceName) {

        SharedPreferences result;

        if (preferencesCache == null) {
            preferencesCache = new HashMap<>();
        }

        // 根据名称取出当前的 SharedPreferences
        result = preferencesCache.get(preferenceName);

        if (result == null) {
            // 内存中无名为 preferencesName 的数据，则需要进行重新生成
            result = context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            preferencesCache.put(preferenceName, result);
        }

        return result;
    }

    /**
     * 通过 SharedPreferences 名称获取 SharedPreferences 的修改类
     *
     * @param context 上下文环境
     * @param preferenceName SharedPreferences 名称
     * @return 名为 [preferenceName] 的 Editor
     */
    public static SharedPreferences.Editor getEditor(Context context, String preferenceName) {

        return getPreferences(context, preferenceName).edit();
    }

    /**
     * 取 [name] 对应的 int 型 preference 数值
     *
     * @param cxt 上下文环境
     * @param preferenceName 存储 Preference 的名称
     * @param name [name] 对应值的名称
     * @param defaultValue [name] 对应值的默认值
     * @return 存储的 [name] 对应值，若不存在则返回 [defaultValue]
     */
    public static int getIntPreference(Context cxt, String preferenceName, String name, int defaultValue) {

        return getPreferences(cxt, preferenceName).getInt(name, defaultValue);
    }

    /**
     * 存储 int 型的 [name] 对应值
     *
     * @param cxt 上下文环境
     * @param preferenceName 存储 Preference 的名称
     * @param name [value] 对应的名称
     * @param value 要保存的 [name] 值
     */
    public static void putIntPreference(Context cxt, String preferenceName, String name, int value) {

        SharedPreferences.Editor editor = PreferenceHelper.getEditor(cxt, preferenceName);
        editor.putInt(name, value);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 存储字符串集合
     *
     * @param cxt 上下文环境
     * @param preferenceName 存储 Preference 的名称
     * @param name 字符串集合对应的名称
     * @param set 要保存的字符串集合
     */
    public static void putStringSetPreference(Context cxt, String preferenceName, String name, @Nullable Set<String> set) {
        SharedPreferences.Editor editor = PreferenceHelper.getEditor(cxt, preferenceName);
        // Android treats a null set as removing the key.
        editor.putStringSet(name, set);
        editor.apply();
        editor.commit();
    }

    /**
     * 取出存储的字符串集合
     *
     * @param cxt 上下文环境
     * @param preferenceName 存储 Preference 的名称
     * @param name 字符串集合对应的名称
     * @param defaultSet 默认返回值
     * @return 字符串集合对应的 Set
     */
    public static Set<String> getStringSetPreference(Context cxt, String preferenceName, String name, @Nullable Set<String> defaultSet) {

        // The returned set belongs to SharedPreferences and must not be modified.
        return getPreferences(cxt, preferenceName).getStringSet(name, defaultSet);
    }

}
