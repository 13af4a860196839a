// Stand-in for the network SDK's request entity under its short name (anetwork.channel.entity.e): a request for a URL, GET unless set otherwise.
package anetwork.channel.entity;

import anetwork.channel.Request;
import anetwork.channel.a_2;

import java.util.ArrayList;
import java.util.List;

public class e implements Request {
    private final String url;
    private String method = "GET";
    private List<a_2> headers = new ArrayList<>();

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
}
