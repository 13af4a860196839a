// Stand-in for com.taobao.homeai.mediaplay.playercontrol.PlayerControlConfig, a class that the first commit uses and holds in no file of its package, written from its callers: The players' shared settings: whether a video starts playing by itself once shown (a feed turns it on when it opens and off once the user pages on).
package com.taobao.homeai.mediaplay.playercontrol;

/**
 * The players' shared settings: whether a video starts playing by itself once shown (a feed turns
 * it on when it opens and off once the user pages on).
 */
public class PlayerControlConfig {
    public static boolean autoPlay = true;
}
