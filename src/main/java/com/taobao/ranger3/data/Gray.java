/*
 * Adds no members, reusing all ExperData behaviour under its own type.
 */
package com.taobao.ranger3.data;

import com.taobao.ranger3.biz.IDataObject;

public class Gray extends ExperData implements IDataObject {
}
