package com.taobao.homeai.foundation.mtop;

/**
 * 用于标注Mtop接口的范型
 *
 * @param <T>
 */
public interface GenericMarker<T> {

}
