// Stand-in for com.taobao.taopai2.material.materialcategory.CategoryInfo, a class that the first commit uses and holds in no file of its package, written from its callers: One sticker/material category of the category reply.
package com.taobao.taopai2.material.materialcategory;

/**
 * One sticker/material category of the category reply.
 */
public class CategoryInfo {
    public long id;
    public String name;
    public Extend extend;

    public static class Extend {
        public String logoUrl;
        public String selectedLogoUrl;
    }
}
