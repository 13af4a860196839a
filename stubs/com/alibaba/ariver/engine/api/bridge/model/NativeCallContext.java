// Stand-in for the mini-app engine's call context (com.alibaba.ariver.engine.api.bridge.model.NativeCallContext): one call of a page to a bridge action: where it came from.
package com.alibaba.ariver.engine.api.bridge.model;

public class NativeCallContext {
    private String source;

    public String getSource() {
        return source;
    }
}
