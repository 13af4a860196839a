// Stand-in for com.alibaba.ariver.resource.api.content.OfflineResource, a class that the first commit uses and holds in no file of its package, written from its callers: a file of a mini-app held in memory (its URL and bytes), with the package it belongs to.
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class OfflineResource implements Resource {
    private final String url;
    private final byte[] bytes;
    private ResourcePackage belongsPackage;

    public OfflineResource(String url, byte[] bytes) {
        this.url = url;
        this.bytes = bytes;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public InputStream getStream() {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public ResourcePackage getBelongsPackage() {
        return belongsPackage;
    }

    public void setBelongsPackage(ResourcePackage belongsPackage) {
        this.belongsPackage = belongsPackage;
    }
}
