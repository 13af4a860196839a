// Stand-in for the mini-app resource query (com.alibaba.ariver.resource.api.content.ResourceQuery): the URL of a file asked of a package.
package com.alibaba.ariver.resource.api.content;

public class ResourceQuery {
    public final String url;

    public ResourceQuery(String url) {
        this.url = url;
    }
}
