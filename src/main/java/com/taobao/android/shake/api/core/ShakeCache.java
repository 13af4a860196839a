/*
 * Process-wide, lazily created holder for the latest wifi, gps, area code, ibeacon and wifi MAC
 * values. Callers write through the synchronized setters and read the shared CachedData with
 * getCachedData. hasRequiredFields tells whether every field selected by a bit mask is present,
 * and clear empties all fields without replacing the holder.
 */
package com.taobao.android.shake.api.core;

import android.text.TextUtils;

public class ShakeCache {

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile ShakeCache   instance;
    private        CachedData cachedData;

    private ShakeCache() {
        cachedData = new CachedData(); // 初始化默认
    }

    public static ShakeCache getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShakeCache.class) {
                if (instance == null) {
                    instance = new ShakeCache();
                }
            }
        }
        return instance;
    }

    /**
     * Each setter recreates the holder if needed, stores the value as given (null included) and
     * returns true in every case.
     */
    public synchronized boolean setWifi(String wifi) {
        if (cachedData == null) {
            cachedData = new CachedData(); // 初始化默认                    
        }
        cachedData.wifi = wifi;
        return true;
    }

    public synchronized boolean setGps(String gps) {
        if (cachedData == null) {
            cachedData = new CachedData(); // 初始化默认                    
        }
        cachedData.gps = gps;
        return true;
    }

    public synchronized boolean setAreaCode(String areaCode) {
        if (cachedData == null) {
            cachedData = new CachedData(); // 初始化默认                    
        }
        cachedData.areaCode = areaCode;
        return true;
    }

    public synchronized boolean setIbeacon(String ibeacon) {
        if (cachedData == null) {
            cachedData = new CachedData(); // 初始化默认                    
        }
        cachedData.ibeacon = ibeacon;
        return true;
    }
	
	public synchronized boolean setWifiMacAddr(String wifiMacAddr) {
        if (cachedData == null) {
            cachedData = new CachedData(); // 初始化默认                    
        }
        cachedData.wifiMacAddr = wifiMacAddr;
        return true;
    }

    /**
     * 清理缓存数据
     */
    public synchronized void clear() {
        if (cachedData != null) {
            cachedData.clear();
        }
    }

    /**
     * Returns the live holder, not a copy: later setter or clear calls show through it, and fields
     * written on it directly bypass this lock.
     */
    public synchronized CachedData getCachedData() {
        return cachedData;
    }

    /**
     * SDK内部缓存的数据，用户不要直接持有
     */
    public class CachedData {
        public String gps; //经纬度   
        public String areaCode; // 商圈ID
        public String ibeacon; // ibeacon标识
        public String wifi;
        /**
         * No ShakeCache setter writes this; it is assigned only through the public field.
         */
        public String tmSonicWaveToken; // 摇频token
        public String wifiMacAddr;

        public CachedData() {
            
        }

        public void clear() {
            try {
                tmSonicWaveToken = null;
                wifi = null;
                areaCode = null;
                gps = null;
                ibeacon = null;
                wifiMacAddr = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * 返回true 表示满足bits中的条件
         */
        public boolean hasRequiredFields(int bits) {
            // 摇频场景等相关参数
            if ((bits & 0x10) != 0) {
                // Each set bit requires a non-empty field, and TextUtils.isEmpty counts null as
                // missing; the first missing field returns false. Bit 0x10 checks the token and 4
                // the ibeacon, while areaCode is never checked.
                if (TextUtils.isEmpty(tmSonicWaveToken)) {
                    return false;
                }
            }

            if ((bits & 4) != 0) {
                if (TextUtils.isEmpty(ibeacon)) {
                    return false;
                }
            }

            // Bit 1 passes if either wifiMacAddr or wifi is non-empty. Example: bits = 3 with wifi
            // set and gps null passes here but fails the bit 2 check below, so false; bits = 0
            // returns true even with every field empty.
            if ((bits & 1) != 0) {
                if (TextUtils.isEmpty(wifiMacAddr) && TextUtils.isEmpty(wifi)) { // wifiMacAddr和wifi只要存在一个就可以了，都要兼容：-）
                    return false;
                }
            }

            if ((bits & 2) != 0) {
                if (TextUtils.isEmpty(gps)) { // 只要存在gps信息都可以了
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return "CachedData{" +
                    "tmSonicWaveToken='" + tmSonicWaveToken + '\'' +
                    ", wifi='" + wifi + '\'' +
                    ", gps='" + gps + '\'' +
                    ", areaCode='" + areaCode + '\'' +
                    ", ibeacon='" + ibeacon + '\'' +
                    ", wifiMacAddr='" + wifiMacAddr + '\'' +
                    '}';
        }
    }
}
