/*
 * Three-way flag values: -1 false, 1 true, and 0 for a value left unspecified.
 */
package com.taobao.tixel.annotations;

public @interface TriState {
  int TRI_STATE_FALSE = -1;
  int TRI_STATE_UNSPECIFIED = 0;
  int TRI_STATE_TRUE = 1;
}
