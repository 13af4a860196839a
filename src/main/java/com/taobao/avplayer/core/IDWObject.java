package com.taobao.avplayer.core;

/** An object of the player's interactive layer (its Weex module is one), written from its implementer. */
public interface IDWObject {
}
