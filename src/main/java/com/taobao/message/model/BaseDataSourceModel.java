/*
 * Serializable base model whose two column strings start empty rather than null, plus owner id and
 * owner fields that start null.
 */
package com.taobao.message.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseDataSourceModel implements Serializable {
    public String col1 = "";

    public String col2 = "";

    public String ownerId;

    public String owner;
}
