/*
 * Holds one filter resource read from JSON. The file location lives in two fields: path is
 * excluded from JSON output and Java serialization, while pathStr is its string form that survives
 * both, and setPath keeps them in step. getPath rebuilds a File from pathStr when path is unset,
 * and getRes turns that into an absolute path string.
 */
package com.taobao.taopai.business.beautysticker.json;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.Serializable;

public class FilterData1 implements Serializable {
    
    public static transient volatile IpChange $ipChange;

    /**
     * Shared zero-length array; being empty, it can be handed out to any caller without copying.
     */
    public static final FilterData1[] ARRAY = new FilterData1[0];

    @JSONField(serialize = false)
    public transient File path;

    public String pathStr;

    public String img;

    public int[] params;

    public boolean skipFace;

    public String getRes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getRes.()Ljava/lang/String;", new Object[]{this});
        }
        // When only pathStr is set, each getPath call builds a new File; both calls give the same
        // path.
        if (getPath() != null) {
            return getPath().getAbsolutePath();
        }
        return null;
    }

    public int[] getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[])ipChange.ipc$dispatch("getParams.()[I", new Object[]{this});
        }
        return params;
    }

    public boolean isSkipFace() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isSkipFace.()Z", new Object[]{this})).booleanValue();
        }
        return skipFace;
    }

    @JSONField(serialize = false)
    public File getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File)ipChange.ipc$dispatch("getPath.()Ljava/io/File;", new Object[]{this});
        }
        // A File built here is not stored in path, so each call returns a new object.
        // setPath(null) clears path but keeps pathStr, so afterwards this still returns a File for
        // the earlier pathStr.
        if (path == null && !TextUtils.isEmpty(pathStr)) {
            return new File(pathStr);
        } else {
            return path;
        }
    }

    @JSONField(serialize = false)
    @Keep
    public void setPath(File path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPath.(Ljava/io/File;)V", new Object[]{this, path});
        }else {
            this.path = path;
            if (path != null) {
                // Stores the absolute form: setPath(new File("a/b")) keeps path as given, but
                // pathStr holds "a/b" resolved against the working directory.
                pathStr = path.getAbsolutePath();
            }
        }
    }
}
