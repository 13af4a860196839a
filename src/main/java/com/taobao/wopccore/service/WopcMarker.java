package com.taobao.wopccore.service;

/**
 * 供客户端打上 WOPC 特定标识的  Marker 接口
 */
public interface WopcMarker {

}
