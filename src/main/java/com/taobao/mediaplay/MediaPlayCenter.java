package com.taobao.mediaplay;

/**
 * The media SDK's play center, which a player may play through. The feed's shared player plays
 * through the AV SDK's video view instead and has none.
 */
public class MediaPlayCenter {
}
