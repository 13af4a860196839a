/*
 * Lazily created single LocationService over an AMap location client set to high-accuracy mode.
 * getLocation requires coarse location, fine location and phone-state permissions, then runs
 * startLocation off the main thread. startLocation allows one outstanding request at a time
 * through a flag guarded by mLock. The listener passes each result to success or fail, keeps
 * successful fixes as the last location, stops the client, then clears the flag and wakes waiting
 * requests. onDestroy releases the client and clears the singleton, so the next create builds a
 * new instance.
 */
package com.taobao.homeai.beans.impl;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.annotation.Keep;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.AppPackageInfo;

import app.core.LocationService;

/**
 * 地图定位接口实现类
 */
@Keep
public class LtaoAmapImp implements LocationService {

    /**
     * Error kinds passed to fail; only ERROR_TYPE_LOCATION reads error info from the location,
     * since the no-permission path has no location.
     */
    private static final int ERROR_TYPE_NO_PERMISSION = 0;
    private static final int ERROR_TYPE_LOCATION = 1;

    private AMapLocationClient mLocationClient = null;
    /**
     * True from the moment a request starts until its listener receives a result; read and written
     * only while holding mLock.
     */
    private boolean mIsRequestLocation = false;
    /**
     * Last fix that had error code 0; null until the first such result, and later errors leave it
     * unchanged.
     */
    private AMapLocation mLastAMapLocation;
    private Object mLock = new Object();

    private static LtaoAmapImp sInstance;

    private LtaoAmapImp() {
        init();
    }

    /**
     * Synchronized so concurrent first calls build one instance; the constructor creates and
     * configures the client at once.
     */
    public static synchronized LocationService create() {
        if (sInstance == null) {
            sInstance = new LtaoAmapImp();
        }
        return sInstance;
    }

    private void init() {
        mLocationClient = new AMapLocationClient(AppGlobals.getApplication());

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(locationOption);
    }

    @Override
    public AMapLocation getLastLocation() {
        return mLastAMapLocation;
    }

    public void getLocation(final LocationService.Callback2 callback, final boolean forceRebuild) {
        if (callback == null) {
            return;
        }

        PackageManager pm = AppGlobals.getApplication().getPackageManager();
        //判断访问位置权限
        boolean isPermission = PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                AppPackageInfo.getPackageName());
        //判断访问位置权限
        isPermission = isPermission && PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION",
                AppPackageInfo.getPackageName());

        //判断访问读手机状态权限
        isPermission = isPermission && PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_PHONE_STATE",
                AppPackageInfo.getPackageName());

        // All three permissions are needed; if any one is missing, fail is called and no request
        // starts.
        if (!isPermission) {
            fail(ERROR_TYPE_NO_PERMISSION, null, callback);
            return;
        }

        // startLocation may block on the lock, so it is moved off the main thread
        boolean isWorkerThread = Thread.currentThread() != Looper.getMainLooper().getThread();
        // On a worker thread the request runs inline, so the caller may block until an earlier
        // request finishes; the main thread hands it to Coordinator instead.
        if (isWorkerThread) {
            startLocation(callback);
        } else {
            Coordinator.execute(new Runnable() {
                @Override
                public void run() {
                    startLocation(callback);
                }
            });
        }
    }

    private void startLocation(final LocationService.Callback2 callback) {
        synchronized (mLock) {
            // The loop re-checks the flag after each wake, because notifyAll wakes every waiter
            // but only one may claim the next request.
            while (mIsRequestLocation) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            mIsRequestLocation = true;

            AMapLocationListener amapLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // Error code 0 means a valid fix; any other code goes to fail with the
                        // location so its error info can be read.
                        if (amapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            mLastAMapLocation = amapLocation;
                            success(amapLocation, callback);
                        } else {
                            fail(ERROR_TYPE_LOCATION, amapLocation, callback);
                        }
                        // Stopping after the first result makes each request deliver at most one
                        // result.
                        mLocationClient.stopLocation();

                        // The listener runs outside startLocation's synchronized block, so it
                        // takes the lock again before clearing the flag and notifying waiters.
                        synchronized (mLock) {
                            mIsRequestLocation = false;
                            mLock.notifyAll();
                        }
                    }
                }

            };

            // The listener is replaced on each request; the flag ensures the previous request has
            // finished first.
            mLocationClient.setLocationListener(amapLocationListener);
            mLocationClient.startLocation();
        }
    }

    private void success(AMapLocation amapLocation, LocationService.Callback2 callback) {
    }

    private void fail(int errorType, AMapLocation amapLocation, LocationService.Callback2 callback) {
        if (errorType == ERROR_TYPE_LOCATION) {
            amapLocation.getErrorInfo();
        }
    }

    /**
     * Clearing sInstance makes the next create build a fresh instance with a new client.
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        sInstance = null;
    }
}
