// Stand-in for the DinamicX template engine's configuration (com.taobao.android.dinamicx.DXEngineConfig): the business the engine renders for.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public final String bizType;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }
}
