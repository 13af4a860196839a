// Stand-in for the detail server's description-module data (com.taobao.detail.domain.tuwen.module.BaseComponentData): the serializable base of a description component's data; no member of it is used.
package com.taobao.detail.domain.tuwen.module;

import java.io.Serializable;

public class BaseComponentData implements Serializable {
}
