// Stand-in for the image loader's request (com.taobao.phenix.request.ImageRequest): the url being loaded.
package com.taobao.phenix.request;

public class ImageRequest {
    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }
}
