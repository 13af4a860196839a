/*
 * Filled shape with a type name, integer fill color and corner radius.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;

public class ShapeModel extends VisualBaseModel implements Serializable {
    public String type;
    public int fillColor;
    public int cornerRadius;//用于圆角矩形
}
