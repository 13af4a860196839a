// Stand-in for the unit center's flex template engine (com.taobao.unit.center.service.FlexTemplateService): the engine that fills a card's flex layout with the message's data is not rebuilt, so the layout is handed back as it is.
package com.taobao.unit.center.service;

import com.alibaba.fastjson.JSONObject;

public class FlexTemplateService {
    private static final FlexTemplateService INSTANCE = new FlexTemplateService();

    public static FlexTemplateService getInstance() {
        return INSTANCE;
    }

    public JSONObject getFlexTemplate(JSONObject layout, JSONObject data) {
        return layout;
    }
}
