/*
 * Holds a list of category entries, each with an int tag, a logo string and a display name.
 */
package com.taobao.taopai.business.music2.request.category;

import java.io.Serializable;
import java.util.List;

public class MusicCategoryModel implements Serializable {
    public List<CategoryInfo> result;

    public static class CategoryInfo implements Serializable {
        public int tag;
        public String logo;
        public String name;

    }
}
