/*
 * Writes a fence service response to the app cache directory on an AsyncTask worker thread. The
 * response is fixed at construction, and the first execute argument picks the file name through
 * CacheUtil.getProcessedTag.
 */
package com.taobao.nativefence.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.nativefence.mtop.NativeFenceServiceResponseResult;
import com.taobao.nativefence.util.CacheUtil;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;

public class SaveFenceCacheTask extends AsyncTask<String,Void,Void> {

    /**
     * When this holds an IpChange, saveCache hands its arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;

    private NativeFenceServiceResponseResult response;

    public SaveFenceCacheTask(NativeFenceServiceResponseResult response) {
        this.response = response;
    }

    @Override
    public Void doInBackground(String... params) {
        return saveCache(params);
    }

    public Void saveCache(String... params) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Void)ipChange.ipc$dispatch("a.([Ljava/lang/String;)Ljava/lang/Void;",
                    new Object[]{this,params});
        }

        // Only params[0] is read; a missing or empty tag is logged and nothing is written.
        if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
            TLog.loge("lbs_nf_SaveFenceCacheTask","doInBackground, params is empty");
            return null;
        }
        CacheUtil.writeCache(Globals.getApplication(), CacheUtil.FILENAME_FENCE_CACHE + CacheUtil.getProcessedTag(params[0]),
                response);
        return null;
    }

}
