/*
 * Runnable object that calls h() on JSIManager's shared engine, if one exists.
 */
package com.taobao.message.kit.jsi.manage

object DisposeEngineTask : Runnable {

    override fun run() {
        JSIManager.mJSEngine?.h()
    }
}
