// Stand-in for the Weex engine's page instance (com.taobao.weex.m, short name of WXSDKInstance); no engine runs here.
package com.taobao.weex;

public class m {
}
