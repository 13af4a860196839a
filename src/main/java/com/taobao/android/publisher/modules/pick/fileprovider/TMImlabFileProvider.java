/*
 * Empty FileProvider subclass; all content-URI file sharing comes from the support library parent.
 */
package com.taobao.android.publisher.modules.pick.fileprovider;

import android.support.v4.content.FileProvider;

public class TMImlabFileProvider extends FileProvider {
}
