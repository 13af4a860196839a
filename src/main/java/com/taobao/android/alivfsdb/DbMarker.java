/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package com.taobao.android.alivfsdb;

public interface DbMarker {
}
