package com.taobao.message.container.common.component.support;

import java.io.Serializable;

/**
 * A component's configurable info, carried by biz key through a Bundle (ConfigEditor); nothing in
 * the files reads a field of it, so it holds none.
 */
public class ComponentConfigurableInfo implements Serializable {
}
