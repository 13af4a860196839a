/*
 * Media nodes are reached through Provider2 handles. They are added with an id, a name and a
 * factory, fetched by index, wired by connecting a numbered port on the source to one on the
 * target, and checked for port readiness.
 */
package com.taobao.taopai.mediafw;

import app.media.Provider2;

public interface MediaGraph {
    public static final int NO_ID = -1;

    public <N extends MediaNode> Provider2<N> getNode(int index);

    public <N extends MediaNode> Provider2<N> addNode(int id, String name, NodeFactory<N> factory) throws Throwable;

    public void connect(Provider2<?> source, int sourceId, Provider2<?> target, int targetId);

    public <N extends MediaNode> boolean isReady(Provider2<N> provider, int portIndex);
}
