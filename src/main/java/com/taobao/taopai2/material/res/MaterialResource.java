package com.taobao.taopai2.material.res;

/**
 * A material whose resource package is downloaded and unpacked: its description, the directory it
 * is in and the material json found there.
 */
public class MaterialResource {
    public long tid;
    public String name;
    public String creatorName;
    public String logoUrl;
    public int materialType;
    public long modifiedTime;
    public String dirPath;
    public String materialJsonPath;
}
