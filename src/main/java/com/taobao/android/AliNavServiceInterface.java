package com.taobao.android;

/**
 * The adapter layer's navigation service (NavLocator loads its implementation, AliNavServiceImp, by name).
 */
public interface AliNavServiceInterface {
}
