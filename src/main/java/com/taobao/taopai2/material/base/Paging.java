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
