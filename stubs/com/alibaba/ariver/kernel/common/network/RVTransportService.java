// Stand-in for the mini-app kernel's network proxy (com.alibaba.ariver.kernel.common.network.RVTransportService): the host's http transport that the kernel's APIs send a request or a download through.
package com.alibaba.ariver.kernel.common.network;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

public interface RVTransportService extends Proxiable {
    RVHttpResponse httpRequest(RVHttpRequest request);

    void addDownload(RVDownloadRequest request, RVDownloadCallback callback);
}
