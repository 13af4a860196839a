package com.alibaba.aliweex.hc;

/**
 * The configuration of an HC (hybrid container) page that an {@link ActionBarUpdater} dresses the
 * screen's action bar from.
 */
public class HCConfig {
}
