package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The ranger data and request objects: each can be sent as an mtop request and bound from a reply.
 */
public interface IDataObject extends IMTOPDataObject {
}
