/*
 * Interface with no methods; RangerConnector.listeners holds instances of it.
 */
package com.taobao.ranger.api;

public interface RangerListener {
}
