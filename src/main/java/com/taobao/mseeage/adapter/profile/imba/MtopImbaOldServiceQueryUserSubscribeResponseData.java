/*
 * Top payload of the subscribe query reply, holding the nested profile model and its own untyped
 * error map.
 */
package com.taobao.mseeage.adapter.profile.imba;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopImbaOldServiceQueryUserSubscribeResponseData implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = -171814172248606767L;
    public ImbaProfileOldModel model;
    public Map errMap;
}
