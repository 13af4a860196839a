// Stand-in for the mini-app kernel's page (com.alibaba.ariver.app.PageNode): a page of an app with its url, start and scene parameters and its node id (the next of the process, or one given); the engine that renders it is not rebuilt, so it has no context or render.
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.Render;

public class PageNode implements Page {
    private final App app;
    private final String url;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private long nodeId = NodeInstance.generateNodeId();

    public PageNode(App app, String url, Bundle startParams, Bundle sceneParams) {
        this.app = app;
        this.url = url;
        this.startParams = startParams;
        this.sceneParams = sceneParams;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public PageContext getPageContext() {
        return null;
    }

    @Override
    public String getPageURI() {
        return url;
    }

    @Override
    public Render getRender() {
        return null;
    }

    @Override
    public App getApp() {
        return app;
    }
}
