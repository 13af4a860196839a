/*
 * Middle layer of the subscribe query reply: a list of subscribed account records plus an untyped
 * error map.
 */
package com.taobao.mseeage.adapter.profile.imba;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImbaProfileOldModel implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = -2489680688524796740L;

    public List<SubscribeAccount> model;
    public Map errMap;
}
