// the DingTalk IM SDK's constants (com.alibaba.wukong.WKConstants): the server environments the engine can use.
package com.alibaba.wukong;

public class WKConstants {

    public enum Environment {
        DEBUG, PRERELEASE, ONLINE
    }
}
