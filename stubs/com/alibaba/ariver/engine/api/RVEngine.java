// Stand-in for the mini-app engine (com.alibaba.ariver.engine.api.RVEngine): the render engine of an app, through whose bridge its pages call native actions.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.NativeBridge;

public interface RVEngine {
    NativeBridge getBridge();
}
