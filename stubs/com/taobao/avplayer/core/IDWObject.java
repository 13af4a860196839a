// Stand-in for the player SDK's interactive-layer object type (com.taobao.avplayer.core.IDWObject, in no file): a marker its Weex page module implements.
package com.taobao.avplayer.core;

/** An object of the player's interactive layer (its Weex module is one), written from its implementer. */
public interface IDWObject {
}
