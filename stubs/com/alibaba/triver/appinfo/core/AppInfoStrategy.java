// Stand-in for the mini-app app-info engine's load strategy (com.alibaba.triver.appinfo.core.AppInfoStrategy): whether cached info served (NONE) or it was loaded before the start (SYNC_LOAD) or after (ASYNC_LOAD).
package com.alibaba.triver.appinfo.core;

public enum AppInfoStrategy {
    NONE, SYNC_LOAD, ASYNC_LOAD
}
