/*
 * Holds image, video and shape model lists; it has no BaseModel fields itself.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;
import java.util.List;

public class DefsModel implements Serializable {
    public List<ImageModel> images;
    public List<VideoModel> videos;
    public List<ShapeModel> shapes;
}
