/*
 * Holds one string, the text for an alphabetical index entry, with a plain getter and setter.
 */
package com.taobao.message.group.model;

public class AlphaListDataObject {

    private String alphaContent;

    public String getAlphaContent() {
        return alphaContent;
    }

    public void setAlphaContent(String alphaContent) {
        this.alphaContent = alphaContent;
    }

}
