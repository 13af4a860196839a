/*
 * Cache value that owns one file on disk: when a cache clears or evicts it, onClear deletes the
 * file at its path. Equality and hash code depend only on the path, so two instances with the same
 * path count as the same value.
 */
package com.taobao.message.kit.cache;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class FilePathCacheObject implements Clearable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -5852659680344094947L;
    private String filePath;

    public FilePathCacheObject() {
    }

    public String getFilePath() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this}) : this.filePath;
    }

    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFilePath.(Ljava/lang/String;)V", new Object[]{this, filePath});
        } else {
            this.filePath = filePath;
        }
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
        } else if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            FilePathCacheObject that = (FilePathCacheObject)o;
            // Two null paths compare equal.
            return this.filePath != null ? this.filePath.equals(that.filePath) : that.filePath == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        } else {
            // Kept consistent with equals: equal paths give equal hashes, and a null path hashes
            // to 0.
            return this.filePath != null ? this.filePath.hashCode() : 0;
        }
    }

    @Override
    public void onClear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClear.()V", new Object[]{this});
        } else if (!TextUtils.isEmpty(this.filePath)) {
            File file = new File(this.filePath);
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
