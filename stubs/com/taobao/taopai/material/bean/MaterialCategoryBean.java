// Stand-in for com.taobao.taopai.material.bean.MaterialCategoryBean, a class that the first commit uses and holds in no file of its package, written from its callers: A material category (a sticker tab): its id, name and the logos of its tab.
package com.taobao.taopai.material.bean;

import java.io.Serializable;

/**
 * A material category (a sticker tab): its id, name and the logos of its tab.
 */
public class MaterialCategoryBean implements Serializable {
    private long categoryId;
    private String name;
    private Extend extend;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public static class Extend implements Serializable {
        public String logoUrl;
        public String selectedLogoUrl;
    }
}
