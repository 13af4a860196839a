package com.taobao.android.cmykit.liquid.plugin;

import app.media.CellListener;

/**
 * The feed's action plugin, added to a feed with its other plugins; its callers call none of its
 * members, so it keeps the plugin's defaults.
 */
public class ActionPlugin extends CellListener {
}
