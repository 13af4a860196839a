// Stand-in for the mini-app kernel's extension type (com.alibaba.ariver.kernel.api.extension.Extension): the marker every extension point's interface extends; the engine tells an extension when it is set up (onInitialized) and let go (onFinalized).
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    default void onInitialized() {
    }

    default void onFinalized() {
    }
}
