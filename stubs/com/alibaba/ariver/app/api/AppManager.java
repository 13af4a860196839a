// Stand-in for the mini-app kernel's app registry (com.alibaba.ariver.app.api.AppManager, a proxy the engine registers): finds a running app by its start token.
package com.alibaba.ariver.app.api;

public interface AppManager {
    App findAppByToken(long startToken);
}
