// Stand-in for com.taobao.taopai.material.bean.MusicCategoryBean, a class that the first commit uses and holds in no file of its package, written from its callers: A music category of the music picker.
package com.taobao.taopai.material.bean;

import java.io.Serializable;

/**
 * A music category of the music picker. type is "sticky" (the category opened first), "collection"
 * (a song list, whose ids are in subCategories) or a plain category.
 */
public class MusicCategoryBean implements Serializable {
    public int id;
    public String type;
    public String logoUrl;
    public String name;
    /** How many have used the song list (shown on its item). */
    public int useCount;
    public SubCategories subCategories;

    public static class SubCategories implements Serializable {
        public long vendorCategoryId;
        public long relatedCollectionId;
    }
}
