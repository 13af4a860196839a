/*
 * Holds a template request's URL and extra headers and produces copies of them.
 */
package com.taobao.android.dinamicx.template.download;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class RequestConfig2 implements Cloneable{

    public static transient volatile IpChange $ipChange;
    public String url;

    /**
     * 给模板请求附加的请求头
     */

    public Map<String, String> headers;


    public RequestConfig2 copy() {
        IpChange change = $ipChange;
        if(null != change){
            return (RequestConfig2) change.ipc$dispatch("a.()Lcom/taobao/android/dinamicx/template/download/g;",new Object[]{this});
        }
        RequestConfig2 copy = new RequestConfig2();
        copy.url = this.url;
        // Only the reference is copied, so the copy and the original share one headers map and
        // changes through either show in both.
        copy.headers = this.headers;
        return copy;
    }

    /**
     * 返回的是swallow clone，等同于{@link #copy()}
     * @return
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Never reaches `Object.clone`, so no `CloneNotSupportedException` is thrown here.
        return copy();
    }
}
