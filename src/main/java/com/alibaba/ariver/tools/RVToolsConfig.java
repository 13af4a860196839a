package com.alibaba.ariver.tools;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Whether RVTools runs for a launch (its start parameters), its switch, and whether a failed
 * install is thrown rather than only logged.
 */
@DefaultImpl("com.alibaba.ariver.tools.DefaultRVToolsConfigImpl")
public interface RVToolsConfig extends Proxiable {

    boolean isEnable(Bundle startParams);

    void enableRVTool(boolean enable);

    boolean rethrowWhenInitFailed();
}
