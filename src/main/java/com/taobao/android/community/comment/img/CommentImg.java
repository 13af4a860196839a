/*
 * Serializable holder for one comment image: its path, width, height and image type, all stored as
 * strings. The fields are public and also have matching getters and setters.
 */
package com.taobao.android.community.comment.img;

import java.io.Serializable;

public class CommentImg implements Serializable {
    public String path;
    /**
     * Width and height are kept as strings rather than numbers, so callers must parse them before
     * doing any arithmetic.
     */
    public String width;
    public String height;
    public String imageType;

    public CommentImg(String path, String width, String height, String imageType) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.imageType = imageType;
    }

    public String getPath(){
        return path;
    }

    public void setPath(String path){
        this.path = path;
    }

    public String getWidth(){
        return width;
    }

    public void setWidth(String width){
        this.width = width;
    }

    public String getHeight(){
        return height;
    }

    public void setHeight(String height){
        this.height = height;
    }

    public String getImageType(){
        return imageType;
    }

    public void setImageType(String imageType){
        this.imageType = imageType;
    }

}
