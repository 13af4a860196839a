/*
 * Registers media nodes by id and wires their ports together through the providers that
 * registration returns.
 */
package com.taobao.taopai.mediafw;

public interface NodeRegistry {
    /**
     * Sentinel id constant for the no-id case.
     */
    int NO_ID = -1;

    <N extends MediaNode> javax.inject.Provider<N> registerNode(int id, String name, NodeFactory<N> factory) throws Throwable;

    <N extends MediaNode> javax.inject.Provider<N> getNodeProvider(int id);

    void connect(javax.inject.Provider<?> lhs, int lportId, javax.inject.Provider<?> rhs, int rportId);

    <N extends MediaNode> boolean isAttached(javax.inject.Provider<N> node, int portId);
}
