package com.taobao.android;

/**
 * The adapter layer's image service (ImageServiceLocator loads its implementation, AliImageServiceImp, by name).
 */
public interface AliImageServiceInterface {
}
