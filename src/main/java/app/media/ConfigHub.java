/*
 * Keeps a process-wide JSON config grouped by namespace, loaded from a ConfigStore3 when the
 * single instance is built. merge folds incoming namespace maps into that in-memory object key by
 * key and then writes the whole object back through the store. getConfig3 reads from the same
 * object and asks OrangeConfig only for namespaces it has never seen. Each method first hands the
 * call to $ipChange when one is installed.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class ConfigHub {
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "confighub_plugin";
    private ConfigStore3 store;
    private JSONObject config;

    public ConfigHub() {
        store = new ConfigStore3();
        // The rest of the class uses config without a null check, because merge and getConfig3
        // call containsKey on it directly, so load() must return an object.
        config = store.load();
    }

    //获取当前实例
    public static ConfigHub getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ConfigHub) change.ipc$dispatch("a.()Ltb/dqb;", new Object[0]);
        }

        // Holder delays construction, including the store load, until Holder is first initialised,
        // which the JVM does once per class loader.
        return ConfigHub.Holder.INSTANCE;
    }

    public static class Holder {
        public static transient volatile IpChange $ipChange;
        public static ConfigHub INSTANCE = new ConfigHub();
    }


    /**
     * 合并各namespace下的配置并保存
     */
    public void merge(JSONObject o) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, o});
            return;
        }
        //新配置中包含的namespace
        for (String namespace : o.keySet()) {
            JSONObject map;
            // An unseen namespace gets an empty map that is attached to config before it is
            // filled, so the single save below covers it.
            if(config.containsKey(namespace)){
                map=config.getJSONObject(namespace);
            }else{
                map=new JSONObject();
                config.put(namespace,map);//注意，把新数据放入config，统一更新
            }
            // Keys in the incoming namespace replace keys of the same name, and keys present only
            // in the stored map stay. For example, stored {a:1,b:2} merged with {b:3} gives
            // {a:1,b:3}.
            map.putAll(o.getJSONObject(namespace));//覆盖此namespace下的k-v
        }
        store.save(config);
    }

    public String getConfig3(String namespace, String key, String defaultValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, namespace, key, defaultValue});
        }
        // A namespace that is known locally wins entirely: a key missing from it returns
        // defaultValue without consulting OrangeConfig.
        if (!config.containsKey(namespace)) {
            return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
        }
        JSONObject map = config.getJSONObject(namespace);
        if (map.containsKey(key)) {
            return map.getString(key);
        }
        return defaultValue;
    }
}
