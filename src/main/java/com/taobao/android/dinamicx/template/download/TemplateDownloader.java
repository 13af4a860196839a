package com.taobao.android.dinamicx.template.download;

/**
 * Synchronous fetch by URL; HttpTemplateDownloader returns null when it fails.
 */
public interface TemplateDownloader {
    /**
     * 下载给定的模板。同步阻塞，需要放在后台线程操作
     * @param url
     * @return 模板数据
     */
    public byte[] download(String url);
}
