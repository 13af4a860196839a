// Stand-in for the mini-app kernel's download request (com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest): the url of a file to download, the folder and file name to save it under, the headers to send, and whether it is urgent (none is marked so here).
package com.alibaba.ariver.kernel.common.network.download;

import java.util.Map;

public class RVDownloadRequest {
    private String downloadUrl;
    private String downloadDir;
    private String downloadFileName;
    private Map<String, Object> headers;
    private boolean urgentResource;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public boolean isUrgentResource() {
        return urgentResource;
    }
}
