package com.alibaba.triver.map.wrap.model;

import java.io.Serializable;

/**
 * The map's "include-padding": the room kept on each side when the map fits its include points.
 */
public class IncludePadding implements Serializable {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
