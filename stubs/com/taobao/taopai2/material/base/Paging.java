// Stand-in for com.taobao.taopai2.material.base.Paging, a class that the first commit uses and holds in no file of its package, written from its callers: The page block of a list reply, read into the legacy page beans by MaterialRequestManager.
package com.taobao.taopai2.material.base;

/**
 * The page block of a list reply, read into the legacy page beans by MaterialRequestManager.
 */
public class Paging {
    public int page;
    public int pageSize;
    public int totalCnt;
    public int totalPage;
}
