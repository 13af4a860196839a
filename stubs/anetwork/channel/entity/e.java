// Stand-in for the network SDK's request entity under its short name (anetwork.channel.entity.e): a request for a URL, GET unless set otherwise.
package anetwork.channel.entity;

import anet.channel.request.BodyEntry;

import anetwork.channel.Request;
import anetwork.channel.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e implements Request {
    private final String url;
    private String method = "GET";
    private List<a_2> headers = new ArrayList<>();
    private final Map<String, String> extProperties = new HashMap<>();
    private BodyEntry body;
    private String charset;
    private String bizId;
    private int retryTime;
    private int readTimeout;
    private int connectTimeout;
    private List<anetwork.channel.Param> params = new ArrayList<>();

    public e(String url) {
        this.url = url;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setHeaders(List<a_2> headers) {
        this.headers = headers;
    }

    @Override
    public void addHeader(final String name, final String value) {
        headers.add(new a_2() {
            @Override
            public String a() {
                return name;
            }

            @Override
            public String b() {
                return value;
            }
        });
    }

    @Override
    public void setBodyEntry(BodyEntry body) {
        this.body = body;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setExtProperty(String key, String value) {
        extProperties.put(key, value);
    }

    @Override
    public void setParams(List<anetwork.channel.Param> params) {
        this.params = params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public List<a_2> getHeaders() {
        return headers;
    }

    @Override
    public BodyEntry getBodyEntry() {
        return body;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }
}
