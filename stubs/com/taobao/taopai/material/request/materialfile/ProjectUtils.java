// Stand-in for com.taobao.taopai.material.request.materialfile.ProjectUtils, a class that the first commit uses and holds in no file of its package, written from its callers: The resource package of one material to fetch: the biz line asking, the material's type, which resource, its id, its URL and the time it last changed (a changed material is fetched again).
package com.taobao.taopai.material.request.materialfile;

/**
 * The resource package of one material to fetch: the biz line asking, the material's type, which
 * resource, its id, its URL and the time it last changed (a changed material is fetched again).
 */
public class ProjectUtils {
    private final String bizLine;
    private final int materialType;
    private final int type;
    private final String fileName;
    private final String url;
    private final long modifiedTime;

    public ProjectUtils(String bizLine, int materialType, int type, String fileName, String url, long modifiedTime) {
        this.bizLine = bizLine;
        this.materialType = materialType;
        this.type = type;
        this.fileName = fileName;
        this.url = url;
        this.modifiedTime = modifiedTime;
    }

    public String getBizLine() {
        return bizLine;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
