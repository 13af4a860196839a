/*
 * Returns a rebase timeout as a long for a given identity string.
 */
package com.taobao.message.kit.provider;

public interface IRebaseTimeOutProvider {

    public long getRebaseTimeOut(String identity);

}
