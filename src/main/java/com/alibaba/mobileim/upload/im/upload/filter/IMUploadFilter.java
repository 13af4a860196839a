/*
 * Before an upload, adds a "filecrc" parameter holding the file's CRC32. This happens when the
 * request has a file path and a parameter map but no such value yet. Results are kept in a static
 * 80-entry LRU cache keyed by path, so repeat uploads of a path skip rereading the file. onFilter
 * returns false in every case.
 */
package com.alibaba.mobileim.upload.im.upload.filter;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.WxFileUtil;
import com.alibaba.sharkupload.core.UploadRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.Map;

import app.core.UploadFilter;

/**
 * 过滤上传的内容
 */
public class IMUploadFilter implements UploadFilter {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all instances; once more than 80 paths are stored, the least recently used one is
     * dropped.
     */
    private static LruCache<String, String> crcCache = new LruCache<>(80);
    @Override
    public boolean onFilter(UploadRequest task) {
        IpChange change = $ipChange;
        if(change != null){
           return (Boolean) change.ipc$dispatch("onFilter.(Lcom/alibaba/sharkupload/core/f;)Z",
                   new Object[]{this, task});
        }
        String filePath = task != null ? task.getFilePath() : null;
        if (task != null && !TextUtils.isEmpty(filePath)) {
            Map<String, String> params = task.getUploadParams();
            if (params != null) {
                // filecrc
                if (TextUtils.isEmpty(params.get("filecrc"))) {
                    String filecrc = crcCache.get(filePath);
                    // The whole file is read only on a cache miss.
                    if (TextUtils.isEmpty(filecrc)) {
                        filecrc = WxFileUtil.getCRC32(new File(filePath));
                    }
                    // An empty result is logged but neither cached nor added, so a later call for
                    // the same path tries again.
                    if(!TextUtils.isEmpty(filecrc)){
                        crcCache.put(filePath,filecrc);
                        params.put("filecrc", filecrc);
                    }else {
                        WxLog.i("IMUpload","IMUploadFilter onFilter() filecrc is null,path="+filePath);
                    }
                }
            }
        }
        return false;
    }
}
