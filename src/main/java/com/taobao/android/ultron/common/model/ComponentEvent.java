package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * An event of an Ultron component: its type, its fields and the components it acts on.
 */
public interface ComponentEvent {

    String getType();

    JSONObject getFields();

    List<IDMComponent> getComponents();
}
