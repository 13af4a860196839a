/*
 * Visual decoration bundling nested texts, videos, images and a free-form string map.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DecorationModel extends VisualBaseModel implements Serializable {
    public String type;
    public String typeContent;
    public String description;
    /**
     * Hides BaseModel.editable, so a read through a BaseModel reference sees the other field.
     */
    public boolean editable;
    public List<TextModel> texts;
    public HashMap<String, String > extra;
    public List<VideoModel> videos;
    public List<ImageModel> images;
}
