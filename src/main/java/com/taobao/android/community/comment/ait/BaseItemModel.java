package com.taobao.android.community.comment.ait;

import java.io.Serializable;

/**
 * Shared base for mention and location items: a display name, plus block text and an id supplied
 * by each subtype.
 */
public abstract class BaseItemModel implements Serializable {
    public String displayName;


    abstract public String getAitDataBlockText();
    abstract public String getId();
}
