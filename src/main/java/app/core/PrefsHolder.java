/*
 * Lazily opens one private SharedPreferences file and a single Editor for it, both kept in static
 * fields so every caller shares them. EvaluatorConfig.application must be set before the first
 * getter call, since the preferences are opened from it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class PrefsHolder {

    public transient volatile static IpChange $ipChange;

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static SharedPreferences getPreferences() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            return (SharedPreferences)ipChange.ipc$dispatch("a.()Landroid/content/SharedPreferences;",new Object[0]);
        }
        initPreferences();
        return preferences;
    }

    public static SharedPreferences.Editor getEditor() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            return (SharedPreferences.Editor)ipChange.ipc$dispatch("b.()Landroid/content/SharedPreferences$Editor;",new Object[0]);
        }
        initEditor();
        return editor;
    }

    private static void initPreferences() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("c.()V",new Object[0]);
            return;
        }
        // Opened only on first use; later calls keep the same instance.
        if (preferences == null) {
            preferences = EvaluatorConfig.application.getSharedPreferences("deviceevaluator", Context.MODE_PRIVATE);
        }
    }

    private static void initEditor() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("d.()V",new Object[0]);
            return;
        }

        // The editor is created once and then reused; initPreferences runs first so preferences is
        // non-null when edit is called.
        if (editor == null) {
            initPreferences();
            editor = preferences.edit();
        }
    }

}
