package com.taobao.android.cmykit;

import app.media.CellListener;

/**
 * The feed's decoration plugin, added to a feed with its other plugins; its callers call none of
 * its members, so it keeps the plugin's defaults.
 */
public class DecorationPlugin extends CellListener {
}
