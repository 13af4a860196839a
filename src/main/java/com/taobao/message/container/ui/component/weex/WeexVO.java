package com.taobao.message.container.ui.component.weex;

import java.io.Serializable;
import java.util.Map;

/**
 * What a Weex view shows: the bundle's address, the data it starts with (JSON text), the render
 * options, the page's name and its size on the 750-wide design (0: as its parent lays it out).
 */
public class WeexVO implements Serializable {
    public String wxUrl;
    public String data;
    public Map<String, Object> opt;
    public String pageName;
    public float width;
    public float height;
}
