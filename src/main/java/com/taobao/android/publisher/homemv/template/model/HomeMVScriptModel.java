/*
 * Holds a template script's directory, version, type and a nested stage whose aescript entry
 * carries a resource path, and resolves that path against the directory. All three classes are
 * Serializable, which Java requires of every non-transient field value that is serialized with
 * them.
 */
package com.taobao.android.publisher.homemv.template.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.Serializable;

/**
 * @Description : 小视频模板脚本
 */

public class HomeMVScriptModel implements Serializable {
    public transient static volatile IpChange $ipChange;

    public File parentDir;
    public String version;
    public String type;
    public StageModel stage;

    public File getResPath() {
        if($ipChange instanceof IpChange){
            return (java.io.File)$ipChange.ipc$dispatch("getResPath.()Ljava/io/File;", new Object[]{this});
        }
        // Any missing link yields null; e.g. parentDir /t with resourcePath res/x gives the file
        // /t/res/x.
        if (parentDir != null && stage != null && stage.aescript != null){
            return new File(parentDir, stage.aescript.resourcePath);
        }
        return null;
    }

    public static class StageModel implements Serializable{
        public transient static volatile IpChange $ipChange;

        public AEScriptModel aescript;

        public static class AEScriptModel implements Serializable{
            public transient static volatile IpChange $ipChange;

            public String type;
            public String resourcePath;
        }
    }
}
