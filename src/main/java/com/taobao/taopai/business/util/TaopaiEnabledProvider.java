/*
 * Supplies a callback that decides whether TaopaiConfig.isTaopaiOpen reports enabled.
 */
package com.taobao.taopai.business.util;

public interface TaopaiEnabledProvider {

    public boolean isEnabled();
}
