// Stand-in for the Tangram layout engine's error support (com.tmall.wireless.tangram3.support.f): told of each render error, its code, message and details.
package com.tmall.wireless.tangram3.support;

import java.util.Map;

public abstract class f {
    public abstract void a(int errorType, String errorMsg, Map<String, Object> args);
}
