/*
 * Declares an empty marker interface with no methods of its own.
 */
package com.taobao.message.kit.provider;

public interface IUserTrackProvider {
}
