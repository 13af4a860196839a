/*
 * Keeps so loader settings in the "sp_soLoader" preferences and overlays values from the Orange
 * group "so_loader_group". It also turns update JSON into a map from so name to task. The
 * constructor opens preferences and purges the cache when the app version changed. It then
 * registers a listener that applies each key in keys_to_save on every remote update. parseUpdate
 * validates the JSON, builds a SoZipTask or SoDownloadTask per patch and keeps one task per name.
 * It stores the JSON so getAllConfigs can rebuild the same map from preferences.
 */
package app.media;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;
import com.taobao.soloader.object.PatchObject;
import com.taobao.soloader.object.AbstractSoLoaderConfig;

import app.media.SoLoaderStatus.LoadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置管理
 */
public class SoLoaderConfigManager extends AbstractSoLoaderConfig{
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    private Application application = null;
    /***
     * 本地获取配置的方式
     */
    private SharedPreferences preferences = null;

    /***
     * 远端获取so配置的监听
     */
    private OrangeConfig orangeConfig = null;

    public SoLoaderConfigManager(Application application){
        // With a null application nothing is set up: getStringPref and getString return the given
        // default and putString does nothing.
        if(application!=null) {
            this.application = application;
            initPreferences();
            loadFromDefaults();
            String[] soConfigGroup = new String[]{"so_loader_group"};

            try{
                orangeConfig = OrangeConfig.getInstance();
                if(orangeConfig==null){
                    return;
                }
                orangeConfig.registerListener(soConfigGroup, new d() {
                    @Override
                    public void onConfigUpdate(String group, Map<String, String> configs) {
                        if("so_loader_group".equals(group)){
                            for(String key:SoLoaderStatus.keys_to_save){
                                applyRemoteConfig(key);
                            }
                        }
                    }
                },true);
            }catch (Throwable e){
                SoLoaderLog.logException(e);
            }
        }
    }

    /***
     * 检查上一次启动的应用程序版本号是否一致，如果不一致的话，说明so的应用程序已经更新，这个时候需要清理掉
     * so文件的缓存
     */
    private void loadFromDefaults(){
        // If the stored version is "1.0" and the app now reports "1.1", purgeOldSo("1.0") runs. On
        // first launch the stored value is "", which also differs and triggers a purge.
        String preAppVersion = getStringPref("preAppVersion","");
        if(!TextUtils.equals(preAppVersion,SoLoaderManager.getInstance().getVersionName())){
            purgeOldSo(preAppVersion);
        }
    }

    /***
     * 清理so文件
     */
    private void purgeOldSo(String version){
        final String soPath= SoLoaderManager.getInstance().getCachePath();
        final String dir= "dir_soLoader"
                +File.separator
                +version;
        //记录当前的版本
        putString("preAppVersion",SoLoaderManager.getInstance().getVersionName());
        //清空so文件的名称
        putString("names","");
        //清空so文件所有的更新数据
        putString("so_loader_update_data","");
        if(!TextUtils.isEmpty(soPath) && !TextUtils.isEmpty(dir)) {
            SoLoaderLog.logInfo("soLoader"+" purge "+version);
            final File oldDir = new File(soPath,dir);
            if (oldDir.exists()) {
                // Deletion happens on the manager's executor, so the constructor does not wait for
                // the old files to be removed.
                SoLoaderManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        SoFileUtils.deleteFile(oldDir);
                    }
                });
            }
        }
    }

    private void applyRemoteConfig(String key){
        if(orangeConfig==null){
            return ;
        }
        // The comparison baseline is the stored value, falling back to the default held in
        // configs. Nothing happens when the remote value equals it.
        String defaultValue = getStringPref(key,configs.get(key).value);
        String value = orangeConfig.getConfig("so_loader_group", key, defaultValue);
        if (!TextUtils.equals(value, defaultValue)) {

            // An unparsable value falls back to 100 ms. The method returns before putString, so
            // this value is never stored and is compared against the configs default on every
            // update.
            if("if_has_wait_time".equals(key)){
                long waitTime = 100;
                try{
                    waitTime= Long.parseLong(value);
                }catch (Throwable e){
                    SoLoaderLog.logException(e);
                }
                setWaitTime(waitTime);
                return;
            }

            if("switch".equals(key)){
                // Only a change from stored "false" to remote "true" calls initWithStoredApp, and
                // it does so before the new value is saved.
                if("false".equals(defaultValue) && "true".equals(value)){
                    SoLoaderManager.getInstance().initWithStoredApp();
                }
                SoLoaderLog.logError("soLoader set " + " switch "+value);
            }

            putString(key, value);
        }
    }

    /***
     * 获取本地的配置信息
     */
    public String getStringPref(String key, String defaultValue){
        // Preferences are opened lazily, so this also works if called before the constructor has
        // finished.
        initPreferences();
        if(preferences==null){
            return defaultValue;
        }

        return preferences.getString(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue){
        String localValue = getStringPref(key,defaultValue);
        if(orangeConfig==null){
            return localValue;
        }
        return orangeConfig.getConfig("so_loader_group", key, localValue);
    }

    @Override
    public synchronized void putString(String key, String value) {
        initPreferences();
        if(preferences==null){
            return ;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void initPreferences(){
        if(preferences!=null){
            return ;
        }
        if(application!=null){
            preferences = application.getSharedPreferences("sp_soLoader",Context.MODE_PRIVATE);
        }
    }

    private List<ConfigValue> createSoTasks(PatchObject patch){
        if(!SoFileUtils.isPatchValid(patch)){
            return null;
        }

        final ConfigValue current;
        // The URL suffix picks the task type: ".../a.zip" gives a SoZipTask and ".../b.so" gives a
        // SoDownloadTask. Anything else is reported as INVALID_DOWNLOAD_URL with the URL appended,
        // and the method returns null.
        if(patch.downloadUrl.endsWith("zip")){
            current=new SoZipTask(patch);
        }else if(patch.downloadUrl.endsWith("so")) {
            current=new SoDownloadTask(patch);
        }else{
            LoadResult result =  SoLoaderStatus.INVALID_DOWNLOAD_URL.copy();
            result.message+=patch.downloadUrl;
            SoMonitor.reportError(result,null);
            current=null;
        }

        if (current==null) {
            return null;
        }

        SoFileUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                current.prepare();
            }
        },"prepareSo");

        // A list is returned only when isPrepareOk reports true; a zip task contributes its inner
        // tasks instead of itself.
        if(!current.isPrepareOk()){
            return null;
        }

        List<ConfigValue> list = new ArrayList<ConfigValue>();
        if(current instanceof SoZipTask){
            list.addAll(((SoZipTask)current).getTasks());
        }else{
            list.add(current);
        }
        return list;
    }

    public Map<String, ConfigValue> parseUpdate(JSONObject object){
        // The method returns null for missing data, hasUpdate not "true", a missing sopatch, a
        // version mismatch or an empty so list. A rollback returns an empty map without storing
        // anything.
        if(object==null){
            return null;
        }
        JSONObject data = object.getJSONObject("data");
        if(data==null){
            return null;
        }
        String hasUpdate = data.getString("hasUpdate");
        if(!TextUtils.isEmpty(hasUpdate) && "true".equals(hasUpdate)){
            JSONObject sopatch = data.getJSONObject("sopatch");
            if(sopatch==null){
                return null;
            }
            String roolBack = sopatch.getString("rollback");
            if("true".equals(roolBack)){
                return new HashMap<String, ConfigValue>();
            }
            String baseVersion = sopatch.getString("baseVersion");
            // baseVersion must equal the app's current version name, so a patch built for another
            // version is ignored.
            if(TextUtils.isEmpty(baseVersion) || !TextUtils.equals(baseVersion,SoLoaderManager.getInstance().getVersionName())){
                String message = "appVersion is not equal baseVersion : " + baseVersion + " currentAppVersion :" + SoLoaderManager.getInstance().getVersionName();
                return null;
            }
            JSONArray solist = sopatch.getJSONArray("solist");
            if(solist != null && !solist.isEmpty()){
                List<PatchObject> listPatchs= PatchObject.create(baseVersion,solist);
                if(listPatchs!=null && !listPatchs.isEmpty()){
                    Map<String, ConfigValue> map = new HashMap<String, ConfigValue>();
                    for (int i = 0; i < listPatchs.size(); i++) {
                        List<ConfigValue> all=createSoTasks(listPatchs.get(i));
                        if(all==null){
                            continue;
                        }
                        for(ConfigValue current:all){
                            String name = current.getSoName();
                            boolean valid= true;
                            // For duplicate names, the task whose version parses higher wins. With
                            // equal values, the task added first stays.
                            if(map.containsKey(name)){
                                ConfigValue old=map.get(name);
                                if(old!=null && SoFileUtils.parseVersion(old.getVersion())>=SoFileUtils.parseVersion(current.getVersion())){
                                    valid=false;
                                }
                            }
                            if(valid) {
                                map.put(name, current);
                            }
                        }
                    }
                    // This stores the whole request, not the filtered map, even when every patch
                    // was dropped. getAllConfigs re-parses it, which creates the tasks and runs
                    // their prepares again.
                    putString("so_loader_update_data", JSON.toJSONString(object));
                    putString("names", SoFileUtils.joinNames(new ArrayList<String>(map.keySet())));
                    return map;
                }
            }
        }
        return null;
    }

    private Map<String, ConfigValue> parseUpdateJson(String json){
        try {
            JSONObject object = JSON.parseObject(json);
            return parseUpdate(object);
        }catch (Throwable e){
            SoLoaderLog.logException(e);
            return null;
        }
    }

    @Override
    public Map<String, ConfigValue> getAllConfigs(){
        // Each call rebuilds the tasks from the stored JSON instead of caching the map.
        String json = getStringPref("so_loader_update_data","");
        return parseUpdateJson(json);
    }
}
