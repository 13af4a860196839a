/*
 * Creates a ScriptSource for a key by instantiating the class registered under it. It falls back
 * to ScriptManager for an empty or unknown key, or when instantiation throws.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ScriptSourceFactory {

    private static Map<String, Class<? extends ScriptSource>> loaderClasses = new HashMap<>();

    public static ScriptSource create(String key){
        if(TextUtils.isEmpty(key)){
            return new ScriptManager();
        }
        Class<? extends ScriptSource> loaderClass = loaderClasses.get(key);
        if(loaderClass != null){
            try {
                // newInstance needs an accessible no-argument constructor; otherwise the exception
                // is logged and the default is used.
                return loaderClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ScriptManager();
    }
}
