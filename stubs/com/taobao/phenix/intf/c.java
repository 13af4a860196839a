// Stand-in for the image loader's (Phenix) request ticket (short name c): the handle fetch() gives back for a started request.
package com.taobao.phenix.intf;

public class c {
    private final String url;

    c(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
