// Stand-in for com.taobao.taopai2.material.res.MaterialResource, a class that the first commit uses and holds in no file of its package, written from its callers: A material whose resource package is downloaded and unpacked: its description, the directory it is in and the material json found there.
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
