/*
 * Serializable tag holding a display name and an id; getTitle returns the name as the text to
 * show.
 */
package com.taobao.homeai.collection.model;

import java.io.Serializable;

public class TagItem implements Serializable {

    public String name;

    public String id;

    public TagItem() {
    }

    public TagItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public CharSequence getTitle() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
