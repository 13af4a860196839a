/*
 * Exposes an identifier string and a type string, the same pair RxService passes when it locates
 * services.
 */
package com.taobao.message.service.inter.tool.support;

public interface IdentifierSupport {
    String getIdentifier();
    String getType();
}
