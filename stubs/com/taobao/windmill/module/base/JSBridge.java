// Stand-in for the mini-app engine's bridge base (com.taobao.windmill.module.base.JSBridge): a bridge whose @JSBridgeMethod methods the pages call by name.
package com.taobao.windmill.module.base;

public abstract class JSBridge {
}
