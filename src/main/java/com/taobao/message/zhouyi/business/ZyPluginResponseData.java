package com.taobao.message.zhouyi.business;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The plug-ins the account's page may show.
 */
public class ZyPluginResponseData implements IMTOPDataObject {
    public List<ZyPluginModel> model;
}
