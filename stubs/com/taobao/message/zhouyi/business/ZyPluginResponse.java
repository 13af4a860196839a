// Stand-in for com.taobao.message.zhouyi.business.ZyPluginResponse, a class that the first commit uses and holds in no file of its package, written from its callers: The plug-in protocol request's response (mtop.taobao.bentley.plugin.client.prococol).
package com.taobao.message.zhouyi.business;

import com.taobao.message.zhouyi.mvvm.support.net.BaseResponse;

/**
 * The plug-in protocol request's response (mtop.taobao.bentley.plugin.client.prococol).
 */
public class ZyPluginResponse extends BaseResponse<ZyPluginResponseData> {
    public void setData(ZyPluginResponseData data) {
        this.data = data;
    }
}
