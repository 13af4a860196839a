// Stand-in for the mini-app kernel's remote controller (com.alibaba.ariver.kernel.api.remote.RemoteController): how a module's calls cross to another process; the engine that would use one is not rebuilt.
package com.alibaba.ariver.kernel.api.remote;

public interface RemoteController {
}
