package com.taobao.tao.sku.entity.dto;

import java.io.Serializable;

/**
 * A SKU picture shown large when its thumbnail is tapped: its URL and the text under it.
 */
public class LargeImageDTO implements Serializable {
    public String url;
    public String description;
}
