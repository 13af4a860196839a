package com.taobao.wopccore.service;

/**
 * How the hosting app opens a url an open-platform page asks for (a mini-app's own pages in the
 * hybrid page); false when nothing opens it.
 */
public interface NavService {
    boolean openUrl(String url, boolean isMiniApp);
}
