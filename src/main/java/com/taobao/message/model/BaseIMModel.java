/*
 * Adds a ccode string to the base data model; like the columns, it defaults to empty.
 */
package com.taobao.message.model;

import android.support.annotation.Keep;

@Keep
public class BaseIMModel extends BaseDataSourceModel {
    public String ccode = "";
}
