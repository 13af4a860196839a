// Stand-in for the mini-app kernel's download request (com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest): the url of a file to download.
package com.alibaba.ariver.kernel.common.network.download;

public class RVDownloadRequest {
    private String downloadUrl;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
