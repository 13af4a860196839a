package com.taobao.android;

/**
 * The app's navigation service, which NavLocator finds by the interface's name; its pages open
 * through Nav.
 */
public class AliNavServiceImp implements AliNavServiceInterface {
}
