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
