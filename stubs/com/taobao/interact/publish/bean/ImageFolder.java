// Stand-in for com.taobao.interact.publish.bean.ImageFolder, a class that the first commit uses and holds in no file of its package, written from its callers: One album of the interact picker's drawer (written from its callers): its name and its pictures.
package com.taobao.interact.publish.bean;

import java.util.ArrayList;
import java.util.List;

/** One album of the interact picker's drawer (written from its callers): its name and its pictures. */
public class ImageFolder {

    private String name;
    private List<ImageSnapshot> images = new ArrayList<>();

    public ImageFolder() {
    }

    public ImageFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageSnapshot> getImages() {
        return images;
    }

    public void setImages(List<ImageSnapshot> images) {
        this.images = images;
    }
}
