/*
 * Mtop data object for a plugin: int id, code, placeholder name, ext text and an untyped proxy
 * parameter.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountProxyModel implements IMTOPDataObject {

    public int pluginId;
    public String pluginCode;
    public String pluginPlaceholderName;
    public String ext;
    public Object proxyParam;

}
