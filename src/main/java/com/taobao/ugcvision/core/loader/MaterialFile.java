/*
 * Pairs a local File and a key with a boolean fetch from a remote URL.
 */
package com.taobao.ugcvision.core.loader;

import android.content.Context;

import java.io.File;

/**
 * 拉取对应URL的素材文件
 */
public interface MaterialFile {
    File getFile();
    String getKey();

    boolean fetch(Context context, String remoteUrl);

}
