/*
 * Declares an interface with no methods, so implementing it requires no code.
 */
package com.taobao.avplayer.component.weex;

public interface ComponentListener {
}
