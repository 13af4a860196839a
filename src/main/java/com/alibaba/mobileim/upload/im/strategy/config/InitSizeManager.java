/*
 * Chooses the segment size for uploads on the current network and adapts it from past results.
 * Each network is identified by NetworkStatusProvider's unique id, and an id of "UPLOAD_NO_NET_ID"
 * makes every method return the default or do nothing. Two records are kept per id: an init size,
 * which grows by a factor on each updateInitSize and persists in SharedPreferences, and a best
 * size, which is held only in memory. decideInitSize prefers the best size, then the init size,
 * then a default chosen by network type. The tryToClear methods first store a baseline speed for a
 * size, then wipe both records once a later speed for that size strays too far from it.
 */
package com.alibaba.mobileim.upload.im.strategy.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tb.ApplicationHolder;
import tb.LogProvider;

/**
 * InitSize数值管理类
 */
public class InitSizeManager {
    /**
     * When a hook object is set here, each method hands its call to the hook and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private final static String TAG = "InitSizeManager";

    /**
     * Guards the read-then-write sequences on both maps; the synchronized wrappers below only make
     * single map calls atomic.
     */
    private final static Object lock = new Object();
    /**
     * Per-network best records, keyed by unique id; they live only in memory and are gone when the
     * process ends.
     */
    public static final Map<String,BestSegement> lastBestSegmentMap = Collections.synchronizedMap(new HashMap<String, BestSegement>());
    /**
     * In-memory cache of the persisted init records, filled by InitSegement.save and query and
     * cleared by delete.
     */
    public static final Map<String,InitSegement> lastInitSegmentMap = Collections.synchronizedMap(new HashMap<String, InitSegement>());

    public static final String SharedPreferencesName = "InitSizeManager";
    public static final String INIT_PREFIX = "_init";
    public static final String KEY_INITSIZE = "initsize";
    public static final String KEY_INITSPEED = "bestspeed";

    /**
     * Built when the class is first loaded, so ApplicationHolder must already hold the application
     * by then.
     */
    private static final SharedPreferences preferences = ApplicationHolder.getApplication().getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);

    /**
     * Maps the current network type to a configured size; 4G and 3G have their own values, while
     * no network and any unlisted status fall back to the 2G size.
     */
    private static long getDefaultSize() {
        if (($ipChange instanceof IpChange)) {
            return ((Number)$ipChange.ipc$dispatch("getDefaultSize.()J", new Object[0])).longValue();
        }

        NetworkStatusProvider.NetworkStatus status = NetworkStatusProvider.getCurrentStatus();
        long defaultnum = DynmaicConfig.SEGEMENT_SIZE_WIFI;
        if(status == NetworkStatusProvider.NetworkStatus.STATUS_WIFI){
            defaultnum = DynmaicConfig.SEGEMENT_SIZE_WIFI;
        }else if(status == NetworkStatusProvider.NetworkStatus.STATUS_4G){
            defaultnum = DynmaicConfig.SEGEMENT_SIZE_4G;
        }else if(status == NetworkStatusProvider.NetworkStatus.STATUS_3G){
            defaultnum = DynmaicConfig.SEGEMENT_SIZE_3G;
        }else if(status == NetworkStatusProvider.NetworkStatus.STATUS_2G){
            defaultnum = DynmaicConfig.SEGEMENT_SIZE_2G;
        }else if(status == NetworkStatusProvider.NetworkStatus.STATUS_NONET){
            defaultnum = DynmaicConfig.SEGEMENT_SIZE_2G;
        }else{
            defaultnum = DynmaicConfig.SEGEMENT_SIZE_2G;
        }
        return defaultnum;
    }


    /**
     * 采用initsize策略，如果命中缓存，则返回缓存的initsize，否则返回默认值
     */
    public static long decideInitSize(){
        if (($ipChange instanceof IpChange)) {
            return ((Number)$ipChange.ipc$dispatch("decideInitSize.()J", new Object[0])).longValue();
        }

        if(!DynmaicConfig.IS_DYNAMIC_INIT && !DynmaicConfig.IS_DYNAMIC_BEST){
            return getDefaultSize();
        }
        String key = NetworkStatusProvider.getUniqueId();

        //如果网络类型不能区分，则直接返回默认值
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return getDefaultSize();
        }

        synchronized (lock) {
            if(DynmaicConfig.IS_DYNAMIC_BEST){
                //如果内存中已经有历史值
                BestSegement last = lastBestSegmentMap.get(key);
                if (last != null && last.size != 0) {
                    return last.size;
                }
                // BestSegement.query reads the same in-memory map, so this only differs from the
                // line above if another writer ran in between.
                last = BestSegement.query(key);
                if(last != null && last.size != 0){
                    return last.size;
                }

            }

            if(DynmaicConfig.IS_DYNAMIC_INIT){
                //如果内存中已经有历史值
                InitSegement lastinit = lastInitSegmentMap.get(key);
                if(lastinit != null && lastinit.size != 0){
                    return lastinit.size;
                }

                //如果内存中没有历史值，则从SP中尝试读一次
                lastinit = InitSegement.query(key);
                if(lastinit != null && lastinit.size != 0){
                    return lastinit.size;
                }

            }


            return getDefaultSize();

        }
    }

    /**
     * 按增长因子更新当前网络的InitSize
     */
    public static void updateInitSize(){
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("updateInitSize.()V", new Object[0]);
            return;
        }

        if(!DynmaicConfig.IS_DYNAMIC_INIT){
            return;
        }

        String key = NetworkStatusProvider.getUniqueId();

        //如果网络类型不能区分，则直接返回
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return;
        }

        synchronized (lock) {

            InitSegement last = lastInitSegmentMap.get(key);
            if(last == null){
                last = InitSegement.query(key);
            }

            long resultSize = 0;
            if(last == null){
                // The cast truncates toward zero, so a factor at or below 1 on the default never
                // passes the check below.
                resultSize = (long)(getDefaultSize() * DynmaicConfig.INITSEIZE_GROW_FACTOR);
            }else{
                resultSize = (long)(last.size * DynmaicConfig.INITSEIZE_GROW_FACTOR);
            }

            //计算出来的比默认值小，那么直接舍弃
            if(resultSize <= getDefaultSize()){
                LogProvider.getLogger().i(TAG,"updateInitSize  " + "key=" + key +",resultSize="+ resultSize + " 小于默认值");
                return;
            }

            LogProvider.getLogger().i(TAG,"updateInitSize  " + "key=" + key +",resultSize="+ resultSize);
            InitSegement update =  new InitSegement();
            update.size = resultSize;
            update.speed = 0;//清零
            update.save(key);
        }
    }

    /**
     * 如果size与缓存的InitSize一致且速度与缓存的速度偏差过大，则清除当前网络的分段信息
     */
    public static void tryToClearInitSize(long size,float bestSpeed){
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("tryToClearInitSize.(JF)V", new Object[]{new Long(size),new Float(bestSpeed)});
            return;
        }
        if(!DynmaicConfig.IS_DYNAMIC_INIT){
            return ;
        }

        String key = NetworkStatusProvider.getUniqueId();

        //如果网络类型不能区分，则直接返回
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return ;
        }


        synchronized (lock) {

            InitSegement last = null;
            // Falls back to the persisted record only when the id was never cached; a cached null
            // entry is used as is.
            if(!lastInitSegmentMap.containsKey(key)){
                last = InitSegement.query(key);
            }else{
                last = lastInitSegmentMap.get(key);
            }

            if(last == null || last.size == 0 || last.size != size){
                return;
            }


            // A speed of 0 marks a size that has no baseline yet, which also keeps the division
            // below from using a zero divisor.
            if(last.speed == 0){
                last.speed = bestSpeed;
                last.save(key);
                return;
            }

            float deltafactor = Math.abs(bestSpeed - last.speed);
            if((deltafactor / last.speed) < DynmaicConfig.REINIT_FACTOR){
                return;
            }


            LogProvider.getLogger().i(TAG,"tryToClearInitSize " + "size=" + size +",speed="+ bestSpeed);
            // revertAllSize takes the same lock again, which works because Java monitors are
            // reentrant on the same thread.
            revertAllSize();

        }
    }


    /**
     * 最优策略，最后分段是否存在
     */
    public static boolean existBestSize(){
        if (($ipChange instanceof IpChange)) {
            return ((Boolean)$ipChange.ipc$dispatch("existBestSize.()Z", new Object[0])).booleanValue();
        }
        if(!DynmaicConfig.IS_DYNAMIC_BEST){
            return false;
        }
        String key = NetworkStatusProvider.getUniqueId();

        //如果网络类型不能区分，则直接返回
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return false;
        }

        synchronized (lock) {
            return lastBestSegmentMap.containsKey(key);
        }

    }


    /**
     * 如果size与缓存的bestSize一致且速度与缓存的速度偏差过大，则清除当前网络的分段信息
     */
    public static void tryToClearBestSize(long size,float bestSpeed){
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("tryToClearBestSize.(JF)V", new Object[]{new Long(size),new Float(bestSpeed)});
            return;
        }

        if(!DynmaicConfig.IS_DYNAMIC_BEST){
            return;
        }
        String key = NetworkStatusProvider.getUniqueId();


        //如果网络类型不能区分，则直接返回
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return ;
        }


        synchronized (lock) {

            BestSegement last = BestSegement.query(key);
            if(last == null || last.size == 0 || last.size != size){
                return;
            }

            if(last.speed == 0){
                last.speed = bestSpeed;
                last.save(key);
                return;
            }


            float deltafactor = Math.abs(bestSpeed - last.speed);

            if((deltafactor / last.speed) < DynmaicConfig.REINIT_FACTOR){
                return;
            }


            LogProvider.getLogger().i(TAG,"tryToClearBestSize " + "size=" + size +",speed="+ bestSpeed);
            revertAllSize();

        }
    }


    /**
     * 将当前分段保存为bestSize.
     */
    public static void updateBestSize(long size){
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("updateBestSize.(J)V", new Object[]{new Long(size)});
            return;
        }

        if(!DynmaicConfig.IS_DYNAMIC_BEST){
            return;
        }

        String key = NetworkStatusProvider.getUniqueId();

        //如果网络类型不能区分，则直接返回
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return;
        }

        synchronized (lock) {

            //比默认值小，那么直接舍弃
            if(size <= getDefaultSize()){
                LogProvider.getLogger().i(TAG,"updateInitSize  " + "key=" + key +",size="+ size + " 小于默认值");
                return;
            }

            BestSegement last = lastBestSegmentMap.get(key);

            if(last == null){
                last = new BestSegement();
            }
            LogProvider.getLogger().i(TAG,"updateInitSize  " + "key=" + key +",size="+ size);
            last.size = size;
            last.speed = 0;//清零
            last.save(key);
        }

    }

    /**
     * 清除当前环境的InitSize整个信息
     */
    public static void revertAllSize(){
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("revertAllSize.()V", new Object[0]);
            return;
        }

        if(!DynmaicConfig.IS_DYNAMIC_INIT && !DynmaicConfig.IS_DYNAMIC_BEST){
            return;
        }

        String key = NetworkStatusProvider.getUniqueId();

        //如果网络类型不能区分，则直接返回
        if(TextUtils.equals(key, "UPLOAD_NO_NET_ID")){
            return;
        }

        synchronized (lock) {
            LogProvider.getLogger().i(TAG,"revertAllSize " + "key=" + key);
            InitSegement.delete(key);
            BestSegement.delete(key);
        }
    }

    /**
     * 用于保存分段大小的SP模型
     */
    public final static class InitSegement {
        public static transient volatile IpChange $ipChange;

        public long size;
        public float speed;

        private InitSegement() {
        }


        /**
         * Writes with commit, which blocks until the write finishes, then caches this object. If
         * building the JSON fails, neither storage nor cache is changed.
         */
        public void save(String key) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("save.(Ljava/lang/String;)V", new Object[]{this, key});
                return;
            }

            JSONObject object = new JSONObject();
            try {
                object.put(KEY_INITSIZE, size);
                object.put(KEY_INITSPEED, speed);
                SharedPreferences.Editor mEditor = preferences.edit();

                mEditor.putString(key + INIT_PREFIX, object.toString());
                mEditor.commit();
                lastInitSegmentMap.put(key, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns null when nothing is stored, when the JSON cannot be parsed (the bad entry then
         * stays in storage) or when the size is 0 or absent, in which case the entry is also
         * deleted.
         */
        public static InitSegement query(String key) {
            if (($ipChange instanceof IpChange)) {
                return (InitSegement)$ipChange.ipc$dispatch("query.(Ljava/lang/String;)Lcom/alibaba/mobileim/upload/im/strategy/config/InitSizeManager$InitSegement;", new Object[]{key});
            }

            String result = preferences.getString(key + INIT_PREFIX, "");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(result);


                InitSegement temp = new InitSegement();
                temp.size = object.optLong(KEY_INITSIZE);

                if (temp.size == 0) {
                    delete(key);
                    return null;
                }

                // A missing speed reads as 0, which the tryToClear methods treat as having no
                // baseline.
                temp.speed = (float) object.optDouble(KEY_INITSPEED, 0);
                lastInitSegmentMap.put(key, temp);
                return temp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Removes both the persisted entry and the cached one, so a later query returns null.
         */
        public static void delete(String key) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("delete.(Ljava/lang/String;)V", new Object[]{key});
                return;
            }

            SharedPreferences.Editor mEditor = preferences.edit();
            mEditor.remove(key + INIT_PREFIX);
            mEditor.commit();
            lastInitSegmentMap.remove(key);
        }

    }

    /**
     * 用于保存分段大小的内存模型
     */
    public final static class BestSegement {
        public static transient volatile IpChange $ipChange;

        public long size;//分段大小
        public float speed;//好网速度

        private BestSegement() {
        }


        public void save(String key) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("save.(Ljava/lang/String;)V", new Object[]{this, key});
                return;
            }

            // Stores this object itself, so later field changes on it are seen through the map.
            lastBestSegmentMap.put(key, this);
        }

        public static BestSegement query(String key) {
            if (($ipChange instanceof IpChange)) {
                return (BestSegement)$ipChange.ipc$dispatch("query.(Ljava/lang/String;)Lcom/alibaba/mobileim/upload/im/strategy/config/InitSizeManager$BestSegement;", new Object[]{key});
            }

            return lastBestSegmentMap.get(key);
        }

        public static void delete(String key) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("delete.(Ljava/lang/String;)V", new Object[]{key});
                return;
            }

            lastBestSegmentMap.remove(key);
        }

    }
}
