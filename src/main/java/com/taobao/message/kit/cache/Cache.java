/*
 * Abstract base for a bounded key-value cache that is saved and restored as a whole. Subclasses
 * supply get, put and clear. commit serializes the entire object with Java serialization into
 * PersistentStore under the "msg_platform" namespace and the unique key, and the static load reads
 * it back by that key. A maximum count and an optional time limit complete the settings, and
 * isTimeInvalid applies the limit.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.persistentstore.PersistentStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("unused")
public abstract class Cache<K,V> implements  Serializable {
    /**
     * A fixed value lets load read bytes written by commit as long as the serialized fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = "Cache";
    /**
     * 实现TimeTrackable接口主要用于本地策略在取出缓存时检查TTL
     */
    public interface TimeTrackable extends Serializable{
        /**
         * 获取创建时间
         * @return
         */
        long created();

        /**
         * 获取声明周期
         * @return
         */
        long getTTL();
    }
    public String mKeyImpl;
    /**
     * Default used when the constructor gets a maxCount of 0 or less, so 0 becomes 32.
     */
    public int mMaxCount = 32;
    /**
     * A negative value turns off the cache-wide limit in isTimeInvalid.
     */
    public long mTimeLimit = -1;

    public Cache(@NonNull String cacheUniqueKey, int maxCount) {
        this(cacheUniqueKey,maxCount,-1);
    }

    public Cache(String cacheUniqueKey, int maxCount, long ttl) {
        mKeyImpl = cacheUniqueKey;
        mMaxCount = maxCount>0?maxCount:mMaxCount;
        mTimeLimit = ttl;
    }

    public V getIgnoreState(@NonNull K key){
        V item = get(key);
        return item;
    }

    public String getUniqueId(){
        return mKeyImpl;
    }

    public int getMaxSize(){
        return mMaxCount;
    }

    public long getTimeLimit(){
        return  mTimeLimit;
    }
    public static Cache load(String cacheKey){
        Cache cache = null;
        // Returns null when nothing is stored or the bytes fail to deserialize, so callers must
        // check.
        byte[] bytes = PersistentStore.getInstance(Env.getApplication()).load("msg_platform", cacheKey);
        if(null != bytes) {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bais);
                cache = (Cache) ois.readObject();
            } catch (ClassNotFoundException | IOException e) {
                MessageLog.e(TAG, e.getMessage());
            }
        }
        return cache;
    }

    public final void commit(){
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        boolean serializerRet = true;
        //Serialize
        synchronized (this) {
            // Every subclass field must be serializable, otherwise writeObject throws an
            // IOException that is logged here, and nothing is stored.
            try {
                oos = new ObjectOutputStream(ostream);
                oos.writeObject(this);
            } catch (IOException | IllegalArgumentException e) {
                MessageLog.e(TAG, e.getMessage());
                serializerRet = false;
            }
        }
        //Store
        boolean persistentStatus = serializerRet;
        if(serializerRet){
            persistentStatus = PersistentStore.getInstance(Env.getApplication()).save("msg_platform",mKeyImpl,ostream.toByteArray());
        }
        // Failures never reach the caller and appear only as a debug log.
        if(!persistentStatus && MessageLog.isDebug()){
            MessageLog.d(TAG,"persistent store failed!");
        }
    }

    public boolean isTimeInvalid(long comparison, long customTTL){
        // Age is now minus comparison: age 6000 with mTimeLimit 5000 is expired, while with
        // mTimeLimit -1 and customTTL 8000 it is still valid.
        if((mTimeLimit>=0 && (TimeStamp.getCurrentTimeStamp() - comparison >= mTimeLimit)) || (TimeStamp.getCurrentTimeStamp() - comparison > customTTL)){
            return true;
        }
        return false;
    }
    public abstract V get(K key);
    public abstract void put(K key, V value);
    public abstract void clear();

    /**
     * 本回调主要用于缓存中区分各个不同Group的VALUE
     * @param content
     * @return
     */
    public static boolean ifClearable(Object content){
        // Calls onClear on Clearable content and returns true; any other content, null included,
        // gives false.
        boolean clearable = true;
        if(content instanceof Clearable) {
            ((Clearable)content).onClear();
        }else{
            clearable = false;
        }
        return clearable;
    }
}
