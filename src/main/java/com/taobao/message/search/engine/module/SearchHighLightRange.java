package com.taobao.message.search.engine.module;

import java.io.Serializable;

/**
 * One highlighted stretch of a result's text: where it starts and how many characters it takes.
 */
public class SearchHighLightRange implements Serializable {
    private int position;

    private int length;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
