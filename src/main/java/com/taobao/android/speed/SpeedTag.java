/*
 * An empty marker interface: it declares no members and serves only as a type tag.
 */
package com.taobao.android.speed;

public interface SpeedTag {
}
