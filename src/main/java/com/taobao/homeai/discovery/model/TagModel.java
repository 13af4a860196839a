/*
 * Serializable tag data with a name, a list of avatar strings and a count, a highlight flag, a
 * click URL, an id and a utParams string, all public fields. Every field except id also has a
 * getter and setter pair.
 */
package com.taobao.homeai.discovery.model;

import java.io.Serializable;
import java.util.List;

public class TagModel implements Serializable {
    public String name;
    /**
     * Stored as given, so the getter and setter share the caller's list instance.
     */
    public List<String> avatars;
    public int avatarCount;
    public boolean isHightLight;
    public String clickUrl;
    public String id;
    public String utParams;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public int getAvatarCount() {
        return avatarCount;
    }

    public void setAvatarCount(int avatarCount) {
        this.avatarCount = avatarCount;
    }

    /**
     * Getter and setter pair for the boolean field, named in the bean style for a boolean
     * property.
     */
    public boolean isHightLight() {
        return isHightLight;
    }

    public void setHightLight(boolean hightLight) {
        isHightLight = hightLight;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getUtParams() {
        return utParams;
    }

    public void setUtParams(String utParams) {
        this.utParams = utParams;
    }
}
