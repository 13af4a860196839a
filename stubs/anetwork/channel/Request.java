// Stand-in for the network SDK's request (anetwork.channel.Request): its method, headers, body, charset, business id, retries, timeouts and extra properties are set on it; its URL, method, headers, body and timeouts are read when it is sent.
package anetwork.channel;

import anet.channel.request.BodyEntry;

import java.util.List;

public interface Request {

    void setMethod(String method);

    void setHeaders(List<a_2> headers);

    void addHeader(String name, String value);

    void setBodyEntry(BodyEntry body);

    void setCharset(String charset);

    void setBizId(String bizId);

    void setRetryTime(int retryTime);

    void setReadTimeout(int readTimeout);

    void setConnectTimeout(int connectTimeout);

    void setExtProperty(String key, String value);

    void setParams(List<Param> params);

    String getUrl();

    String getMethod();

    List<a_2> getHeaders();

    BodyEntry getBodyEntry();

    int getReadTimeout();

    int getConnectTimeout();
}
