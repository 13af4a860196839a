// Stand-in for com.taobao.message.zhouyi.business.ZyPluginResponseData, a class that the first commit uses and holds in no file of its package, written from its callers: The plug-ins the account's page may show.
package com.taobao.message.zhouyi.business;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The plug-ins the account's page may show.
 */
public class ZyPluginResponseData implements IMTOPDataObject {
    public List<ZyPluginModel> model;
}
